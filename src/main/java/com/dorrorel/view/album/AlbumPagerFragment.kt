/*
 * Hosts one album's screen: a two-page ViewPager, a styled top bar, and two tab buttons whose
 * clicks go to the AlbumDetailViewModel presenter. The album_id_key argument supplies the bar's
 * title and decides which buttons appear, and the album goes to the presenter only on a fresh
 * start. The presenter calls back through AlbumDetailView to fill the pager, fade the showcase
 * overlay, show the info dialog, open an e-mail chooser or navigate to the player.
 * AlbumFilesFragment casts its parent to this class to show snackbars and update the presenter's
 * state flags.
 */
package com.dorrorel.view.album

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.Album
import com.dorrorel.model.Video
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.album.AlbumDetailView
import com.dorrorel.album.AlbumDetailViewModel
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addContactButton
import com.dorrorel.view.customviews.addInfoButton
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.info.InfoDialogFragment
import com.dorrorel.view.info.InfoDialogMarker
import com.dorrorel.view.player.PlayerFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_album_pager.*
import timber.log.Timber

class AlbumPagerFragment :
    BaseMvpFragment<AlbumDetailViewModel, AlbumDetailView>(),
    AlbumDetailView,
    BackPressHandler,
    FitBarListener,
    InfoDialogMarker {

    private lateinit var title: String
    private var hasDescription: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sets a default title, so bindFitBar can read the lateinit field even when no album
        // argument is present.
        title = getString(R.string.app_name)
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        if (arguments == null) return
        require(requireArguments().containsKey("album_id_key")) {
            "Failed to get album_id_key argument necessary to populate: ${AlbumFragment::class.java.name}"
        }
        val argument = requireArguments().getParcelable<Album>("album_id_key")!!
        // The title and contact flag are set even on restore, because they live only in this
        // fragment. For example, a blank or null contactEmail leaves hasDescription false.
        title = argument.title
        hasDescription = !argument.contactEmail.isNullOrBlank()

        if (fromStorage) {
            return
        }
        presenter.album = argument
    }

    override fun bindFitBar(bar: FitBar) {
        // prepare runs first and show runs last. The buttons added in between depend on title and
        // hasDescription, so if this runs before onPresenterReady, the bar shows the app name and
        // no contact button.
        bar.prepare()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(title)
        bar.addBackButton { presenter.onCloseSelected() }
        // Albums titled with the brand name get an info button
        if (title.toLowerCase().contains("brightfit")) {
            bar.addInfoButton { presenter.onInfoSelected() }
        }
        if (hasDescription) {
            bar.addContactButton { presenter.onOpenSelected() }
        }
        bar.show()
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return ((context!!.applicationContext as DependenciesProvider).imageLoader) as T
            }
        }
    }

    override fun getPresenterClass(): Class<AlbumDetailViewModel> {
        return AlbumDetailViewModel::class.java
    }

    override fun handleBackPress() {
        presenter.onCloseSelected()
    }

    /**
     * Any id other than 1 is passed through as a string resource, with 0 as the duration argument.
     */
    override fun showMessage(errorMessage: Int) {
        SnackbarHelper.createStyledSnackbarRes(
            albumPagerContainer,
            // 1 stands for a missing contact e-mail
            if (errorMessage == 1) R.string.dorrorel_contact_email_unavailable else errorMessage,
            0
        ).show()
    }

    override fun showInfo() {
        val fragmentManager = childFragmentManager
        // The dialog is added to the child fragment manager under a fixed tag, and back presses
        // and outside taps cannot dismiss it.
        InfoDialogFragment.newInstance(
            R.string.info_title,
            R.string.info_description_normal,
            R.string.info_description_bold
        ).apply {
            isCancelable = false
            show(fragmentManager, "InfoDialogFragment")
        }
    }

    override fun openLink(contactEmail: String) {
        // The support text is sent as the EXTRA_TEXT body, and contactEmail is the recipient
        // through EXTRA_EMAIL.
        val subject = "" + getString(R.string.support_extra_message)
        val intent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:")
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
            putExtra(Intent.EXTRA_TEXT, subject)
        }
        // Any failure to start the chooser is logged and reported in a snackbar instead of
        // crashing the screen.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.dorrorel_contact_title)))
        } catch (e: Throwable) {
            Timber.e(e, "Failed to send email")
            showMessage(R.string.support_failed_to_send_email)
        }
    }

    override fun share() {
        // share and startDownload only move the pager to page 0 and page 1 respectively, and they
        // skip the change when that page is already current.
        if (albumViewPager.currentItem == 0) return
        albumViewPager.currentItem = 0
    }

    override fun startDownload() {
        if (albumViewPager.currentItem == 1) return
        albumViewPager.currentItem = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_album_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // flip and more forward their clicks to the presenter. The page listener below recolors
        // them so the current page's button has the stronger background.
        flip.setOnClickListener { presenter.onShareSelected() }
        more.setOnClickListener { presenter.onMoreSelected() }
        albumViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 leave both backgrounds unchanged.
                when (position) {
                    0 -> {
                        flip.setBackgroundResource(R.color.purple_1_transparent_50)
                        more.setBackgroundResource(R.color.purple_1_transparent_20)
                    }
                    1 -> {
                        flip.setBackgroundResource(R.color.purple_1_transparent_20)
                        more.setBackgroundResource(R.color.purple_1_transparent_50)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
    }

    fun showMessage2(message: Int) {
        // Unlike showMessage, this always treats the id as a string resource and uses LENGTH_LONG.
        // AlbumFilesFragment calls it through its parentFragment.
        SnackbarHelper.createStyledSnackbarRes(albumPagerContainer, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showAlbum(album: Album) {
        // Each call creates a new adapter on the child fragment manager, which builds fresh page
        // fragments for the given album.
        AlbumPagerAdapter(album, childFragmentManager).let {
            albumViewPager.adapter = it
        }
    }

    override fun showReady() {
        // Fades the showcase overlay out when ready and back in when not ready; the view stays in
        // the layout either way.
        showcase.animate().alpha(0f)
    }

    override fun showNotReady() {
        showcase.animate().alpha(1f)
    }

    fun openVideo(video: Video, album: Album) {
        // Navigates through navigateSafe, using the player action and what
        // PlayerFragment.newInstance builds from the video and album.
        findNavController().navigateSafe(
            R.id.action_albumPagerFragment_to_playerActivity,
            PlayerFragment.newInstance(video, album)
        )
    }

    override fun close() {
        popBackstackOrFinishActivity()
    }

}

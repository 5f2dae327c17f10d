/*
 * Shows the videos of one album that is passed in through the fragment arguments. The Album is
 * stored as a Parcelable and handed to the MVP presenter once the presenter is ready. The
 * presenter then drives the screen through showVideos, setCurrentVideo, showNextVideo, showWarning
 * and showContent. The list goes to a RecyclerView whose adapter shares the same presenter, while
 * the today_training and next_day_training blocks are filled in place and report clicks through
 * presenter.onVideoSelected. Opening a video and updating shared state go through the parent
 * fragment, and back presses are routed to the presenter.
 */
package com.dorrorel.view.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.Album
import com.dorrorel.model.Video
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.image2.ResizeTransformation
import com.dorrorel.album.MyAlbumVideosPresenter
import com.dorrorel.album.MyAlbumVideosView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.TextFormatter
import com.dorrorel.view.binding.setInvisible
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.dashboard.SpaceItemDecoration
import com.dorrorel.view.info.InfoDialogFragment
import com.squareup.picasso.Picasso

/**
 * The fragment must be hosted as a child of AlbumPagerFragment, because showVideoPlayer and
 * showContent cast parentFragment to that type without a check.
 */
class AlbumFragment : BaseMvpFragment<MyAlbumVideosPresenter, MyAlbumVideosView>(),
    MyAlbumVideosView,
    BackPressHandler {

    companion object Factory {

        /**
         * Builds the argument bundle that onPresenterReady reads back; JvmStatic lets Java callers
         * reach it without naming the Factory companion.
         */
        @JvmStatic
        fun newArguments(album: Album): Bundle {
            return Bundle().apply { putParcelable(ALBUM_KEY, album) }
        }

        fun newInstance(album: Album): AlbumFragment {
            return AlbumFragment().apply { arguments = newArguments(album) }
        }

        /**
         * The entry under this key holds the whole Album parcelable, not just an id.
         */
        private const val ALBUM_KEY = "album_id_key"
    }

    /**
     * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches
     * it and onPresenterReady gives it the presenter.
     */
    private val albumAdapter: AlbumAdapter = AlbumAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spacing comes from a dimension resource in pixels and is applied above and below
        // each row.
        val layoutManager = LinearLayoutManager(requireContext())
        val albumsSpace = resources.getDimensionPixelSize(R.dimen.albums_space)
        val albumsDecoration = SpaceItemDecoration(
            spacing = albumsSpace,
            orientation = SpaceItemDecoration.Orientation.VERTICAL_TOP_BOTTOM
        )

        // Each lookup resolves the RecyclerView of the freshly created view, so a recreated view
        // starts without earlier decorations.
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(albumsDecoration)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = albumAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
    }

    /**
     * Replaces the adapter's rows with whatever list the presenter pushes.
     */
    override fun showVideos(videos: List<Video>) {
        albumAdapter.setVideos(videos)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        getString(R.string.app_name)
    }

    /**
     * The adapter receives the presenter before any argument checks, so rows can report clicks
     * even when the method returns early. With no bundle at all the method returns quietly. A
     * bundle without ALBUM_KEY throws IllegalArgumentException, and a null value under the key
     * fails on the not-null assertion.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        albumAdapter.presenter = presenter

        if (arguments == null) {
            return
        }
        if (!requireArguments().containsKey(ALBUM_KEY)) {
            throw IllegalArgumentException("Failed to get $ALBUM_KEY argument necessary to populate: ${AlbumFragment::class.java.name}")
        }

        val album = requireArguments().getParcelable<Album>(ALBUM_KEY)!!

        val albumId = album.id

        // When the presenter was restored from storage, it keeps the album it already holds, so
        // the album is set only on a fresh presenter.
        if (fromStorage) {
            return
        }

        presenter.album = album
    }

    override fun getPresenterClass(): Class<MyAlbumVideosPresenter> {
        return MyAlbumVideosPresenter::class.java
    }

    /**
     * Returns a factory that looks the presenter up through the application context, which must
     * implement DependenciesProvider. The fragment must also be attached, or the context!! throws.
     * The returned object is the provider's profileStore, cast unchecked to the requested type.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider)
                    .profileStore as T
            }
        }
    }

    /**
     * Delegates to the parent pager, which owns video playback.
     */
    override fun showVideoPlayer(video: Video, album: Album) {
        (parentFragment as AlbumPagerFragment).openVideo(video, album)
    }

    /**
     * Clears the adapter while the view still exists, so the RecyclerView drops its reference to
     * albumAdapter, which lives as long as the fragment.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = null
        super.onDestroyView()
    }

    /**
     * A null video leaves the next_day_training block exactly as it was, whether hidden or showing
     * an earlier video.
     */
    override fun showNextVideo(video: Video?) {
        if (video == null) {
            return
        }

        // Only the container id is fixed here. Inner ids such as title and time are looked up
        // inside this block, so the same ids in today_training are never touched.
        val localViewIds = R.id.next_day_training

        // textView3 is also shown by setCurrentVideo; textView2 belongs only to this block.
        requireView().findViewById<View>(localViewIds).setVisible()
        requireView().findViewById<TextView>(R.id.textView3).setVisible()
        requireView().findViewById<TextView>(R.id.textView2).setVisible()

        requireView().findViewById<View>(localViewIds)
            .findViewById<TextView>(R.id.title).text = video.title
        requireView().findViewById<View>(localViewIds)
            .findViewById<TextView>(R.id.time).text =
            TextFormatter.formatDuration(video.durationMillis, resources)

        // An available video hides the tint, the unavailable label and the locked-until date. A
        // locked video shows the tint and the label, and shows the date only when one is known.
        if (video.isAvailable) {
            requireView().findViewById<View>(localViewIds).findViewById<View>(R.id.overlay_tint)
                .setInvisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.unavailable)
                .setInvisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.left_time)
                .setInvisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<View>(R.id.overlay_tint)
                .setVisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.unavailable)
                .setVisible()

            val lockedUntilText = requireView().findViewById<View>(localViewIds)
                .findViewById<TextView>(R.id.left_time)

            // With no nearest training day, left_time is hidden.
            if (video.nearestTrainingDay != null) {
                lockedUntilText.setVisible()
                lockedUntilText.text = DateFormatter.formatDayAndDate(video.nearestTrainingDay!!)
            } else {
                lockedUntilText.setInvisible()
            }
        }

        // The watched and started badges are set independently, so both can be visible at once.
        if (video.isWatched) {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.watched)
                .setVisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.watched)
                .setInvisible()
        }

        if (video.isStarted) {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.started)
                .setVisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.started)
                .setInvisible()
        }

        // Cancels any pending load into this thumbnail first, so a slower earlier request cannot
        // overwrite the new image when the block is refilled. The new image is resized to 500 by
        // 500 before display.
        Picasso.get()
            .cancelRequest(
                requireView().findViewById<View>(localViewIds).findViewById<ImageView>(R.id.thumbnail)
            )
        Picasso.get()
            .load(video.thumbnailUrl)
            .transform(ResizeTransformation(500, 500))
            .into(
                requireView().findViewById<View>(localViewIds).findViewById<ImageView>(R.id.thumbnail)
            )

        // The listener captures this call's video and replaces any earlier listener, so a click
        // reports only the latest video.
        requireView().findViewById<View>(localViewIds)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    presenter.onVideoSelected(video)
                }
            })
    }

    /**
     * This mirrors showNextVideo for the today_training block, showing textView instead of
     * textView2.
     */
    override fun setCurrentVideo(video: Video?) {
        if (video == null) {
            return
        }

        // Fills the today_training block, which uses the same inner ids as next_day_training.
        val localViewIds = R.id.today_training

        requireView().findViewById<View>(localViewIds).setVisible()
        requireView().findViewById<TextView>(R.id.textView3).setVisible()
        requireView().findViewById<TextView>(R.id.textView).setVisible()

        requireView().findViewById<View>(localViewIds)
            .findViewById<TextView>(R.id.title).text = video.title
        requireView().findViewById<View>(localViewIds)
            .findViewById<TextView>(R.id.time).text =
            TextFormatter.formatDuration(video.durationMillis, resources)

        // The availability, badge, thumbnail and click steps below follow the same order as in
        // showNextVideo.
        if (video.isAvailable) {
            requireView().findViewById<View>(localViewIds).findViewById<View>(R.id.overlay_tint)
                .setInvisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.unavailable)
                .setInvisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.left_time)
                .setInvisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<View>(R.id.overlay_tint)
                .setVisible()
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.unavailable)
                .setVisible()

            val lockedUntilText = requireView().findViewById<View>(localViewIds)
                .findViewById<TextView>(R.id.left_time)

            // The locked-until text is set only when a nearest training day exists.
            if (video.nearestTrainingDay != null) {
                lockedUntilText.setVisible()
                lockedUntilText.text = DateFormatter.formatDayAndDate(video.nearestTrainingDay!!)
            }
        }

        if (video.isWatched) {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.watched)
                .setVisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.watched)
                .setInvisible()
        }

        if (video.isStarted) {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.started)
                .setVisible()
        } else {
            requireView().findViewById<View>(localViewIds).findViewById<TextView>(R.id.started)
                .setInvisible()
        }

        Picasso.get()
            .cancelRequest(
                requireView().findViewById<View>(localViewIds).findViewById<ImageView>(R.id.thumbnail)
            )
        Picasso.get()
            .load(video.thumbnailUrl)
            .transform(ResizeTransformation(500, 500))
            .into(
                requireView().findViewById<View>(localViewIds).findViewById<ImageView>(R.id.thumbnail)
            )

        requireView().findViewById<View>(localViewIds)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    presenter.onVideoSelected(video)
                }
            })
    }

    /**
     * Part of the view contract; the fragment leaves through the base class helper, which pops the
     * back stack or finishes the activity.
     */
    override fun close() {
        popBackstackOrFinishActivity()
    }

    /**
     * Back presses do not close the fragment directly; the presenter decides and can answer
     * through close.
     */
    override fun handleBackPress() {
        presenter.onCloseClicked()
    }

    /**
     * Marked non-cancelable, so back presses and outside touches cannot dismiss it. It is shown on
     * the parent fragment manager under a fixed tag.
     */
    override fun showWarning() {
        val fragmentManager = parentFragmentManager
        val dialog = InfoDialogFragment.newInstance(
            R.string.info_about_intro_title,
            R.string.info_about_intro_description_normal,
            R.string.info_about_intro_description_bold
        )

        dialog.isCancelable = false
        dialog.show(fragmentManager, "InfoDialogFragment")
    }

    /**
     * Sets the first flag of the parent presenter's pair to true and keeps the second. For
     * example, (false, true) becomes (true, true), and a null current value becomes (true, false).
     */
    override fun showContent() {
        val flags = (parentFragment as AlbumPagerFragment).presenter.getStateFlags().value
        (parentFragment as AlbumPagerFragment).presenter.getStateFlags().value =
            true to (flags?.second ?: false)
    }
}

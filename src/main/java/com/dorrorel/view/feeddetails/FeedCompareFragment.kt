/*
 * Shows two dated feed entries side by side, with photos and belly, hip and thigh circumferences,
 * and lets the user share the pair as one image. The Feed and PhotoAngle packed by newInstance are
 * read from the arguments and handed to CompareFeedPresenter when it is ready. From then on the
 * presenter fills the screen through the CompareFeedView methods. The share button only notifies
 * the presenter; the actual share runs when share is called, merging both image views into one
 * bitmap. Facebook login results come back through onActivityResult into the presenter's
 * callbackManager.
 */
package com.dorrorel.view.feeddetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import com.dorrorel.comparefeed.presenter.CompareFeedPresenter
import com.dorrorel.comparefeed.presenter.CompareFeedView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.setDoubleFontText
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import java.io.File

class FeedCompareFragment : BaseMvpFragment<CompareFeedPresenter, CompareFeedView>(), CompareFeedView, FitBarListener, BackPressHandler {

    companion object Factory {

        /**
         * Builds only the arguments Bundle, not the fragment: the caller attaches it as arguments,
         * and onPresenterReady reads the Feed from "fck" and the PhotoAngle from "fft".
         */
        @JvmStatic fun newInstance(feed: Feed, photoType: PhotoAngle): Bundle {

            val b = Bundle()
            b.putParcelable("fck", feed)
            b.putSerializable("fft", photoType)
            return b
        }
    }

    override fun createPresenterFactory() = object: BasePresenterFactory() {

        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            // Supplies the provider's featureFlags as the presenter; the generic cast to T is
            // unchecked, so a type mismatch only surfaces where the result is used.
            return (context!!.applicationContext as DependenciesProvider).featureFlags as T
        }
    }

    override fun getPresenterClass() = CompareFeedPresenter::class.java

    override fun onPresenterReady(fromStorage: Boolean) {
        // Only a fresh presenter is populated. Each key is checked first, so a missing one throws
        // IllegalArgumentException naming this class. Both values reach the presenter together,
        // and only after both have been read.
        if (!fromStorage && arguments != null) {

            var feedArgument = "fck"
            val feed: Feed
            if(requireArguments().containsKey(feedArgument)) {
                feed = requireArguments().getParcelable<Feed>(feedArgument)!!
            } else {
                throw IllegalArgumentException("Failed to get $feedArgument argument necessary to populate: ${FeedCompareFragment::class.java.name}")
            }

            val photoTypeArgument ="fft"
            val photoType: PhotoAngle
            if(requireArguments().containsKey(photoTypeArgument)) {
                photoType = requireArguments().getSerializable(photoTypeArgument) as PhotoAngle
            } else {
                throw IllegalArgumentException("Failed to get $photoTypeArgument argument necessary to populate: ${FeedCompareFragment::class.java.name}")
            }

            presenter.feed = feed
            presenter.photoType = photoType
        }
    }

    override fun handleBackPress() {
        // Back press pops nothing here; what happens is left entirely to presenter.onBackSelected.
        presenter.onBackSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_compare, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.shareButton).let {
            it.setOnClickListener { presenter.onShareSelected() }
        }
    }

    override fun showErrorMessage(errorMessage: String?) {
        // A null message falls back to the generic api_unknown_error string; the snackbar is
        // anchored on the scroll container.
        SnackbarHelper.createStyledSnackbar(requireView().findViewById<ScrollView>(ViewIds.feedCompareContainer),
            errorMessage ?: getString(R.string.api_unknown_error), Snackbar.LENGTH_LONG).show()
    }

    override fun showDates(compareDataMillis: Long, dateMillis: Long) {

        // DateFormatter splits each timestamp into parts. Day and month form the first text and
        // the year the second, passed with a space separator and the bold and regular condensed
        // fonts.
        DateFormatter.run { compareDataMillis.toDateString() }.let {
            requireView().findViewById<TextView>(ViewIds.dateCompareText).setDoubleFontText("${it.day} ${it.month}", it.year, " ", R.font.asap_condensed_bold, R.font.asap_condensed_regular)
        }

        DateFormatter.run { dateMillis.toDateString() }.let {
            requireView().findViewById<TextView>(ViewIds.dateText).setDoubleFontText("${it.day} ${it.month}", it.year, " ", R.font.asap_condensed_bold, R.font.asap_condensed_regular)
        }
    }

    /**
     * The compared photo goes to imageCompareFeed; showPhoto fills imageFeed.
     */
    override fun showComparePhoto(photo: String) {
        requireView().findViewById<ImageView>(ViewIds.imageCompareFeed).let {
            loadPhoto(photo, it)
        }
    }

    override fun showPhoto(photo: String) {
        requireView().findViewById<ImageView>(ViewIds.imageFeed).let {
            loadPhoto(photo, it)
        }
    }

    override fun showBellyCircumferences(bellyCompareCircumference: Float, bellyCircumference: Float) {
        requireView().findViewById<TextView>(ViewIds.bellyCompareSize).let {
            it.setText(formatCircumference(bellyCompareCircumference))
        }
        requireView().findViewById<TextView>(ViewIds.bellySize).let {
            it.setText(formatCircumference(bellyCircumference))
        }
    }

    override fun showHipCircumferences(hipCompareCircumference: Float, hipCircumference: Float) {
        requireView().findViewById<TextView>(ViewIds.hipsCompareSize).let {
            it.setText(formatCircumference((hipCompareCircumference)))
        }
        requireView().findViewById<TextView>(ViewIds.hipsSize).let {
            it.setText(formatCircumference(hipCircumference))
        }
    }

    override fun showThighCircumferences(thighCompareCircumference: Float, thighCircumference: Float) {
        requireView().findViewById<TextView>(ViewIds.thighCompareSize).let {
            it.setText(formatCircumference(thighCompareCircumference))
        }
        requireView().findViewById<TextView>(ViewIds.thighSize).let {
            it.setText(formatCircumference(thighCircumference))
        }
    }

    override fun showError(errorMessage: Int) {
        // An errorMessage of 1 is replaced by the Facebook login error text; any other value is
        // passed on directly as a string resource id.
        SnackbarHelper.createStyledSnackbarRes(requireView().findViewById<ScrollView>(ViewIds.feedCompareContainer),
            if (errorMessage == 1) R.string.login_by_facebook_error else errorMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun close() {
        popBackstackOrFinishActivity(this)
    }

    override fun logInWithFacebook() {
        val loginManager = LoginManager.getInstance()
        loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
        // Logs in through the web flow only, asking for the email and public_profile permissions;
        // the result arrives via onActivityResult.
        loginManager.logInWithReadPermissions(this, arrayListOf("email", "public_profile"))
    }

    override fun showLoading() {
        // Only the overlay's opacity is animated, from its current alpha to fully opaque;
        // hideLoading animates it back to transparent.
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(1.0f);
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(ViewIds.loadingOverlay).animate().alpha(0.0f);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every activity result to the presenter's callbackManager, which is how the
        // login started in logInWithFacebook reports back.
        presenter.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun share() {
        sharePhoto()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.addBoth()
        bar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.feed_compare_title))
        // The back button skips the presenter and pops directly, the same path close takes.
        bar.addBackButton { popBackstackOrFinishActivity(this) }
        bar.show()
    }

    private fun loadPhoto(path: String, toView: ImageView) {
        // Cancelling first stops an earlier, slower request from landing in this view after a
        // newer one.
        Picasso.get().cancelRequest(toView)
        // The image is resized to the view height, so wait until the view is laid out.
        if(toView.height == 0){
            toView.post { loadPhoto(path, toView) }
            return
        }
        val f = File(path)
        // An existing local path is loaded as a File. Otherwise a non-blank string is handed to
        // Picasso as a URI. A blank path loads nothing, so the view keeps whatever it showed when
        // the request was cancelled.
        if (f.exists()) {
            Picasso.get().load(f).let {
                it.placeholder(R.drawable.ic_no_photo)
                // Skipping the memory cache on both read and write means a file rewritten at the
                // same path is decoded again rather than served from cache.
                it.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                it.noFade()
                // A width of 0 lets Picasso scale the width to keep the aspect ratio, e.g. an
                // 800x600 image in a 300-pixel-high view becomes 400x300.
                it.resize(0, toView.height)
                it.into(toView)
            }
        } else if (!path.isBlank()) {
            Picasso.get().load(path).let {
                it.placeholder(R.drawable.ic_no_photo)
                it.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                it.noFade()
                it.resize(0, toView.height)
                it.into(toView)
            }
        }
    }

    private fun formatCircumference(value: Float) =
            if (value == -1f) "-" else String.format(getString(R.string.base_circumference_foramt), value)

    private fun sharePhoto() {

        val b = SharePhoto.Builder()
        // The shared bitmap comes from ImageComparison.compare applied to the compare image view
        // first and the current image view second.
        b.setBitmap(ImageComparison.compare(requireView().findViewById(ViewIds.imageCompareFeed), requireView().findViewById(ViewIds.imageFeed)))
        val p = b.build()

        val pB = SharePhotoContent.Builder()
        pB.addPhoto(p)
        val playerWall = pB.build()

        val shareDialog = ShareDialog(this)
        // If the dialog cannot show photo content, the method simply returns and the user sees no
        // message.
        if (ShareDialog.canShow(SharePhotoContent::class.java)) {
            shareDialog.show(playerWall, ShareDialog.Mode.AUTOMATIC);
        }
    }
}

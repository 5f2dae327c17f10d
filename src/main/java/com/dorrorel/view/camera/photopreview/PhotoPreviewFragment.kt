/*
 * Shows a captured photo for the user to accept or retake, and carries out the navigation and
 * messages that the presenter asks for through DetailView. Its caller builds the arguments with
 * createArgs: a FeedBuilder, an EntryMode, a PhotoAngle and the bitmap as JPEG bytes.
 * onPresenterReady unpacks them into the presenter's properties, but only for a fresh presenter.
 * The buttons and the back key hand their events to the presenter, which answers by calling the
 * view methods here.
 */
package com.dorrorel.view.camera.photopreview

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.EntryMode
import com.dorrorel.model.ItemKind
import com.dorrorel.model.PhotoAngle
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.photo.preview.DetailView
import com.dorrorel.photo.preview.PhotoPreviewPresenter
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.camera.photocapture.PhotoCaptureFragment
import com.dorrorel.view.feeddetails.FeedDetailsFragment
import com.dorrorel.view.trening.TrainingPagerFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_photo_preview.*
import java.io.ByteArrayOutputStream
import kotlin.jvm.JvmStatic

class PhotoPreviewFragment : BaseMvpFragment<PhotoPreviewPresenter, DetailView>(),
        DetailView,
        BackPressHandler {
    /**
     * Opens feed details, passing the feed through FeedDetailsFragment.newArguments.
     */
    override fun showPortion(feed: Feed) {
        findNavController().navigateSafe(R.id.action_photoPreviewFragment_to_feedDetailsFragment,
                FeedDetailsFragment.newArguments(feed))
    }

    /**
     * Leaves this screen through popBackstackOrFinishActivity instead of moving to a new
     * destination.
     */
    override fun showList() {
        popBackstackOrFinishActivity()
    }

    override fun hideList() {
        findNavController().navigateSafe(R.id.action_photoPreviewFragment_to_trainingPagerFragment,
                TrainingPagerFragment.newInstance(ItemKind.FEED))
    }

    /**
     * Click listeners are attached after the base class has set up the view, so the presenter is
     * available to receive the button events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        correctPhotoButton.setOnClickListener { presenter.onCorrectPhotoSelected() }
        recaptureButton.setOnClickListener { presenter.onRecaptureSelected() }
    }

    override fun showMessage(errorMessage: String?) {
        // A null message falls back to the generic unknown-error string, so the snackbar is never
        // empty.
        val finalError = errorMessage ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(photoPreviewContainer, finalError, Snackbar.LENGTH_LONG)
                .show()
    }

    /**
     * Only opacity is animated, so progressLayout stays in the layout while hidden.
     */
    override fun showLoading2() {
        progressLayout.animate().alpha(1f)
    }

    override fun hideLoading2() {
        progressLayout.animate().alpha(0f)
    }

    override fun showRetry() {
        findNavController().navigateSafe(R.id.action_photoPreviewFragment_to_progressFragment)
    }

    // Passes the arguments to the presenter unless its state was restored.
    override fun onPresenterReady(fromStorage: Boolean) {
        // Skipping a restored presenter keeps its saved state from being overwritten by the
        // original arguments. Each of the four keys is required, and a missing one throws
        // IllegalArgumentException naming the key.
        if (fromStorage.not() && arguments != null) {
            val photoType: PhotoAngle
            if (requireArguments().containsKey(PHOTO_TYPE_KEY)) {
                // createArgs stores the angle as its enum name, so valueOf maps it back; a string
                // that matches no PhotoAngle constant throws.
                photoType = PhotoAngle.valueOf(requireArguments().getString(PHOTO_TYPE_KEY)!!)
            } else {
                throw IllegalArgumentException("Failed to get $PHOTO_TYPE_KEY argument necessary to populate: ${PhotoPreviewFragment::class.java.name}")
            }
            val feedBuilder: FeedBuilder
            if (requireArguments().containsKey(FEED_BUNDLE_KEY)) {
                feedBuilder = requireArguments().getParcelable<FeedBuilder>(FEED_BUNDLE_KEY)!!
            } else {
                throw IllegalArgumentException("Failed to get $FEED_BUNDLE_KEY argument necessary to populate: ${PhotoPreviewFragment::class.java.name}")
            }
            val feedType: EntryMode
            if (requireArguments().containsKey(FEED_TYPE_KEY)) {
                // The cast relies on createArgs having stored the EntryMode with putSerializable.
                feedType = requireArguments().getSerializable(FEED_TYPE_KEY) as EntryMode
            } else {
                throw IllegalArgumentException("Failed to get $FEED_TYPE_KEY argument necessary to populate: ${PhotoPreviewFragment::class.java.name}")
            }
            val photoPreviewBitmap: Bitmap
            if (requireArguments().containsKey(PHOTO_PREVIEW_BITMAP_KEY)) {
                val bytes = requireArguments().getByteArray(PHOTO_PREVIEW_BITMAP_KEY)!!
                // Rebuilds a new Bitmap from the JPEG bytes that createArgs wrote, so it is not
                // the same object the caller passed in.
                photoPreviewBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                throw IllegalArgumentException("Failed to get $PHOTO_PREVIEW_BITMAP_KEY argument necessary to populate: ${PhotoPreviewFragment::class.java.name}")
            }
            // The presenter receives its inputs only here, after every argument has been read.
            presenter.feedBuilder = feedBuilder
            presenter.photoStep = feedType
            presenter.photoType = photoType
            presenter.photoPreviewBitmap = photoPreviewBitmap
        }
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T =
                    (context!!.applicationContext as DependenciesProvider).syncScheduler as T
        }
    }

    override fun getPresenterClass(): Class<PhotoPreviewPresenter> {
        return PhotoPreviewPresenter::class.java
    }

    /**
     * The back key goes to the presenter, which picks the next screen.
     */
    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    override fun hideContent() {
        // Request code 111 tags this storage-permission request so its result can be matched to
        // it.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false)
    }

    override fun onDone() {
        // Anchored on photo_capture_container, not on photoPreviewContainer as in showMessage.
        SnackbarHelper.createStyledSnackbarRes(photo_capture_container, R.string.lack_of_storage_permission, Snackbar.LENGTH_LONG)
                .show()
    }

    override fun showPhoto(bitmap: Bitmap) {
        photoPreviewImage.setImageBitmap(bitmap)
    }

    override fun showMeal(feedBuilder: FeedBuilder, feedType: EntryMode, photoType: PhotoAngle) {
        // Passes the same builder, mode and angle back to the capture screen so the photo can be
        // taken again.
        findNavController().navigateSafe(R.id.action_photoPreviewFragment_to_photoCaptureFragment,
                PhotoCaptureFragment.createArguments(feedBuilder, feedType, photoType))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object ArgsFactory {
        private const val PHOTO_TYPE_KEY = "ptk"
        private const val FEED_BUNDLE_KEY = "fbk"
        private const val FEED_TYPE_KEY = "ftk"
        private const val PHOTO_PREVIEW_BITMAP_KEY = "ppbk"
        private const val REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 111

        /**
         * The bitmap is stored as JPEG bytes at quality 100, not as the Bitmap object, and
         * onPresenterReady decodes it again. The short private keys are shared by this writer and
         * onPresenterReady, the only reader, so both must be changed together.
         */
        @JvmStatic
        fun createArgs(feedBuilder: FeedBuilder, feedType: EntryMode, photoType: PhotoAngle,
                       photoPreviewBitmap: Bitmap): Bundle {
            val stream = ByteArrayOutputStream()
            photoPreviewBitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, stream)
            val byteArray = stream.toByteArray()
            val arguments = Bundle().apply {
                putParcelable(FEED_BUNDLE_KEY, feedBuilder)
                putSerializable(FEED_TYPE_KEY, feedType)
                putByteArray(PHOTO_PREVIEW_BITMAP_KEY, byteArray)
                putString(PHOTO_TYPE_KEY, photoType.name)
            }
            return arguments
        }
    }
}

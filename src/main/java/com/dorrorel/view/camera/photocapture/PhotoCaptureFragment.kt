/*
 * Shows a back-camera preview under an angle-specific overlay and lets the user either capture a
 * photo or pick an image from the device, handing both paths to a CameraCapturePresenter. The
 * companion builds the argument Bundle, onPresenterReady copies it into the presenter,
 * onViewCreated builds the Fotoapparat camera and onStart hands that camera to the presenter. From
 * then on, the presenter drives the screen through the PhotoView callbacks, whose names do not
 * match what they do here. They request permissions, toggle the capture button, show snackbars,
 * open the picker and navigate to the preview. The picker launcher must be registered in onCreate,
 * and the camera must exist before onStart reads it.
 */
package com.dorrorel.view.camera.photocapture

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.EntryMode
import com.dorrorel.model.PhotoAngle
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.camera.capture.CameraCapturePresenter
import com.dorrorel.camera.capture.PhotoView
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.camera.photopreview.PhotoPreviewFragment
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import kotlinx.android.synthetic.main.fragment_capture_photo.*
import kotlin.math.abs

class PhotoCaptureFragment : BaseMvpFragment<CameraCapturePresenter, PhotoView>(), PhotoView {

    /**
     * Registered in onCreate, because the Activity Result API only accepts registration before the
     * fragment is started; launched from showEmpty.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Any?>

    // Opens a chooser for any image; an empty Uri is returned when nothing was picked
    private val imagePickerContract by lazy {
        object : ActivityResultContract<Any?, Uri?>() {
            override fun parseResult(resultCode: Int, intent: Intent?): Uri {
                return intent?.data ?: Uri.parse("")
            }
            /**
             * The input is ignored, so showEmpty can launch with null. The GET_CONTENT request for
             * any image type is wrapped in a system chooser titled with select_photo.
             */
            override fun createIntent(context: Context, input: Any?): Intent {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                return Intent.createChooser(intent, getString(R.string.select_photo))
            }
        }
    }

    /**
     * Reassigned each time the view is created and read in onStart, which the fragment lifecycle
     * always runs after onViewCreated.
     */
    lateinit var camera: Fotoapparat

    override fun getPresenterClass(): Class<CameraCapturePresenter> {
        return CameraCapturePresenter::class.java
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            /**
             * presenterClass is ignored: the object returned by the application's getWebClient is
             * cast unchecked to T. This needs the fragment attached, because of context!!, and an
             * application that implements DependenciesProvider.
             */
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return (context!!.applicationContext as DependenciesProvider).getWebClient() as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePickerLauncher =
            registerForActivityResult(imagePickerContract,

            object : ActivityResultCallback<Uri?> {

            override fun onActivityResult(uri: Uri?) {
                // An empty Uri means the picker was closed without a choice
                if (uri != null && uri != Uri.EMPTY) {
                    // The whole image is decoded at full size, and use closes the stream
                    // afterwards; the bitmap then goes to the presenter rather than straight to
                    // navigation.
                    val bitmap = requireContext().contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    presenter.showPhoto(bitmap)

                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_capture_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both taps only notify the presenter, which answers through the view callbacks below.
        capture_action.setOnClickListener {
            presenter.onCapturePhotoSelected()
        }

        gallery_button.setOnClickListener {
            presenter.checkExternalStoragePermission(true)
        }

        // The camera is only built here; the presenter starts it after onStart. Each resolution
        // selector keeps the candidate with the smallest area difference from 2,073,600. For
        // example, 1280x720 (difference 1,152,000) beats 2560x1440 (difference 1,612,800). Ties go
        // to the first in the list, and an empty list yields null.
        camera = Fotoapparat(
            context = requireActivity().applicationContext,
            view = camera_view,
            scaleType = ScaleType.CenterCrop,
            lensPosition = back(),
            cameraConfiguration = CameraConfiguration(
                // Both selectors pick the supported resolution whose area is closest to 1920x1080
                previewResolution = {
                    val targetResolution = Resolution(1920, 1080)
                    minByOrNull { abs(it.area - targetResolution.area) }
                },
                pictureResolution = {
                    val targetResolution = Resolution(1920, 1080)
                    minByOrNull { abs(it.area - targetResolution.area) }
                }
            ),
            cameraErrorCallback = { error -> error.printStackTrace() },
            logger = loggers(logcat())
        )
    }

    /**
     * Requests the CAMERA permission with request code 111.
     */
    override fun showLoading() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 111)
    }

    /**
     * Disables the capture button, so taps stop reaching onCapturePhotoSelected until showSummary
     * enables it again.
     */
    override fun showDetails() {
        capture_action.isEnabled = false
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with the same request code 111 that the camera request uses.
     */
    override fun hideDetails() {
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 111)

    }

    /**
     * Opens the image chooser; its result arrives in the callback registered in onCreate.
     */
    override fun showEmpty() {

        imagePickerLauncher.launch(null)

    }

    /**
     * Shows the missing-camera-permission message as a long snackbar anchored to
     * photo_capture_container.
     */
    override fun hideDialog() {
        SnackbarHelper.createStyledSnackbarRes(photo_capture_container, R.string.lack_of_camera_permission, Snackbar.LENGTH_LONG).show()
    }

    override fun showSummary() {
        capture_action.isEnabled = true
    }

    /**
     * F and B share the front overlay drawable and differ only in the caption; S uses the side
     * drawable.
     */
    override fun showMeal(photoType: PhotoAngle) {
        when (photoType) {
            PhotoAngle.F -> {
                framework.setImageResource(R.drawable.camera_overlay_front)
                overlay_text.text = getString(R.string.photo_capture_front)
            }
            PhotoAngle.B -> {
                framework.setImageResource(R.drawable.camera_overlay_front)
                overlay_text.text = getString(R.string.photo_capture_back)
            }
            PhotoAngle.S -> {
                framework.setImageResource(R.drawable.camera_overlay_side)
                overlay_text.text = getString(R.string.photo_capture_side)
            }
        }
    }

    override fun showPhoto(
        feedBuilder: FeedBuilder,
        feedType: EntryMode,
        photoType: PhotoAngle,
        photoPreviewBitmap: Bitmap
    ) {
        // The bitmap travels inside the navigation arguments together with the feed data.
        findNavController().navigateSafe(
            R.id.action_photoCaptureFragment_to_photoPreviewFragment,
            PhotoPreviewFragment.createArgs(feedBuilder, feedType, photoType, photoPreviewBitmap)
        )
    }

    /**
     * Shows the missing-storage-permission message.
     */
    override fun onDone() {
        SnackbarHelper.createStyledSnackbarRes(photo_capture_container, R.string.lack_of_storage_permission, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The camera is handed to the presenter every time the fragment starts, before the superclass
     * start binds the presenter, which then starts it.
     */
    override fun onStart() {

        // The presenter always receives the camera from the latest view, since a recreated view
        // builds a new Fotoapparat before this runs.
        presenter.camera = camera

        super.onStart()
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // When fromStorage is true, the presenter keeps its restored fields and the arguments are
        // not reapplied; when the arguments are null, nothing is set.
        if (!fromStorage && arguments != null) {
            require(requireArguments().containsKey("ptk")) {
                "Failed to get ptk argument necessary to populate: ${PhotoCaptureFragment::class.java.name}"
            }
            // valueOf throws if the stored string is not a PhotoAngle name; createArguments stores
            // name, so the round trip holds.
            val photoType: PhotoAngle =
                PhotoAngle.valueOf(requireArguments().getString("ptk")!!)

            require(requireArguments().containsKey("fbk")) {
                "Failed to get fbk argument necessary to populate: ${PhotoCaptureFragment::class.java.name}"
            }
            val feedBuilder: FeedBuilder =
                requireArguments().getParcelable("fbk")!!

            require(requireArguments().containsKey("ftk")) {
                "Failed to get ftk argument necessary to populate ${PhotoCaptureFragment::class.java.name}"
            }
            val feedType: EntryMode =
                requireArguments().getSerializable("ftk") as EntryMode

            // The feed type is stored in the presenter's cameraState.
            presenter.apply {
                this.feedBuilder =
                    feedBuilder

                cameraState =
                    feedType
                this.photoType =
                    photoType

            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun createArguments(feedBuilder: FeedBuilder, feedType: EntryMode, photoType: PhotoAngle): Bundle {
            val argumentsBundle = Bundle()
            argumentsBundle.putParcelable("fbk", feedBuilder)
            argumentsBundle.putSerializable("ftk", feedType)
            argumentsBundle.putString("ptk", photoType.name)
            return argumentsBundle
        }
    }
}

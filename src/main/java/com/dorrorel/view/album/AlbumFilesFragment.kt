/*
 * Shows the files of one album as a vertical list, driven by a FileListViewModel presenter through
 * the FileListView callbacks. The album arrives as a Parcelable argument built by the companion,
 * and it is handed to the presenter only when the presenter is freshly created. Load and open
 * errors and the ready signal are not shown here. They are pushed to the enclosing
 * AlbumPagerFragment, so this fragment has to be a child of that fragment.
 */
package com.dorrorel.view.album

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.Album
import com.dorrorel.model.PdfFile
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.album.FileListView
import com.dorrorel.album.FileListViewModel
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.dashboard.SpaceItemDecoration
import com.dorrorel.view.files.FileAdapter
import kotlinx.android.synthetic.main.fragment_album_files.*

class AlbumFilesFragment :
    BaseMvpFragment<FileListViewModel, FileListView>(),
    FileListView,
    BackPressHandler {

    private val adapter = FileAdapter()

    override fun onPresenterReady(fromStorage: Boolean) {
        // The adapter gets the presenter before any early return, so file taps reach it even when
        // no arguments were supplied.
        adapter.presenter = presenter
        if (arguments == null) return
        // A missing key throws IllegalArgumentException, and the message names AlbumFragment, not
        // this class.
        require(requireArguments().containsKey("album_id_key")) {
            "Failed to get album_id_key argument necessary to populate: ${AlbumFragment::class.java.name}"
        }
        val album = requireArguments().getParcelable<Album>("album_id_key")!!
        // A presenter restored from storage already holds its album, so it is not reset.
        if (fromStorage) {
            return
        }
        presenter.album = album
    }

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                return ((context!!.applicationContext as DependenciesProvider).deviceInfo) as T
            }
        }
    }

    override fun getPresenterClass(): Class<FileListViewModel> {
        return FileListViewModel::class.java
    }

    override fun handleBackPress() {
        presenter.onCloseSelected()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_album_files, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        // The albums_space dimension is passed to SpaceItemDecoration as the spacing between rows.
        val offset = resources.getDimensionPixelSize(R.dimen.albums_space)
        val decoration = SpaceItemDecoration(offset, SpaceItemDecoration.Orientation.VERTICAL_TOP_BOTTOM)
        recycler.addItemDecoration(decoration)
        recycler.adapter = adapter
        recycler.layoutManager = layoutManager
    }

    override fun hideEmptyMessage() {
        noFiles.visibility = View.GONE
    }

    override fun showFile(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        startActivity(intent)
    }

    override fun showFiles(files: List<PdfFile>) {
        adapter.setFiles(files)
    }

    // Errors go to the parent's snackbar, and the cast throws ClassCastException if this fragment
    // is hosted anywhere else.
    override fun showLoadError() {
        (parentFragment as AlbumPagerFragment).showMessage2(R.string.can_not_fetch_files)
    }

    override fun showOpenError() {
        (parentFragment as AlbumPagerFragment).showMessage2(R.string.can_not_open_file)
    }

    // Keeps the first flag of the parent's state pair and sets the second to true. For example,
    // (true, false) becomes (true, true), and a null value becomes (false, true).
    override fun showReady() {
        (parentFragment as AlbumPagerFragment).presenter.getStateFlags().value =
            ((parentFragment as AlbumPagerFragment).presenter.getStateFlags().value?.first ?: false) to true
    }

    override fun close() {
        popBackstackOrFinishActivity()
    }

    companion object Factory {

        fun newInstance(album: Album): AlbumFilesFragment {
            val fragment = AlbumFilesFragment()
            fragment.arguments = createArguments(album)
            return fragment
        }

        @JvmStatic
        fun createArguments(album: Album): Bundle {
            val arguments = Bundle()
            arguments.putParcelable("album_id_key", album)
            return arguments
        }
    }

}

/*
 * Presenter that lists the PDF files stored under an album's tag in Firebase Storage and sends
 * them to the view sorted by a two-digit name prefix. Every bind lists the folder again. Success,
 * failure and a blank tag all end by setting screenReady to true, and the observer turns that into
 * showReady. Opening a file resolves its download URL and then passes it to the view.
 */
package com.dorrorel.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.storage.FirebaseStorage
import com.dorrorel.base.BasePresenter
import com.dorrorel.model.Album
import com.dorrorel.model.PdfFile
import java.util.Locale
import timber.log.Timber

class FileListViewModel : BasePresenter<FileListView>() {

    /**
     * Created lazily on the first bind or file open, guarded by isInitialized checks.
     */
    private lateinit var storage: FirebaseStorage

    lateinit var album: Album

    private val screenReady = MutableLiveData<Boolean>()
    private val screenReadyState: LiveData<Boolean>
    get() = screenReady

    private fun sendAction(action: (view: FileListView) -> Unit) = executeViewChange(action)

    init {
        screenReadyState.observeForever { isScreenReady ->
            if (isScreenReady) sendAction {
                it.showReady()
            }
        }
    }

    private fun initStorage() {
        storage = FirebaseStorage.getInstance()
    }

    private fun loadFiles() {
        // With a blank tag nothing is listed, and the screen is only marked ready.
        if (album.tag.isNotBlank()) {
            // The folder name is the tag lowercased with Locale.ROOT, so the result does not
            // depend on the device locale.
            val storageRef = storage.reference.child(album.tag.toLowerCase(Locale.ROOT))
            storageRef.listAll().addOnSuccessListener {
                Timber.i("Files fetched successfully")
                // The empty message is hidden only when at least one item exists, but showFiles is
                // still called with the empty list.
                if (it.items.isNotEmpty()) {
                    sendAction { it.hideEmptyMessage() }
                }
                sendAction { view ->
                    val files = mutableListOf<PdfFile>()
                    it.items.forEach {
                        files.add(
                            PdfFile(
                                // Display name without the extension and the numeric order prefix
                                title = it.name
                                    .replace(".pdf", "")
                                    .replace("[0-9]{2}[_-]+".toRegex(), ""),
                                // The first two characters of the name hold the sort order
                                order = it.name.substring(0, 2).toIntOrNull() ?: 0,
                                path = it.path
                            )
                        )
                    }
                    // Sorting by order uses a stable sort, so files with equal order keep their
                    // listing order.
                    view.showFiles(files.sortedWith(OrderComparator()))
                }
                screenReady.setValue(true)
            }.addOnFailureListener {
                Timber.i("Files fetch error ${it.message}")
                sendAction { it.showLoadError() }
                screenReady.setValue(true)
            }
        } else {
            screenReady.setValue(true)
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        if(!this::storage.isInitialized) {
            initStorage()
        }
        loadFiles()
    }

    /**
     * Each rebind fetches the list again, so the view receives fresh results.
     */
    override fun onRebind() {
        super.onRebind()
        if(!this::storage.isInitialized) {
            initStorage()
        }
        loadFiles()
    }

    fun onCloseSelected() {
        Timber.d("Close selected")
        sendAction { it.close() }
    }

    fun openFile(file: PdfFile) {
        if(!this::storage.isInitialized) {
            initStorage()
        }
        // File paths come from the listing, so they are resolved against the storage root, not the
        // tag folder.
        storage.reference.child(file.path).downloadUrl.addOnSuccessListener { uri ->
            sendAction { it.showFile(uri) }
        }.addOnFailureListener {
            sendAction { it.showOpenError() }
        }
    }

}

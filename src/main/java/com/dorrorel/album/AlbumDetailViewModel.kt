/*
 * Presenter for the album detail screen that turns user selections into calls on the bound view.
 * Each action goes through executeViewChange rather than touching the view directly. Readiness is
 * a pair of flags in LiveData, and an observer maps that pair to showReady or showNotReady.
 */
package com.dorrorel.album

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrorel.base.BasePresenter
import com.dorrorel.model.Album
import timber.log.Timber

class AlbumDetailViewModel : BasePresenter<AlbumDetailView>() {
    /**
     * Must be assigned before the first bind, because onFirstBind and onOpenSelected read it.
     */
    lateinit var album : Album

    private fun runAction(action: (view: AlbumDetailView) -> Unit) = executeViewChange(action)

    private val stateFlags = MutableLiveData<Pair<Boolean, Boolean>>()
    private val stateLiveData: LiveData<Pair<Boolean, Boolean>>
        get() = stateFlags

    init {
        // The observer is registered with observeForever and is never removed in this class, so it
        // lasts as long as the presenter.
        stateLiveData.observeForever {
            // The screen counts as ready only when both flags are true. For example, (true, false)
            // still calls showNotReady.
            if(it.first && it.second) {
                runAction {
                    it.showReady()
                }
            } else {
                runAction {
                    it.showNotReady()
                }
            }
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        // postValue delivers the reset on the main thread later, so the not-ready state may arrive
        // after showAlbum.
        stateFlags.postValue(false to false)
        runAction {
            it.showAlbum(album)
        }
    }

    fun onMoreSelected() {
        runAction {
            it.startDownload()
        }
    }

    fun onShareSelected() {
        runAction {
            it.share()
        }
    }

    fun onCloseSelected() {
        Timber.d("Close selected")
        runAction {
            it.close()
        }
    }

    /**
     * Returns the MutableLiveData instance itself, not the LiveData-typed stateLiveData.
     */
    fun getStateFlags() = stateFlags

    fun onInfoSelected() {
        Timber.d("Info selected")
        runAction {
            it.showInfo()
        }
    }

    fun onOpenSelected() {
        // A null or blank contact email shows message id 1 instead of opening a link.
        album.contactEmail.let { link ->
            if(link.isNullOrBlank()) {
                runAction {
                    it.showMessage(1)
                }
            } else runAction {
                it.openLink(link)
            }
        }
    }
}

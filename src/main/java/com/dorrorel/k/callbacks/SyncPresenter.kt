/*
 * Runs a chain of background syncs (local video statuses, then the hydration alert, then feeds)
 * and turns each outcome into a view state: loading, empty, retry or a restore result. Four
 * boolean flags decide which step runs next and which view state is shown. Only the public setters
 * write these flags, never the presenter's own callbacks. Feed sync normally starts through
 * synchronizeFeeds, which checks the external storage permission first and, if it is missing,
 * listens for permission changes. Every subscription goes into the inherited disposables, and
 * every view update passes through executeViewChange.
 */
package com.dorrorel.k.callbacks

import com.dorrorel.base.BasePresenter
import com.dorrorel.f.f.camera.CheckExternalStorageUseCase
import com.dorrorel.f.f.camera.ObserveExternalStorageStateUseCase
import com.dorrorel.f.f.rx.FeedSyncSource
import com.dorrorel.f.f.rx.HydrationAlertSyncSource
import com.dorrorel.f.f.rx.LocalVideoStatusSyncSource
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionStatus
import com.dorrorel.utils.disposeOn
import io.reactivex.functions.Consumer
import timber.log.Timber

class SyncPresenter(
    private val synchronizeLocalVideoProgressUseCase: LocalVideoStatusSyncSource,
    private val synchronizeHydrationUseCase: HydrationAlertSyncSource,
    private val synchronizeFeedsUseCase: FeedSyncSource,
    private val checkExternalStoragePermissionUseCase: CheckExternalStorageUseCase,
    private val listenForExternalStoragePermissionChanges: ObserveExternalStorageStateUseCase
) : BasePresenter<RestoreView>() {

    /**
     * The when ladders check these flags in a fixed order (local video, hydration, feeds,
     * permission), and that order fixes the order of the steps.
     */
    private var localVideoSynchronized = false
    private var hydrationSynchronized = false
    private var feedsSynchronized = false
    private var externalStoragePermissionGranted = false

    /**
     * The consumer captures synchronizePhotos, so each later permission event reuses the value
     * given when listening began. If the source emits more than once, each emission can start
     * another feed sync.
     */
    private fun startListenForExternalStoragePermissionChanges(synchronizePhotos: Boolean) {
        Timber.d("Trying to start listen for external storage permission changes")
        disposables.add(listenForExternalStoragePermissionChanges
            .observeExternalStorageState()
            .subscribe(
                Consumer { permission -> onExternalStoragePermissionChanged(permission, synchronizePhotos)},
                ::startListenForExternalStoragePermissionChangesError
            ))
    }

    private fun startListenForExternalStoragePermissionChangesError(throwable: Throwable) {
        Timber.e(throwable, "Failed to start listen for external storage permission changes")
    }

    /**
     * GRANTED syncs with the caller's photo choice. A denial that still allows a rationale only
     * hides loading and waits for the next event. A denial without a rationale syncs feeds without
     * photos; for example, denied with shouldShowRationale false calls
     * startSynchronizeFeeds(false).
     */
    private fun onExternalStoragePermissionChanged(permission: Permission, synchronizePhotos: Boolean) {
        Timber.d("External storage permission changed: %s", permission)
        when {
            permission.permissionStatus == PermissionStatus.GRANTED -> {
                startSynchronizeFeeds(synchronizePhotos)
            }
            permission.shouldShowRationale -> {
                executeViewChange {
                    hideLoading()
                }
            }
            else -> {
                // Without the permission, feeds are synchronized without photos
                startSynchronizeFeeds(false)
            }
        }
    }

    /**
     * Both feed outcome handlers choose the view only from externalStoragePermissionGranted, which
     * comes from the setter and not from this class's own permission check: false shows empty,
     * true shows retry.
     */
    private fun synchronizeFeedsError(throwable: Throwable) {
        Timber.e(throwable)
        if (!externalStoragePermissionGranted) {
            executeViewChange {
                showEmpty()
            }
        } else {
            executeViewChange {
                showRetry()
            }
        }
    }

    private fun synchronizeFeedsSuccess() {
        Timber.d("Synchronize feeds succeed")
        if (!externalStoragePermissionGranted) {
            executeViewChange {
                showEmpty()
            }
        } else {
            executeViewChange {
                showRetry()
            }
        }
    }

    /**
     * The success and error paths both end in the same view selection, so a failed hydration sync
     * still moves the screen on.
     */
    private fun synchronizeHydration() {
        Timber.d("Trying to synchronize hydration")
        synchronizeHydrationUseCase.syncHydrationAlert()
            .subscribe(::synchronizeHydrationSuccess, ::synchronizeHydrationError)
            .disposeOn(disposables)
    }

    private fun synchronizeHydrationError(throwable: Throwable) {
        Timber.e(throwable)
        // This is the ladder used after the local video step without its hydration branch, so
        // while feeds are pending the loading state stays shown.
        when {
            !feedsSynchronized -> {
                executeViewChange {
                    showLoading()
                }
            }
            !externalStoragePermissionGranted -> {
                executeViewChange {
                    showEmpty()
                }
            }
            else -> {
                executeViewChange {
                    showRetry()
                }
            }
        }
    }

    private fun synchronizeHydrationSuccess(hydrationAlert: HydrationAlert) {
        Timber.d("Synchronize hydration succeed")
        // The alert is shown before the status view, so the restore result appears even while
        // feeds are still pending.
        executeViewChange {
            showRestoreResult(hydrationAlert)
        }
        when {
            !feedsSynchronized -> executeViewChange {
                showLoading()
            }
            !externalStoragePermissionGranted -> executeViewChange {
                showEmpty()
            }
            else -> executeViewChange {
                showRetry()
            }
        }
    }

    private fun synchronizeLocalVideoStatuses() {
        Timber.d("Trying to synchronize local video statuses")
        synchronizeLocalVideoProgressUseCase.syncLocalVideoStatuses()
            .subscribe(this::synchronizeLocalVideoProgressSuccess, this::synchronizeLocalVideoProgressError)
            .disposeOn(disposables)
    }

    /**
     * A failure does not stop the chain: if hydration is pending it still runs. For example, a
     * local video failure with hydrationSynchronized false calls synchronizeHydration, and the
     * failure shows only in the log.
     */
    private fun synchronizeLocalVideoProgressError(throwable: Throwable) {
        Timber.e(throwable)
        when {
            !hydrationSynchronized -> {
                synchronizeHydration()
            }
            !feedsSynchronized -> {
                executeViewChange {
                    showLoading()
                }
            }
            !externalStoragePermissionGranted -> {
                executeViewChange {
                    showEmpty()
                }
            }
            else -> {
                executeViewChange {
                    showRetry()
                }
            }
        }
    }

    /**
     * This matches the error handler branch for branch; the first unmet condition wins.
     */
    private fun synchronizeLocalVideoProgressSuccess() {
        Timber.d("Synchronize local video statuses succeed")
        when {
            !hydrationSynchronized -> {
                synchronizeHydration()
            }
            !feedsSynchronized -> {
                executeViewChange {
                    showLoading()
                }
            }
            !externalStoragePermissionGranted -> {
                executeViewChange {
                    showEmpty()
                }
            }
            else -> {
                executeViewChange {
                    showRetry()
                }
            }
        }
    }

    /**
     * The photo choice is carried to whichever path ends up syncing feeds. A failed check is only
     * logged, so no feed sync starts and the loading state is left as it was.
     */
    private fun checkExternalStoragePermission(synchronizePhotos: Boolean) {
        Timber.d("Trying to check if external storage permission is granted")
        disposables.add(checkExternalStoragePermissionUseCase
            .checkExternalStorage()
            .subscribe(
                Consumer { onCheckExternalStoragePermissionSuccess(it, synchronizePhotos) },
                this::checkExternalStoragePermissionError
            ))
    }

    private fun checkExternalStoragePermissionError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if external storage permission is granted")
    }

    /**
     * When the permission is not granted, listening starts before loading is hidden, and the feed
     * sync then waits for a permission event.
     */
    private fun onCheckExternalStoragePermissionSuccess(granted: Boolean, synchronizePhotos: Boolean) {
        Timber.d("Check if external storage permission is granted success with value: %s", granted)
        if (granted) {
            startSynchronizeFeeds(synchronizePhotos)
        } else {
            startListenForExternalStoragePermissionChanges(synchronizePhotos)
            executeViewChange {
                hideLoading()
            }
        }
    }

    /**
     * Call these setters before the first bind so that onFirstBind picks the right starting step.
     */
    fun setExternalStoragePermissionGranted(permissionGranted: Boolean) {
        externalStoragePermissionGranted = permissionGranted
    }

    fun setHydrationSynchronized(hydrationSynchronized: Boolean) {
        this.hydrationSynchronized = hydrationSynchronized
    }

    /**
     * This skips the permission check; synchronizeFeeds is the entry point that checks first.
     */
    fun startSynchronizeFeeds(synchronizePhotos: Boolean) {
        synchronizeFeedsUseCase.syncFeeds(synchronizePhotos)
            .subscribe(::synchronizeFeedsSuccess, ::synchronizeFeedsError)
            .disposeOn(disposables)
    }

    fun synchronizeFeeds(synchronizePhotos: Boolean) {
        Timber.d("Trying to synchronize feeds")
        checkExternalStoragePermission(synchronizePhotos)
    }

    /**
     * Only one branch runs. With every flag false it starts the local video sync, which then
     * chains into hydration. Feeds are never started here: once local video and hydration are done
     * it only shows loading, so feeds must be started through synchronizeFeeds or
     * startSynchronizeFeeds. If the first three flags are all true, nothing happens.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        when {
            !localVideoSynchronized -> {
                synchronizeLocalVideoStatuses()
            }
            !hydrationSynchronized -> {
                synchronizeHydration()
            }
            !feedsSynchronized -> {
                executeViewChange {
                    showLoading()
                }
            }
        }
    }

    fun setFeedsSynchronized(feedsSynchronized: Boolean) {
        this.feedsSynchronized = feedsSynchronized
    }

    fun setLocalVideoSynchronized(localVideoSynchronized: Boolean) {
        this.localVideoSynchronized = localVideoSynchronized
    }
}

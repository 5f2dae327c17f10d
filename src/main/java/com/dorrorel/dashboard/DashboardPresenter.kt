/*
 * Drives the dashboard screen: on first bind it loads the user profile, news videos and dashboard
 * albums, records the welcome video as shown, reads the web-popup flag and checks whether stored
 * training and hydration alerts need restoring, each as an Rx subscription kept in disposables. A
 * profile that is not a subscriber starts a billing connection, and the subscription status is
 * checked only once that connection is established. Video and album results are cached in fields
 * so a rebind can redraw them at once before refetching. A pair held in LiveData tracks both list
 * loads and switches the view between two states. Clearing the presenter stops the billing
 * connection.
 */
package com.dorrorel.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.dorrorel.model.Album
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.Video
import com.dorrorel.f.f.albums.AlbumListUseCase
import com.dorrorel.f.f.albums.AlbumVideosUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertClearUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertEnabledUseCase
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.f.f.onboarding.StoreWelcomeUseCase
import com.dorrorel.f.f.payment.StartSubscription
import com.dorrorel.f.f.payment.StopSubscription
import com.dorrorel.f.f.payment.SubscriptionStatus
import com.dorrorel.f.f.profile.LoadFlagUseCase
import com.dorrorel.f.f.profile.SetFlagUseCase
import com.dorrorel.training.sync.TrainingAlertBooleanRestorer
import com.dorrorel.training.sync.TrainingAlertCompletableRestorer
import com.dorrorel.training.sync.TrainingAlertSingleRestorer
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * All fifteen use cases arrive through the constructor, and every call on the CartView goes
 * through executeViewChange.
 */
class DashboardPresenter(private val getUserProfileUseCase: RestoreKeysAndProfileUseCase, private val getNewsVideosUseCase: AlbumVideosUseCase, private val getDashboardAlbumsUseCase: AlbumListUseCase, private val storeWelcomeVideoShownUseCase: StoreWelcomeUseCase, private val shouldResetObsoleteTrainingAlertUseCase: TrainingAlertBooleanRestorer, private val resetObsoleteTrainingAlertUseCase: TrainingAlertCompletableRestorer, private val restoreTrainingAlertUseCase: TrainingAlertSingleRestorer, private val shouldResetObsoleteHydrationAlertUseCase: HydrationAlertEnabledUseCase, private val resetObsoleteHydrationAlertUseCase: HydrationAlertClearUseCase, private val restoreHydrationAlertUseCase: RestoreHydrationAlertUseCase, private val startBillingConnectionUseCase: StartSubscription, private val stopBillingConnectionUseCase: StopSubscription, private val validateSubscriptionUseCase: SubscriptionStatus, private val shouldDisplayWebPopupUseCase: LoadFlagUseCase, private val disableWebPopupUseCase: SetFlagUseCase) : BasePresenter<CartView>() {
    /**
     * Only fetchUserSuccess assigns this, and the billing and subscription callbacks read it
     * safely only because billing starts after that assignment. If the fetch fails it stays unset,
     * so onRebind checks isInitialized and fetches again instead of reading it.
     */
    private lateinit var userProfile: MyProfile

    /**
     * Holds the last successful result so onRebind can show it before the refetch returns; it
     * starts empty and is not cleared on error, so a failed refetch leaves the old list in place.
     */
    private var newsVideos: List<Video> = emptyList()
    private var dashboardAlbums: List<Album> = emptyList()

    // first: news videos loaded, second: dashboard albums loaded
    private val alertState = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * The observer has no lifecycle owner, so it runs on every change, including the (false,
     * false) reset at each bind. Example: (false, false), then videos give (true, false), which
     * still calls hideContent; albums then give (true, true), which calls hideRetry.
     */
    init {
        getAlertState().observeForever {
            if (it.first && it.second) {
                executeViewChange { view ->
                    view.hideRetry()
                }

            } else {
                executeViewChange { view ->
                    view.hideContent()
                }
            }
        }
    }

    /**
     * Reached only from billingConnectionEstablished, so userProfile is already set when either
     * callback runs.
     */
    private fun validateSubscription() {
        validateSubscriptionUseCase.checkSubscription()
                .subscribe(this::validateSubscriptionSucceed, this::validateSubscriptionError)
                .disposeOn(disposables)
    }

    /**
     * On failure the profile is shown with isSubscriber unchanged, which is false because billing
     * only starts for profiles that are not subscribers.
     */
    private fun validateSubscriptionError(error: Throwable) {
        Timber.e(error, "Failed to validate subscription")
        executeViewChange { view ->
            view.showDiary(userProfile)
        }
    }

    private fun validateSubscriptionSucceed(hasSubscription: Boolean) {
        Timber.d("Validate subscription succeed - has subscription $hasSubscription")
        // The cached profile is changed in place, so later rebinds pass the checked status to
        // showDiary without refetching.
        userProfile.isSubscriber = hasSubscription
        if (hasSubscription) {
            executeViewChange { view ->
                view.showDiary(userProfile)
            }
        } else {
            executeViewChange { view ->
                view.showLoading()
            }
        }
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { view ->
            view.close()
        }
    }

    /**
     * The flag write is subscribed with no callbacks, so neither its success nor its failure is
     * reported here.
     */
    fun disableWebPopup(doNotShowAgain: Boolean) {
        disableWebPopupUseCase.setFlag(doNotShowAgain)
                .subscribe()
                .disposeOn(disposables)
    }

    override fun onCleared() {
        // The stop is requested whether or not billing was ever started, since subscribers never
        // start it.
        stopBillingConnection()
        super.onCleared()
    }

    fun onHamburgerSelected() {
        Timber.d("Hamburger selected")
        executeViewChange { view ->
            view.openMenu()
        }
    }

    override fun onFirstBind() {
        // postValue delivers this reset on the main thread later, while the fetch callbacks assign
        // value directly. Their callbacks may come back in any order, which is why each one merges
        // its result with the other half of the pair.
        alertState.postValue(Pair(false, false))
        fetchPopupStatus()
        fetchUserProfile()
        fetchNewsVideos()
        fetchDashboardAlbums()
        markWelcomeVideoShown()
        checkObsoleteAlarms()
    }

    override fun onRebind() {
        super.onRebind()
        // Resets the pair, then redraws the cached profile and lists immediately and refetches
        // both lists; a profile that never loaded is fetched again instead of shown.
        alertState.postValue(Pair(false, false))
        if (!::userProfile.isInitialized) {
            fetchUserProfile()
        } else {
            executeViewChange { view ->
                view.showDiary(userProfile)
            }
        }
        executeViewChange { view ->
            view.showRecipes(newsVideos.toList())
        }
        fetchNewsVideos()
        executeViewChange { view ->
            view.showItems(dashboardAlbums.toList())
        }
        fetchDashboardAlbums()
    }

    fun ensureAuthenticated() {
        if (FirebaseAuth.getInstance().currentUser != null) return
        // The sign-in runs asynchronously and its result is not observed, so a caller cannot rely
        // on a user existing when this returns.
        FirebaseAuth.getInstance().signInAnonymously()
    }

    fun onNewsVideoSelected(position: Int, video: Video) {
        Timber.d("News video selected: $video and position: $position")
        executeViewChange {
            // showRecipeItem takes an album as well as the video, so one is built here from fixed
            // values.
            val emptyTraining = Album(0L, "", "", "", "", true, -1, false, false, 0, -1, false, "", null, false, null)
            it.showRecipeItem(video, emptyTraining)
        }
    }

    fun onSettingsSelected() {
        Timber.d("Settings selected")
        executeViewChange { view ->
            view.showRetry()
        }
    }

    fun onShoutboxSelected() {
        Timber.d("Shoutbox selected")
        executeViewChange { view ->
            view.showEmpty()
        }
    }

    fun onTrainingAlbumSelected(position: Int, album: Album) {
        Timber.d("Training album selected: $album and position: $position")
        // An unavailable album is ignored with no view change.
        if (album.isAvailable.not()) return

        executeViewChange { view ->
            view.showCartItem(album)
        }
    }

    private fun checkObsoleteAlarms() {
        // Both checks report to the same handler, and each success that reports true restores both
        // the training and the hydration alert.
        shouldResetObsoleteTrainingAlertUseCase.restore().subscribe(this::shouldResetObsoleteAlarmReceived, this::shouldResetObsoleteAlarmError).addTo(disposables)
        // If both checks report true, restoreTrainingAlert and restoreHydrationAlert each run
        // twice.
        shouldResetObsoleteHydrationAlertUseCase.isEnabled().subscribe(this::shouldResetObsoleteAlarmReceived, this::shouldResetObsoleteAlarmError).addTo(disposables)
    }

    private fun fetchDashboardAlbums() {
        Timber.d("Trying to fetch dashboard albums")
        getDashboardAlbumsUseCase.getAlbums()
                .subscribe(this::fetchDashboardAlbumsSuccess, this::fetchDashboardAlbumsError)
                .addTo(disposables)
    }

    private fun fetchDashboardAlbumsError(error: Throwable) {
        Timber.e(error, "Failed to fetch list of dashboard albums")
        // A failure still sets the albums half to true, so the pair records that the request
        // finished, not that data arrived; the videos half is kept, or false if the pair has no
        // value yet.
        alertState.value = Pair(alertState.value?.first
                ?: false, true)
    }

    private fun fetchDashboardAlbumsSuccess(albums: List<Album>) {
        Timber.d("List of dashboard albums fetched successfully: $albums")
        this.dashboardAlbums = albums
        executeViewChange { view ->
            view.showItems(albums.toList())
        }
        // Assigning value updates the pair synchronously; LiveData allows this only on the main
        // thread, so the use case must deliver its results there.
        alertState.value = Pair(alertState.value?.first
                ?: false, true)
    }


    private fun fetchNewsVideos() {
        Timber.d("Trying to fetch news videos")
        getNewsVideosUseCase.getAlbumVideos()
                .subscribe(this::fetchNewsVideosSuccess, this::fetchNewsVideosError)
                .addTo(disposables)
    }

    private fun fetchNewsVideosError(error: Throwable) {
        Timber.e(error, "Failed to fetch news Videos")
        // As with albums, a failure marks the videos half done while keeping the albums half.
        alertState.value = Pair(true, alertState.value?.second
                ?: false)
    }

    private fun fetchNewsVideosSuccess(videos: List<Video>) {
        Timber.d("News newsVideos fetched successfully: $videos")
        this.newsVideos = videos
        executeViewChange { view ->
            view.showRecipes(videos.toList())
        }
        // Example: with (false, true) already set, this yields (true, true) and the observer calls
        // hideRetry.
        alertState.value = Pair(true, alertState.value?.second
                ?: false)
    }

    private fun fetchPopupStatus() {
        shouldDisplayWebPopupUseCase.loadFlag()
                .subscribe(this::fetchPopupStatusSuccess, this::fetchPopupStatusError)
                .disposeOn(disposables)
    }

    private fun fetchPopupStatusError(error: Throwable) {
        Timber.e(error, "Failed to fetch popup status")
        // A failed flag read is treated like a true one, so hideDiary is still called.
        executeViewChange { view ->
            view.hideDiary()
        }
    }

    private fun fetchPopupStatusSuccess(shouldDisplay: Boolean) {
        Timber.d("Should display web popup: $shouldDisplay")
        // A false flag leaves the view untouched.
        if (shouldDisplay) {
            executeViewChange { view ->
                view.hideDiary()
            }
        }
    }

    private fun fetchUserProfile() {
        Timber.d("Trying to fetch user profile data")
        getUserProfileUseCase.restoreKeysAndProfile()
                .subscribe(this::fetchUserSuccess, this::fetchUserFailed)
                .addTo(disposables)

    }

    private fun fetchUserFailed(error: Throwable) {
        // Only logs; userProfile stays unset, so no diary appears until a rebind fetches it again.
        Timber.e(error, "Failed to fetch user profile data")
    }

    private fun fetchUserSuccess(userProfile: MyProfile) {
        Timber.d("Success to fetch user profile data: $userProfile")
        this.userProfile = userProfile
        // Subscribers see the diary at once; for others it appears only after billing connects and
        // the subscription check confirms a subscription or fails, while a confirmed
        // non-subscriber gets showLoading.
        if (userProfile.isSubscriber)
            executeViewChange { view ->
                view.showDiary(userProfile)
            }
        else {
            startBillingConnection()
        }
    }

    private fun hydrationPlanRestoreError(error: Throwable) {
        Timber.e(error, "hydrationPlanRestoreError")
    }

    private fun hydrationPlanRestoredSuccessfully(hydrationAlert: HydrationAlert) {
        Timber.d("hydrationPlanRestoredSuccessfully")
        showHydrationAlert(hydrationAlert)

    }

    private fun getAlertState(): LiveData<Pair<Boolean, Boolean>> {
        return alertState
    }

    private fun markWelcomeVideoShown() {
        Timber.d("Trying to mark welcome video as shown")
        storeWelcomeVideoShownUseCase.storeWelcome(true)
                .subscribe(this::markWelcomeVideoShownSuccess, this::markWelcomeVideoShownFailed)
                .addTo(disposables)
    }

    private fun markWelcomeVideoShownFailed(error: Throwable) {
        Timber.e(error, "Failed to mark video as shown")
    }

    private fun markWelcomeVideoShownSuccess() {
        Timber.d("Video marked as show successfully")
    }

    private fun billingConnectionCloseFiled(error: Throwable) {
        Timber.e(error, "Billing connection close filed")
    }

    private fun billingConnectionClosed() {
        Timber.d("Billing connection closed")
    }

    private fun billingConnectionEstablished() {
        Timber.d("Billing connection established")
        // Validation waits for this callback because the status check needs the billing
        // connection.
        validateSubscription()
    }

    private fun billingConnectionFiled(error: Throwable) {
        // A failure only logs, so the profile keeps isSubscriber false and no diary is shown.
        Timber.e(error, "Billing connection filed")
    }

    private fun showTrainingAlert(trainingAlert: TrainingAlert) {
        executeViewChange { view ->
            view.showDish(trainingAlert)
        }
        // The reset is subscribed without handlers and is not added to disposables, so clearing
        // the presenter does not cancel it.
        resetObsoleteTrainingAlertUseCase.restore().subscribe()
    }

    private fun showHydrationAlert(hydrationAlert: HydrationAlert) {
        executeViewChange { view ->
            view.showTag(hydrationAlert)
        }
        // As with the training alert, this reset runs outside disposables with no handlers.
        resetObsoleteHydrationAlertUseCase.clearAlert().subscribe()
    }

    private fun restoreHydrationAlert() {
        restoreHydrationAlertUseCase.restoreHydrationAlert()
                .subscribe(this::hydrationPlanRestoredSuccessfully, this::hydrationPlanRestoreError)
                .addTo(disposables)
    }

    private fun restoreTrainingAlert() {
        restoreTrainingAlertUseCase.restore()
                .subscribe(this::trainingPlanRestoredSuccessfully, this::trainingPlanRestoreError)
                .addTo(disposables)
    }

    private fun shouldResetObsoleteAlarmError(error: Throwable) {
        Timber.e(error, "Failed to should reset obsolete alarm")
    }

    private fun shouldResetObsoleteAlarmReceived(shouldReset: Boolean) {
        Timber.d("Success to fetch should reset obsolete alarm:: $shouldReset")
        // A false result does nothing; a true one restores both alerts, and each success callback
        // then shows its alert and resets it.
        if (!shouldReset) return
        restoreTrainingAlert()
        restoreHydrationAlert()
    }

    private fun startBillingConnection() {
        Timber.d("Trying to start billing connection")
        disposables.add(startBillingConnectionUseCase.startSubscription()
                .subscribe(this::billingConnectionEstablished, this::billingConnectionFiled))
    }

    private fun stopBillingConnection() {
        Timber.d("Trying to stop billing connection")
        disposables.add(stopBillingConnectionUseCase.stopSubscription()
                .subscribe(this::billingConnectionClosed, this::billingConnectionCloseFiled))
    }

    private fun trainingPlanRestoreError(error: Throwable) {
        Timber.e(error, "trainingPlanRestoreError")
    }

    private fun trainingPlanRestoredSuccessfully(trainingAlert: TrainingAlert) {
        Timber.d("trainingPlanRestoredSuccessfully")
        showTrainingAlert(trainingAlert)
    }
}

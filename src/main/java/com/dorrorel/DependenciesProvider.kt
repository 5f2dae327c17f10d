/*
 * Declares the app's dependency lookup as one interface. Its abstract provide methods must be
 * supplied by the implementer. Its properties and get methods have bodies that only forward to one
 * of those provide methods. The forwarders hold no state, so reading a property or calling a get
 * method reaches the same provide method and returns whatever it returns at that moment. Callers
 * such as BootReceiver reach it by casting the application context. The billing client and the
 * permission subject differ from the plain presenter lookups.
 */
package com.dorrorel

import com.android.billingclient.api.BillingClient
import com.facebook.CallbackManager
import com.dorrorel.data.model.PermissionResult
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.training.sync.TrainingAlertSingleRestorer
import com.dorrorel.album.AlbumDetailViewModel
import com.dorrorel.album.FileListViewModel
import com.dorrorel.album.MyAlbumVideosPresenter
import com.dorrorel.app.contract.RestoreBmrPresenter
import com.dorrorel.app.contract.StoreBmrPresenter
import com.dorrorel.auth.ui.LoginPresenter
import com.dorrorel.auth.ui.RegisterPresenter
import com.dorrorel.auth.ui.ResetPasswordPresenter
import com.dorrorel.camera.capture.CameraCapturePresenter
import com.dorrorel.comparefeed.presenter.CompareFeedPresenter
import com.dorrorel.diet.meals.MealsPresenter
import com.dorrorel.diet.presenter.DietsPresenter
import com.dorrorel.diet.view.CartPresenter
import com.dorrorel.feed.photo.FeedPhotosPresenter
import com.dorrorel.feed.presenter.FeedEditPresenter
import com.dorrorel.feed.presenter.FeedPresenter
import com.dorrorel.feed.presenter.MaxValuePresenter
import com.dorrorel.feed.presenter.MinValuePresenter
import com.dorrorel.feed.presenter.PlayerControlsPresenter
import com.dorrorel.feed.presenter.ProfilePresenter
import com.dorrorel.hydration.alert.HydrationHoursPresenter
import com.dorrorel.k.account.AccountPresenter
import com.dorrorel.k.auth.AccountSettingsPresenter
import com.dorrorel.k.callbacks.SyncPresenter
import com.dorrorel.k.details.SplashPresenter
import com.dorrorel.k.feeds.FeedsPresenter
import com.dorrorel.k.list.ShoutboxPresenter
import com.dorrorel.k.m.mealdetails.MealDetailsPresenter
import com.dorrorel.k.m.player.VideoPresenter
import com.dorrorel.k.navigation.BackNavPresenter
import com.dorrorel.k.reminder.ReminderPresenter
import com.dorrorel.k.reminder.TrainingAlertPresenter
import com.dorrorel.k.reminder.TrainingDaysPresenter
import com.dorrorel.k.session.VideoPlayerPresenter
import com.dorrorel.miazgacompletion.DorrorelCompletionPresenter
import com.dorrorel.miazgacompletion.DorrorelStatusPresenter
import com.dorrorel.photo.preview.PhotoPreviewPresenter
import com.dorrorel.player.live.BillingPresenter
import com.dorrorel.player.live.LivePlayerPresenter
import com.dorrorel.player.live.NoOpPresenter
import com.dorrorel.trainingplan.edit.EditPlanPresenter
import io.reactivex.subjects.PublishSubject

/**
 * Shared dependencies of the app, reached through the application context.
 *
 * The Application implements the provide methods; the other members are the names the screens
 * and receivers read, each pointing at the provide method that builds what they use. Presenters
 * are built anew on every call.
 */
interface DependenciesProvider {

    /**
     * Two types named DashboardPresenter exist in different packages. This one is from
     * com.dorrorel.presenter and getDashboardPresenter forwards here. provideDashboardPresenter
     * returns the com.dorrorel.dashboard one, which getNotificationHelper forwards to.
     */
    fun provideMainPresenter(): com.dorrorel.presenter.DashboardPresenter
    fun provideDashboardPresenter(): com.dorrorel.dashboard.DashboardPresenter
    fun provideSplashPresenter(): SplashPresenter
    fun provideLoginPresenter(): LoginPresenter
    fun provideRegisterPresenter(): RegisterPresenter
    fun provideResetPasswordPresenter(): ResetPasswordPresenter
    fun provideAccountPresenter(): AccountSettingsPresenter
    fun provideSubscriptionLogoutPresenter(): AccountPresenter
    /**
     * Same name clash again: this SubscriptionPresenter is from com.dorrorel.k.account.
     * providePremiumPresenter returns the com.dorrorel.billing.subscription one, which
     * reminderStore forwards to.
     */
    fun provideSubscriptionPresenter(): com.dorrorel.k.account.SubscriptionPresenter
    fun providePremiumPresenter(): com.dorrorel.billing.subscription.SubscriptionPresenter
    fun provideLivePresenter(): BillingPresenter
    fun provideLiveDetailsPresenter(): LivePlayerPresenter
    fun provideLivePlayerPresenter(): NoOpPresenter
    /**
     * This VideoDetailsPresenter is the com.dorrorel.k.videodetails type.
     * provideFormVideoPresenter returns a different type with the same simple name from
     * com.dorrorel.feed.presenter.
     */
    fun provideVideoPresenter(): com.dorrorel.k.videodetails.VideoDetailsPresenter
    fun provideVideoPlayerPresenter(): VideoPlayerPresenter
    fun provideMyAlbumPresenter(): MyAlbumVideosPresenter
    fun provideAlbumInfoPresenter(): AlbumDetailViewModel
    fun provideAlbumsPresenter(): FileListViewModel
    fun provideTrainingSummaryPresenter(): DorrorelCompletionPresenter
    fun provideTrainingFinishedPresenter(): DorrorelStatusPresenter
    fun provideTrainingReminderPresenter(): EditPlanPresenter
    fun provideTrainingAlertPresenter(): TrainingAlertPresenter
    fun provideTrainingAlertInfoPresenter(): TrainingDaysPresenter
    fun provideTrainingAlertTimePresenter(): ReminderPresenter
    fun provideFeedsPresenter(): FeedsPresenter
    fun provideFeedDetailsPresenter(): FeedPhotosPresenter
    fun provideCompareFeedPresenter(): CompareFeedPresenter
    fun provideCameraPresenter(): CameraCapturePresenter
    fun providePhotoPreviewPresenter(): PhotoPreviewPresenter
    fun provideSynchronizationPresenter(): SyncPresenter
    fun provideFormPresenter(): FeedEditPresenter
    fun provideFormVideoPresenter(): com.dorrorel.feed.presenter.VideoDetailsPresenter
    fun provideFormStartPresenter(): PlayerControlsPresenter
    fun provideFormStepPresenter(): MinValuePresenter
    fun provideFormSummaryPresenter(): MaxValuePresenter
    fun provideFormResultPresenter(): FeedPresenter
    fun provideLocalProfilePresenter(): ProfilePresenter
    fun provideShoutboxPresenter(): ShoutboxPresenter
    fun provideBmrCalculatorPresenter(): StoreBmrPresenter
    fun provideBmrResultPresenter(): RestoreBmrPresenter
    fun provideHydrationAlertPresenter(): HydrationHoursPresenter
    fun provideDietsPresenter(): DietsPresenter
    /**
     * This DietPresenter is from com.dorrorel.diet.meal.presenter and backs mealPlanner.
     * provideAboutPresenter returns the com.dorrorel.presentation.diet one, which backs clock.
     */
    fun provideDayDietPresenter(): com.dorrorel.diet.meal.presenter.DietPresenter
    fun provideDietInfoPresenter(): VideoPresenter
    fun provideMealsPresenter(): MealsPresenter
    fun provideMealDetailsPresenter(): MealDetailsPresenter
    fun provideCartPresenter(): CartPresenter
    fun provideAboutPresenter(): com.dorrorel.presentation.diet.DietPresenter
    fun provideHelpPresenter(): BackNavPresenter
    /**
     * Returns the Facebook SDK CallbackManager. facebookSdk forwards here, so both give the same
     * result for a given implementer.
     */
    fun provideFacebookCallbackManager(): CallbackManager

    /**
     * Throws IllegalArgumentException while the billing client is not connected yet.
     */
    fun provideBillingClient(): BillingClient

    /**
     * One shared subject: BaseActivity pushes each permission answer into it, and the permission
     * data source reads it.
     */
    fun providePermissionsSubject(): PublishSubject<PermissionResult>
    /**
     * BootReceiver reads this use case through alertComponent and subscribes to its
     * restoreHydrationAlert result to reschedule hydration alarms after a reboot.
     */
    fun provideRestoreHydrationAlertUseCase(): RestoreHydrationAlertUseCase
    /**
     * The training counterpart, read through trainingAlertComponent. BootReceiver subscribes to
     * its restore result and passes the alert to AlertManager.
     */
    fun provideRestoreTrainingAlertUseCase(): TrainingAlertSingleRestorer

    /**
     * Each property below is a getter with no backing field, so every read calls its provide
     * method again. The property name does not change the type that is returned.
     */
    val facebookSdk: CallbackManager get() = provideFacebookCallbackManager()

    val navigator: LoginPresenter get() = provideLoginPresenter()

    val authProvider: RegisterPresenter get() = provideRegisterPresenter()

    val notificationChannels: ResetPasswordPresenter get() = provideResetPasswordPresenter()

    val userRepository: FeedPhotosPresenter get() = provideFeedDetailsPresenter()

    /**
     * Reading this calls provideBillingClient, so it throws the same exception while the client is
     * not connected. Read it only once the connection is up.
     */
    val billingClient: BillingClient get() = provideBillingClient()

    /**
     * Whether every read yields the one shared subject depends on the implementer returning the
     * same instance from providePermissionsSubject each time.
     */
    val permissionResults: PublishSubject<PermissionResult> get() = providePermissionsSubject()

    val mealPlanner: com.dorrorel.diet.meal.presenter.DietPresenter get() = provideDayDietPresenter()

    val permissionChecker: SplashPresenter get() = provideSplashPresenter()

    val syncScheduler: PhotoPreviewPresenter get() = providePhotoPreviewPresenter()

    val profileStore: MyAlbumVideosPresenter get() = provideMyAlbumPresenter()

    val deviceInfo: FileListViewModel get() = provideAlbumsPresenter()

    val imageLoader: AlbumDetailViewModel get() = provideAlbumInfoPresenter()

    val planRepository: LivePlayerPresenter get() = provideLiveDetailsPresenter()

    val analyticsLogger: StoreBmrPresenter get() = provideBmrCalculatorPresenter()

    val trainingCache: DorrorelStatusPresenter get() = provideTrainingFinishedPresenter()

    val profileApi: FeedPresenter get() = provideFormResultPresenter()

    val localCache: DietsPresenter get() = provideDietsPresenter()

    val settingsStore: SyncPresenter get() = provideSynchronizationPresenter()

    val reminderStore: com.dorrorel.billing.subscription.SubscriptionPresenter get() = providePremiumPresenter()

    val syncState: BillingPresenter get() = provideLivePresenter()

    val hydrationAlerts: NoOpPresenter get() = provideLivePlayerPresenter()

    val clock: com.dorrorel.presentation.diet.DietPresenter get() = provideAboutPresenter()

    val feedsPresenter: FeedsPresenter get() = provideFeedsPresenter()

    val featureFlags: CompareFeedPresenter get() = provideCompareFeedPresenter()

    val preferencesStore: AccountSettingsPresenter get() = provideAccountPresenter()

    val hydrationHoursPresenter: HydrationHoursPresenter get() = provideHydrationAlertPresenter()

    val cartPresenter: CartPresenter get() = provideCartPresenter()

    val profilePresenter: ProfilePresenter get() = provideLocalProfilePresenter()

    /**
     * BootReceiver reads this after casting applicationContext to this interface. An application
     * that does not implement the interface makes that cast fail with ClassCastException.
     */
    val alertComponent: RestoreHydrationAlertUseCase get() = provideRestoreHydrationAlertUseCase()

    val trainingAlertComponent: TrainingAlertSingleRestorer get() = provideRestoreTrainingAlertUseCase()

    /**
     * The get methods below are ordinary functions with default bodies. An implementer may
     * override them, but by default each one only calls the provide method it names.
     */
    fun getDashboardPresenter(): com.dorrorel.presenter.DashboardPresenter = provideMainPresenter()

    fun getNotificationHelper(): com.dorrorel.dashboard.DashboardPresenter = provideDashboardPresenter()

    fun getWebClient(): CameraCapturePresenter = provideCameraPresenter()

    fun getSecureStorage(): ShoutboxPresenter = provideShoutboxPresenter()

    fun getAlertScheduler(): RestoreBmrPresenter = provideBmrResultPresenter()

    fun getMetricsReporter(): VideoPresenter = provideDietInfoPresenter()

    fun getConfigLoader(): VideoPlayerPresenter = provideVideoPlayerPresenter()

    fun getHydrationAlerts(): PlayerControlsPresenter = provideFormStartPresenter()

    fun getApiClient(): MaxValuePresenter = provideFormSummaryPresenter()

    fun getLoginService(): MinValuePresenter = provideFormStepPresenter()

    fun getNetworkModule(): com.dorrorel.feed.presenter.VideoDetailsPresenter = provideFormVideoPresenter()
}

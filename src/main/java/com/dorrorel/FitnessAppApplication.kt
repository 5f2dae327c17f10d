package com.dorrorel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.os.Build
import android.security.KeyPairGeneratorSpec
import com.android.billingclient.api.BillingClient
import com.facebook.CallbackManager
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.dorrorel.data.model.PermissionStatus
import com.dorrorel.data.model.PurchaseUpdate
import com.dorrorel.data.network.ApiData
import com.dorrorel.data.network.NetworkDataImpl
import com.dorrorel.data.network.S3Data
import com.dorrorel.data.network.VimeoData
import com.dorrorel.domain.datasource.AuthUserDataSource
import com.dorrorel.domain.datasource.AuthUserDataSourceImpl
import com.dorrorel.domain.datasource.DietDataSource
import com.dorrorel.domain.datasource.DietDataSourceImpl
import com.dorrorel.domain.datasource.FeedDataSource
import com.dorrorel.domain.datasource.FeedDataSourceImpl
import com.dorrorel.domain.datasource.GlobalDataSource
import com.dorrorel.domain.datasource.GlobalDataSourceImpl
import com.dorrorel.domain.datasource.KeysDataSource
import com.dorrorel.domain.datasource.LiveDataSource
import com.dorrorel.domain.datasource.LocalAlbumsClickedStatusDataSource
import com.dorrorel.domain.datasource.LocalAlbumsClickedStatusDataSourceImpl
import com.dorrorel.domain.datasource.LocalVideoStatusDataSource
import com.dorrorel.domain.datasource.MergeDataDataSource
import com.dorrorel.domain.datasource.MergeDataDataSourceImpl
import com.dorrorel.domain.datasource.NewsletterDataSource
import com.dorrorel.domain.datasource.NewsletterDataSourceImpl
import com.dorrorel.domain.datasource.PaymentDataSource
import com.dorrorel.domain.datasource.S3DataSource
import com.dorrorel.domain.datasource.S3DataSourceImpl
import com.dorrorel.domain.datasource.UserDataSource
import com.dorrorel.domain.datasource.VideoDataSource
import com.dorrorel.domain.datasource.VideoStatusDataSource
import com.dorrorel.domain.datasource.VideoStatusDataSourceImpl
import com.dorrorel.domain.datasource.bmr.BmrDataSource
import com.dorrorel.domain.datasource.camera.CameraDataSource
import com.dorrorel.domain.datasource.facebook.FacebookProfileChangedDataSource
import com.dorrorel.domain.datasource.facebook.FacebookProfileDataSource
import com.dorrorel.domain.datasource.hydration.HydrationDataSource
import com.dorrorel.domain.datasource.profile.UserProfileDataSource
import com.dorrorel.domain.datasource.shoutbox.ShoutboxDataSource
import com.dorrorel.domain.datasource.shoutbox.ShoutboxDataSourceImpl
import com.dorrorel.domain.datasource.system.SystemDataSource
import com.dorrorel.domain.datasource.training.TrainingDataSource
import com.dorrorel.mapper.AlbumMapper
import com.dorrorel.domain.mapper.FacebookLoginManagerOutputMapper
import com.dorrorel.mapper.FacebookUserMapper
import com.dorrorel.domain.mapper.KeyMapper
import com.dorrorel.mapper.SubscriptionMapper
import com.dorrorel.domain.mapper.SubscriptionProductMapper
import com.dorrorel.domain.mapper.SubscriptionPurchaseMapper
import com.dorrorel.domain.mapper.VideoDetailsMapper
import com.dorrorel.mapper.VideoMapper
import com.dorrorel.domain.mapper.code.CodeMapper
import com.dorrorel.domain.mapper.code.LegacyCodeMapper
import com.dorrorel.domain.mapper.code.MarshmallowCodeMapper
import com.dorrorel.domain.security.FindSecretLogic
import com.dorrorel.domain.security.cipher.CipherLogic
import com.dorrorel.domain.security.cipher.LegacyCipherLogic
import com.dorrorel.domain.security.cipher.MarshmallowCipherLogic
import com.dorrorel.domain.usecase.ListenForGlobalActionsUseCase
import com.dorrorel.domain.usecase.auth.DeleteAccountUseCase
import com.dorrorel.domain.usecase.auth.LoginUserUseCase
import com.dorrorel.domain.usecase.auth.RegisterUserUseCase
import com.dorrorel.domain.usecase.auth.ResetPasswordUseCase
import com.dorrorel.domain.usecase.bmr.RestoreBmrDataUseCase
import com.dorrorel.domain.usecase.bmr.StoreBmrDataUseCase
import com.dorrorel.domain.usecase.bmr.StoreBmrResultUseCase
import com.dorrorel.domain.usecase.camera.CameraUseCase
import com.dorrorel.domain.usecase.camera.CapturePhotoUseCase
import com.dorrorel.domain.usecase.camera.CheckCameraPermissionUseCase
import com.dorrorel.domain.usecase.camera.CheckExternalStoragePermissionUseCase
import com.dorrorel.domain.usecase.camera.FeedImageUseCase
import com.dorrorel.domain.usecase.camera.ListenForCameraPermissionChangesUseCase
import com.dorrorel.domain.usecase.camera.ListenForExternalStoragePermissionChangesUseCase
import com.dorrorel.f.f.camera.StartCameraUseCase
import com.dorrorel.f.f.camera.StopCameraUseCase
import com.dorrorel.domain.usecase.camera.StoreImageUseCase
import com.dorrorel.domain.usecase.diet.AddIngredientToShoppingListUseCase
import com.dorrorel.domain.usecase.diet.AddMealToDietUseCase
import com.dorrorel.domain.usecase.diet.CheckIfDietConfiguredUseCase
import com.dorrorel.domain.usecase.diet.GetCartForDayUseCase
import com.dorrorel.domain.usecase.diet.GetDietForDayUseCase
import com.dorrorel.domain.usecase.diet.GetDietsUseCase
import com.dorrorel.domain.usecase.diet.GetMealDetailsUseCase
import com.dorrorel.domain.usecase.diet.GetMealsUseCase
import com.dorrorel.domain.usecase.diet.MarkCartItemAsBoughtUseCase
import com.dorrorel.domain.usecase.diet.RemoveCartItemUseCase
import com.dorrorel.domain.usecase.diet.RemoveMealFromDietUseCase
import com.dorrorel.domain.usecase.diet.SelectDietUseCase
import com.dorrorel.domain.usecase.facebook.FacebookProfileChangedUseCase
import com.dorrorel.domain.usecase.facebook.FacebookProfileChangesUseCase
import com.dorrorel.domain.usecase.facebook.FacebookProfileUseCase
import com.dorrorel.domain.usecase.facebook.GetFacebookProfileUseCase
import com.dorrorel.domain.usecase.facebook.IsFacebookUserLoggedUseCase
import com.dorrorel.domain.usecase.facebook.LogOutUserUseCase
import com.dorrorel.domain.usecase.feed.CompareFeedUseCase
import com.dorrorel.domain.usecase.feed.FeedUseCase
import com.dorrorel.domain.usecase.feed.RemoveFeedPhotosUseCase
import com.dorrorel.domain.usecase.feed.RemoveFeedUseCase
import com.dorrorel.domain.usecase.feed.RestoreApiFeedUseCase
import com.dorrorel.domain.usecase.feed.RestoreApiFeedsUseCase
import com.dorrorel.domain.usecase.feed.RestoreFeedsUseCase
import com.dorrorel.domain.usecase.feed.StoreFeedUseCase
import com.dorrorel.domain.usecase.feed.UpdateFeedUseCase
import com.dorrorel.domain.usecase.general.ClearWebPopupStatusUseCase
import com.dorrorel.domain.usecase.general.DelayedTaskUseCase
import com.dorrorel.domain.usecase.general.DisableWebPopupUseCase
import com.dorrorel.domain.usecase.general.ShouldDisplayWebPopupUseCase
import com.dorrorel.domain.usecase.hydration.HydrationAlertUseCase
import com.dorrorel.domain.usecase.hydration.ResetObsoleteHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.domain.usecase.hydration.ShouldResetObsoleteHydrationAlertUseCase
import com.dorrorel.domain.usecase.hydration.StoreHydrationAlertUseCase
import com.dorrorel.domain.usecase.hydration.UpdateHydrationAlertUseCase
import com.dorrorel.domain.usecase.live.GetLiveDetailsUseCase
import com.dorrorel.domain.usecase.newsletter.DisableNewsletterUseCase
import com.dorrorel.domain.usecase.newsletter.EnableNewsletterUseCase
import com.dorrorel.domain.usecase.newsletter.GetNewsletterSubscriberUseCase
import com.dorrorel.domain.usecase.payment.ConfirmNotConfirmedSubscriptionsUseCase
import com.dorrorel.domain.usecase.payment.GetApiSubscriptionUseCase
import com.dorrorel.domain.usecase.payment.GetSubscriptionProductsUseCase
import com.dorrorel.domain.usecase.payment.GetUpdateToPremiumSubscriptionDataUseCase
import com.dorrorel.domain.usecase.payment.HasPremiumSubscriptionUseCase
import com.dorrorel.domain.usecase.payment.HasSubscriptionUseCase
import com.dorrorel.domain.usecase.payment.IsSubscriptionSupportedUseCase
import com.dorrorel.domain.usecase.payment.ListenForSubscriptionEventsUseCase
import com.dorrorel.f.f.payment.PaymentUseCase
import com.dorrorel.domain.usecase.payment.StartBillingConnectionUseCase
import com.dorrorel.domain.usecase.payment.StopBillingConnectionUseCase
import com.dorrorel.domain.usecase.payment.ValidateSubscriptionUseCase
import com.dorrorel.domain.usecase.profile.GetUserLocalProfileUseCase
import com.dorrorel.domain.usecase.profile.GetUserProfileUseCase
import com.dorrorel.domain.usecase.profile.StoreUserProfileUseCase
import com.dorrorel.domain.usecase.report.ReportErrorUseCase
import com.dorrorel.domain.usecase.secret.DecodeSecretUseCase
import com.dorrorel.domain.usecase.secret.ShouldDecodeSecretUseCase
import com.dorrorel.domain.usecase.secret.StoreVimeoAccessTokenUseCase
import com.dorrorel.domain.usecase.shoutbox.AddShoutboxUseCase
import com.dorrorel.domain.usecase.shoutbox.GetChatUsernameUseCase
import com.dorrorel.domain.usecase.shoutbox.GetMoreShoutboxUseCase
import com.dorrorel.domain.usecase.shoutbox.GetShoutboxUseCase
import com.dorrorel.domain.usecase.shoutbox.ReportMessageUseCase
import com.dorrorel.domain.usecase.shoutbox.UpdateChatUsernameUseCase
import com.dorrorel.domain.usecase.sync.SynchronizeFeedUseCase
import com.dorrorel.domain.usecase.sync.SynchronizeHydrationUseCase
import com.dorrorel.domain.usecase.sync.SynchronizeLocalVideoProgressUseCase
import com.dorrorel.domain.usecase.training.CheckIfProgramCompletedUseCase
import com.dorrorel.domain.usecase.training.GetTrainingsInRowUseCase
import com.dorrorel.domain.usecase.training.ResetObsoleteTrainingAlertUseCase
import com.dorrorel.domain.usecase.training.RestoreTrainingAlertUseCase
import com.dorrorel.domain.usecase.training.ShouldResetObsoleteTrainingAlertUseCase
import com.dorrorel.domain.usecase.training.StoreTrainingAlertUseCase
import com.dorrorel.domain.usecase.training.TrainingAlertUseCase
import com.dorrorel.domain.usecase.training.UpdateTrainingAlertUseCase
import com.dorrorel.domain.usecase.user.StoreWelcomeVideoShownUseCase
import com.dorrorel.domain.usecase.user.UserDataUseCase
import com.dorrorel.domain.usecase.video.GetDashboardAlbumsUseCase
import com.dorrorel.domain.usecase.video.GetMyAlbumVideosUseCase
import com.dorrorel.domain.usecase.video.GetNewsVideosUseCase
import com.dorrorel.domain.usecase.video.GetUnsentVideoStatusIdUseCase
import com.dorrorel.domain.usecase.video.GetVideoDetailsUseCase
import com.dorrorel.domain.usecase.video.NotifyProgramCompletedUseCase
import com.dorrorel.domain.usecase.video.NotifyTrainingFinishedUseCase
import com.dorrorel.domain.usecase.video.RemoveUnsentVideoStatusIdUseCase
import com.dorrorel.domain.usecase.video.SetAlbumClickedUseCase
import com.dorrorel.domain.usecase.video.SetVideoProgressUseCase
import com.dorrorel.domain.usecase.video.StoreLocalVideoProgressUseCase
import com.dorrorel.domain.usecase.video.UpdateVideoProgressUseCase
import com.dorrorel.framework.camera.CameraData
import com.dorrorel.framework.facebook.FacebookData
import com.dorrorel.framework.facebook.FacebookLoginObserver
import com.dorrorel.framework.facebook.FacebookProfileDataImpl
import com.dorrorel.framework.file.FileData
import com.dorrorel.framework.firebase.FirebaseRepository
import com.dorrorel.framework.payments.PaymentsData
import com.dorrorel.framework.payments.PaymentsDataListener
import com.dorrorel.framework.preferences.SharedPreferencesData
import com.dorrorel.framework.system.SystemData
import com.dorrorel.ui.MainPresenter
import com.dorrorel.ui.about.AboutPresenter
import com.dorrorel.k.account.AccountPresenter
import com.dorrorel.ui.album.AlbumInfoPresenter
import com.dorrorel.ui.album.AlbumsPresenter
import com.dorrorel.ui.album.MyAlbumPresenter
import com.dorrorel.auth.ui.LoginPresenter
import com.dorrorel.auth.ui.RegisterPresenter
import com.dorrorel.auth.ui.ResetPasswordPresenter
import com.dorrorel.ui.bmr.BmrCalculatorPresenter
import com.dorrorel.ui.bmr.BmrResultPresenter
import com.dorrorel.comparefeed.presenter.CompareFeedPresenter
import com.dorrorel.ui.dashboard.DashboardPresenter
import com.dorrorel.diet.view.CartPresenter
import com.dorrorel.ui.diet.day.DayDietPresenter
import com.dorrorel.ui.diet.info.DietInfoPresenter
import com.dorrorel.diet.presenter.DietsPresenter
import com.dorrorel.k.m.mealdetails.MealDetailsPresenter
import com.dorrorel.diet.meals.MealsPresenter
import com.dorrorel.ui.feeddetails.FeedDetailsPresenter
import com.dorrorel.k.feeds.FeedsPresenter
import com.dorrorel.ui.form.FormPresenter
import com.dorrorel.ui.form.FormResultPresenter
import com.dorrorel.ui.form.FormStartPresenter
import com.dorrorel.ui.form.FormStepPresenter
import com.dorrorel.ui.form.FormSummaryPresenter
import com.dorrorel.ui.form.FormVideoPresenter
import com.dorrorel.ui.form.LocalProfilePresenter
import com.dorrorel.ui.help.HelpPresenter
import com.dorrorel.ui.hydration.HydrationAlertPresenter
import com.dorrorel.ui.live.LiveDetailsPresenter
import com.dorrorel.player.live.LivePlayerPresenter
import com.dorrorel.ui.live.LivePresenter
import com.dorrorel.ui.photo.camera.CameraPresenter
import com.dorrorel.photo.preview.PhotoPreviewPresenter
import com.dorrorel.k.session.VideoPlayerPresenter
import com.dorrorel.ui.premium.PremiumPresenter
import com.dorrorel.k.list.ShoutboxPresenter
import com.dorrorel.k.details.SplashPresenter
import com.dorrorel.ui.subscription.SubscriptionLogoutPresenter
import com.dorrorel.ui.subscription.SubscriptionPresenter
import com.dorrorel.ui.summary.TrainingFinishedPresenter
import com.dorrorel.ui.summary.TrainingSummaryPresenter
import com.dorrorel.ui.sync.SynchronizationPresenter
import com.dorrorel.ui.trainingalert.TrainingAlertInfoPresenter
import com.dorrorel.k.reminder.TrainingAlertPresenter
import com.dorrorel.ui.trainingalert.TrainingAlertTimePresenter
import com.dorrorel.ui.trainingreminder.TrainingReminderPresenter
import com.dorrorel.k.m.player.VideoPresenter
import com.dorrorel.notification.NotificationHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * This Application builds the app's whole object graph by hand in onCreate and hands it out
 * through DependenciesProvider. Data objects, mappers, data sources and use cases are created once
 * per onCreate and shared. Each provide method for a presenter returns a new presenter on every
 * call.
 */
class FitnessAppApplication : Application(), DependenciesProvider {
    /**
     * Only the pre-23 branch of initSecurity reads this builder, but initCore creates it on every
     * device.
     */
    private lateinit var keyPairGeneratorSpecBuilder: KeyPairGeneratorSpec.Builder
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var codeXmlResourceParser: XmlResourceParser
    private lateinit var moshi: Moshi
    private lateinit var paymentsDataListener: PaymentsDataListener
    private lateinit var purchaseUpdateSubject: PublishSubject<PurchaseUpdate>
    private lateinit var permissionsSubject: PublishSubject<PermissionStatus>
    private lateinit var facebookCallbackManager: CallbackManager

    private lateinit var sharedPreferencesData: SharedPreferencesData
    private lateinit var networkDataImpl: NetworkDataImpl
    private lateinit var vimeoData: VimeoData
    private lateinit var apiData: ApiData
    private lateinit var s3Data: S3Data
    private lateinit var paymentsData: PaymentsData
    private lateinit var facebookData: FacebookData
    private lateinit var facebookProfileDataImpl: FacebookProfileDataImpl
    private lateinit var fileData: FileData
    private lateinit var cameraData: CameraData
    private lateinit var systemData: SystemData
    private lateinit var firebaseRepository: FirebaseRepository

    private lateinit var cipherLogic: CipherLogic
    private lateinit var findSecretLogic: FindSecretLogic

    private lateinit var keyMapper: KeyMapper
    private lateinit var codeMapper: CodeMapper
    private lateinit var albumMapper: AlbumMapper
    private lateinit var videoMapper: VideoMapper
    private lateinit var videoDetailsMapper: VideoDetailsMapper
    private lateinit var subscriptionMapper: SubscriptionMapper
    private lateinit var subscriptionProductMapper: SubscriptionProductMapper
    private lateinit var facebookUserMapper: FacebookUserMapper
    private lateinit var facebookLoginManagerOutputMapper: FacebookLoginManagerOutputMapper

    private lateinit var keysDataSource: KeysDataSource
    private lateinit var authUserDataSource: AuthUserDataSource
    private lateinit var videoDataSource: VideoDataSource
    private lateinit var paymentDataSource: PaymentDataSource
    private lateinit var facebookProfileChangedDataSource: FacebookProfileChangedDataSource
    private lateinit var facebookProfileDataSource: FacebookProfileDataSource
    private lateinit var userProfileDataSource: UserProfileDataSource
    private lateinit var userDataSource: UserDataSource
    private lateinit var feedDataSource: FeedDataSource
    private lateinit var systemDataSource: SystemDataSource
    private lateinit var cameraDataSource: CameraDataSource
    private lateinit var globalDataSource: GlobalDataSource
    private lateinit var trainingDataSource: TrainingDataSource
    private lateinit var hydrationDataSource: HydrationDataSource
    private lateinit var liveDataSource: LiveDataSource
    private lateinit var localVideoStatusDataSource: LocalVideoStatusDataSource
    private lateinit var localAlbumsClickedStatusDataSource: LocalAlbumsClickedStatusDataSource
    private lateinit var bmrDataSource: BmrDataSource
    private lateinit var videoStatusDataSource: VideoStatusDataSource
    private lateinit var s3DataSource: S3DataSource
    private lateinit var mergeDataDataSource: MergeDataDataSource
    private lateinit var shoutboxDataSource: ShoutboxDataSource
    private lateinit var newsletterDataSource: NewsletterDataSource
    private lateinit var dietDataSource: DietDataSource

    private lateinit var decodeSecretUseCase: DecodeSecretUseCase
    private lateinit var storeVimeoAccessTokenUseCase: StoreVimeoAccessTokenUseCase
    private lateinit var getMyAlbumVideosUseCase: GetMyAlbumVideosUseCase
    private lateinit var setAlbumClickedUseCase: SetAlbumClickedUseCase
    private lateinit var getVideoDetailsUseCase: GetVideoDetailsUseCase
    private lateinit var startBillingConnectionUseCase: StartBillingConnectionUseCase
    private lateinit var stopBillingConnectionUseCase: StopBillingConnectionUseCase
    private lateinit var getSubscriptionProductsUseCase: GetSubscriptionProductsUseCase
    private lateinit var isSubscriptionSupportedUseCase: IsSubscriptionSupportedUseCase
    private lateinit var listenForSubscriptionEventsUseCase: ListenForSubscriptionEventsUseCase
    private lateinit var confirmNotConfirmedSubscriptionsUseCase: ConfirmNotConfirmedSubscriptionsUseCase
    private lateinit var hasPremiumSubscriptionUseCase: HasPremiumSubscriptionUseCase
    private lateinit var hasSubscriptionUseCase: HasSubscriptionUseCase
    private lateinit var validateSubscriptionUseCase: ValidateSubscriptionUseCase
    private lateinit var getFacebookProfileUseCase: GetFacebookProfileUseCase
    private lateinit var isFacebookUserLoggedUseCase: IsFacebookUserLoggedUseCase
    private lateinit var storeUserProfileUseCase: StoreUserProfileUseCase
    private lateinit var delayedTaskUseCase: DelayedTaskUseCase
    private lateinit var shouldDecodeSecretUseCase: ShouldDecodeSecretUseCase
    private lateinit var storeWelcomeVideoShownUseCase: StoreWelcomeVideoShownUseCase
    private lateinit var storeFeedUseCase: StoreFeedUseCase
    private lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase
    private lateinit var startCameraUseCase: StartCameraUseCase
    private lateinit var stopCameraUseCase: StopCameraUseCase
    private lateinit var capturePhotoUseCase: CapturePhotoUseCase
    private lateinit var storeImageUseCase: StoreImageUseCase
    private lateinit var listenForCameraPermissionChanges: ListenForCameraPermissionChangesUseCase
    private lateinit var checkExternalStoragePermissionUseCase: CheckExternalStoragePermissionUseCase
    private lateinit var listenForExternalStoragePermissionChanges: ListenForExternalStoragePermissionChangesUseCase
    private lateinit var listenForGlobalActionsUseCase: ListenForGlobalActionsUseCase
    private lateinit var storeTrainingAlertUseCase: StoreTrainingAlertUseCase
    private lateinit var updateTrainingAlertUseCase: UpdateTrainingAlertUseCase
    private lateinit var restoreTrainingAlertUseCase: RestoreTrainingAlertUseCase
    private lateinit var shouldResetObsoleteTrainingAlertUseCase: ShouldResetObsoleteTrainingAlertUseCase
    private lateinit var resetObsoleteTrainingAlertUseCase: ResetObsoleteTrainingAlertUseCase
    private lateinit var storeHydrationAlertUseCase: StoreHydrationAlertUseCase
    private lateinit var restoreHydrationAlertUseCase: RestoreHydrationAlertUseCase
    private lateinit var shouldResetObsoleteHydrationAlertUseCase: ShouldResetObsoleteHydrationAlertUseCase
    private lateinit var resetObsoleteHydrationAlertUseCase: ResetObsoleteHydrationAlertUseCase
    private lateinit var updateHydrationAlertUseCase: UpdateHydrationAlertUseCase
    private lateinit var getUserProfileUseCase: GetUserProfileUseCase
    private lateinit var getNewsletterSubscriberUseCase: GetNewsletterSubscriberUseCase
    private lateinit var enableNewsletterUseCase: EnableNewsletterUseCase
    private lateinit var disableNewsletterUseCase: DisableNewsletterUseCase
    private lateinit var getUserLocalProfileUserCase: GetUserLocalProfileUseCase
    private lateinit var getNewsVideosUseCase: GetNewsVideosUseCase
    private lateinit var getUpdateToPremiumSubscriptionDataUseCase: GetUpdateToPremiumSubscriptionDataUseCase
    private lateinit var getLiveDetailsUseCase: GetLiveDetailsUseCase
    private lateinit var getDashboardAlbumsUseCase: GetDashboardAlbumsUseCase
    private lateinit var restoreFeedsUseCase: RestoreFeedsUseCase
    private lateinit var removeFeedUseCase: RemoveFeedUseCase
    private lateinit var updateFeedUseCase: UpdateFeedUseCase
    private lateinit var removeFeedPhotosUseCase: RemoveFeedPhotosUseCase
    private lateinit var logOutUserUseCase: LogOutUserUseCase
    private lateinit var storeLocalVideoProgressUseCase: StoreLocalVideoProgressUseCase
    private lateinit var compareFeedUseCase: CompareFeedUseCase
    private lateinit var storeBmrDataUseCase: StoreBmrDataUseCase
    private lateinit var storeBmrResultUseCase: StoreBmrResultUseCase
    private lateinit var restoreBmrDataUseCase: RestoreBmrDataUseCase
    private lateinit var loginUserUseCase: LoginUserUseCase
    private lateinit var registerUserUseCase: RegisterUserUseCase
    private lateinit var resetPasswordUseCase: ResetPasswordUseCase
    private lateinit var setVideoProgressUseCase: SetVideoProgressUseCase
    private lateinit var notifyTrainingFinishedUseCase: NotifyTrainingFinishedUseCase
    private lateinit var notifyProgramCompletedUseCase: NotifyProgramCompletedUseCase
    private lateinit var updateVideoProgressUseCase: UpdateVideoProgressUseCase
    private lateinit var restoreApiFeedsUseCase: RestoreApiFeedsUseCase
    private lateinit var restoreApiFeedUseCase: RestoreApiFeedUseCase
    private lateinit var synchronizeLocalVideoProgressUseCase: SynchronizeLocalVideoProgressUseCase
    private lateinit var synchronizeFeedDataSource: SynchronizeFeedUseCase
    private lateinit var synchronizeHydrationUseCase: SynchronizeHydrationUseCase
    private lateinit var deleteAccountUseCase: DeleteAccountUseCase
    private lateinit var reportErrorUseCase: ReportErrorUseCase
    private lateinit var getShoutboxUseCase: GetShoutboxUseCase
    private lateinit var getMoreShoutboxUseCase: GetMoreShoutboxUseCase
    private lateinit var addShoutboxUseCase: AddShoutboxUseCase
    private lateinit var reportMessageUseCase: ReportMessageUseCase
    private lateinit var getChatUsernameUseCase: GetChatUsernameUseCase
    private lateinit var updateChatUsernameUseCase: UpdateChatUsernameUseCase
    private lateinit var checkIfDietConfiguredUseCase: CheckIfDietConfiguredUseCase
    private lateinit var getDietsUseCase: GetDietsUseCase
    private lateinit var selectDietUseCase: SelectDietUseCase
    private lateinit var getDietForDayUseCase: GetDietForDayUseCase
    private lateinit var getMealsUseCase: GetMealsUseCase
    private lateinit var getMealDetailsUseCase: GetMealDetailsUseCase
    private lateinit var addMealToDietUseCase: AddMealToDietUseCase
    private lateinit var addIngredientToShoppingListUseCase: AddIngredientToShoppingListUseCase
    private lateinit var getCartForDayUseCase: GetCartForDayUseCase
    private lateinit var removeCartItemUseCase: RemoveCartItemUseCase
    private lateinit var markCartItemAsBoughtUseCase: MarkCartItemAsBoughtUseCase
    private lateinit var removeMealFromDietUseCase: RemoveMealFromDietUseCase
    private lateinit var shouldDisplayWebPopupUseCase: ShouldDisplayWebPopupUseCase
    private lateinit var disableWebPopupUseCase: DisableWebPopupUseCase
    private lateinit var clearWebPopupStatusUseCase: ClearWebPopupStatusUseCase
    private lateinit var getApiSubscriptionUseCase: GetApiSubscriptionUseCase
    private lateinit var getUnsentVideoStatusIdUseCase: GetUnsentVideoStatusIdUseCase
    private lateinit var removeUnsentVideoStatusIdUseCase: RemoveUnsentVideoStatusIdUseCase
    private lateinit var getTrainingsInRowUseCase: GetTrainingsInRowUseCase
    private lateinit var checkIfProgramCompletedUseCase: CheckIfProgramCompletedUseCase

    private fun initData() {
        // SharedPreferencesData gets a PublishSubject of its own, not shared with any other
        // object. It must exist before NetworkDataImpl, which takes it.
        sharedPreferencesData = SharedPreferencesData(sharedPreferences, PublishSubject.create(), moshi)
        networkDataImpl = NetworkDataImpl(moshi, sharedPreferencesData, this)
        // The Vimeo, API and S3 clients all come from one NetworkDataImpl, which is built with the
        // shared Moshi and preferences.
        vimeoData = networkDataImpl.createVimeoData()
        apiData = networkDataImpl.createApiData()
        s3Data = networkDataImpl.createS3Data()
        // PaymentsData is the only object here that receives purchaseUpdateSubject and
        // paymentsDataListener. Its billingClient is nullable; provideBillingClient checks it.
        paymentsData = PaymentsData(this, purchaseUpdateSubject, paymentsDataListener)
        facebookData = FacebookData()
        facebookProfileDataImpl = FacebookProfileDataImpl(moshi, facebookCallbackManager)
        val contentResolver = this.contentResolver
        // FileData gets its own PublishSubject, separate from the subjects built in initCore.
        fileData = FileData(PublishSubject.create(), contentResolver, this)
        cameraData = CameraData()
        // SystemData and every caller of providePermissionsSubject share this one
        // permissionsSubject. A PublishSubject delivers only the items emitted after a subscriber
        // attaches; earlier items are not replayed.
        systemData = SystemData(this, permissionsSubject)
        // Firebase.firestore returns the default FirebaseFirestore instance, which needs the
        // default FirebaseApp to be initialized before this point.
        firebaseRepository = FirebaseRepository(Firebase.firestore)
    }

    /**
     * keysDataSource combines the preferences store with keyMapper and codeMapper, so initMappers
     * must run before this. PaymentDataSource gets its own SubscriptionPurchaseMapper, which wraps
     * the shared subscriptionMapper.
     */
    private fun initDataSources() {
        keysDataSource = KeysDataSource(sharedPreferencesData, keyMapper, codeMapper)
        authUserDataSource = AuthUserDataSourceImpl(apiData, sharedPreferencesData)
        videoDataSource = VideoDataSource(vimeoData, albumMapper, videoMapper, videoDetailsMapper)
        paymentDataSource = PaymentDataSource(
            paymentsData,
            subscriptionProductMapper,
            subscriptionMapper,
            SubscriptionPurchaseMapper(subscriptionMapper),
            apiData
        )
        facebookProfileChangedDataSource = FacebookProfileChangedDataSource(facebookData)
        facebookProfileDataSource = FacebookProfileDataSource(
            facebookProfileDataImpl,
            facebookUserMapper,
            facebookLoginManagerOutputMapper
        )
        userDataSource = UserDataSource(sharedPreferencesData)
        userProfileDataSource = UserProfileDataSource(apiData, sharedPreferencesData)
        feedDataSource = FeedDataSourceImpl(moshi, sharedPreferencesData, fileData, apiData)
        cameraDataSource = CameraDataSource(cameraData, fileData)
        liveDataSource = LiveDataSource(vimeoData)
        systemDataSource = SystemDataSource(systemData)
        globalDataSource = GlobalDataSourceImpl(sharedPreferencesData, fileData)
        // TrainingDataSource gets its own PublishSubject, separate from those built in initCore.
        trainingDataSource = TrainingDataSource(sharedPreferencesData, moshi, apiData, PublishSubject.create())
        hydrationDataSource = HydrationDataSource(sharedPreferencesData, apiData, moshi)
        localVideoStatusDataSource = LocalVideoStatusDataSource(sharedPreferencesData)
        localAlbumsClickedStatusDataSource = LocalAlbumsClickedStatusDataSourceImpl(sharedPreferencesData)
        bmrDataSource = BmrDataSource(sharedPreferencesData, apiData, moshi)
        videoStatusDataSource = VideoStatusDataSourceImpl(apiData, sharedPreferencesData)
        s3DataSource = S3DataSourceImpl(s3Data)
        mergeDataDataSource = MergeDataDataSourceImpl(moshi, apiData)
        shoutboxDataSource = ShoutboxDataSourceImpl(firebaseRepository, apiData)
        newsletterDataSource = NewsletterDataSourceImpl(apiData)
        dietDataSource = DietDataSourceImpl(apiData)
    }

    /**
     * The order is fixed by what each step reads. initCore builds the preferences, Moshi, subjects
     * and builders that initData and initSecurity take. initMappers needs cipherLogic from
     * initSecurity. initDataSources needs both the data objects and the mappers. initUseCases
     * needs the data sources and findSecretLogic. Reading a lateinit field before its step has run
     * throws UninitializedPropertyAccessException.
     */
    private fun initDependencies() {
        initCore()
        initData()
        initSecurity()
        initMappers()
        initDataSources()
        initUseCases()
    }

    private fun initSecurity() {
        // API 23 is the cut-off for both cipherLogic and codeMapper, so on a given device both
        // come from the same branch, Marshmallow or Legacy. KeyMapper and KeysDataSource each
        // receive one of the pair, so changing the level in only one place would pair a
        // Marshmallow class with a Legacy one.
        cipherLogic = if (Build.VERSION.SDK_INT >= 23) {
            MarshmallowCipherLogic()
        } else {
            LegacyCipherLogic(keyPairGeneratorSpecBuilder)
        }
        // FindSecretLogic takes the parser opened in initCore.
        findSecretLogic = FindSecretLogic(codeXmlResourceParser)
    }

    private fun initMappers() {
        keyMapper = KeyMapper(cipherLogic)
        // Uses the same API level as the cipherLogic choice in initSecurity; see there.
        codeMapper = if (Build.VERSION.SDK_INT >= 23) {
            MarshmallowCodeMapper(moshi)
        } else {
            LegacyCodeMapper(moshi)
        }
        albumMapper = AlbumMapper()
        videoMapper = VideoMapper()
        videoDetailsMapper = VideoDetailsMapper()
        subscriptionMapper = SubscriptionMapper()
        subscriptionProductMapper = SubscriptionProductMapper()
        SubscriptionPurchaseMapper(subscriptionMapper)
        facebookUserMapper = FacebookUserMapper()
        facebookLoginManagerOutputMapper = FacebookLoginManagerOutputMapper()
    }

    /**
     * Two channels, training and hydration, get their names from string resources and fixed
     * English descriptions. All remaining arguments are the same for both.
     */
    private fun createNotificationChannels() {
        NotificationHelper.createNotificationChannel(
            this,
            3,
            false,
            getString(R.string.app_notification_channel_training),
            "FitnessApp training notification channel."
        )
        NotificationHelper.createNotificationChannel(
            this,
            3,
            false,
            getString(R.string.app_notification_channel_hydration),
            "FitnessApp hydration notification channel."
        )
    }

    private fun initCore() {
        keyPairGeneratorSpecBuilder = KeyPairGeneratorSpec.Builder(this)
        // The name "fa" selects the app's preference file. Changing it opens a different, empty
        // file, and values stored earlier are no longer read.
        sharedPreferences = this.getSharedPreferences(
            "fa",
            Context.MODE_PRIVATE
        )
        // An XmlResourceParser is a forward-only cursor over the compiled resource. This one stays
        // open for the app's lifetime, and its only reader is FindSecretLogic in initSecurity. A
        // second pass over the resource needs a new parser from resources.getXml.
        codeXmlResourceParser = resources.getXml(R.drawable.vector_ic_arrow_big)
        // KotlinJsonAdapterFactory maps Kotlin classes by reflection. Date fields are read and
        // written as RFC 3339 strings, and nullSafe maps a JSON null to a null Date and back
        // without reaching the adapter. This one Moshi instance is shared by the preferences,
        // network, Facebook profile, feed, training, hydration, BMR, code mapper and merge
        // objects, so an adapter added here applies to all of them.
        moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .build()
        paymentsDataListener = PaymentsDataListener()
        facebookCallbackManager = CallbackManager.Factory.create()
        purchaseUpdateSubject = PublishSubject.create()
        permissionsSubject = PublishSubject.create()
        // The anonymous listener overrides nothing, so it relies on every Listener member having a
        // default body. It is set on the instance returned by getInstance once per onCreate.
        FacebookLoginObserver.getInstance().setListener(object : FacebookLoginObserver.Listener {})
    }

    /**
     * Each use case here is one shared instance. Most take keysDataSource, so initDataSources must
     * have run first. decodeSecretUseCase also needs findSecretLogic from initSecurity.
     */
    private fun initUseCases() {
        decodeSecretUseCase = DecodeSecretUseCase(findSecretLogic)
        storeVimeoAccessTokenUseCase = StoreVimeoAccessTokenUseCase(keysDataSource)
        getMyAlbumVideosUseCase = GetMyAlbumVideosUseCase(videoDataSource, keysDataSource, videoStatusDataSource, trainingDataSource)
        setAlbumClickedUseCase = SetAlbumClickedUseCase(localAlbumsClickedStatusDataSource)
        getVideoDetailsUseCase = GetVideoDetailsUseCase(videoDataSource, keysDataSource)
        startBillingConnectionUseCase = StartBillingConnectionUseCase(paymentDataSource)
        stopBillingConnectionUseCase = StopBillingConnectionUseCase(paymentDataSource)
        getSubscriptionProductsUseCase = GetSubscriptionProductsUseCase(paymentDataSource)
        isSubscriptionSupportedUseCase = IsSubscriptionSupportedUseCase(paymentDataSource)
        listenForSubscriptionEventsUseCase = ListenForSubscriptionEventsUseCase(paymentDataSource)
        confirmNotConfirmedSubscriptionsUseCase = ConfirmNotConfirmedSubscriptionsUseCase(paymentDataSource)
        PaymentUseCase(paymentDataSource)
        hasPremiumSubscriptionUseCase = HasPremiumSubscriptionUseCase(paymentDataSource)
        hasSubscriptionUseCase = HasSubscriptionUseCase(paymentDataSource)
        validateSubscriptionUseCase = ValidateSubscriptionUseCase(keysDataSource, paymentDataSource, userProfileDataSource)
        FacebookProfileChangedUseCase(facebookProfileChangedDataSource)
        FacebookProfileChangedUseCase(facebookProfileChangedDataSource)
        getFacebookProfileUseCase = GetFacebookProfileUseCase(facebookProfileDataSource)
        isFacebookUserLoggedUseCase = IsFacebookUserLoggedUseCase(facebookProfileDataSource)
        FacebookProfileUseCase(facebookProfileDataSource)
        FacebookProfileChangesUseCase(facebookProfileChangedDataSource)
        storeUserProfileUseCase = StoreUserProfileUseCase(keysDataSource, sharedPreferencesData, userProfileDataSource)
        delayedTaskUseCase = DelayedTaskUseCase()
        shouldDecodeSecretUseCase = ShouldDecodeSecretUseCase(keysDataSource)
        UserDataUseCase(userDataSource)
        storeWelcomeVideoShownUseCase = StoreWelcomeVideoShownUseCase(userDataSource)
        storeFeedUseCase = StoreFeedUseCase(feedDataSource, keysDataSource)
        checkCameraPermissionUseCase = CheckCameraPermissionUseCase(systemDataSource)
        startCameraUseCase = StartCameraUseCase(cameraDataSource)
        stopCameraUseCase = StopCameraUseCase(cameraDataSource)
        capturePhotoUseCase = CapturePhotoUseCase(cameraDataSource)
        storeImageUseCase = StoreImageUseCase(feedDataSource, keysDataSource, s3DataSource)
        CameraUseCase(cameraDataSource)
        FeedImageUseCase(feedDataSource, keysDataSource)
        listenForCameraPermissionChanges = ListenForCameraPermissionChangesUseCase(systemDataSource)
        checkExternalStoragePermissionUseCase = CheckExternalStoragePermissionUseCase(systemDataSource)
        listenForExternalStoragePermissionChanges = ListenForExternalStoragePermissionChangesUseCase(systemDataSource)
        listenForGlobalActionsUseCase = ListenForGlobalActionsUseCase(globalDataSource)
        storeTrainingAlertUseCase = StoreTrainingAlertUseCase(keysDataSource, trainingDataSource)
        updateTrainingAlertUseCase = UpdateTrainingAlertUseCase(keysDataSource, trainingDataSource)
        restoreTrainingAlertUseCase = RestoreTrainingAlertUseCase(keysDataSource, trainingDataSource)
        shouldResetObsoleteTrainingAlertUseCase = ShouldResetObsoleteTrainingAlertUseCase(trainingDataSource)
        resetObsoleteTrainingAlertUseCase = ResetObsoleteTrainingAlertUseCase(trainingDataSource)
        TrainingAlertUseCase(trainingDataSource)
        storeHydrationAlertUseCase = StoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        restoreHydrationAlertUseCase = RestoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        shouldResetObsoleteHydrationAlertUseCase = ShouldResetObsoleteHydrationAlertUseCase(hydrationDataSource)
        resetObsoleteHydrationAlertUseCase = ResetObsoleteHydrationAlertUseCase(hydrationDataSource)
        HydrationAlertUseCase(hydrationDataSource)
        updateHydrationAlertUseCase = UpdateHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        getUserProfileUseCase = GetUserProfileUseCase(keysDataSource, userProfileDataSource, sharedPreferencesData)
        getNewsletterSubscriberUseCase = GetNewsletterSubscriberUseCase(sharedPreferencesData)
        enableNewsletterUseCase = EnableNewsletterUseCase(keysDataSource, sharedPreferencesData, newsletterDataSource)
        disableNewsletterUseCase = DisableNewsletterUseCase(keysDataSource, sharedPreferencesData, newsletterDataSource)
        getUserLocalProfileUserCase = GetUserLocalProfileUseCase(userProfileDataSource)
        getNewsVideosUseCase = GetNewsVideosUseCase(videoDataSource, keysDataSource)
        getUpdateToPremiumSubscriptionDataUseCase = GetUpdateToPremiumSubscriptionDataUseCase(paymentDataSource)
        getLiveDetailsUseCase = GetLiveDetailsUseCase(liveDataSource, videoDataSource, keysDataSource)
        getDashboardAlbumsUseCase = GetDashboardAlbumsUseCase(
            videoDataSource,
            localAlbumsClickedStatusDataSource,
            videoStatusDataSource,
            keysDataSource
        )
        restoreFeedsUseCase = RestoreFeedsUseCase(feedDataSource)
        removeFeedUseCase = RemoveFeedUseCase(feedDataSource, keysDataSource)
        updateFeedUseCase = UpdateFeedUseCase(feedDataSource, keysDataSource)
        removeFeedPhotosUseCase = RemoveFeedPhotosUseCase(keysDataSource, feedDataSource)
        logOutUserUseCase = LogOutUserUseCase(authUserDataSource)
        storeLocalVideoProgressUseCase = StoreLocalVideoProgressUseCase(localVideoStatusDataSource)
        compareFeedUseCase = CompareFeedUseCase(keysDataSource, feedDataSource)
        FeedUseCase(feedDataSource)
        storeBmrDataUseCase = StoreBmrDataUseCase(bmrDataSource)
        storeBmrResultUseCase = StoreBmrResultUseCase(keysDataSource, bmrDataSource)
        restoreBmrDataUseCase = RestoreBmrDataUseCase(bmrDataSource)
        loginUserUseCase = LoginUserUseCase(keysDataSource, authUserDataSource)
        registerUserUseCase = RegisterUserUseCase(authUserDataSource)
        resetPasswordUseCase = ResetPasswordUseCase(authUserDataSource)
        setVideoProgressUseCase = SetVideoProgressUseCase(videoStatusDataSource, keysDataSource)
        notifyTrainingFinishedUseCase = NotifyTrainingFinishedUseCase(videoStatusDataSource)
        notifyProgramCompletedUseCase = NotifyProgramCompletedUseCase(videoStatusDataSource)
        updateVideoProgressUseCase = UpdateVideoProgressUseCase(videoStatusDataSource, keysDataSource, sharedPreferencesData)
        restoreApiFeedsUseCase = RestoreApiFeedsUseCase(feedDataSource, keysDataSource)
        restoreApiFeedUseCase = RestoreApiFeedUseCase(feedDataSource, keysDataSource)
        synchronizeLocalVideoProgressUseCase = SynchronizeLocalVideoProgressUseCase(
            keysDataSource,
            mergeDataDataSource,
            localVideoStatusDataSource
        )
        synchronizeFeedDataSource = SynchronizeFeedUseCase(keysDataSource, mergeDataDataSource, feedDataSource, s3DataSource)
        synchronizeHydrationUseCase = SynchronizeHydrationUseCase(keysDataSource, mergeDataDataSource, hydrationDataSource)
        deleteAccountUseCase = DeleteAccountUseCase(keysDataSource, sharedPreferencesData, authUserDataSource)
        reportErrorUseCase = ReportErrorUseCase(keysDataSource, userProfileDataSource, videoStatusDataSource, trainingDataSource)
        getShoutboxUseCase = GetShoutboxUseCase(shoutboxDataSource)
        getMoreShoutboxUseCase = GetMoreShoutboxUseCase(shoutboxDataSource)
        addShoutboxUseCase = AddShoutboxUseCase(keysDataSource, shoutboxDataSource)
        reportMessageUseCase = ReportMessageUseCase(keysDataSource, shoutboxDataSource)
        getChatUsernameUseCase = GetChatUsernameUseCase(keysDataSource, shoutboxDataSource)
        updateChatUsernameUseCase = UpdateChatUsernameUseCase(keysDataSource, shoutboxDataSource)
        checkIfDietConfiguredUseCase = CheckIfDietConfiguredUseCase(keysDataSource, dietDataSource)
        getDietsUseCase = GetDietsUseCase(keysDataSource, dietDataSource)
        selectDietUseCase = SelectDietUseCase(keysDataSource, dietDataSource)
        getDietForDayUseCase = GetDietForDayUseCase(keysDataSource, dietDataSource)
        getMealsUseCase = GetMealsUseCase(keysDataSource, dietDataSource)
        getMealDetailsUseCase = GetMealDetailsUseCase(keysDataSource, dietDataSource)
        addMealToDietUseCase = AddMealToDietUseCase(keysDataSource, dietDataSource)
        addIngredientToShoppingListUseCase = AddIngredientToShoppingListUseCase(keysDataSource, dietDataSource)
        getCartForDayUseCase = GetCartForDayUseCase(keysDataSource, dietDataSource)
        removeCartItemUseCase = RemoveCartItemUseCase(keysDataSource, dietDataSource)
        markCartItemAsBoughtUseCase = MarkCartItemAsBoughtUseCase(keysDataSource, dietDataSource)
        removeMealFromDietUseCase = RemoveMealFromDietUseCase(keysDataSource, dietDataSource)
        shouldDisplayWebPopupUseCase = ShouldDisplayWebPopupUseCase(userProfileDataSource)
        disableWebPopupUseCase = DisableWebPopupUseCase(userProfileDataSource)
        clearWebPopupStatusUseCase = ClearWebPopupStatusUseCase(userProfileDataSource)
        getApiSubscriptionUseCase = GetApiSubscriptionUseCase(keysDataSource, paymentDataSource)
        getUnsentVideoStatusIdUseCase = GetUnsentVideoStatusIdUseCase(videoStatusDataSource)
        removeUnsentVideoStatusIdUseCase = RemoveUnsentVideoStatusIdUseCase(videoStatusDataSource)
        getTrainingsInRowUseCase = GetTrainingsInRowUseCase(keysDataSource, trainingDataSource)
        checkIfProgramCompletedUseCase = CheckIfProgramCompletedUseCase(keysDataSource, trainingDataSource)
    }

    /**
     * Presenters are not cached. Every call builds a fresh one around the shared use cases, so two
     * callers never share presenter state.
     */
    override fun provideFeedDetailsPresenter(): FeedDetailsPresenter =
        FeedDetailsPresenter(
            removeFeedUseCase,
            removeFeedPhotosUseCase,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    /**
     * Returns the same CallbackManager held by FacebookProfileDataImpl. A new one created here
     * would be unrelated to the instance that object holds.
     */
    override fun provideFacebookCallbackManager(): CallbackManager = facebookCallbackManager

    override fun provideDietInfoPresenter(): DietInfoPresenter = DietInfoPresenter()

    override fun provideVideoPresenter(): VideoPresenter =
        VideoPresenter(getVideoDetailsUseCase, getUserProfileUseCase, restoreFeedsUseCase)

    override fun providePhotoPreviewPresenter(): PhotoPreviewPresenter =
        PhotoPreviewPresenter(
            restoreApiFeedUseCase,
            storeImageUseCase,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    override fun provideTrainingReminderPresenter(): TrainingReminderPresenter =
        TrainingReminderPresenter(restoreTrainingAlertUseCase, hasSubscriptionUseCase)

    override fun providePremiumPresenter(): PremiumPresenter =
        PremiumPresenter(
            startBillingConnectionUseCase,
            stopBillingConnectionUseCase,
            listenForSubscriptionEventsUseCase,
            confirmNotConfirmedSubscriptionsUseCase,
            hasPremiumSubscriptionUseCase,
            getSubscriptionProductsUseCase,
            getUpdateToPremiumSubscriptionDataUseCase
        )

    /**
     * Throws IllegalArgumentException with this message while paymentsData.billingClient is null.
     */
    override fun provideBillingClient(): BillingClient =
        requireNotNull(paymentsData.billingClient) { "Billing client not initialized" }

    override fun provideLocalProfilePresenter(): LocalProfilePresenter =
        LocalProfilePresenter(getUserLocalProfileUserCase)

    override fun providePermissionsSubject(): PublishSubject<PermissionStatus> = permissionsSubject

    override fun provideDietsPresenter(): DietsPresenter = DietsPresenter(getDietsUseCase, selectDietUseCase)

    override fun provideFormVideoPresenter(): FormVideoPresenter = FormVideoPresenter(getVideoDetailsUseCase)

    override fun provideFeedsPresenter(): FeedsPresenter =
        FeedsPresenter(restoreFeedsUseCase, restoreApiFeedsUseCase, hasSubscriptionUseCase)

    override fun provideAlbumInfoPresenter(): AlbumInfoPresenter = AlbumInfoPresenter()

    override fun provideTrainingSummaryPresenter(): TrainingSummaryPresenter =
        TrainingSummaryPresenter(getTrainingsInRowUseCase, checkIfProgramCompletedUseCase, notifyProgramCompletedUseCase)

    override fun provideAccountPresenter(): AccountPresenter =
        AccountPresenter(
            isFacebookUserLoggedUseCase,
            logOutUserUseCase,
            loginUserUseCase,
            getFacebookProfileUseCase,
            deleteAccountUseCase,
            reportErrorUseCase,
            getNewsletterSubscriberUseCase,
            enableNewsletterUseCase,
            disableNewsletterUseCase,
            getApiSubscriptionUseCase
        )

    override fun provideDashboardPresenter(): DashboardPresenter =
        DashboardPresenter(
            getUserProfileUseCase,
            getNewsVideosUseCase,
            getDashboardAlbumsUseCase,
            storeWelcomeVideoShownUseCase,
            shouldResetObsoleteTrainingAlertUseCase,
            resetObsoleteTrainingAlertUseCase,
            restoreTrainingAlertUseCase,
            shouldResetObsoleteHydrationAlertUseCase,
            resetObsoleteHydrationAlertUseCase,
            restoreHydrationAlertUseCase,
            startBillingConnectionUseCase,
            stopBillingConnectionUseCase,
            validateSubscriptionUseCase,
            shouldDisplayWebPopupUseCase,
            disableWebPopupUseCase
        )

    override fun provideMainPresenter(): MainPresenter =
        MainPresenter(listenForGlobalActionsUseCase, checkIfDietConfiguredUseCase, clearWebPopupStatusUseCase)

    override fun provideFormStartPresenter(): FormStartPresenter = FormStartPresenter()

    override fun provideRegisterPresenter(): RegisterPresenter = RegisterPresenter(registerUserUseCase)

    override fun provideSubscriptionPresenter(): SubscriptionPresenter =
        SubscriptionPresenter(
            startBillingConnectionUseCase,
            stopBillingConnectionUseCase,
            getSubscriptionProductsUseCase,
            isSubscriptionSupportedUseCase,
            listenForSubscriptionEventsUseCase,
            confirmNotConfirmedSubscriptionsUseCase,
            hasSubscriptionUseCase,
            getUserProfileUseCase,
            validateSubscriptionUseCase,
            restoreFeedsUseCase
        )

    override fun provideTrainingAlertInfoPresenter(): TrainingAlertInfoPresenter = TrainingAlertInfoPresenter()

    override fun provideMyAlbumPresenter(): MyAlbumPresenter =
        MyAlbumPresenter(getMyAlbumVideosUseCase, delayedTaskUseCase, setAlbumClickedUseCase)

    override fun provideAboutPresenter(): AboutPresenter = AboutPresenter()

    override fun provideMealDetailsPresenter(): MealDetailsPresenter =
        MealDetailsPresenter(getMealDetailsUseCase, addMealToDietUseCase, addIngredientToShoppingListUseCase)

    override fun provideBmrResultPresenter(): BmrResultPresenter = BmrResultPresenter(restoreBmrDataUseCase)

    override fun provideMealsPresenter(): MealsPresenter = MealsPresenter(getMealsUseCase)

    override fun provideSynchronizationPresenter(): SynchronizationPresenter =
        SynchronizationPresenter(
            synchronizeLocalVideoProgressUseCase,
            synchronizeHydrationUseCase,
            synchronizeFeedDataSource,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    override fun provideBmrCalculatorPresenter(): BmrCalculatorPresenter =
        BmrCalculatorPresenter(storeBmrDataUseCase, storeBmrResultUseCase)

    override fun provideHydrationAlertPresenter(): HydrationAlertPresenter =
        HydrationAlertPresenter(storeHydrationAlertUseCase, restoreHydrationAlertUseCase, updateHydrationAlertUseCase)

    override fun provideVideoPlayerPresenter(): VideoPlayerPresenter =
        VideoPlayerPresenter(
            getVideoDetailsUseCase,
            storeLocalVideoProgressUseCase,
            setVideoProgressUseCase,
            updateVideoProgressUseCase,
            reportErrorUseCase,
            notifyTrainingFinishedUseCase
        )

    override fun provideLiveDetailsPresenter(): LiveDetailsPresenter = LiveDetailsPresenter(getLiveDetailsUseCase)

    override fun provideHelpPresenter(): HelpPresenter = HelpPresenter()

    override fun provideLoginPresenter(): LoginPresenter =
        LoginPresenter(
            startBillingConnectionUseCase,
            stopBillingConnectionUseCase,
            loginUserUseCase,
            getFacebookProfileUseCase,
            getUserProfileUseCase,
            restoreFeedsUseCase,
            validateSubscriptionUseCase,
            getUnsentVideoStatusIdUseCase,
            removeUnsentVideoStatusIdUseCase,
            updateVideoProgressUseCase
        )

    override fun provideCompareFeedPresenter(): CompareFeedPresenter =
        CompareFeedPresenter(compareFeedUseCase, isFacebookUserLoggedUseCase, loginUserUseCase, getFacebookProfileUseCase)

    override fun provideCameraPresenter(): CameraPresenter =
        CameraPresenter(
            startCameraUseCase,
            stopCameraUseCase,
            capturePhotoUseCase,
            checkCameraPermissionUseCase,
            listenForCameraPermissionChanges,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    override fun provideTrainingAlertTimePresenter(): TrainingAlertTimePresenter = TrainingAlertTimePresenter()

    override fun provideAlbumsPresenter(): AlbumsPresenter = AlbumsPresenter()

    /**
     * Unlike provideRestoreTrainingAlertUseCase, this method builds a new
     * RestoreHydrationAlertUseCase on each call. It uses the same keysDataSource and
     * hydrationDataSource as the restoreHydrationAlertUseCase field.
     */
    override fun provideRestoreHydrationAlertUseCase(): RestoreHydrationAlertUseCase =
        RestoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)

    override fun provideFormStepPresenter(): FormStepPresenter = FormStepPresenter()

    override fun provideTrainingFinishedPresenter(): TrainingFinishedPresenter = TrainingFinishedPresenter()

    override fun provideSubscriptionLogoutPresenter(): SubscriptionLogoutPresenter =
        SubscriptionLogoutPresenter(logOutUserUseCase, reportErrorUseCase)

    override fun provideTrainingAlertPresenter(): TrainingAlertPresenter =
        TrainingAlertPresenter(storeTrainingAlertUseCase, updateTrainingAlertUseCase, getUserProfileUseCase)

    /**
     * The steps run in this order: the Picasso singleton first, then the object graph, then the
     * notification channels. The channels are created again on every launch.
     */
    override fun onCreate() {
        super.onCreate()
        val builder = Picasso.Builder(baseContext)
            .c(false)
            .downloader(OkHttp3Downloader(baseContext))
        // The lambda prints the stack trace of the exception it is given and ignores its other two
        // arguments.
        builder.d { _, _, exception -> exception.printStackTrace() }
        val picasso = builder.build()
        // setSingletonInstance throws IllegalStateException if Picasso already has a singleton,
        // including the default one created on first access. This call must therefore stay ahead
        // of any image load.
        Picasso.setSingletonInstance(picasso)
        // Every provide method reads fields set in this call, so none of them may run before
        // onCreate reaches it. Application.onCreate runs before any activity, service or receiver
        // of the app is created.
        initDependencies()
        createNotificationChannels()
    }

    override fun provideFormPresenter(): FormPresenter =
        FormPresenter(storeFeedUseCase, updateFeedUseCase, storeUserProfileUseCase)

    override fun provideShoutboxPresenter(): ShoutboxPresenter =
        ShoutboxPresenter(
            getShoutboxUseCase,
            getMoreShoutboxUseCase,
            addShoutboxUseCase,
            reportMessageUseCase,
            getChatUsernameUseCase,
            updateChatUsernameUseCase,
            getUserProfileUseCase
        )

    /**
     * Returns the single instance that the dashboard and training reminder presenters also hold.
     */
    override fun provideRestoreTrainingAlertUseCase(): RestoreTrainingAlertUseCase = restoreTrainingAlertUseCase

    override fun provideResetPasswordPresenter(): ResetPasswordPresenter = ResetPasswordPresenter(resetPasswordUseCase)

    override fun provideLivePlayerPresenter(): LivePlayerPresenter = LivePlayerPresenter()

    override fun provideCartPresenter(): CartPresenter =
        CartPresenter(getCartForDayUseCase, removeCartItemUseCase, markCartItemAsBoughtUseCase)

    override fun provideFormSummaryPresenter(): FormSummaryPresenter = FormSummaryPresenter()

    override fun provideLivePresenter(): LivePresenter =
        LivePresenter(hasPremiumSubscriptionUseCase, startBillingConnectionUseCase, stopBillingConnectionUseCase)

    override fun provideDayDietPresenter(): DayDietPresenter =
        DayDietPresenter(getDietForDayUseCase, removeMealFromDietUseCase)

    override fun provideSplashPresenter(): SplashPresenter =
        SplashPresenter(
            startBillingConnectionUseCase,
            stopBillingConnectionUseCase,
            decodeSecretUseCase,
            storeVimeoAccessTokenUseCase,
            delayedTaskUseCase,
            shouldDecodeSecretUseCase,
            getUserProfileUseCase,
            restoreFeedsUseCase,
            validateSubscriptionUseCase
        )

    override fun provideFormResultPresenter(): FormResultPresenter = FormResultPresenter()
}

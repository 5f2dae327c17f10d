/*
 * Builds the app's whole object graph once, when the process starts, and hands out screen
 * presenters and a few shared objects through the DependenciesProvider methods. onCreate first
 * installs a global Picasso instance. initDependencies then fills the lateinit fields in layers:
 * raw platform objects and one shared Moshi, then wrappers for preferences, network, billing,
 * files, camera, Facebook and Firestore, then the cipher and mappers, then data sources, and last
 * the use cases. Each layer reads only fields set by earlier layers, so the call order inside
 * initDependencies is what keeps every lateinit read valid. Use cases are created once and shared,
 * while each presenter provide method builds a new presenter from them on every call.
 */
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
import com.dorrorel.data.model.PermissionResult
import com.dorrorel.data.model.SubscriptionEvent as PurchaseUpdate
import com.dorrorel.data.network.ApiService as ApiData
import com.dorrorel.data.network.ApiClient as NetworkDataImpl
import com.dorrorel.data.network.S3UploadService as S3Data
import com.dorrorel.data.network.VimeoService as VimeoData
import com.dorrorel.repository.AuthRepository as AuthUserDataSource
import com.dorrorel.repository.AuthRepositoryImpl as AuthUserDataSourceImpl
import com.dorrorel.repository.DietRepository as DietDataSource
import com.dorrorel.repository.DietRepositoryImpl as DietDataSourceImpl
import com.dorrorel.repository.FeedRepository as FeedDataSource
import com.dorrorel.repository.FeedRepositoryImpl as FeedDataSourceImpl
import com.dorrorel.repository.PreferencesSource as GlobalDataSource
import com.dorrorel.repository.CombinedPreferencesSource as GlobalDataSourceImpl
import com.dorrorel.repository.TokenRepositoryImpl as KeysDataSource
import com.dorrorel.repository.LiveDetailsRepositoryImpl as LiveDataSource
import com.dorrorel.repository.ClickRepository as LocalAlbumsClickedStatusDataSource
import com.dorrorel.repository.ClickRepositoryImpl as LocalAlbumsClickedStatusDataSourceImpl
import com.dorrorel.repository.LocalVideoStatusRepositoryImpl as LocalVideoStatusDataSource
import com.dorrorel.repository.SyncRepository as MergeDataDataSource
import com.dorrorel.repository.SyncServiceImpl as MergeDataDataSourceImpl
import com.dorrorel.repository.AuthorizedApi as NewsletterDataSource
import com.dorrorel.repository.AuthorizedApiImpl as NewsletterDataSourceImpl
import com.dorrorel.repository.PaymentServiceImpl as PaymentDataSource
import com.dorrorel.repository.UploadService as S3DataSource
import com.dorrorel.repository.S3UploadRepository as S3DataSourceImpl
import com.dorrorel.repository.SettingsRepositoryImpl as UserDataSource
import com.dorrorel.repository.VimeoRepositoryImpl as VideoDataSource
import com.dorrorel.repository.DietLocalStore as VideoStatusDataSource
import com.dorrorel.repository.VideoStatusRepositoryImpl as VideoStatusDataSourceImpl
import com.dorrorel.remote.nutrition.NutritionServiceImpl as BmrDataSource
import com.dorrorel.camera2.CameraGatewayImpl as CameraDataSource
import com.dorrorel.facebook2.FacebookProfileTrackerImpl as FacebookProfileChangedDataSource
import com.dorrorel.facebook2.FacebookProfileRepositoryImpl as FacebookProfileDataSource
import com.dorrorel.hydration.HydrationRepositoryImpl as HydrationDataSource
import com.dorrorel.f.b.profile.ProfileRepositoryImpl as UserProfileDataSource
import com.dorrorel.chat.ChatRepository as ShoutboxDataSource
import com.dorrorel.chat.ChatRepositoryImpl as ShoutboxDataSourceImpl
import com.dorrorel.f.b.permission.PermissionRepositoryImpl as SystemDataSource
import com.dorrorel.f.b.training.TrainingRepositoryImpl as TrainingDataSource
import com.dorrorel.mapper.AlbumMapper
import com.dorrorel.mapper.AlbumMapper2
import com.dorrorel.mapper.ReservedMapper as FacebookLoginManagerOutputMapper
import com.dorrorel.mapper.FacebookUserMapper
import com.dorrorel.mapper.CipherGateway as KeyMapper
import com.dorrorel.mapper.SubscriptionMapper
import com.dorrorel.mapper.SkuDetailsMapper as SubscriptionProductMapper
import com.dorrorel.mapper.PurchaseEventMapper as SubscriptionPurchaseMapper
import com.dorrorel.mapper.VideoMapper
import com.dorrorel.mapper.codec.CodeCodec as CodeMapper
import com.dorrorel.mapper.codec.AsymmetricCodeCodec as LegacyCodeMapper
import com.dorrorel.mapper.codec.SymmetricCodeCodec as MarshmallowCodeMapper
import com.dorrorel.vector.PathDataReader as FindSecretLogic
import com.dorrorel.security.TextCipher as CipherLogic
import com.dorrorel.security.RsaKeyStoreCipher as LegacyCipherLogic
import com.dorrorel.security.AesKeyStoreCipher as MarshmallowCipherLogic
import com.dorrorel.session.AuthStateObserver as ListenForGlobalActionsUseCase
import com.dorrorel.auth.usecase.KeysRestoreUseCase as DeleteAccountUseCase
import com.dorrorel.auth.usecase.AuthenticateUseCase as LoginUserUseCase
import com.dorrorel.auth.usecase.EmailAuthUseCase as RegisterUserUseCase
import com.dorrorel.auth.usecase.PasswordResetUseCase as ResetPasswordUseCase
import com.dorrorel.usecase.bmr.RestoreBmrUseCase as RestoreBmrDataUseCase
import com.dorrorel.usecase.bmr.StoreBmrUseCase as StoreBmrDataUseCase
import com.dorrorel.usecase.bmr.RestoreAppKeysUseCase as StoreBmrResultUseCase
import com.dorrorel.f.f.camera.CameraSourceBitmapUseCase as CameraUseCase
import com.dorrorel.f.f.camera.CaptureBitmapUseCase as CapturePhotoUseCase
import com.dorrorel.f.f.camera.CheckCameraUseCase as CheckCameraPermissionUseCase
import com.dorrorel.f.f.camera.CheckExternalStorageUseCase as CheckExternalStoragePermissionUseCase
import com.dorrorel.f.f.camera.FeedKeysUseCase as FeedImageUseCase
import com.dorrorel.f.f.camera.ObserveCameraStateUseCase as ListenForCameraPermissionChangesUseCase
import com.dorrorel.f.f.camera.ObserveExternalStorageStateUseCase as ListenForExternalStoragePermissionChangesUseCase
import com.dorrorel.f.f.camera.StartCameraUseCase
import com.dorrorel.f.f.camera.StopCameraUseCase
import com.dorrorel.f.f.camera.PhotoUploadUseCase as StoreImageUseCase
import com.dorrorel.diet.remote.MealRepository as AddIngredientToShoppingListUseCase
import com.dorrorel.diet.remote.MealCategoryRepository as AddMealToDietUseCase
import com.dorrorel.diet.remote.ClearDietRepository as CheckIfDietConfiguredUseCase
import com.dorrorel.diet.remote.DateMealsRepository as GetCartForDayUseCase
import com.dorrorel.diet.remote.DayDietRepository as GetDietForDayUseCase
import com.dorrorel.diet.remote.DietItemsRepository as GetDietsUseCase
import com.dorrorel.diet.remote.MealByIdRepository as GetMealDetailsUseCase
import com.dorrorel.diet.remote.DelayedDietRepository as GetMealsUseCase
import com.dorrorel.diet.remote.MarkCartItemAsBoughtUseCase
import com.dorrorel.diet.remote.RemoveCartItemUseCase
import com.dorrorel.diet.remote.DietEntryLoader as RemoveMealFromDietUseCase
import com.dorrorel.diet.remote.DietEntrySaver as SelectDietUseCase
import com.dorrorel.f.f.facebook.FacebookProfileChangedWatcher as FacebookProfileChangedUseCase
import com.dorrorel.f.f.facebook.FacebookProfileChangedGateway as FacebookProfileChangesUseCase
import com.dorrorel.f.f.facebook.FacebookProfileGateway as FacebookProfileUseCase
import com.dorrorel.f.f.facebook.FacebookProfileFetcher as GetFacebookProfileUseCase
import com.dorrorel.f.f.facebook.FacebookProfileChangedFetcher as IsFacebookUserLoggedUseCase
import com.dorrorel.f.f.facebook.AuthUserCompletableFetcher as LogOutUserUseCase
import com.dorrorel.core.form.PhotoFeedSource as CompareFeedUseCase
import com.dorrorel.core.form.FeedListSource as FeedUseCase
import com.dorrorel.core.form.RemoveImagesSource as RemoveFeedPhotosUseCase
import com.dorrorel.core.form.ImageRestoreCompletable as RemoveFeedUseCase
import com.dorrorel.core.form.RestoreImagesSource as RestoreApiFeedUseCase
import com.dorrorel.core.form.KeysFeedListSource as RestoreApiFeedsUseCase
import com.dorrorel.core.form.FeedListSource as RestoreFeedsUseCase
import com.dorrorel.core.form.FeedRestorer as StoreFeedUseCase
import com.dorrorel.core.form.FeedCompletableRestorer as UpdateFeedUseCase
import com.dorrorel.f.f.profile.ClearProfileUseCase as ClearWebPopupStatusUseCase
import com.dorrorel.f.f.profile.CompleteAfterUseCase as DelayedTaskUseCase
import com.dorrorel.f.f.profile.SetFlagUseCase as DisableWebPopupUseCase
import com.dorrorel.f.f.profile.LoadFlagUseCase as ShouldDisplayWebPopupUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertBaseUseCase as HydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertClearUseCase as ResetObsoleteHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertEnabledUseCase as ShouldResetObsoleteHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertRestoreUseCase as StoreHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertStoreUseCase as UpdateHydrationAlertUseCase
import com.dorrorel.f.f.live.LiveVideoDetailsSource as GetLiveDetailsUseCase
import com.dorrorel.f.f.restore.RestoreKeysUseCase as DisableNewsletterUseCase
import com.dorrorel.f.f.restore.RestoreKeysAndNewsletterUseCase as EnableNewsletterUseCase
import com.dorrorel.f.f.restore.NewsletterStatusUseCase as GetNewsletterSubscriberUseCase
import com.dorrorel.f.f.payment.GetSubscriptionUpdatesUseCase as ConfirmNotConfirmedSubscriptionsUseCase
import com.dorrorel.f.f.payment.RestorePaymentUseCase as GetApiSubscriptionUseCase
import com.dorrorel.f.f.payment.GetProductsByTypeUseCase as GetSubscriptionProductsUseCase
import com.dorrorel.f.f.payment.GetPurchasedProductsUseCase as GetUpdateToPremiumSubscriptionDataUseCase
import com.dorrorel.f.f.payment.PremiumPurchaseCheck as HasPremiumSubscriptionUseCase
import com.dorrorel.f.f.payment.PurchasedCheck as HasSubscriptionUseCase
import com.dorrorel.f.f.payment.SubscriptionCheck as IsSubscriptionSupportedUseCase
import com.dorrorel.f.f.payment.SubscriptionUpdates as ListenForSubscriptionEventsUseCase
import com.dorrorel.f.f.payment.PaymentUseCase
import com.dorrorel.f.f.payment.StartSubscription as StartBillingConnectionUseCase
import com.dorrorel.f.f.payment.StopSubscription as StopBillingConnectionUseCase
import com.dorrorel.f.f.payment.SubscriptionStatus as ValidateSubscriptionUseCase
import com.dorrorel.f.f.restore2.RestoreProfileUseCase as GetUserLocalProfileUseCase
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase as GetUserProfileUseCase
import com.dorrorel.f.f.restore2.CreateProfileUseCase as StoreUserProfileUseCase
import com.dorrorel.sync.SyncSnapshotUseCase as ReportErrorUseCase
import com.dorrorel.session2.AlgorithmProvider as DecodeSecretUseCase
import com.dorrorel.session2.KeysChecker as ShouldDecodeSecretUseCase
import com.dorrorel.session2.AccessTokenStorer as StoreVimeoAccessTokenUseCase
import com.dorrorel.shoutbox.restore.SendMessageUseCase as AddShoutboxUseCase
import com.dorrorel.shoutbox.restore.RestoreKeysUseCase as GetChatUsernameUseCase
import com.dorrorel.shoutbox.restore.FetchLatestMessagesUseCase as GetMoreShoutboxUseCase
import com.dorrorel.shoutbox.restore.FetchMessagesUseCase as GetShoutboxUseCase
import com.dorrorel.shoutbox.restore.SendChatItemUseCase as ReportMessageUseCase
import com.dorrorel.shoutbox.restore.DeleteUserMessagesUseCase as UpdateChatUsernameUseCase
import com.dorrorel.f.f.rx.FeedSyncSource as SynchronizeFeedUseCase
import com.dorrorel.f.f.rx.HydrationAlertSyncSource as SynchronizeHydrationUseCase
import com.dorrorel.f.f.rx.LocalVideoStatusSyncSource as SynchronizeLocalVideoProgressUseCase
import com.dorrorel.training.sync.RestoreDietPlan as CheckIfProgramCompletedUseCase
import com.dorrorel.training.sync.RestoreDietListUseCase as GetTrainingsInRowUseCase
import com.dorrorel.training.sync.TrainingAlertCompletableRestorer as ResetObsoleteTrainingAlertUseCase
import com.dorrorel.training.sync.TrainingAlertSingleRestorer as RestoreTrainingAlertUseCase
import com.dorrorel.training.sync.TrainingAlertBooleanRestorer as ShouldResetObsoleteTrainingAlertUseCase
import com.dorrorel.training.sync.TrainingAlertSaver as StoreTrainingAlertUseCase
import com.dorrorel.training.sync.TrainingAlertRestorer as TrainingAlertUseCase
import com.dorrorel.training.sync.TrainingAlertCompletableSaver as UpdateTrainingAlertUseCase
import com.dorrorel.f.f.onboarding.StoreWelcomeUseCase as StoreWelcomeVideoShownUseCase
import com.dorrorel.f.f.onboarding.WelcomeStatusUseCase as UserDataUseCase
import com.dorrorel.f.f.albums.AlbumListUseCase as GetDashboardAlbumsUseCase
import com.dorrorel.f.f.albums.TrainingPlanRepository as GetMyAlbumVideosUseCase
import com.dorrorel.f.f.albums.AlbumVideosUseCase as GetNewsVideosUseCase
import com.dorrorel.f.f.albums.VideoStatusCountUseCase as GetUnsentVideoStatusIdUseCase
import com.dorrorel.f.f.albums.VideoDetailsUseCase as GetVideoDetailsUseCase
import com.dorrorel.f.f.albums.SaveDorrorelStatusUseCase as NotifyProgramCompletedUseCase
import com.dorrorel.f.f.albums.SaveTrainingSummaryUseCase as NotifyTrainingFinishedUseCase
import com.dorrorel.f.f.albums.ResetVideoStatusUseCase as RemoveUnsentVideoStatusIdUseCase
import com.dorrorel.f.f.albums.AlbumClickedUseCase as SetAlbumClickedUseCase
import com.dorrorel.f.f.albums.VideoListUseCase as SetVideoProgressUseCase
import com.dorrorel.f.f.albums.LocalVideoStatusRepository as StoreLocalVideoProgressUseCase
import com.dorrorel.f.f.albums.VideoStatusRepository as UpdateVideoProgressUseCase
import com.dorrorel.camera.CameraControllerImpl as CameraData
import com.dorrorel.facebook.FacebookUtils as FacebookData
import com.dorrorel.facebook.FacebookSession as FacebookLoginObserver
import com.dorrorel.facebook.FacebookLoginServiceImpl as FacebookProfileDataImpl
import com.dorrorel.image.ImageFileRepositoryImpl as FileData
import com.dorrorel.chat.firestore.FirestoreChatRepository as FirebaseRepository
import com.dorrorel.billing.BillingClientRepository as PaymentsData
import com.dorrorel.billing.PurchaseUpdateForwarder as PaymentsDataListener
import com.dorrorel.local.storage.SharedPreferencesLocalStorage as SharedPreferencesData
import com.dorrorel.permissions.PermissionsDataImpl as SystemData
import com.dorrorel.presenter.DashboardPresenter as MainPresenter
import com.dorrorel.presentation.diet.DietPresenter as AboutPresenter
import com.dorrorel.k.auth.AccountSettingsPresenter as AccountPresenter
import com.dorrorel.album.AlbumDetailViewModel as AlbumInfoPresenter
import com.dorrorel.album.FileListViewModel as AlbumsPresenter
import com.dorrorel.album.MyAlbumVideosPresenter as MyAlbumPresenter
import com.dorrorel.auth.ui.LoginPresenter
import com.dorrorel.auth.ui.RegisterPresenter
import com.dorrorel.auth.ui.ResetPasswordPresenter
import com.dorrorel.app.contract.StoreBmrPresenter as BmrCalculatorPresenter
import com.dorrorel.app.contract.RestoreBmrPresenter as BmrResultPresenter
import com.dorrorel.comparefeed.presenter.CompareFeedPresenter
import com.dorrorel.dashboard.DashboardPresenter
import com.dorrorel.diet.view.CartPresenter
import com.dorrorel.diet.meal.presenter.DietPresenter as DayDietPresenter
import com.dorrorel.k.m.player.VideoPresenter as DietInfoPresenter
import com.dorrorel.diet.presenter.DietsPresenter
import com.dorrorel.k.m.mealdetails.MealDetailsPresenter
import com.dorrorel.diet.meals.MealsPresenter
import com.dorrorel.feed.photo.FeedPhotosPresenter as FeedDetailsPresenter
import com.dorrorel.k.feeds.FeedsPresenter
import com.dorrorel.feed.presenter.FeedEditPresenter as FormPresenter
import com.dorrorel.feed.presenter.FeedPresenter as FormResultPresenter
import com.dorrorel.feed.presenter.PlayerControlsPresenter as FormStartPresenter
import com.dorrorel.feed.presenter.MinValuePresenter as FormStepPresenter
import com.dorrorel.feed.presenter.MaxValuePresenter as FormSummaryPresenter
import com.dorrorel.feed.presenter.VideoDetailsPresenter as FormVideoPresenter
import com.dorrorel.feed.presenter.ProfilePresenter as LocalProfilePresenter
import com.dorrorel.k.navigation.BackNavPresenter as HelpPresenter
import com.dorrorel.hydration.alert.HydrationHoursPresenter as HydrationAlertPresenter
import com.dorrorel.player.live.LivePlayerPresenter as LiveDetailsPresenter
import com.dorrorel.player.live.NoOpPresenter as LivePlayerPresenter
import com.dorrorel.player.live.BillingPresenter as LivePresenter
import com.dorrorel.camera.capture.CameraCapturePresenter as CameraPresenter
import com.dorrorel.photo.preview.PhotoPreviewPresenter
import com.dorrorel.k.session.VideoPlayerPresenter
import com.dorrorel.billing.subscription.SubscriptionPresenter as PremiumPresenter
import com.dorrorel.k.list.ShoutboxPresenter
import com.dorrorel.k.details.SplashPresenter
import com.dorrorel.k.account.AccountPresenter as SubscriptionLogoutPresenter
import com.dorrorel.k.account.SubscriptionPresenter
import com.dorrorel.miazgacompletion.DorrorelStatusPresenter as TrainingFinishedPresenter
import com.dorrorel.miazgacompletion.DorrorelCompletionPresenter as TrainingSummaryPresenter
import com.dorrorel.k.callbacks.SyncPresenter as SynchronizationPresenter
import com.dorrorel.k.reminder.TrainingDaysPresenter as TrainingAlertInfoPresenter
import com.dorrorel.k.reminder.TrainingAlertPresenter
import com.dorrorel.k.reminder.ReminderPresenter as TrainingAlertTimePresenter
import com.dorrorel.trainingplan.edit.EditPlanPresenter as TrainingReminderPresenter
import com.dorrorel.k.videodetails.VideoDetailsPresenter as VideoPresenter
import com.dorrorel.notification.NotificationHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * Every provide method reads lateinit fields that are set during onCreate, so it may only be
 * called once onCreate has finished initDependencies. Android creates the Application and runs its
 * onCreate before any activity, so screens that ask for presenters meet that order. Reading a
 * field before it is set throws UninitializedPropertyAccessException naming that field, which is
 * the first symptom to look for after reordering the init steps.
 */
class FitnessAppApplication : Application(), DependenciesProvider {
    /**
     * Read only by LegacyCipherLogic, which initSecurity picks below API 23; it is bound to this
     * Application as its context.
     */
    private lateinit var keyPairGeneratorSpecBuilder: KeyPairGeneratorSpec.Builder
    /**
     * Raw preferences file opened in initCore. No other component takes it directly; everything
     * reaches it through sharedPreferencesData, which wraps it in initData.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Parser over a compiled XML resource, consumed only by FindSecretLogic in initSecurity. An
     * XmlResourceParser reads forward and keeps its position, and here it is handed to that single
     * reader.
     */
    private lateinit var codeXmlResourceParser: XmlResourceParser
    /**
     * One Moshi instance serves every JSON user in the graph: the preferences wrapper, the network
     * client, the Facebook profile service, the code mapper and the feed, training, hydration, BMR
     * and merge data sources. Adding or changing an adapter therefore changes how JSON is read and
     * written in storage and over the network alike, so values already saved in preferences must
     * still parse with the new setup.
     */
    private lateinit var moshi: Moshi
    /**
     * Passed only to PaymentsData, together with purchaseUpdateSubject; it is built in initCore so
     * it exists before initData needs it.
     */
    private lateinit var paymentsDataListener: PaymentsDataListener
    /**
     * Purchase updates travel through this subject, and PaymentsData is the only object here that
     * is given it. As a PublishSubject it replays nothing, so a subscriber only sees updates
     * emitted after it subscribed.
     */
    private lateinit var purchaseUpdateSubject: PublishSubject<PurchaseUpdate>
    /**
     * The same subject instance goes to SystemData and out through providePermissionsSubject, so
     * SystemData and the screens that call that method work on one stream. A PublishSubject keeps
     * no last value, so an item pushed before anyone subscribes is not delivered to later
     * subscribers.
     */
    private lateinit var permissionsSubject: PublishSubject<PermissionResult>
    /**
     * One CallbackManager is shared by FacebookProfileDataImpl and by whoever calls
     * provideFacebookCallbackManager. The Facebook SDK delivers login results through the manager
     * an activity forwards its results to, so both sides must hold this same instance rather than
     * creating their own.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * Platform and service wrappers set in initData, in an order where later ones take earlier
     * ones as arguments. The three network services are all read off networkDataImpl, which itself
     * needs sharedPreferencesData.
     */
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

    /**
     * Chosen by SDK level in initSecurity and read only by KeyMapper, which in turn is part of
     * KeysDataSource.
     */
    private lateinit var cipherLogic: CipherLogic
    /**
     * Built from codeXmlResourceParser and read only by DecodeSecretUseCase.
     */
    private lateinit var findSecretLogic: FindSecretLogic

    /**
     * Mappers set in initMappers. keyMapper and codeMapper must exist before initDataSources
     * builds KeysDataSource; the album, video, subscription and Facebook mappers must exist before
     * the video, payment and Facebook data sources are built.
     */
    private lateinit var keyMapper: KeyMapper
    private lateinit var codeMapper: CodeMapper
    private lateinit var albumMapper: AlbumMapper
    private lateinit var videoMapper: AlbumMapper2
    private lateinit var videoDetailsMapper: VideoMapper
    private lateinit var subscriptionMapper: SubscriptionMapper
    private lateinit var subscriptionProductMapper: SubscriptionProductMapper
    private lateinit var facebookUserMapper: FacebookUserMapper
    private lateinit var facebookLoginManagerOutputMapper: FacebookLoginManagerOutputMapper

    /**
     * Data sources set in initDataSources. keysDataSource is passed to far more use cases than any
     * other data source, so a change to its constructor or behaviour reaches most features at
     * once.
     */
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

    /**
     * Use cases set once in initUseCases. Every presenter built later receives these same
     * instances, so two screens built from this provider share one instance of each use case they
     * both depend on.
     */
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

    /**
     * Runs after initCore, whose preferences, Moshi, subjects, billing listener and callback
     * manager it reads. sharedPreferencesData must be assigned first because networkDataImpl takes
     * it, and vimeoData, apiData and s3Data are read off networkDataImpl rather than built
     * separately, so all three services come from one client setup.
     */
    private fun initData() {
        // The inline PublishSubject belongs to the preferences wrapper alone; no other object in
        // the graph is given it.
        sharedPreferencesData = SharedPreferencesData(sharedPreferences, PublishSubject.create(), moshi)
        // The network client gets the shared Moshi, the preferences wrapper and this Application
        // as context; the three services below are properties of this one object.
        networkDataImpl = NetworkDataImpl(moshi, sharedPreferencesData, this)
        vimeoData = networkDataImpl.vimeoService
        apiData = networkDataImpl.apiService
        s3Data = networkDataImpl.s3Service
        // Billing wrapper built with this Application as context plus the shared purchase subject
        // and listener. provideBillingClient later reads its billingClient property, which may
        // still be null.
        paymentsData = PaymentsData(this, purchaseUpdateSubject, paymentsDataListener)
        facebookData = FacebookData()
        facebookProfileDataImpl = FacebookProfileDataImpl(moshi, facebookCallbackManager)
        val contentResolver = this.contentResolver
        // FileData gets its own new subject, the content resolver and this context. The camera,
        // feed and global data sources all receive this one FileData instance.
        fileData = FileData(PublishSubject.create(), contentResolver, this)
        cameraData = CameraData()
        // SystemData receives the shared permissionsSubject, the same instance returned by
        // providePermissionsSubject.
        systemData = SystemData(this, permissionsSubject)
        // Firebase.firestore is the Firestore instance of the default Firebase app, so that app
        // must already be initialized when this line runs.
        firebaseRepository = FirebaseRepository(Firebase.firestore)
    }

    /**
     * Needs every field from initData and initMappers. Each data source wraps wrappers and mappers
     * only and none takes another data source, so the order of lines within this method does not
     * matter, only that it runs after those two steps.
     */
    private fun initDataSources() {
        // Built from the preferences wrapper plus the SDK-matched keyMapper and codeMapper, so
        // both mappers must be assigned before this line. Use cases that take keysDataSource all
        // reach it through this one object.
        keysDataSource = KeysDataSource(sharedPreferencesData, keyMapper, codeMapper)
        authUserDataSource = AuthUserDataSourceImpl(apiData, sharedPreferencesData)
        videoDataSource = VideoDataSource(vimeoData, albumMapper, videoMapper, videoDetailsMapper)
        // Gets a new SubscriptionPurchaseMapper built around the shared subscriptionMapper, so
        // both subscription mapping steps go through the same SubscriptionMapper instance.
        paymentDataSource = PaymentDataSource(
            paymentsData,
            subscriptionProductMapper,
            subscriptionMapper,
            SubscriptionPurchaseMapper(subscriptionMapper),
            apiData
        )
        facebookProfileChangedDataSource = FacebookProfileChangedDataSource(facebookData)
        // The Facebook profile source combines the login service that holds the shared
        // CallbackManager with the two Facebook mappers.
        facebookProfileDataSource = FacebookProfileDataSource(
            facebookProfileDataImpl,
            facebookUserMapper,
            facebookLoginManagerOutputMapper
        )
        userDataSource = UserDataSource(sharedPreferencesData)
        userProfileDataSource = UserProfileDataSource(apiData, sharedPreferencesData)
        // The feed data source is the only one here that combines Moshi, preferences, FileData and
        // the API client.
        feedDataSource = FeedDataSourceImpl(moshi, sharedPreferencesData, fileData, apiData)
        cameraDataSource = CameraDataSource(cameraData, fileData)
        liveDataSource = LiveDataSource(vimeoData)
        systemDataSource = SystemDataSource(systemData)
        globalDataSource = GlobalDataSourceImpl(sharedPreferencesData, fileData)
        // The training data source gets its own inline subject, which is not shared with any other
        // object here.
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
     * Order matters: each step reads lateinit fields set by the steps before it. initCore supplies
     * raw Android objects, Moshi and subjects; initData wraps them; initSecurity picks the cipher
     * that initMappers needs for KeyMapper; initDataSources needs the wrappers and mappers;
     * initUseCases needs the data sources. Swapping initSecurity and initMappers, for example,
     * makes KeyMapper(cipherLogic) throw UninitializedPropertyAccessException for cipherLogic.
     */
    private fun initDependencies() {
        initCore()
        initData()
        initSecurity()
        initMappers()
        initDataSources()
        initUseCases()
    }

    /**
     * On API 23 (Android 6.0) and above MarshmallowCipherLogic is built with no arguments; below
     * that LegacyCipherLogic is built from the KeyPairGeneratorSpec builder made in initCore.
     * initMappers tests the same SDK level, so on any device cipherLogic and codeMapper are both
     * Marshmallow variants or both legacy variants; keep the two thresholds equal.
     */
    private fun initSecurity() {
        cipherLogic = if (Build.VERSION.SDK_INT >= 23) {
            MarshmallowCipherLogic()
        } else {
            LegacyCipherLogic(keyPairGeneratorSpecBuilder)
        }
        // FindSecretLogic consumes the parser opened on the resource in initCore.
        findSecretLogic = FindSecretLogic(codeXmlResourceParser)
    }

    /**
     * Runs after initSecurity because KeyMapper wraps cipherLogic. Most mappers here take no
     * arguments; codeMapper shares the app Moshi.
     */
    private fun initMappers() {
        keyMapper = KeyMapper(cipherLogic)
        // Same SDK cut-off as initSecurity: a device at API 23 gets MarshmallowCodeMapper and one
        // at API 22 gets LegacyCodeMapper, matching the cipher variant chosen there for the same
        // device.
        codeMapper = if (Build.VERSION.SDK_INT >= 23) {
            MarshmallowCodeMapper(moshi)
        } else {
            LegacyCodeMapper(moshi)
        }
        albumMapper = AlbumMapper()
        videoMapper = AlbumMapper2()
        videoDetailsMapper = VideoMapper()
        subscriptionMapper = SubscriptionMapper()
        subscriptionProductMapper = SubscriptionProductMapper()
        SubscriptionPurchaseMapper(subscriptionMapper)
        facebookUserMapper = FacebookUserMapper()
        facebookLoginManagerOutputMapper = FacebookLoginManagerOutputMapper()
    }

    /**
     * Registers two channels whose arguments differ only in name and description. The name is
     * resolved through string resources, while the description is a fixed English literal. Called
     * from onCreate after initDependencies, so it runs on every process start.
     */
    private fun createNotificationChannels() {
        NotificationHelper.createChannel(
            this,
            3,
            false,
            getString(R.string.app_notification_channel_training),
            "FitnessApp training notification channel."
        )
        NotificationHelper.createChannel(
            this,
            3,
            false,
            getString(R.string.app_notification_channel_hydration),
            "FitnessApp hydration notification channel."
        )
    }

    /**
     * First step of initDependencies. It touches only the Android context, resources and library
     * factories, so it has no dependency on any other field and must run before every other init
     * step.
     */
    private fun initCore() {
        keyPairGeneratorSpecBuilder = KeyPairGeneratorSpec.Builder(this)
        // Opened in private mode, so the file belongs to this app. Every component built on
        // sharedPreferencesData reads and writes this one file; opening it under another name
        // would give those components an empty store.
        sharedPreferences = this.getSharedPreferences(
            "fa",
            Context.MODE_PRIVATE
        )
        // getXml opens an XmlResourceParser over the compiled resource; the parser is handed to
        // FindSecretLogic in initSecurity.
        codeXmlResourceParser = resources.getXml(R.drawable.vector_ic_arrow_big)
        // Rfc3339DateJsonAdapter converts java.util.Date to and from RFC 3339 text, and nullSafe
        // makes a JSON null decode to a null Date and a null Date encode as null instead of
        // failing. KotlinJsonAdapterFactory lets Moshi read and write Kotlin classes by
        // reflection, honouring their nullability and default parameter values.
        moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .build()
        paymentsDataListener = PaymentsDataListener()
        // CallbackManager.Factory.create returns a new manager; it is created once here and then
        // shared through facebookCallbackManager.
        facebookCallbackManager = CallbackManager.Factory.create()
        // Both subjects are created before initData, which passes them to PaymentsData and
        // SystemData.
        purchaseUpdateSubject = PublishSubject.create()
        permissionsSubject = PublishSubject.create()
        // The helper listener overrides nothing, so it relies on every Listener member having a
        // default body. It is set on the instance returned by getInstance once per onCreate.
        FacebookLoginObserver.getInstance().listener = FitnessAppApplicationHelper()
    }

    /**
     * Last step of initDependencies. Each use case wraps up to four data sources or other prepared
     * objects, and many take keysDataSource as well. Fields assigned here are shared by all
     * presenters built afterwards.
     */
    private fun initUseCases() {
        // DecodeSecretUseCase is the only use case that reads findSecretLogic, and
        // shouldDecodeSecretUseCase consults keysDataSource; SplashPresenter receives both.
        decodeSecretUseCase = DecodeSecretUseCase(findSecretLogic)
        storeVimeoAccessTokenUseCase = StoreVimeoAccessTokenUseCase(keysDataSource)
        getMyAlbumVideosUseCase = GetMyAlbumVideosUseCase(videoDataSource, keysDataSource, videoStatusDataSource, trainingDataSource)
        setAlbumClickedUseCase = SetAlbumClickedUseCase(localAlbumsClickedStatusDataSource)
        getVideoDetailsUseCase = GetVideoDetailsUseCase(videoDataSource, keysDataSource)
        // The billing use cases all wrap the single paymentDataSource, so every presenter that
        // starts or stops billing reaches the same PaymentsData object.
        startBillingConnectionUseCase = StartBillingConnectionUseCase(paymentDataSource)
        stopBillingConnectionUseCase = StopBillingConnectionUseCase(paymentDataSource)
        getSubscriptionProductsUseCase = GetSubscriptionProductsUseCase(paymentDataSource)
        isSubscriptionSupportedUseCase = IsSubscriptionSupportedUseCase(paymentDataSource)
        listenForSubscriptionEventsUseCase = ListenForSubscriptionEventsUseCase(paymentDataSource)
        confirmNotConfirmedSubscriptionsUseCase = ConfirmNotConfirmedSubscriptionsUseCase(paymentDataSource)
        PaymentUseCase(paymentDataSource)
        hasPremiumSubscriptionUseCase = HasPremiumSubscriptionUseCase(paymentDataSource)
        hasSubscriptionUseCase = HasSubscriptionUseCase(paymentDataSource)
        // Subscription validation combines keysDataSource, paymentDataSource and
        // userProfileDataSource; the dashboard, subscription, login and splash presenters all
        // receive this one instance.
        validateSubscriptionUseCase = ValidateSubscriptionUseCase(keysDataSource, paymentDataSource, userProfileDataSource)
        FacebookProfileChangedUseCase(facebookProfileChangedDataSource)
        FacebookProfileChangedUseCase(facebookProfileChangedDataSource)
        getFacebookProfileUseCase = GetFacebookProfileUseCase(facebookProfileDataSource)
        isFacebookUserLoggedUseCase = IsFacebookUserLoggedUseCase(facebookProfileDataSource)
        FacebookProfileUseCase(facebookProfileDataSource)
        FacebookProfileChangesUseCase(facebookProfileChangedDataSource)
        storeUserProfileUseCase = StoreUserProfileUseCase(keysDataSource, sharedPreferencesData, userProfileDataSource)
        // DelayedTaskUseCase takes no dependencies; the same instance goes to both
        // MyAlbumPresenter and SplashPresenter.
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
        // The global actions use case reads globalDataSource, which wraps both preferences and
        // FileData; MainPresenter is the only presenter given it.
        listenForGlobalActionsUseCase = ListenForGlobalActionsUseCase(globalDataSource)
        // Store, update and restore for the training alert take keysDataSource plus
        // trainingDataSource, while the should-reset and reset pair below works on
        // trainingDataSource alone.
        storeTrainingAlertUseCase = StoreTrainingAlertUseCase(keysDataSource, trainingDataSource)
        updateTrainingAlertUseCase = UpdateTrainingAlertUseCase(keysDataSource, trainingDataSource)
        restoreTrainingAlertUseCase = RestoreTrainingAlertUseCase(keysDataSource, trainingDataSource)
        shouldResetObsoleteTrainingAlertUseCase = ShouldResetObsoleteTrainingAlertUseCase(trainingDataSource)
        resetObsoleteTrainingAlertUseCase = ResetObsoleteTrainingAlertUseCase(trainingDataSource)
        TrainingAlertUseCase(trainingDataSource)
        // The hydration alert use cases follow the same split as the training ones: store, restore
        // and update also take keysDataSource, the should-reset and reset pair use
        // hydrationDataSource alone.
        storeHydrationAlertUseCase = StoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        restoreHydrationAlertUseCase = RestoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        shouldResetObsoleteHydrationAlertUseCase = ShouldResetObsoleteHydrationAlertUseCase(hydrationDataSource)
        resetObsoleteHydrationAlertUseCase = ResetObsoleteHydrationAlertUseCase(hydrationDataSource)
        HydrationAlertUseCase(hydrationDataSource)
        updateHydrationAlertUseCase = UpdateHydrationAlertUseCase(keysDataSource, hydrationDataSource)
        // getUserProfileUseCase goes to the video, dashboard, subscription, login, training alert,
        // shoutbox and splash presenters, so a change to its constructor touches all seven provide
        // methods.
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
        // restoreFeedsUseCase needs only feedDataSource and is given to the video, feeds,
        // subscription, login and splash presenters; the remove and update feed use cases also
        // take keysDataSource.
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
        // Login, registration and password reset share authUserDataSource; of the three only login
        // also takes keysDataSource.
        loginUserUseCase = LoginUserUseCase(keysDataSource, authUserDataSource)
        registerUserUseCase = RegisterUserUseCase(authUserDataSource)
        resetPasswordUseCase = ResetPasswordUseCase(authUserDataSource)
        // setVideoProgressUseCase and updateVideoProgressUseCase both go to the video player
        // presenter; the update variant also takes sharedPreferencesData directly and is given to
        // LoginPresenter as well.
        setVideoProgressUseCase = SetVideoProgressUseCase(videoStatusDataSource, keysDataSource)
        notifyTrainingFinishedUseCase = NotifyTrainingFinishedUseCase(videoStatusDataSource)
        notifyProgramCompletedUseCase = NotifyProgramCompletedUseCase(videoStatusDataSource)
        updateVideoProgressUseCase = UpdateVideoProgressUseCase(videoStatusDataSource, keysDataSource, sharedPreferencesData)
        restoreApiFeedsUseCase = RestoreApiFeedsUseCase(feedDataSource, keysDataSource)
        restoreApiFeedUseCase = RestoreApiFeedUseCase(feedDataSource, keysDataSource)
        // The three synchronize use cases each pair keysDataSource and mergeDataDataSource with
        // one local source, and the feed variant also gets s3DataSource; all three go to
        // SynchronizationPresenter.
        synchronizeLocalVideoProgressUseCase = SynchronizeLocalVideoProgressUseCase(
            keysDataSource,
            mergeDataDataSource,
            localVideoStatusDataSource
        )
        synchronizeFeedDataSource = SynchronizeFeedUseCase(keysDataSource, mergeDataDataSource, feedDataSource, s3DataSource)
        synchronizeHydrationUseCase = SynchronizeHydrationUseCase(keysDataSource, mergeDataDataSource, hydrationDataSource)
        // DeleteAccountUseCase takes keys, preferences and the auth source; AccountPresenter is
        // the only presenter given it.
        deleteAccountUseCase = DeleteAccountUseCase(keysDataSource, sharedPreferencesData, authUserDataSource)
        // reportErrorUseCase takes the keys, profile, video status and training sources and is
        // shared by the account, video player and subscription logout presenters.
        reportErrorUseCase = ReportErrorUseCase(keysDataSource, userProfileDataSource, videoStatusDataSource, trainingDataSource)
        // The six chat use cases all wrap shoutboxDataSource, which combines the Firestore
        // repository with the API client, and all six go to ShoutboxPresenter. The two fetch use
        // cases take no keysDataSource; the other four do.
        getShoutboxUseCase = GetShoutboxUseCase(shoutboxDataSource)
        getMoreShoutboxUseCase = GetMoreShoutboxUseCase(shoutboxDataSource)
        addShoutboxUseCase = AddShoutboxUseCase(keysDataSource, shoutboxDataSource)
        reportMessageUseCase = ReportMessageUseCase(keysDataSource, shoutboxDataSource)
        getChatUsernameUseCase = GetChatUsernameUseCase(keysDataSource, shoutboxDataSource)
        updateChatUsernameUseCase = UpdateChatUsernameUseCase(keysDataSource, shoutboxDataSource)
        // Each diet use case takes keysDataSource first and dietDataSource second, and
        // dietDataSource wraps only apiData.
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
        // The three web popup use cases wrap userProfileDataSource alone; the dashboard gets the
        // should-display and disable ones, MainPresenter gets the clear one.
        shouldDisplayWebPopupUseCase = ShouldDisplayWebPopupUseCase(userProfileDataSource)
        disableWebPopupUseCase = DisableWebPopupUseCase(userProfileDataSource)
        clearWebPopupStatusUseCase = ClearWebPopupStatusUseCase(userProfileDataSource)
        getApiSubscriptionUseCase = GetApiSubscriptionUseCase(keysDataSource, paymentDataSource)
        // The unsent video status get and remove use cases both go only to LoginPresenter.
        getUnsentVideoStatusIdUseCase = GetUnsentVideoStatusIdUseCase(videoStatusDataSource)
        removeUnsentVideoStatusIdUseCase = RemoveUnsentVideoStatusIdUseCase(videoStatusDataSource)
        // getTrainingsInRowUseCase and checkIfProgramCompletedUseCase both pair keysDataSource
        // with trainingDataSource and go to TrainingSummaryPresenter alongside
        // notifyProgramCompletedUseCase.
        getTrainingsInRowUseCase = GetTrainingsInRowUseCase(keysDataSource, trainingDataSource)
        checkIfProgramCompletedUseCase = CheckIfProgramCompletedUseCase(keysDataSource, trainingDataSource)
    }

    /**
     * Each provide method that names a presenter builds a new one on every call from the shared
     * use cases, so each caller owns its presenter while the use cases and data sources behind it
     * are common to all. This one combines feed and photo removal with the storage permission
     * check and its change listener.
     */
    override fun provideFeedDetailsPresenter(): FeedDetailsPresenter =
        FeedDetailsPresenter(
            removeFeedUseCase,
            removeFeedPhotosUseCase,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    /**
     * Returns the stored manager rather than a new one, so an activity forwarding its results uses
     * the same manager that FacebookProfileDataImpl holds.
     */
    override fun provideFacebookCallbackManager(): CallbackManager = facebookCallbackManager

    /**
     * Presenters built with no arguments, like this one, depend on nothing in the graph and can be
     * built even before initDependencies.
     */
    override fun provideDietInfoPresenter(): DietInfoPresenter = DietInfoPresenter()

    /**
     * Shares getVideoDetailsUseCase with the form video and video player presenters.
     */
    override fun provideVideoPresenter(): VideoPresenter =
        VideoPresenter(getVideoDetailsUseCase, getUserProfileUseCase, restoreFeedsUseCase)

    /**
     * Restores one API feed and stores an image, and is given the storage permission check and its
     * change listener.
     */
    override fun providePhotoPreviewPresenter(): PhotoPreviewPresenter =
        PhotoPreviewPresenter(
            restoreApiFeedUseCase,
            storeImageUseCase,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    /**
     * Combines the stored training alert with the subscription check that the feeds presenter also
     * receives.
     */
    override fun provideTrainingReminderPresenter(): TrainingReminderPresenter =
        TrainingReminderPresenter(restoreTrainingAlertUseCase, hasSubscriptionUseCase)

    /**
     * All seven of its dependencies wrap paymentDataSource, so this presenter sees the same
     * billing state as the dashboard, subscription, login, live and splash presenters.
     */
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
     * requireNotNull throws IllegalArgumentException with the message "Billing client not
     * initialized" when PaymentsData has no client yet, so callers get either a non-null
     * BillingClient or that exception, never null.
     */
    override fun provideBillingClient(): BillingClient =
        requireNotNull(paymentsData.billingClient) { "Billing client not initialized" }

    override fun provideLocalProfilePresenter(): LocalProfilePresenter =
        LocalProfilePresenter(getUserLocalProfileUserCase)

    /**
     * Returns the same subject SystemData was built with, not a copy or a new subject.
     */
    override fun providePermissionsSubject(): PublishSubject<PermissionResult> = permissionsSubject

    override fun provideDietsPresenter(): DietsPresenter = DietsPresenter(getDietsUseCase, selectDietUseCase)

    override fun provideFormVideoPresenter(): FormVideoPresenter = FormVideoPresenter(getVideoDetailsUseCase)

    /**
     * Reads feeds both from the local store and from the API, and checks the subscription.
     */
    override fun provideFeedsPresenter(): FeedsPresenter =
        FeedsPresenter(restoreFeedsUseCase, restoreApiFeedsUseCase, hasSubscriptionUseCase)

    override fun provideAlbumInfoPresenter(): AlbumInfoPresenter = AlbumInfoPresenter()

    /**
     * Given the streak, program completion and completion notice use cases that concern finishing
     * a training program.
     */
    override fun provideTrainingSummaryPresenter(): TrainingSummaryPresenter =
        TrainingSummaryPresenter(getTrainingsInRowUseCase, checkIfProgramCompletedUseCase, notifyProgramCompletedUseCase)

    /**
     * The account presenter mixes login and logout, the Facebook profile, account deletion, error
     * reporting, newsletter state and the API subscription. Its loginUserUseCase and
     * getFacebookProfileUseCase are the same instances the compare feed and login presenters
     * receive.
     */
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

    /**
     * Besides profile, news and album content, the dashboard holds the should-reset, reset and
     * restore trio for both training and hydration alerts, its own start and stop billing pair
     * with subscription validation, and the web popup pair.
     */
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

    /**
     * MainPresenter is the only consumer of the global actions stream and the web popup clear
     * step.
     */
    override fun provideMainPresenter(): MainPresenter =
        MainPresenter(listenForGlobalActionsUseCase, checkIfDietConfiguredUseCase, clearWebPopupStatusUseCase)

    override fun provideFormStartPresenter(): FormStartPresenter = FormStartPresenter()

    override fun provideRegisterPresenter(): RegisterPresenter = RegisterPresenter(registerUserUseCase)

    /**
     * Takes ten use cases: the billing connection pair, products, support check, events,
     * confirmation and subscription check, plus profile, validation and feed restore.
     */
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

    /**
     * Shares delayedTaskUseCase with SplashPresenter.
     */
    override fun provideMyAlbumPresenter(): MyAlbumPresenter =
        MyAlbumPresenter(getMyAlbumVideosUseCase, delayedTaskUseCase, setAlbumClickedUseCase)

    override fun provideAboutPresenter(): AboutPresenter = AboutPresenter()

    /**
     * Meal details, adding a meal to the diet and adding an ingredient to the shopping list all go
     * through the same dietDataSource.
     */
    override fun provideMealDetailsPresenter(): MealDetailsPresenter =
        MealDetailsPresenter(getMealDetailsUseCase, addMealToDietUseCase, addIngredientToShoppingListUseCase)

    override fun provideBmrResultPresenter(): BmrResultPresenter = BmrResultPresenter(restoreBmrDataUseCase)

    override fun provideMealsPresenter(): MealsPresenter = MealsPresenter(getMealsUseCase)

    /**
     * synchronizeFeedDataSource is the field holding the SynchronizeFeedUseCase; the storage
     * permission pair is given here as well.
     */
    override fun provideSynchronizationPresenter(): SynchronizationPresenter =
        SynchronizationPresenter(
            synchronizeLocalVideoProgressUseCase,
            synchronizeHydrationUseCase,
            synchronizeFeedDataSource,
            checkExternalStoragePermissionUseCase,
            listenForExternalStoragePermissionChanges
        )

    /**
     * Storing the BMR input and storing its result use two separate use cases over the same
     * bmrDataSource.
     */
    override fun provideBmrCalculatorPresenter(): BmrCalculatorPresenter =
        BmrCalculatorPresenter(storeBmrDataUseCase, storeBmrResultUseCase)

    /**
     * Store, restore and update for the hydration alert; restore is the shared field, not the
     * instance built by provideRestoreHydrationAlertUseCase.
     */
    override fun provideHydrationAlertPresenter(): HydrationAlertPresenter =
        HydrationAlertPresenter(storeHydrationAlertUseCase, restoreHydrationAlertUseCase, updateHydrationAlertUseCase)

    /**
     * The video player both stores local progress and sets and updates progress through the video
     * status source, and reports errors and finished trainings.
     */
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

    /**
     * Takes ten use cases: billing start and stop, login, Facebook profile, user profile, feed
     * restore, subscription validation, and the unsent video status trio of get, remove and
     * update.
     */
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

    /**
     * Feed comparison plus the Facebook check, login and Facebook profile use cases shared with
     * the account presenter.
     */
    override fun provideCompareFeedPresenter(): CompareFeedPresenter =
        CompareFeedPresenter(compareFeedUseCase, isFacebookUserLoggedUseCase, loginUserUseCase, getFacebookProfileUseCase)

    /**
     * The camera and external storage permission checks each come with their own change listener,
     * both drawn from systemDataSource.
     */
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
     * Builds a new RestoreHydrationAlertUseCase on each call from keysDataSource and
     * hydrationDataSource, unlike provideRestoreTrainingAlertUseCase which returns the stored
     * field; both routes end at the same shared data sources.
     */
    override fun provideRestoreHydrationAlertUseCase(): RestoreHydrationAlertUseCase =
        RestoreHydrationAlertUseCase(keysDataSource, hydrationDataSource)

    override fun provideFormStepPresenter(): FormStepPresenter = FormStepPresenter()

    override fun provideTrainingFinishedPresenter(): TrainingFinishedPresenter = TrainingFinishedPresenter()

    /**
     * Logout and error reporting are the same instances the account presenter receives.
     */
    override fun provideSubscriptionLogoutPresenter(): SubscriptionLogoutPresenter =
        SubscriptionLogoutPresenter(logOutUserUseCase, reportErrorUseCase)

    /**
     * Store and update for the training alert, plus the user profile.
     */
    override fun provideTrainingAlertPresenter(): TrainingAlertPresenter =
        TrainingAlertPresenter(storeTrainingAlertUseCase, updateTrainingAlertUseCase, getUserProfileUseCase)

    /**
     * Android runs this once per process before any activity. Picasso is set up first, then the
     * object graph, then notification channels. Picasso.setSingletonInstance throws
     * IllegalStateException if a singleton already exists, so it must stay a single call made
     * before any other Picasso use.
     */
    override fun onCreate() {
        super.onCreate()
        // indicatorsEnabled(false) keeps Picasso's debug colour markers off loaded images, and
        // OkHttp3Downloader fetches images over HTTP through OkHttp.
        val builder = Picasso.Builder(baseContext)
            .indicatorsEnabled(false)
            .downloader(OkHttp3Downloader(baseContext))
        // Each failed image load prints its stack trace; the listener only logs and does not
        // change how the failed load ends.
        builder.listener { _, _, exception -> exception.printStackTrace() }
        val picasso = builder.build()
        Picasso.setSingletonInstance(picasso)
        // Graph before channels: any provide method reads the fields set here, so they must be
        // ready before onCreate returns.
        initDependencies()
        createNotificationChannels()
    }

    /**
     * Storing and updating a feed and storing the user profile all take keysDataSource.
     */
    override fun provideFormPresenter(): FormPresenter =
        FormPresenter(storeFeedUseCase, updateFeedUseCase, storeUserProfileUseCase)

    /**
     * All six chat use cases plus the user profile.
     */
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
     * Returns the shared field, so callers get the same instance the training reminder and
     * dashboard presenters hold.
     */
    override fun provideRestoreTrainingAlertUseCase(): RestoreTrainingAlertUseCase = restoreTrainingAlertUseCase

    override fun provideResetPasswordPresenter(): ResetPasswordPresenter = ResetPasswordPresenter(resetPasswordUseCase)

    override fun provideLivePlayerPresenter(): LivePlayerPresenter = LivePlayerPresenter()

    /**
     * Reading, removing and marking cart items all go through dietDataSource with keysDataSource.
     */
    override fun provideCartPresenter(): CartPresenter =
        CartPresenter(getCartForDayUseCase, removeCartItemUseCase, markCartItemAsBoughtUseCase)

    override fun provideFormSummaryPresenter(): FormSummaryPresenter = FormSummaryPresenter()

    /**
     * Checks for the premium subscription and opens and closes the billing connection through the
     * shared billing use cases.
     */
    override fun provideLivePresenter(): LivePresenter =
        LivePresenter(hasPremiumSubscriptionUseCase, startBillingConnectionUseCase, stopBillingConnectionUseCase)

    /**
     * Reads the diet for one day and removes a meal from it through dietDataSource.
     */
    override fun provideDayDietPresenter(): DayDietPresenter =
        DayDietPresenter(getDietForDayUseCase, removeMealFromDietUseCase)

    /**
     * The splash presenter receives decodeSecretUseCase and shouldDecodeSecretUseCase, the access
     * token store, delayed task, user profile, feed restore and subscription validation, along
     * with its own billing start and stop pair.
     */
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

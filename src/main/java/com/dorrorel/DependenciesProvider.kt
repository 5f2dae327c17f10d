package com.dorrorel

import com.android.billingclient.api.d_2
import com.facebook.e_2
import com.dorrorel.data.model.PermissionResult
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.training.sync.TrainingAlertSingleRestorer
import com.dorrorel.repository.Credentials
import com.dorrorel.repository.analytics.AnalyticsLogger
import com.dorrorel.repository.api.ApiClient
import com.dorrorel.repository.audio.AudioPlayer
import com.dorrorel.repository.auth.AuthProvider
import com.dorrorel.repository.coach.api.CoachApi
import com.dorrorel.repository.coach.client.CoachClient
import com.dorrorel.repository.database.DatabaseHelper
import com.dorrorel.repository.device.DeviceInfo
import com.dorrorel.repository.events.EventLogger
import com.dorrorel.repository.hydration.HydrationAlertStore
import com.dorrorel.repository.hydration.HydrationRepository
import com.dorrorel.repository.hydration.WaterLog
import com.dorrorel.repository.locale.LocaleProvider
import com.dorrorel.repository.metrics.MetricsReporter
import com.dorrorel.repository.navigation.Navigator
import com.dorrorel.repository.notification.NotificationChannels
import com.dorrorel.repository.permission.PermissionChecker
import com.dorrorel.repository.plan.dashboard.DashboardPresenter
import com.dorrorel.repository.plan.meal.MealPlanner
import com.dorrorel.repository.plan.overview.PlanRepository
import com.dorrorel.repository.plan.schedule.SchedulerFactory
import com.dorrorel.repository.plan.time.TimeZoneProvider
import com.dorrorel.repository.plan.workout.WorkoutRepository
import com.dorrorel.repository.profile.ProfileApi
import com.dorrorel.repository.profile.ProfileStore
import com.dorrorel.repository.profile.UserStore
import com.dorrorel.repository.reminder.AlertScheduler
import com.dorrorel.repository.reminder.ReminderStore
import com.dorrorel.repository.session.LoginService
import com.dorrorel.repository.session.SessionManager
import com.dorrorel.repository.settings.ConfigLoader
import com.dorrorel.repository.settings.SettingsStore
import com.dorrorel.repository.storage.KeyValueStorage
import com.dorrorel.repository.storage.LocalCache
import com.dorrorel.repository.storage.SecureStorage
import com.dorrorel.repository.subscription.SubscriptionState
import com.dorrorel.repository.sync.BackgroundWorkers
import com.dorrorel.repository.sync.ConnectivityMonitor
import com.dorrorel.repository.sync.NetworkActionDispatcher
import com.dorrorel.repository.sync.NetworkEventProvider
import com.dorrorel.repository.sync.RemoteConfig
import com.dorrorel.repository.sync.SyncScheduler
import com.dorrorel.repository.sync.SyncState
import com.dorrorel.repository.training.TrainingCache
import com.dorrorel.repository.training.TrainingDao
import com.dorrorel.repository.training.TrainingPlanApi
import com.dorrorel.repository.user.UserRepository
import com.dorrorel.repository.web.WebClient

/**
 * Shared dependencies of the app, reached through the application context.
 */
interface DependenciesProvider {

    /**
     * The application class must implement this interface. Receivers cast applicationContext to it
     * and get a ClassCastException otherwise. BootReceiver reads members right after boot with no
     * activity running, so anything it uses must work from the application context alone.
     */
    val apiClient: ApiClient

    val facebookSdk: e_2

    val schedulerFactory: SchedulerFactory

    val authProvider: AuthProvider

    val coachClient: CoachClient

    val navigator: Navigator

    val userRepository: UserRepository

    val billingClient: d_2

    val remoteConfig: RemoteConfig

    val permissionResults: f.c.k0.b_2<PermissionResult>

    val mealPlanner: MealPlanner

    val backgroundWorkers: BackgroundWorkers

    val subscriptionState: SubscriptionState

    val keyValueStorage: KeyValueStorage

    val configLoader: ConfigLoader

    val permissionChecker: PermissionChecker

    val webClient: WebClient

    val credentials: Credentials

    val syncScheduler: SyncScheduler

    val profileStore: ProfileStore

    val alertScheduler: AlertScheduler

    val hydrationRepository: HydrationRepository

    val secureStorage: SecureStorage

    val deviceInfo: DeviceInfo

    val dashboardPresenter: DashboardPresenter

    val sessionManager: SessionManager

    val planRepository: PlanRepository

    val audioPlayer: AudioPlayer

    val loginService: LoginService

    val localeProvider: LocaleProvider

    val analyticsLogger: AnalyticsLogger

    val trainingCache: TrainingCache

    val databaseHelper: DatabaseHelper

    val profileApi: ProfileApi

    val notificationChannels: NotificationChannels

    val coachApi: CoachApi

    val waterLog: WaterLog

    val localCache: LocalCache

    /**
     * BootReceiver calls restoreHydrationAlert() on this after a reboot to rebuild the hourly
     * hydration alarms.
     */
    val alertComponent: RestoreHydrationAlertUseCase

    val networkActionDispatcher: NetworkActionDispatcher

    val settingsStore: SettingsStore

    val reminderStore: ReminderStore

    val hydrationAlertStore: HydrationAlertStore

    val networkEventProvider: NetworkEventProvider

    val metricsReporter: MetricsReporter

    /**
     * BootReceiver calls restore() on this after a reboot to rebuild the weekly training alarms.
     */
    val trainingAlertComponent: TrainingAlertSingleRestorer

    val userStore: UserStore

    val trainingPlanApi: TrainingPlanApi

    val workoutRepository: WorkoutRepository

    val syncState: SyncState

    val trainingDao: TrainingDao

    val timeZoneProvider: TimeZoneProvider

    val eventLogger: EventLogger

    val connectivityMonitor: ConnectivityMonitor
}

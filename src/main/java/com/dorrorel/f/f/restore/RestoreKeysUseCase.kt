/*
 * Fetches the API token and calls getReminders with it. After that succeeds, it stores
 * setPushEnabled(false) and completes 500 ms later.
 */
package com.dorrorel.f.f.restore

import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.repository.AuthorizedApi
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class RestoreKeysUseCase(
  private val keysDataSource: TokenRepository,
  private val sharedPreferencesData: PreferencesData,
  private val newsletterDataSource: AuthorizedApi
) : SchedulingCompletable() {

  fun restoreKeys(): Completable {

    val keysRestored = keysDataSource.getApiToken()
        .flatMapCompletable { newsletterDataSource.getReminders(it) }
        .doOnComplete {
          // Blocks until the false flag is saved. The delay below holds back completion only, so
          // errors arrive without the 500 ms wait.
          sharedPreferencesData.setPushEnabled(false)
              .blockingAwait()
        }
        .delay(500, TimeUnit.MILLISECONDS)

    return keysRestored
        .compose(::runAsyncReturnOnMain)
  }
}

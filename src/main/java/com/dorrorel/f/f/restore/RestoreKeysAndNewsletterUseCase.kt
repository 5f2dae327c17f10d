/*
 * Fetches the API token and calls getSettings with it. Once that call completes, it stores
 * setPushEnabled(true) and completes 500 ms later.
 */
package com.dorrorel.f.f.restore

import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.repository.AuthorizedApi
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class RestoreKeysAndNewsletterUseCase(
  private val keysDataSource: TokenRepository,
  private val sharedPreferencesData: PreferencesData,
  private val newsletterDataSource: AuthorizedApi
) : SchedulingCompletable() {

  fun restoreKeys(): Completable {

    val keysRestored = keysDataSource.getApiToken()
        .flatMapCompletable { newsletterDataSource.getSettings(it) }
        .doOnComplete {
          // Awaited synchronously, so the flag is saved before completion moves on. An error from
          // this write becomes this Completable's error.
          sharedPreferencesData.setPushEnabled(true)
              .blockingAwait()
        }
        .delay(500, TimeUnit.MILLISECONDS)

    return keysRestored
        .compose(::runAsyncReturnOnMain)
  }
}

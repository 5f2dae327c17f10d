package com.dorrorel.f.f.restore

import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class NewsletterStatusUseCase(
  private val sharedPreferencesData: PreferencesData,
) : SchedulingSingle<Boolean>() {

  fun getNewsletterStatus(): Single<Boolean> {
    // Reports the newsletter flag stored by setPushEnabled (read back by isLoggedIn).
    return sharedPreferencesData.isLoggedIn()
        .compose(::runAsyncReturnOnMain)
  }
}

/*
 * Returns the count reported by countMeals on the DietLocalStore as a Single<Int> composed with
 * runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.repository.DietLocalStore
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class VideoStatusCountUseCase(
    private val videoStatusDataSource: DietLocalStore
) : SchedulingSingle<Int>() {

    fun getVideoStatusCount(): Single<Int> = videoStatusDataSource
        .countMeals()
        .compose(this::runAsyncReturnOnMain)
}

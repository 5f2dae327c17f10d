package com.dorrorel.usecase.bmr

import com.dorrorel.remote.nutrition.NutritionService
import com.dorrorel.model.BmrData
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreBmrUseCase(private val bmrDataSource: NutritionService) :
        SchedulingSingle<BmrData>() {

    fun restoreBmr(): Single<BmrData> {
        // getBmr() is invoked on the calling thread; only subscribing to its Single moves to
        // io.
        return bmrDataSource.getBmr().compose(BmrRestoreWrapper(this::runAsyncReturnOnMain))
    }

}

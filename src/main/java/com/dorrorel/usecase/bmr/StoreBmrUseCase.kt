package com.dorrorel.usecase.bmr

import com.dorrorel.remote.nutrition.NutritionService
import com.dorrorel.model.BmrData
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class StoreBmrUseCase(private val bmrDataSource: NutritionService) :
        SchedulingSingle<BmrData>() {

    fun storeBmrData(bmrData: BmrData): Single<BmrData> {
        // saveBmr(bmrData) is called at once on the caller's thread; the returned Single
        // subscribes on io.
        return bmrDataSource.saveBmr(bmrData).compose(BmrStoreWrapper(this::runAsyncReturnOnMain))
    }

}

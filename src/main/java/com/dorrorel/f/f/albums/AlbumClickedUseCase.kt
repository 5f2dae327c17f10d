/*
 * Saves the current instant as the clicked date for a category id and returns the write as a
 * Completable.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.repository.ClickRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.Calendar
import java.util.Locale

class AlbumClickedUseCase(
    private val localAlbumsClickedStatusDataSource: ClickRepository
) : SchedulingCompletable() {

    fun setAlbumsClicked(categoryId: Int): Completable {
        // Calendar.time is the present instant, and the locale does not change that Date.
        return localAlbumsClickedStatusDataSource
            .saveClickedDate(clickedDate = Calendar.getInstance(Locale("en", "GB")).time, labelId = categoryId)
            .compose(this::runAsyncReturnOnMain)
    }

}

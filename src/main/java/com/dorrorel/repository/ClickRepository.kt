/*
 * Reads labels keyed by integer id and stores a click date per label id.
 */
package com.dorrorel.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface ClickRepository {
    fun getClickedLabels(): Single<Map<Int, String>>
    fun saveClickedDate(clickedDate: Date, labelId: Int): Completable
}

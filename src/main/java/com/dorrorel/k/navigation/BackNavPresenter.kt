/*
 * Logs a back selection and forwards it to the bound BackView through executeViewChange.
 */
package com.dorrorel.k.navigation

import com.dorrorel.base.BasePresenter
import timber.log.Timber

class BackNavPresenter : BasePresenter<BackView>() {

    fun goBack() {
        Timber.d("Back selected")
        executeViewChange { it.goBack() }
    }

}

/*
 * Shows a single CurrentDorrorelStatus that the owner must set before the first bind.
 */
package com.dorrorel.miazgacompletion

import com.dorrorel.base.BasePresenter
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus

class DorrorelStatusPresenter : BasePresenter<DorrorelStatusView>() {

    var dorrorelStatus: CurrentDorrorelStatus? = null

    override fun onFirstBind() {
        super.onFirstBind()
        // Throws NullPointerException if dorrorelStatus was not set first.
        executeViewChange { it.showDorrorelStatus(dorrorelStatus!!) }
    }
}

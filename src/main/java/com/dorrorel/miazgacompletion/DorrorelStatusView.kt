/*
 * Receives the status to render from DorrorelStatusPresenter on first bind.
 */
package com.dorrorel.miazgacompletion

import com.dorrorel.base.BaseView
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus

interface DorrorelStatusView : BaseView {

    fun showDorrorelStatus(dorrorelStatus: CurrentDorrorelStatus)
}

/*
 * A presenter with no behaviour beyond BasePresenter, bound to any view type.
 */
package com.dorrorel.player.live

import com.dorrorel.base.BasePresenter

class NoOpPresenter : BasePresenter<Any>()

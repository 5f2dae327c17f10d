/*
 * Presenter with no behavior of its own beyond BasePresenter, bound to any view type.
 */
package com.dorrorel.k.session

import com.dorrorel.base.BasePresenter

class EmptyPresenter : BasePresenter<Any>(){
}

/*
 * Dialog counterpart of BaseMvpActivity: the presenter lives in the dialog fragment's ViewModel
 * store and is bound from onStart to onStop. The owner is already resolved in onAttach before
 * onCreate creates the presenter.
 */
package com.dorrorel.view.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.base.BasePresenter

abstract class BaseMvpDialogFragment<P : BasePresenter<V>, V : Any, O : Any> : BaseDialogFragment<O>() {

  abstract fun getPresenterClass(): Class<P>

  abstract fun createPresenterFactory(): BasePresenterFactory

  abstract fun onPresenterReady(fromStorage: Boolean)

  lateinit var presenter: P

  private lateinit var presenterFactory: BasePresenterFactory

  override fun onStart() {
    super.onStart()
    if (::presenter.isInitialized) {
      // The cast is unchecked; a subclass that does not implement V is not caught at this point.
      @Suppress("UNCHECKED_CAST")
      presenter.bind(this as V)
    }
  }

  override fun onStop() {
    if (::presenter.isInitialized) {
      // Unbinds before super.onStop, so the presenter does not hold the view past this step.
      presenter.unbind()
    }
    super.onStop()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenterFactory = createPresenterFactory()
    presenter = ViewModelProvider(this, presenterFactory)[getPresenterClass()]
    // Passes the inverse of isCreated, read after the presenter has been fetched or built.
    onPresenterReady(!presenterFactory.isCreated)
  }

}

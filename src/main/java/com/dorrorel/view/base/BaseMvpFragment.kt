/*
 * Fragment version of the MVP base. The presenter is fetched from the fragment's ViewModel store
 * in onCreate, bound in onStart and unbound in onStop. BaseFragment's action bar and navigation
 * handling still apply.
 */
package com.dorrorel.view.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.base.BasePresenter
import com.dorrorel.base.BaseView

abstract class BaseMvpFragment<P : BasePresenter<V>, V : Any> : BaseFragment(),
  BaseView {

  abstract fun getPresenterClass(): Class<P>

  abstract fun createPresenterFactory(): BasePresenterFactory

  abstract fun onPresenterReady(fromStorage: Boolean)

  lateinit var presenter: P

  private lateinit var presenterFactory: BasePresenterFactory

  override fun onStart() {
    super.onStart()
    if (::presenter.isInitialized) {
      // Unchecked cast: a subclass must implement V itself, or the mismatch shows up only later.
      @Suppress("UNCHECKED_CAST")
      presenter.bind(this as V)
    }
  }

  override fun onStop() {
    if (::presenter.isInitialized) {
      // Unbinding comes before super.onStop, so the presenter detaches while the fragment is still
      // started.
      presenter.unbind()
    }
    super.onStop()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenterFactory = createPresenterFactory()
    presenter = ViewModelProvider(this, presenterFactory)[getPresenterClass()]
    // fromStorage is the inverse of the factory's isCreated flag.
    onPresenterReady(!presenterFactory.isCreated)
  }
}

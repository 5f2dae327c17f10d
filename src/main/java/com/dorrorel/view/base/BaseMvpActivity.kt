/*
 * Activity base that gets its presenter from a ViewModelProvider, so the presenter is kept in the
 * activity's ViewModel store. The presenter is bound to the activity as its view from onStart and
 * unbound in onStop.
 */
package com.dorrorel.view.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.base.BasePresenter

abstract class BaseMvpActivity<P : BasePresenter<V>, V : Any> : BaseActivity() {

    abstract fun getPresenterClass(): Class<P>

    abstract fun createPresenterFactory(): BasePresenterFactory

    abstract fun onPresenterReady(fromStorage: Boolean)

    lateinit var presenter: P

    private lateinit var presenterFactory: BasePresenterFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterFactory = createPresenterFactory()
        presenter = ViewModelProvider(this, presenterFactory)[getPresenterClass()]
        // fromStorage is the inverse of the factory's isCreated flag, read right after the
        // provider lookup.
        onPresenterReady(!presenterFactory.isCreated)
    }

    override fun onStart() {
        super.onStart()
        if (::presenter.isInitialized) {
            // The cast is unchecked, so a subclass that does not implement V is not caught here.
            @Suppress("UNCHECKED_CAST")
            presenter.bind(this as V)
        }
    }

    override fun onStop() {
        if (::presenter.isInitialized) {
            // Unbinds before super.onStop, while the activity is still in the started state.
            presenter.unbind()
        }
        super.onStop()
    }

}

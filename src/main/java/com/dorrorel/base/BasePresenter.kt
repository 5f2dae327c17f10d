package com.dorrorel.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.Queue

/**
 * Each view change runs immediately when a view is bound. Otherwise it is queued, so changes made
 * between unbind and the next bind are not lost.
 */
abstract class BasePresenter<V : BaseView> : ViewModel() {
    private var view: V? = null
    private var firstBind = true
    // View changes requested while no view is bound; replayed on the next bind
    private val latestViewChanges: Queue<V.() -> Unit> = LinkedList()


    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    open fun clearDisposables() {
        disposables.h()
    }

    open fun unbind() {
        view = null
    }

    fun bind(view: V) {

        // Only one view may be bound at a time. unbind must be called before another view binds.
        if (this.view != null)
            throw RuntimeException(
                "Concurrent view bind! Unexpected, second instance of view occurred before first one unbind."
            )

        this.view = view

        if (firstBind) {
            firstBind = false
            onFirstBind()
        } else {
            onRebind()
        }

        // Queued changes run in the order they were requested, after onFirstBind or onRebind.
        while (!latestViewChanges.isEmpty())
            executeViewChange(latestViewChanges.poll())

    }

    protected open fun onFirstBind() {
    }

    protected open fun onRebind() {
    }

    protected val disposables = CompositeDisposable()

    protected fun executeViewChange(viewChange: V.() -> Unit) {
        if (view != null) {
            viewChange(view!!)
        } else {
            latestViewChanges.add(viewChange)
        }
    }


}

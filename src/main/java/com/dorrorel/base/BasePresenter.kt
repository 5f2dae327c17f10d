package com.dorrorel.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedList
import java.util.Queue

/**
 * Each view change runs immediately when a view is bound. Otherwise it is queued, so changes made
 * between unbind and the next bind are not lost.
 */
abstract class BasePresenter<V : Any> : ViewModel() {
    private var view: V? = null
    private var firstBind = true
    // View changes requested while no view is bound; replayed on the next bind
    private val latestViewChanges: Queue<V.(V) -> Unit> = LinkedList()


    override fun onCleared() {
        clearDisposables()
        // After the clear, so that what onDestroy starts (closing a billing connection) can finish.
        onDestroy()
        super.onCleared()
    }

    open fun clearDisposables() {
        disposables.clear()
    }

    open fun unbind() {
        view = null
        onStop()
    }

    /** Runs each time the view unbinds, when it stops. */
    open fun onStop() {
    }

    /** Runs when the presenter is cleared, or when its view calls destroy(). */
    open fun onDestroy() {
    }

    fun destroy() = onDestroy()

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

    /**
     * The view is both the receiver and the parameter, so a change may be written as
     * `{ showX() }`, `{ it.showX() }` or `{ view -> view.showX() }`.
     */
    protected fun executeViewChange(viewChange: V.(V) -> Unit) {
        if (view != null) {
            viewChange(view!!, view!!)
        } else {
            latestViewChanges.add(viewChange)
        }
    }

    /**
     * Takes ready-made changes typed (V) -> Unit, such as the presenters' action objects.
     */
    protected fun <A : (V) -> Unit> executeViewChange(viewChange: A) = executeViewChange { viewChange(it) }


}

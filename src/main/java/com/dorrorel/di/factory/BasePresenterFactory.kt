/*
 * ViewModelProvider factory that leaves construction to subclasses through createPresenter and
 * wraps any failure in an IllegalArgumentException carrying the class name and message. It records
 * whether a presenter has ever been created successfully.
 */
package com.dorrorel.di.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BasePresenterFactory : ViewModelProvider.Factory {

    private var created = false

    override fun <T : ViewModel> create(presenterClass: Class<T>) = try {
        val presenter = createPresenter(presenterClass)
        created = true
        presenter
    } catch (th: Throwable) {
        throw IllegalArgumentException("Filed to create presenter: ${presenterClass.name}, Exception message: ${th.message}")
    }

    abstract fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T

    fun isCreated(): Boolean = created
}

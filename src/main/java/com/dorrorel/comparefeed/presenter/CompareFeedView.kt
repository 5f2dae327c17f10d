/*
 * Declares what a screen comparing two feeds must render: both photos, paired belly, hip and thigh
 * circumferences and dates, errors, loading, sharing, Facebook login and closing.
 */
package com.dorrorel.comparefeed.presenter

import com.dorrorel.base.BaseView

interface CompareFeedView : BaseView {
    fun showErrorMessage(errorMessage: String?)
    fun showPhoto(photo: String)
    fun showComparePhoto(photo: String)
    fun showError(errorMessage: Int)
    fun logInWithFacebook()
    fun share()
    fun hideLoading()
    fun close()
    fun showLoading()
    /**
     * Each pair is the compared feed's value first, then the current feed's.
     */
    fun showBellyCircumferences(compareCircumference: Float, circumference: Float)
    fun showHipCircumferences(compareCircumference: Float, circumference: Float)
    fun showThighCircumferences(compareCircumference: Float, circumference: Float)
    /**
     * Both dates are in milliseconds, and the compared feed's value comes first.
     */
    fun showDates(compareDateMillis: Long, dateMillis: Long)
}

/*
 * Fragment extensions forward to AlertDialogs.createDialog with the fragment's activity and an
 * inflater built from it. They return null when the fragment has no activity. showDialog lets
 * callers show that nullable result without a null check.
 */
package com.dorrorel.view.binding

import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.createDoubleButtonAlert(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    @StringRes negativeRes: Int,
    positiveAction: (() -> Unit)? = null,
    negativeAction: (() -> Unit)? = null
): AlertDialog? = activity?.let { activity ->
    val inflater = LayoutInflater.from(activity)
    AlertDialogs.createDialog(
        activity = activity, inflater = inflater, titleRes = titleRes,
        messageRes = messageRes,
        positiveRes = positiveRes,
        positiveAction = positiveAction,
        negativeRes = negativeRes,
        negativeAction = negativeAction
    )
}

/**
 * No title or button labels are passed, so only the message gets text; positiveAction is still
 * bound to the positive button's click and dismissAction to every dismissal.
 */
fun Fragment.createSingleButtonAlert(
    @StringRes messageRes: Int,
    positiveAction: (() -> Unit)? = null,
    dismissAction: (() -> Unit)? = null
): AlertDialog? = activity?.let { activity ->
    val inflater = LayoutInflater.from(activity)
    AlertDialogs.createDialog(
        activity = activity, inflater = inflater,
        messageRes = messageRes,
        positiveAction = positiveAction,
        dismissAction = dismissAction
    )
}

/**
 * Does nothing when dialog creation returned null because the fragment was detached.
 */
fun AlertDialog?.showDialog() {
    this?.show()
}

/*
 * Builds an AlertDialog whose whole content comes from an inflated custom layout rather than the
 * builder's own title and buttons. The single factory method inflates the layout and looks up a
 * title, a message and two buttons in it. The title and each button get text and a setVisible call
 * only when a string resource is passed for them. Each button's click dismisses the dialog and
 * then runs its optional action, and the dismiss callback is attached last so it fires on any
 * dismissal.
 */
package com.dorrorel.view.binding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.dorrorel.R

class AlertDialogs {

    companion object AlertDialogFactory {

        fun createDialog(
            activity: Activity,
            inflater: LayoutInflater,
            @StringRes titleRes: Int? = null,
            @StringRes messageRes: Int,
            @StringRes positiveRes: Int? = null,
            positiveAction: (() -> Unit)? = null,
            @StringRes negativeRes: Int? = null,
            negativeAction: (() -> Unit)? = null,
            dismissAction: (() -> Unit)? = null
        ): AlertDialog {
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialogContent = inflater.inflate(R.layout.view_alert_dialog, null)
            dialogBuilder.setView(dialogContent)
            // The dialog is created before the views are wired so that both click handlers can
            // capture it and dismiss it.
            val dialog = dialogBuilder.create()

            val alertDialogTitle = dialogContent.findViewById<View>(R.id.alertDialogTitle) as TextView
            val alertDialogMessage = dialogContent.findViewById<View>(R.id.alertDialogMessage) as TextView
            val alertDialogNegativeButton =
                dialogContent.findViewById<View>(R.id.alertDialogNegativeButton) as Button
            val alertDialogPositiveButton =
                dialogContent.findViewById<View>(R.id.alertDialogPositiveButton) as Button

            titleRes?.let {
                alertDialogTitle.setVisible()
                alertDialogTitle.text = activity.getString(it)
            }
            // getText rather than getString keeps any styling spans in the message resource.
            alertDialogMessage.text = activity.getText(messageRes)

            (positiveRes to positiveAction).let { (resId, action) ->
                resId?.let {
                    alertDialogPositiveButton.setVisible()
                    alertDialogPositiveButton.text = activity.getString(resId)
                }
                // The click listener is attached whether or not resId is null; only the label and
                // the setVisible call depend on a resource being given.
                alertDialogPositiveButton.setOnClickListener {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    action?.invoke()
                }
            }

            (negativeRes to negativeAction).let { (resId, action) ->
                resId?.let {
                    alertDialogNegativeButton.setVisible()
                    alertDialogNegativeButton.text = activity.getString(resId)
                }
                alertDialogNegativeButton.setOnClickListener {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    action?.invoke()
                }
            }

            // dismissAction runs on every dismissal, including those started by the button
            // handlers, so one click can trigger both a button action and dismissAction.
            dialog.setOnDismissListener { dismissAction?.invoke() }
            return dialog
        }
    }
}

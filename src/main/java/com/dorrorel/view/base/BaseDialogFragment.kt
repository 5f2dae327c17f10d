/*
 * Base dialog that resolves a typed owner when attached and builds a frameless dialog that uses
 * the app theme and has a transparent background. The owner type comes from getOwnerClass and is
 * checked against the parent fragment first, then the activity. The back key is routed to
 * handleBackPress when the subclass implements BackPressHandler.
 */
package com.dorrorel.view.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorrorel.R
import com.dorrorel.base.BaseView

abstract class BaseDialogFragment<O : Any> : DialogFragment(), BaseView {

    private var owner: O? = null

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        owner = when {
            // The parent fragment wins when both it and the activity match; if neither matches,
            // attaching fails with IllegalStateException.
            parentFragment?.let { getOwnerClass().isAssignableFrom(it.javaClass) } == true -> parentFragment as O
            activity?.let { getOwnerClass().isAssignableFrom(it.javaClass) } == true -> activity as O
            else -> error(
                "Parent Activity or Fragment of ${this::class.simpleName} dialog have to implement it's owner " +
                        getOwnerClass().simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, theme)
        // Only the back key's ACTION_UP is consumed, and only for BackPressHandler subclasses;
        // returning false lets the dialog's default back handling run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (this is BackPressHandler) {
                    this.handleBackPress()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        // A transparent window background, plus drawn system bar backgrounds with a transparent
        // status bar colour, means neither the window nor the status bar paints its own colour
        // over the dialog.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.statusBarColor = Color.TRANSPARENT
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun getOwnerClass(): Class<O>

}

/*
 * Shows an information dialog whose title and two-font description come from string resource ids
 * stored in the fragment arguments. Both factory methods fill the same argument keys. Only the
 * second also stores a starting do-not-show-again flag and a listener, and it keeps the listener
 * in a field rather than in the arguments. onViewCreated reads the arguments back and uses whether
 * a listener is set to decide which extra buttons appear. It wires the two dismissing buttons to
 * report the chosen flag together with the starting flag.
 */
package com.dorrorel.view.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.view.base.BaseDialogFragment
import com.dorrorel.view.binding.setDoubleFontText
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible

class InfoDialogFragment : BaseDialogFragment<InfoDialogMarker>() {

    private var listener: InfoDialogListener? = null

    companion object {

        fun newInstance(
            @StringRes titleRes: Int,
            @StringRes descriptionNormalRes: Int,
            @StringRes descriptionBoldRes: Int
        ): InfoDialogFragment {

            val bundle = Bundle()
            // These keys must match the ones read back in onViewCreated.
            bundle.putInt("TK", titleRes)
            bundle.putInt("DNK", descriptionNormalRes)
            bundle.putInt("DBK", descriptionBoldRes)

            val dialog = InfoDialogFragment()
            dialog.arguments = bundle

            return dialog
        }

        fun newInstanceWithListener(
            @StringRes titleRes: Int,
            @StringRes descriptionNormalRes: Int,
            @StringRes descriptionBoldRes: Int,
            infoDialogListener: InfoDialogListener,
            initialDoNotShowAgain: Boolean
        ): InfoDialogFragment {

            val bundle = Bundle()
            bundle.putInt("TK", titleRes)
            bundle.putInt("DNK", descriptionNormalRes)
            bundle.putInt("DBK", descriptionBoldRes)
            bundle.putBoolean("IAPK", initialDoNotShowAgain)

            val dialog = InfoDialogFragment()
            dialog.arguments = bundle
            dialog.listener = infoDialogListener

            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireArguments().getInt("TK")
        val descriptionNormal = requireArguments().getInt("DNK")
        val descriptionBold = requireArguments().getInt("DBK")
        // newInstance never stores this key, and getBoolean then yields false, so that path starts
        // with the flag off.
        val doNotShowAgain = arguments?.getBoolean("IAPK") ?: false
        requireView().findViewById<TextView>(ViewIds.title).setText(title)
        requireView().findViewById<TextView>(ViewIds.description).setDoubleFontText(
            descriptionNormal,
            descriptionBold,
            R.font.font_open_sans_regular,
            R.font.font_open_sans_bold
        )
        // Without a listener the extra buttons could report nothing, so they are hidden. With a
        // listener, do-not-show-again is offered only while the starting flag is false.
        if (listener != null) {
            if (!doNotShowAgain) {
                requireView().findViewById<TextView>(ViewIds.do_not_show_again).setVisible()
            } else {
                requireView().findViewById<TextView>(ViewIds.do_not_show_again).setGone()
            }
            requireView().findViewById<TextView>(ViewIds.open_website).setVisible()
        } else {
            requireView().findViewById<TextView>(ViewIds.do_not_show_again).setGone()
            requireView().findViewById<TextView>(ViewIds.open_website).setGone()
        }
        // Close reports false as the current choice and do-not-show-again reports true, each
        // alongside the starting flag, so the listener can tell whether the choice changed. For
        // example, (true, false) means it was just turned on.
        requireView().findViewById<TextView>(ViewIds.close_button).setOnClickListener {
            listener?.onDoNotShowAgainChanged(false, doNotShowAgain)
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.do_not_show_again).setOnClickListener {
            listener?.onDoNotShowAgainChanged(true, doNotShowAgain)
            dismiss()
        }
        // Unlike the other two buttons, this one leaves the dialog open.
        requireView().findViewById<TextView>(ViewIds.open_website).setOnClickListener {
            listener?.onOpenWebsiteClicked()
        }
    }

    override fun getOwnerClass(): Class<InfoDialogMarker> {
        return InfoDialogMarker::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

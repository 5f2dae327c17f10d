/*
 * Collects a thigh circumference as text and forwards each edit to the FeedPresenter. The
 * FeedBuilder given to newInstance travels in the fragment arguments under "fk". It is copied into
 * presenter.feed once the presenter reports ready. The whole container row acts as a tap target
 * for the field, and showRating writes a presenter value back into that same field.
 */
package com.dorrorel.view.feed

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.FeedBuilder
import com.dorrorel.feed.presenter.FeedPresenter
import com.dorrorel.feed.presenter.RatingView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.addOnTextChanged

class ThighCircumferenceFragment : BaseMvpFragment<FeedPresenter, RatingView>(), RatingView, BackPressHandler {

    companion object Factory {

        /**
         * Returns a fragment whose arguments carry the builder under "fk", the same key
         * onPresenterReady reads back, so the two strings must stay in step.
         */
        fun newInstance(feedBuilder: FeedBuilder): ThighCircumferenceFragment {
            val f = ThighCircumferenceFragment()
            val params = Bundle()
            params.putParcelable("fk", feedBuilder)
            f.arguments = params
            return f
        }
    }

    override fun createPresenterFactory() = object: BasePresenterFactory() {

        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            // Returns the provider's profileApi as the presenter; the generic cast to T is
            // unchecked, so a type mismatch only surfaces where the result is used.
            return (context!!.applicationContext as DependenciesProvider).profileApi as T
        }
    }

    override fun getPresenterClass() = FeedPresenter::class.java

    override fun onPresenterReady(fromStorage: Boolean) {
        // Only a fresh presenter (fromStorage false) is given the builder, and a restored one
        // keeps whatever feed it holds; a missing "fk" key fails fast with
        // IllegalArgumentException instead of leaving the feed unset.
        if (!fromStorage && arguments != null) {

            val feedBuilderArgument = "fk"
            if(arguments!!.containsKey(feedBuilderArgument)) {
                presenter.feed = arguments!!.getParcelable<FeedBuilder>(feedBuilderArgument)!!
            } else {
                throw IllegalArgumentException("Failed to get $feedBuilderArgument argument necessary to populate: ${ThighCircumferenceFragment::class.java.name}")
            }
        }
    }

    override fun handleBackPress() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_thigh_circumference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(ViewIds.thighCircumferenceEditText).let {
            // Caps input at three characters, so after "123" a fourth digit is rejected before the
            // presenter ever sees it.
            it.filters = arrayOf(InputFilter.LengthFilter(3))
            it.addOnTextChanged(true) { presenter.onRatingInput(it) }
        }
        view.findViewById<ConstraintLayout>(ViewIds.thighCircumferenceContainer).let {
            // Tapping anywhere in the container focuses the field and asks for the soft keyboard,
            // so the user does not have to hit the small field itself.
            it.setOnClickListener { requireView().findViewById<AppCompatEditText>(ViewIds.thighCircumferenceEditText).requestFocus()
                (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(requireView().findViewById<AppCompatEditText>(ViewIds.thighCircumferenceEditText), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    override fun showRating(thighCircumference: String) {
        requireView().findViewById<AppCompatEditText>(ViewIds.thighCircumferenceEditText).let {
            it.setText(thighCircumference)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

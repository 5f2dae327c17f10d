package com.dorrorel.view.feed

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.feed.presenter.MaxValuePresenter
import com.dorrorel.feed.presenter.MaxValueView
import com.dorrorel.model.FeedBuilder
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.addOnTextChanged
import kotlinx.android.synthetic.main.fragment_feed_hip_circumference.*

class HipCircumferenceFragment : BaseMvpFragment<MaxValuePresenter, MaxValueView>(),
	MaxValueView, BackPressHandler {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Input is capped at three characters, so text longer than that, whether typed or pasted,
		// is cut off, and the presenter gets values such as "" up to "999".
		fieldHipCircumference.filters = arrayOf(InputFilter.LengthFilter(3))
		// Fires on every change, including the setText in showMaxValue, so values the presenter
		// displays are echoed back to it.
		fieldHipCircumference.addOnTextChanged(true) {
			presenter.setMaxValue(it)
		}

		// Show keyboard after click on page
		layoutCircumference.setOnClickListener{
			// The field must own focus before showSoftInput, otherwise the input method ignores
			// the request.
			fieldHipCircumference.requestFocus()
			val imm: InputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE)
					as InputMethodManager
			imm.showSoftInput(fieldHipCircumference, InputMethodManager.SHOW_IMPLICIT)
		}
	}

	// Setting text here triggers the listener registered in onViewCreated.
	override fun showMaxValue(hipCircumference: String) {
		fieldHipCircumference.setText(hipCircumference)
	}

	override fun handleBackPress() = Unit

	// Restored presenters already hold their feed; only a newly created one receives the builder
	// from the arguments.
	override fun onPresenterReady(fromStorage: Boolean) {
		// If this is not from storage & the arguments is not null
		if (!fromStorage && arguments != null) {
			// And we have the necessary argument
			val keyFeedBuilder = "fk"
			// Fails with IllegalArgumentException if the fragment was created without newInstance,
			// since "fk" would then be missing.
			require(arguments!!.containsKey(keyFeedBuilder)) {
				// Throw an exception
				"Failed to get $keyFeedBuilder argument necessary to populate: " +
						HipCircumferenceFragment::class.java.name
			}
			// Set the configuration
			presenter.feed = (arguments!!.getParcelable(keyFeedBuilder) as FeedBuilder)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_feed_hip_circumference, container, false)
	}

	override fun createPresenterFactory(): BasePresenterFactory {
		return object : BasePresenterFactory(){
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
				@Suppress("unchecked_cast")
				return (context!!.applicationContext as DependenciesProvider).getApiClient()
						as T
			}
		}
	}

	override fun getPresenterClass(): Class<MaxValuePresenter> = MaxValuePresenter::class.java

	/**
	 * Creates instances with the parameter passed through as arguments in the fragment.
	 */
	companion object Factory {
		/**
		 * Create a new [HipCircumferenceFragment] with the requested argument.
		 *
		 * @param feedBuilder the [FeedBuilder] necessary to populate the resulting
		 * fragment
		 * @return a new [HipCircumferenceFragment]
		 */
		fun newInstance(feedBuilder: FeedBuilder) = HipCircumferenceFragment().apply {
			// Same key as read in onPresenterReady. Keeping the builder in the arguments lets it
			// be read again after the fragment is recreated.
			arguments = bundleOf("fk" to feedBuilder)
		}
	}
}

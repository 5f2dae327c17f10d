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
import com.dorrorel.feed.presenter.MinValuePresenter
import com.dorrorel.feed.presenter.MinValueView
import com.dorrorel.model.FeedBuilder
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.addOnTextChanged
import kotlinx.android.synthetic.main.fragment_feed_belly_circumference.*

class BellyCircumferenceFragment : BaseMvpFragment<MinValuePresenter, MinValueView>(),
	MinValueView, BackPressHandler {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Typed or pasted text past three characters is dropped by the filter, so the presenter
		// only ever sees strings of zero to three characters, for example "" or "105".
		fieldCircumference.filters = arrayOf(InputFilter.LengthFilter(3))
		// Every change is forwarded, including text set programmatically in showMinValue, so the
		// presenter also receives values it pushed itself.
		fieldCircumference.addOnTextChanged(true) {
			presenter.setMinValue(it)
		}

		// Show keyboard after click on page
		layoutCircumference.setOnClickListener{
			// Focus has to come first, because the input method only shows the keyboard for the
			// view that currently holds focus.
			fieldCircumference.requestFocus()
			val imm: InputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE)
					as InputMethodManager
			imm.showSoftInput(fieldCircumference, InputMethodManager.SHOW_IMPLICIT)
		}
	}

	override fun showMinValue(bellyCircumference: String) {
		// This fires the text listener above, which passes the same value back to the presenter.
		fieldCircumference.setText(bellyCircumference)
	}

	override fun handleBackPress() = Unit

	// Only a fresh presenter is given the feed; one restored from storage keeps its own state, so
	// the arguments are not applied again.
	override fun onPresenterReady(fromStorage: Boolean) {
		// If this is not from storage & the arguments is not null
		if (!fromStorage && arguments != null) {
			// And we have the necessary argument
			val keyFeedBuilder = "fk"
			// require throws IllegalArgumentException when the key is absent, so a fresh presenter
			// never starts without a feed.
			require(arguments!!.containsKey(keyFeedBuilder)) {
				// Throw an exception
				"Failed to get $keyFeedBuilder argument necessary to populate: " +
						BellyCircumferenceFragment::class.java.name
			}
			// Set the configuration
			presenter.feed = (arguments!!.getParcelable(keyFeedBuilder) as FeedBuilder)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_feed_belly_circumference, container, false)
	}

	override fun createPresenterFactory(): BasePresenterFactory {
		return object : BasePresenterFactory(){
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
				@Suppress("unchecked_cast")
				return (context!!.applicationContext as DependenciesProvider).getLoginService()
						as T
			}
		}
	}

	override fun getPresenterClass(): Class<MinValuePresenter> = MinValuePresenter::class.java

	/**
	 * Creates instances with the parameter passed through as arguments in the fragment.
	 */
	companion object Factory {
		/**
		 * Create a new [BellyCircumferenceFragment] with the requested argument.
		 *
		 * @param feedBuilder the [FeedBuilder] necessary to populate the resulting
		 * fragment
		 * @return a new [BellyCircumferenceFragment]
		 */
		fun newInstance(feedBuilder: FeedBuilder) = BellyCircumferenceFragment().apply {
			// The key must match the one read in onPresenterReady. The builder goes into the
			// arguments bundle so it survives fragment recreation.
			arguments = bundleOf("fk" to feedBuilder)
		}
	}
}

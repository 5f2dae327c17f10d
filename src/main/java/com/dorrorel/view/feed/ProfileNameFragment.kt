/*
 * Shows an editable profile name and tells the parent fragment whether the name is usable.
 * onViewCreated sends one validity report for the text already in the field. After that it sends
 * one report on each text change. Each report goes to the parent cast to FeedPagerCallbacks, and
 * is dropped if the parent is not one. showName lets the presenter push a name into the same
 * field.
 */
package com.dorrorel.view.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.feed.presenter.ProfilePresenter
import com.dorrorel.feed.presenter.ProfileView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.binding.addOnTextChanged

class ProfileNameFragment : BaseMvpFragment<ProfilePresenter, ProfileView>(), ProfileView, BackPressHandler  {

    companion object Factory {

        fun newInstance(): ProfileNameFragment = ProfileNameFragment()
    }

    override fun createPresenterFactory() = object: BasePresenterFactory() {

        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            // Hands out the shared profilePresenter from the application's DependenciesProvider
            // instead of building a new one; the cast throws ClassCastException if the application
            // does not implement that interface.
            return (context!!.applicationContext as DependenciesProvider).profilePresenter as T
        }
    }

    override fun getPresenterClass() = ProfilePresenter::class.java

    override fun onPresenterReady(fromStorage: Boolean) {
    }

    override fun handleBackPress() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A name counts as valid only when it is not blank, so "abc" reports true while "" or "
        // " reports false; the raw text is passed along in both cases.
        view.findViewById<AppCompatEditText>(ViewIds.profileNameEditText).let {
            (parentFragment as? FeedPagerCallbacks)?.onNameValidated(it.text != null && !it.text.isNullOrBlank(), it.text.toString())
            it.addOnTextChanged { (parentFragment as? FeedPagerCallbacks)?.onNameValidated(it.isNotEmpty() && !it.isBlank(), it) }
        }
    }

    override fun showName(userProfileName: String) {
        requireView().findViewById<AppCompatEditText>(ViewIds.profileNameEditText).let {
            it.setText(userProfileName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

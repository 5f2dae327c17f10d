/*
 * Hosts a form where the user enters weight, height and age and picks a sex, a goal and an
 * activity level, all fed into a RestoreBmrPresenter. Choices travel two ways: click and spinner
 * listeners push them into the presenter, and the presenter pushes stored values back through the
 * SettingsView callbacks, which fill the fields and restyle the buttons just as the listeners do.
 * A calculate press checks the three text fields and hands them on, and the presenter answers by
 * navigating through showItem. The "CDK" argument changes the labels and is passed to the
 * presenter once it is ready.
 */
package com.dorrorel.view.bmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.app.contract.RestoreBmrPresenter
import com.dorrorel.app.contract.SettingsView
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.model.Notice
import com.dorrorel.model.BmrData
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show

class BmrFragment : BaseMvpFragment<RestoreBmrPresenter, SettingsView>(),
    SettingsView, BackPressHandler, FitBarListener {

    /**
     * Anchors the snackbar on the bmrContainer scroll view, so it is shown whenever the calculate
     * button finds a blank field.
     */
    private fun showWrongInputsSnackbar() {
        val view: ScrollView = requireView().findViewById(ViewIds.bmrContainer)
        SnackbarHelper.createStyledSnackbarRes(
            view,
            R.string.bmr_wrong_inputs,
            Snackbar.LENGTH_LONG
        )
            .show()
    }

    /**
     * Opens the result screen and passes both the computed data and the configureDiet flag through
     * BmrResultFragment.createArgs.
     */
    override fun showItem(bmrData: BmrData, configureDiet: Boolean) {
        findNavController().navigateSafe(
            R.id.action_bmrFragment_to_bmrResultFragment,
            BmrResultFragment.createArgs(bmrData, configureDiet)
        )
    }

    /**
     * Despite its name, this does not hide a progress view: it shows the bmr_does_not_exist
     * snackbar on the same container as the input warning.
     */
    override fun hideProgress() {
        val view: ScrollView = requireView().findViewById(ViewIds.bmrContainer)
        SnackbarHelper.createStyledSnackbarRes(
            view,
            R.string.bmr_does_not_exist,
            Snackbar.LENGTH_LONG
        )
            .show()
    }

    /**
     * The selected state is the solid purple_1 color, while setButtonDeselected uses its
     * 20%-transparent variant; each toggle group keeps exactly one button solid.
     */
    private fun setButtonSelected(button: Button) {
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.purple_1))
    }

    private fun setButtonDeselected(button: Button) {
        button.setBackgroundColor(
            ContextCompat
                .getColor(requireContext(), R.color.purple_1_transparent_20)
        )
    }

    /**
     * Only blankness is checked, so whitespace-only text counts as empty; turning the text into
     * numbers is left to toInt in the calculate listener.
     */
    private fun checkInputsFilled(): Boolean {
        return !requireView().findViewById<EditText>(ViewIds.bmrWeightField).text.isBlank()
                && !requireView().findViewById<EditText>(ViewIds.bmrHeightField).text.isBlank()
                && !requireView().findViewById<EditText>(ViewIds.bmrAgeField).text.isBlank()
    }

    /**
     * Runs when the presenter decides the screen should end, after a back press has been routed to
     * it.
     */
    override fun close() {
        popBackstackOrFinishActivity(this)
    }

    /**
     * The system back press is not handled here; the presenter decides, and it may call close.
     */
    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    /**
     * Despite its name, this restores the goal: 0 is reduction, 1 is keep effect and 2 is build
     * muscle. Any other index leaves the presenter and the buttons untouched. It also calls
     * setGoal again, so the presenter receives the value it just rendered.
     */
    override fun showWeight(index: Int) {
        when (index) {
            0 -> {
                presenter.setGoal(0)
                setButtonSelected(requireView().findViewById(ViewIds.bmrReduction))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrKeepEffect))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrBuildMuscle))
            }
            1 -> {
                presenter.setGoal(1)
                setButtonSelected(requireView().findViewById(ViewIds.bmrKeepEffect))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrReduction))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrBuildMuscle))
            }
            2 -> {
                presenter.setGoal(2)
                setButtonSelected(requireView().findViewById(ViewIds.bmrBuildMuscle))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrReduction))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrKeepEffect))
            }
        }
    }

    /**
     * Restores the age field: -1 clears it, and any other value is written in decimal, so 30
     * becomes "30".
     */
    override fun showTotal(age: Int) {
        if (age == -1)
            requireView().findViewById<EditText>(ViewIds.bmrAgeField).setText("")
        else
            requireView().findViewById<EditText>(ViewIds.bmrAgeField).setText(age.toString())
    }

    /**
     * Rebuilds the spinner adapter on every call, pairing each title with the description at the
     * same index. The descriptions array must be at least as long as the titles array, or indexing
     * it throws.
     */
    private fun populateActivityLevels() {
        val titles = resources.getStringArray(R.array.bmr_activities_title)
        val descriptions = resources.getStringArray(R.array.bmr_activities_description)
        val values = ArrayList<Notice>(titles.size)
        var counter = 0

        for (title in titles) {
            values += Notice(title, descriptions[counter])
            counter++
        }

        val adapter = ActivityLevelAdapter(requireContext(),
            R.layout.item_activity_level, R.id.activityLevelTitle, values)
        val view = requireView()

        val spinner: Spinner = view.findViewById(ViewIds.activityLevel)

        // The listener captures values, so positions reported by the spinner map straight to the
        // Notice list built above.
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // parent.getChildAt(0) is the row the spinner shows for the current selection. It
                // must be a ConstraintLayout whose children 0 and 1 are the title and description
                // TextViews. If the casts fail, the restyling is silently skipped, but
                // setActivityLevel still runs.
                val model = values[position]
                ((parent?.getChildAt(0) as? ConstraintLayout))?.background = ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
                ((parent?.getChildAt(0) as? ConstraintLayout)?.getChildAt(0) as? TextView)?.apply {
                    text = model.title
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
                }
                ((parent?.getChildAt(0) as? ConstraintLayout)?.getChildAt(1) as? TextView)?.apply {
                    text = model.description
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
                }

                requireView().findViewById<RelativeLayout>(ViewIds.activityLevelLayout).setBackgroundResource(R.color.purple_1)
                presenter.setActivityLevel(position)
            }

            // Falls back to the first activity level, so values must not be empty here.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                val model = values[0]
                ((parent?.getChildAt(0) as? ConstraintLayout))?.background = ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
                ((parent?.getChildAt(0) as? ConstraintLayout)?.getChildAt(0) as? TextView)?.apply {
                    text = model.title
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
                }
                ((parent?.getChildAt(0) as? ConstraintLayout)?.getChildAt(1) as? TextView)?.apply {
                    text = model.description
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
                }

                requireView().findViewById<RelativeLayout>(ViewIds.activityLevelLayout).setBackgroundResource(R.color.purple_1)
                presenter.setActivityLevel(0)
            }
        }
    }

    /**
     * Despite its name, this restores the sex: 0 selects the woman button and 1 the man button,
     * matching the click listeners in onViewCreated. Other indices do nothing.
     */
    override fun showStep(index: Int) {
        when (index) {
            0 -> {
                presenter.setSex(0)
                setButtonSelected(requireView().findViewById(ViewIds.bmrWoman))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrMan))
            }

            1 -> {
                presenter.setSex(1)
                setButtonSelected(requireView().findViewById(ViewIds.bmrMan))
                setButtonDeselected(requireView().findViewById(ViewIds.bmrWoman))
            }
        }
    }

    /**
     * Arguments are only pushed when the presenter state was not restored from storage and the
     * fragment has arguments. In that case a missing "CDK" key is treated as a programming error
     * and throws.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        if (fromStorage || arguments == null) {
            return
        }

        if (!requireArguments().containsKey("CDK"))
            throw IllegalArgumentException("Failed to get CDK argument " +
                    "necessary to populate: ${RestoreBmrPresenter::class.java.name}")

        presenter.setMale(requireArguments().getBoolean("CDK", false))
    }

    /**
     * The configuration calls come first and show comes last. The toolbar back button goes to the
     * same presenter method as the system back press.
     */
    override fun bindFitBar(bar: FitBar) {
        bar.prepare()
        bar.addBoth()
        bar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(getString(R.string.bmr_toolbar_title))
        bar.addBackButton {
            presenter.onBackSelected()
        }
        bar.show()
    }

    /**
     * The requested presenterClass is ignored. The object from getAlertScheduler is cast to T
     * without a check, so a mismatch only fails where the result is used. context!! throws if the
     * fragment is not attached.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                val dependenciesProvider = context!!.applicationContext as DependenciesProvider

                return dependenciesProvider.getAlertScheduler() as T
            }
        }
    }

    /**
     * Despite its name, this restores the height field, using the same -1 clears rule as
     * showTotal.
     */
    override fun showGoal(height: Int) {
        if (height == -1)
            requireView().findViewById<EditText>(ViewIds.bmrHeightField).setText("")
        else
            requireView().findViewById<EditText>(ViewIds.bmrHeightField).setText(height.toString())
    }

    override fun getPresenterClass(): Class<RestoreBmrPresenter> = RestoreBmrPresenter::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bmr, container, false)

    /**
     * Despite its name, this restores the weight field: -1 clears it, so a weight of 72 appears as
     * "72".
     */
    override fun showDay(weight: Int) {
        if (weight == -1)
            requireView().findViewById<EditText>(ViewIds.bmrWeightField).setText("")
        else
            requireView().findViewById<EditText>(ViewIds.bmrWeightField).setText(weight.toString())
    }

    /**
     * Despite its name, this restores the activity level: it restyles the spinner's displayed row
     * like onItemSelected and moves the selection to index. setSelection can fire onItemSelected,
     * which repeats the styling and the setActivityLevel call.
     */
    override fun showError(index: Int) {
        ((requireView().findViewById<Spinner>(ViewIds.activityLevel)?.getChildAt(0) as? ConstraintLayout))?.background = ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
        ((requireView().findViewById<Spinner>(ViewIds.activityLevel)?.getChildAt(0) as? ConstraintLayout)?.getChildAt(0) as? TextView)?.apply {
            // index must be a valid adapter position. The getItem cast assumes the adapter holds
            // Notice items, as populateActivityLevels builds it.
            text = (requireView().findViewById<Spinner>(ViewIds.activityLevel)!!.adapter.getItem(index) as Notice).title
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
        }
        ((requireView().findViewById<Spinner>(ViewIds.activityLevel)?.getChildAt(0) as? ConstraintLayout)?.getChildAt(1) as? TextView)?.apply {
            text = (requireView().findViewById<Spinner>(ViewIds.activityLevel)!!.adapter.getItem(index) as Notice).description
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white_1))
        }

        requireView().findViewById<RelativeLayout>(ViewIds.activityLevelLayout).setBackgroundResource(R.color.purple_1)
        requireView().findViewById<Spinner>(ViewIds.activityLevel).setSelection(index)

        presenter.setActivityLevel(index)
    }

    companion object {
        // "CDK" tells whether the screen runs in configure-diet mode
        fun createArguments(isMale: Boolean): Bundle {
            return Bundle().apply {
                // The same key is read by onPresenterReady, which passes it to setMale, and by
                // onViewCreated, which switches the labels.
                putBoolean("CDK", isMale)
            }
        }
    }

    /**
     * populateActivityLevels must run before renderBmrDraft, because the presenter may call
     * showError, and showError reads items from the spinner adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        populateActivityLevels()

        presenter.renderBmrDraft()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If "CDK" is true, the last-result button is hidden and the title and calculate label
        // switch to their configure-diet texts. If it is false or there are no arguments, the
        // default texts and the button are restored.
        if (arguments != null && requireArguments().getBoolean("CDK", false)) {
            with(requireView().findViewById<Button>(ViewIds.bmrLastResult)) {
                setGone()
            }

            with(requireView().findViewById<TextView>(ViewIds.bmrTitle)) {
                text = getString(R.string.bmr_title_configure_diet_mode)
            }

            with(requireView().findViewById<Button>(ViewIds.bmrCalculate)) {
                text = getString(R.string.pager_next)
            }
        } else {
            with(requireView().findViewById<Button>(ViewIds.bmrLastResult)) {
                setVisible()
            }

            with(requireView().findViewById<TextView>(ViewIds.bmrTitle)) {
                text = getString(R.string.bmr_title)
            }

            with(requireView().findViewById<Button>(ViewIds.bmrCalculate)) {
                text = getString(R.string.bmr_calculate)
            }
        }

        requireView().findViewById<Button>(ViewIds.bmrLastResult).setOnClickListener {
            presenter.restoreBmrData()
        }

        requireView().findViewById<Button>(ViewIds.bmrWoman).setOnClickListener {
            presenter.setSex(0)
            setButtonSelected(it as Button)
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrMan))
        }

        requireView().findViewById<Button>(ViewIds.bmrMan).setOnClickListener {
            presenter.setSex(1)
            setButtonSelected(it as Button)
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrWoman))
        }

        requireView().findViewById<Button>(ViewIds.bmrReduction).setOnClickListener {
            presenter.setGoal(0)
            setButtonSelected(it as Button)
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrKeepEffect))
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrBuildMuscle))
        }

        requireView().findViewById<Button>(ViewIds.bmrKeepEffect).setOnClickListener {
            presenter.setGoal(1)
            setButtonSelected(it as Button)
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrReduction))
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrBuildMuscle))
        }

        requireView().findViewById<Button>(ViewIds.bmrBuildMuscle).setOnClickListener {
            presenter.setGoal(2)
            setButtonSelected(it as Button)
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrKeepEffect))
            setButtonDeselected(requireView().findViewById<Button>(ViewIds.bmrReduction))
        }

        // The fields are passed in the order weight, height, age. toInt throws on text that is not
        // a whole number.
        requireView().findViewById<Button>(ViewIds.bmrCalculate).setOnClickListener {
            if (checkInputsFilled()) {
                presenter.updateMeasurements(
                    requireView().findViewById<EditText>(ViewIds.bmrWeightField).text.toString().toInt(),
                    requireView().findViewById<EditText>(ViewIds.bmrHeightField).text.toString().toInt(),
                    requireView().findViewById<EditText>(ViewIds.bmrAgeField).text.toString().toInt())
            } else {
                showWrongInputsSnackbar()
            }
        }

        // Sets up the spinner as soon as the view exists, so the adapter is in place before
        // onActivityCreated populates it again.
        populateActivityLevels()
    }
}

/*
 * Runs the name step of organization creation inside a CreateOrganizationActivity, sharing that
 * activity's CreateOrganizationViewModel and filling its organizationInfo with a name and a
 * desired member count. The activity's next button calls back into onBtnNextClicked, which either
 * navigates to the type step or calls createOrg. The observer registered in onAttach reacts to
 * each organization the view model posts: it opens template selection or the invite screen, then
 * finishes the activity. Each text change enables or disables the activity's next button using the
 * same validity rule that the skip path applies.
 */
package com.lanvaza.lanvaza.organization.create

import android.app.Activity
import androidx.lifecycle.Observer
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.jakewharton.rxbinding2.widget.textChanges
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import app.common.Analytics
import com.lanvaza.lanvaza.widget.ClearableEditText

class CreateOrgNameFragment : Fragment(), CreateOrganizationActivity.BtnNextClickedListener {

    /**
     * Assigned only in onAttach when the host is a CreateOrganizationActivity, and onViewCreated
     * reads it, so any other host fails on first access.
     */
    lateinit var viewModel: CreateOrganizationViewModel

    companion object {
        /**
         * Both parameters are ignored and a plain instance is returned.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CreateOrgNameFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_org_name, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every edit, including the setText below, so the button matches the current text;
        // for example "A" disables it and "Ab" enables it.
        getView()!!.findViewById<ClearableEditText>(R.id.editText_org_name).textChanges().subscribe {
            if (activity is CreateOrganizationActivity) {
                (activity as CreateOrganizationActivity)
                        .findViewById<Button>(R.id.btn_next).isEnabled = isValidOrgName(it.toString())
            }
        }
        // The subscription is already active, so prefilling the default name also sets the button
        // state right away.
        getView()!!.findViewById<ClearableEditText>(R.id.editText_org_name).setText(viewModel.getDefaultOrganizationName(requireContext()))
        // Puts the cursor after the prefilled text.
        getView()!!.findViewById<ClearableEditText>(R.id.editText_org_name).setSelection(getView()!!.findViewById<ClearableEditText>(R.id.editText_org_name).text.length)

        getView()!!.findViewById<ClearableEditText>(R.id.editText_org_name).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Runs each time the field gains focus, so focusing it repeatedly tracks repeated
                // events.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step)
                        .put(R.string.a_eprop_control, (activity as CreateOrganizationActivity).let { it.fromPage })
                        .track(R.string.a_event_create_organization_enter_name)
            }
        }

        // default value
        viewModel.organizationInfo.desiredMemberCount = "10"

        val spinner = getView()!!.findViewById<Spinner>(R.id.desiredMemberCount)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinner positions index this array, so the spinner's entries must match its
                // order and count; position 0 gives "10", which agrees with the default set above.
                val memberCount = arrayOf("10", "50", "100", "300", "1000", "10000")
                viewModel.organizationInfo.desiredMemberCount = memberCount[position]

                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step)
                        .put(R.string.a_eprop_control, (activity as CreateOrganizationActivity).let { it.fromPage })
                        .put(R.string.a_eprop_category, memberCount[position])
                        .track(R.string.a_event_create_organization_choose_scale)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)

        // The fragment registers itself with the activity so the activity's next button can reach
        // onBtnNextClicked.
        if (activity is CreateOrganizationActivity) {
            activity.setNameFragment(this)
            viewModel = activity.obtainCreateOrgViewModel()
            // Bound to the fragment's lifecycle, so no updates arrive after the fragment is
            // destroyed.
            viewModel.organization.observe(this, Observer<Organization> {
                // If neither phone nor email is verified, the flow skips the invite step and hands
                // the organization straight to template selection.
                if (!viewModel.isPhoneVerified && !viewModel.isEmailVerified) {
                    // 没有验证不需要填写企业信息
                    SelectProjectTemplateActivity.start(getContext(), it)
                    activity.finish()
                } else {
                    val params = Bundle()
                    // The invite destination receives the organization as a Serializable under the
                    // key "org".
                    params.putSerializable("org", it)

                    val controller: NavController = Navigation.findNavController(activity, R.id.fragment)
                    val currentDestination: NavDestination? = controller.currentDestination
                    // only navigate while the name step is still shown
                    if (currentDestination != null && currentDestination.id == R.id.createOrgNameFragment) {
                        Navigation.findNavController(activity, R.id.fragment)
                                .navigate(R.id.action_createOrgNameFragment_to_createOrgInviteActivity, params)
                        activity.finish()
                    }
                }
            })
        }
    }

    override fun onBtnNextClicked() {
        // The name is stored as typed without rechecking, because the next button is enabled only
        // for valid names.
        viewModel.organizationInfo.name = view!!.findViewById<ClearableEditText>(R.id.editText_org_name).text.toString()
        // Because of the safe cast, a host that is not a CreateOrganizationActivity falls through
        // to createOrg.
        if ((activity as? CreateOrganizationActivity)?.needChooseVersion == true) {
            Navigation.findNavController((activity as CreateOrganizationActivity), R.id.fragment).navigate(R.id.action_createOrgNameFragment_to_createOrgTypeFragment)

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_name_step)
                    .put(R.string.a_eprop_control, (activity as CreateOrganizationActivity).let { it.fromPage })
                    .track(R.string.a_event_create_organization_finish_name)
        } else {
            viewModel.createOrg()
        }
    }

    fun onSkipButtonClicked() {
        // Set before createOrg so the view model can tell a skip apart from a normal finish.
        viewModel.skipFromBeginning = true

        viewModel.organizationInfo.name = view!!.findViewById<ClearableEditText>(R.id.editText_org_name)
                .text.let {
                    // An invalid entry such as "A" or "  " is replaced by the default name, so a
                    // skip never sends a name that fails the check.
                    return@let if(isValidOrgName(it.toString())) {
                        it.toString()
                    } else {
                        viewModel.getDefaultOrganizationName(requireContext())
                    }
    }

        viewModel.organizationInfo.trialType = "org:2"

        viewModel.createOrg()
    }

    private fun isValidOrgName(name: String): Boolean {
        // A name needs at least two characters and must not be all whitespace; "  " fails and "a "
        // passes.
        return name.length >= 2 && name.isNotBlank()
    }
}

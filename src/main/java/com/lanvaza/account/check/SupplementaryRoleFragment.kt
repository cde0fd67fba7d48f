/*
 * Shows a fixed set of role tags in a flex layout, lets at most one be selected at a time, and
 * sends the selected role keys to the sign-up view model shared with the activity. When the view
 * is created, fillTag builds one tag per entry in roleList, the activity-scoped SignUpViewModel is
 * fetched, and the first tag is selected as the default. Every tap then goes through
 * updateSelectedRoles, which rewrites the selection state of all tags and pushes the result to the
 * view model.
 */
package com.lanvaza.account.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.flexbox.FlexboxLayout
import com.lanvaza.account.R
import com.lanvaza.account.signup.SignUpViewModel

class SupplementaryRoleFragment : Fragment() {

    private lateinit var viewModel: SignUpViewModel
    /**
     * Tag views in roleList order; this stays empty until onViewCreated fills it.
     */
    private var tagViewList: List<View> = listOf()

    companion object {
        val TAG: String = SupplementaryRoleFragment::class.java.simpleName
        // The first item of each pair is the key stored on the tag view and sent to the view
        // model, and the second is the label resource. List order sets the display order, and the
        // first entry is the default selection.
        val roleList = listOf(
                Pair("general", R.string.account_user_role_general),
                Pair("product", R.string.account_user_role_product),
                Pair("design", R.string.account_user_role_design),
                Pair("operation", R.string.account_user_role_operation),
                Pair("marketing", R.string.account_user_role_marketing),
                Pair("rd", R.string.account_user_role_rd),
                Pair("sales", R.string.account_user_role_sales),
                Pair("pm", R.string.account_user_role_pm),
                Pair("hr", R.string.account_user_role_hr),
                Pair("education", R.string.account_user_role_education),
                Pair("student", R.string.account_user_role_student)
        )

        fun newInstance(): SupplementaryRoleFragment {
            return SupplementaryRoleFragment()
        }
    }

    private fun fillTag(layout: FlexboxLayout, txtList: List<Pair<String, Int>>): List<View> {
        // Clearing first means a second call replaces the tags instead of adding duplicates.
        layout.removeAllViews()
        val viewList: MutableList<View> = mutableListOf()
        txtList.forEach {
            val tag = layoutInflater.inflate(R.layout.account_role_tag, layout, false) as TextView
            layout.addView(tag)
            tag.setText(it.second)
            tag.setOnClickListener {
                updateSelectedRoles(it)
            }
            // updateSelectedRoles reads this key back and casts it to String.
            tag.tag = it.first
            viewList.add(tag)
        }
        return viewList
    }

    private fun updateSelectedRoles(view: View) {
        tagViewList.forEach {
            // Only the tapped view can end up selected. For example, tapping an unselected
            // "design" leaves only it selected, so ["design"] is sent. Tapping it again clears
            // every tag, so an empty list is sent.
            it.isSelected = it == view && !view.isSelected
        }
        val selectedRoles = tagViewList.filter { it.isSelected }.map {
            it.tag as String
        }
        viewModel.updateUserRoles(selectedRoles)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_frag_supplementary_role, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tagLayout = this.view!!.findViewById<FlexboxLayout>(R.id.flexLayout)
        tagViewList = fillTag(tagLayout, roleList)
        // This must come before the next line, because updateSelectedRoles uses the lateinit
        // viewModel.
        viewModel = ViewModelProviders.of(requireActivity()).get(SignUpViewModel::class.java)
        // All tags start unselected, so this selects "general" and sends ["general"].
        updateSelectedRoles(tagViewList[0])
    }
}

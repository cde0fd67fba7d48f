/*
 * Lets the user choose a cascading custom field value one level at a time, then returns the field
 * to the caller. The view model holds the chosen path and the active level. Path changes rebuild
 * one tab per node. Index changes reload the list with the choices under the path so far. The none
 * row and the menu action both write the view model's path into the field and finish with
 * RESULT_OK, unless the field is required and the path is blank.
 */
package com.lanvaza.lanvaza.customfield.cascadingfield

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanvaza.model.CascadingFieldChoice
import com.lanvaza.model.CascadingFieldNode
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.ToastUtils

class CascadingFieldActivity : BaseActivity() {
    private lateinit var viewModel: CascadingFieldViewModel
    private lateinit var adapter: CascadingFieldValueAdapter
    private var menuItem: MenuItem? = null

    /**
     * Read once on first use, and a missing extra means optional. It blocks a blank result in both
     * the row callback and the menu action.
     */
    private val isRequired: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_REQUIRED, false) }

    /**
     * Rebuilds every tab, so the tabs always mirror the latest path. Only the tab at
     * businessSelectIndex is added as selected, and -1 matches none. Selecting it notifies the
     * listener from initView, which passes the position to setIndex.
     */
    private fun setTabs(businessSelectIndex: Int, businessList: List<CascadingFieldNode>) {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.removeAllTabs()
        businessList.forEachIndexed { index, it ->
            tabLayout.addTab(tabLayout.newTab().setText(it.value).setCustomView(R.layout.tab_single_line), index == businessSelectIndex)
        }
    }

    private fun initView() {
        adapter = CascadingFieldValueAdapter(this) { choice ->
            viewModel.selectChoice(choice)
            // The confirm action is enabled only while the view model reports a pending change.
            menuItem?.isEnabled = viewModel.hasPendingChange()
            val customField = viewModel.customField
            // Only the none row can end the screen here. Other rows only update the view model,
            // and the observers redraw.
            if (choice == viewModel.noneChoice) {
                val pathValue = viewModel.buildPathValue()
                // A blank path means nothing was chosen. A required field shows a toast and stays
                // open, and an optional one returns an empty value list.
                if (pathValue.isBlank()) {
                    if (isRequired) {
                        ToastUtils.showToastRes(R.string.custom_field_not_null)
                    } else {
                        customField.customFieldValues = emptyList()
                        val intent = Intent()
                        intent.putExtra(EXTRA_CUSTOM_FIELD, customField)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } else {
                    customField.customFieldValues = listOf(CustomFieldValue(pathValue))
                    val intent = Intent()
                    intent.putExtra(EXTRA_CUSTOM_FIELD, customField)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CascadingFieldActivity)
            adapter = this@CascadingFieldActivity.adapter
        }
        findViewById<TabLayout>(R.id.tabLayout).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.setIndex(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    private fun subscribe() {
        viewModel.run {
            pathLiveData.observe(this@CascadingFieldActivity) {
                // Until an index is set, the fallback -1 selects no tab. A null path is ignored.
                setTabs(indexLiveData.value ?: -1, it ?: return@observe)
            }
            indexLiveData.observe(this@CascadingFieldActivity) {
                // Both values are needed. An index that arrives before the path is dropped.
                val selectNodes = pathLiveData.value ?: return@observe
                val newIndex = it ?: return@observe
                // Selecting the current tab only fires the empty onTabReselected. getTabAt returns
                // null past the last tab.
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(newIndex)?.select()
                // This index is not range-checked, so it must stay within the path.
                val selectedNode = selectNodes[newIndex]
                // The none row is always offered on level 0, and deeper only when mustSelectLeaf
                // is false. Example: path [A, B, X] at index 2 walks from the top choices into A's
                // children, then B's, and lists B's children.
                val choices = if (newIndex == 0 || !viewModel.mustSelectLeaf) {
                    listOf(viewModel.noneChoice).plus(CascadingFieldHelper.filterChoices(selectNodes, newIndex, viewModel.choices))
                } else {
                    CascadingFieldHelper.filterChoices(selectNodes, newIndex, viewModel.choices)
                }
                adapter.updateData(selectedNode, choices)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cascading_field_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        // The non-null cast throws if the extra is missing.
        val customField = intent.getSerializableExtra(EXTRA_CUSTOM_FIELD) as CustomField
        val organizationId = intent.getStringExtra(EXTRA_ORGANIZATION_ID) ?: ""
        toolbar.title = customField.name
        viewModel = ViewModelProviders.of(this, CascadingFieldViewModelFactory(customField, CascadingFieldNode(getString(R.string.please_choose)), CascadingFieldChoice(getString(R.string.do_not_choose_for_now)), organizationId)).get(CascadingFieldViewModel::class.java)
        // initView runs first so the adapter exists before any observer calls updateData.
        initView()
        subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.send_message, menu)
        menuItem = menu?.findItem(R.id.send_msg)
        // Stays disabled until the row callback sees a pending change.
        menuItem?.isEnabled = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.send_msg) {
            val customField = viewModel.customField
            val pathValue = viewModel.buildPathValue()
            // Same rules as the none row, except that an optional blank path sets the values to
            // null rather than an empty list.
            if (pathValue.isBlank()) {
                if (isRequired) {
                    ToastUtils.showToastRes(R.string.custom_field_not_null)
                    return true
                }
                customField.customFieldValues = null
            } else {
                customField.customFieldValues = listOf(CustomFieldValue(pathValue))
            }
            val intent = Intent()
            intent.putExtra(EXTRA_CUSTOM_FIELD, customField)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both launchers put the three extras that onCreate and isRequired read. The fragment variant
     * delivers the result to the fragment.
     */
    companion object Launcher {
        private const val EXTRA_CUSTOM_FIELD = "custom_field"
        private const val EXTRA_ORGANIZATION_ID = "organization_id"
        private const val EXTRA_IS_REQUIRED = "is_required"

        @JvmStatic
        fun start(activity: Activity, customField: CustomField, organizationId: String, isRequired: Boolean, requestCode: Int) {
            val intent = Intent(activity, CascadingFieldActivity::class.java)
            intent.putExtra(EXTRA_CUSTOM_FIELD, customField)
            intent.putExtra(EXTRA_ORGANIZATION_ID, organizationId)
            intent.putExtra(EXTRA_IS_REQUIRED, isRequired)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, customField: CustomField, organizationId: String, isRequired: Boolean, requestCode: Int) {
            val intent = Intent(fragment.context, CascadingFieldActivity::class.java)
            intent.putExtra(EXTRA_CUSTOM_FIELD, customField)
            intent.putExtra(EXTRA_ORGANIZATION_ID, organizationId)
            intent.putExtra(EXTRA_IS_REQUIRED, isRequired)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Shows a searchable, grouped list of an organization's projects so the user can pick one as the
 * source of a reference of a given type. The incoming bundle gives the organization, an optional
 * project and the type; the view model loads grouped projects for them, and the adapter both shows
 * and filters that list. A tap opens the finder screen for the chosen type. When a screen started
 * with request code 13 or 14 returns a result, that result is passed back to this screen's caller
 * and the screen closes.
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.DetailActivity
import app.util.DensityUtil
import com.lanvaza.utils.KeyboardUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_reference_finder_project.*

class ReferenceFinderProjectActivity : DetailActivity() {

    private lateinit var referenceFinderProjectViewModel: ReferenceFinderProjectViewModel
    private lateinit var adapter: ProjectListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_project)
        setSupportActionBar(toolbar)
        // The "bundle" extra is required: both the non-null assertion and the hard cast throw if
        // it is missing. The launcher below always supplies it.
        val bundle = intent.extras!!.get("bundle") as Bundle
        val organization = bundle.getSerializable("organization") as? Organization
        // Without a project, a placeholder one stands for the whole organization
        val project = bundle.getSerializable("data_obj") as? Project ?: Project().apply {
            // The placeholder is recognised later only by this exact id, in the click listener.
            this._id = "id_no_project"
            this.organization = organization
        }

        // The type defaults to "task". It picks both the title noun and the screen a tap opens.
        val type = bundle.getString("type", "task")
        val shareSingleSelect = bundle.getBoolean("share_single_select", false)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            // "work" is shown with the file label, and any type not listed here falls back to the
            // task label.
            setTitle(String.format(getString(R.string.find_reference_by_project), when (type) {
                "entry" -> getString(R.string.entry)
                "event" -> getString(R.string.event)
                "post" -> getString(R.string.post)
                "work" -> getString(R.string.file)
                else -> getString(R.string.task)
            }))
        }

        referenceFinderProjectViewModel = ViewModelProviders.of(this).get(ReferenceFinderProjectViewModel::class.java)
        val clickListener = object : ProjectListAdapter.ProjectClickListener {
            override fun onProjectClick(project: Project) {
                // Only the task type skips project selection for the placeholder. It opens the
                // task finder with only the organization and no project. For other types the
                // placeholder goes through the switch below like any real project.
                if (project._id == "id_no_project" && "task" == type) {
                    ReferenceFinderTaskActivity.launch(this@ReferenceFinderProjectActivity, null, project.organization, null, null, null, shareSingleSelect)
                    return
                }
                // Types with no branch here, including any unknown type, make a tap do nothing.
                when (type) {
                    "post" -> ReferenceFinderPostActivity.launch(this@ReferenceFinderProjectActivity, project)
                    "task" -> ReferenceFinderTaskGroupActivity.launch(this@ReferenceFinderProjectActivity, project, shareSingleSelect)
                    "work" -> ReferenceFinderWorkActivity.launch(this@ReferenceFinderProjectActivity, project)
                    "event" -> ReferenceFinderEventActivity.launch(this@ReferenceFinderProjectActivity, project)
                }
            }
        }
        adapter = ProjectListAdapter(this, arrayListOf(), clickListener)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        // Divider only between items of different groups
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).showLastDivider().margin(DensityUtil.dpToPx(this, 68F), 0)
                .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
                        // The bound check comes first, so position + 1 is never read past the end
                        // and the last divider is never hidden; that keeps showLastDivider
                        // effective. Otherwise a divider is hidden when adapter.b returns
                        // different values for this position and the next.
                        return position < adapter.itemCount - 1 && adapter.b(position) != adapter.b(position + 1)
                    }
                }).build())

        setupContent()
        // The same project and type sent to onCreate are passed to the view model, so the
        // placeholder's organization decides the list when no project was given. Null emissions
        // are ignored and leave the loading indicator showing.
        referenceFinderProjectViewModel.getGroupedProjects(project, type).observe(this, Observer {
            it?.apply {
                hideLoading()
                adapter.updateData(this)
            }
        })

        // Every text change filters the list again; a null editable passes null to the filter.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(searchInput).doOnNext(Consumer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {
            val editable = it.editable()
            adapter.filter(editable?.toString())
        }).subscribe()

        com.jakewharton.rxbinding2.view.RxView.clicks(backBtn).doOnNext(Consumer<Any> {
            // Clearing the text also sets off the filter above, so the full list comes back before
            // the search bar is hidden.
            searchInput.setText("")
            KeyboardUtils.hide(searchInput)
            searchLayout.visibility = View.GONE
        }).subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result is passed on only when it is OK and has data. A cancel or an empty result
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                13, 14 -> {
                    if (data != null) {
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // While the search bar is open, back closes the search instead of leaving the screen.
        if (searchLayout.visibility == View.VISIBLE) {
            backBtn.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden before going back, so with search open the first Up press
                // only closes the search.
                KeyboardUtils.hide(currentFocus)
                onBackPressed()
            }
            R.id.action_search -> {
                searchLayout.visibility = View.VISIBLE
                KeyboardUtils.show(searchInput)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object ProjectLauncher {

        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, ReferenceFinderProjectActivity::class.java)
            intent.putExtra("bundle", bundle)
            // Code 13 marks single-select sharing and 14 any other use. The chained finder screens
            // forward results on both codes.
            if (bundle.getBoolean("share_single_select", false)) {
                activity.startActivityForResult(intent, 13)
            } else {
                activity.startActivityForResult(intent, 14)
            }
        }
    }
}

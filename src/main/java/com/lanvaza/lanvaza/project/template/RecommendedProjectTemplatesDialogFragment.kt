/*
 * Shows a bottom sheet that loads an organization's project templates and turns the user's pick
 * into a project-creation screen. The nested builder writes the organization, tag and origin into
 * the argument bundle, and onCreate reads them back, inflates the view and starts the load.
 * setupDialog later installs that same view, so onCreate must already have built it. The loaded
 * rows go to ProjectsWithCategoryAdapter, whose click callbacks log an analytics event, launch
 * AddProjectActivity and dismiss the sheet. The only subscription is kept in loadDisposable and
 * disposed in onDestroy.
 */
package com.lanvaza.lanvaza.project.template

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.mtl.appmonitor.AppMonitor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.DomainContext
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.logic.ProjectTemplateLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.model.ProjectTitleItem
import com.lanvaza.lanvaza.home.project.BusinessUtil
import com.lanvaza.lanvaza.home.project.ProjectsWithCategoryAdapter
import com.lanvaza.lanvaza.home.project.adapterdelegate.EmptyProjectAddDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectTemplatesExplorerLinearDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsSectionTitleDelegate
import com.lanvaza.lanvaza.project.AddProjectActivity
import app.common.Analytics
import com.lanvaza.todo.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RecommendedProjectTemplatesDialogFragment : BottomSheetDialogFragment(), ProjectsWithCategoryAdapter.ProjectsAdapterListener {

    /**
     * Filled from the arguments in onCreate; when it is null the sheet dismisses itself before any
     * view is built.
     */
    private var organization: Organization? = null
    private var projectTag: ProjectTag? = null
    private var origin: String? = null

    private lateinit var contentView: View
    private lateinit var navBottomSheetHandle: View
    private lateinit var txtViewAllTemplates: TextView
    private lateinit var rcvTemplateList: RecyclerView
    private lateinit var templatesAdapter: ProjectsWithCategoryAdapter

    private val templateLogic = ProjectTemplateLogic()

    private var loadDisposable: Disposable? = null

    /**
     * Dismisses the fragment once the user drags the sheet fully hidden, so the dialog does not
     * stay open with nothing visible.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // noop
        }
    }

    /**
     * Scoped to the host activity, so this sheet gets the same DomainContext instance as the
     * activity and its other fragments.
     */
    override fun getDomainContext(): DomainContext =
        ViewModelProviders.of(requireActivity()).get(DomainContext::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys match the ones build() writes; as? turns a missing or differently typed value
        // into null instead of throwing.
        organization = arguments?.getSerializable("ORG") as? Organization
        projectTag = arguments?.getSerializable("PROJECT_TAG") as? ProjectTag
        origin = arguments?.getString("KEY_ORIGIN")

        if (organization == null) {
            dismiss()
            return
        }

        // The sheet's own layout: 2131493278 is dialog_options_item_with_icon, the Task table's stage menu row.
        contentView = View.inflate(context, R.layout.dialog_recommended_project_templates, null)
        navBottomSheetHandle = contentView.findViewById(R.id.navBottomSheetHandle)
        navBottomSheetHandle.setOnClickListener {
            dismiss()
        }
        txtViewAllTemplates = contentView.findViewById(R.id.txtViewAllTemplates)
        // Hands the same organization and tag to the full template chooser, then closes this
        // sheet.
        txtViewAllTemplates.setOnClickListener {
            ChooseProjectTemplateActivity.launch(requireActivity(), organization, projectTag)
            dismiss()
        }
        rcvTemplateList = contentView.findViewById(R.id.rcvTemplateList)
        rcvTemplateList.layoutManager = LinearLayoutManager(requireContext())
        templatesAdapter = ProjectsWithCategoryAdapter(this)
        rcvTemplateList.adapter = templatesAdapter
        loadTemplates(organization)
    }

    /**
     * Builds a single list: a fixed prefix, then one row per template. concatArray subscribes to
     * its sources in order, so the prefix always comes first, and toList waits for completion, so
     * the adapter gets one whole list. With grayscale off and 3 templates that list has 5 items:
     * blank-project row, title, then 3 template rows; with grayscale on it has 3.
     */
    private fun loadTemplates(organization: Organization?) {
        organization ?: return
        GrayscaleAgent.isEnabled()
        // When GrayscaleAgent reports enabled, the prefix source is empty and only template rows
        // appear.
        loadDisposable = Observable.concatArray(
            if (GrayscaleAgent.isEnabled()) {
                Observable.empty()
            } else {
                Observable.just(
                    DisplayableItem(EmptyProjectAddDelegate.getViewType(), null),
                    DisplayableItem(ProjectsSectionTitleDelegate.getViewType(), ProjectTitleItem(5))
                )
            },
            templateLogic.getOrganizationTemplates(organization)
                .flatMap { Observable.fromIterable(it) }
                .map { template -> DisplayableItem(ProjectTemplatesExplorerLinearDelegate.getViewType(), template) }
        ).toList()
            .doOnSuccess {
                // Success and failure are reported under the same page and point names, so the two
                // outcomes are counted against each other.
                AppMonitor.Alarm.commitSuccess("Page_template", "loadRecommendedTemplates")
            }
            .doOnError {
                AppMonitor.Alarm.commitFail("Page_template",
                    "loadRecommendedTemplates", "", it.message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                templatesAdapter.submitList(it)
            }
    }

    override fun onDestroy() {
        // Cancels a load that is still running, so submitList is not reached after the sheet is
        // destroyed.
        loadDisposable?.dispose()
        loadDisposable = null
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // contentView was inflated in onCreate; as a lateinit it must be set before this point.
        dialog.setContentView(contentView)

        // The content view's parent is the sheet container, whose CoordinatorLayout params carry
        // the BottomSheetBehavior; both casts throw if the layout is different.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>
        // With fitToContents off, the behavior also offers its half-expanded state instead of
        // sizing the expanded sheet to the content height.
        behavior.setFitToContents(false)
        behavior.setBottomSheetCallback(bottomSheetCallback)
        // Touches on the sheet's own area are passed to the list and reported as consumed, so
        // dragging outside the rows still scrolls it.
        contentView.setOnTouchListener { _, event ->
            rcvTemplateList.dispatchTouchEvent(event)
            true
        }
    }

    override fun onTagChanged(projectTag: ProjectTag) {
        // noop
    }

    override fun onTagSelected(projectTag: ProjectTag) {
        // noop
    }

    override fun onCountChanged(count: Int) {
        // noop
    }

    override fun onSortTypeChanged(sortType: OrderType) {
        // noop
    }

    /**
     * Logs creation of a blank project and opens AddProjectActivity with no template; the sheet is
     * dismissed even when organization is null.
     */
    override fun onBlankProjectClick() {
        organization?.let { org ->
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_choose_project_template)
                .putResource(R.string.a_eprop_type, R.string.a_type_create_project)
                .putResource(R.string.a_eprop_origin, BusinessUtil.instance.getOriginTitleRes(origin))
                .putResource(R.string.a_eprop_template_type, R.string.a_template_blank)
                .track(R.string.a_ctg_project)
            AddProjectActivity.launch(requireActivity(), org, projectTag, null, origin)
        }
        dismiss()
    }

    override fun onTemplateClick(projectTemplate: ProjectTemplate) {
        organization?.let { org ->
            val isNotBlankRecommended = projectTemplate.categories?.contains(ProjectTemplate.TemplateNameType.blank.name)
                ?: false
            // When that flag is set, the event is logged as a blank template under the project
            // category; otherwise it carries the template's id under the template category.
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_choose_project_template)
                .putResource(R.string.a_eprop_type, R.string.a_type_create_project)
                .putResource(R.string.a_eprop_origin, BusinessUtil.instance.getOriginTitleRes(origin))
                .put(R.string.a_eprop_template_type, if (isNotBlankRecommended) getString(R.string.a_template_blank)
                    else projectTemplate._id)
                .track(if (isNotBlankRecommended) R.string.a_ctg_project else R.string.a_ctg_template)
            AddProjectActivity.launch(requireActivity(), org, projectTag, projectTemplate, origin)
        }
        dismiss()
    }

    override fun onProjectClick(project: Project) {
        // noop
    }

    override fun onTemplatesEmpty() {
        // noop
    }

    /**
     * Builds the sheet with its arguments; organization is required, while tag and origin stay
     * null unless set.
     */
    class RecommendedTemplatesFragmentBuilder(private val organization: Organization) {
        private var projectTag: ProjectTag? = null
        private var origin: String? = null

        fun origin(origin: String): RecommendedTemplatesFragmentBuilder {
            this.origin = origin
            return this
        }

        fun projectTag(projectTag: ProjectTag): RecommendedTemplatesFragmentBuilder {
            this.projectTag = projectTag
            return this
        }

        fun build(): RecommendedProjectTemplatesDialogFragment {
            val instance = RecommendedProjectTemplatesDialogFragment()
            val bundle = Bundle().apply {
                // These keys must match the ones onCreate reads back.
                putSerializable("ORG", organization)
                putSerializable("PROJECT_TAG", projectTag)
                putString("KEY_ORIGIN", origin)
            }
            instance.arguments = bundle
            return instance
        }

    }

}

/*
 * Opens the screen for a tapped search result, chosen by the result's runtime type. Most types
 * first record an analytics event, then start their detail screen. Project, Task, Work and Event
 * pass the item id in a Bundle to TransactionUtil. Member opens a profile using the caller's
 * organizationId. Post goes through Navigator. Collection must first load its Project
 * asynchronously, and only then opens on the main thread. A result of any other type is ignored.
 */
package com.lanvaza.lanvaza.search

import android.content.Context
import android.os.Bundle
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.Collection
import com.lanvaza.model.Event
import com.lanvaza.model.Member
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.navigator.Navigator
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.util.AnalyticsUtil
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.lanvaza.work.WorkCollectionActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.todo.R
import io.reactivex.android.schedulers.AndroidSchedulers

object SearchResultNavigator {

    // Logs the tap on a search result and opens the matching detail screen
    fun navigateToResult(item: Any, context: Context, organizationId: String) {
        // The when has no else branch, so an item of an unlisted type causes neither analytics nor
        // navigation. As in any Kotlin when, the first matching is-branch wins.
        when (item) {
            is Project -> {
                // The event is tracked before the screen starts. Every tracking branch sets the
                // same app and method properties and differs only in its template id and, for
                // Work, in the event tracked.
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_search_result_navigator_505)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    track(R.string.a_event_open_custom_feature_tab)
                }
                val bundle = Bundle()
                // Project, Task, Work and Event all hand their id to the started activity under
                // this same "data_obj_id" key.
                bundle.putString("data_obj_id", item.get_id())
                TransactionUtil.startActivity(context, ProjectDetailActivity::class.java, bundle)
            }
            is Member ->
                OrgMemberProfileHomeActivity.launch(context, organizationId, item.get_id())
            is Task -> {
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_51a)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    track(R.string.a_event_open_custom_feature_tab)
                }
                val bundle = Bundle()
                bundle.putString("data_obj_id", item.get_id())
                TransactionUtil.startActivity(context, TaskDetailActivity::class.java, bundle)
            }
            is Work -> {
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e5)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    // Work tracks a different event than the other branches, while its properties
                    // follow the same pattern.
                    track(R.string.a_event_pin_content)
                }
                val bundle = Bundle()
                bundle.putString("data_obj_id", item.get_id())
                TransactionUtil.startActivity(context, WorkPreviewActivity::class.java, bundle)
            }
            is Collection -> {
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e7)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    track(R.string.a_event_open_custom_feature_tab)
                }
                // Collection needs its Project before it can open, so the project is looked up by
                // the collection's project id. observeOn switches to the main thread before
                // openCollection runs. The screen opens once for each project emitted and not at
                // all if none is emitted.
                ProjectLogic().getProjectById(item.get_projectId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { openCollection(context, item, it) }
                        .subscribe()
            }
            is Post -> {
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_502)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    track(R.string.a_event_open_custom_feature_tab)
                }
                // Posts open by id through Navigator, with no Bundle.
                Navigator.openPostDetail(context, item.get_id())
            }
            is Event -> {
                AnalyticsUtil.eventBuilder().apply {
                    putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_4e3)
                    putResource(R.string.a_eprop_app, R.string.a_control_project_detail_add_button)
                    putResource(R.string.a_eprop_method, R.string.text_search_result_navigator_417)
                    track(R.string.a_event_open_custom_feature_tab)
                }
                val bundle = Bundle()
                bundle.putString("data_obj_id", item.get_id())
                TransactionUtil.startActivity(context, EventDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * Called from the Collection branch after the project has been loaded. It passes both the
     * collection and its project to the launch.
     */
    private fun openCollection(context: Context, item: Collection, project: Project) {
        WorkCollectionActivity.launch(context, item, project)
    }
}

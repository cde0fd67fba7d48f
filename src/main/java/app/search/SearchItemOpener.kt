/*
 * Opens a search result on the screen that fits its runtime type. Most branches first record an
 * analytics event built from string resources, then do one of three things: start a detail
 * activity with the item id under "data_obj_id", call the member profile starter, or hand the post
 * id to the deep-link handler. Collections differ: the owning project is looked up first, and the
 * collection screen opens on the main thread once that project arrives. Any other type, including
 * null, matches no branch and does nothing.
 */
package app.search

import android.content.Context
import android.os.Bundle
import com.lanvaza.model.Collection
import com.lanvaza.model.Event
import com.lanvaza.model.Member
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.work.WorkCollectionActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.todo.R
import app.common.Analytics
import app.common.ActivityNavigator
import app.core.ProjectGroup
import app.deeplink.DeepLinkHandler
import schedulers.SchedulerProvider

object SearchItemOpener {

    /**
     * organizationId is read only by the Member branch. The when has no else branch, so an
     * unmatched item is ignored without error.
     */
    fun openItem(item: Any?, context: Context, organizationId: String) {
        when (item) {
            is Project -> {
                // The event is tracked before navigation. Its type, control and method properties
                // are all resource ids, and only the type differs between the branches that track.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_open_detail)

                val extras = Bundle()

                // Project, task, work and event screens all receive the id under this same
                // "data_obj_id" key, so the target activities must read that key.
                extras.putString("data_obj_id", item.get_id())

                ActivityNavigator.startActivityWithExtras(context, ProjectDetailActivity::class.java, extras)
            }

            is Member -> {
                // This is the only branch that records no analytics event and the only one that
                // uses organizationId.
                OrgMemberProfileHomeActivity.start(context, organizationId, item.get_id())
            }

            is Task -> {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_open_detail)

                val extras = Bundle()

                extras.putString("data_obj_id", item.get_id())

                ActivityNavigator.startActivityWithExtras(context, TaskDetailActivity::class.java, extras)
            }

            is Work -> {
                // Work is tracked as a preview event rather than an open-detail event, and it
                // opens a preview screen instead of a detail screen.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_preview)

                val extras = Bundle()

                extras.putString("data_obj_id", item.get_id())

                ActivityNavigator.startActivityWithExtras(context, WorkPreviewActivity::class.java, extras)
            }

            is Collection -> {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_open_detail)

                // The collection screen needs the full Project, so the project is fetched by the
                // collection's project id. observeOn moves the navigation in doOnNext onto the
                // main thread, and each emitted project opens the screen once.
                ProjectGroup()
                        .getProjectById(item.get_projectId())
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnNext {
                            openCollectionWork(context, item, it)
                        }
                        .subscribe()
            }

            is Post -> {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_open_detail)

                // Posts are opened through the deep-link handler by id rather than by starting an
                // activity here.
                DeepLinkHandler.openPostById(context, item.get_id())
            }

            is Event -> {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5)
                        .putResource(R.string.a_eprop_control, R.string.a_control_quick_result)
                        .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                        .track(R.string.a_event_open_detail)

                val extras = Bundle()

                extras.putString("data_obj_id", item.get_id())

                ActivityNavigator.startActivityWithExtras(context, EventDetailActivity::class.java, extras)
            }
        }
    }

    /**
     * data is typed Any and cast to Collection. The only caller is the Collection branch, where
     * the smart cast already guarantees the type.
     */
    private fun openCollectionWork(context: Context, data: Any, project: Project) {
        WorkCollectionActivity.start(context, data as Collection, project)
    }
}

/*
 * Turns push-notification URIs into detail-screen launches. The host picks the target activity,
 * and the first path segment or the query values become extras. The launch runs when the returned
 * Completable is subscribed. Hosts outside supportedHosts, or URIs with no path segments, yield
 * CannotResolveNavigationUriException instead. If the launch fails with an invalid access token,
 * the error is swallowed after the user is sent to the welcome screen.
 */
package com.lanvaza.lanvaza.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanvaza.client.exceptions.InvalidAccessTokenException
import com.lanvaza.lanvaza.chat.ChatDetailActivity
import com.lanvaza.lanvaza.entry.EntryDetailActivity
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.post.PostDetailActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.testcase.TestCaseDetailActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class PushNotificationResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        val host = uri.host ?: ""
        val pathSegments = uri.pathSegments

        // Example: host project with path /123/info gives segments [123, info], so 123 becomes
        // data_obj_id and the non-blank info segment adds the project-info fragment flag.
        if (supportedHosts.contains(host) && pathSegments.isNotEmpty()) {

            val subPath = if (pathSegments.size > 1) pathSegments[1] else null

            // The intent is built here, at call time, not at subscription; only the startActivity
            // call is deferred.
            val intent = createIntent(context, host)
            intent.putExtra("KEY_FROM", "FROM_INBOX")
            // For room, the first segment names the chat kind and the id comes from the matching
            // query parameter; an unknown kind adds no id extra at all.
            if (host == "room") {
                when (pathSegments[0]) {
                    "project" -> intent.putExtra("projectId", uri.getQueryParameter("projectId"))
                    "user" -> intent.putExtra("userId", uri.getQueryParameter("userId"))
                    "group" -> intent.putExtra("groupId", uri.getQueryParameter("groupId"))
                }
            } else {
                intent.putExtra("data_obj_id", pathSegments[0])
                if (host == "project" && !subPath.isNullOrBlank()) {
                    intent.putExtra("fragmentInitFlag", "fragmentInitFlag.projectInfo")
                }
            }
            // NEW_TASK lets the launch work from a non-Activity context, such as the application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            return Completable.fromAction { startActivity(context, intent) }
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete { error -> handleAccessTokenError(context, error) }
        }

        return Completable.error(CannotResolveNavigationUriException())
    }

    /**
     * appstore is a supported host but has no case here, so it falls through to HomeActivity.
     */
    private fun createIntent(context: Context, host: String): Intent =
        when (host) {
            "project" -> Intent(context, ProjectDetailActivity::class.java)
            "room" -> Intent(context, ChatDetailActivity::class.java)
            "task" -> Intent(context, TaskDetailActivity::class.java)
            "post" -> Intent(context, PostDetailActivity::class.java)
            "event" -> Intent(context, EventDetailActivity::class.java)
            "work" -> Intent(context, WorkPreviewActivity::class.java)
            "entry" -> Intent(context, EntryDetailActivity::class.java)
            "testcase" -> Intent(context, TestCaseDetailActivity::class.java)
            else -> Intent(context, HomeActivity::class.java)
        }

    companion object {

        private val supportedHosts = setOf(
            "task", "event", "post", "work",
            "entry", "testcase", "project", "room", "appstore"
        )

        private fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        private fun handleAccessTokenError(context: Context, error: Throwable): Boolean {
            if (error is InvalidAccessTokenException) {
                Navigator.openWelcome(context)
                return true
            }
            return false
        }
    }
}

/*
 * Maps a URI's host to a detail screen and starts it in a new task, passing the first path segment
 * as the object id. Chat room links instead pass a user, group or project id read from the query,
 * chosen by the first segment. An unsupported host or an empty path fails at once; an invalid
 * access token during launch opens the welcome screen and ends without error.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import schedulers.SchedulerProvider
import com.lanvaza.client.exceptions.InvalidAccessTokenException
import com.lanvaza.lanvaza.chat.ChatDetailActivity
import com.lanvaza.lanvaza.entry.EntryDetailActivity
import com.lanvaza.lanvaza.event.EventDetailActivity
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.navigator.CannotResolveNavigationUriException
import com.lanvaza.lanvaza.post.PostDetailActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.testcase.TestCaseDetailActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import io.reactivex.Completable

class EntityUriResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        val host = uri.host ?: ""
        val pathSegments = uri.pathSegments

        if (host !in supportedHosts || pathSegments.isEmpty()) {
            return Completable.error(CannotResolveNavigationUriException())
        }

        // Example: host project with path /p1/info gives id p1 and dataType info, so the project
        // screen opens on its info fragment; path /p1 alone leaves dataType null.
        val dataType = if (pathSegments.size > 1) pathSegments[1] else null
        val intent = intentFor(context, host).apply {
            putExtra("KEY_FROM", "FROM_INBOX")
            if ("room" == host) {
                // A first segment other than user, group or project adds no id extra; a missing
                // query parameter is put as null.
                when (pathSegments[0]) {
                    "user" -> putExtra("userId", uri.getQueryParameter("userId"))
                    "group" -> putExtra("groupId", uri.getQueryParameter("groupId"))
                    "project" -> putExtra("projectId", uri.getQueryParameter("projectId"))
                }
            } else {
                putExtra("data_obj_id", pathSegments[0])
                if ("project" == host && !dataType.isNullOrBlank()) {
                    putExtra("fragmentInitFlag", "fragmentInitFlag.projectInfo")
                }
            }
            // Assigning flags replaces any earlier ones; NEW_TASK lets startActivity work from a
            // non-Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Only InvalidAccessTokenException is swallowed, after the welcome screen is opened; other
        // errors reach the subscriber.
        return Completable
            .fromAction { context.startActivity(intent) }
            .observeOn(SchedulerProvider.mainThread())
            .onErrorComplete { error ->
                if (error is InvalidAccessTokenException) {
                    DeepLinkHandler.openWelcome(context)
                    true
                } else {
                    false
                }
            }
    }

    private fun intentFor(context: Context, host: String): Intent {
        // appstore passes the host check but has no case here, so it opens HomeActivity.
        return when (host) {
            "event" -> Intent(context, EventDetailActivity::class.java)
            "task" -> Intent(context, TaskDetailActivity::class.java)
            "work" -> Intent(context, WorkPreviewActivity::class.java)
            "entry" -> Intent(context, EntryDetailActivity::class.java)
            "testcase" -> Intent(context, TestCaseDetailActivity::class.java)
            "post" -> Intent(context, PostDetailActivity::class.java)
            "room" -> Intent(context, ChatDetailActivity::class.java)
            "project" -> Intent(context, ProjectDetailActivity::class.java)
            else -> Intent(context, HomeActivity::class.java)
        }
    }

    companion object {
        private val supportedHosts = setOf("task", "event", "post", "work", "entry", "testcase", "project", "room", "appstore")
    }
}

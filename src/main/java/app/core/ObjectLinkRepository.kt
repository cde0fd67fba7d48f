/*
 * Forwards object-link create, list, reverse-list and delete calls to the ObjectLinkApi from
 * ServiceLocator, and converts between model objects and web URLs. buildObjectUrl turns a model
 * into a path under the API base URL with "api/" removed. parseObjectLink reads a type and id back
 * from such a URL when its scheme and host match. Both helpers read the base URL from
 * CoreApiFactory at call time.
 */
package app.core

import android.net.Uri
import api2.ObjectLinkApi
import api2.ServiceLocator
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.Collection
import com.lanvaza.model.Entry
import com.lanvaza.model.Event
import com.lanvaza.model.ObjectLink
import com.lanvaza.model.Post
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFile
import com.lanvaza.model.TestCase
import com.lanvaza.model.Work
import com.lanvaza.model.progress.ProgressInfo
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.regex.Pattern

open class ObjectLinkRepository {
    private val linkRepo: ObjectLinkApi = ServiceLocator.getPermissionService()
    
    fun deleteObjectLink(id: String): Completable = linkRepo.deleteObjectLink(id)
    
    fun getObjectLinked(parentId: String, type: String): Observable<List<ObjectLink>> =
        linkRepo.getReverseObjectLinks(parentId, type)
    
    fun getObjectLinks(parentId: String, type: String): Observable<List<ObjectLink>> =
        linkRepo.getObjectLinks(parentId, type)
    
    fun linkObject(parentId: String, parentType: String, linkedId: String, linkedType: String): Observable<ObjectLink> =
        linkRepo.createObjectLink(parentId, parentType, linkedId, linkedType)
    
    
    companion object {
        private fun getApiBaseUrl(): String =
            CoreApiFactory.getInstance()
                    .apiConfig
                    .baseUrl
                    .replace("api/", "")
        
        fun parseObjectLink(url: String): Pair<String, String>? {
            if (!isSameHost(url)) {
                return null
            }
            
            // Each find continues after the previous match, so the nested checks below walk deeper
            // into the path.
            val matcher = Pattern.compile("/(project|task|event|post|work|entry|works|testcase)/(\\w+)").matcher(url)
            var pair: Pair<String, String>? = null
            if (matcher.find()) {
                var type: String = matcher.group(1)
                var id: String = matcher.group(2)
    
                // The deepest object wins. "/project/P/works/C/work/W" matches project, then works
                // C, then work W, giving (work, W). With only "/project/P/works/C" it stops at
                // works, which becomes collection.
                if ("project" == type && matcher.find()) {
                    type = matcher.group(1)
                    id = matcher.group(2)
    
                    if ("works" == type && matcher.find()) {
                        type = matcher.group(1)
                        id = matcher.group(2)
                    }
                }
                
                if (type == "works") type = "collection"
                
                // An id shorter than MIN_SUPPORT_OBJECT_ID_LENGTH gives null even when the type
                // matched.
                if (id.length >= MIN_SUPPORT_OBJECT_ID_LENGTH) {
                    pair = Pair(type, id)
                }
            }
            return pair
        }
        
        fun isSameHost(url: String): Boolean {
            val httpUrl = Uri.parse(getApiBaseUrl())
            val urlStr = Uri.parse(url)
            // Only scheme and host are compared; port and path are ignored.
            return httpUrl?.scheme == urlStr?.scheme && httpUrl?.host == urlStr?.host
        }
        
        @JvmStatic
        fun buildObjectUrl(any: Any): String = when (any) {
            is Task -> "${
                getApiBaseUrl()
            }task/${any._id}"
            is Post -> "${
                getApiBaseUrl()
            }project/${any._projectId}/posts/post/${any._id}"
            is Event -> "${
                getApiBaseUrl()
            }event/${any._id}"
            is Work -> "${
                getApiBaseUrl()
            }project/${any._projectId}/works/${any._parentId}/work/${any._id}"
            is TaskFile -> "${
                getApiBaseUrl()
            }task/${any.taskId}?boundToObjectType=${any.boundToObjectType}&boundToObjectId=${any.boundToObjectId}"
            is Collection -> "${
                getApiBaseUrl()
            }project/${any._projectId}/works/${any._id}"
            is Entry -> "${
                getApiBaseUrl()
            }project/${any._projectId}/bookkeeping/entry/${any._id}"
            is TestCase -> "${
                getApiBaseUrl()
            }project/${any._projectId}/testplan/${any.testPlanId}/testcase/${any._id}"
            is ProgressInfo -> "${
                getApiBaseUrl()
            }detail/trace/${any.id}"
            else -> ""
        }
    
        private const val MIN_SUPPORT_OBJECT_ID_LENGTH = 24
    }
}

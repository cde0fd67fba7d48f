/*
 * Wraps object-link repository calls and, in its companion, maps between objects and web URLs on
 * the API's host. buildObjectUrl writes paths such as task/<id> under the API base with api/
 * removed, and parseLinkUrl reads such a URL back into a type name and object id after
 * isSameOrigin confirms it points at that base.
 */
package com.lanvaza.logic

import android.net.Uri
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
import com.lanvaza.repo.LinkRepo
import com.lanvaza.repo.RepoFactory
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.regex.Pattern

open class LinkLogic {
    private val linkRepo: LinkRepo = RepoFactory.getLinkRepo()

    fun deleteObjectLink(id: String): Completable = linkRepo.deleteLink(id)

    /**
     * 获取关联的对象
     *
     * @param parentId parentId
     * @param type     type
     * @return ObjectLink集合
     */
    fun listLinkedObjects(parentId: String, type: String): Observable<List<ObjectLink>>
            = linkRepo.getLinkedObjects(parentId, type)

    fun listObjectLinks(parentId: String, type: String): Observable<List<ObjectLink>>
            = linkRepo.getParentLinks(parentId, type)

    fun linkObject(
            parentId: String,
            parentType: String,
            linkedId: String,
            linkedType: String
    ): Observable<ObjectLink> {
        return linkRepo.getLinkDetail(parentId, parentType, linkedId, linkedType)
    }

    companion object {
        /**
         * 获取 api base url
         *
         * @return api base url
         */
        private val apiBaseUrl: String
            get() =
                CoreApiFactory.Companion.getInstance().apiConfig
                        .baseUrl
                        .replace("api/", "")

        /**
         * 是否为同一源 host
         *
         * @param url web url
         * @return 如果是同一源 host 则为 true
         */
        fun isSameOrigin(url: String): Boolean {
            val baseUri = Uri.parse(apiBaseUrl)
            val uri = Uri.parse(url)
            // Only scheme and host are compared, so a different port or path still counts as the
            // same origin.
            return baseUri?.scheme == uri?.scheme && baseUri?.host == uri?.host
        }

        /**
         * 根据 url 返回对应类型 type (对应命名规则) 以及 objectId
         *
         * @param url web url
         * @return type 以及对应的 objectId
         */
        fun parseLinkUrl(url: String): Pair<String, String>? {
            if (!isSameOrigin(url)) {
                return null
            }
            // Each find resumes after the previous match: a project pair is passed over for the
            // next pair, and a works pair after it for the one after that. For
            // .../project/P/works/C/work/W this ends at work and W; for .../project/P/works/C it
            // ends at works and C, and a project with no later pair stays as project.
            val LINK_URL_REGEX = "/(project|task|event|post|work|entry|works|testcase)/(\\w+)"
            val matcher = Pattern.compile(LINK_URL_REGEX).matcher(url)
            if (matcher.find()) {
                var type = matcher.group(1)
                var objectId = matcher.group(2)
                if ("project" == type && matcher.find()) {
                    type = matcher.group(1)
                    objectId = matcher.group(2)
                    if ("works" == type && matcher.find()) {
                        type = matcher.group(1)
                        objectId = matcher.group(2)
                    }
                }
                // 将 works 统一为 collection
                if (type == "works") {
                    type = "collection"
                }
                // Ids shorter than 24 word characters give null, so a matched path with a short id
                // is not treated as a link.
                if (objectId.length >= 24) {
                    return Pair(type, objectId)
                }
            }
            return null
        }

        /**
         * 根据object 返回对应object的url
         *
         * @param any 可以转成url的类型
         * @return 对应的 url
         */
        @JvmStatic
        fun buildObjectUrl(any: Any): String {
            // These paths mirror what parseLinkUrl accepts, and a Work URL parses back to type
            // work. Nothing adds a slash after the base, so it is expected to end in one;
            // unsupported types give an empty string.
            return when (any) {
                is Task -> apiBaseUrl + "task/" + any._id

                is Post -> apiBaseUrl + "project/" + any._projectId + "/posts/post/" + any._id

                is Event -> apiBaseUrl + "event/" + any._id

                is Work -> apiBaseUrl + "project/" + any._projectId + "/works/" + any._parentId + "/work/" + any._id

                is TaskFile -> apiBaseUrl + "task/" + any.taskId + "?boundToObjectType=" + any.boundToObjectType + "&boundToObjectId=" + any.boundToObjectId

                is Collection -> apiBaseUrl + "project/" + any._projectId + "/works/" + any._id

                is Entry -> apiBaseUrl + "project/" + any._projectId + "/bookkeeping/entry/" + any._id

                is TestCase -> apiBaseUrl + "project/" + any._projectId + "/testplan/" + any.testPlanId + "/testcase/" + any._id

                is ProgressInfo ->apiBaseUrl + "detail/trace/" + any.id

                else -> ""
            }
        }
    }
}

package com.lanvaza.todo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.lanvaza.model.Member
import com.lanvaza.model.Organization
import com.lanvaza.todo.ui.list.TodoListCallback

object TodoFacade {
    /** 是否开启日志输出 */
    @JvmField
    var enableLog = false

    /** 依赖方数据提供 */
    @JvmField
    var dataProvider: DataProvider? = null

    /** 依赖方工具依赖 */
    @JvmField
    var utilsProvider: UtilsProvider? = null

    /** TODO 事件回调 */
    private var todoListCallback: TodoListCallback? = null

    fun getTodoListCallback(): TodoListCallback? {
        return todoListCallback
    }

    /**
     * Only a non-null callback can be set here, so this setter cannot clear it back to null.
     */
    fun setTodoListCallback(todoListCallback: TodoListCallback) {
        this.todoListCallback = todoListCallback
    }

    /**
     * Supplies the current user and organization ids, either of which may be null, and opens the
     * follower, executor and invite screens. Results come back under the given request code.
     */
    interface DataProvider {
        // 获取当前用户 ID
        fun getCurrentUserId(): String?

        // 获取当前组织 ID
        fun getCurrentOrgId(): String?

        fun launchChooseFollowers(host: Any?, followers: ArrayList<Member>?, creators: Member?, executor: Member?, projectId: String?, requestCode: Int)

        fun launchChooseExecutor(host: Any?, executor: Member?, projectId: String?, requestCode: Int)

        fun launchInviteTeamList(fragment: Fragment?, projectId: String?, organization: Organization?)

        fun launchInviteOrgGroup(fragment: Fragment?, projectId: String?, requestCode: Int)
    }

    /**
     * Performs host-side UI work for the module, such as loading round avatars, opening web pages
     * and sharing bitmaps or links to WeChat and DingTalk.
     */
    interface UtilsProvider {

        /**
         * 加载圆角头像
         */
        fun loadRoundAvatar(url: String?, target: ImageView?)

        fun gotoWebViewActivity(url: String, title: String?, shareEnable: Boolean? = null, share: String? = null)

        /** 分享 Bitmap 到图片到微信 */
        fun shareBitmapToWechat(context: Context?, url: String?, title: String?, thumbBmp: Bitmap?, wxSceneTimeline: Boolean)

        /** 分享 Url 链接到微信 */
        fun shareUrlToWechat(context: Context?, url: String?, title: String?, description: String?)

        /** 分享 Bitmap 到图片到钉钉 */
        fun shareBitmapToDingtalk(context: Context?, url: String?, title: String?, thumbBmp: Bitmap?)

        /** 分享 Url 链接到钉钉 */
        fun shareUrlToDingtalk(context: Context?, url: String?, title: String?, description: String?)

        /**
         * Returns the Uri of the shared image, or null.
         */
        fun shareBitmap(context: Context?, bitmap: Bitmap?, waterMarkUrl: Uri?): Uri?
    }

    /**
     * Notified when the current organization changes, so the module can react.
     */
    interface EventListener {
        fun onCurrentOrgChanged()
    }

    @JvmField
    var eventListener: EventListener? = null
}

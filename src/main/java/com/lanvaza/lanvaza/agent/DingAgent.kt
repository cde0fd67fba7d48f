/*
 * Sends text and image messages through the DingTalk share API, and reads from the app settings
 * whether DingTalk login is offered. Every send first goes through createShareApi, which builds
 * the API from the configured app id and stops with a toast when the DingTalk app is missing or
 * does not support the API. The invite methods fetch an invite link from the project or
 * organization logic, fill it into a localized message template and hand the text to
 * shareTextMessage. A failed fetch goes to ErrorConsumer instead, and nothing is shared.
 */
package com.lanvaza.lanvaza.agent

import android.content.Context
import android.graphics.Bitmap
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.lanvaza.domain.ObjectType
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.InviteLink
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.User
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ToastUtils
import lanvaza.error.ErrorConsumer

object DingAgent {
    private val projectLogic = ProjectLogic()
    private val organizationLogic = OrganizationLogic()

    /**
     * Returns null after showing a toast when the DingTalk app is not installed or does not
     * support the share API, and callers treat null as a signal to stop without sharing. The
     * installed check runs first, so a missing app shows only the not-installed message.
     */
    private fun createShareApi(context: Context): IDDShareApi? {
        val mIDDShareApi = DDShareApiFactory.createDDShareApi(
            context, AppSettingAgent.getInstance().getSetting().dingtalkAppId, true
        )

        return when {
            !mIDDShareApi.isDDAppInstalled -> {
                ToastUtils.showToast(R.string.dingtalk_app_not_installed)
                null
            }
            !mIDDShareApi.isDDSupportAPI -> {
                ToastUtils.showToast(R.string.dingtalk_app_not_support)
                null
            }
            else -> {
                mIDDShareApi
            }
        }
    }

    private fun sendProjectInvite(context: Context, inviter: User, project: Project?, inviteLink: InviteLink, e: Throwable?) {
        // The template takes three format arguments in this order: inviter name, project name,
        // then the link.
        val inviteI18nMsg = String.format(
            context.getString(R.string.dingtalk_project_invite_raw_message),
            inviter.name,
            project?.name,
            inviteLink.inviteLink
        )

        shareTextMessage(context, inviteI18nMsg, "project invite")
    }

    private fun sendOrgInvite(context: Context, inviter: User, org: Organization, inviteLink: InviteLink, e: Throwable?) {
        val inviteI18nMsg = String.format(
            context.getString(R.string.dingtalk_org_invite_raw_message),
            inviter.name,
            org.name,
            inviteLink.inviteLink
        )

        shareTextMessage(context, inviteI18nMsg, "org invite")
    }

    fun shareBitmap(context: Context, inviterName: String, title: String, bitmap: Bitmap) {
        shareImageMessage(context, bitmap)
    }

    fun inviteToOrganization(context: Context, inviter: User, org: Organization) {
        // The link arrives asynchronously, and the message is sent only when a link is present;
        // otherwise the error is passed to ErrorConsumer.
        organizationLogic.getInviteLink(org._id)
                .subscribe { inviteLink, e -> if (inviteLink != null) sendOrgInvite(context, inviter, org, inviteLink, e) else ErrorConsumer().accept(e) }
    }

    fun inviteToProject(context: Context, inviter: User, project: Project?, s: String?, type: ObjectType?) {
        // The link is looked up from type and s alone; the project passed in only supplies the
        // name shown in the message.
        projectLogic.getInviteLink(type, s)
                .subscribe { inviteLink, e -> if (inviteLink != null) sendProjectInvite(context, inviter, project, inviteLink, e) else ErrorConsumer().accept(e) }
    }

    fun shareTodoInvite(context: Context, inviterName: String, title: String, inviteLink: String) {
        val inviteI18nMsg = String.format(
            context.getString(R.string.dingtalk_todo_invite_raw_message), inviterName, title, inviteLink)

        shareTextMessage(context, inviteI18nMsg, "todo invite")
    }

    fun canLoginWithDingtalk(): Boolean {
        val setting = AppSettingAgent.getInstance().getSetting()
        // Both the settings flag and a non-empty app id are required, since createShareApi builds
        // the API from that same id.
        return setting.canDingtalkLogin() && setting.dingtalkAppId.isNotEmpty()
    }

    fun shareImageMessage(context: Context, bitmap: Bitmap) {
        val mIDDShareApi = createShareApi(context) ?: return

        //初始化媒体对象（构建待分享的图片或文件）
        val mediaObject = DDImageMessage(bitmap)
        val mMediaMessage = DDMediaMessage()
        mMediaMessage.mMediaObject = mediaObject


        //创建缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 300, 300, true)
        val thumbMediaObject = DDImageMessage(thumbBmp)
        mMediaMessage.mThumbData = thumbMediaObject.mImageData
        //构造分享请求实例
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mMediaMessage
        req.mTransaction = "todo invite"
        // createScaledBitmap can return the source bitmap itself when it already has the target
        // size, and the identity check keeps the caller's bitmap from being recycled in that case.
        if (thumbBmp !== bitmap) thumbBmp.recycle()
        //发送请求消息到云钉
        mIDDShareApi.sendReq(req)
    }

    fun shareTextMessage(context: Context, text: String, transaction: String) {
        val mIDDShareApi = createShareApi(context) ?: return

        //支持文本类型
        val textObject = DDTextMessage()
        textObject.mText = text


        //初始化响应对象（构造待分享的内容对象）
        val mMediaMessage = DDMediaMessage()
        mMediaMessage.mMediaObject = textObject


        //构造分享请求实例
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mMediaMessage
        req.mTransaction = transaction
        //发送请求消息到云钉
        mIDDShareApi.sendReq(req)
    }
}

package app.notification3

import android.content.Context
import android.graphics.Bitmap
import app.core.ProjectGroup
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.lanvaza.domain.ObjectType
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.InviteLink
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.User
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import lanvaza.error.ErrorConsumer

object DingTalkInviteShare {
  private val inviteLinkLogic = ProjectGroup()
  private val organizationLogic = OrganizationLogic()

  /**
   * Checks installation before API support, so a device without DingTalk gets the "not installed"
   * toast rather than the API error; either failure returns null, which callers treat as "do
   * nothing".
   */
  private fun createDingtalkApi(context: Context): IDDShareApi? {
    val dingtalkAppId = DefaultAppSettingProvider.getInstance().setting.dingtalkAppId
    val api = DDShareApiFactory.createDDShareApi(context, dingtalkAppId, true)
    if (!api.isDDAppInstalled) {
      ToastUtils.showToastRes(R.string.ding_not_installed)     //钉钉没有安装
      return null
    }

    if (!api.isDDSupportAPI) {
      ToastUtils.showToastRes(R.string.ding_api_error)     //钉钉不支持此api
      return null
    }

    return api
  }

  private fun sendProjectInviteMessage(context: Context, inviter: User, project: Project?, inviteLink: InviteLink, throwable: Throwable?) {
    // A null project is still passed to the template, so String.format renders the project name as
    // the text "null".
    val content = String.format(context.getString(R.string.dingtalk_project_invite_raw_message), inviter.name, project?.name,
        inviteLink.inviteLink)
    sendText(context, content, "project invite")
  }

  private fun sendOrganizationInviteMessage(context: Context, inviter: User, org: Organization, inviteLink: InviteLink, throwable: Throwable?) {
    val content = String.format(context.getString(R.string.dingtalk_org_invite_raw_message), inviter.name, org.name,
        inviteLink.inviteLink)
    sendText(context, content, "org invite")
  }

  /**
   * Only the bitmap reaches DingTalk; it is sent through sendImage.
   */
  fun shareInviteBitmap(context: Context, inviterName: String, title: String, bitmap: Bitmap) {
    sendImage(context, bitmap)
  }

  fun shareOrganizationInvite(context: Context, inviter: User, org: Organization) {
    // The callback gets either a link or an error: a link leads to sending the formatted invite,
    // and otherwise the error goes to ErrorConsumer, so no message is sent.
    organizationLogic.getInviteLink(org._id)
        .subscribe { inviteLink, error ->
          if (inviteLink != null) sendOrganizationInviteMessage(context, inviter, org, inviteLink, error)
          else ErrorConsumer().accept(error)
        }
  }

  fun shareProjectInvite(context: Context, inviter: User, project: Project?, projectId: String?, type: ObjectType?) {
    inviteLinkLogic.getInviteLink(type, projectId)
        .subscribe { inviteLink, error -> if (inviteLink != null) sendProjectInviteMessage(context, inviter, project, inviteLink, error) else ErrorConsumer().accept(error) }
  }

  fun shareTodoInvite(context: Context, inviterName: String, title: String, inviteLink: String) {
    val content = String.format(context.getString(R.string.dingtalk_todo_invite_raw_message), inviterName, title,
        inviteLink)
    sendText(context, content, "todo invite")
  }

  /**
   * Both conditions are needed: the login flag alone is not enough if no DingTalk app id is
   * configured.
   */
  fun isDingtalkLoginReady(): Boolean {
    val appSetting = DefaultAppSettingProvider.getInstance().setting
    return appSetting.canDingtalkLogin() && appSetting.dingtalkAppId.isNotEmpty()
  }

  fun sendImage(context: Context, bitmap: Bitmap) {
    val dd = createDingtalkApi(context) ?: return
    val mediaMessage = DDMediaMessage()
    mediaMessage.mMediaObject = DDImageMessage(bitmap)
    // The full bitmap goes in as the image and a 300x300 scaled copy as the thumbnail, regardless
    // of the source's aspect ratio.
    val smallBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true)
    mediaMessage.mThumbData = DDImageMessage(smallBitmap).mImageData
    // The scaled copy is recycled only when it is a different object from the input, so the
    // caller's bitmap, still referenced by the media message, is not recycled here.
    if (smallBitmap !== bitmap) smallBitmap.recycle()

    val req = SendMessageToDD.Req()
    req.mMediaMessage = mediaMessage
    req.mTransaction = "todo invite"
    dd.sendReq(req)
  }

  /**
   * The text is wrapped twice, in a DDTextMessage and then a DDMediaMessage, because the request
   * carries a media message; the transaction string is passed through as the request tag.
   */
  fun sendText(context: Context, content: String, transaction: String) {
    val dd = createDingtalkApi(context) ?: return
    val textObject = DDTextMessage()
    textObject.mText = content

    val mediaMessage = DDMediaMessage()
    mediaMessage.mMediaObject = textObject

    val req = SendMessageToDD.Req()
    req.mMediaMessage = mediaMessage
    req.mTransaction = transaction
    dd.sendReq(req)
  }
}

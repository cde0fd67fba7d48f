/*
 * Sends shares, invites and login requests to WeChat through its open SDK from a single shared
 * instance. getApi builds the IWXAPI once, under a lock, from the app id in the app settings.
 * getReadyApi adds a check that the client is installed, showing a toast and returning null
 * otherwise. Each public share method builds a WXMediaMessage around one media object (web page,
 * image, text or mini program), wraps it in a SendMessageToWX request with a transaction label and
 * a chat or timeline scene, and sends it. The invite methods first fetch an invite link
 * asynchronously and send the message when it arrives.
 */
package app.notification3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvaza.account.R;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.AppSetting;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.share.ShareContentModel;
import com.lanvaza.lanvaza.wxapi.WXEntryActivity;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.ProjectGroup;

import app.common.IconResolver;

import appcontext.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import app.util.DensityUtil;

public class WeChatShare {
  private static final WeChatShare instance = new WeChatShare();

  private final Object lock = new Object();

  private final String miniProgramUserName;
  private final String officialAccountUserName;

  /**
   * volatile so that the double-checked creation in getApi publishes a fully built instance to
   * other threads.
   */
  private volatile IWXAPI api;

  private ProjectGroup inviteLinkLogic = new ProjectGroup();
  private OrganizationLogic organizationLogic = new OrganizationLogic();

  public WeChatShare() {
    this.miniProgramUserName = "gh_MINI_PROGRAM_ID_PLACEHOLDER";
    this.officialAccountUserName = "gh_OFFICIAL_ACCOUNT_ID_PLACEHOLDER";
  }

  /**
   * Encodes the bitmap as PNG into memory; the quality argument has no effect for this lossless
   * format. When cleanBitmap is true, the bitmap is recycled after encoding, so the caller must
   * not use it again.
   */
  private static byte[] toPngBytes(Bitmap bitmap, boolean cleanBitmap) {
    byte[] output;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    if (cleanBitmap) {
      bitmap.recycle();
    }
    output = outputStream.toByteArray();
    try {
      outputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return output;
  }

  public static String getWechatId() {
    return DefaultAppSettingProvider.getInstance().getSetting().wechat_id;
  }

  public static WeChatShare getInstance() {
    return instance;
  }

  /**
   * Builds a share card: the cover, cropped from its top-left corner, fills a 300 by 270 dp area
   * with 16 dp rounded corners. The area is inset 30 dp left and right and 36 dp from the top over
   * a solid blue background, with no bottom margin. At 2 px per dp the output is 720 by 612 px; a
   * 1000 by 800 px cover gives a source rect of 600 by 540, while a 400 by 300 cover is drawn
   * whole and stretched to fill.
   */
  private Bitmap composeRoundedCover(Context context, Bitmap cover) {

    float leftPadding = DensityUtil.dpToPx(context, 30);
    float topPadding = DensityUtil.dpToPx(context, 36);
    float rightPadding = DensityUtil.dpToPx(context, 30);
    float radius = DensityUtil.dpToPx(context, 16);

    int coverWidth = DensityUtil.dpToPx(context, 300);
    int coverHeight = DensityUtil.dpToPx(context, 270);

    int outputWidth = (int) (coverWidth + leftPadding + rightPadding);
    int outputHeight = (int) (coverHeight + topPadding);

    Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(output);

    int bgColor = ContextCompat.getColor(context, R.color.tb_color_blue);
    canvas.drawColor(bgColor);

    Path roundPath = new Path();
    RectF rect = new RectF(leftPadding, topPadding, leftPadding + coverWidth,
        topPadding + coverHeight);
    roundPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    // Clipping to the rounded path before drawing is what rounds the cover's corners.
    canvas.clipPath(roundPath);
    int thumbWidth = Math.min(coverWidth, cover.getWidth());
    int thumbHeight = Math.min(coverHeight, cover.getHeight());
    Rect srcRect = new Rect(0, 0, thumbWidth, thumbHeight);
    canvas.drawBitmap(cover, srcRect, rect, null);

    // The cover is consumed here, so callers must not reuse it after this call.
    if (!cover.isRecycled()) {
      cover.recycle();
    }
    canvas.save();
    canvas.restore();
    return output;
  }

  @NonNull
  private Bitmap drawableToBitmap(ShareContentModel model) {
    Drawable drawable = AppContextHolder.getInstance().getContext().getResources()
        .getDrawable(IconResolver.getFileTypeIcon(model.getType()));
    Canvas canvas = new Canvas();
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);

    return bitmap;
  }

  /**
   * Returns null without caching anything when no app id is configured, so a later call retries
   * once the setting is present. registerApp runs once, right after creation.
   */
  private IWXAPI getApi() {
    if (api == null) {
      synchronized (lock) {
        if (api == null) {
          Context context = AppContextHolder.getInstance().getContext();
          String appId = getWechatId();
          if (StringUtils.isEmpty(appId)) {
            return null;
          }
          api = WXAPIFactory.createWXAPI(context, appId, true);
          api.registerApp(appId);
        }
      }
    }
    return api;
  }

  /**
   * The invite goes to a chat as a web page pointing at the invite link; the title and description
   * are string templates filled with the user and project names.
   */
  private void sendProjectInvite(Context context, User user, Project project, InviteLink link,
      IWXAPI api) {
    WXMediaMessage msg = new WXMediaMessage();
    msg.title = String.format(context.getString(R.string.share_wechat_project_title),
        user.getName());
    msg.description = String.format(context.getString(R.string.share_wechat_project_description),
        project.getName());

    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = link.getInviteLink();

    msg.mediaObject = webPage;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "project invite";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    api.sendReq(req);
  }

  /**
   * Adapters that match the parameter order used by the Rx subscribe lambdas.
   */
  private void sendOrgInviteRx(Context context, User user, Organization org, IWXAPI api,
      InviteLink link) throws Exception {
    sendOrgInvite(context, user, org, link, api);
  }

  private void sendProjectInviteRx(Context context, User user, Project project, IWXAPI api,
      InviteLink link) throws Exception {
    sendProjectInvite(context, user, project, link, api);
  }

  private void sendOrgInvite(Context context, User user, Organization org, InviteLink link,
      IWXAPI api) {
    WXMediaMessage msg = new WXMediaMessage();
    msg.title = String.format(context.getString(R.string.share_wechat_org_title),
        user.getName());
    msg.description = String.format(context.getString(R.string.share_wechat_org_description),
        org.getName());

    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = link.getInviteLink();

    msg.mediaObject = webPage;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "org invite";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    api.sendReq(req);
  }

  /**
   * Sharing needs both the feature flag and a non-empty app id.
   */
  public static boolean isShareEnabled() {
    AppSetting setting = DefaultAppSettingProvider.getInstance().getSetting();
    return setting.wechat && !StringUtils.isEmpty(setting.wechat_id);
  }

  /**
   * Shared guard for actions that open WeChat: a null or uninstalled client shows the not-found
   * toast and yields null.
   */
  private IWXAPI getReadyApi() {
    IWXAPI iwxapi = getApi();
    if (null == iwxapi || !iwxapi.isWXAppInstalled()) {
      ToastUtils.showToastRes(R.string.wechat_not_find);
      return null;
    }
    return iwxapi;
  }

  /**
   * Passes an intent received from WeChat back to the SDK, which calls the matching method of
   * eventHandler.
   */
  public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }
    iwxapi.handleIntent(intent, eventHandler);
  }

  public void shareImage(Context context, String taskId, String projectName, Bitmap bitmap,
      boolean toTimeline) {
    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }
    WXMediaMessage msg = new WXMediaMessage();
    // The full bitmap is the shared image. A separate 300 by 300 copy, scaled without keeping the
    // aspect ratio, supplies the thumbnail bytes.
    WXImageObject imgObject = new WXImageObject(bitmap);
    msg.mediaObject = imgObject;

    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
    imgObject = new WXImageObject(thumb);
    msg.thumbData = imgObject.imageData;
    // createScaledBitmap can return the source itself when it already has the target size;
    // recycling it then would destroy the image just attached.
    if (thumb != bitmap) thumb.recycle();

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "todo invite";
    req.message = msg;
    // toTimeline picks the timeline scene; otherwise the message goes to a chat.
    req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline
        : SendMessageToWX.Req.WXSceneSession;

    iwxapi.sendReq(req);
  }

  public void inviteToOrganization(Context context, User user, Organization org) {
    if (null == getReadyApi()) {
      return;
    }
    IWXAPI api = getReadyApi();
    if (api == null) {
      return;
    }

    // The link is fetched asynchronously, and the message is sent only when it arrives, using the
    // api captured above.
    organizationLogic.getInviteLink(org.get_id())
        .subscribe(link -> sendOrgInviteRx(context, user, org, api, link));
  }

  public void inviteToProject(Context context, User user, Project project, String action,
      ObjectType objectType) {
    // Missing inputs end the call silently, before any install check or toast.
    if (context == null || user == null || project == null) {
      return;
    }

    IWXAPI api = getReadyApi();
    if (api == null) {
      return;
    }

    // The invite link depends on objectType and action, not on the project passed in; the project
    // only supplies the description text.
    inviteLinkLogic.getInviteLink(objectType, action)
        .subscribe(link -> sendProjectInviteRx(context, user, project, api, link));
  }

  public void sendProjectInviteLink(Context context, String username, String projectName,
      String inviteLink) {
    IWXAPI api = getReadyApi();
    if (api == null) {
      return;
    }
    WXMediaMessage msg = new WXMediaMessage();
    msg.title = String.format(context.getString(R.string.label_we_chat_share_1628), username);
    msg.description = String
        .format(context.getString(R.string.label_we_chat_share_1627), projectName);

    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = inviteLink;

    msg.mediaObject = webPage;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "project invite";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    api.sendReq(req);
  }

  public void sendAuthRequest(boolean useWxApp) {
    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }
    // Set before sending, because the response may arrive at any point after sendReq.
    WXEntryActivity.useWxAgent = useWxApp;
    SendAuth.Req req = new SendAuth.Req();
    // snsapi_userinfo requests the user's profile scope.
    req.scope = "snsapi_userinfo";

    iwxapi.sendReq(req);
  }

  public void shareWebpage(ShareContentModel model) {
    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }

    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = model.getMobileShareLink();

    WXMediaMessage msg = new WXMediaMessage(webPage);
    msg.title = model.getTitle();
    msg.description = model.getDescription();
    // The thumbnail is the file-type icon rather than a content image, and its bitmap is freed
    // after encoding.
    msg.thumbData = toPngBytes(drawableToBitmap(model), true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "Lanvaza Share";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    iwxapi.sendReq(req);
  }

  public void shareWebpageRaw(String title, String description, byte[] stream, String shareUrl,
      boolean toTimeline) {
    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }

    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = shareUrl;

    WXMediaMessage msg = new WXMediaMessage(webPage);
    msg.title = title;
    msg.description = description;
    // The thumbnail bytes are passed through as given, with no resizing or encoding.
    msg.thumbData = stream;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "Lanvaza Share";
    req.message = msg;
    req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline
        : SendMessageToWX.Req.WXSceneSession;

    iwxapi.sendReq(req);
  }

  /**
   * Sends plain text, also used as the description, with a random UUID as the transaction and no
   * scene set, so the request keeps its default. This method uses getApi directly, so there is no
   * install check or toast.
   */
  public void shareText(String text) {

    WXTextObject textObject = new WXTextObject();
    textObject.text = text;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObject;
    msg.description = text;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.transaction = UUID.randomUUID().toString();

    IWXAPI iwxapi = getApi();
    if (iwxapi == null) {
      return;
    }
    iwxapi.sendReq(req);
  }

  public void shareMiniProgram(Context context, ShareContentModel model, Bitmap cover) {
    // Returns before touching the API when no cover is given, so no toast is shown.
    if (cover == null) {
      return;
    }

    IWXAPI iwxapi = getReadyApi();
    if (null == iwxapi) {
      return;
    }
    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
    miniProgram.webpageUrl = model.getShareLink();
    miniProgram.userName = "gh_MINI_PROGRAM_ID_PLACEHOLDER";
    // Opens the task detail page of the mini program; a model id of abc gives
    // /pages/task-detail/task-detail?task=abc&source=app.
    miniProgram.path = "/pages/task-detail/task-detail?task=" + model.getId() + "&source=app";

    WXMediaMessage msg = new WXMediaMessage(miniProgram);
    msg.title = model.getTitle();
    msg.description = model.getDescription();

    // Both bitmaps are recycled along the way: composeRoundedCover frees the cover, and toPngBytes
    // frees the composed card.
    Bitmap coverWithPadding = composeRoundedCover(context, cover);
    msg.thumbData = toPngBytes(coverWithPadding, true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "share miniProgram";
    req.message = msg;
    req.scene = SendMessageToWX.Req.WXSceneSession;

    iwxapi.sendReq(req);
  }
}

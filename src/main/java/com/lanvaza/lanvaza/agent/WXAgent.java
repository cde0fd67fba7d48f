/*
 * Sends share, invite and login requests to WeChat through its open SDK from one shared instance.
 * getApi lazily creates and registers a single IWXAPI with the app id from app settings, and
 * getAvailableApi also requires the WeChat app to be installed, showing a toast otherwise. Each
 * sender fills a WXMediaMessage with a webpage, image, text or mini-program object, wraps it in a
 * SendMessageToWX.Req with a transaction tag and a scene (chat session or timeline), and calls
 * sendReq. The invite methods first fetch an invite link from organization or project logic and
 * send from the subscriber. Thumbnails are drawn into a Bitmap and then PNG-encoded to bytes.
 */
package com.lanvaza.lanvaza.agent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvaza.account.R;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.AppSetting;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.share.ShareContentModel;
import com.lanvaza.lanvaza.util.IconHelper;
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

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class WXAgent {

    /**
     * Monitor for the double-checked creation of api in getApi.
     */
    private final Object lock = new Object();
    /**
     * Volatile so a thread that reads api outside the lock sees the instance only after another
     * thread has fully created and registered it; stays null while no app id is configured.
     */
    private volatile IWXAPI api;
    private ProjectLogic projectLogic = new ProjectLogic();
    private OrganizationLogic organizationLogic = new OrganizationLogic();

    /**
     * PNG-encodes the bitmap (the quality value does not affect lossless PNG) and returns the
     * bytes; with needRecycle the bitmap is recycled right after compress, so the caller must not
     * touch it again.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // The bytes live in the stream, so reading them after the recycle is unaffected.
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream releases nothing; a failure is only logged.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Draws the cover into a rounded rectangle on a solid blue canvas: in dp the canvas is
     * 30+300+30 = 360 wide and 36+270 = 306 tall, and the rectangle spans (30,36) to (330,306)
     * with radius 16. The cover is recycled here, so callers must not reuse it.
     */
    private Bitmap makeRoundedCover(Context context, Bitmap cover) {
        int titleSpace = DensityUtil.dpToPx(context, 30);
        int top = DensityUtil.dpToPx(context, 36);
        int cornerRadius = DensityUtil.dpToPx(context, 16);
        int bitmapWidth = DensityUtil.dpToPx(context, 300);
        int bitmapHeight = DensityUtil.dpToPx(context, 270);

        int width = titleSpace + bitmapWidth + titleSpace;
        int height = top + bitmapHeight;
        // RGB_565 has no alpha, which is why the whole canvas is first filled with the background
        // colour.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(ContextCompat.getColor(context, R.color.tb_color_blue));

        final Path path = new Path();
        RectF rectF = new RectF(titleSpace, top, (width - titleSpace), (height));
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping before the draw cuts the cover's corners to the rounded shape.
        canvas.clipPath(path);


        // Takes the top-left part of the cover, at most bitmapWidth by bitmapHeight pixels, and
        // scales it into rectF; for example, a 1000x400 px cover with bitmapWidth 600 px gives a
        // source of 600x400, stretched to the full rectangle height.
        Rect dst = new Rect(0, 0, Math.min(bitmapWidth, cover.getWidth()), Math.min(bitmapHeight, cover.getHeight()));
        canvas.drawBitmap(cover, dst, rectF, null);
        // The isRecycled check avoids recycling the cover twice.
        if (!cover.isRecycled()) {
            cover.recycle();
        }

        canvas.save();
        canvas.restore();
        return output;
    }

    @NonNull
    private Bitmap iconToBitmap(ShareContentModel model) {
        Resources resources = AppWrapper.getInstance().getContext().getResources();
        final Drawable drawable = resources.getDrawable(IconHelper.getTypeIcon(model.getType()));
        Canvas canvas = new Canvas();
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return b;
    }

    /**
     * Reads the app id from app settings on every call; both getApi and isWechatEnabled depend on
     * it.
     */
    public static String getWechatId() {
        return AppSettingAgent.getInstance().getSetting().wechat_id;
    }

    private static final WXAgent instance = new WXAgent();

    public static WXAgent getInstance() {
        return instance;
    }

    /**
     * When the id is empty it returns null without caching anything, so a later call retries once
     * settings supply an id. registerApp runs before the assignment so other threads never see an
     * unregistered api.
     */
    private IWXAPI getApi() {
        if (api == null) {
            synchronized (lock) {
                if (api == null) {
                    Context context = AppWrapper.getInstance().getContext();
                    String wechatId = getWechatId();
                    if (StringUtils.isEmpty(wechatId)) {
                        return null;
                    }
                    IWXAPI created = WXAPIFactory.createWXAPI(context, wechatId, true);
                    created.registerApp(wechatId);
                    api = created;
                }
            }
        }
        return api;
    }

    /**
     * Title comes from the inviting user's name, description from the project name, and the link
     * from inviteLink; the message goes to a chat session, not the timeline.
     */
    private void sendProjectInvite(Context context, User user, Project project, InviteLink inviteLink, IWXAPI api) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = String.format(context.getString(R.string.label_wx_agent_1517), user.getName());
        msg.description = String.format(context.getString(R.string.label_wx_agent_1516), project.getName());
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = inviteLink.getInviteLink();
        msg.mediaObject = webpageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "project invite";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Its throws Exception signature lets it be called from the subscribe lambda;
     * shareProjectInvite does the same for projects.
     */
    private void shareOrganizationInvite(Context context, User user, Organization organization, IWXAPI api,
                                         InviteLink inviteLink) throws Exception {
        sendOrganizationInvite(context, user, organization, inviteLink, api);
    }

    private void shareProjectInvite(Context context, User user, Project project, IWXAPI api, InviteLink inviteLink) throws Exception {
        sendProjectInvite(context, user, project, inviteLink, api);
    }

    /**
     * Same structure as sendProjectInvite, using the organization strings and name.
     */
    private void sendOrganizationInvite(Context context, User user, Organization organization,
                                        InviteLink inviteLink, IWXAPI api) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = String.format(context.getString(R.string.label_wx_agent_1515), user.getName());
        msg.description = String.format(context.getString(R.string.label_wx_agent_1514), organization.getName());
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = inviteLink.getInviteLink();
        msg.mediaObject = webpageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "org invite";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Needs both the wechat flag and a non-empty id; unlike getAvailableApi it does not check that
     * the app is installed.
     */
    public static boolean isWechatEnabled() {
        AppSetting setting = AppSettingAgent.getInstance().getSetting();
        return setting.wechat && !StringUtils.isEmpty(setting.wechat_id);
    }

    /**
     * Every public sender except shareText goes through here, so a missing id or app produces this
     * toast once per call.
     */
    private IWXAPI getAvailableApi() {
        IWXAPI api = getApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show(R.string.text_wx_agent_1020);
            return null;
        } else {
            return api;
        }
    }

    public void handleWxIntent(Intent intent, IWXAPIEventHandler wxapiEventHandler) {
        final IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }
        api.handleIntent(intent, wxapiEventHandler);
    }

    /**
     * The full image is sent in one WXImageObject, and a 300x300 px copy is encoded through a
     * second WXImageObject only to get thumbnail bytes.
     */
    public void shareImage(Context context, String cmd, String msg, Bitmap image, boolean isToTimeline) {
        final IWXAPI api = getAvailableApi();

        if (api == null) {
            return;
        }

        WXMediaMessage msgObj = new WXMediaMessage();

        WXImageObject imageObject = new WXImageObject(image);
        msgObj.mediaObject = imageObject;

        Bitmap thumb = Bitmap.createScaledBitmap(image, 300, 300, true);
        WXImageObject thumbObject = new WXImageObject(thumb);
        // imageData holds the encoded bytes, so the thumb bitmap can be recycled afterwards.
        msgObj.thumbData = thumbObject.imageData;
        if (thumb != image) thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "todo invite";
        req.message = msgObj;
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    public void inviteOrganization(Context context, User user, Organization organization) {
        if (getAvailableApi() == null) {
            return;
        }

        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }
        // The link arrives asynchronously, and the message is built and sent in the subscriber
        // with the api captured above.
        organizationLogic.getInviteLink(organization.get_id())
                .subscribe(link -> shareOrganizationInvite(context, user, organization, api, link));
    }

    /**
     * Null context, user or project returns without a toast; the link is requested by objectType
     * and organizationId, and project only supplies the name in the description.
     */
    public void inviteProject(Context context, User user, Project project, String organizationId, ObjectType objectType) {
        if (context == null || user == null || project == null) {
            return;
        }

        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }
        projectLogic.getInviteLink(objectType, organizationId)
                .subscribe(link -> shareProjectInvite(context, user, project, api, link));
    }

    public void shareInviteWebpage(Context context, String title, String description, String webpageUrl) {
        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        // Caller text is inserted into format strings, so the final title and description include
        // the resource wording.
        msg.title = String.format(context.getString(R.string.label_wx_agent_1519), title);
        msg.description = String.format(context.getString(R.string.label_wx_agent_1518), description);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        msg.mediaObject = webpageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "project invite";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Stores isBind in a static field of WXEntryActivity before the request is sent, and requests
     * the snsapi_userinfo scope.
     */
    public void sendAuthRequest(boolean isBind) {
        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }

        WXEntryActivity.isBind = isBind;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public void shareContent(ShareContentModel model) {
        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.getMobileShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = model.getTitle();
        msg.description = model.getDescription();
        // iconToBitmap returns a fresh bitmap, so recycling it inside bitmapToBytes is fine.
        msg.thumbData = bitmapToBytes(iconToBitmap(model), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Lanvaza Share";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * thumbData is passed through as given; isToTimeline picks timeline or chat session.
     */
    public void shareWebpage(String title, String description, byte[] thumbData,
                             String webpageUrlString, boolean isToTimeline) {
        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrlString;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Lanvaza Share";
        req.message = msg;
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Uses getApi directly, so there is no install check and no toast. The transaction is a random
     * UUID, and the scene keeps the Req default.
     */
    public void shareText(String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = text;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = mediaMessage;
        request.transaction = UUID.randomUUID().toString();
        IWXAPI api = getApi();
        if (api == null) {
            return;
        }
        api.sendReq(request);
    }

    // 微信分享小程序
    public void shareMiniProgram(Context context, ShareContentModel share, Bitmap cover) {
        // A null cover returns before the availability check, so no toast is shown.
        if (cover == null) {
            return;
        }

        IWXAPI api = getAvailableApi();
        if (api == null) {
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = share.getShareLink();
        miniProgramObj.userName = "gh_placeholder";       // 小程序原始id
        String sourceInfo = "&source=app";
        // For example, an id of abc gives /pages/task-detail/task-detail?task=abc&source=app.
        miniProgramObj.path = "/pages/task-detail/task-detail?task=" + share.getId() + sourceInfo;                 // 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = share.getTitle();
        msg.description = share.getDescription();
        // makeRoundedCover recycles the cover, and bitmapToBytes recycles the rounded output, so
        // neither bitmap is usable afterwards.
        msg.thumbData = bitmapToBytes(makeRoundedCover(context, cover), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share miniProgram";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}

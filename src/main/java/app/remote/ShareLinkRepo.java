/*
 * Manages share links and share settings for one object, whose id is fixed at construction and
 * sent with every request. Listing, creating and revoking links go through CoreApi. Share lookup
 * and update go through the InviteApi obtained from the same factory.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.request.ShareLinkReq;
import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.ShareRes;

import com.lanvaza.client.api.CoreApi;
import api.InviteApi;

import api2.ShareService;

import app.schedulers.AppSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ShareLinkRepo implements ShareService {

    /**
     * Set only by the constructor; every request below targets this id.
     */
    private String objectId;

    public ShareLinkRepo(String objectId) {
        this.objectId = objectId;
    }

    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    private InviteApi shareApi() {
        return CoreApiFactory.getInstance().createInviteApi();
    }

    @Override
    public Completable revokeShareLink(String type, String shareId) {
        // The endpoint takes object id, share id, then type, the reverse of this method's
        // type-first order.
        return coreApi()
                .revokeShareLink(objectId, shareId, type)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<ShareLinkRes>> listShareLinks(String type) {
        return coreApi()
                .listShareLinks(objectId, type)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<ShareLinkRes> createShareLink(String type, String commentMode) {
        ShareLinkReq req = new ShareLinkReq();
        // Every link created here is read-only; only the comment mode comes from the caller.
        req.setReadonly(true);
        req.setCommentMode(commentMode);
        return coreApi()
                .createShareLink(objectId, type, req)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<ShareRes> getShareInfo(String objectType, Boolean isPublic) {
        // Goes through InviteApi.updateShare with objectType, the bound objectId and isPublic, and
        // returns the ShareRes that it yields.
        return shareApi().updateShare(objectType, objectId, isPublic);
    }

    @Override
    public Single<ShareRes> getShareByObject(String shareId) {
        // Looks up one share of the bound object by shareId.
        return shareApi().getShare(objectId, shareId);
    }
}

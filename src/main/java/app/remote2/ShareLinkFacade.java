/*
 * Manages share links for one kind of object, fixed at construction by a type string that both the
 * network and local repositories receive. The static factories create instances for events, posts,
 * tasks and works. Listing, creating and revoking links and reading share info are all forwarded
 * unchanged to the network repository.
 */
package app.remote2;

import app.remote.ShareLinkRepo;
import app.local.ShareLinkRepository;

import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import api2.ShareService;

public class ShareLinkFacade implements ShareService {
    private ShareService remote;
    private ShareService local;

    /**
     * Any string is accepted here; the factories below are the only places in this class that pass
     * known values.
     */
    public ShareLinkFacade(String type) {
        this.remote = new ShareLinkRepo(type);
        this.local = new ShareLinkRepository(type);
    }

    public static ShareService eventsShareLinks() {
        return new ShareLinkFacade("events");
    }

    public static ShareService postsShareLinks() {
        return new ShareLinkFacade("posts");
    }

    public static ShareService tasksShareLinks() {
        return new ShareLinkFacade("tasks");
    }

    public static ShareService worksShareLinks() {
        return new ShareLinkFacade("works");
    }

    @Override
    public Completable revokeShareLink(String objectId, String linkId) {
        return this.remote.revokeShareLink(objectId, linkId);
    }

    @Override
    public Observable<List<ShareLinkRes>> listShareLinks(String objectId) {
        return this.remote.listShareLinks(objectId);
    }

    @Override
    public Observable<ShareLinkRes> createShareLink(String objectId, String linkType) {
        return this.remote.createShareLink(objectId, linkType);
    }

    @Override
    public Single<ShareRes> getShareInfo(String objectId, Boolean enabled) {
        // enabled is a boxed Boolean and is forwarded as is, so a null reaches the repository
        // unchanged.
        return this.remote.getShareInfo(objectId, enabled);
    }

    @Override
    public Single<ShareRes> getShareByObject(String objectId) {
        return this.remote.getShareByObject(objectId);
    }
}

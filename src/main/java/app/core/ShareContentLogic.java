/*
 * Chooses one ShareService in the constructor, based on the kind of shared object, and forwards
 * every share-link call to it. The static helpers read query parameters from URLs and check mode
 * values without using that service.
 */
package app.core;

import android.net.Uri;

import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import api2.ShareService;

import app.remote2.ShareLinkFacade;

public class ShareContentLogic {

    private ShareService contentRepo;

    public ShareContentLogic(String boundToObjectId) {
        // Despite the parameter name, the value is matched against the kind strings "task",
        // "post", "event" and "file". Any other value throws IllegalArgumentException, and a null
        // value throws NullPointerException when switching on it.
        switch (boundToObjectId) {
            case "task":
                contentRepo = ShareLinkFacade.tasksShareLinks();
                break;
            case "post":
                contentRepo = ShareLinkFacade.postsShareLinks();
                break;
            case "event":
                contentRepo = ShareLinkFacade.eventsShareLinks();
                break;
            case "file":
                contentRepo = ShareLinkFacade.worksShareLinks();
                break;
            default:
                throw new IllegalArgumentException(
                        "ShareContentLogic currently supports task, post, event and file. " +
                                "If new type needs to be supported, add logic here first");
        }
    }

    public static String getNextUrlParam(String url) {
        // Returns the decoded "next_url" parameter, or null when the URL does not have it.
        return Uri.parse(url).getQueryParameter("next_url");
    }

    public static int boolToInt(boolean to) {
        return to ? 1 : 0;
    }

    public static String getNextParam(String url) {
        return Uri.parse(url).getQueryParameter("next");
    }

    public static boolean isAllowedMode(int mode) {
        // Only the modes 1 and 3 pass; every other int gives false.
        return (1 == mode) || (3 == mode);
    }

    public Observable<ShareLinkRes> fetchShareLink(String boundToObjectId,
                                            String shareType) {
        // Each instance method below makes one call to the service chosen in the constructor and
        // returns its result unchanged.
        return contentRepo.createShareLink(boundToObjectId, shareType);
    }

    public Completable updateShare(String boundToObjectId, String shareId) {
        return contentRepo.revokeShareLink(boundToObjectId, shareId);
    }

    public Observable<List<ShareLinkRes>> fetchShareLinks(String boundToObjectId) {
        return contentRepo.listShareLinks(boundToObjectId);
    }

    public Single<ShareRes> fetchShareRes(String boundToObjectId) {
        return contentRepo.getShareByObject(boundToObjectId);
    }

    public Single<ShareRes> fetchShare(String shareId, Boolean isValid) {
        return contentRepo.getShareInfo(shareId, isValid);
    }
}

/*
 * Declares share link creation, listing and revocation for a team, plus two one-shot share
 * lookups; getShareInfo takes a boxed Boolean, so it can receive null as well as true or false.
 */
package api2;

import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ShareService {
    Observable<ShareLinkRes> createShareLink(String teamId, String tplId);

    Single<ShareRes> getShareInfo(String shareId, Boolean isShareToOrg);

    Observable<List<ShareLinkRes>> listShareLinks(String teamId);

    Completable revokeShareLink(String teamId, String shareId);

    Single<ShareRes> getShareByObject(String objectId);
}

/*
 * Implements the share service with no local share data. listShareLinks completes at once without
 * a list. The other methods throw UnsupportedOperationException as soon as they are called, before
 * any stream exists, so a caller cannot handle that failure through onError.
 */
package app.local;

import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import api2.ShareService;

public class ShareLinkRepository implements ShareService {

  private String key;

  public ShareLinkRepository(String key) {
    this.key = key;
  }

  @Override
  public Observable<List<ShareLinkRes>> listShareLinks(String objectId) {
    // Completes empty rather than emitting an empty list, and the objectId is not read.
    return Observable.empty();
  }

  @Override
  public Observable<ShareLinkRes> createShareLink(String objectId, String type) {
    throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
  }

  @Override
  public Single<ShareRes> getShareInfo(String shareId, Boolean requireAuth) {
    throw new UnsupportedOperationException("Db repo is not in charge of such thing");
  }

  @Override
  public Completable revokeShareLink(String objectId, String linkId) {
    throw new UnsupportedOperationException("Db repo is not in charge of such thing");
  }

  @Override
  public Single<ShareRes> getShareByObject(String objectId) {
    throw new UnsupportedOperationException("Db repo is not in charge of such thing");
  }
}

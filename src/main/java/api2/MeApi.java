/*
 * Declares operations for the user's account. Every read returns an Observable. quitOrganization
 * and updateMeProfile return Completables, which signal only success or failure. Four void methods
 * take their values directly. getUserById and getCurrentUser both emit User, so code that consumes
 * a User works with either source.
 */
package api2;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;

import java.util.Date;
import java.util.List;

/**
 * me 相关的 API
 */
public interface MeApi {
    io.reactivex.Observable<User> getUserById(String userId);

    io.reactivex.Observable<CrossNotify> getCrossNotify();

    io.reactivex.Observable<AnniversaryReviewRes> getAnniversaryReview();

    io.reactivex.Observable<User.Badge> getUserBadge();

    /**
     * The Date and the dateField string are passed together, and the result is a list rather than
     * a single MeData.
     */
    io.reactivex.Observable<List<MeData>> getMeData(Date day, String dateField);

    /**
     * Returns void, so unlike quitOrganization there is no Completable whose failure a caller can
     * observe.
     */
    void setDefaultOrganization(final String organizationId);

    io.reactivex.Observable<WebOnlineResponse> getWebOnlineStatus();

    io.reactivex.Completable quitOrganization(String organizationId);

    io.reactivex.Observable<MeCount> getMeCount();

    void cacheUser(User user);

    void cacheAnniversaryReview(AnniversaryReviewRes anniversaryReviewRes);

    io.reactivex.Observable<User> getCurrentUser();

    void cacheTasks(List<Task> tasks);

    /**
     * Completes without a value, so a caller that needs the updated User must read it again, for
     * example with getCurrentUser.
     */
    io.reactivex.Completable updateMeProfile(String name, String avatarUrl);
}

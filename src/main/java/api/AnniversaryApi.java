/*
 * Retrofit GET on a fixed path that emits the anniversary review response through an Observable.
 */
package api;

import com.lanvaza.model.response.AnniversaryReviewRes;

import io.reactivex.Observable;

public interface AnniversaryApi {
    @retrofit2.http.GET("review/2019")
    Observable<AnniversaryReviewRes> getAnniversaryReview();
}

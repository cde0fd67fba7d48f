package api;

import com.lanvaza.model.response.AnniversaryReviewRes;

import io.reactivex.r_2;

public interface AnniversaryApi {
    /**
     * The year is part of the fixed path; no parameter changes it.
     */
    @jl.f_2("review/2019")
    r_2<AnniversaryReviewRes> getAnniversaryReview();
}

/*
 * Loads the review data and turns it into a report url for the view. loadReview fetches the data
 * from UserLogic, stores it in review, and on the main thread passes a url built with the screen
 * flag set to true to view.showHint. shareReview rebuilds the url from the stored review with the
 * flag set to false, shortens it through ShortLinkGenerator, and passes the short url to
 * view.showWarning. Because review starts null, shareReview depends on loadReview having completed
 * first.
 */
package com.lanvaza.lanvaza.home;

import android.util.Base64;

import com.google.gson.Gson;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.lanvaza.common.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.lanvaza.logic.UserLogic;

import schedulers.SchedulerProvider;

import app.notification3.ShortLinkGenerator;

public class AnniversaryReviewPresenter extends BasePresenter {
    private AnniversaryReviewRes review;
    protected HomeMessageView view;
    protected UserLogic repository = new UserLogic();

    public AnniversaryReviewPresenter(HomeMessageView homeMessageView) {
        this.view = homeMessageView;
    }

    /**
     * The payload is a JSON array of 13 strings, so only their position tells the fields apart.
     * The flag comes first: "true" for the on-screen report and "false" for the shared link. Only
     * the two user names are URL-encoded as UTF-8 before the whole JSON is Base64-encoded.
     */
    private String buildReviewUrl(AnniversaryReviewRes anniversaryReviewRes, boolean forScreen) {
        String flag = forScreen ? "true" : "false";
        try {
            String url = "https://cdn.example/celebration-2019/1.0.0/index.html?data=" + Base64.encodeToString(new Gson().toJson(new String[]{flag, URLEncoder.encode(anniversaryReviewRes.getName(), "UTF-8"), anniversaryReviewRes.getAvatarUrl(), anniversaryReviewRes.getRegistered(), anniversaryReviewRes.getFirstTaskCreated(), URLEncoder.encode(anniversaryReviewRes.getFirstLikeUserName(), "UTF-8"), anniversaryReviewRes.getFirstLikeUserAvatarUrl(), anniversaryReviewRes.getCoopUsers(), anniversaryReviewRes.getJoinedProjects(), anniversaryReviewRes.getLikes(), anniversaryReviewRes.getAccomplishedTasks(), anniversaryReviewRes.getDueDateTasks(), anniversaryReviewRes.getRemindTasks()}).getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT breaks lines every 76 characters. The breaks are removed so the url
            // stays on one line.
            return url.replace("\n", "");
        } catch (UnsupportedEncodingException e) {
            // URLEncoder.encode declares this exception even though every Java platform supports
            // UTF-8; if it were thrown, the caller would get an empty url.
            e.printStackTrace();
            return "";
        }
    }

    private void onReviewLoaded(AnniversaryReviewRes anniversaryReviewRes) throws Exception {
        // The review is stored before showHint so that a later shareReview can rebuild the url
        // from it.
        this.review = anniversaryReviewRes;
        this.view.showHint(buildReviewUrl(anniversaryReviewRes, true));
    }

    private void onShareImageReady(String shortUrl) throws Exception {
        this.view.showWarning(shortUrl);
    }

    public void loadReview() {
        // The result is observed on the main thread because showHint touches views.
        this.repository.getAnniversaryReview().observeOn(SchedulerProvider.mainThread()).subscribe(res -> onReviewLoaded(res));
    }

    public void shareReview() {
        // The shared link uses the flag set to false and the short url is delivered on the main
        // thread, where showWarning builds the dialog.
        ShortLinkGenerator.getInstance().shorten(buildReviewUrl(this.review, false)).observeOn(SchedulerProvider.mainThread()).subscribe(str -> onShareImageReady(str));
    }
}

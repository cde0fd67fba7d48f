/*
 * Gives every CommentView callback an empty body, so a subclass overrides only the events it
 * handles. Every method here does nothing and returns nothing, and the class is abstract, so it is
 * used only through a subclass.
 */
package com.lanvaza.lanvaza.comment;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.RepeatCommentResponse;

import java.util.List;

public abstract class AbsCommentView implements CommentView {
    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showRepeatComments(RepeatCommentResponse response, List<Member> members) {
    }

    @Override
    public void updateCommentCount(int total, int index) {
    }

    @Override
    public void dismissProgressBar() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showActivity(Activity activity) {
    }

    @Override
    public void onCommentPosted() {
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
    }

    /**
     * Without an override, any error passed here is silently dropped.
     */
    @Override
    public void showErrorMessage(Throwable throwable) {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void showProgressDialog(int resId) {
    }
}

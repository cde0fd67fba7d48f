/*
 * Comment callbacks: a page with a Date and refresh flag, the latest batch, and deletion or edit
 * by id.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Activity;

import java.util.ArrayList;
import java.util.Date;

public interface CommentView extends BaseView {
    void onPrompt(int resId);

    void loadCommentsSuc(ArrayList<Activity> list, Date date, boolean isRefresh);

    void loadLastCommentsSuc(ArrayList<Activity> list);

    void deleteCommentSuc(String id);

    void editCommentSuc(String id, String text);
}

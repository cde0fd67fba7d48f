/*
 * Screen operations that ProjectMemberPresenter calls: progress, a self or member header, member
 * and user details, prompts, closing and the self-mode menu flag.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.Member;
import com.lanvaza.model.User;

import com.lanvaza.lanvaza.view.BaseView;

public interface ProjectMemberView extends BaseView {
    void initView();

    void hideProgress();

    void showMemberName(String memberName);

    void showSelfInfo();

    void finish();

    void onPrompt(int promptId);

    void showMemberDetail(Member member);

    void showUserInfo(User user);

    void setSelfMode(boolean selfMode);
}

package com.lanvaza.lanvaza.share;

import com.lanvaza.model.Member;

import java.util.List;

/**
 * What ShareSendPresenter tells the share screen: the recent chat members that a share can go to
 * in one tap, and whether a share message was posted.
 */
public interface ShareView {

    void onMembersLoaded(List<Member> members);

    void onPostSuccess();

    void onPostFailed();
}

/*
 * Delivers the member list offered for mentions.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;

import java.util.List;

public interface MentionMemberView extends BaseView {
    void onLoadMemberSuccess(List<Member> members);

}

package com.lanvaza.lanvaza.invite;

import com.lanvaza.model.Member;

import java.util.List;

/**
 * A screen that shows the organization members found by {@link MemberSearchPresenter}.
 */
public interface MemberSearchView {

    /** The members found; null when the search failed. */
    void showTeamMembers(List<Member> members);
}

package ui;

import com.lanvaza.model.Member;

import java.util.List;

/**
 * Screen side of a member search: shows the members found, or hides the empty state when the
 * search fails.
 */
public interface MemberSearchView {

    void showMembers(List<Member> members);

    void hideEmptyView();
}

package chat;

import com.lanvaza.model.Member;

import callback.ListCallback;

/**
 * The member list of a chat group: pages of members, and the removal of one of them.
 */
public interface GroupMemberListView extends ListCallback<Member> {
    void onMemberRemoved(String memberId);
}

/*
 * Receives the filtered member list and the group created from selected members.
 */
package app.project.select;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;

import java.util.List;

public interface GroupMemberView extends BaseView {
  void showMembers(List<Member> members);

  void onGroupAdded(Group group);
}

/*
 * Loads an organization's members for GroupMemberView, leaving out the member whose user id equals
 * this presenter's token, and creates a group from chosen member ids. Both results are delivered
 * on the main thread.
 */
package app.project.select;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;

import io.reactivex.Observable;

import java.util.List;

import schedulers.SchedulerProvider;

public class GroupMemberPresenter extends BasePresenter {
  private GroupMemberView view;
  protected OrganizationLogic organizationLogic;
  protected MemberHelper service;

  public GroupMemberPresenter(GroupMemberView view) {
    this.view = view;
    organizationLogic = new OrganizationLogic();
    service = new MemberHelper();
  }

  public void loadMembers(String organizationId) {
    // observeOn comes first, so flattening, filtering and collecting also run on the main thread;
    // the view receives a single list.
    organizationLogic.getMembers(organizationId)
        .observeOn(SchedulerProvider.mainThread())
        .flatMap(Observable::fromIterable)
        .filter(this::isNotCurrentUser)
        .toList()
        .toObservable()
        .subscribe(view::showMembers);
  }

  private boolean isNotCurrentUser(Member member) throws Exception{
    // getToken must not be null, since equals is called on it; members are compared by user id.
    return !getToken().equals(member.get_userId());
  }


  public void addMembers(String organizationId, String name, List<String> memberIds) {
    service.createGroup(organizationId, name, memberIds)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(view::onGroupAdded);

  }
}

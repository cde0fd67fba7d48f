/*
 * Drives a member profile screen: load sets up the view, then starts three requests at once, for
 * the member record, the organization and the user's organizations, with results handled on the
 * main thread. selectOrganization swaps the organization and reloads only the member. The getters
 * return null until their replies arrive.
 */
package overview;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;

import java.util.List;

import api2.ServiceLocator;
import schedulers.SchedulerProvider;

/**
 * Loads one user's member record in an organization, that organization, and the organizations
 * the user belongs to (to switch between them).
 */
public class OrgMemberProfilePresenter {
    private final OrgMemberProfileView view;
    private final OrganizationLogic organizationLogic = new OrganizationLogic();
    private String organizationId;
    private final String userId;
    private Member member;
    private List<Organization> organizations;
    /**
     * Counts member requests; each loadMember takes the next number so only the newest reply is
     * shown.
     */
    private int memberRequest;

    public OrgMemberProfilePresenter(OrgMemberProfileView view, String organizationId, String userId) {
        this.view = view;
        this.organizationId = organizationId;
        this.userId = userId;
    }

    public void load() {
        view.initView();
        view.bindListeners();
        loadMember();
        organizationLogic.getOrganization(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onOrganizationLoaded, this::onLoadError);
        organizationLogic.getOrganizationsOf(userId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(list -> organizations = list, this::onLoadError);
    }

    /** Shows the same user as a member of another organization. */
    public void selectOrganization(Organization organization) {
        // Nothing happens for a null organization, one without an id, or the one already shown.
        if (organization == null || organization.get_id() == null
                || organization.get_id().equals(organizationId)) {
            return;
        }
        organizationId = organization.get_id();
        // Cleared so getMember and getMemberId return null until the new record comes in; the
        // organization itself is shown from the passed object, with no request.
        member = null;
        view.onOrganizationLoaded(organization);
        loadMember();
    }

    private void loadMember() {
        // Say organizations A then B are picked quickly: requests 2 and 3 go out; if 2 answers
        // after 3 was issued, 2 differs from memberRequest 3 and the reply is dropped.
        final int request = ++memberRequest;
        ServiceLocator.getCollectionService().getMember(organizationId, userId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(loaded -> {
                    if (request == memberRequest) {
                        onMemberLoaded(loaded);
                    }
                }, this::onLoadError);
    }

    private void onMemberLoaded(Member loaded) {
        member = loaded;
        view.onMemberLoaded(loaded);
    }

    /**
     * Every failed request, whichever it is, shows this same prompt.
     */
    private void onLoadError(Throwable throwable) {
        view.onPrompt(R.string.tb_org_profile_get_info_failed);
    }

    public Member getMember() {
        return member;
    }

    public String getMemberId() {
        return member == null ? null : member.get_memberId();
    }

    public String getUserId() {
        return userId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public List<Organization> getOrganizations() {
        return organizations;
    }
}

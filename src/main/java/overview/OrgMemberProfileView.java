package overview;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;

/**
 * The organization member profile screen, told by OrgMemberProfilePresenter what it loaded.
 */
public interface OrgMemberProfileView {
    void initView();

    void bindListeners();

    /** Null when the member could not be found. */
    void onMemberLoaded(Member member);

    void onOrganizationLoaded(Organization organization);

    /** A message (string resource) for the user. */
    void onPrompt(int prompt);
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.InviteLink;

import java.util.Collections;

import org.junit.Test;

/**
 * The organization's own invite link (what its invite screen hands to WeChat or DingTalk): made once
 * for an owner, the same link each time; a member whose role may not invite is refused.
 */
public class OrganizationInviteLinkTest extends ProjectJobsTest {

    @Test
    public void ownerGetsOneLinkAndAMemberIsRefused() {
        InviteLink link = new OrganizationLogic().getInviteLink(organization.get_id()).blockingGet();
        assertTrue(link.getInviteLink().contains("code=" + link.getInviteCode() + "&sign=" + link.getSign()));
        assertEquals(link.getInviteCode(), new OrganizationLogic().getInviteLink(organization.get_id()).blockingGet().getInviteCode());

        new OrganizationLogic().inviteMembers(Collections.singletonList("bo@example.com"), organization.get_id()).blockingAwait();
        new AccountLogic().loginWithEmail("bo@example.com", "pw-1234").blockingGet();
        try {
            new OrganizationLogic().getInviteLink(organization.get_id()).blockingGet();
            fail("a member without the invite permission got the link");
        } catch (RuntimeException expected) {
            // NoPermission
        }
    }
}

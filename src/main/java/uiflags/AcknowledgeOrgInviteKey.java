/*
 * One shared expirable key with a fixed name. The private constructor leaves instance as the only
 * object of this class.
 */
package uiflags;

import taskflag.ExpirableKey;

public final class AcknowledgeOrgInviteKey extends ExpirableKey {
    public static final AcknowledgeOrgInviteKey instance = new AcknowledgeOrgInviteKey();

    private AcknowledgeOrgInviteKey() {
        super("ACKNOWLEDGE_ORG_INVITE_IN_HOME_PROJECT_LIST");
    }
}

/*
 * Single flag key for the invite-members guide tip, which the invite screen checks and marks as
 * done.
 */
package app.member;

import taskflag.ExpirableKey;

public final class InviteGuideTip extends ExpirableKey {
    /**
     * The constructor is private, so GUIDE is the only instance.
     */
    private InviteGuideTip() {
        super("SHOW_INVITE_MEMBERS_GUIDE");
    }

    public static final InviteGuideTip GUIDE = new InviteGuideTip();
}

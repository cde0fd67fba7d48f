/*
 * Carries five yes/no facts about an account's registration and standing, each with a plain getter
 * and setter and no logic between them.
 */
package com.lanvaza.lanvaza.client.response;

public class AccountStatusRes {
    /**
     * All flags are primitives, so any flag that was never set reads as false, never null.
     */
    private boolean emailRegistered;
    private boolean phoneRegistered;
    private boolean isActive;

    private boolean isInvited;
    private boolean isBlock;

    public boolean isEmailRegistered() {
        return emailRegistered;
    }

    public void setEmailRegistered(boolean emailRegistered) {
        this.emailRegistered = emailRegistered;
    }

    public boolean isPhoneRegistered() {
        return phoneRegistered;
    }

    public void setPhoneRegistered(boolean phoneRegistered) {
        this.phoneRegistered = phoneRegistered;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * The field keeps its is prefix while the setter drops it, so by JavaBeans naming the property
     * from isActive/setActive is active, not isActive.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }
}

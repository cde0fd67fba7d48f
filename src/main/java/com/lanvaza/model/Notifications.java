/*
 * Holds three on/off notification switches named update, objectlink and basic; all three are false
 * on an instance made with the no-argument constructor.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Notifications implements Serializable {
    private boolean update;
    private boolean objectlink;
    private boolean basic;

    public boolean isBasic() {
        return this.basic;
    }

    public boolean isObjectlink() {
        return this.objectlink;
    }

    public boolean isUpdate() {
        return this.update;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public void setObjectlink(boolean objectlink) {
        this.objectlink = objectlink;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public Notifications() {
    }

    /**
     * Copies all three flags into a separate instance. Passing a null copy throws
     * NullPointerException.
     */
    public Notifications(Notifications copy) {
        this.basic = copy.basic;
        this.update = copy.update;
        this.objectlink = copy.objectlink;
    }
}

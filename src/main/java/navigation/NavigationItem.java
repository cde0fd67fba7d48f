/*
 * Abstract base for a navigation item with a string key, a label, an enabled flag that starts
 * false and a Status that starts at A. Subclasses supply the key, the label and an apply step run
 * against a host of type T.
 */
package navigation;

import com.lanvaza.lanvaza.lab.Status;

import network.NavigationHost;

public abstract class NavigationItem<T extends NavigationHost> {

    protected boolean enabled = false;
    protected Status status = Status.A;

    public NavigationItem() {

    }

    public Status getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 项目唯一 Key
     */
    public abstract String getKey();

    /**
     * 项目名称
     */
    public abstract String getLabel();

    /**
     * 进入 A/B 组分别执行的操作
     */
    public abstract void apply(T host);
}

/*
 * Holds the state shared by every experiment: an enabled flag, false at first, and a Status, A at
 * first. Subclasses supply the key, the fallback key and how a status is applied to their callback
 * type.
 */
package com.lanvaza.lanvaza.lab.experiment;

import com.lanvaza.lanvaza.lab.Status;
import com.lanvaza.lanvaza.lab.callback.ExperimentCallback;

public abstract class Experiment<T extends ExperimentCallback> {

    protected boolean enabled = false;

    /**
     * A new experiment starts in A, so apply takes the A branch until setStatus changes it.
     */
    protected Status status = Status.A;

    public abstract String getKey();

    public abstract String getFallbackKey();

    public abstract void apply(T t);

    /**
     * getter
     */
    public Status getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * setter
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

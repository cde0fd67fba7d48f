/*
 * Adds nothing to Executor except a nested FilterMethod enum of four constants.
 */
package com.lanvaza.lanvaza.executor;

import java.util.concurrent.Executor;

public interface LifecycleAwareExecutor extends Executor {
    public enum FilterMethod {
        NO_LATER_THAN,
        NO_EARLIER_THAN,
        EQUALS,
        EXCEPT
    }

}

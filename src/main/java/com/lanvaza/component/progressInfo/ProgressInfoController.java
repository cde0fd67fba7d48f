/*
 * Final LifecycleObserver with no methods, so it reacts to no lifecycle events.
 */
package com.lanvaza.component.progressInfo;

import androidx.lifecycle.LifecycleObserver;

@SuppressWarnings("unused")
public final class ProgressInfoController implements LifecycleObserver {
}

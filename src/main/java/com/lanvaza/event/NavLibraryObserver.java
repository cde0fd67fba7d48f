/*
 * Library callbacks: a named action with Bundle arguments, plus a hook ActionModeCallback runs on
 * mode destroy.
 */
package com.lanvaza.event;

import android.os.Bundle;

public interface NavLibraryObserver {

    public int doLibraryAction(String action, Bundle b);

    public int libActionMode();

}

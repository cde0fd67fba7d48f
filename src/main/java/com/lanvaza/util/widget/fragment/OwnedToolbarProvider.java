/*
 * Lets a host activity expose its own toolbar to its fragments.
 */
package com.lanvaza.util.widget.fragment;

import androidx.appcompat.widget.Toolbar;

public interface OwnedToolbarProvider {
    Toolbar getOwnedToolBar();
}

/*
 * Declares serializable yes/no checks for object actions: removing or editing involvers, likes,
 * tags, visibility and sharing.
 */
package com.lanvaza.permission;

import java.io.Serializable;

public interface IObjectPermission extends Serializable {
    boolean canDelInvolvers();

    boolean canPutInvolvers();

    boolean canPutLike();

    boolean canPutTag();

    boolean canPutVisible();

    boolean canPutVisibleIfInvolved();

    boolean canShare();
}

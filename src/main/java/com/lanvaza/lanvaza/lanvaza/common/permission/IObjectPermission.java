/*
 * Shared contract for object rights over involvers, visibility and likes, implemented by each
 * object type's permission class.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

public interface  IObjectPermission {
    boolean canPutInvolvers(); //参与者

    boolean canDelInvolvers(); //参与者

    boolean canPutVisible(); //谁可见

    boolean canPutLike(); //赞
}

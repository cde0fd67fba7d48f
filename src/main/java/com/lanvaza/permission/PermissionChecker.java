/*
 * Pairs a canHandle test with a per-item permission check; the nested deny helper always returns
 * false.
 */
package com.lanvaza.permission;

public interface PermissionChecker<T> {
    boolean canHandle();

    boolean hasPermission(T t);

    public static final class PermissionCheckerDefaults {
        public static <T> boolean deny(PermissionChecker<T> checker) {
            return false;
        }
    }

}

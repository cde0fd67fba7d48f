/*
 * Declares an organization permission type with no state or checks.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

public class OrganizationPermission {
}

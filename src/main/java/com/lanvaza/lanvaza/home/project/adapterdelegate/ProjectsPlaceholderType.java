/*
 * Enumerates three placeholder kinds: COMMON, STAR and NO_PERMISSION.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate;

public enum ProjectsPlaceholderType {
    COMMON,
    STAR,
    NO_PERMISSION;
}

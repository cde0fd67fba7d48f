/*
 * Two workspace kinds as plain constants; the trailing comma is legal Java.
 */
package com.lanvaza.domain;

public enum WorkspaceType {
    PERSONAL,
    ORGANIZATION,
}

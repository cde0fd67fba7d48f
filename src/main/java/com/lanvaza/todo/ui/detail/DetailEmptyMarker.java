/*
 * Empty final class; its instances carry no data, only their type.
 */
package com.lanvaza.todo.ui.detail;

public final class DetailEmptyMarker {
}

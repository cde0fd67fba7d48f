/*
 * Also has no members, so it can be told apart from DetailEmptyMarker only by type.
 */
package com.lanvaza.todo.ui.detail;

public final class DetailEmptyToken {
}

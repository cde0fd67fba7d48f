/*
 * Inbox callbacks from ActionModeCallback: one for the board_text item, one run when the mode is
 * destroyed.
 */
package com.lanvaza.event;

public interface InboxObserver {
    void deleteInboxItem();
    void inboxAction();
}

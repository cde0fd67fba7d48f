/*
 * Drives a contextual action mode for one activity. startActionMode opens the mode and puts a
 * custom header with a drop-down selection button into it. Picks from that drop-down go through
 * the same item handler as the bar's own menu, and a page change in NavigationActivity ends the
 * mode. When the mode is destroyed, the count resets and each registered observer is notified in a
 * fixed order.
 */
package com.lanvaza.event;

import android.app.Activity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.NavigationActivity;

public class ActionModeCallback implements ActionMode.Callback {
    /**
     * Flipped by each updateSelectionMenu call, which runs only in startActionMode, so it
     * alternates between true and false on successive starts, beginning from false.
     */
    private boolean selectAllState = false;
    /**
     * Used as the drop-down title; starts at 1 and is reset to 1 when the mode is destroyed.
     */
    private int mSelectCount = 1;
    private Activity mActivity;
    /**
     * Set at the end of startActionMode and cleared in onDestroyActionMode, so finishMode acts
     * only while a mode is live.
     */
    private ActionMode mActionMode;
    private CustomMenuClickListener.DropDownMenu mSelectionMenu;

    private ActionModeObserver mActionModeObserver;
    private NavLibraryObserver libraryObserver;
    private AddMembersObserver addMembersObserver;
    private NavigationActivity.NoteObserver noteObserver;
    private InboxObserver inboxObserver;

    public ActionModeCallback(Activity activity) {
        mActivity = activity;
    }

    public ActionMode startActionMode() {
        // Android calls onCreateActionMode here, inflating board_contextual into the bar before
        // the custom view is attached.
        final ActionMode actionMode = mActivity.startActionMode(this);
        View customNav = LayoutInflater.from(mActivity).inflate(R.layout.action_mode, null);
        actionMode.setCustomView(customNav);
        CustomMenuClickListener customMenuClickListener = new CustomMenuClickListener(mActivity);

        // Must come before updateSelectionMenu, whose setTitle call needs mSelectionMenu; calling
        // setTitle before any start would hit a null menu.
        mSelectionMenu = customMenuClickListener.addDropDownMenu((Button) customNav.findViewById(R.id.selection_menu), R.menu.selection);
        updateSelectionMenu();
        customMenuClickListener.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Drop-down items go through the same id checks as bar items.
                return onActionItemClicked(actionMode, menuItem);
            }
        });
        // A page change in NavigationActivity finishes this mode, which then runs
        // onDestroyActionMode.
        NavigationActivity.setViewPageChange(new NavigationActivity.ViewPageChange() {
            @Override
            public void onPageSelected() {
                finishMode();
            }
        });
        mActionMode = actionMode;
        return actionMode;

    }

    public void setTitle(String title) {
        mSelectionMenu.setTitle(title);
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.action_select_all) {
        }

        if (item.getItemId() == R.id.board_text) {
            deleteInboxItem();
        }
        return true;
    }


    /**
     * Shows the count as the title text; for example, mSelectCount 1 gives "1".
     */
    private void updateSelectionMenu() {
        setTitle("" + mSelectCount);
        if (selectAllState) {
            selectAllState = false;
        } else {
            selectAllState = true;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.board_contextual, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        LogUtils.d("key code");
        mSelectCount = 1;
        mActionMode = null;
        inboxAction();
        stateChange();
        libAction();
        noteAction();
        addMembersAction();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    public void finishMode() {
        LogUtils.d("keycode back" + (mActionMode != null));
        if (mActionMode != null) mActionMode.finish();
    }


    /**
     * Each register method keeps one observer per kind: a later call replaces the earlier one, and
     * passing null stops notifications.
     */
    public void registerActionModeStateChange(ActionModeObserver stateObserver) {
        mActionModeObserver = stateObserver;
    }

    private void stateChange() {
        if (mActionModeObserver != null) {
            mActionModeObserver.actionModeStateChange();
        }
    }

    public void registerLibObserver(NavLibraryObserver observer) {
        libraryObserver = observer;
    }

    private void libAction() {
        if (libraryObserver != null) {
            libraryObserver.libActionMode();
        }
    }


    public void registerNoteObserver(NavigationActivity.NoteObserver observer) {
        noteObserver = observer;
    }

    private void noteAction() {
        if (noteObserver != null) noteObserver.noteAction();
    }


    public void registerAddMembersObserver(AddMembersObserver observer) {
        addMembersObserver = observer;
    }

    private void addMembersAction() {
        if (addMembersObserver != null) {
            addMembersObserver.addMembersAction();
        }
    }


    public void registerInboxObserver(InboxObserver observer) {
        inboxObserver = observer;

    }

    private void deleteInboxItem() {
        if (inboxObserver != null) {
            inboxObserver.deleteInboxItem();
        }
    }

    private void inboxAction() {
        if (inboxObserver != null) inboxObserver.inboxAction();
    }


}

/*
 * Edits a single note, either a new one or an existing one passed in through extras, and returns
 * the text through the activity result. widgetInit must run before dataInit, because dataInit
 * writes hints and text into the edit fields. mNoteTitle and mNoteContent keep the baseline shown
 * on entry, which is a hint string when a value is empty. exitConfirmation compares the current
 * text with that baseline to decide whether to ask before discarding. The complete menu item
 * returns result 99 with the title and content for a new note, or RESULT_OK with an extra marker
 * for an edited one.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DialogUtil;

public class NoteActivity extends BaseActivity{
    private ActionBar mActionBar;
    private EditText mEditTitle;
    private EditText mEditContent;
    private DialogUtil mDialogUtil;
    private String mNoteId;
    private String mNoteTitle;
    private String mNoteContent;
    /**
     * Holds -1 until dataInit reads the extra; new-note mode is chosen only when the value equals
     * 100.
     */
    private int mNoteMode = -1;
    private boolean mIsNewNoteMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_notes_detail);
        widgetInit();
        dataInit();
    }

    private void dataInit(){
        mDialogUtil = new DialogUtil();
        Bundle bundle = getIntent().getExtras();
        // The key must match the caller's spelling exactly; getInt yields 0 when it is absent, and
        // that is treated as editing an existing note.
        mNoteMode = bundle.getInt("n0te_mode");
        mIsNewNoteMode = (mNoteMode == 100);
        if(!mIsNewNoteMode) {
            // In edit mode the title and content extras must be present, because setEditText calls
            // trim on them.
            mNoteId = bundle.getString("note_id");
            mNoteTitle = bundle.getString("title");
            mNoteContent = bundle.getString("content");
            setEditText();
        }else {
            // For a new note the hints become the baseline, so fields left blank compare equal in
            // exitConfirmation.
            mNoteTitle = getString(R.string.title);
            mNoteContent = getString(R.string.content);
            mEditTitle.setHint(mNoteTitle);
            mEditContent.setHint(mNoteContent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                exitConfirmation();
                break;
            case R.id.complete:
                completeNote();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitConfirmation();
            // Returning true consumes the back key, so the activity closes only through
            // exitConfirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitConfirmation(){
        AndroidUtil.hideSoftInput(this, mEditTitle);
        String title = mEditTitle.getText().toString();
        // A blank field falls back to its hint. Example: for a new note left untouched, title and
        // content become the title and content strings, equal the baseline, and the activity
        // finishes with no dialog.
        if (title.trim().equals(""))
            title = mEditTitle.getHint().toString();
        String content = mEditContent.getText().toString();
        if (content.trim().equals(""))
            content = mEditContent.getHint().toString();
        if (title.trim().equals(mNoteTitle) && content.trim().equals(mNoteContent)){
            finish();
        } else {
            mDialogUtil.exitPromptDialog(this, getString(R.string.dialog_title_confirm_stop_edit), new DialogUtil.DialogCallBack() {
                @Override
                public void dialogCallBack(boolean flag) {
                    // Only a positive answer finishes; otherwise the editor stays open with its
                    // text intact.
                    if(flag) {
                        finish();
                    }
                }
            });
        }
    }

    private void completeNote(){
        if(mIsNewNoteMode){
            String title = mEditTitle.getText().toString();
            // Only an exactly empty title shows the toast; a whitespace-only title passes this
            // check.
            if(!title.equals("")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", mEditContent.getText().toString());
                intent.putExtras(bundle);
                setResult(99, intent);
                finish();
            }
            else {
                AndroidUtil.showToast(this,getString(R.string.note_input_title));
            }
        }
        else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Edit mode sets no empty-title check and puts the marker as a String under
            // "n0te_mode", while the entry side reads that key with getInt.
            bundle.putString("n0te_mode", "note_ed1t_success");
            bundle.putString("title", mEditTitle.getText().toString());
            bundle.putString("content", mEditContent.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setEditText(){
        // An empty stored title is replaced by a resource string shown as the hint, so the
        // baseline matches what exitConfirmation's hint fallback produces.
        if (mNoteTitle.trim().equals("")){
            mNoteTitle = getString(R.string.note_no_title_no_brackets);
            mEditTitle.setHint(mNoteTitle);
        }else{
            mEditTitle.setText(mNoteTitle);
        }
        if (mNoteContent.trim().equals("")){
            mNoteContent = getString(R.string.note_no_content_no_brackets);
            mEditContent.setHint(mNoteContent);
        }else{
            mEditContent.setText(mNoteContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete_menu, menu);
        return true;
    }

    private void widgetInit(){
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.dashboard_note));
        mEditTitle = (EditText)findViewById(R.id.notes_edit_title);
        mEditContent = (EditText)findViewById(R.id.notes_edit_content);
    }
}

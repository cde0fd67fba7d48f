/*
 * A rename dialog: showRename hands the current name to a RenamePresenter built with this dialog
 * as its WorkActionListener, so the presenter's results land in the three listener methods below.
 * Confirm sends the trimmed text and the original name to the presenter, and only onMoved reaches
 * the RenameCallback.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import app.activity.comment.RenamePresenter;
import app.activity.comment.WorkActionListener;

public class RenameDialog extends AppCompatDialog implements WorkActionListener {
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.confirm_txt)
    TextView confirmTxt;
    @BindView(R.id.cancel_txt)
    TextView cancelTxt;
    private RenameCallback callback;
    private RenamePresenter presenter;


    public RenameDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        ButterKnife.bind(this, view);
        presenter = new RenamePresenter(this);
        this.setContentView(view);
    }

    public void showRename(String name, RenameCallback callback) {
        this.callback = callback;
        presenter.validateName(name);
        // The listener captures the original name, so renameWork receives both the new and the old
        // value. A later showRename call replaces both listeners.
        confirmTxt.setOnClickListener(view -> onConfirm(name, view));
        cancelTxt.setOnClickListener(view -> onCancel(view));
        show();
    }

    private void onConfirm(String name, View view) {
        // Trimming drops surrounding spaces, so "  notes " is sent as "notes".
        String newName = editText.getText().toString().trim();
        presenter.renameWork(newName, name);
    }

    private void onCancel(View view) {
        dismiss();
    }

    /** The presenter hands back the name without its extension for editing. */
    @Override
    public void onCopied(String name) {
        editText.setText(name);
        // Places the cursor after the last character of the filled-in name.
        editText.setSelection(name.length());
    }

    /** The presenter accepted a changed name (extension added back). */
    @Override
    public void onMoved(String newName) {
        // Uses the callback stored by showRename, so showRename must have run before this is
        // called.
        callback.rename(newName);
        dismiss();
    }

    /** The name was left unchanged. */
    @Override
    public void onDismissed() {
        dismiss();
    }


    public void show(String name, RenameCallback callback) {
        showRename(name, callback);
    }

    public interface RenameCallback {
        void rename(String newName);
    }
}

/*
 * Shows a rename dialog built from one inflated layout and passes validation and renaming to a
 * RenamePresenter, with this dialog as its WorkActionListener. showInput stores the caller's
 * listener, asks the presenter to validate the current name, wires both buttons and shows the
 * dialog. The presenter answers through the callbacks. onCopied fills the box with a suggested
 * name and puts the cursor at its end. onMoved hands the new name to the listener and closes, and
 * onDismissed just closes.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import app.activity.comment.RenamePresenter;
import app.activity.comment.WorkActionListener;

import com.lanvaza.lanvaza.R;

/**
 * 支持输入的 Dialog
 */
public class InputDialog extends AppCompatDialog implements WorkActionListener {

    EditText inputEdit;
    TextView confirmView;
    TextView cancelView;

    private InputListener listener;

    private RenamePresenter presenter;

    public InputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename_box, null);
        inputEdit = view.findViewById(R.id.edit);
        confirmView = view.findViewById(R.id.confirm);
        cancelView = view.findViewById(R.id.cancel);

        presenter = new RenamePresenter(this);

        setContentView(view);
    }

    /**
     * The listener is stored first because onMoved calls it without a null check once the
     * presenter reports a rename.
     */
    public void showInput(String name, InputListener listener) {
        this.listener = listener;
        presenter.validateName(name);

        // The lambda captures this name, so each call to showInput rebinds confirm to the newest
        // original name.
        confirmView.setOnClickListener(view -> onConfirmClicked(name, view));

        cancelView.setOnClickListener(this::onCancelClicked);

        show();
    }

    private void onConfirmClicked(String oldName, View view) {
        // The text is trimmed, so ' draft ' reaches the presenter as 'draft'.
        String newName = inputEdit.getText().toString().trim();
        presenter.renameWork(newName, oldName);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    // region implements WorkActionListener

    @Override
    public void onCopied(String newName) {
        inputEdit.setText(newName);
        // The cursor goes after the last character, so typing continues the suggested name.
        inputEdit.setSelection(newName.length());
    }

    @Override
    public void onMoved(String newName) {
        listener.onInputConfirmed(newName);
        dismiss();
    }

    @Override
    public void onDismissed() {
        dismiss();
    }

    // endregion

    public interface InputListener {
        void onInputConfirmed(String newName);
    }
}

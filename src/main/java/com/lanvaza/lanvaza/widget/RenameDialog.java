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
import com.lanvaza.lanvaza.work.RenamePresenter;
import com.lanvaza.lanvaza.work.RenameView;

public class RenameDialog extends AppCompatDialog implements RenameView {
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
        presenter.init(name);
        // The listeners are reset on each call, so confirm always carries the name passed to the
        // latest showRename.
        confirmTxt.setOnClickListener(view -> onConfirm(name, view));
        cancelTxt.setOnClickListener(view -> onCancel(view));
        show();
    }

    private void onConfirm(String name, View view) {
        // The text is trimmed before being passed along with the original name.
        String newName = editText.getText().toString().trim();
        presenter.rename(newName, name);
    }

    private void onCancel(View view) {
        dismiss();
    }

    @Override
    public void setText(String name) {
        editText.setText(name);
        // Puts the cursor after the last character.
        editText.setSelection(name.length());
    }

    @Override
    public void confirm(String newName) {
        // Requires showRename to have run first; callback is only set there.
        callback.rename(newName);
        dismiss();
    }

    @Override
    public void close() {
        dismiss();
    }


    public interface RenameCallback {
        void rename(String newName);
    }
}

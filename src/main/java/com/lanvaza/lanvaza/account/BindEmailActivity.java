/*
 * Keeps the screen in step with the server by rebuilding the whole email list from each User that
 * EmailPresenter delivers, instead of editing rows in place. hasPrimaryEmail starts from the
 * intent extra, so the primary row is shown or hidden correctly before the first load. After that,
 * each loaded user decides it.
 */
package com.lanvaza.lanvaza.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.model.User;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The signed-in user's emails, opened from BindActivity's email row with the hasPrimaryEmail
 * extra: the primary email (with its unverified state) and the alternative ones. The add row adds
 * an email (the primary one while the account has none); a long press on an alternative email
 * offers to make it primary, send its verification email again, or delete it. EmailPresenter
 * does the requests; the list is reloaded after each of them.
 */
public class BindEmailActivity extends BaseActivity implements EmailView {

    Toolbar toolbar;
    TextView primary_email;
    View add_alternative_email;
    LinearLayout add_alternative_layout;
    LinearLayout alternative_layout;
    TextView state;
    LinearLayout primary_email_layout;

    private EmailPresenter presenter;
    private boolean hasPrimaryEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Titled as the Email row that opens it (Linked accounts), not with the app's name.
            getSupportActionBar().setTitle(R.string.email);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A missing extra counts as false, which hides the primary row until loadEmails answers.
        hasPrimaryEmail = getIntent().getBooleanExtra("hasPrimaryEmail", false);
        primary_email_layout.setVisibility(hasPrimaryEmail ? View.VISIBLE : View.GONE);
        add_alternative_email.setOnClickListener(v -> showAddEmailDialog());
        // The presenter must exist before loadEmails is called and before any dialog action
        // reaches it.
        presenter = new EmailPresenter(this);
        presenter.loadEmails();
    }

    private void showAddEmailDialog() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(this)
                .setTitle(R.string.email_address)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.add, (dialog, which) -> {
                    // The input is trimmed, and blank input sends no request at all.
                    String email = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(email)) {
                        presenter.addEmail(email);
                    }
                })
                .show();
    }

    private void showEmailActions(final AlternativeEmail email) {
        CharSequence[] actions = {getString(R.string.set_as_primary_email),
                getString(R.string.resend), getString(R.string.delete)};
        new AlertDialog.Builder(this)
                .setTitle(email.getEmail())
                .setItems(actions, (dialog, which) -> {
                    if (which == 0) {
                        presenter.setPrimaryEmail(email.getEmail());
                    } else if (which == 1) {
                        presenter.sendVerifyEmail(email.getEmail());
                    } else {
                        presenter.deleteEmail(email.getEmail());
                    }
                })
                .show();
    }

    @Override
    public void onEmailUserLoaded(User user) {
        // An absent or empty primary email hides the primary row and clears its text.
        String primary = user.getEmail();
        hasPrimaryEmail = !TextUtils.isEmpty(primary);
        primary_email_layout.setVisibility(hasPrimaryEmail ? View.VISIBLE : View.GONE);
        primary_email.setText(hasPrimaryEmail ? primary : "");
        // Old rows are removed first, so each reload after a request does not add the same emails
        // again.
        alternative_layout.removeAllViews();
        // Stays true when the primary email is not found in the list, so no unverified label is
        // shown for it.
        boolean primaryVerified = true;
        List<AlternativeEmail> emails = user.getEmails();
        if (emails != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (final AlternativeEmail email : emails) {
                // The primary email only sets the primary row's state and gets no row of its own.
                // For example, with primary a@x at state 0 and b@x at state 1, the primary row
                // reads unverified and b@x gets a row with an empty state.
                if (email.getEmail() != null && email.getEmail().equals(primary)) {
                    primaryVerified = email.getState() != 0;
                    continue;
                }
                View row = inflater.inflate(R.layout.item_alternative_email, alternative_layout, false);
                ((TextView) row.findViewById(R.id.email_tv)).setText(email.getEmail());
                ((TextView) row.findViewById(R.id.state)).setText(email.getState() == 0 ? getString(R.string.unverified) : "");
                // Only alternative emails get the long-press menu, and returning true consumes the
                // press.
                row.setOnLongClickListener(v -> {
                    showEmailActions(email);
                    return true;
                });
                alternative_layout.addView(row);
            }
        }
        state.setText(primaryVerified ? "" : getString(R.string.unverified));
        // The list is hidden when it has no rows, for example when emails is null or holds only
        // the primary email.
        alternative_layout.setVisibility(alternative_layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    // EmailPresenter reports the end of each request through these; the list is read again.
    @Override
    public void onEmailVerifyError() {
        presenter.loadEmails();
    }

    @Override
    public void onEmailDeleted() {
        presenter.loadEmails();
    }

    @Override
    public void onEmailAddError() {
        presenter.loadEmails();
    }

    @Override
    public void onPrimaryEmailError() {
        presenter.loadEmails();
    }
}

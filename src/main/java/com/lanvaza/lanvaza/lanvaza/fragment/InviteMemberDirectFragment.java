/*
 * Lets the user type an email address or phone number and invite that person to a project. On
 * creation the presenter loads the project and its current members, and the showProject and
 * showProjectMembers callbacks only store them for later use. The keyboard's done action and the
 * done menu item both submit through inviteByInput. An email is looked up here with SearchUserApi,
 * while other input goes to presenter.searchUsers, whose answer comes back in onSearchUsersResult.
 * Each path ends in a confirmation dialog that either calls presenter.addMember or starts an SMS
 * invite, and a successful add clears the field and notifies the event bus and the host.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.logic.SearchUserApi;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.EventBus;
import com.lanvaza.lanvaza.presenter.InviteMemberPresenter;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.lanvaza.lanvaza.common.InviteHost;
import com.lanvaza.lanvaza.lanvaza.common.event.MemberAddedEvent;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMembersActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import lanvaza.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class InviteMemberDirectFragment extends BaseFragment implements TextWatcher, InviteMemberView {

    @BindView(R.id.account_input)
    EditText accountInput;

    private InviteMemberPresenter presenter;
    private InviteHost host;
    private String projectId;
    /**
     * Current project members, null until showProjectMembers runs; confirmExistingMember uses it
     * to turn away people already in the project.
     */
    private List<Member> members;
    /**
     * Set by showProject and read only for the SMS invite text; if it has not loaded yet, an empty
     * project name is sent.
     */
    private Project project;
    /**
     * Null until onCreateOptionsMenu runs, so afterTextChanged checks it before each toggle.
     */
    private MenuItem doneMenuItem;
    /**
     * Holds the pending email lookup so onDestroyView can dispose it before its callback reaches a
     * view that is gone.
     */
    private Disposable searchDisposable;

    /**
     * The project id is passed under the "ProjectId" key so the framework keeps it across
     * recreation; onCreate reads it back with the same key.
     */
    public static InviteMemberDirectFragment newInstance(String projectId) {
        Bundle args = new Bundle();
        args.putString("ProjectId", projectId);
        InviteMemberDirectFragment fragment = new InviteMemberDirectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // InviteHost.
        host = (InviteHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = getArguments().getString("ProjectId");
        presenter = new InviteMemberPresenter(this);
        // Both loads start before any view exists, which works because their callbacks only set
        // fields.
        presenter.loadProject(projectId);
        presenter.loadProjectMembers(projectId);
        // Without this flag onCreateOptionsMenu is never called and doneMenuItem stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_member_direct, container, false);
        bindView(this, view);
        accountInput.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtils.hideKeyboard(v);
            // The keyboard is hidden for every editor action, but only IME_ACTION_DONE is handled.
            // For a hardware key event only ACTION_DOWN counts, so one key press does not invite
            // twice. Returning false leaves other actions to the default handling.
            if ((event != null && event.getAction() != KeyEvent.ACTION_DOWN) ||
                    actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            String input = v.getText().toString().trim();
            inviteByInput(input);
            return true;
        });
        accountInput.addTextChangedListener(this);
        return view;
    }

    /**
     * Shared by the editor action and the done menu item: invalid input only shows a toast, and
     * valid input goes on to submitInvite.
     */
    private void inviteByInput(String input) {
        if (isValidInput(input)) {
            submitInvite(input);
        } else {
            ToastUtils.showToast(R.string.invite_error_account_tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are restored on every resume so the user can type at once;
        // onPause hides the keyboard again.
        accountInput.requestFocus();
        KeyboardUtils.showKeyboard(accountInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops a late lookup result from showing dialogs or
        // progress for a destroyed view.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done_active, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        // Only the icon is set here, not the enabled state; onOptionsItemSelected validates the
        // text again, so a press with bad input only shows the toast.
        doneMenuItem.setIcon(R.drawable.ic_done_disable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            String input = accountInput.getText().toString().trim();
            inviteByInput(input);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes can still arrive when the fragment has no view; they are ignored then.
        if (getView() == null) {
            return;
        }
        // Empty text always fails isNotEmpty and switches the item to the grey, disabled state.
        // Text that reads as an email or phone number enables it with the active icon.
        if (doneMenuItem != null && isValidInput(s.toString().trim())) {
            doneMenuItem.setIcon(R.drawable.ic_done_active);
            doneMenuItem.setEnabled(true);
        } else if (doneMenuItem != null) {
            doneMenuItem.setIcon(R.drawable.ic_done_disable);
            doneMenuItem.setEnabled(false);
        }
    }

    private void submitInvite(String input) {
        KeyboardUtils.hideKeyboard(accountInput);
        // Input reaching this point has already passed isValidInput, so input that is not an email
        // is treated as a phone number and its result arrives in onSearchUsersResult.
        if (StringUtils.isEmail(input)) {
            searchUserByEmail(input);
        } else {
            presenter.searchUsers(input);
        }
    }

    private void searchUserByEmail(final String input) {
        // Progress is shown before the lookup and hidden in both the success and the error
        // callbacks.
        showProgress();
        SearchUserApi api = new SearchUserApi();
        searchDisposable = api.findUserByEmail(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(member -> {
                    hideProgress();
                    // A result with an id is treated as an existing account and goes to
                    // confirmExistingMember. A result without an id gets a plain confirmation that
                    // adds by the typed email.
                    if (member.get_id() != null) {
                        trackMemberEntry(R.string.a_type_existing_user, R.string.a_method_email);
                        confirmExistingMember(member, R.string.a_method_email);

                    } else {
                        trackMemberEntry(R.string.a_type_new_user, R.string.a_method_email);
                        // The confirmation text is filled with a placeholder string, not with the
                        // typed address.
                        String content = String.format(getString(R.string.invite_user_confirm_content),
                                getString(R.string.invite_user_placeholder));
                        new MaterialDialog.Builder(getActivity())
                                .content(content)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        trackInviteWindowEvent(R.string.a_type_new_user, R.string.a_method_email);
                                        // On success the presenter calls onMemberAdded.
                                        presenter.addMember(projectId, input);
                                        super.onPositive(dialog);
                                    }
                                })
                                .positiveText(R.string.ok)
                                .negativeText(R.string.cancel)
                                .build()
                                .show();
                    }
                }, throwable -> {
                    // On failure the progress is hidden and the error is shown.
                    hideProgress();
                    new ErrorConsumer().accept(throwable);
                });
    }

    /**
     * Records which kind of user the typed account matched and by which method, tagged with the
     * options-item control on the direct segment.
     */
    private void trackMemberEntry(int typeRes, int methodRes) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_type, typeRes)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                .putProperty(R.string.a_eprop_method, methodRes).track(R.string.a_event_type_content);
    }

    /**
     * Records that the user confirmed in the invite dialog, using the added-member event.
     */
    private void trackInviteWindowEvent(int typeRes, int methodRes) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_control, R.string.a_control_invite_window)
                .putProperty(R.string.a_eprop_type, typeRes)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                .putProperty(R.string.a_eprop_method, methodRes).track(R.string.a_event_added_member);
    }

    // -----------------------------------
    // InviteMemberView
    // -----------------------------------

    @Override
    public void showProject(Project project) {
        this.project = project;
    }

    @Override
    public void showProjectMembers(List<Member> members) {
        this.members = members;
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Do nothing
    }

    @Override
    public void onMemberAdded(Member member) {
        // Clearing the field runs afterTextChanged, which disables the done item again because
        // empty text is invalid.
        accountInput.setText("");
        EventBus.getInstance().post(new MemberAddedEvent(member));
        // The host is set in onAttach, and the null check covers callbacks that arrive after
        // detaching.
        if (host != null) {
            host.onMemberInvited();
        }
    }

    @Override
    public void onMemberAddFailed(Member member, String exception) {
        // Do nothing
    }

    @Override
    public void showVerifiedTeams(List<Team> verifiedTeams, List<Team> teams) {
        // Do nothing
    }

    @Override
    public void onSearchUsersResult(String account, List<Member> members) {
        // Only the first match is offered. The SMS method is logged because only input that is not
        // an email comes through this path.
        if (members != null && members.size() > 0) {
            trackMemberEntry(R.string.a_type_existing_user, R.string.a_method_sms);
            confirmExistingMember(members.get(0), R.string.a_method_sms);

        } else if (StringUtils.isPhoneNumber(account)) {
            trackMemberEntry(R.string.a_type_new_user, R.string.a_method_sms);
            String content = String.format(getString(R.string.invite_new_user_confirm_content),
                    getString(R.string.invite_user_placeholder));
            new MaterialDialog.Builder(getActivity())
                    .content(content)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            trackInviteWindowEvent(R.string.a_type_new_user, R.string.a_method_sms);
                            InviteMembersActivity.sendSmsInvite(getActivity(), account,
                                    project == null ? "" : project.getName());
                            super.onPositive(dialog);
                        }
                    })
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .build()
                    .show();
        } else {
            ToastUtils.showToast(R.string.msg_user_not_found);
        }
    }

    /**
     * Input is accepted when it is non-empty and is either an email or a phone number by
     * StringUtils.
     */
    private boolean isValidInput(String s) {
        return StringUtils.isNotEmpty(s) && (StringUtils.isEmail(s) ||
                StringUtils.isPhoneNumber(s));
    }

    @SuppressLint("InflateParams")
    private void confirmExistingMember(Member member, int methodRes) {
        if (member != null) {
            // The duplicate check relies on Member.equals through contains and is skipped while
            // the member list has not loaded.
            if (members != null && members.size() > 0 && members.contains(member)) {
                ToastUtils.showToast(R.string.invite_user_existed);
                return;
            }
            // The view is inflated with no parent because it becomes the dialog's custom view,
            // which is why the lint warning is suppressed.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite_member_direct, null);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView nameTv = (TextView) view.findViewById(R.id.name);
            ImageLoader2.displayImage(member.getAvatarUrl(), avatar);
            nameTv.setText(String.format(getString(R.string.invite_tb_user_confirm_content),
                    member.getName()));
            new MaterialDialog.Builder(getActivity())
                    .customView(view, false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            trackInviteWindowEvent(R.string.a_type_existing_user, methodRes);
                            // Existing users are always added by their email, even when they were
                            // found through the phone search.
                            presenter.addMember(projectId, member.getEmail());
                            super.onPositive(dialog);
                        }
                    })
                    .positiveText(R.string.bt_confirm)
                    .negativeText(R.string.bt_cancel)
                    .build()
                    .show();
        }
    }
}

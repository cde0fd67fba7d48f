/*
 * Lets a user search for people to add to an organization, or invite new users by email or phone
 * after a confirmation dialog. The fragment is the view side of a PreviewNavigator presenter: it
 * hands searches and invite requests to the presenter and gets results back through
 * InviteMemberView callbacks such as showSearchResult, showEmailInviteConfirm and onMemberAdded.
 * Confirmed invites also send analytics events. An added member is posted on the event bus and
 * reported to the host activity.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.MemberAddedEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

public class InviteMemberDirectFragment extends BaseFragment implements DocPreviewFragment, InviteMemberView {

    @BindView(com.lanvaza.todo.R.id.search_input)
    EditText searchInput;

    @BindView(com.lanvaza.todo.R.id.recycler_view)
    RecyclerView recyclerView;

    private PreviewNavigator presenter;
    private InviteMembersAdapter membersAdapter;
    private InviteNavigator callback;
    private String projectId;
    private String orgId;

    /**
     * The arguments are read back in onCreate; a fragment built without them gets empty ids there.
     */
    public static InviteMemberDirectFragment newInstance(String projectId, String orgId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("orgId", orgId);
        InviteMemberDirectFragment fragment = new InviteMemberDirectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement InviteNavigator, or this cast throws ClassCastException
        // on attach.
        callback = (InviteNavigator) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments are present but a key is missing, getString returns null rather than the
        // empty default.
        projectId = getArguments() != null ? getArguments().getString("projectId") : "";
        orgId = getArguments() != null ? getArguments().getString("orgId") : "";
        // The fragment passes itself as the presenter's view, so results come back through the
        // callbacks below.
        presenter = new PreviewNavigator(projectId, InviteMemberDirectFragment.this);
        presenter.init();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_member_direct, container, false);
        // Views have to be bound before setupRecyclerView, which uses recyclerView.
        ButterKnifeBind(this, rootView);
        setupRecyclerView();

        return rootView;
    }

    private void setupRecyclerView() {
        // Without a context, the list gets no adapter or layout manager.
        if (getContext() == null) {
            return;
        }
        final Context context = getContext();
        // Row taps go to onMemberClick; the presenter is also handed to the adapter.
        membersAdapter = new InviteMembersAdapter(
                member -> InviteMemberDirectFragment.this.onMemberClick(member),
                presenter);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                        .build());
        recyclerView.setAdapter(membersAdapter);
    }

    private void onMemberClick(Member member) {
        // The organization id from the arguments decides where the member is invited.
        presenter.inviteMember(orgId, member);
    }

    @Override
    public void onExistingUserInvited() {
        // Only records an analytics event; the screen itself is not updated here.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .putProperty(R.string.a_eprop_type, R.string.a_type_existing_user)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                .putProperty(R.string.a_eprop_method, R.string.a_method_email)
                .track(R.string.a_event_type_content);
    }

    private String getMemberStateTip(OrganizationLogic.MemberState memberState) {
        // Example: EXCEEDED gives the exceed tip, REACHED_THE_LIMIT gives the will-exceed tip, and
        // any other state gives an empty prefix, so the dialog shows only the confirm text.
        if (memberState == OrganizationLogic.MemberState.EXCEEDED) {
            return getString(R.string.org_member_exceed_tip);
        } else if (memberState == OrganizationLogic.MemberState.REACHED_THE_LIMIT) {
            return getString(R.string.org_member_will_exceed_tip);
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested on every resume, so typing can start at once.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause stops the soft keyboard from staying open over the next
        // screen.
        KeyboardUtils.hideKeyboard(getView());
    }

    /**
     * method is a string resource id naming the invite channel; the callers pass the email or sms
     * id.
     */
    private void trackNewUserInvite(int method) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_control, R.string.a_control_invite_window)
                .putProperty(R.string.a_eprop_type, R.string.a_type_new_user)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_direct)
                .putProperty(R.string.a_eprop_method, method)
                .track(R.string.a_event_added_member);
    }

    @Override
    public void enableSearch() {
        // The editor listener is attached here, not in onCreateView, so searching only works after
        // enableSearch has been called.
        searchInput.setOnEditorActionListener((v, actionId, event) -> InviteMemberDirectFragment.this.onEditorAction(v, actionId, event));
        searchInput.setEnabled(true);
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden on every editor action, even on the ones this method then
        // ignores.
        KeyboardUtils.hideKeyboard(v);
        // A null event comes from the soft keyboard's action button; for a hardware key only the
        // key-down event passes, so one press does not search twice.
        boolean handle = event == null || event.getAction() == KeyEvent.ACTION_DOWN;
        if (handle && actionId == EditorInfo.IME_ACTION_DONE) {
            String text = v.getText().toString().trim();
            KeyboardUtils.hideKeyboard(searchInput);
            // Old results are cleared before the search starts, so they are not shown next to the
            // new query.
            membersAdapter.clearMembers();
            presenter.search(text);
            return true;
        }
        return false;
    }

    @Override
    public void onInviteByEmail(String email) {
        // Nothing is sent here; the actual send happens only after confirmation, in
        // onConfirmEmailInvite through inviteByEmail.
        presenter.prepareEmailInvite(orgId, email);
    }

    @Override
    public void showEmailInviteConfirm(String email, OrganizationLogic.MemberState memberState) {
        // A fragment no longer attached to an activity shows no dialog, so the invite goes no
        // further.
        if (getActivity() != null) {
            // Example: for EXCEEDED the message is the exceed tip followed directly by the confirm
            // text; the grayscale switch only picks which confirm text is used.
            String message = getMemberStateTip(memberState) + getString(GrayscaleSwitch.isEnabled()
                    ? R.string.invite_user_confirm_content
                    : R.string.gray_regression_invite_user_confirm_content);
            new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .onPositive((dialog, action) -> onConfirmEmailInvite(email, dialog, action))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .build()
                    .show();
        }
    }

    private void onConfirmEmailInvite(String email, MaterialDialog dialog, DialogAction action) {
        // Only the positive button tracks and sends; cancel just closes the dialog.
        trackNewUserInvite(R.string.a_method_email);
        presenter.inviteByEmail(email);
    }

    @Override
    public void showSearchResult(List<Member> members) {
        // The trimmed query is read when the results arrive, not when the search was started.
        membersAdapter.updateMembers(members, searchInput.getText().toString().trim());
    }

    @Override
    public void onInviteByPhone(String phone, String name) {
        presenter.preparePhoneInvite(orgId, phone, name);
    }

    @Override
    public void onInvitationSent() {
        ToastUtils.show(R.string.send_invitation_success);
    }

    @Override
    public void onInvitationFailed(Throwable t) {
        // A failure without a message falls back to the generic failure text.
        if (StringUtils.isEmpty(t.getMessage())) {
            ToastUtils.show(R.string.send_invitation_failed);
        } else {
            ToastUtils.show(t.getMessage());
        }
    }

    @Override
    public void showPhoneInviteConfirm(String phone, String name, OrganizationLogic.MemberState memberState) {
        if (getActivity() != null) {
            // Unlike the email dialog, phone invites always use the new-user confirm text, with no
            // grayscale choice.
            String message = getMemberStateTip(memberState) + getString(R.string.invite_new_user_confirm_content);
            new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .onPositive((dialog, action) -> onConfirmSmsInvite(phone, dialog, action))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .build()
                    .show();
        }
    }

    private void onConfirmSmsInvite(String phone, MaterialDialog dialog, DialogAction action) {
        // Tracked with the sms method before the presenter sends the invitation.
        trackNewUserInvite(R.string.a_method_sms);
        presenter.inviteByPhone(phone);
    }

    @Override
    public void onMemberAdded(Member user) {
        // user.get_id() is read for the bus event, so the added member must not be null.
        membersAdapter.markMemberAdded(user);
        searchInput.setText("");
        EventBus.post(new MemberAddedEvent(user, user.get_id()));
        if (callback != null) {
            callback.notifyMemberAdded();
        }
    }

    /**
     * Both load callbacks leave this screen unchanged.
     */
    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onOrganizationLoaded(Organization org) { }

}

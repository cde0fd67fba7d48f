/*
 * Lets a user search for members and invite them to a project, either by tapping a search result
 * or through email and phone confirmation dialogs. The fragment is the view for
 * InviteMemberSearchPresenter: it forwards search keywords and invite requests to it, and the
 * presenter calls back through the MemberManageView and OrganizationMemberView methods below. An
 * email or phone invite takes two steps. First the presenter loads the organization's member state
 * and the fragment builds a confirmation dialog from it; only the dialog's positive button sends
 * the invite. Results are listed by a MemberAdapter that shares the presenter, and a successful
 * member invite is posted on RxBus and reported to the host activity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.rxbus.RxBus;
import app.common.Analytics;
import app.member.ActionCallback;
import app.member.MemberManageView;
import app.member.OrganizationMemberView;

import java.util.List;

public class InviteMemberFragment extends BaseCommonFragment implements MemberManageView, OrganizationMemberView {

    /**
     * Both views are looked up in onCreateView, so callbacks that touch them need the view to have
     * been created first.
     */
    EditText searchInput;
    RecyclerView recyclerView;
    /**
     * Read from the fragment arguments in onCreate. projectId goes to the presenter, and orgId is
     * passed along with each member-state check and member invite.
     */
    private String projectId;
    private String orgId;
    private MemberAdapter adapter;
    /**
     * Host activity, cast in onAttach. It is told through onPrimaryAction after a member is
     * invited.
     */
    private ActionCallback listener;
    private InviteMemberSearchPresenter presenter;

    private void initViews() {
        if (getContext() == null) {
            return;
        }
        // The adapter gets the presenter so each row can read the current search type. A tap on a
        // row's invite button comes back here as addMember.
        adapter = new MemberAdapter(member -> addMember(member), presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Grey dividers between rows, inset on the left by the large_5 spacing and flush on the
        // right.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).build());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the prefix for the confirmation dialogs: a full-organization notice, a near-limit
     * notice, or an empty string for any other state, in which case the dialog shows only the
     * confirmation question.
     */
    private String getMemberStateMessage(OrganizationLogic.MemberState state) {
        if (state == OrganizationLogic.MemberState.EXCEEDED) {
            return getString(R.string.project_member_full);
        } else if (state == OrganizationLogic.MemberState.REACHED_THE_LIMIT) {
            return getString(R.string.org_new_member_near_full);
        }
        return "";
    }

    /**
     * The tapped member goes to the presenter, which records the analytics event through
     * showProgress and then starts the invite.
     */
    private void addMember(Member member) {
        presenter.addMemberToProject(orgId, member);
    }

    /**
     * Editor action handler, attached in showEmpty. The keyboard is hidden for every event, even
     * ones that don't search. A null KeyEvent comes from the soft keyboard's action button and
     * passes. A hardware key passes only on ACTION_DOWN, so its matching ACTION_UP does not start
     * a second search.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent key) {
        KeyboardUtils.hideKeyboard(textView);

        if (key != null && key.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // Only the Done action searches. A keyword such as "  ann " is trimmed to "ann", old
        // results are cleared before the presenter searches, and returning true marks the action
        // as consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String keyword = textView.getText().toString().trim();
            KeyboardUtils.hideKeyboard(searchInput);
            adapter.clearMembers();
            presenter.searchMember(keyword);
            return true;
        }

        return false;
    }

    /**
     * Positive button of the email dialog: records the analytics choice, then sends the email
     * invite.
     */
    private void onEmailInviteConfirmed(String email, MaterialDialog dialog, DialogAction action) {
        showTip(R.string.a_enum_yes);
        presenter.inviteByEmail(email);
    }

    /**
     * Positive button of the phone dialog: records the analytics choice, then sends the phone
     * invite.
     */
    private void onPhoneInviteConfirmed(String phone, MaterialDialog dialog, DialogAction action) {
        showTip(R.string.a_enum_yes_for_invite_phone_no_register);
        presenter.inviteByPhone(phone);
    }

    /**
     * The ids are stored in the argument Bundle so onCreate can read them, including after the
     * system recreates the fragment.
     */
    public static InviteMemberFragment newInstance(String projectId, String orgId) {
        Bundle b = new Bundle();
        b.putString("projectId", projectId);
        b.putString("orgId", orgId);

        InviteMemberFragment f = new InviteMemberFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Tracks an ask-to-pay click in the org category. The method property takes the string
     * resource passed in, which tells the email and phone confirmations apart.
     */
    private void showTip(int askUser) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_project)
                .putResource(R.string.a_eprop_category, R.string.a_category_org)
                .putResource(R.string.a_eprop_control, R.string.a_control_click)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.a_0)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, askUser)
                .track(R.string.a_event_ask_to_pay);
    }

    @Override
    public void showMessage(String message) {
        // The received text is checked as an email: this starts the organization member-state
        // lookup, whose result arrives in showMemberState.
        presenter.checkEmailMember(orgId, message);
    }

    /**
     * Only records an invite-by-email tip event; no progress UI is shown. The presenter calls it
     * just before inviting a tapped member.
     */
    @Override
    public void showProgress() {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_project)
                .putResource(R.string.a_eprop_category, R.string.a_category_invite)
                .putResource(R.string.a_eprop_control, R.string.a_control_tip)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.a_0)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_enum_yes)
                .track(R.string.a_event_invite_by_email);
    }

    @Override
    public void showInviteResult(String phone, String countryCode) {
        // Starts the member-state lookup for a phone invite; the result arrives in
        // showMemberStateChanged.
        presenter.checkPhoneMember(orgId, phone, countryCode);
    }

    /**
     * The editor listener is attached only here, so searching is inactive until the presenter
     * has loaded the project and its members.
     */
    @Override
    public void showEmpty() {
        searchInput.setOnEditorActionListener((textView, actionId, key) -> onSearchAction(textView, actionId, key));
        searchInput.setEnabled(true);
        // Focus and keyboard are given to the search field as soon as it becomes usable.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    @Override
    public void showProject(Project project) {

    }

    /**
     * Called when an email or phone invite completes; it only shows a toast.
     */
    @Override
    public void dismissProgress() {
        ToastUtils.showToastRes(R.string.invited);
    }

    @Override
    public void showMembers(List<Member> members) {
        // The current trimmed query is passed along with the results.
        adapter.setMembers(members, searchInput.getText().toString().trim());
    }

    @Override
    public void showError(Throwable throwable) {
        // A blank message falls back to the generic invite-failed text.
        if (ValidationUtils.isBlank(throwable.getMessage())) {
            ToastUtils.showToastRes(R.string.invite_failed);
        } else {
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActionCallback; otherwise this cast throws
        // ClassCastException and attaching fails.
        listener = (ActionCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both ids become empty strings. A Bundle that is present but lacks a
        // key yields null instead.
        projectId = getArguments() != null ? getArguments().getString("projectId") : "";
        orgId = getArguments() != null ? getArguments().getString("orgId") : "";
        // The presenter is built here, before onCreateView, because initViews hands it to the
        // adapter.
        presenter = new InviteMemberSearchPresenter(projectId, this);
        presenter.start();
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_member, container, false);
        searchInput = view.findViewById(com.lanvaza.todo.R.id.search_input);
        recyclerView = view.findViewById(com.lanvaza.todo.R.id.recycler_view);
        // initViews needs recyclerView and the presenter, so it runs after the lookups above and
        // after onCreate.
        initViews();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment leaves the foreground.
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground puts focus on the search field and shows the keyboard
        // again.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(searchInput);
    }

    @Override
    public void showMember(final Member member) {
        // On a successful invite, the matching row flips to invited, the query is cleared, the
        // member is posted on RxBus tagged with its id, and the host is told if it is still
        // attached.
        adapter.markMemberInvited(member);
        searchInput.setText("");
        RxBus.post(new TaggedObjectEvent(member, member.get_id()));
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    @Override
    public void showOrganization(Organization org) {

    }

    @Override
    public void showMemberStateChanged(String phone, String countryCode, OrganizationLogic.MemberState state) {
        // Skipped when the fragment is detached, since the dialog needs an activity.
        if (getActivity() != null) {
            final String content = getMemberStateMessage(state) + getString(R.string.invite_member_with_sure);
            new MaterialDialog.Builder(getActivity())
                    .content(content)
                    .onPositive((dialog, which) -> onPhoneInviteConfirmed(phone, dialog, which))
                    .positiveText(com.lanvaza.todo.R.string.ok)
                    .negativeText(R.string.cancel)
                    .build()
                    .show();
        }
    }

    @Override
    public void showMemberState(String email, OrganizationLogic.MemberState state) {
        if (getActivity() != null) {
            // The confirmation wording depends on the grayscale feature flag.
            String sendMessage = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                    getString(R.string.invite_member_with_email_sure)
                    : getString(R.string.invite_member_with_email_sure_in_ec);
            final String content = getMemberStateMessage(state) + sendMessage;
            new MaterialDialog.Builder(getActivity())
                    .content(content)
                    .onPositive((dialog, which) -> onEmailInviteConfirmed(email, dialog, which))
                    .positiveText(com.lanvaza.todo.R.string.ok)
                    .negativeText(R.string.cancel)
                    .build()
                    .show();
        }
    }
}

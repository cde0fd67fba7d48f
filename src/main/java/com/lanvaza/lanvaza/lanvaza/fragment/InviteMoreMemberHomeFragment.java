/*
 * Lets a user add members to the project passed in through newInstance, either by opening the
 * host's contact or recommendation screens or by typing an email or phone number in the account
 * field. Pressing Done validates the text, and submitAccount routes it. An email goes to a
 * MemberRepository search that this fragment subscribes to itself. A phone number goes to
 * MemberInvitePresenter.searchMembers, and InviteMemberView results come back through the on*
 * callbacks. A match opens a confirm dialog that invites the member by email. After an invite,
 * onMemberInvited clears the field, posts the member on EventBus and tells the host the flow is
 * finished.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.data.MemberRepository;
import com.lanvaza.lanvaza.presenter.MemberInvitePresenter;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.listener.InviteMoreListener;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMembersActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.StringUtils;

import java.util.List;

public class InviteMoreMemberHomeFragment extends BaseFragment implements View.OnClickListener, InviteMemberView{

    @InjectView(R.id.contact_layout)
    View contactLayout;
    @InjectView(R.id.recommend_layout)
    View recommendLayout;

    @InjectView(R.id.account_input)
    EditText accountInput;


    Project project;
    String projectId;

    MemberInvitePresenter memberPresenter;


    /**
     * Kept from onAttach so the search error toast has a Context without calling getActivity().
     */
    private Context context;
    /**
     * The attached host itself, cast in onAttach; all three listener calls check it for null
     * before use.
     */
    private InviteMoreListener hostListener;
    /**
     * Holds the running email search so onDestroyView can cancel it.
     */
    private rx.Subscription searchSubscription;

    /**
     * The only shown way to supply the "data_obj" argument, which onCreate reads back.
     */
    public static InviteMoreMemberHomeFragment newInstance(Project project) {
        Bundle args = new Bundle();
        args.putSerializable("data_obj", project);
        InviteMoreMemberHomeFragment fragment = new InviteMoreMemberHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement InviteMoreListener, or this cast throws
        // ClassCastException on attach.
        hostListener = ((InviteMoreListener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a Project under "data_obj"; without one, project.get_id() on the next line
        // throws NullPointerException.
        project = (Project) getArguments().getSerializable("data_obj");
        projectId = project.get_id();
        memberPresenter = new MemberInvitePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_more_member_home, container, false);
        ButterKnife.inject(this, view);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.invite_more);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter loads only when its canLoad(true) check passes.
        if (memberPresenter.canLoad(true)) {
            memberPresenter.load(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels an email search still in flight, so its callbacks cannot hide loading or build
        // dialogs after the views are gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initViews() {
        contactLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        // The recommendation entry is shown only when the project has a non-empty organization id;
        // otherwise it takes no space.
        recommendLayout.setVisibility(StringUtils.isNotEmpty(project.get_organizationId()) ? View.VISIBLE : View.GONE);
        accountInput.setOnClickListener(this);
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every editor action, including ones that are not
                // handled below.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                boolean handled = false;
                // Only react to the key-down event or to an IME action without a key event
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the Done action is consumed; returning false for other actions leaves
                    // them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_invite_more)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
                                .putProperty(R.string.a_eprop_type, R.string.a_type_direct)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_add_member);
                        if (isValidAccount(v.getText().toString().trim())) {
                            submitAccount(v.getText().toString().trim());
                        } else {
                            MainApp.showMessage(R.string.invite_error_account_tip);
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_layout:
                hideKeyboard();
                if (hostListener != null) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_invite_more)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_recommend)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .track(R.string.a_event_add_member);
                    hostListener.openRecommendMembers();
                }
                break;
            case R.id.contact_layout:
                hideKeyboard();
                if (hostListener != null) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_invite_more)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_contact)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .track(R.string.a_event_add_member);
                    hostListener.openContacts();
                }
                break;
            // Only tracks that typing began; input is handled by the editor action listener.
            case R.id.account_input:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_invite_more)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_edit_text)
                        .track(R.string.a_event_begin_add_member);
                break;
        }
    }

    /**
     * True when the text is an email, a China mobile number, or any phone number by StringUtils'
     * rules.
     */
    private boolean isValidAccount(String account) {
        return StringUtils.isEmail(account) || StringUtils.isChinaMobile(account) || StringUtils.isPhoneNumber(account);
    }

    final void submitAccount(String account) {
        hideKeyboard();
        // Email is checked first, so text that passes both checks takes the repository search
        // path. Text that passes neither check does nothing here, which is why the Done handler
        // validates first.
        if (StringUtils.isEmail(account)) {
            searchMember(account);
        } else if (StringUtils.isChinaMobile(account) || StringUtils.isPhoneNumber(account)) {
            memberPresenter.searchMembers(account);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
    }

    /**
     * Only the first match is offered. With no match, the user is asked to confirm inviting the
     * typed email as is. A search error hides the loading indicator and shows the error message.
     */
    private void searchMember(final String account) {
        // Each showLoading here is matched by a hideLoading in both the result and the error
        // callback.
        showLoading();
        searchSubscription = new MemberRepository().searchMembers(account)
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(new rx.functions.Action1<List<Member>>() {
                    @Override
                    public void call(List<Member> list) {
                        hideLoading();
                        if (list != null && list.size() > 0) {
                            // When several members match, only list.get(0) is offered.
                            showDirectInviteDialog(list.get(0));
                        } else {
                            // The typed email is formatted into the invite_user_confirm_content
                            // text.
                            String content = String.format(getString(R.string.invite_user_confirm_content), account);
                            new Builder(getActivity())
                                    .b(content)
                                    .a(new ButtonCallback() {
                                        @Override
                                        public void b(MaterialDialog dialog) {
                                            // Invites the raw typed email through the presenter;
                                            // completion arrives in onMemberInvited.
                                            memberPresenter.inviteMember(projectId, account);
                                            super.b(dialog);
                                        }
                                    })
                                    .g(R.string.ok)
                                    .j(R.string.cancel)
                                    .c().show();

                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // Shows the throwable's localized message as is, using the Context saved
                        // in onAttach.
                        Toast.makeText(context, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onMembersSearched(final String account, List<Member> members) {
        if (members != null && members.size() > 0) {
            showDirectInviteDialog(members.get(0));
        } else {
            String content = String.format(getString(R.string.invite_user_confirm_content), account);
            new Builder(getActivity())
                    .b(content)
                    .a(new ButtonCallback() {
                        @Override
                        public void b(MaterialDialog dialog) {
                            // Passes an empty string as the project name when project is null.
                            InviteMembersActivity.start(getActivity(), account, project == null ? "" : project.getName());
                            super.b(dialog);
                        }
                    })
                    .g(R.string.ok)
                    .j(R.string.cancel)
                    .c().show();
        }
    }

    /**
     * This screen does not use project, member-list or team results; these empty bodies only
     * satisfy InviteMemberView.
     */
    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onMembersLoaded(List<Member> members) {

    }

    private void showDirectInviteDialog(final Member member) {
        // A null member shows no dialog and gives no message.
        if (member == null) {
            return;
        }
        // Inflated with no parent because the dialog builder hosts the view.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite_member_direct, null);
        final ImageView avatar = (ImageView) contentView.findViewById(R.id.avatar);
        final TextView nameTv = (TextView) contentView.findViewById(R.id.name);
        ImageLoader2.displayImage(member.getAvatarUrl(), avatar);
        nameTv.setText(String.format(getString(R.string.invite_tb_user_confirm_content), member.getName()));


        new Builder(getActivity())
                .a(contentView, false)
                .a(new ButtonCallback() {
                    @Override
                    public void b(MaterialDialog dialog) {
                        // Always invites by the member's email, even when the match came from a
                        // phone-number search.
                        memberPresenter.inviteMember(projectId, member.getEmail());
                        super.b(dialog);
                    }
                })
                .g(R.string.bt_confirm)
                .j(R.string.bt_cancel)
                .c().show();
    }

    @Override
    public void onTeamsLoaded(List<Team> joinedTeams, List<Team> ownedTeams) {

    }

    @Override
    public void onMemberInvited(Member member) {
        // Clears the field so the next entry starts empty.
        accountInput.setText("");
        // Broadcasts the invited member on EventBus so that subscribers can react.
        EventBus.post(member);
        if (hostListener != null) {
            hostListener.onInviteFinished();
        }
    }

    /**
     * Not used on this screen; present only for InviteMemberView.
     */
    @Override
    public void onMemberResult(Member member, String email) {

    }

    @Override
    public void onEmailResult(String email) {

    }
}

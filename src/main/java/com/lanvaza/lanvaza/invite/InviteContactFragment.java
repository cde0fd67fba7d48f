/*
 * Shows the device contacts that can be invited to one project, and invites the contact the user
 * taps. newInstance stores the project id in the arguments. onCreate reads it back, builds the two
 * presenters and loads the project. onCreateView wires the list, its sticky headers and dividers,
 * loads the contacts and filters them as the search text changes. A tapped email is checked and
 * invited; a phone value is first searched. Each successful invite posts a MemberAddedEvent, marks
 * the row as invited and tells the host activity, so the activity must implement InviteHost.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.model.Team;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.common.event.MemberAddedEvent;
import com.lanvaza.lanvaza.jsbridge.contact.ContactBridgeListener;
import app.common.Analytics;

import java.util.List;

/**
 * Passes itself to both presenters as their callback target, and to the adapter as its selection
 * listener.
 */
public class InviteContactFragment extends BaseFragment implements
        InviteContactAdapter.ContactSelectListener, InviteContactView, ContactBridgeListener {

    @BindView(R.id.contact_recycler)
    RecyclerView contactRecycler;
    @BindView(R.id.search_input)
    EditText searchInput;

    /**
     * Read from the arguments under "ProjectId", or an empty string when the fragment has no
     * arguments; both presenters and every invite call use it.
     */
    private String projectId;
    /**
     * Stays null until setProject is called, so the SMS dialog falls back to an empty project
     * name.
     */
    private Project project;
    private InviteContactAdapter contactAdapter;
    /**
     * The attaching activity; it is told after each successful invite.
     */
    private InviteHost host;
    private InvitePresenter invitePresenter;
    private ContactPresenter contactPresenter;

    /**
     * The "ProjectId" key must match the one onCreate reads, or the project id arrives as null.
     */
    public static InviteContactFragment newInstance(String pid) {
        Bundle arg = new Bundle();
        arg.putString("ProjectId", pid);
        InviteContactFragment fragment = new InviteContactFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement InviteHost, so hosting it
        // elsewhere fails at attach time.
        host = (InviteHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null when the key is absent, so arguments without "ProjectId"
        // give a null id, not an empty one.
        projectId = getArguments() != null ? getArguments().getString("ProjectId") : "";
        invitePresenter = new InvitePresenter(projectId, this);
        contactPresenter = new ContactPresenter(this);
        // The loaded project comes back through setProject and is only used for the name in the
        // SMS dialog.
        invitePresenter.loadProject(projectId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_contact, container, false);
        // Must run before the bound fields are touched below; until then contactRecycler and
        // searchInput are null.
        bindView(this, view);
        // actionbar
        if (getActivity() != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.getSupportActionBar() != null) {
                baseActivity.getSupportActionBar().setTitle(R.string.invite_via_contact);
            }
        }
        contactAdapter = new InviteContactAdapter(getActivity(), this);
        // StickyHeaderDecoration is built from the adapter and has clearHeaderCache() called on it whenever the adapter reports
        // onChanged.
        final StickyHeaderDecoration itemDecoration = new StickyHeaderDecoration(contactAdapter);
        contactRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getContext() != null) {
            // The divider is skipped when there is no context; its visibility provider is
            // hasDividerAfter.
            contactRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height).marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> hasDividerAfter(position, parent)).showLastDivider().build());
        }
        contactRecycler.addItemDecoration(itemDecoration);
        contactAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                itemDecoration.clearHeaderCache();
            }
        });
        contactRecycler.setAdapter(contactAdapter);
        // Runs after the adapter is attached, so results delivered to showContacts have a list to
        // fill.
        contactPresenter.loadContacts(projectId);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters with the whole current text, so clearing the field passes
                // an empty string.
                contactAdapter.filter(s.toString());
            }
        });
        return view;
    }

    /**
     * Returns true only when the next row has a different header id, and false for the last row.
     * The divider builder hides the divider when this returns true, so no divider runs into a
     * group boundary. Example with header ids A, A, B: position 0 gives false, position 1 gives
     * true, and position 2 hits the count check and gives false.
     */
    private boolean hasDividerAfter(int position, RecyclerView parent) {
        if (position >= contactAdapter.getItemCount() - 1) {
            return false;
        }
        return contactAdapter.getHeaderId(position) != contactAdapter.getHeaderId(position + 1);
    }

    /**
     * Any type other than email is treated as a phone number. An invalid email shows a toast and
     * sends nothing; an empty phone value does nothing at all.
     */
    @Override
    public void inviteContact(SelectContactInfo item, int position) {
        if (item.getType() == SelectContactInfo.ContactType.email) {
            if (StringUtils.isValidEmail(item.getValue())) {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_add_members)
                        .putResource(R.string.a_eprop_method, R.string.a_method_email)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_contacts)
                        .track(R.string.a_event_added_member);
                // The analytics event is tracked before the request, so it is recorded whether or
                // not the invite succeeds.
                invitePresenter.inviteByEmail(projectId, item.getValue());
            } else {
                ToastUtils.showToast(R.string.invite_error_account_tip);
            }
        } else {
            if (!StringUtils.isEmpty(item.getValue())) {
                invitePresenter.searchByPhone(item.getValue());
            }
        }
    }

    /**
     * A null member is ignored; otherwise the row is marked by the member's email, so a contact
     * matched by phone is marked only if its value equals that email.
     */
    @Override
    public void inviteMember(Member member) {
        if (member != null) {
            EventBus.post(new MemberAddedEvent(member, member.get_id()));
            contactAdapter.markInvited(member.getEmail());
            host.onMemberInvited();
        }
    }

    /**
     * Unlike inviteMember, the row is marked by the given value, which may be a phone number; a
     * null member or empty value does nothing.
     */
    @Override
    public void inviteMemberByValue(Member member, String value) {
        if (member != null && !StringUtils.isEmpty(value)) {
            EventBus.post(new MemberAddedEvent(member, member.get_id()));
            contactAdapter.markInvited(value);
            host.onMemberInvited();
        }
    }

    /**
     * A non-empty member list means the phone matched an account: the first member's email is
     * invited along with the phone. Otherwise a confirm dialog offers to open
     * InviteMembersActivity for that phone.
     */
    @Override
    public void inviteBySms(final String phone, List<Member> members) {
        if (members != null && members.size() > 0) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_add_members)
                    .putResource(R.string.a_eprop_method, R.string.a_method_sms)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_contacts)
                    .track(R.string.a_event_added_member);
            // Only the first match is used; any further members are ignored.
            invitePresenter.inviteByPhone(projectId, members.get(0).getEmail(), phone);
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_add_members)
                    .putResource(R.string.a_eprop_method, R.string.a_method_sms)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_contacts)
                    .putResource(R.string.a_eprop_control, R.string.a_control_invite_window)
                    .track(R.string.a_event_invite_member);
            // The confirm text is a format string whose slot is filled with the
            // invite_user_placeholder string.
            String content = String.format(getString(R.string.invite_new_user_confirm_content),
                    getString(R.string.invite_user_placeholder));
            // No dialog is shown once the fragment is detached, so the invite window is then
            // silently dropped.
            if (getActivity() != null) {
                new MaterialDialog.Builder(getActivity()).content(content).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_add_members)
                                .putResource(R.string.a_eprop_method, R.string.a_method_sms)
                                .putResource(R.string.a_eprop_segment, R.string.a_segment_contacts)
                                .putResource(R.string.a_eprop_control, R.string.a_control_invite_window)
                                .track(R.string.a_event_added_member);
                        // Passes the phone and the project name, or an empty name when setProject
                        // has not run yet.
                        InviteMembersActivity.start(getActivity(), phone,
                                (project == null) ? "" : project.getName());
                        super.onPositive(dialog);
                    }
                }).positiveText(R.string.ok).negativeText(R.string.cancel).build().show();
            }
        }
    }

    @Override
    public void setProject(Project project) {
        this.project = project;
    }

    @Override
    public void showContacts(List<SelectContactInfo> contacts) {
        // Hands the adapter the whole list; the decoration's header cache is cleared through the
        // observer only if the adapter reports onChanged.
        contactAdapter.setContacts(contacts);
    }

    @Override
    public void onContactsEmpty() {
        // ignore
    }

    @Override
    public void onInvited(String memberId, String currentUserId) {
        // ignore
    }

    @Override
    public void onOrganizationLoaded(Organization organization) {
        // ignore
    }

    @Override
    public void onTeamsLoaded(List<Team> teams) {
        // ignore
    }

    @Override
    public void onMessage(String error) {
        // ignore
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // ignore
    }
}

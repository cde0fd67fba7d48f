/*
 * Screen that offers a project's members as invite suggestions, each with an add button. onCreate
 * reads the project id from the "ProjectId" argument and creates the presenter. onCreateView sets
 * up the list and loads members through ProjectLogic, sorting them by pinyin before giving them to
 * the adapter. An add tap calls the presenter's inviteMember. The presenter answers through
 * MemberManageView, where only showMember does anything: it marks the row added, posts a
 * MemberAddedEvent and calls the host's primary action.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.MemberAddedEvent;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.PinyinUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.member.ActionCallback;
import app.member.MemberManageView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class InviteRecommendMembersFragment extends BaseFragment implements InviteRecommendAdapter.OnMemberAddListener,
        MemberManageView {

    @BindView(R.id.recommend_RecyclerView)
    RecyclerView recommendRecycler;

    private InviteRecommendAdapter adapter;

    /**
     * Set in onAttach from the hosting activity and used after a successful invite.
     */
    private ActionCallback host;

    private String projectId;

    private InviteMemberPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement ActionCallback, or this cast throws
        // ClassCastException.
        this.host = (ActionCallback) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave an empty project id, which then goes both to the presenter and
        // to the member load.
        projectId = getArguments() != null ? getArguments().getString("ProjectId") : "";
        // The presenter must exist before onCreateView, because list taps call it through
        // onMemberAdd.
        presenter = new InviteMemberPresenter(projectId, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_recommend_members, container, false);
        ButterKnife.bind(this, view);

        if (getActivity() != null) {
            // Assumes the host is a BaseActivity. The title is set only when it has a support
            // action bar.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(R.string.invite_via_suggestions);
            }
        }

        recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created before loadRecommendMembers runs, because onMembersLoaded writes
        // into it.
        adapter = new InviteRecommendAdapter(getActivity(), this);
        recommendRecycler.setAdapter(adapter);
        recommendRecycler.setItemAnimator(new DefaultItemAnimator());
        // Loading here means each time the view is recreated, the members are fetched again.
        loadRecommendMembers();

        return view;
    }

    /**
     * This screen acts only on showMember. The other view callbacks do nothing here.
     */
    @Override
    public void showOrganization(Organization organization) {

    }

    @Override
    public void showProject(Project selectedProject) {

    }

    @Override
    public void showMembers(List<Member> members) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showInviteResult(String email, String msg) {

    }

    @Override
    public void onMemberAdd(Member member) {
        // The fragment's own projectId is passed along with the chosen member.
        presenter.inviteMember(projectId, member);
    }


    private void loadRecommendMembers() {
        // The progress bar is dismissed by doOnTerminate once the stream ends, whether with data
        // or with an error.
        showProgressBar();
        // observeOn moves the sort and the adapter update onto the main thread, where RecyclerView
        // changes must happen.
        new ProjectLogic().getProjectMembers(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::dismissProgressBar).subscribe(this::onMembersLoaded, InviteRecommendMembersFragment::handleLoadError);
    }

    /**
     * Sorts the received list in place and then hands it to the adapter.
     */
    private void onMembersLoaded(List<Member> members) throws Exception {
        // order by each member's pinyin, else by the pinyin of its name
        Collections.sort(members, (o1, o2) -> {
            // Members with neither pinyin nor name share an empty key, and Collections.sort is
            // stable, so they keep their order. Stored pinyin is compared case-sensitively, while
            // converted names are lowercased first.
            return sortKey(o1).compareTo(sortKey(o2));
        });
        // setMembers appends, so a second load adds the members again after the first batch.
        adapter.setMembers(members);
    }

    /**
     * Builds the sort key: stored pinyin if not blank, else the lowercased pinyin of the name,
     * else an empty string. String.compareTo orders by char code, so a stored "Zhao" sorts before
     * "an", because 'Z' (90) is less than 'a' (97).
     */
    private static String sortKey(Member member) {
        String py = member.getPinyin();
        if (!StringUtils.isBlank(py)) {
            return py;
        }
        String name = member.getName();
        if (!StringUtils.isBlank(name)) {
            return PinyinUtils.toPinyin(name).toLowerCase(Locale.getDefault());
        }
        // An empty key compares lower than any non-empty one, so members with neither pinyin nor
        // name sort first.
        return "";
    }

    private static void handleLoadError(Throwable e) throws Exception {
        // Only API errors are shown as a toast. Any other error ends the load without a message.
        if (e instanceof TBApiException) {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void showMember(Member member) {
        adapter.markMemberAdded(member);
        // The event carries both the member and its id.
        EventBus.post(new MemberAddedEvent(member, member.get_id()));
        if (host != null) {
            // Tells the host the invite succeeded, once the row and the event are handled.
            host.onPrimaryAction();
        }
    }
}

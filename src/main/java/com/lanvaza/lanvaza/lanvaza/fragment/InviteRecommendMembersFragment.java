/*
 * Shows members suggested for a project, sorted by pinyin, and invites one when it is tapped. The
 * suggestions come straight from MemberService in onCreateView, and the subscription is kept in
 * recommendDisposable and disposed in onDestroyView. Invitations go through InviteMemberPresenter,
 * whose onMemberAdded callback marks the row, posts a MemberAddedEvent and notifies the host
 * activity.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.app.exception.TBApiException;
import com.lanvaza.data.MemberService;
import com.lanvaza.utils.ChineseConverter;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.EventBus;
import com.lanvaza.lanvaza.presenter.InviteMemberPresenter;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.lanvaza.lanvaza.callback.InviteHost;
import com.lanvaza.lanvaza.lanvaza.callback.event.MemberAddedEvent;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.InviteRecommendAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class InviteRecommendMembersFragment extends BaseFragment implements InviteMemberView, InviteRecommendAdapter.RecommendMemberListener {

    @BindView(R.id.recommend_RecyclerView)
    RecyclerView recommendRecycler;

    private InviteRecommendAdapter recommendAdapter;
    private InviteMemberPresenter memberPresenter;
    private InviteHost host;
    private String projectId;
    /**
     * Subscription of the suggestions request. It is set by loadRecommendMembers and disposed and
     * cleared in onDestroyView.
     */
    private Disposable recommendDisposable;

    /**
     * Only the project id is stored; onCreate reads it back under the same key.
     */
    public static InviteRecommendMembersFragment newInstance(String projectId) {
        Bundle bundle = new Bundle();
        bundle.putString("ProjectId", projectId);
        InviteRecommendMembersFragment fragment = new InviteRecommendMembersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement InviteHost, or this cast throws ClassCastException.
        this.host = (InviteHost) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; if they are missing, this line throws.
        projectId = getArguments().getString("ProjectId");
        memberPresenter = new InviteMemberPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_recommend_members, container, false);
        bindViews(this, rootView);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.invite_via_suggestions);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendAdapter = new InviteRecommendAdapter(getActivity(), this);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setItemAnimator(new DefaultItemAnimator());
        // A new request is made every time the view is created, and it feeds that view's new
        // adapter.
        loadRecommendMembers();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view is torn down stops the success handler from writing into the
        // adapter afterwards; nulling the field avoids a second dispose.
        if (recommendDisposable != null) {
            recommendDisposable.dispose();
            recommendDisposable = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onMemberClick(Member member) {
        // Invites by the member's email; the result comes back through onMemberAdded.
        memberPresenter.inviteMember(projectId, member.getEmail());
    }

    @Override
    public void onTeamsLoaded(List<Team> teams, List<Team> pageTeams) {

    }

    @Override
    public void onMemberAdded(Member member) {
        // The row is marked with the whole Member object, not just its id.
        recommendAdapter.markMemberAdded(member);
        EventBus.getInstance().post(new MemberAddedEvent(member));
        if (host != null) {
            host.onMemberInvited();
        }
    }

    @Override
    public void onMemberAction(Member member, String action) {

    }

    @Override
    public void onMembersLoaded(String query, List<Member> members) {

    }

    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onMembersPageLoaded(List<Member> members) {

    }

    @Override
    public void onTeamsPageLoaded(List<Team> teams) {

    }

    private void loadRecommendMembers() {
        // The progress indicator is shown before the request is made; hideProgress is passed into
        // the chain as a method reference.
        showProgress();
        recommendDisposable = new MemberService().getRecommendMembers(projectId)
                .a(AndroidSchedulers.mainThread())
                .c(this::hideProgress)
                .subscribe(members -> {
                    // Sorts by each member's pinyin, or by its converted name when it has none.
                    Collections.sort(members, (member1, member2) -> {
                        // Example: pinyin "li" against pinyin "wang" gives a negative result, so
                        // "li" comes first.
                        String py1 = member1.getPinyin();
                        String py2 = member2.getPinyin();
                        String cn1 = member1.getName();
                        String cn2 = member2.getName();
                        // Each member gets one key: its pinyin, else its converted name, else an
                        // empty string, so every pair is compared by the same rule.
                        // Lower-casing uses the default locale, and compareTo then compares
                        // UTF-16 code units.
                        String key1 = !StringUtils.isEmpty((CharSequence) py1) ? py1
                                : !StringUtils.isEmpty((CharSequence) cn1)
                                ? ChineseConverter.convert(cn1).toLowerCase(Locale.getDefault()) : "";
                        String key2 = !StringUtils.isEmpty((CharSequence) py2) ? py2
                                : !StringUtils.isEmpty((CharSequence) cn2)
                                ? ChineseConverter.convert(cn2).toLowerCase(Locale.getDefault()) : "";
                        // An empty key sorts before every non-empty key. Pinyin is used as stored,
                        // not lower-cased, so an upper-case pinyin such as "Zhang" sorts before a
                        // lower-case "li".
                        return key1.compareTo(key2);
                    });
                    // The list is sorted in place before it is appended to the adapter.
                    recommendAdapter.addMembers(members);

                }, throwable -> {
                    // Only a TBApiException shows its message to the user; any other error shows
                    // nothing.
                    if (throwable instanceof TBApiException) {
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }
}

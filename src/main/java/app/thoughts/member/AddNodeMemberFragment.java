/*
 * Search screen for adding users or teams as members of a node. Typed text is debounced and passed
 * to the view model's organization search, and clearing the text empties the organization list; a
 * separate adapter handles workspace members. A click on a person or team asks the view model to
 * add it. The fragment then reacts to two observable fields: selectedMember logs an event, hides
 * the keyboard and notifies the callback, and notInvited shows a toast. setViewModel must be
 * called before onViewCreated, because the binding, both property callbacks and the first team
 * load dereference the view model.
 */
package app.thoughts.member;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.utils.ToastUtils;

import app.base.DataBindingFragment;
import app.binding.MemberSearchBinding;
import app.common.Analytics;
import app.listener.ActionCallback;
import app.viewmodel2.NodeMembersViewModel;
import member.OrgMemberAdapter;
import member.WorkspaceMemberAdapter;

import com.lanvaza.utils.KeyboardUtils;

import schedulers.SchedulerProvider;

import com.jakewharton.rxbinding2.widget.RxTextView;

import click.NavigationClickListener;

import rxutil.EmptyConsumers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AddNodeMemberFragment extends DataBindingFragment<MemberSearchBinding> {

    private String workspaceId;
    private String nodeId;
    /**
     * Read from the arguments and sent only as the type property of the collaborator-added event.
     */
    private String previousPageType;

    /**
     * Becomes true after the first large scroll hides the keyboard, so later scrolls do not hide
     * it again. A new non-empty search resets it.
     */
    private boolean hasScrolled;
    /**
     * Told onDismiss on cancel and onConfirm after a member is added. While it is null, the cancel
     * tap does nothing at all, not even hiding the keyboard.
     */
    private ActionCallback callback;
    private OrgMemberAdapter organizationAdapter;
    private WorkspaceMemberAdapter workspaceAdapter;
    private NodeMembersViewModel viewModel2;
    private Disposable textChangesDisposable;

    /**
     * These instances are kept in fields so that onDestroyView can remove the same instances it
     * registered.
     */
    private MemberAddedCallback memberAddedCallback = new MemberAddedCallback();
    private OutsideWorkspaceCallback outsideWorkspaceCallback = new OutsideWorkspaceCallback();

    private void initListeners() {
        // 布局完成后获取焦点并弹出键盘，只执行一次
        binding.searchEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.searchEt.setFocusable(true);
                binding.searchEt.requestFocus();
                KeyboardUtils.showKeyboard(getActivity(), binding.searchEt);
                // Removing the listener inside its own callback is what limits it to one run;
                // without this line, every relayout would refocus the field and reopen the
                // keyboard.
                binding.searchEt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Waits until 300 ms pass without typing, on the io scheduler, then switches to the main
        // thread because onSearchTextChanged touches views. textChanges also emits the current
        // text on subscribe, so the initially empty field clears the organization list once.
        // Errors go to EmptyConsumers rather than being thrown.
        textChangesDisposable = RxTextView.textChanges(binding.searchEt)
                .debounce(300, TimeUnit.MILLISECONDS, SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::onSearchTextChanged)
                .subscribe(text -> { }, EmptyConsumers.empty()::onError);

        binding.searchEt.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View view) {
                binding.searchEt.setFocusable(true);
                binding.searchEt.requestFocus();
            }
        });
        binding.cancelIv.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View view) {
                binding.searchEt.setText("");
            }
        });
        binding.cancelTv.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View view) {
                if (callback != null) {
                    KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
                    callback.onDismiss();
                }
            }
        });
        // 纵向滑动超过阈值时收起键盘
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a vertical move of more than 10 pixels in either direction counts: dy=-12
                // hides the keyboard, while dy=8 does not.
                if (!AddNodeMemberFragment.this.hasScrolled && Math.abs(dy) > 10) {
                    AddNodeMemberFragment.this.hasScrolled = true;
                    KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
                }
            }
        });
    }

    /**
     * Non-empty text shows the clear icon, darkens the cancel label and starts an organization
     * search. Empty text hides the icon, greys the label and clears the organization list instead
     * of searching.
     */
    private void onSearchTextChanged(CharSequence text) throws Exception {
        String t = text.toString();
        boolean isEmpty = TextUtils.isEmpty(t);
        binding.cancelIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.cancelTv.setTextColor(Color.parseColor(isEmpty ? "#FF808080" : "#FF383838"));
        if (!isEmpty) {
            viewModel2.loadOrganizations(t);
            hasScrolled = false;
        } else {
            organizationAdapter.clearItems();
        }
    }

    private void onOrganizationMemberClick(View view, int position, OrganizationMember item) {
        // An organization member without userInfo has no id to add, so the click is ignored.
        if (item.userInfo != null) {
            viewModel2.addUserMember(item.userInfo._id);
        }
    }

    private void onOrganizationTeamClick(View view, int position, Team item) {
        if (item != null) {
            viewModel2.addTeamMember(item.id);
        }
    }

    private void onWorkspaceMemberClick(View view, int position, WorkspaceMember item) {
        // Adds the entry's user if it has one, otherwise its team; an entry with neither does
        // nothing.
        if (item.user != null) {
            viewModel2.addUserMember(item.user._id);
        } else if(item.team != null){
            viewModel2.addTeamMember(item.team.id);
        }
    }

    /**
     * Only these three strings go into the Bundle. After the fragment is recreated, the view model
     * and callback are lost and must be set again through the setters.
     */
    public static AddNodeMemberFragment newInstance(String workspaceId, String nodeId, String previousPageType) {
        Bundle bundle = new Bundle();
        bundle.putString("workspaceId", workspaceId);
        bundle.putString("nodeId", nodeId);
        bundle.putString("analytics_previous_page_type", previousPageType);

        AddNodeMemberFragment fragment = new AddNodeMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_add_node_member;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes getArguments() is non-null, which holds when the fragment was built by
        // newInstance.
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        previousPageType = getArguments().getString("analytics_previous_page_type");

        binding.setViewModel(viewModel2);
        initView();
        // Registered after the binding receives the view model and before listeners start any
        // search, so the first result is not missed.
        viewModel2.selectedMember.addOnPropertyChangedCallback(memberAddedCallback);
        viewModel2.notInvited.addOnPropertyChangedCallback(outsideWorkspaceCallback);
        initListeners();
        loadMembers();
    }

    private void initView() {
        ViewCompat.setElevation(binding.searchRl, getResources().getDimension(R.dimen.space_small_3));
        binding.listView.setHasFixedSize(true);
        organizationAdapter = new OrgMemberAdapter(getActivity(), this::onOrganizationMemberClick, this::onOrganizationTeamClick);
        binding.listView.setAdapter(organizationAdapter);
        workspaceAdapter = new WorkspaceMemberAdapter(this::onWorkspaceMemberClick);
        binding.workspaceList.setAdapter(workspaceAdapter);
    }

    public void resetSearchInput() {
        // Skipped while binding is null. Otherwise the field is cleared, which the debounced
        // stream turns into a cleared organization list, and the keyboard is shown again.
        if (binding != null) {
            binding.searchEt.setText("");
            binding.searchEt.setFocusable(true);
            binding.searchEt.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), binding.searchEt);
        }
    }

    public void loadMembers() {
        // Loads teams only. It runs on view creation and whenever the fragment becomes visible
        // again.
        viewModel2.loadTeams();
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setViewModel(NodeMembersViewModel viewModel) {
        this.viewModel2 = viewModel;
    }

    @Override
    public void onDestroyView() {
        if (textChangesDisposable != null) {
            // Disposing stops a pending debounced search from touching the views of a destroyed
            // layout. Resetting to null lets the next view start a fresh subscription.
            textChangesDisposable.dispose();
            textChangesDisposable = null;
        }
        KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
        // Without these removals, the view model would keep calling back into a fragment whose
        // view is gone.
        viewModel2.selectedMember.removeOnPropertyChangedCallback(memberAddedCallback);
        viewModel2.notInvited.removeOnPropertyChangedCallback(outsideWorkspaceCallback);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the teams are reloaded and the view model's refreshing state
        // is stopped.
        if (!hidden) {
            loadMembers();
            viewModel2.stopRefreshing();
        }
    }

    // region Callbacks

    private class MemberAddedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Runs on every change of selectedMember but acts only on a non-null value, so setting
            // it back to null is silent.
            NodeMember member = viewModel2.selectedMember.get();
            if (member != null) {
                // The action resource doubles as the event name passed to track.
                Analytics.newEvent()
                        .putResource(R.string.b_eprop_action, R.string.b_action_added_collaborator)
                        .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                        .put(R.string.b_eprop_type, previousPageType)
                        .putResource(R.string.b_eprop_control, R.string.b_control_collaborate_box)
                        .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                        .track(R.string.b_action_added_collaborator);

                KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
                Toast.makeText(getActivity(), R.string.added_successfully, Toast.LENGTH_SHORT).show();

                if (callback != null) callback.onConfirm();
            }
        }
    }

    private class OutsideWorkspaceCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            Boolean notInvited = viewModel2.notInvited.get();
            // Only an explicit true shows the toast; null and false are ignored.
            if (notInvited != null && notInvited) {
                ToastUtils.showToastRes(R.string.not_support_member_outside_workspace);
            }
        }
    }
    // endregion
}

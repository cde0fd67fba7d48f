/*
 * Shows the member list of one node from a NodeMembersViewModel that the host passes in through
 * setViewModel, so setViewModel must run before the view is created. A tap picks one of three
 * bottom-sheet dialogs, by whether the member is bound to the workspace and whether its role is
 * set on this node or inherited from another. The chosen role id comes back through the dialog's
 * listener lambda and passes the last-full-access guard before any request goes out. Success
 * arrives through the Callback methods, which refresh and toast, while failures arrive through
 * collaboratorModel.error. selectedMember is shared state that each dialog sets before the
 * requests, confirmations and toasts read it.
 */
package app.thoughts.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.utils.ToastUtils;

import app.listener.ActionCallback;

import app.viewmodel2.NodeMembersViewModel;
import app.viewmodel2.CollaboratorModel;

import member.NodeMemberAdapter;
import app.base.RefreshListFragment;
import app.binding.NodeMemberListBindingBase;
import app.common.Analytics;

import member.BoundTypes;
import ids.ObjectIds;
import ih.ExceptionMessages;
import com.lanvaza.lanvaza.util.AnalyticsTracker;
import click.NavigationClickListener;

import java.util.Objects;

/**
 * Lists the collaborators of one node and opens a role dialog when a member is tapped. It turns
 * the chosen role id into an update, add, remove or leave call on collaboratorModel, then
 * refreshes through the CollaboratorModel.Callback results.
 */
public class CollaboratorFragment extends RefreshListFragment<NodeMemberListBindingBase> implements CollaboratorModel.Callback {

    /**
     * Read from the fragment arguments in onViewCreated under the keys written by newInstance;
     * workspaceId is also the bound id of every workspace-bound record this fragment adds.
     */
    private String workspaceId;
    private String nodeId;
    private String previousPageType;

    /**
     * Created in onViewCreated with this fragment as its Callback, and disposed in onDestroyView.
     */
    private CollaboratorModel collaboratorModel;
    /**
     * Supplied by the host through setViewModel; onViewCreated binds it and registers observers on
     * it, so it cannot be null by then.
     */
    private NodeMembersViewModel viewModel3;

    /**
     * Member whose dialog was opened last; the apply methods, both removal confirmations and the
     * onReadOnlySet and onRemoved toasts all read it.
     */
    private NodeMember selectedMember;
    private NodeMemberAdapter adapter;

    private ActionCallback addListener;

    /**
     * Cached by NodeChangedCallback and null until viewModel3.node first changes; onMemberClick
     * ignores taps on workspace members while it is null.
     */
    private Node node;
    private String parentTitle;
    private RoleMine role;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_collaborator;
    }

    /**
     * Kept as fields so onDestroyView can detach the same instances that onViewCreated attached.
     */
    private MineRoleCallback roleObserver = new MineRoleCallback();
    private NodeChangedCallback nodeObserver = new NodeChangedCallback();
    private ErrorCallback errorObserver = new ErrorCallback();


    /**
     * The argument keys written here must match the ones read back in onViewCreated.
     */
    public static CollaboratorFragment newInstance(String workspaceId, String nodeId, String previousPageType) {
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("nodeId", nodeId);
        args.putString("analytics_previous_page_type", previousPageType);
        CollaboratorFragment fragment = new CollaboratorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFullAccessSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_full_access, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadOnlySet() {
        onRefresh();
        // Workspace-bound members get their own wording for this change; selectedMember is the
        // member whose dialog produced the request.
        if (BoundTypes.isWorkspace(selectedMember.boundType)) {
            Toast.makeText(getActivity(), R.string.workspace_member_role_setting_member, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.setting_read_only, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoAccessSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_no_access, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditableSet() {
        onRefresh();
        Toast.makeText(getActivity(), R.string.setting_editable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadMore() {

    }


    @Override
    public void onExited() {
        Toast.makeText(getActivity(), R.string.setting_exit, Toast.LENGTH_SHORT).show();
        AnalyticsTracker.getInstance().onNodeExited(nodeId);
        // Unlike the other callbacks, this does not refresh: it hands result code 4001 to the host
        // activity and closes it.
        getActivity().setResult(4001);
        getActivity().finish();
    }

    public void setAddListener(ActionCallback addListener) {
        this.addListener = addListener;
    }

    public void setViewModel(NodeMembersViewModel viewModel3) {
        this.viewModel3 = viewModel3;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    @Override
    public void onRemoved() {
        onRefresh();
        if (BoundTypes.isWorkspace(selectedMember.boundType)) {
            Toast.makeText(getActivity(), R.string.workspace_member_role_setting_private, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.setting_removed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the observers added in onViewCreated; viewModel3 is held outside this fragment,
        // so leftover observers could keep calling into the binding and adapter after the view is
        // gone.
        viewModel3.roleMine.removeOnPropertyChangedCallback(roleObserver);
        viewModel3.node.removeOnPropertyChangedCallback(nodeObserver);
        collaboratorModel.error.removeOnPropertyChangedCallback(errorObserver);
        collaboratorModel.dispose();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        previousPageType = getArguments().getString("analytics_previous_page_type");
        binding.toolbar.setTitle(R.string.collaborator);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_cross);
        setToolbar(binding.toolbar);
        setHasOptionsMenu(true);

        // Created before the error observer is registered below, which reads
        // collaboratorModel.error.
        collaboratorModel = new CollaboratorModel(this);
        setListViewModel(viewModel3);

        binding.setViewModel(viewModel3);
        bindViewModel(viewModel3);

        // The adapter has to exist before the role and node observers are registered, because both
        // observers call into it.
        adapter = new NodeMemberAdapter(getActivity(), this::onMemberClick);
        binding.recyclerView.setAdapter(adapter);

        viewModel3.roleMine.addOnPropertyChangedCallback(roleObserver);
        viewModel3.node.addOnPropertyChangedCallback(nodeObserver);
        collaboratorModel.error.addOnPropertyChangedCallback(errorObserver);

        binding.addButton.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View view) {
                // With no add listener set the tap does nothing; otherwise it records the
                // analytics event and hands off through onCancel.
                if (addListener != null) {
                    Analytics.newEvent()
                            .putResource(R.string.b_eprop_action, R.string.b_action_open_add_collaborator)
                            .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                            .put(R.string.b_eprop_type, previousPageType)
                            .putResource(R.string.b_eprop_control, R.string.b_control_collaborate_box)
                            .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                            .track(R.string.b_action_open_add_collaborator);
                    addListener.onCancel();
                }
            }
        });

        collaboratorModel.error.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // Runs last, so the first load's role and node changes already reach the observers
        // registered above.
        onRefresh();
    }

    private void updateAddVisibility(RoleMine mine) {
        if (mine != null) {
            // The add button is enabled only when ObjectIds.compare of the fixed id against the
            // caller's role id returns exactly 1; a null role leaves the button as it was.
            boolean visibility = ObjectIds.compare("000000000000000000001000", mine._id) == 1;
            binding.addButton.setEnabled(visibility);
        }
    }

    private void onMemberClick(View view, int pos, NodeMember member) {
        // Workspace members can be changed only on a top-level node; below that the tap just
        // explains that the role comes from parentTitle. Other members open MemberRoleDialog when
        // their role is set here (_inheritNodeId null) and InheritedRoleDialog when it is
        // inherited.
        if (BoundTypes.isWorkspace(member.boundType)) {
            if (node == null) {
                return;
            }
            if (node._parentId == null) { // 顶级目录
                showRootRoleDialog(member);
            } else {
                ToastUtils.showToast(String.format(getString(R.string.inherited_role_modify_prompt), parentTitle));
            }
        } else {
            if (member._inheritNodeId == null) {
                showMemberRoleDialog(member);
            } else {
                showInheritedRoleDialog(member);
            }
        }
    }

    private void showMemberRoleDialog(NodeMember member) {
        // Set before the dialog opens because applyRoleChange takes ids and roles from
        // selectedMember, and the Callback toasts read its bound type.
        selectedMember = member;
        MemberRoleDialog dialog = MemberRoleDialog.newInstance();
        dialog.setMember(selectedMember);
        dialog.setListener((String roleId) -> {
            applyRoleChange(member, roleId);
        });
        dialog.show(getChildFragmentManager(), MemberRoleDialog.class.getSimpleName());
    }

    private void showInheritedRoleDialog(NodeMember member) {
        selectedMember = member;
        InheritedRoleDialog dialog = InheritedRoleDialog.newInstance();
        dialog.setMember(selectedMember);
        dialog.setListener((String roleId) -> {
            applyInheritedRole(roleId);
        });
        dialog.show(getChildFragmentManager(), InheritedRoleDialog.class.getSimpleName());
    }

    private void showRootRoleDialog(NodeMember member) {
        selectedMember = member;
        RootRoleDialog dialog = RootRoleDialog.newInstance();
        dialog.setMember(selectedMember);
        dialog.setListener((String roleId) -> {
            applyRemovableRole(roleId);
        });
        dialog.show(getChildFragmentManager(), RootRoleDialog.class.getSimpleName());
    }

    /**
     * Handles RootRoleDialog choices. Read-only or editable updates an existing record through
     * canModifyRole, or adds a workspace-bound record whose role id is one of two fixed ids picked
     * by isReadOnly. Any other choice removes the existing record, without canModifyRole, or adds
     * one with a fixed id.
     */
    private void applyRemovableRole(String roleId) {
        if (ObjectIds.isReadOnly(roleId) || ObjectIds.isEditable(roleId)) {
            // An empty _id means the member has no record on this node yet, so the change is sent
            // as an add of a workspace-bound record instead of an update.
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (canModifyRole()) {
                    collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody(roleId));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = ObjectIds.isReadOnly(roleId) ? "000000000000000000000100" : "000000000000000000001000";
                collaboratorModel.addMember(workspaceId, nodeId, body);
            }
        } else {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                collaboratorModel.removeMember(workspaceId, nodeId, selectedMember._id);
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000000";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        }

    }

    /**
     * Handles InheritedRoleDialog choices, including the inherited row, whose id lands in the
     * matching branch here. Each branch sends a fixed id rather than roleId, as an update when
     * selectedMember has an _id and otherwise as a workspace-bound add. Only the full-access
     * branch skips canModifyRole, and an id matching none of the three checks sends nothing.
     */
    private void applyInheritedRole(String roleId) {
        if (ObjectIds.isFullAccess(roleId)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000010000"));
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000010000";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        } else if (ObjectIds.isEditable(roleId)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (canModifyRole()) {
                    collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000001000"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000001000";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        } else if (ObjectIds.isReadOnly(roleId)) {
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (canModifyRole()) {
                    collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000000100"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000100";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        }
    }

    /**
     * Handles MemberRoleDialog choices with the same update-or-add rule as applyInheritedRole for
     * the three role branches. The no-access branch sends nothing itself: it opens a confirmation
     * that ends in leaveNode for the signed-in user and removeMember for anyone else. Team members
     * have no user, so they always take the second path.
     */
    private void applyRoleChange(NodeMember member, String roleId) {
        Analytics.newEvent()
                .putResource(R.string.b_eprop_action, R.string.b_action_change_collaborator_permission)
                .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                .put(R.string.b_eprop_type, previousPageType)
                .putResource(R.string.b_eprop_control, R.string.b_control_collaborate_box)
                .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                .track(R.string.b_action_change_collaborator_permission);
        // Expects addListener to be set through setAddListener; the same onCancel hand-off as the
        // add button runs on every choice, before any branch is taken.
        addListener.onCancel();
        if (ObjectIds.isFullAccess(roleId)) { // 全部
            if (!TextUtils.isEmpty(selectedMember._id)) {
                collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000010000"));
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000010000";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        } else if (ObjectIds.isEditable(roleId)) { // 编辑
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (canModifyRole()) {
                    collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000001000"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000001000";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        } else if (ObjectIds.isReadOnly(roleId)) { // 只读
            if (!TextUtils.isEmpty(selectedMember._id)) {
                if (canModifyRole()) {
                    collaboratorModel.updateMemberRole(workspaceId, nodeId, selectedMember._id, new RoleIdBody("000000000000000000000100"));
                }
            } else {
                NodeMemberBody body = new NodeMemberBody();
                body._boundId = workspaceId;
                body.boundType = "workspace";
                body._roleId = "000000000000000000000100";
                collaboratorModel.addMember(body._boundId, nodeId, body);
            }
        } else if (ObjectIds.isNoAccess(roleId)) { // 移除
            String currentUserId = AccountAgent.get().getUserId();
            if (member.user != null && Objects.equals(currentUserId, member.user._id)) {
                confirmRemoveSelf();
            } else {
                showRemoveMemberDialog();
            }
        }
    }

    private void confirmRemoveSelf() {
        // Refuses when a full-access member tries to leave while countMembers() is 1 or less: only
        // a toast is shown and no confirmation opens.
        if (BoundTypes.isFullAccessRole(selectedMember._roleId) && viewModel3.countMembers() <= 1) {
            Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = getResources().getString(R.string.confirm_removal, getResources().getString(R.string.own_oneself));
        // Confirming sends leaveNode rather than removeMember, so removing oneself goes through
        // the leave request; cancelling only dismisses.
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel).theme(Theme.LIGHT).contentColorRes(R.color.text_color).negativeColorRes(R.color.grey_A6).positiveColorRes(R.color.alarm_red)
                .onPositive(this::onRemoveSelfConfirmed)
                .onNegative(CollaboratorFragment::dismissSelfRemoveDialog)
                .show();
    }

    private void showRemoveMemberDialog() {
        String roleId = selectedMember._roleId;
        String title = "";
        // The full-access guard applies only when the member has a user; a team member skips it
        // and goes straight to the confirmation.
        if (selectedMember.user != null && BoundTypes.isFullAccessRole(roleId) && viewModel3.countMembers() <= 1) {
            Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
            return;
        }
        final User user = selectedMember.user;
        final Team team = selectedMember.team;
        // The title names the user, else the team, and stays empty when the member has neither.
        if (user != null) {
            title = getResources().getString(R.string.confirm_removal, user.name);
        } else if (team != null) {
            title = getResources().getString(R.string.confirm_removal, team.name);
        }
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel).theme(Theme.LIGHT).contentColorRes(R.color.text_color).negativeColorRes(R.color.grey_A6).positiveColorRes(R.color.alarm_red)
                .onPositive(this::onRemoveMemberConfirmed)
                .onNegative(CollaboratorFragment::dismissRemoveDialog)
                .show();
    }

    /**
     * Returns false, after a toast, only when the selected member is user-bound, holds the
     * full-access role and countMembers() is 1 or less. For example, a lone full-access user
     * member set to editable is refused and no request is sent. Callers use it only for editable
     * and read-only updates of existing records.
     */
    private boolean canModifyRole() {
        if (BoundTypes.isUser(selectedMember.boundType) && BoundTypes.isFullAccessRole(selectedMember._roleId) && viewModel3.countMembers() <= 1) {
            Toast.makeText(getActivity(), R.string.remove_full_access_desc, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void onRemoveSelfConfirmed(MaterialDialog dialog, DialogAction which) {
        // Sends the leave request for this node; no member id is passed, unlike removeMember.
        collaboratorModel.leaveNode(workspaceId, nodeId);
    }

    private static void dismissSelfRemoveDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void onRemoveMemberConfirmed(MaterialDialog dialog, DialogAction which) {
        // Relies on selectedMember still holding the member the confirmation was built for.
        collaboratorModel.removeMember(workspaceId, nodeId, selectedMember._id);
    }

    private static void dismissRemoveDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private class MineRoleCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Caches the caller's role on this node, then updates the add button and the adapter
            // from it.
            role = viewModel3.roleMine.get();
            updateAddVisibility(role);
            adapter.setRole(role);
        }
    }

    private class NodeChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The cached node feeds onMemberClick's null and top-level checks as well as the
            // adapter.
            node = viewModel3.node.get();
            adapter.setNode(node);
        }
    }

    private class ErrorCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Each change of collaboratorModel.error becomes a toast built from the new error
            // value.
            ToastUtils.showToast(ExceptionMessages.getExceptionMessage(collaboratorModel.error.get()));
        }
    }
}

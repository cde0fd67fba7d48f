/*
 * Takes a node member through setMember, then in onViewCreated reads the member's role id and
 * marks one of the three options by checking its box and bolding a label. Every option row carries
 * a fixed role id. Clicking a row hands that id to the listener, if one is set, and closes the
 * sheet. The binding is created in onCreateView and used in onViewCreated, so it only exists once
 * the view does.
 */
package app.thoughts.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.NodeMember;

import app.binding.CheckableListBindingBase;
import click.NavigationClickListener;
import ids.ObjectIds;
import member.BoundTypes;

/**
 * Bottom sheet for the workspace entry of a top-level node: everyone in the workspace may edit,
 * may read, or the node is private. It reports the chosen role id through the listener.
 */
public class RootRoleDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; onViewCreated relies on it.
     */
    private CheckableListBindingBase binding;
    private NodeMember member;
    private MemberRoleDialog.OnMemberRoleSelectedListener listener;

    /**
     * Takes no arguments: the member and listener are passed through the setters.
     */
    public static RootRoleDialog newInstance() {
        return new RootRoleDialog();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_workspace_member_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rows of frag_workspace_member_role_dialog: public_rl (fourthRow), public_read (secondRow),
        // private_rl (firstRow).
        String roleId = BoundTypes.getRoleId(member);
        // Tested in order: editable, then read-only. Any other role id, including one neither
        // helper recognises, marks the first option.
        if (ObjectIds.isEditable(roleId)) {
            binding.secondCheckBox.setChecked(true);
            binding.fifthLabel.setTypeface(null, Typeface.BOLD);
        } else if (ObjectIds.isReadOnly(roleId)) {
            binding.thirdCheckBox.setChecked(true);
            binding.fourthLabel.setTypeface(null, Typeface.BOLD);
        } else {
            binding.firstCheckBox.setChecked(true);
            binding.firstLabel.setTypeface(null, Typeface.BOLD);
        }

        // Each row sends a fixed role id, whatever is currently checked.
        binding.fourthRow.setOnClickListener(new RoleClick(NodeMember.EDITABLE));
        binding.secondRow.setOnClickListener(new RoleClick(NodeMember.READ_ONLY));
        binding.firstRow.setOnClickListener(new RoleClick(NodeMember.NO_ACCESS));
    }

    /**
     * Must be called before the sheet is shown, because onViewCreated reads the member's role.
     */
    public void setMember(NodeMember member) {
        this.member = member;
    }

    /**
     * Optional: RoleClick checks for null before calling it.
     */
    public void setListener(MemberRoleDialog.OnMemberRoleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * One row's click handler, bound to the role id that row sends.
     */
    private class RoleClick extends NavigationClickListener {
        private final String roleId;

        RoleClick(String roleId) {
            this.roleId = roleId;
        }

        @Override
        public void onViewClick(View v) {
            if (listener != null) {
                listener.onRoleSelected(roleId);
            }
            // The sheet closes even when no listener is set.
            dismiss();
        }
    }
}

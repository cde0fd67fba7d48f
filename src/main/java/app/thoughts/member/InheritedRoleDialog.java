/*
 * Bottom sheet for a member whose role on this node is inherited from another node. It shows the
 * inherited role as a row of its own, disables the fixed rows that do not rise above it, marks the
 * role in effect, and returns the chosen id through OnInheritedRoleSelectedListener. setMember
 * must be called before the view is created, because onViewCreated reads member directly.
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

import member.BoundTypes;

import app.binding.RoleSettingsBinding;

import ih.StringResUtils;

import click.NavigationClickListener;

import ids.ObjectIds;

public class InheritedRoleDialog extends BottomSheetDialogFragment {

    private RoleSettingsBinding binding;
    public static InheritedRoleDialog newInstance() {
        return new InheritedRoleDialog();
    }

    private NodeMember member;
    private OnInheritedRoleSelectedListener listener;
    /**
     * Inherited role id, set in onViewCreated and sent back unchanged when the inherited row is
     * tapped.
     */
    private String currentRole;

    /**
     * Maps the tapped row's view id to a role id, and a row with an unknown id sends nothing. The
     * sheet is dismissed in every case, even with no listener.
     */
    private void onRoleOptionClicked(View v) {
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.role_inherited_rl) {
                listener.onRoleSelected(currentRole);
            } else if (id == R.id.role_all_rl) {
                listener.onRoleSelected("000000000000000000010000");
            } else if (id == R.id.role_edit_rl) {
                listener.onRoleSelected("000000000000000000001000");
            } else if (id == R.id.role_read_only_rl) {
                listener.onRoleSelected("000000000000000000000100");
            }
        }
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_node_member_inherited_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header naming the source node is filled only when the member carries that node;
        // otherwise it keeps the layout's text.
        if (member.inheritNode != null) {
            binding.inheritedHeaderTv.setText(String.format(getString(R.string.inherited_role_prompt), member.inheritNode.title));
        }

        // Labels the inherited row with the matching role name and description; an id matching
        // none of the three checks leaves the layout's text.
        currentRole = BoundTypes.getInheritedRoleId(member);
        if (ObjectIds.isFullAccess(currentRole)) { // 继承全部
            binding.roleInheritedTv.setText(StringResUtils.getString2(R.string.role_all));
            binding.roleInheritedDescTv.setText(StringResUtils.getString2(R.string.role_all_desc));
        } else if (ObjectIds.isEditable(currentRole)) { // 继承编辑
            binding.roleInheritedTv.setText(StringResUtils.getString2(R.string.role_edit));
            binding.roleInheritedDescTv.setText(StringResUtils.getString2(R.string.role_edit_desc));
        } else if (ObjectIds.isReadOnly(currentRole)) { // 继承只读
            binding.roleInheritedTv.setText(StringResUtils.getString2(R.string.role_read_only));
            binding.roleInheritedDescTv.setText(StringResUtils.getString2(R.string.role_read_only_desc));
        }

        // 不高于继承角色的选项不可选
        if (Integer.parseInt("000000000000000000010000") <= Integer.parseInt(currentRole)) {
            binding.roleAllCheckbox.setChecked(false);
            binding.roleAllRl.setEnabled(false);
            binding.roleAllTv.setEnabled(false);
        }

        // Ids are compared as decimal numbers once parseInt drops the leading zeros. For an
        // inherited id that parses to 1000, the check above (10000 <= 1000) fails, so the all row
        // stays enabled, while this one (1000 <= 1000) and the read-only one (100 <= 1000) disable
        // their rows.
        if (Integer.parseInt("000000000000000000001000") <= Integer.parseInt(currentRole)) {
            binding.roleEditCheckbox.setChecked(false);
            binding.roleEditRl.setEnabled(false);
            binding.roleEditTv.setEnabled(false);
        }

        if (Integer.parseInt("000000000000000000000100") <= Integer.parseInt(currentRole)) {
            binding.roleReadOnlyCheckbox.setChecked(false);
            binding.roleReadOnlyRl.setEnabled(false);
            binding.roleReadOnlyTv.setEnabled(false);
        }

        // When the node's own role id equals the inherited one, the inherited row is marked;
        // otherwise the fixed row matching the node's role is checked and bolded.
        String boundRoleId = BoundTypes.getRoleId(member); // 当前目录角色
        if (currentRole.equals(boundRoleId)) { // 继承角色
            binding.roleInheritedCheckbox.setChecked(true);
            binding.roleInheritedTv.setTypeface(null, Typeface.BOLD);
        } else {
            if (ObjectIds.isFullAccess(boundRoleId)) { // 全部
                binding.roleAllCheckbox.setChecked(true);
                binding.roleAllTv.setTypeface(null, Typeface.BOLD);
            } else if (ObjectIds.isEditable(boundRoleId)) { // 编辑
                binding.roleEditCheckbox.setChecked(true);
                binding.roleEditTv.setTypeface(null, Typeface.BOLD);
            } else if (ObjectIds.isReadOnly(boundRoleId)) { // 只读
                binding.roleReadOnlyCheckbox.setChecked(true);
                binding.roleReadOnlyTv.setTypeface(null, Typeface.BOLD);
            }
        }

        // Every row goes through onRoleOptionClicked, which tells them apart by view id; a
        // disabled row receives no taps.
        binding.roleInheritedRl.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.roleAllRl.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.roleEditRl.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.roleReadOnlyRl.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });
    }

    public void setMember(NodeMember member) {
        this.member = member;
    }

    public void setListener(OnInheritedRoleSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnInheritedRoleSelectedListener {
        void onRoleSelected(String roleId);
    }

}

/*
 * Bottom sheet for a member whose role is set on this node. It shows only layout3 when the member
 * is the signed-in user, and layout1, 2, 4 and 5 otherwise. It checks the row of the current role
 * and sends the chosen role id through OnMemberRoleSelectedListener. setMember must be called
 * before the view is created, since onViewCreated reads member directly.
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
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.NodeMember;

import member.BoundTypes;

import app.binding.RoleRowsBinding;

import java.util.Objects;

import click.NavigationClickListener;

import ids.ObjectIds;

public class MemberRoleDialog extends BottomSheetDialogFragment {

    private RoleRowsBinding binding;
    public static MemberRoleDialog newInstance() {
        return new MemberRoleDialog();
    }

    private NodeMember member;
    private OnMemberRoleSelectedListener listener;

    /**
     * Dispatches on the tapped view's id. The remove and exit rows send the same id, so the
     * fragment tells them apart by comparing the member with the signed-in user. Any other id
     * sends nothing, and the sheet closes in every case.
     */
    private void onRoleOptionClicked(View v) {
        if (listener != null && v != null) {
            int id = v.getId();
            if (id == R.id.role_all_rl) {
                listener.onRoleSelected("000000000000000000010000");
            } else if (id == R.id.role_edit_rl) {
                listener.onRoleSelected("000000000000000000001000");
            } else if (id == R.id.role_read_only_rl) {
                listener.onRoleSelected("000000000000000000000100");
            } else if (id == R.id.role_remove_rl) {
                listener.onRoleSelected("000000000000000000000000");
            } else if (id == R.id.role_exit_rl) {
                listener.onRoleSelected("000000000000000000000000");
            }
        }

        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_node_member_role_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 显示授权操作
        String userId = AccountAgent.get().getUserId();
        // Which rows appear depends only on whether the member's user id equals the signed-in user
        // id; a team member has no user and always gets the four-row set.
        if (member.user != null && Objects.equals(userId, member.user._id)) {
            binding.layout1.setVisibility(View.GONE);
            binding.layout2.setVisibility(View.GONE);
            binding.layout4.setVisibility(View.GONE);
            binding.layout5.setVisibility(View.GONE);
            binding.layout3.setVisibility(View.VISIBLE);
        } else {
            binding.layout1.setVisibility(View.VISIBLE);
            binding.layout2.setVisibility(View.VISIBLE);
            binding.layout4.setVisibility(View.VISIBLE);
            binding.layout5.setVisibility(View.VISIBLE);
            binding.layout3.setVisibility(View.GONE);
        }

        // 显示当前角色
        String boundRole = BoundTypes.getRoleId(member);
        // Only the row for the current role is checked and bolded; an id matching none of the
        // three checks leaves every row unchecked.
        if (ObjectIds.isFullAccess(boundRole)) { // 全部
            binding.checkBox1.setChecked(true);
            binding.textView2.setTypeface(null, Typeface.BOLD);
        } else if (ObjectIds.isEditable(boundRole)) { // 编辑
            binding.checkBox2.setChecked(true);
            binding.textView4.setTypeface(null, Typeface.BOLD);
        } else if (ObjectIds.isReadOnly(boundRole)) { // 只读
            binding.checkBox4.setChecked(true);
            binding.textView7.setTypeface(null, Typeface.BOLD);
        }

        // All five rows share onRoleOptionClicked, which picks the role id from the row's view id
        // rather than from which listener fired.
        binding.layout1.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.layout2.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.layout4.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.layout5.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });

        binding.layout3.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                onRoleOptionClicked(v);
            }
        });
    }

    public void setMember(NodeMember member) {
        this.member = member;
    }

    public void setListener(OnMemberRoleSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMemberRoleSelectedListener {
        void onRoleSelected(String roleId);
    }
}

/*
 * Lists workspace members under a single header in a RecyclerView. setData puts a placeholder
 * string first and the members after it. getItemViewType treats any String as the header and
 * everything else as a member, and member rows report taps through the SelectCallback passed at
 * construction.
 */
package member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BindingViewHolder;
import app.binding.SimpleTextBinding;
import app.binding.TeamCardBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.WorkspaceMember;

import norrerex.WorkspaceMemberHolder;

import listener.SelectCallback;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceMemberAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_BODY = 1001;

    private SelectCallback<WorkspaceMember> memberCallback;
    /**
     * After setData, index 0 holds the header placeholder and every later entry is a
     * WorkspaceMember.
     */
    private List<Object> items = new ArrayList<>();

    public WorkspaceMemberAdapter(SelectCallback<WorkspaceMember> memberCallback) {
        this.memberCallback = memberCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ?
                TYPE_HEADER : TYPE_BODY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BODY) {
            WorkspaceMemberHolder folderHolder = (WorkspaceMemberHolder) holder;
            WorkspaceMember member = (WorkspaceMember) items.get(position);
            folderHolder.bind(member);
        } else {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
            // The header text comes from the workspace_member resource. The "header" string stored
            // in items only marks the row type.
            bindingViewHolder.setTitle(R.string.workspace_member);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            SimpleTextBinding textBinding = DataBindingUtil.inflate(inflater, R.layout.item_text, parent, false);
            return new BindingViewHolder(textBinding);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TeamCardBinding charBinding = DataBindingUtil.inflate(inflater, R.layout.item_node_workspace_member, parent, false);
            return new WorkspaceMemberHolder(charBinding, memberCallback);
        }
    }

    public void setData(List<WorkspaceMember> workspaceMembers) {
        // A null list keeps the current rows, while an empty list still shows the header alone.
        // Example: three members give four rows, with the header at 0 and the members at 1 to 3.
        if (workspaceMembers == null) return;
        items.clear();
        items.add("header");
        items.addAll(workspaceMembers);
        // No diff is kept, so every row is rebound on each call.
        notifyDataSetChanged();
    }
}

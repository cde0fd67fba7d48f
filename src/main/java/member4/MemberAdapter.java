/*
 * Feeds a member list into a RecyclerView, with one member row per item under a single sticky text
 * header. setData replaces the list only when it is given a non-empty one, and clearMembers
 * empties the held list in place; both notify the view. setHeaderHidden switches the header id
 * that the sticky decoration reads.
 */
package member4;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.message.list.TextViewHolder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<TextViewHolder> {
    private boolean headerHidden;
    private List<Member> members;

    @Override
    public long getHeaderId(int i) {
        // Every row shares id 0, so all rows form one section under one header. Every row gets -1
        // while the header is hidden.
        return this.headerHidden ? -1L : 0L;
    }

    @Override
    public int getItemCount() {
        List<Member> list = this.members;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        ((MemberViewHolder) holder).bind(this.members.get(n));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new MemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_member, viewGroup, false));
    }

    public void clearMembers() {
        List<Member> list = this.members;
        if (list != null) {
            // This clears the list object itself. setData stores the caller's reference, so
            // whoever passed that list sees it emptied.
            list.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindHeaderViewHolder(TextViewHolder h, int n) {
        h.textView.setText(h.itemView.getResources().getString(R.string.label_member_adapter_106c));
    }

    public void setData(List<Member> list) {
        // Null or empty input is ignored and the old rows stay; clearMembers is the way to empty
        // the adapter.
        if (list != null && !list.isEmpty()) {
            this.members = list;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public TextViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header, viewGroup, false));
    }

    public void setHeaderHidden(boolean b) {
        this.headerHidden = b;
    }
}

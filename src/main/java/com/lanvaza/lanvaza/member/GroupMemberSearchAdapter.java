/*
 * Shows member search results in a RecyclerView, one member row per item, using
 * OrgMemberViewHolder bound with the scope given at construction.
 */
package com.lanvaza.lanvaza.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

import app.team.adapter.OrgMemberViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchAdapter extends RecyclerView.Adapter {

  private List<Object> members;
  private String scope;

  public GroupMemberSearchAdapter(String scope) {
    this.members = new ArrayList<>();
    this.scope = scope;
  }

  @Override public int getItemCount() {
    return members.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every entry is cast to Member, which holds because setData is the only path that adds
    // entries and it adds Member objects.
    Member member = (Member) members.get(position);
    ((OrgMemberViewHolder) holder).bind(member);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_list_member, parent, false);
    return new OrgMemberViewHolder(view, scope);
  }

  /**
   * The only way to empty the list, since setData ignores empty input.
   */
  public void clear() {
    members.clear();
    notifyDataSetChanged();
  }

  public void setData(List<Member> members) {
    // Null or empty results leave the previous rows on screen rather than clearing them.
    if (members == null || members.isEmpty()) {
      return;
    }

    this.members.clear();
    this.members.addAll(members);
    notifyDataSetChanged();
  }
}

/*
 * Adapter listing Member objects for starting a private chat, showing avatar, name and title, with
 * a Filter that searches name, pinyin and py. upDate, clearSearchResult and the filter's capture
 * of its source all lock the adapter, because performFiltering runs on a worker thread. After each
 * upDate the next search captures the shown list as origin, and later queries always search that
 * list rather than the previous result. publishResults replaces members with the result and tells
 * the listener whether anything matched.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.lanvaza.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatAdapter extends BaseSearchAdapter {
	private List<Member> members = new ArrayList<>();
	private String content;
	private List<Member> origin;

	public PrivateChatAdapter(Context context, FilterListener listener) {
		super(context, listener);
	}

	/**
	 * Clears whichever list is shown now, which after an empty-query search is the list that
	 * origin also points to.
	 */
	public synchronized void clearSearchResult() {
		members.clear();
		notifyDataSetChanged();
	}

	/**
	 * copies into the existing list instead of swapping it; the next search captures it again as
	 * its source
	 */
	public synchronized void upDate(List<Member> members) {
		this.members.clear();
		this.members.addAll(members);
		// Clearing origin makes the next search capture the refreshed members list as its source.
		origin = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Member getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatPersonViewHolder holder;
		if (convertView == null) {
			holder = new ChatPersonViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_private_chat, null);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (ChatPersonViewHolder) convertView.getTag();
		}
		try {
			// The avatar's layout width is passed as the image size; a load error is only printed,
			// so name and title still show.
			BitmapUtil.loadHeadImage(members.get(position).getAvatarUrl(),
					holder.avatar, holder.avatar.getLayoutParams().width);

		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.name.setText(members.get(position).getName());
		holder.description.setText(members.get(position).getTitle());
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				members = (ArrayList<Member>) results.values;
				notifyDataSetChanged();
				if (members.size() == 0) {
					listener.noFilter(content);
				} else {
					listener.hasFilter();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				content = constraint.toString();
				FilterResults onReturn = new FilterResults();
				ArrayList<Member> results = new ArrayList<>();
				// Starts as the empty result, so an empty source publishes an empty list and
				// triggers noFilter.
				onReturn.values = results;
				List<Member> source;
				List<Member> snapshot;
				// captured on the first search after an update; later queries search this list, not
				// the previous result
				synchronized (PrivateChatAdapter.this) {
					if (origin == null) {
						origin = members;
					}
					source = origin;
					// The copy is iterated outside the lock, so an upDate on the UI thread cannot
					// change the list during the loop.
					snapshot = new ArrayList<>(origin);
				}
				if (snapshot.size() > 0) {
					if ("".equals(constraint.toString())) {
						// An empty query publishes the source list object itself, so members and
						// origin then point to the same list.
						onReturn.values = source;
					} else {
						for (final Member member : snapshot) {
							// Matching is case-insensitive substring on name, pinyin or py: query
							// "Li" matches name "Li Lei" and pinyin "lilei".
							if (member
									.getName()
									.toLowerCase()
									.contains(constraint.toString()
											.toLowerCase())
									|| member
											.getPinyin()
											.toLowerCase()
											.contains(
													constraint.toString()
															.toLowerCase())
									|| member.getPy().toLowerCase()
											.contains(
													constraint.toString()
															.toLowerCase())) {
								results.add(member);
							}
						}
						onReturn.values = results;
					}
				}
				return onReturn;
			}
		};
	}

	static class ChatPersonViewHolder {
		private CircleImageView avatar;
		private TextView name;
		private TextView description;
	}

}

/*
 * Adapter for an @-mention member picker that turns Member objects into MemberShowInfo rows, each
 * tagged with a one-letter flag, and shows them sorted with a letter header above each group.
 * updateData builds and sorts the rows, then makes that list both the displayed list and the
 * filter source, origin. The Filter searches origin on a worker thread and publishes the matches
 * into memberList on the UI thread. getCount, getItem and getView always read memberList, so they
 * show whatever the last update or search left there. The listener gets noFilter with the query
 * when nothing matches, and hasFilter otherwise.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberShowInfo;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.util.BitmapUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MentionMemberAdapter extends BaseSearchAdapter {

	/**
	 * Caches the row's views in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolderMember {
		private TextView flagText;
		private ImageView flagImage;
		private TextView name;
		private ImageView avatar;
		private View divideLine;
	}

	/**
	 * The rows currently shown: either the full sorted list or the last search result.
	 */
	private List<MemberShowInfo> memberList = new ArrayList<>();
	/**
	 * set on the first filtering to the list memberList pointed to then, and by updateData to the
	 * new full list; later searches always start from it
	 */
	private List<MemberShowInfo> origin;
	/**
	 * The last query text, kept so that publishResults can pass it to listener.noFilter.
	 */
	private String content;
	private Context context;

	public MentionMemberAdapter(Context context, FilterListener listener) {
		super(context, listener);
		this.context = context;
	}

	/**
	 * replaces the current list with a new full list, which also becomes the filter source
	 */
	public void updateData(List<Member> mlist) {
		// The same list object becomes both the shown list and the filter source, so a later empty
		// query shows exactly this list again.
		memberList = generateShowInfo(mlist);
		origin = memberList;
		generateSelectMember();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public long getItemId(int i) {
		return super.getItemId(i);
	}

	@Override
	public MemberShowInfo getItem(int i) {
		return memberList.get(i);
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolderMember holder;
		if (view == null) {
			holder = new ViewHolderMember();
			view = LayoutInflater.from(context).inflate(R.layout.item_member,
					null);
			holder.flagText = (TextView) view.findViewById(R.id.tv_member_flag);
			holder.name = (TextView) view.findViewById(R.id.member_name);
			holder.avatar = (ImageView) view.findViewById(R.id.member_avatar);
			holder.flagImage = (ImageView) view
					.findViewById(R.id.img_member_flag);
			holder.divideLine = view.findViewById(R.id.divide_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolderMember) view.getTag();
		}

		MemberShowInfo info = memberList.get(index);
		Member item = (Member) info.getObject();
		// Every visibility is reset on each call, because a recycled row may still carry the state
		// of another index.
		holder.flagImage.setVisibility(View.GONE);
		holder.flagText.setVisibility(View.VISIBLE);
		holder.divideLine.setVisibility(View.GONE);

		// only the first item of each letter group shows the flag header
		if (index > 0
				&& getPreviousInfoFlag(index).equals(getInfoFlag(index))) {
			holder.flagText.setVisibility(View.GONE);
		}

		holder.flagText.setText(info.getFlag());
		holder.name.setText(item.getName());

		// A failing avatar load is only printed, so the row still shows its name and header.
		try {
			BitmapUtil.loadHeadImage(item.getAvatarUrl(), holder.avatar,
					holder.avatar.getLayoutParams().height);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	private void generateSelectMember() {
		List<Member> mlist = new ArrayList<>();
		for (MemberShowInfo info : memberList) {
			mlist.add((Member) info.getObject());
		}
	}

	/**
	 * Returns "" for an index outside memberList rather than throwing.
	 */
	private String getInfoFlag(int idx) {
		String flag = "";
		if (idx >= 0 && idx <= memberList.size() - 1) {
			MemberShowInfo info = memberList.get(idx);
			flag = info.getFlag();
		}
		return flag;
	}

	private String getPreviousInfoFlag(int idx) {
		String flag = "";
		if (idx == 0) {
			return flag;
		}
		MemberShowInfo info = memberList.get(idx - 1);
		return info.getFlag();
	}

	@SuppressWarnings("unused")
	private String getNextInfoFlag(int idx) {
		String flag = "";
		if (idx == memberList.size() - 1) {
			return flag;
		}
		MemberShowInfo info = memberList.get(idx + 1);
		return info.getFlag();
	}

	private List<MemberShowInfo> generateShowInfo(List<Member> objects) {
		ArrayList<MemberShowInfo> data = new ArrayList<>();

		if (objects == null || objects.isEmpty()) {
			return data;
		}

		for (Member obj : objects) {
			// The flag is the upper-cased first character of getPy(), so "zhang" gives "Z"; an
			// empty getPy() would throw here.
			String py_head = obj.getPy().substring(0, 1).toUpperCase();
			data.add(new MemberShowInfo(obj, py_head));
		}
		// owners/admins first, then by pinyin
		Collections.sort(data, new Comparator<MemberShowInfo>() {

			@Override
			public int compare(MemberShowInfo lhs, MemberShowInfo rhs) {
				int compare = 0;
				Object obj1 = lhs.getObject();
				Object obj2 = rhs.getObject();
				// Entries flagged "owner_admin" sort before all others; between two of them, the
				// one whose isHasRight() is 2 comes first, checking lhs before rhs.
				if (lhs.getFlag().equals("owner_admin")
						|| rhs.getFlag().equals("owner_admin")) {
					if (lhs.getFlag().equals("owner_admin")
							&& rhs.getFlag().equals("owner_admin")) {
						if (((Member) obj1).isHasRight() == 2)
							compare = -1;
						else if (((Member) obj2).isHasRight() == 2)
							compare = 1;
						else {
							// A Collator for Locale.CHINA orders the trimmed pinyin by locale
							// rules rather than by raw char codes.
							Collator ca = Collator.getInstance(Locale.CHINA);
							compare = ca.compare(((Member) obj1).getPinyin()
									.trim(), ((Member) obj2).getPinyin().trim());
						}
					} else {
						compare = lhs.getFlag().equals("owner_admin") ? -1 : 1;
					}
				} else {
					Collator ca = Collator.getInstance(Locale.CHINA);
					String pinyin1 = ((Member) obj1).getPinyin().trim();
					String pinyin2 = ((Member) obj2).getPinyin().trim();
					compare = ca.compare(pinyin1, pinyin2);
				}

				return compare;
			}
		});
		return data;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				memberList = (List<MemberShowInfo>) results.values;
				notifyDataSetChanged();
				if (memberList.size() == 0) {
					listener.noFilter(content);
				} else {
					listener.hasFilter();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The Filter calls this off the UI thread, so it reads origin and writes only a
				// new result list; memberList is replaced later, in publishResults.
				content = constraint.toString();
				FilterResults onReturn = new FilterResults();
				List<MemberShowInfo> results = new ArrayList<>();
				onReturn.values = results;
				// Before any updateData, the first search takes whatever memberList holds as its
				// source.
				if (origin == null) {
					origin = memberList;
				}
				if (origin != null && origin.size() > 0) {
					// An empty query returns the full source list itself, not a copy.
					if ("".equals(constraint.toString())) {
						onReturn.values = origin;
					} else {
						for (MemberShowInfo info : origin) {
							Member member = (Member) info.getObject();
							// A row matches when the lower-cased query is contained in the
							// lower-cased name, pinyin or py: "zs" matches py "zs", "zhang"
							// matches pinyin "zhangsan".
							if (member.getName().toLowerCase()
									.contains(constraint.toString().toLowerCase())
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
								results.add(info);
							}
						}
						onReturn.values = results;
					}
				}
				return onReturn;
			}
		};
	}
}

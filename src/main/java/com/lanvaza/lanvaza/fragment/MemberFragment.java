/*
 * Lists the current project's members sorted by name and grouped under letter headers, and opens a
 * member's details together with the viewer's role flags. The list is filled in two ways.
 * getMember, reached through the MemberObserver registration with NavigationActivity, takes the
 * member list already held on MainApp.projectItem. A pull-to-refresh fetches from the server,
 * removes duplicate ids and writes the result back to MainApp.projectItem. Both paths sort the
 * list, and the adapter relies on that order to place the letter headers.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.event.MemberObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.MemberDetailsActivity;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.lanvaza.view.CircularImage;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MemberFragment extends BaseFragment implements  MemberObserver,
        PullToRefreshAttacher.OnRefreshListener,AdapterView.OnItemClickListener {

    /**
     * This is empty until getMember sets it, so a pull-to-refresh before then fetches with an
     * empty project id.
     */
    private String mProjectId = "";
    private MembersAdapter mAdapter;
    private LinearLayout mLayoutHolder;
    private ListView mListView;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Member> mMemberList;
    private PullToRefreshUtil mPullToRefreshUtil;
    private boolean mIsAdmin = false;   // 是否是管理员
    private boolean mIsOwner = false;   // 是否是 Project Owner
    private boolean mIsMine = false;    // 点击的是否是自己
    /**
     * Index of the last tapped member, set by memberItemClick.
     */
    private int mPosition = -1;
    private LinearLayout mProgressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View vew = inflater.inflate(R.layout.project_members, container, false);
        mLayoutHolder = (LinearLayout) vew.findViewById(R.id.members_layout_place_holder);
        mListView = (ListView) vew.findViewById(R.id.members_listview);
        // Passing true for both pause flags makes avatar loading through bitmapUtilsForAvatar
        // pause while the list scrolls or flings.
        mListView.setOnScrollListener(new PauseOnScrollListener(MainApp.bitmapUtilsForAvatar, true
                , true));
        mProgressBar = (LinearLayout) vew.findViewById(R.id.member_progress_bar);
        // No fetch happens here; the list stays empty until getMember is called or the user pulls
        // to refresh.
        mMemberList = new ArrayList<>();
        mAdapter = new MembersAdapter();
        mListView.setAdapter(mAdapter);
        NavigationActivity.registerMemberObs(this);

        // Unlike the library screen, pull-to-refresh is wired directly in onCreateView.
        mPullToRefreshUtil = PullToRefreshUtil.get(getActivity());
        mPullToRefreshUtil.addRefreshableView(mListView, this);
        return vew;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        memberItemClick(position);
    }

    @Override
    public int getMember(String[] involve) {
        String _id = MainApp.projectItem.getId();
        // The list is taken straight from MainApp.projectItem, so the in-place sort below also
        // reorders the list held there.
        mMemberList = MainApp.projectItem.getMemberList();
        sortMemberByName();
        mProjectId = _id;
        // The admin and owner flags are recomputed from this list before the adapter redraws.
        judgeAdmin();
        mAdapter.refreshAdapter();
        setLayoutHolder();
        return 0;
    }

    /**
     * Rebuilds mMemberList keeping only the first member seen for each id, in the original order;
     * for example, ids a, b, a, c become a, b, c.
     */
    private void deleteRepeatMember(List<Member> list) {
        try {
            // The copy is made before mMemberList is replaced, so a null list throws here and
            // leaves mMemberList unchanged; the exception is caught and printed.
            List<Member> memberList = new ArrayList<>(list);
            HashMap<String, Member> h_members = new HashMap<>();
            mMemberList = new ArrayList<>();
            for (Member member : memberList) {

                String id = member.get_id();
                if (!h_members.containsKey(id)) {
                    h_members.put(id, member);
                    mMemberList.add(member);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getProjectMember() {
        NetApi.getByClassAndBoundToClass(Member.class, mProjectId, Project.class, null, new
                AsyncResultHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // The fetched list is deduplicated and sorted, then replaces the project's
                        // stored member list, so a later getMember sees the same data.
                        List<Member> memberList = JsonUtil.jsonToList(content, Member.class);
                        deleteRepeatMember(memberList);
                        sortMemberByName();
                        MainApp.projectItem.setMemberList(mMemberList);
                        setLayoutHolder();
                    }

                    @Override
                    public void onFinish() {
                        // The adapter redraw and the end of the pull-to-refresh animation are
                        // placed in onFinish.
                        mAdapter.refreshAdapter();
                        if (mPullToRefreshUtil != null) {
                            mPullToRefreshUtil.setRefreshComplete();
                        }
                    }
                });
    }

    private void setLayoutHolder() {

        // Needs a non-null list; the placeholder shows only when the list has no members.
        if (!mMemberList.isEmpty()) {
            mLayoutHolder.setVisibility(View.GONE);
        } else {
            mLayoutHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts mMemberList in place and also returns it.
     */
    private List<Member> sortMemberByName () {
        if(!mMemberList.isEmpty()) {  // 这里之前一定要判空
            Collections.sort(mMemberList, new Comparator<Member>() {

                @Override
                public int compare(Member lMember, Member rMember) {
                    // A Collator is created on every comparison. Names are compared by the trimmed
                    // output of converterToSpell, so the order follows those converted strings
                    // rather than the raw names.
                    Collator chinaCollator = Collator.getInstance(Locale.CHINA);
                    String lString = AndroidUtil.converterToSpell(lMember.getName()).trim();
                    String rString = AndroidUtil.converterToSpell(rMember.getName()).trim();
                    // 直接按拼音排序
                    return chinaCollator.compare(lString, rString);
                }
            });
        }
        return mMemberList;
    }

    private void sendCmdDoDelete() {
        if (mMemberList != null && mPosition < mMemberList.size()) {
            Member member = mMemberList.get(mPosition);
            String url = "/members/" + member.get_id();
            NetApi.deleteByClassAndId(Member.class, member.get_id(), new AsyncResultHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            default:
                break;
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        getProjectMember();
    }


    /**
     * Opens MemberDetailsActivity with request code 0, passing the member and the admin, owner and
     * mine flags.
     */
    private void memberItemClick(int position) {
        Intent intent = new Intent();
        Member member = null;
        if (mMemberList != null) {
            member = mMemberList.get(position);
            // mIsMine is reset on every click so an earlier true doesn't carry over; it becomes
            // true only when the tapped member's id equals the signed-in user's id.
            mIsMine = false;
            mPosition = position;
            if (member.get_id().equals(MainApp.userItem.getUser().get_id())) {
                mIsMine = true;
            }
        }
        // If the list is null, the member extra is null.
        intent.putExtra("member", member);
        intent.putExtra("member_admin", mIsAdmin);
        intent.putExtra("member_owner", mIsOwner);
        intent.putExtra("member_mine", mIsMine);
        intent.setClass(mContext, MemberDetailsActivity.class);

        startActivityForResult(intent, 0);
    }

    private class MembersAdapter extends BaseAdapter {

        private ViewHolder mHolder;

        @Override
        public int getCount() {
            return mMemberList == null ? 0 : mMemberList.size();
        }

        /**
         * getItem returns the position itself, not the Member.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void refreshAdapter() {
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Recycled rows come back through the tag and have their name and avatar cleared
            // before rebinding.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.members_list_view, null);
                mHolder.layoutBg = (RelativeLayout) convertView.findViewById(R.id.members_layout_title);
                mHolder.contentBg = (RelativeLayout) convertView.findViewById(R.id.members_layout_details_bg);
                mHolder.textABC = (TextView) convertView.findViewById(R.id.members_text_title);
                mHolder.imgAvatar = (CircularImage) convertView.findViewById(R.id.members_list_img);
                mHolder.textName = (TextView) convertView.findViewById(R.id.members_list_text);
                mHolder.dividerLine = convertView.findViewById(R.id.members_list_item_divider);
                mHolder.footerDividerLine = (RelativeLayout) convertView.findViewById(R.id.member_list_footer_line);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                mHolder.textName.setText("");
                mHolder.imgAvatar.setImageBitmap(null);
            }
            Member member = mMemberList.get(position);
            String itemName = member.getName();
            // A null name becomes an empty string and is then trimmed, so converterToFirstSpell
            // always receives a non-null value.
            itemName = itemName == null ? "" : itemName;
            itemName = itemName.trim();
            String curABC = AndroidUtil.converterToFirstSpell(itemName);

            // A header shows only when this row's first-spell value differs from the previous
            // row's; the first row has no predecessor, so preABC is empty. Because the list is
            // sorted, rows sharing a value sit next to each other. Example: if rows 0 and 1 give
            // the same value, row 0 shows the header, and row 1 hides it and shows the divider
            // instead.
            String preABC;
            if ((position - 1) >= 0) {
                String preName = mMemberList.get(position - 1).getName();
                preABC = AndroidUtil.converterToFirstSpell(preName == null ? "" : preName.trim());
            } else {
                preABC = "";
            }
            if (!curABC.equals(preABC)) {
                mHolder.layoutBg.setVisibility(View.VISIBLE);
                mHolder.textABC.setText(curABC);
                mHolder.dividerLine.setVisibility(View.GONE);
            } else {
                mHolder.layoutBg.setVisibility(View.GONE);
                mHolder.dividerLine.setVisibility(View.VISIBLE);
            }

            mHolder.textName.setText(itemName);

            String imgUrl = member.getAvatarUrl();
            AndroidUtil.setAvatar(mContext, imgUrl, mHolder.imgAvatar);
            // The listener captures this row's position, so a tap on the content area opens the
            // member at that position.
            mHolder.contentBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberItemClick(position);
                }
            });

            // The footer divider appears only under the last row.
            if (position == (mMemberList.size() - 1)) {
                mHolder.footerDividerLine.setVisibility(View.VISIBLE);
            } else {
                mHolder.footerDividerLine.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            RelativeLayout contentBg;
            RelativeLayout layoutBg;
            CircularImage imgAvatar;
            View dividerLine;
            TextView textABC;
            TextView textName;
            RelativeLayout footerDividerLine;
        }
    }

    /**
     * Resets both flags, then copies isOwner and isAdmin from the member whose id matches the
     * signed-in user. A user who isn't in the list ends with both flags false, and if the id
     * appears more than once, the last match wins.
     */
    private void judgeAdmin() {
        mIsAdmin = false;
        mIsOwner = false;

        if (mMemberList != null) {
            for (Member member : mMemberList) {
                if (member.get_id().equals(MainApp.userItem.getUser().get_id())) {
                    mIsOwner = member.isOwner();
                    mIsAdmin = member.isAdmin();
                }
            }
        }

    }
}

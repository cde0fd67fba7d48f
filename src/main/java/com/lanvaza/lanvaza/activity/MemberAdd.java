/*
 * Lets the user choose which project members are involved in a post, task or work item, and sends
 * the change to the server. initComponent reads the caller's extras. It loads candidates either
 * from MainApp.projectItem or from a network request, drops duplicate ids, and fills lists kept
 * index-aligned with mMembers: mStatusMembers holds the selection on entry and mTempStatusMembers
 * the selection being edited. Taps in the grid flip entries of mTempStatusMembers. done() compares
 * the two lists and, if they differ, PUTs the ids whose state changed. The handler then finishes
 * the activity with a result code chosen from mWallPosition.
 */
package com.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.event.AddMembersObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.httpclient.TBRequest;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.view.CircularImage;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements AddMembersObserver so an outside event can trigger the same save as the share button.
 */
public class MemberAdd extends BaseActivity implements AddMembersObserver {
    private static final int GET_PROJECT_CODE = 30024;
    /**
     * Members already involved when the screen opened, from the AddMembers extra; their cells
     * start selected.
     */
    ArrayList<Member> mHadMembers;
    GridView add_members_gridview;
    RelativeLayout gone_progress_add_members_layout;
    EditText search_add_members_edittext;
    Button search_add_members_btn;
    List<Member> mMembers;
    /**
     * Members whose selection changed, filled by getResultArrayForBack and returned to the caller
     * in the result intent.
     */
    ArrayList<Member> mResultMembers;
    ArrayList<String> updateInvolveArray;
    /**
     * Selection on entry, one entry per mMembers index; taps never change it, so it is the
     * baseline for change detection.
     */
    ArrayList<Boolean> mStatusMembers;
    /**
     * Selection being edited, indexed like mMembers and mStatusMembers; grid cells and taps read
     * and write this list.
     */
    ArrayList<Boolean> mTempStatusMembers;
    /**
     * Sorted, inclusive position ranges searched by binarySearch; while null, getComparePosition
     * returns -1.
     */
    ArrayList<MemberArea> mMembersArea;
    PlusGridAdapter mPlusGridAdapter;
    ArrayList<Integer> mToBeElected;
    ImageView selected_overlay;
    TopClickListener mTopClickListener;
    /**
     * Ends up as "post", "task" or "work" after initComponent.
     */
    String putServerType = "";
    /**
     * Plural form of putServerType, used as the first URL path segment.
     */
    String putServerTypes = "";
    String updateInvolveString;
    String putServerId = "";
    private boolean isAdmin = false;
    private boolean isFileType = false;
    private LinearLayout overlay_cancel_plus_member;
    private LinearLayout overlay_share_plus_member;
    private int numColumns = 4;
    private int mCurSelectCount = 0;
    private int mInitSelectCount = 0;
    private int mWidth;
    private int mImageWidth;
    /**
     * Height in pixels that MyAnimationListener gives a folded cell.
     */
    private int bottomHeight;
    private String stringForSearch = "";
    /**
     * Selects which result code successFinish sets; -1 means finish without setting a result.
     */
    private int mWallPosition = -1;
    private boolean isRequestDataFromNet = false;
    private String projectIdFromInbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_members_wall);
        LogUtils.d("enter");
        initComponent();
    }

    private void initComponent() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 20dp converted to pixels and rounded: at density 2.0, 20*2+0.5 = 40.5, cast to 40.
        bottomHeight = (int) (20.0f * density + 0.5f);
        // Every read below dereferences getExtras(), so the caller must supply an extras bundle.
        mHadMembers = (ArrayList<Member>) getIntent().getExtras().getSerializable("AddMembers");
        isAdmin = getIntent().getExtras().getBoolean("AddMembersIsAdmin");
        putServerId = getIntent().getExtras().getString("AddMembersPutId");
        putServerType = getIntent().getExtras().getString("AddMembersPutType");
        isFileType = getIntent().getExtras().getBoolean("AddMembersIsFileType");
        isRequestDataFromNet = getIntent().getExtras().getBoolean("isRequestDataFromNet");
        projectIdFromInbox=getIntent().getExtras().getString("projectIdFromInbox");
        // Any type other than "def" becomes "post"; "def" or a missing type becomes "task".
        if (putServerType != null && !putServerType.equals("def")) {
            putServerType = "post";
        } else {
            putServerType = "task";
        }

        // The raw extra is read again because putServerType was already overwritten above; "work"
        // first became "post" and is restored here.
        if (putServerType != null
                && "work".equals(getIntent().getExtras().getString("AddMembersPutType"))) {
            putServerType = "work";
        }

        try {
            // Bundle.getInt returns 0 when the key is absent, so a caller that omits the position
            // reaches the third branch of successFinish; -2 maps to the TaskActivity result.
            mWallPosition = getIntent().getExtras().getInt("AddMembersPosition");
        } catch (NullPointerException e) {
            mWallPosition = -2;
        }

        putServerType = putServerType.toLowerCase();
        // For example "task" gives "tasks", and updateToNet builds the URL "/tasks/" plus
        // putServerId.
        putServerTypes = putServerType + "s";

        if (mHadMembers != null && mHadMembers.size() > 0) {
            mCurSelectCount = mHadMembers.size();
        } else {
            mCurSelectCount = 0;
        }

        // Snapshot of the starting count; mCurSelectCount moves with each tap.
        mInitSelectCount = mCurSelectCount;
        mStatusMembers = new ArrayList<Boolean>();

        mWidth = AndroidUtil.getScreenSize(this, true);
        // Splits the screen width into numColumns square cells after subtracting one pixel per
        // column: at 1080px, (1080-4)/4 = 269.
        mImageWidth = (mWidth - numColumns) / numColumns;

        // mMembers starts empty, so the grid has no rows until the response arrives. onSuccess
        // then dedups into mMembers, replaces mStatusMembers and mToBeElected with empty lists,
        // and rebuilds state through redoCreateUI.
        if (isRequestDataFromNet) {
            NetApi.getByClassAndBoundToClass(Member.class, this.projectIdFromInbox, Project.class, null, new AsyncResultHandler() {
                @Override
                public void onSuccess(String content) {
                    LogUtils.i("content="+content);
                    if(content!=null){
                        List<Member> tempMap = JsonUtil.jsonToList(content, Member.class);
                        HashMap<String, String> w = new HashMap<String, String>();
                        MemberAdd.this.getSingleMembers(tempMap);
                        // mTempStatusMembers is not replaced. If this runs after initComponent's
                        // pass over the empty list, it is still empty and its new entries line up
                        // with the new mMembers.
                        MemberAdd.this.mStatusMembers=null;
                        MemberAdd.this.mStatusMembers=new ArrayList<Boolean>();
                        MemberAdd.this.mToBeElected=null;
                        MemberAdd.this.mToBeElected=new ArrayList<Integer>();
                        MemberAdd.this.redoCreateUI();
                    }
                }
            });
            mMembers = new ArrayList<Member>();
        } else {
            // getSingleMembers copies this shared list before deduplicating and assigns a new list
            // to mMembers, so the shared list is not modified.
            mMembers = MainApp.projectItem.getMemberList();
            getSingleMembers(mMembers);
        }

        // Both lists must exist before initStatusMembers below, which appends to them.
        mTempStatusMembers = new ArrayList<Boolean>();
        mToBeElected = new ArrayList<Integer>();
        mTopClickListener = new TopClickListener();

        overlay_cancel_plus_member = (LinearLayout) findViewById(R.id.overlay_cancel_plus_member);
        overlay_share_plus_member = (LinearLayout) findViewById(R.id.overlay_share_plus_member);
        overlay_cancel_plus_member.setOnClickListener(mTopClickListener);
        overlay_share_plus_member.setOnClickListener(mTopClickListener);

        initStatusMembers(mHadMembers, mMembers, mStatusMembers, mToBeElected);

        mPlusGridAdapter = new PlusGridAdapter(MemberAdd.this, mMembers);
        add_members_gridview = (GridView) findViewById(R.id.add_members_gridview);
        add_members_gridview.setAdapter(mPlusGridAdapter);

        search_add_members_edittext = (EditText) findViewById(R.id.search_add_members_edittext);
        search_add_members_btn = (Button) findViewById(R.id.search_add_members_btn);
        selected_overlay = (ImageView) findViewById(R.id.selected_overlay);

        search_add_members_edittext.addTextChangedListener(mTextChange);
        gone_progress_add_members_layout = (RelativeLayout) findViewById(R.id.gone_progress_add_members_layout);
    }

    /**
     * initStatusMembers appends, so callers must empty mStatusMembers and mToBeElected first; the
     * adapter is then pointed at the new mMembers and redrawn.
     */
    private void redoCreateUI(){
        initStatusMembers(mHadMembers, mMembers, mStatusMembers, mToBeElected);
        mPlusGridAdapter.setMembers(mMembers);
        mPlusGridAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the MemberArea whose range contains mCompare. It returns -1 when
     * mCompare is -1, when mMembersArea is null, or when no range matches.
     */
    private int getComparePosition(int mCompare) {
        int result = -1;

        if (mCompare != -1 && mMembersArea != null) {
            result = binarySearch(mMembersArea, mCompare);
            if (result != -1) {
                return result;
            } else {
                return -1;
            }
        }

        return result;
    }

    /**
     * Ranges must be sorted and non-overlapping, with inclusive ends. Example: ranges
     * [0,4],[5,9],[10,14] and mCompare 7 give mid 1 at once, which contains 7, so 1 is returned.
     */
    private int binarySearch(ArrayList<MemberArea> members, int mCompare) {
        int low = 0;
        int high = members.size() - 1;
        int mid;

        while (low <= high) {
            mid = (low + high) / 2;
            if (members.get(mid).startPosition <= mCompare && members.get(mid).endPosition >= mCompare) {
                return mid;
            } else if (mCompare < members.get(mid).startPosition) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        return -1;
    }

    /**
     * Builds one entry per member in each list (false, false, -1), then marks the already-involved
     * members as true, true, 1 at their mMembers index.
     */
    private void initStatusMembers(ArrayList<Member> hadMembers, List<Member> members, List<Boolean> statusMembers, ArrayList<Integer> toBeElected) {
        int temp = -1;

        try {
            for (Member member : members) {
                statusMembers.add(false);
                mTempStatusMembers.add(false);
                toBeElected.add(-1);
            }

            // A null hadMembers throws here and the catch finishes the activity. Had members
            // missing from mMembers get -1 and are skipped.
            for (Member hadMember : hadMembers) {
                temp = getPositionForArray(hadMember);
                if (temp != -1) {
                    statusMembers.set(temp, true);
                    mTempStatusMembers.set(temp, true);
                    toBeElected.set(temp, 1);
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Linear scan by _id that returns the first matching index. After getSingleMembers the ids in
     * mMembers are unique, so the match is unambiguous.
     */
    private int getPositionForArray(Member user) {
        int result = -1;
        if (mMembers.size() > 0) {
            for (int i = 0; i < mMembers.size(); i++) {
                if (user.get_id().equals(mMembers.get(i).get_id())) {
                    return i;
                }
            }
        }

        return result;
    }

    /**
     * Observer callback; it saves exactly as the share button does.
     */
    @Override
    public void addMembersAction() {
        done();
    }

    /**
     * Only shows or hides layout, the cell's selection marker; image is left untouched.
     */
    private void bottomAnimation(boolean open, ImageView layout, ImageView image) {

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (open) {
            layout.setVisibility(View.VISIBLE);
        } else {
        	layout.setVisibility(View.GONE);
        }
    }

    /**
     * When nothing changed, no request is sent and the activity stays open. Otherwise finishing
     * happens in handler after the PUT reply.
     */
    public void done() {

        if (getStatusChanged()) {
            updateToNet();
        }
    }

    /**
     * Members currently selected in the edited state, in mMembers order.
     */
    private ArrayList<Member> getResultArray() {
        ArrayList<Member> results = new ArrayList<Member>();
        for (int i = 0; i < mTempStatusMembers.size(); i++) {
            if (mTempStatusMembers.get(i)) {
                results.add(mMembers.get(i));
            }
        }
        return results;
    }

    /**
     * The arrays are compared position by position whatever the selected count is. Deselecting
     * one member and selecting another leaves the count equal but is still reported as a change.
     */
    public boolean getStatusChanged() {
        boolean result = false;
        result = getArrayCompare();
        return result;
    }

    /**
     * Boolean entries are compared by reference. This works because every entry is autoboxed, and
     * autoboxing yields the shared Boolean.TRUE and Boolean.FALSE instances, so entries must stay
     * autoboxed.
     */
    private boolean getArrayCompare() {
        for (int i = 0; i < mTempStatusMembers.size(); i++) {
            if (mTempStatusMembers.get(i) != mStatusMembers.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * done() calls this only after a difference was found, so updateInvolveArray holds at least
     * one id.
     */
    private void updateToNet() {
        gone_progress_add_members_layout.setVisibility(View.VISIBLE);
        getResultArrayForBack();

        RequestParams params = new RequestParams();

        // A single id is padded with an empty string, so the list always has at least two entries.
        if (updateInvolveArray.size() == 1) {
            updateInvolveArray.add("");
        }

        // Holds the ids whose state flipped, both newly selected and deselected, not the final
        // selection.
        params.put("involveMembers", updateInvolveArray);

        String url = "/" + putServerTypes + "/" + putServerId;

        LogUtils.d("url=" + url);

        // Message code 3 is the one the handler below reacts to.
        TBRequest.getInstance().sendCmdByPut(url, params, null,
                3, handler);
    }

    /**
     * Keeps the first occurrence of each _id in order, using the map as a set: ids a, b, a, c
     * become a, b, c.
     */
    private void getSingleMembers(List<Member> members) {
        List<Member> tempMembers = new ArrayList<Member>(members);
        HashMap<String, String> tempMap = new HashMap<String, String>();

        mMembers = new ArrayList<Member>();

        for (Member member : tempMembers) {
            if (!tempMap.containsKey(member.get_id())) {
                tempMap.put(member.get_id(), member.get_id());
                mMembers.add(member);
            }
            LogUtils.d("tempMembers.name:" + member.getName() + " tempMembers.id:" + member.get_id());
        }
    }

    /**
     * Runs on the thread that created the activity, so it may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Any other message code leaves the progress layer visible and the activity
                    // open.
                    gone_progress_add_members_layout.setVisibility(View.GONE);
                    successFinish();
                    break;
            }
        }
    };

    /**
     * mWallPosition -2 returns code 10224 and -3 returns 20119. Any other value except -1 returns
     * 10002, or 20034 for file types. Each of these results carries the changed members.
     */
    private void successFinish() {
        if (mWallPosition == -2) {
            Intent addMembersIntent = new Intent(MemberAdd.this, TaskActivity.class);
            addMembersIntent.putExtra("AddMembers", mResultMembers);

            setResult(10224, addMembersIntent);
        } else if (mWallPosition == -3) {
            Intent addMembersIntent = new Intent(MemberAdd.this, TaskSingleActivity.class);
            addMembersIntent.putExtra("AddMembers", mResultMembers);
            addMembersIntent.putExtra("addMembersPosition", mWallPosition);
            setResult(20119, addMembersIntent);
        } else if (mWallPosition != -1) {
            if (!isFileType) {
                Intent addMembersIntent = new Intent(MemberAdd.this, PostFragment.class);
                addMembersIntent.putExtra("AddMembers", mResultMembers);
                addMembersIntent.putExtra("addMembersPosition", mWallPosition);
                setResult(10002, addMembersIntent);
            } else {
                Intent addMembersIntent = new Intent(MemberAdd.this, FileGalleryForShowAct.class);
                addMembersIntent.putExtra("AddMembers", mResultMembers);
                addMembersIntent.putExtra("addMembersPosition", mWallPosition);
                setResult(20034, addMembersIntent);
            }
        }
        // Runs for every mWallPosition, including -1, where no result data is set.
        finish();
    }

    /**
     * Collects the members whose edited state differs from the entry state, as Member objects, as
     * id list and as a quoted string.
     */
    private void getResultArrayForBack() {
        mResultMembers = new ArrayList<Member>();
        updateInvolveArray = new ArrayList<String>();
        updateInvolveString = "";

        for (int i = 0; i < mTempStatusMembers.size(); i++) {
            if (mTempStatusMembers.get(i) != mStatusMembers.get(i)) {
                mResultMembers.add(mMembers.get(i));
                // With ids x and y, the string becomes `","x","y`.
                updateInvolveString = updateInvolveString + "\",\"" + mMembers.get(i).get_id();
                updateInvolveArray.add(mMembers.get(i).get_id());
            }
        }

        LogUtils.d("update array size:" + updateInvolveArray.size());

        if (updateInvolveString.length() > 0) {
            // Drops the leading `",` and closes the quote: `","x","y` becomes `"x","y"`.
            updateInvolveString = updateInvolveString.substring(2) + "\"";
        }
    }

    /**
     * On fold the cell returns to a square mImageWidth box and the image reappears. On unfold the
     * image hides at the start and the cell shrinks to bottomHeight tall.
     */
    private class MyAnimationListener implements Animation.AnimationListener {

        ImageView image;
        RelativeLayout layout;
        boolean isfold;

        public MyAnimationListener(boolean isfold, RelativeLayout layout, ImageView image) {
            this.image = image;
            this.layout = layout;
            this.isfold = isfold;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (!isfold) {
                image.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            if (isfold) {
                ll.width = mImageWidth;
                ll.height = mImageWidth;
                layout.setLayoutParams(ll);
                image.setVisibility(View.VISIBLE);
            } else {
                ll.width = mImageWidth;
                ll.height = bottomHeight;
                layout.setLayoutParams(ll);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Inclusive position range; binarySearch treats both ends as members of the range.
     */
    private class MemberArea {
        int startPosition;
        int endPosition;
    }

    class TopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.overlay_cancel_plus_member:
                    // Discards edits without a request or result.
                    finish();
                    break;
                case R.id.overlay_share_plus_member:
                    done();
                    break;
            }
        }
    }

    /**
     * Bound per row with its mMembers index; layout is the cell's selection marker passed to
     * bottomAnimation.
     */
    class ImageClickListener implements View.OnClickListener {
        int position;
        ImageView layout;
        ImageView image;

        public ImageClickListener(int position, ImageView layout, ImageView image) {
            this.layout = layout;
            this.position = position;
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            LogUtils.d("position" + position);
            // Already selected: admins may deselect anyone, and others only members that were
            // unselected on entry.
            if (mTempStatusMembers.get(position)) {
                // 取消选中
                if (isAdmin) {
                    mTempStatusMembers.set(position, false);
                    bottomAnimation(false, layout, image);
                    mCurSelectCount--;

                } else {
                    if (!mStatusMembers.get(position)) {
                        // 非管理员只能取消原本未选中的成员
                        mTempStatusMembers.set(position, false);
                        bottomAnimation(false, layout, image);
                        mCurSelectCount--;
                    }
                }

            } else {
                // 变为选中状态
                if (!mTempStatusMembers.get(position)) {
                    mTempStatusMembers.set(position, true);
                    bottomAnimation(true, layout, image);
                    mCurSelectCount++;
                }
            }
        }

    }

    /**
     * The adapter's own list only sets the row count; row data is read from mMembers and
     * mTempStatusMembers by position.
     */
    class PlusGridAdapter extends BaseAdapter {
        Context context;
        List<Member> members;
        ViewHolder viewHolder;


        public PlusGridAdapter(Context context, List<Member> members) {
            this.context = context;
            this.members = members;
        }

        /**
         * Only swaps the list reference; callers must call notifyDataSetChanged afterwards.
         */
        public void setMembers(List<Member> members) {
        	this.members = members;
		}

		@Override
        public int getCount() {
            // A null list shows an empty grid.
            return members == null ? 0 : members.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a cell once and caches its views in the tag; reused cells skip the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.add_members_item_layout, null);
                viewHolder.bg_plus_item_layout = (RelativeLayout) convertView.findViewById(R.id.bg_plus_item_layout);
                viewHolder.overlay_plus_member = (ImageView) convertView.findViewById(R.id.overlay_plus_member);
                viewHolder.icon_plus_member_item_img = (CircularImage) convertView.findViewById(R.id.icon_plus_member_item_img);
                viewHolder.name_plus_member_item_txt = (TextView) convertView.findViewById(R.id.name_plus_member_item_txt);
                viewHolder.bottom_add_members_item_relative_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_add_members_item_relative_layout);
                viewHolder.gone_bottom_add_members_item_relative_layout = (ImageView) convertView.findViewById(R.id.gone_bottom_add_members_item_relative_layout);
                viewHolder.selected_overlay = (ImageView) convertView.findViewById(R.id.selected_overlay);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Both the background and the tap overlay are sized to the same square cell.
            viewHolder.bg_plus_item_layout.setLayoutParams(new FrameLayout.LayoutParams(mImageWidth, mImageWidth));
            viewHolder.overlay_plus_member.setLayoutParams(new FrameLayout.LayoutParams(mImageWidth, mImageWidth));
            viewHolder.name_plus_member_item_txt.setText("" + mMembers.get(position).getName());

            // A null avatar URL skips the load, so a reused cell keeps whatever image it showed
            // before.
            if (mMembers.get(position).getAvatarUrl() != null) {
                MainApp.bitmapUtilsForAvatar.display(viewHolder.icon_plus_member_item_img, mMembers.get(position).getAvatarUrl());
            }
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) viewHolder.icon_plus_member_item_img.getLayoutParams();
            ll.width = mImageWidth;
            ll.height = mImageWidth;
            viewHolder.icon_plus_member_item_img.setLayoutParams(ll);

            // The marker's visibility is reset on every bind, so reused cells show the state of
            // their new position.
            if (mTempStatusMembers.get(position)) {
                viewHolder.gone_bottom_add_members_item_relative_layout.setVisibility(View.VISIBLE);
            } else {
            	viewHolder.gone_bottom_add_members_item_relative_layout.setVisibility(View.GONE);
            }

            ll = (RelativeLayout.LayoutParams) viewHolder.gone_bottom_add_members_item_relative_layout.getLayoutParams();
            ll.width = mImageWidth;
            ll.height = mImageWidth;
            viewHolder.gone_bottom_add_members_item_relative_layout.setLayoutParams(ll);

            // A new listener is attached on each bind, so a reused cell never keeps an earlier
            // position.
            viewHolder.overlay_plus_member.setOnClickListener(new ImageClickListener(position, viewHolder.gone_bottom_add_members_item_relative_layout,
                    viewHolder.selected_overlay));

            return convertView;
        }

        class ViewHolder {
            RelativeLayout bg_plus_item_layout;
            ImageView overlay_plus_member;
            CircularImage icon_plus_member_item_img;
            TextView name_plus_member_item_txt;
            RelativeLayout bottom_add_members_item_relative_layout;
            ImageView gone_bottom_add_members_item_relative_layout;
            ImageView selected_overlay;
        }
    }

    private TextWatcher mTextChange = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        }

        // For empty text, "".indexOf("") is 0. While mMembersArea is null, getComparePosition(0)
        // gives -1 and the grid is briefly set to an empty list. Non-empty text changes nothing.
        public void onTextChanged(CharSequence s, int start, int before, int after) {
            String temp = search_add_members_edittext.getText().toString();
            if (temp.equals("")) {
                int position = getComparePosition(stringForSearch.indexOf(temp));
                ArrayList<Member> mTemplist = new ArrayList<Member>();

                if (position != -1) {
                	mTemplist.add(mMembers.get(position));
                }

                mPlusGridAdapter.setMembers(mTemplist);
                mPlusGridAdapter.notifyDataSetChanged();

                return;
            }
        }

        public void afterTextChanged(Editable s) {
        	// Runs after onTextChanged, so clearing the box ends with the full deduplicated list
        	// shown again.
        	if (s.length() == 0) {
				mPlusGridAdapter.setMembers(mMembers);
				mPlusGridAdapter.notifyDataSetChanged();
			}

        }
    };

}

/*
 * Shows one project-wall post or a single task together with its comment thread, and lets the user
 * add comments and involve members. onCreate runs initWidget first, which measures the screen,
 * converts dp sizes to pixels, binds views and calls filterClass to read the post type from the
 * intent. It then runs initData, which turns that type into a Signal and fills the header, the
 * file gallery, the task list or the single-task fields. Comments are loaded by getComment and
 * posted by sendComment, both keyed by mObjectId, and appear in mCommentListView through
 * CommentAdapter. Members picked in MemberAdd come back through onActivityResult, and done() hands
 * them back to the caller when the home button is pressed.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.adapter.CommentAdapter;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.bean.Task;
import com.lanvaza.model.Work;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.imageutil.ImageLoaderOld;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.view.MyHorizontalScrollView;
import com.lanvaza.lanvaza.view.PopupWindowManage;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.util.JsonUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Lower-case file extensions treated as images. initDataForWork passes each work's lower-cased
	 * file type to Enum.valueOf; any name not listed here, such as pdf, throws, and that work
	 * becomes a file tile instead of a thumbnail.
	 */
	public enum ImageType {
		jpg, gif, png, bmp, webp
	}

	/**
	 * Id of the object whose comments are fetched and posted. It is set from the post in initData
	 * and its helpers, or from the fetched task in the def branch; until then it is empty.
	 */
	private String mObjectId = "";
	/**
	 * Post type read by filterClass. It must be exactly one of the Signal names, because
	 * filterClass and initData both turn it into a Signal with Enum.valueOf, which throws for any
	 * other value.
	 */
	private String mOperateType = "def";
	/**
	 * One value per layout: work files, a task list, plain text, and def for a single task loaded
	 * by id.
	 */
	private enum Signal {
		work, task, text, def
	};
	Signal mType;
	/**
	 * Sizes start in dp. Only galleryImgWidth is converted to pixels, once, in initData: 150 at
	 * density 2.0 becomes 300. imgRightSpace is used as raw pixels.
	 */
	public int galleryImgWidth = 150;
	public int userImgWidth = 20;
	public int imgRightSpace = 6;
	public int cellHeight = 37;
	/**
	 * Also dp values, converted to pixels in initWidget before any layout uses them; at density
	 * 2.0 they become 28, 20, 72 and 30.
	 */
	private int marginViewWidth = 14, generalGap = 10, galleryFileWidth = 36,
			layoutSpace = 15;
	/**
	 * Concatenated with a count and one entry of middleSumString to build the summary line: index
	 * 0 for text posts, 1 after the work count, 2 after the task count.
	 */
	String frontSumString = "添加了";
	String[] middleSumString = { "分享", "个文件至", "项任务" };

	ArrayList<ImageView> taskImgs = new ArrayList<ImageView>();
	ArrayList<TextView> taskTxts = new ArrayList<TextView>();
	ArrayList<Member> intentMembers = new ArrayList<Member>();
	/**
	 * Position of the post in the caller's list, read from the extras by the work, task and text
	 * helpers. A value of -1 means the screen was opened from the inbox, and in that case done()
	 * sets no result.
	 */
	private int mWallPosition = 0;
	/**
	 * Set in initWidget when wallPosition is -1. The work and text layouts then fetch the
	 * project's members over the network instead of using MemberManager, and MemberAdd receives
	 * the same flag.
	 */
	private boolean isRequestDataFromNet = false;
	private String projectIdFromInbox = "";
	/**
	 * No message kinds are handled; every message goes through the base handling and then falls to
	 * default.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			default:
				break;
			}
		}
	};

	private ActionBar mActionBar;
	private TextView mTextContent;
	private TextView mTextExecutor;
	private TextView mTextDueDate;
	private TextView mTextTasklist;
	private TextView mTextTitleSort;
	private ImageView mImgExecutor;
	private CheckBox mCheckBox;
	private EditText mEditComment;
	private EditText gone_content_project_wall_edit_text;
	private ImageView mBtnSend;
	private LinearLayout mBtnBack;
	private LinearLayout mBtnEdit;
	/**
	 * Four avatar slots, filled from the first four resolved members; unused slots are hidden.
	 */
	private ImageView[] mImageViews;
	/**
	 * Keys map to mixed kinds of values. overdue, due and def hold ARGB colours from Color.rgb,
	 * while wall_img_bg holds a colour resource id, which is why it is passed to setImageResource
	 * and setBackgroundResource.
	 */
	private HashMap<String, Integer> mColorSelect;
	private List<Activity> mActivityList;
	private ListView mCommentListView;
	private ListView tasks_list_post_item_list_view;
	private CommentAdapter mCommentAdapter;
	private TasklistAdapter mTasklistAdapter;
	/**
	 * Members currently shown as avatars. They are rebuilt by getInvolveMembers or
	 * getInvolveMemberFromNet and handed to MemberAdd when the add-member row is clicked.
	 */
	private ArrayList<Member> mMembers;
	/**
	 * Members returned by MemberAdd plus those already shown; done() sends this list back to the
	 * caller.
	 */
	private ArrayList<Member> mResultMembers;

	/**
	 * Project members fetched over the network, and below them the post's involved member ids;
	 * getInvolveMemberFromNet matches the ids against the fetched members.
	 */
	private ArrayList<Member> tempMembersFromNet;
	private String[] tempMembersId;

	private ArrayList<Work> mWorks;
	/**
	 * Tasks of a task post. mTasklistAdapter shows them, and deleteAt shortens the array when a
	 * task screen reports a change.
	 */
	private Task[] mTasks;
	private Task mTaskInfo;
	private String mTaskId;

	private ImageLoaderOld mImageLoader;

	private Post mPost;

	private LinearLayout images_project_wall_layout;

	private MyHorizontalScrollView images_project_wall_gallery;

	private ImageView comments_project_wall_img;

	private int windowWidth;

	float mDensity;

	private RelativeLayout top_root_layout_wall_list_view_item_new;

	private RelativeLayout gone_layout_add_member_board_task_manage;
	private ImageView gap_second_layout_work_project_wall;
	private RelativeLayout gone_loading_task_layout;

	private TextView content_project_wall_textview;

	private TextView post_title_view;

	private RelativeLayout checkbox_board_task_manages;

	private RelativeLayout executor_board_task_manage;

	private RelativeLayout due_date_layout_board_task_manage;

	private RelativeLayout tasklist_layout_board_task_manage;

	private ImageView gap_third_task_manage_img;

	private LinearLayout task_layout_middle;

	private TextView reachtime_project_wall_textview;

	private PopupWindowManage mPopupManage;

	private List<String> mEditPopupList;

	private ImageView avatar_view_new;

	private TextView sumfile_project_wall_textview;

	private TextView name_project_wall_textview;
	/**
	 * One dp in pixels, truncated: 2 at density 2.0, 1 at density 1.5.
	 */
	public int mPadding;
	/**
	 * Ids of the members passed in as wallMembers, filled by getIntentMembersTOString.
	 */
	String[] tempIntentArray;
	private String language;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_task_manage);
		// initWidget must run before initData. It sets mDensity, the pixel sizes, mOperateType and
		// every view field that initData writes to.
		initWidget();
		initData();

	}

	private void initData() {
		
		// mOperateType was set by filterClass during initWidget, so the two methods agree on the
		// layout type.
		mType = Enum.valueOf(Signal.class, mOperateType);
		Bundle bundle = getIntent().getExtras();
		// The post is read again here. A missing post leaves mObjectId empty until one of the
		// branches sets it.
		mPost = (Post) bundle.getSerializable("objectForPost");
		language=Locale.getDefault().getLanguage();
		if (mPost != null) {
			mObjectId = mPost.get_id();
		}
		mImageLoader = ImageLoaderOld.getInstance(this);
		// Converts dp to pixels with rounding: 150 at density 2.0 gives (int) 300.5 = 300, and at
		// 1.5 gives (int) 225.5 = 225. The image loader is then limited to square bitmaps of that
		// size.
		galleryImgWidth = (int) (mDensity * galleryImgWidth + 0.5f);
		mImageLoader.setRect(galleryImgWidth, galleryImgWidth);
		mPadding = (int) (1 * mDensity);
		mResultMembers = new ArrayList<Member>();

		// The post header is shown and the single-task block hidden by default; only the def
		// branch reverses this.
		top_root_layout_wall_list_view_item_new.setVisibility(View.VISIBLE);
		task_layout_middle.setVisibility(View.GONE);

		switch (mType) {
		case work:
			this.initDataForWork();
			// Work, task and text posts request comments at once, because mObjectId already holds
			// the post id from the lines above.
			getComment("work");
			break;
		case task:
			this.initDataForTasks();
			getComment("task");
			break;
		case text:
			this.initDataForText();
			getComment("text");
			break;
		case def:
			top_root_layout_wall_list_view_item_new.setVisibility(View.GONE);
			gap_third_task_manage_img.setVisibility(View.GONE);
			task_layout_middle.setVisibility(View.VISIBLE);
			// A plain task is loaded by the id in the extras. Until the reply arrives, mTaskInfo
			// is an empty Task and no comments are requested, because getComment needs the fetched
			// id in mObjectId.
			mTaskId = bundle.getString("task_1d");
			mTextTasklist.setText(bundle.getString("task_t1tle"));
			mTaskInfo = new Task();
			NetApi.getByClassAndId(Task.class, mTaskId, null,
					new AsyncResultHandler() {

						@Override
						public void onSuccess(String content) {
							mTaskInfo = JsonUtil.jsonToObj(content, Task.class);
							if (mTaskInfo != null) {
								// The box is ticked only for a task that is not deleted and is
								// done.
								if (!mTaskInfo.isDeleted()
										&& mTaskInfo.isDone()) {
									mCheckBox.setChecked(true);
								}
								mTextContent.setText(mTaskInfo.getContent());
								mTextDueDate
										.setText(DateUtil.formatDate(mTaskInfo
												.getDueDate()));
								// mObjectId is set before getComment so the comments are bound to
								// this task's id.
								mObjectId = mTaskInfo.get_id();
								getInvolveMembers(mTaskInfo
										.getInvolveMembers());

								getComment("task");
								// getExecutor leaves the executor fields unchanged when the id is
								// not known locally.
								getExecutor(mTaskInfo.get_executorId());
							}

						}

					});
			break;
		}

		// The adapter is created after the switch. The comment callbacks started above use
		// mCommentAdapter, so they rely on their replies arriving after initData has returned.
		mActivityList = new ArrayList<Activity>();
		mCommentAdapter = new CommentAdapter(this, mActivityList);
		
		// The footer is added before setAdapter, because older ListView versions only accept
		// footers before an adapter is set.
		LinearLayout comment_foot_item=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.comment_foot_item,null);
		mCommentListView.addFooterView(comment_foot_item);
		mCommentListView.setAdapter(mCommentAdapter);
	}

	private void initDataForText() {
		// Fills the header of a plain-text post from the extras authHeardImgURL, authName and
		// wallPosition. The text goes both into the read-only view and into the editable field
		// that filterClass made visible.
		Bundle bundle = getIntent().getExtras();
		mPost = (Post) bundle.getSerializable("objectForPost");
		String url = bundle.getString("authHeardImgURL");
		String authName = bundle.getString("authName");

		mWallPosition = bundle.getInt("wallPosition");

		MainApp.bitmapUtilsForAvatar.display(avatar_view_new,url);
		sumfile_project_wall_textview.setText(frontSumString
				+ middleSumString[0]);
		post_title_view.setText(authName.trim());
		reachtime_project_wall_textview.setText(DateUtil.biTimeCompare(DateUtil.formatDateWithFullFormat(mPost
				.getUpdated())));
		content_project_wall_textview.setText(mPost.getContent());

		gone_content_project_wall_edit_text.setText(mPost.getContent());

		// From the inbox the local member cache is not used. All members of projectIdFromInbox are
		// fetched, the post's ids are matched against them, and the loading overlay shown by
		// initWidget is hidden (8 is View.GONE).
		if (isRequestDataFromNet) {
			tempMembersId = mPost.getInvolveMembers();
			NetApi.getByClassAndBoundToClass(Member.class,
					projectIdFromInbox, Project.class, null,
					new AsyncResultHandler() {
						@Override
						public void onSuccess(String content) {
							tempMembersFromNet = JsonUtil.jsonToList(content,
									Member.class);
							getInvolveMemberFromNet(tempMembersId);
							gone_loading_task_layout.setVisibility(8);
						}

					});
		} else {
			getInvolveMembers(mPost.getInvolveMembers());
		}

		// The listener reads mMembers only when it is clicked, so it passes on whichever member
		// list was built last.
		gone_layout_add_member_board_task_manage
				.setOnClickListener(new InvolveMemberListener(false, mPost
						.getType(), mPost.get_id()));
	}

	private void initDataForTasks() {
		Bundle bundle = getIntent().getExtras();
		mPost = (Post) bundle.getSerializable("objectForPost");
		bundle.getString("authHeardImgURL");
		String authName = bundle.getString("authName");
		mWallPosition = bundle.getInt("wallPosition");

		// Task posts hide the avatar and the body text. The content is set and later cleared to an
		// empty string, so only the title, author, time, count and task list remain visible.
		content_project_wall_textview.setVisibility(View.GONE);
		mObjectId = mPost.get_id();
		avatar_view_new.setVisibility(View.GONE);
		post_title_view.setText(authName.trim());
		name_project_wall_textview.setText(mPost.getTitle());
		content_project_wall_textview.setText(mPost.getContent());
		reachtime_project_wall_textview.setText(DateUtil.biTimeCompare(DateUtil.formatDateWithFullFormat(mPost
				.getUpdated())));

		// At density 2.0 the author name gets a 4 px top margin and a 10 px right margin, and the
		// time gets a 2 px top margin. These come from (int)(2*2+0.5), (int)(5*2+0.5) and
		// (int)(1*2+0.5).
		RelativeLayout.LayoutParams oauthParams = (RelativeLayout.LayoutParams) post_title_view
				.getLayoutParams();
		RelativeLayout.LayoutParams reachParams = (RelativeLayout.LayoutParams) reachtime_project_wall_textview
				.getLayoutParams();
		oauthParams.setMargins(0, (int) (2 * mDensity + 0.5f),
				(int) (5 * mDensity + 0.5f), 0);
		reachParams.setMargins(0, (int) (1 * mDensity + 0.5f), 0, 0);
		post_title_view.setLayoutParams(oauthParams);
		reachtime_project_wall_textview.setLayoutParams(reachParams);

		// A null task array counts as zero tasks, and the adapter also treats null as an empty
		// list. For example, three tasks give frontSumString + 3 + middleSumString[2].
		mTasks = mPost.getTasks();
		int sum = 0;
		if (mTasks != null) {
			sum = mTasks.length;
		}
		sumfile_project_wall_textview.setText(frontSumString + sum
				+ middleSumString[2]);
		content_project_wall_textview.setText("");

		// From the inbox the post's own member ids are used. Otherwise the members passed by the
		// caller as wallMembers are converted to ids first. An empty or missing list leaves
		// tempIntentArray as it was, which is null on first use, and getInvolveMembers then
		// changes nothing.
		if (mWallPosition == -1) {
			getInvolveMembers(mPost.getInvolveMembers());
		} else {
			intentMembers = (ArrayList<Member>) bundle
					.getSerializable("wallMembers");
			getIntentMembersTOString(intentMembers);
			getInvolveMembers(tempIntentArray);
		}

		gone_layout_add_member_board_task_manage
				.setOnClickListener(new InvolveMemberListener(false, mPost
						.getType(), mPost.get_id()));

		mTasklistAdapter = new TasklistAdapter(this, mTasks);
		tasks_list_post_item_list_view.setAdapter(mTasklistAdapter);
	}

	/**
	 * Copies each member's id into tempIntentArray in list order. A null or empty list leaves the
	 * array untouched rather than clearing it.
	 */
	private void getIntentMembersTOString(ArrayList<Member> members) {
		if (members != null && members.size() > 0) {
			tempIntentArray = new String[members.size()];
			for (int i = 0; i < members.size(); i++) {
				tempIntentArray[i] = members.get(i).get_id();
			}
		}
	}

	private void initDataForWork() {

		// Builds the gallery for a work post: the header text first, then one view per work, sized
		// by the number of works. One work fills the width, two share it, and three or more are
		// fixed squares or half-width tiles.
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("authHeardImgURL");
		String authName = bundle.getString("authName");

		mWorks = new ArrayList<Work>();
		// The post's works are copied into a list so that GalleryItemListener can receive the list
		// together with an index.
		if (mPost != null) {
			for (Work w : mPost.getWorks()) {
				mWorks.add(w);
			}
		}

		mWallPosition = bundle.getInt("wallPosition");

		mObjectId = mPost.get_id();

		MainApp.bitmapUtilsForAvatar.display(avatar_view_new,url);
		// For example, three works give frontSumString + 3 + middleSumString[1].
		sumfile_project_wall_textview.setText(frontSumString + mWorks.size()
				+ middleSumString[1]);
		post_title_view.setText(authName.trim());
		name_project_wall_textview.setText(mPost.getTitle());
		content_project_wall_textview.setText((mPost.getContent()));
		content_project_wall_textview.setVisibility(8);
		reachtime_project_wall_textview.setText(DateUtil.biTimeCompare(DateUtil.formatDateWithFullFormat(mPost
				.getUpdated())));

		// Download URLs of all works, in the same order as mWorks.
		ArrayList<String> arraywork = new ArrayList<String>();

		LinearLayout templinear;
		ImageView image;
		TextView txt;
		LinearLayout.LayoutParams txtLayoutParams;
		LinearLayout.LayoutParams tempLayoutParams;
		LinearLayout.LayoutParams rootLayoutParams;
		String tempurl = "";

		// Same network path as in initDataForText, but a failure is logged and its response text
		// is shown as a toast.
		if (isRequestDataFromNet) {
			tempMembersId = mPost.getInvolveMembers();
			NetApi.getByClassAndBoundToClass(Member.class,
					projectIdFromInbox, Project.class, null,
					new AsyncResultHandler() {
						@Override
						public void onSuccess(String content) {
							tempMembersFromNet = JsonUtil.jsonToList(content,
									Member.class);
							getInvolveMemberFromNet(tempMembersId);
							gone_loading_task_layout.setVisibility(8);
						}

						@Override
						public void onFailure(Throwable error, String content) {
							LogUtils.e(content, error);
							AndroidUtil.showToast(MainApp.context, content);
							
						}
						
					});
		} else {
			getInvolveMembers(mPost.getInvolveMembers());
		}

		int sum = 0;
		if (mWorks != null) {
			sum = mWorks.size();
		}

		// The add-member row gets its listener only when the post has at least one work.
		if (sum != 0) {
			gone_layout_add_member_board_task_manage
					.setOnClickListener(new InvolveMemberListener(false, mPost
							.getType(), mPost.get_id()));
			for (int i = 0; i < sum; i++) {
				arraywork.add(mWorks.get(i).getDownloadUrl());
			}
		}

		// A single work spans the window minus both side margins and is galleryImgWidth tall: at
		// density 2.0 on a 1080 px screen that is 1080 − 2 × 28 = 1024 px wide and 300 px tall.
		if (sum == 1) {

			String imgType = mWorks.get(0).getFileType().toLowerCase();

			try {
				// throws for file types that are not images
				ImageType imgSignal = Enum
						.valueOf(ImageType.class, imgType);
				imgSignal.ordinal();

				// The placeholder colour shows until mImageLoader fills the view from the
				// thumbnail URL. CENTER_CROP fills the box without distorting the image.
				image = new ImageView(this);
				image.setImageResource(mColorSelect.get("wall_img_bg"));
				image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
				images_project_wall_layout.addView(image);

				rootLayoutParams = (LinearLayout.LayoutParams) image
						.getLayoutParams();
				rootLayoutParams.width = windowWidth - marginViewWidth * 2;
				rootLayoutParams.height = galleryImgWidth;
				rootLayoutParams.setMargins(0, 0, 0, 0);

				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(rootLayoutParams);
				tempurl = mWorks.get(0).getThumbnail();

				mImageLoader.addTask(tempurl, image);

				// Tapping the image opens the gallery at this work's index, which is 0 for the
				// only work.
				int index = 0;
				image.setOnClickListener(new GalleryItemListener(arraywork,
						tempurl, mWorks, index));

			} catch (Exception e) {

				// A non-image file gets a vertical tile holding a type icon from
				// CollectionActivity.displayFileByType and the file name, or an empty string when
				// the name is null. Tapping the tile opens that single work.
				templinear = new LinearLayout(this);
				templinear.setOrientation(LinearLayout.VERTICAL);
				templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
				images_project_wall_layout.addView(templinear);

				tempLayoutParams = (LinearLayout.LayoutParams) templinear
						.getLayoutParams();
				tempLayoutParams.width = windowWidth - marginViewWidth * 2;
				tempLayoutParams.height = galleryImgWidth;
				tempLayoutParams.gravity = Gravity.CENTER;
				templinear.setLayoutParams(tempLayoutParams);

				image = new ImageView(this);
				image.setImageResource(mColorSelect.get("wall_img_bg"));

				txt = new TextView(this);
				txt.setSingleLine(true);
				txt.setText(mWorks.get(0).getFileName() != null ? mWorks.get(0)
						.getFileName() : "");
				txt.setTextColor(getResources().getColor(R.color.color_black));

				templinear.addView(image);
				templinear.addView(txt);

				rootLayoutParams = (LinearLayout.LayoutParams) image
						.getLayoutParams();
				rootLayoutParams.width = galleryFileWidth;
				rootLayoutParams.height = galleryFileWidth;
				rootLayoutParams.gravity = Gravity.CENTER;
				// The top margin pushes the icon down so that the icon, the gap and the text sit
				// near the middle of the tile: at density 2.0, (300 − 72 − 30 − 20) / 2 = 89 px.
				rootLayoutParams.setMargins(0, (galleryImgWidth
						- galleryFileWidth - layoutSpace - generalGap) / 2, 0,
						0);

				image.setLayoutParams(rootLayoutParams);

				CollectionActivity.displayFileByType(this, imgType, image);

				txtLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				txtLayoutParams.gravity = Gravity.CENTER;
				txtLayoutParams.setMargins(0, generalGap, 0, 0);
				txt.setLayoutParams(txtLayoutParams);

				templinear.setOnClickListener(new GalleryItemListener(mWorks
						.get(0)));
			}
		} else if (sum == 2) {
			// Two works each take half the window minus one side margin, for example 1080 / 2 − 28
			// = 512 px at density 2.0, followed by imgRightSpace unscaled pixels.
			for (int i = 0; i < sum; i++) {

				String imgType = mWorks.get(i).getFileType().toLowerCase();

				try {
					ImageType imgSignal = Enum
							.valueOf(ImageType.class, imgType);
					imgSignal.ordinal();

					image = new ImageView(this);
					image.setImageResource(mColorSelect.get("wall_img_bg"));
					image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
					images_project_wall_layout.addView(image);

					rootLayoutParams = (LinearLayout.LayoutParams) image
							.getLayoutParams();
					rootLayoutParams.width = windowWidth / 2 - marginViewWidth;
					rootLayoutParams.height = galleryImgWidth;
					rootLayoutParams.setMargins(0, 0, imgRightSpace, 0);

					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(rootLayoutParams);

					tempurl = mWorks.get(i).getThumbnail();
					mImageLoader.addTask(tempurl, image);
					image.setOnClickListener(new GalleryItemListener(arraywork,
							tempurl, mWorks, i));

				} catch (Exception e) {
					templinear = new LinearLayout(this);
					templinear.setOrientation(LinearLayout.VERTICAL);
					templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
					images_project_wall_layout.addView(templinear);

					tempLayoutParams = (LinearLayout.LayoutParams) templinear
							.getLayoutParams();
					tempLayoutParams.width = windowWidth / 2 - marginViewWidth;
					tempLayoutParams.height = galleryImgWidth;
					tempLayoutParams.setMargins(0, 0, imgRightSpace, 0);
					tempLayoutParams.gravity = Gravity.CENTER;
					templinear.setLayoutParams(tempLayoutParams);

					image = new ImageView(this);
					image.setImageResource(mColorSelect.get("wall_img_bg"));

					txt = new TextView(this);
					txt.setSingleLine(true);
					txt.setText(mWorks.get(i).getFileName() != null ? mWorks
							.get(i).getFileName() : "");
					txt.setTextColor(getResources().getColor(R.color.color_black));

					templinear.addView(image);
					templinear.addView(txt);

					rootLayoutParams = (LinearLayout.LayoutParams) image
							.getLayoutParams();
					rootLayoutParams.width = galleryFileWidth;
					rootLayoutParams.height = galleryFileWidth;
					rootLayoutParams.gravity = Gravity.CENTER;
					rootLayoutParams.setMargins(0, (galleryImgWidth
							- galleryFileWidth - layoutSpace - generalGap) / 2,
							0, 0);
					// CENTER_INSIDE keeps the whole type icon visible inside its square.
					image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image.setLayoutParams(rootLayoutParams);

					CollectionActivity.displayFileByType(this, imgType, image);

					txtLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					txtLayoutParams.gravity = Gravity.CENTER;
					txtLayoutParams.setMargins(0, generalGap, 0, 0);
					txt.setLayoutParams(txtLayoutParams);

					templinear.setOnClickListener(new GalleryItemListener(
							mWorks.get(i)));
				}
			}
		} else {
			// Three or more works land here, and so do zero works, for which the loop adds
			// nothing. Images are galleryImgWidth squares. File tiles are (windowWidth − 2 ×
			// layoutSpace) / 2 wide, for example (1080 − 60) / 2 = 510 px.
			for (int i = 0; i < sum; i++) {

				String imgType = mWorks.get(i).getFileType().toLowerCase();

				try {
					ImageType imgSignal = Enum
							.valueOf(ImageType.class, imgType);
					imgSignal.ordinal();

					image = new ImageView(this);
					image.setImageResource(mColorSelect.get("wall_img_bg"));
					image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
					images_project_wall_layout.addView(image);

					rootLayoutParams = (LinearLayout.LayoutParams) image
							.getLayoutParams();
					rootLayoutParams.width = galleryImgWidth;
					rootLayoutParams.height = galleryImgWidth;
					rootLayoutParams.setMargins(0, 0, imgRightSpace, 0);

					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(rootLayoutParams);
					tempurl = mWorks.get(i).getThumbnail();
					mImageLoader.addTask(tempurl, image);

					image.setOnClickListener(new GalleryItemListener(arraywork,
							tempurl, mWorks, i));

				} catch (Exception e) {
					templinear = new LinearLayout(this);
					templinear.setOrientation(LinearLayout.VERTICAL);
					templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
					images_project_wall_layout.addView(templinear);

					tempLayoutParams = (LinearLayout.LayoutParams) templinear
							.getLayoutParams();
					tempLayoutParams.width = (windowWidth - layoutSpace * 2) / 2;
					tempLayoutParams.height = galleryImgWidth;
					tempLayoutParams.setMargins(0, 0, imgRightSpace, 0);
					tempLayoutParams.gravity = Gravity.CENTER;
					templinear.setLayoutParams(tempLayoutParams);

					image = new ImageView(this);
					image.setImageResource(mColorSelect.get("wall_img_bg"));

					txt = new TextView(this);
					txt.setSingleLine(true);
					txt.setText(mWorks.get(i).getFileName() != null ? mWorks
							.get(i).getFileName() : "");
					txt.setTextColor(getResources().getColor(R.color.color_black));

					templinear.addView(image);
					templinear.addView(txt);

					rootLayoutParams = (LinearLayout.LayoutParams) image
							.getLayoutParams();
					rootLayoutParams.width = galleryFileWidth;
					rootLayoutParams.height = galleryFileWidth;
					rootLayoutParams.gravity = Gravity.CENTER;
					rootLayoutParams.setMargins(0, (galleryImgWidth
							- galleryFileWidth - layoutSpace - generalGap) / 2,
							0, 0);

					image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image.setLayoutParams(rootLayoutParams);

					CollectionActivity.displayFileByType(this, imgType, image);

					txtLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					txtLayoutParams.gravity = Gravity.CENTER;
					txtLayoutParams.setMargins(0, generalGap, 0, 0);
					txt.setLayoutParams(txtLayoutParams);

					templinear.setOnClickListener(new GalleryItemListener(
							mWorks.get(i)));
				}
			}
		}
	}

	/**
	 * Reads the post type from the intent into mOperateType, then binds and shows only the view
	 * groups that type uses. The four single-task rows start hidden and only def shows them again,
	 * so views bound in other branches stay null for that type.
	 */
	private void filterClass() {
		checkbox_board_task_manages = (RelativeLayout) findViewById(R.id.checkbox_board_task_manages);
		executor_board_task_manage = (RelativeLayout) findViewById(R.id.single_executor_board_task_manage);
		due_date_layout_board_task_manage = (RelativeLayout) findViewById(R.id.single_due_date_layout_board_task_manage);
		tasklist_layout_board_task_manage = (RelativeLayout) findViewById(R.id.single_tasklist_layout_board_task_manage);
		gap_third_task_manage_img = (ImageView) findViewById(R.id.gap_third_task_manage_img);
		avatar_view_new = (ImageView) findViewById(R.id.avatar_view_new);
		post_title_view = (TextView) findViewById(R.id.post_title_view);
		sumfile_project_wall_textview = (TextView) findViewById(R.id.sumfile_project_wall_textview);
		name_project_wall_textview = (TextView) findViewById(R.id.name_project_wall_textview);
		reachtime_project_wall_textview = (TextView) findViewById(R.id.reachtime_project_wall_textview);

		checkbox_board_task_manages.setVisibility(View.GONE);
		executor_board_task_manage.setVisibility(View.GONE);
		due_date_layout_board_task_manage.setVisibility(View.GONE);
		tasklist_layout_board_task_manage.setVisibility(View.GONE);
		// Missing extras or a null post end in the catch and fall back to def, and a null or empty
		// type also becomes def.
		try {
			
			mPost = (Post) getIntent().getExtras().getSerializable(
					"objectForPost");
			mOperateType = mPost.getType();
			
			if (mOperateType == null || mOperateType.equals("")) {
				mOperateType = "def";
			}
		} catch (Exception e) {

			mOperateType = "def";
		}

		Signal signal = Enum.valueOf(Signal.class, mOperateType);
		switch (signal) {
		case work:

			content_project_wall_textview = (TextView) findViewById(R.id.content_project_wall_textview);
			images_project_wall_layout = (LinearLayout) findViewById(R.id.images_project_wall_layout);

			content_project_wall_textview.setVisibility(View.VISIBLE);
			// images_project_wall_gallery is bound in initWidget before this method runs; moving
			// that lookup after filterClass would leave it null here.
			images_project_wall_gallery.setVisibility(View.VISIBLE);
			break;
		case task:

			content_project_wall_textview = (TextView) findViewById(R.id.content_project_wall_textview);
			tasks_list_post_item_list_view = (ListView) findViewById(R.id.tasks_list_post_item_list_view);
			content_project_wall_textview.setVisibility(View.VISIBLE);
			tasks_list_post_item_list_view.setVisibility(View.VISIBLE);

			break;
		case text:

			content_project_wall_textview = (TextView) findViewById(R.id.content_project_wall_textview);
			content_project_wall_textview.setVisibility(View.INVISIBLE);
			gone_content_project_wall_edit_text = (EditText) findViewById(R.id.gone_content_project_wall_edit_text);
			gone_content_project_wall_edit_text.setVisibility(View.VISIBLE);
			break;
		case def:

			checkbox_board_task_manages.setVisibility(View.VISIBLE);
			executor_board_task_manage.setVisibility(View.VISIBLE);
			due_date_layout_board_task_manage.setVisibility(View.VISIBLE);
			tasklist_layout_board_task_manage.setVisibility(View.VISIBLE);

			mCheckBox = (CheckBox) findViewById(R.id.single_task_check_box);
			// task_content is bound as an EditText but kept in a TextView field; only setText is
			// used on it.
			mTextContent = (EditText) findViewById(R.id.task_content);
			mImgExecutor = (ImageView) findViewById(R.id.task_img_executor);
			mTextExecutor = (TextView) findViewById(R.id.task_executor);
			mTextDueDate = (TextView) findViewById(R.id.task_due_date);
			mTextTasklist = (TextView) findViewById(R.id.task_tasklist);

			break;
		}

	}

	/**
	 * Works like getInvolveMembers, but resolves ids against tempMembersFromNet instead of
	 * MemberManager. Ids with no match are skipped. A null id array leaves mMembers and the
	 * avatars unchanged.
	 */
	private void getInvolveMemberFromNet(String[] mInvolveTransmission) {

		if (mInvolveTransmission != null) {
			mMembers = null;
			mMembers = new ArrayList<Member>();
			for (int i = 0; i < mInvolveTransmission.length; i++) {

				Member m = getMemberById(mInvolveTransmission[i],
						tempMembersFromNet);
				if (m != null) {

					mMembers.add(m);
				}
			}
			// With two matches, slots 0 and 1 show avatars and slots 2 and 3 are hidden. A fifth
			// match or later is kept in mMembers but gets no slot.
			for (int i = 0; i < mImageViews.length; i++) {
				if (i < mMembers.size()) {

					AndroidUtil.setAvatar(this, mMembers.get(i).getAvatarUrl(),
							mImageViews[i]);
					mImageViews[i].setVisibility(View.VISIBLE);
				} else {
					mImageViews[i].setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Linear search by id that returns the first match. It returns null when the list is null,
	 * empty or has no member with that id.
	 */
	private Member getMemberById(String id, ArrayList<Member> tempMembersFromNet) {

		if (tempMembersFromNet != null && tempMembersFromNet.size() > 0) {
			for (Member m : tempMembersFromNet) {
				if (m.get_id().equals(id)) {

					return m;
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// The send button is registered in initWidget. The back case finishes without calling
		// done(), so no result is set on that path.
		switch (v.getId()) {
		case R.id.gone_layout_task_btn_send:
			sendComment();
			break;
		case R.id.inbox_top_bar_back:
			finish();
			break;
		}
	}

	/**
	 * Click handler for the add-member row. It keeps the admin flag, post type and post id, and
	 * reads mMembers only at click time.
	 */
	private class InvolveMemberListener implements View.OnClickListener {

		boolean isAdmin;
		String type, id;

		public InvolveMemberListener(boolean isAdmin, String type, String id) {
			this.isAdmin = isAdmin;
			this.type = type;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			involveMembers(mMembers, isAdmin, type, id);
		}
	}

	/**
	 * Opens MemberAdd with the current members, the post's type and id, position -2 and the inbox
	 * flag and project id, using request code 10003. The picked members come back through
	 * onActivityResult, which accepts result code 10224 from any request.
	 */
	private void involveMembers(ArrayList<Member> members, boolean isAdmin,
			String type, String id) {
		Intent intentToComm = new Intent(TaskActivity.this, MemberAdd.class);
		intentToComm.putExtra("AddMembers", members);
		intentToComm.putExtra("AddMembersIsAdmin", isAdmin);
		intentToComm.putExtra("AddMembersPutId", id);
		intentToComm.putExtra("AddMembersPutType", type);
		intentToComm.putExtra("AddMembersPosition", -2);
		intentToComm.putExtra("isRequestDataFromNet", isRequestDataFromNet);
		intentToComm.putExtra("projectIdFromInbox", projectIdFromInbox);

		startActivityForResult(intentToComm, 10003);
	}

	/**
	 * The popup manager is created on first use and reused afterwards.
	 */
	private void showPopupMenu() {
		if (mPopupManage == null) {
			mPopupManage = new PopupWindowManage(this);
		}

		mPopupManage.showPopupAsDropDown(mBtnEdit, mEditPopupList,
				new PopupWindowManage.PopupSelectCallback() {
					@Override
					public void selectItem(int position) {
						popupEdit(position);
					}
				});
	}

	/**
	 * Only logs the chosen position.
	 */
	private void popupEdit(int position) {
		Log.i("kyo", "position:  " + position);
		
	}

	/**
	 * Resolves each id through MemberManager into a fresh mMembers and drops unknown ids, then
	 * shows avatars for the first four members and hides the remaining slots. A null array leaves
	 * mMembers and the avatars as they were; an empty array clears mMembers and hides all four
	 * slots.
	 */
	private void getInvolveMembers(String[] mInvolveTransmission) {
		
		if (mInvolveTransmission != null) {
			mMembers = new ArrayList<Member>();
			
			for (int i = 0, length = mInvolveTransmission.length; i < length; i++) {
				
				Member m = MemberManager.getMemberById(mInvolveTransmission[i]);
				
				
				if (m != null) {
					mMembers.add(m);
				}
			}

			for (int i = 0; i < mImageViews.length; i++) {
				if (i < mMembers.size()) {

					Log.d("taskact", "involve id " + mMembers.get(i).get_id());

					AndroidUtil.setAvatar(this, mMembers.get(i).getAvatarUrl(),
							mImageViews[i]);
					mImageViews[i].setVisibility(View.VISIBLE);
				} else {
					mImageViews[i].setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows the executor's avatar and name when MemberManager knows the id; otherwise the fields
	 * keep their layout defaults.
	 */
	private void getExecutor(String executorId) {
		Member m = MemberManager.getMemberById(executorId);
		if (m == null) {
			return;
		}
		MainApp.bitmapUtilsForAvatar.display(mImgExecutor,m.getAvatarUrl());
		mTextExecutor.setText(m.getName());
	}

	/**
	 * Fetches the activities bound to mObjectId with the given type and the device language, sorts
	 * them oldest first by creation time, and hands them to mCommentAdapter.
	 */
	private void getComment(String type) {
		RequestParams params = new RequestParams();
		params.put("_boundToObjectId", mObjectId);
		params.put("boundToObjectType", type);
		params.put("lang", language);
		NetApi.getByClass(com.lanvaza.model.Activity.class, params,
				new AsyncResultHandler() {
					@Override
					public void onSuccess(String content) {
						List<com.lanvaza.model.Activity> activities = JsonUtil
								.jsonToList(content,
										com.lanvaza.model.Activity.class);

						Collections.sort(activities,
								new Comparator<com.lanvaza.model.Activity>() {

									@Override
									public int compare(
											com.lanvaza.model.Activity com1,
											com.lanvaza.model.Activity com2) {
										// A null entry compares as equal to anything, so the sort
										// never dereferences it.
										if ((com1 == null) || (com2 == null)) {
											return 0;
										} else {
											return com1.getCreated().compareTo(
													com2.getCreated());
										}

									}
								}
								);
						mCommentAdapter.refreshAdapter(activities);

						// After new data arrives, both embedded lists are resized to fit their
						// rows. The task list is bound only for task posts, so it is null-checked.
						if (tasks_list_post_item_list_view != null) {
							AndroidUtil.setListViewHeightBasedOnChildren(
									tasks_list_post_item_list_view, 5);
						}
						AndroidUtil.setListViewHeightBasedOnChildren(
								mCommentListView, 35);
					}
				});
	}

	/**
	 * Posts the typed text as a new activity bound to mObjectId. The type is chosen as the line
	 * below shows. Blank text only shows a hint toast. In both cases the field is cleared and the
	 * keyboard hidden before any reply arrives.
	 */
	private void sendComment() {
		String content = mEditComment.getText().toString();
		if (StringUtils.isNotBlank(content)) {
			LogUtils.d("now time:" + new Date() + "content = " + content);
			RequestParams params = new RequestParams();
			params.put("_boundToObjectId", mObjectId);
			// The bound type is the post type string, or "task" for a plain task.
			params.put("boundToObjectType", mType == Signal.def ? "task" : mOperateType);
			params.put("content", content);
			NetApi.postByClass(com.lanvaza.model.Activity.class, params,
					new AsyncResultHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							com.lanvaza.model.Activity activity = JsonUtil
									.jsonToObj(
											content,
											com.lanvaza.model.Activity.class);

							// Adds the single returned activity to the list already shown.
							mCommentAdapter.refreshAdapter(activity);

							if (tasks_list_post_item_list_view != null) {
								AndroidUtil.setListViewHeightBasedOnChildren(
										tasks_list_post_item_list_view, 5);
								// After resizing, the task list gets a 5 px bottom margin to
								// separate it from the comments.
								RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) tasks_list_post_item_list_view
										.getLayoutParams();
								commentParams.setMargins(0, 0, 0, 5);
								tasks_list_post_item_list_view
										.setLayoutParams(commentParams);
							}
							AndroidUtil.setListViewHeightBasedOnChildren(
									mCommentListView, 35);
						}
					});

		} else {
			AndroidUtil
					.showToast(this, getString(R.string.task_comment_content));
		}
		mEditComment.setText("");
		AndroidUtil.hideSoftInput(this, mEditComment);
	}

	/**
	 * Binds views, converts dp sizes to pixels, builds the colour map and registers listeners. It
	 * calls filterClass only after the gallery, loading and middle views are bound, because
	 * filterClass uses them.
	 */
	private void initWidget() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		// Width of the display in pixels; the gallery sizes in initDataForWork are computed from
		// it.
		windowWidth = point.x;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		mDensity = metric.density;
		// Rounds to the nearest pixel: 14 dp at density 1.5 gives (int) 21.5 = 21.
		marginViewWidth = (int) (marginViewWidth * mDensity + 0.5f);
		generalGap = (int) (generalGap * mDensity + 0.5f);
		galleryFileWidth = (int) (galleryFileWidth * mDensity + 0.5f);
		layoutSpace = (int) (layoutSpace * mDensity + 0.5f);

		mColorSelect = new HashMap<String, Integer>();
		mColorSelect.put("overdue", Color.rgb(0xff, 0x44, 0x44));
		mColorSelect.put("due", Color.rgb(0xff, 0x44, 0x44));
		mColorSelect.put("def", Color.rgb(0xa6, 0xa6, 0xa6));
		mColorSelect.put("wall_img_bg", R.color.wall_img_bg);

		top_root_layout_wall_list_view_item_new = (RelativeLayout) findViewById(R.id.top_root_layout_wall_list_view_item_new);

		gone_layout_add_member_board_task_manage = (RelativeLayout) findViewById(R.id.gone_layout_add_member_project_wall_img);

		comments_project_wall_img = (ImageView) findViewById(R.id.comments_project_wall_img);
		gap_second_layout_work_project_wall = (ImageView) findViewById(R.id.gap_second_layout_work_project_wall);
		images_project_wall_gallery = (MyHorizontalScrollView) findViewById(R.id.images_project_wall_gallery);
		gone_loading_task_layout = (RelativeLayout) findViewById(R.id.progressLoading);
		task_layout_middle = (LinearLayout) findViewById(R.id.task_layout_middle);

		// wallPosition -1 means the screen was opened from the inbox. Members are then fetched for
		// projectIdFromInbox, and the loading overlay is shown; the work and text branches hide it
		// when the member reply arrives.
		int tempInt = getIntent().getExtras().getInt("wallPosition");
		if (tempInt == -1) {
			projectIdFromInbox = getIntent().getExtras().getString(
					"projectIdFromInbox");
			isRequestDataFromNet = true;
			gone_loading_task_layout.setVisibility(View.VISIBLE);
		}

		filterClass();

		mEditComment = (EditText) findViewById(R.id.task_edit);
		mBtnSend = (ImageView) findViewById(R.id.gone_layout_task_btn_send);
		mCommentListView = (ListView) findViewById(R.id.task_comment_listview);
		// Four avatar slots, in display order; the member loaders index this array directly.
		mImageViews = new ImageView[4];
		mImageViews[0] = (ImageView) findViewById(R.id.member_first_project_wall_img);
		mImageViews[1] = (ImageView) findViewById(R.id.member_second_project_wall_img);
		mImageViews[2] = (ImageView) findViewById(R.id.member_thrid_project_wall_img);
		mImageViews[3] = (ImageView) findViewById(R.id.member_four_project_wall_img);

		// Returning false lets the EditText handle the touch as usual after it has been made
		// focusable.
		mEditComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mEditComment.setFocusable(true);
					mEditComment.hasFocus();
					
				}
				return false;
			}
		});

		mEditComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditComment.setFocusable(true);
			}
		});

		// The comment icon moves focus to the input and asks the input method to show the keyboard
		// for it.
		comments_project_wall_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditComment.setSelected(true);
				mEditComment.setFocusable(true);
				mEditComment.hasFocus();
				mEditComment.requestFocus();
				InputMethodManager imm = (InputMethodManager) (TaskActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.showSoftInput(mEditComment, 0);
			}
		});

		mBtnSend.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The home button sets the result through done() before finishing; other items go straight
		// to the base class.
		case android.R.id.home:
			done();
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * For work, task and text posts not opened from the inbox, returns code 10002 with the list
	 * position and mResultMembers. There is no def case, so a single task never sets a result;
	 * mWallPosition stays 0 there because no def helper reads it.
	 */
	private void done() {

		if (mWallPosition != -1) {
			Intent intent = new Intent(TaskActivity.this, PostFragment.class);

			switch (mType) {
			case work:
				intent.putExtra("addMembersPosition", mWallPosition);
				intent.putExtra("AddMembers", mResultMembers);

				setResult(10002, intent);
				break;

			case task:
				intent.putExtra("addMembersPosition", mWallPosition);
				intent.putExtra("AddMembers", mResultMembers);

				setResult(10002, intent);
				break;
			case text:

				intent.putExtra("addMembersPosition", mWallPosition);
				intent.putExtra("AddMembers", mResultMembers);
				setResult(10002, intent);
				break;

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2012 comes from MyItemListener. Result 2013 with TasksIsChange true removes the
		// task at TasksPosition from mTasks and refreshes the list.
		switch (requestCode) {
		case 2012:
			switch (resultCode) {
			case 2013:
				boolean isChange = data.getExtras().getBoolean("TasksIsChange");
				int position = data.getExtras().getInt("TasksPosition");

				if (isChange) {
					mTasks = deleteAt(mTasks, position);
					mTasklistAdapter.setTasks(mTasks);
					mTasklistAdapter.notifyDataSetChanged();
				}
				break;
			}
		}

		// Result 10224 carries the members picked in MemberAdd and is handled for any request
		// code.
		if (resultCode == 10224) {

			if (data != null) {
				Log.d("taskact", "resultCode10224");
				mResultMembers = (ArrayList<Member>) data
						.getSerializableExtra("AddMembers");
				if (mResultMembers != null && mResultMembers.size() > 0) {
					Log.d("taskact", "resultCode10224");

					// Members already built by one of the member loaders, if any, are appended.
					if (mMembers != null) {
						for (Member m : mMembers) {
							mResultMembers.add(m);
						}
					}

					// The merged list is turned into ids and shown again through
					// getInvolveMembers, which rebuilds mMembers from MemberManager. For example,
					// two picked members and three shown ones give a five-id array, and the first
					// four get avatars.
					String[] tempString = new String[mResultMembers.size()];
					for (int i = 0; i < mResultMembers.size(); i++) {
						tempString[i] = mResultMembers.get(i).get_id();
						Log.d("taskact", "" + tempString[i]);
					}
					getInvolveMembers(tempString);
				}
			}
		}
	}

	/**
	 * Returns a new array without the element at index, which must lie in 0 to length − 1. For a
	 * length-4 array and index 1, element 0 is copied first, then elements 2 and 3 move to
	 * positions 1 and 2, giving length 3.
	 */
	public static Task[] deleteAt(Task[] Array, int index) {
		int tempLength = Array.length - 1;
		Task[] Temp = new Task[tempLength];
		System.arraycopy(Array, 0, Temp, 0, index);
		System.arraycopy(Array, index + 1, Temp, index, tempLength - index);
		return Temp;
	}

	/**
	 * The one-argument constructor sets type 0 and opens FileScanActivity for that single work.
	 * The four-argument constructor leaves type at -1 and opens FileGalleryForShowAct with all
	 * works and the tapped index. Both use request code 10001.
	 */
	class GalleryItemListener implements View.OnClickListener {
		Work work = null;
		int type = -1;

		ArrayList<String> workdown;
		String imgurl;
		ArrayList<Work> works;
		int indexArray;
		int length;

		public GalleryItemListener(Work work) {
			type = 0;
			this.work = work;
		}

		public GalleryItemListener(ArrayList<String> workdown, String imgurl,
				ArrayList<Work> works, int indexArray) {

			this.workdown = workdown;
			this.imgurl = imgurl;
			this.works = works;
			this.indexArray = indexArray;

		}

		@Override
		public void onClick(View v) {

			Intent intentToFileGallery = new Intent(TaskActivity.this,
					FileGalleryForShowAct.class);

			if (type == 0) {
				intentToFileGallery = new Intent(TaskActivity.this,
						FileScanActivity.class);
				intentToFileGallery.putExtra("work", work);
				TaskActivity.this.startActivityForResult(intentToFileGallery,
						10001);
			} else {
				intentToFileGallery.putExtra("urlWorks", works);
				intentToFileGallery.putExtra("indexArray", indexArray);
				TaskActivity.this.startActivityForResult(intentToFileGallery,
						10001);

			}

		}

	}

	/**
	 * overdue and due map to the same red, Color.rgb(0xff, 0x44, 0x44); any other string gets
	 * grey, Color.rgb(0xa6, 0xa6, 0xa6).
	 */
	public int getTaskDueColor(String due) {
		if (due.equals("overdue") || due.equals("due")) {
			return mColorSelect.get("overdue");
		}
		return mColorSelect.get("def");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared user menu but hides its edit item.
		getMenuInflater().inflate(R.menu.user_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.user_edit);
		menuItem.setVisible(false);
		return true;
	}

	/**
	 * Opens TaskSingleActivity for one task with request code 2012. It passes the task's list
	 * position so that onActivityResult can remove the right row.
	 */
	private class MyItemListener implements View.OnClickListener {
		String taskId;
		String taskTitle;
		int position;

		public MyItemListener(String id, String title, int position) {
			this.taskId = id;
			this.taskTitle = title;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intentToTask = new Intent(TaskActivity.this,
					TaskSingleActivity.class);
			intentToTask.putExtra("task_1d", taskId);
			intentToTask.putExtra("task_t1tle", taskTitle);
			intentToTask.putExtra("TasksPosition", position);
			TaskActivity.this.startActivityForResult(intentToTask, 2012);
		}

	}

	/**
	 * Adapter over the task array of a task post. setTasks swaps the array, and the caller must
	 * then call notifyDataSetChanged, as onActivityResult does.
	 */
	private class TasklistAdapter extends BaseAdapter {
		Task[] tasks;
		Context context;
		ViewHolder mHolder;

		public TasklistAdapter(Context context, Task[] list) {
			this.context = context;
			this.tasks = list;
		}

		public void setTasks(Task[] tasks) {
			this.tasks = tasks;
		}

		@Override
		public int getCount() {
			// A null array gives zero rows.
			return tasks != null ? tasks.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return tasks[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled: a row is inflated and its views are cached in a ViewHolder tag
			// only when convertView is null.
			if (convertView == null) {
				mHolder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.tasks_item_list_layout, null);

				mHolder.executor = (ImageView) convertView
						.findViewById(R.id.tasklistExecutorAvatar);
				mHolder.textContent = (TextView) convertView
						.findViewById(R.id.content_tasks_item_list_txt);
				mHolder.duetxt = (TextView) convertView
						.findViewById(R.id.name_due_tasks_item_list_txt);

				convertView.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) convertView.getTag();

			}

			if (tasks != null) {
				Task task = tasks[position];
				if (task != null) {
					String id = task.get_executorId();
					String urlImg = "";
					// The avatar is loaded only when the executor is known locally and has a
					// non-empty URL.
					Member member = MemberManager.getMemberById(id);
					if (member != null) {

						urlImg = member.getAvatarUrl();
					}

					if (!urlImg.equals("")) {
						MainApp.bitmapUtilsForAvatar.display(mHolder.executor, urlImg);
					}
					
					TasklistActivity.setDueDate(task, mHolder.duetxt, context);

					// Each bind replaces the row's click listener, so a recycled row opens the
					// task now at this position; the title is passed as an empty string.
					mHolder.textContent.setText(task.getContent());

					// 设置点击事件
					convertView.setOnClickListener(new MyItemListener(task
							.get_id(), "", position));
				}
			}

			return convertView;
		}

		class ViewHolder {

			ImageView executor;
			TextView textContent;
			TextView duetxt;

		}

	}
}

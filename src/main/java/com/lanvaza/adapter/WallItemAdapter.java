/*
 * Binds a list of wall entries (WallItemData) to rows of a list view. Each row shows the creator's
 * name and avatar, the post title, a relative update time and up to four member avatars. It then
 * shows one of three bodies, chosen by the post's type string: a strip of file tiles for work
 * posts, a short task list for task posts, or the text content for text posts. The constructor
 * computes all pixel sizes once from the display density, and every getView call reuses them. The
 * entries live in one shared list that updateData, appendData and cleanData change and that
 * getView reads by position. Per-row click listeners start the file viewer, the gallery, the
 * member-add screen or a SignalPostListener through the fragment's host activity.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haarman.listviewanimations.ArrayAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.bean.Task;
import com.lanvaza.bean.WallItemData;
import com.lanvaza.model.Work;
import com.lanvaza.imageutil.ImageLoaderOld;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.CollectionActivity;
import com.lanvaza.lanvaza.activity.FileGalleryForShowAct;
import com.lanvaza.lanvaza.activity.FileScanActivity;
import com.lanvaza.lanvaza.activity.MemberAdd;
import com.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.view.CircularImage;
import com.lanvaza.lanvaza.view.MyHorizontalScrollView;
import com.lanvaza.lanvaza.view.PullRefreshListView;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Although it extends the listviewanimations ArrayAdapter, the adapter keeps its own list, and
 * getCount and getView read only that list, never the superclass storage.
 */
public class WallItemAdapter extends ArrayAdapter<WallItemData> {
	
	/**
	 * The one list backing every row. The list object is created once in the constructor and never
	 * replaced, so the reference returned by getWallItemsData stays valid across updates.
	 */
	private ArrayList<WallItemData> mWallItemsData;
	Context mContext;
	public ImageLoaderOld mImageLoader;
	private PostFragment mFragment;
	/**
	 * This and the sizes below start as density-independent values. The constructor multiplies
	 * each by the display density and rounds it, so after construction they hold pixels.
	 */
	private int galleryImgWidth=150;//px	
	private int userImgWidth=24;//px
	private int imgRightSpace=5;//px
	private int imgHeightSpace=6;//px
	private int generalGap=10;//px
	private int galleryFileWidth=36;//px
	private int layoutSpace=15;//px
	/**
	 * Only the constructor's density conversion touches this value. No row layout in getView reads
	 * it.
	 */
	private int layoutSpaceSpecial=14;//px
	DisplayMetrics mMetrics;
	AnimationSet animationSet;
	public View view;
	FragmentActivity fragmentAct;
	int windowWidth;
	int windowHeight;
	Date endTime=null;
	/**
	 * Row summaries are assembled from these pieces: prefix + work count + middleSumString[1] for
	 * work posts, prefix + task count + middleSumString[2] for task posts, and prefix +
	 * middleSumString[0] for text posts.
	 */
	String frontSumString="添加了";//分享.。个文件至。。项任务
	String []middleSumString={"分享","个文件至","项任务"};
	/**
	 * Set from outside the adapter. getView compares it with each post's creator id to decide
	 * whether the member-add screen opens in admin mode. While it is null, that comparison is
	 * false.
	 */
	public String userAdminId;   //是否是管理员
	/**
	 * Every new inflation overwrites this field, so it holds the gallery of the most recently
	 * inflated row only, not of any particular position.
	 */
	MyHorizontalScrollView scrollViewByImage;
	//文件枚举类型
	public enum ImageType{jpg,gif,png,bmp,webp};
	//浮层跳转消息绑定枚举
	private enum Signal{work,task,text};
	
	//成员添加请求码
	public final static int REQUEST_CODE_10003=10003;
	/**
	 * Caches the findViewById lookups of one inflated row and is stored as the row's tag, so
	 * recycled rows skip the lookups. The avatar fields are filled by casting the views to
	 * CircularImage.
	 */
	class HolderView {
		ImageView add_member_project_wall_img;//添加新成员
		TextView postTitle;  //发布者
		ListView tasks_list_post_item_list_view;//发布的任务集合显示
		TextView fileNumber;//任务汇总
		LinearLayout images_project_wall_layout;   //图片容器
		ImageView aouth_heard_project_wall_img;//头像
		TextView reachtime_project_wall_textview;//时间
		TextView name_project_wall_textview;//名称
		TextView content_project_wall_textview;//任务概述
		ImageView member_first_project_wall_img; //成员头像
		ImageView member_second_project_wall_img;//成员头像
		ImageView member_thrid_project_wall_img;//成员头像
		ImageView member_four_project_wall_img; //成员头像
		MyHorizontalScrollView images_project_wall_gallery; //图片	
		ImageView gap_first_layout_project_wall;//任务列表占位符
		ImageView gap_second_layout_project_wall;//图片占位符
		RelativeLayout gone_layout_add_member_project_wall_img;//成员头像+添加按钮
		ImageView post_top_bg_item_wall_img;
		RelativeLayout top_root_layout_wall_list_view_item;//第一行父布局
		RelativeLayout plus_members_project_wall_layout;//成员父布局
	}
	/**
	 * Mixes two kinds of value: "overdue", "due" and "def" map to ARGB colours, while
	 * "wall_img_bg" and "board_image_bg" map to resource ids that are passed to setImageResource
	 * or setBackgroundResource.
	 */
	private HashMap<String,Integer> mColorSelect;
	/**
	 * Drawable ids for the checkbox states, keyed by enabled or disabled plus on or off.
	 */
	HashMap<String,Integer>mCheckboxIds;
	
	/**
	 * Recycled rows still hold the file tiles added for their previous post. Clearing the tile
	 * container before rebinding keeps tiles from piling up across posts.
	 */
	private void resetViewHolder(HolderView holder){
		holder.images_project_wall_layout.removeAllViews();
	}
	/**
	 * The fragment must already be attached, because getActivity() is dereferenced at once for the
	 * window size and metrics. The list view argument is not stored.
	 */
	public WallItemAdapter(Context context,PostFragment fragment, PullRefreshListView mPullRefreshListView) {
		mContext=context;
		mWallItemsData=new ArrayList<WallItemData>();
		mImageLoader=ImageLoaderOld.getInstance(context);
		// The loader is a shared instance obtained by context, and restore() is called on it
		// before any row asks it for thumbnails.
		mImageLoader.restore();
		mFragment=fragment;
		mMetrics=new DisplayMetrics();
		animationSet=new AnimationSet(true);
		fragmentAct=mFragment.getActivity();
		Point point = new Point();
		// Stores the full display size in pixels. Tile widths in getView are worked out from
		// windowWidth, for example windowWidth - layoutSpace for a single tile.
		fragmentAct.getWindowManager().getDefaultDisplay().getSize(point);
		windowWidth = point.x;
		windowHeight = point.y;
		endTime=new Date(System.currentTimeMillis());
		mFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		mDensity=mMetrics.density;
		// One density-independent unit in pixels, truncated rather than rounded (density 1.5 gives
		// 1).
		mPadding=(int)(mDensity*1);
		
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 150 becomes
		// 300 and 15 becomes 30. At density 1.5, 15 becomes (int)23.0 = 23.
		galleryImgWidth=(int)(galleryImgWidth*mDensity+0.5f);
		galleryFileWidth=(int)(galleryFileWidth*mDensity+0.5f);
		userImgWidth=(int)(userImgWidth*mDensity+0.5f);
		generalGap=(int)(generalGap*mDensity+0.5f);
		layoutSpace=(int)(layoutSpace*mDensity+0.5f);//px
		imgRightSpace=(int)(imgRightSpace*mDensity+0.5f);//px
		imgHeightSpace=(int)(imgHeightSpace*mDensity+0.5f);//px
		layoutSpaceSpecial=(int)(layoutSpaceSpecial*mDensity+0.5f);//px
		// Passes the square tile size in pixels to the loader. It must come after the density
		// conversion so the loader gets pixels, not the starting values.
		mImageLoader.setRect(galleryImgWidth, galleryImgWidth);

		mColorSelect=new HashMap<String, Integer>();
		// "due" and "overdue" share the same red, which is why getTaskDueColor can treat both
		// alike. Every other due state falls back to the grey under "def".
		mColorSelect.put("overdue", Color.rgb(255, 68, 68));  //加背景
		mColorSelect.put("due", Color.rgb(255, 68, 68));      //加背景
		mColorSelect.put("def", Color.rgb(166, 166, 166));
		// These two entries are resource ids, not colours, so they must never be used where an
		// ARGB int is expected.
		mColorSelect.put("wall_img_bg", R.color.wall_img_bg);
		mColorSelect.put("board_image_bg", R.drawable.board_image_bg);
		
		mCheckboxIds=new HashMap<String, Integer>();
		mCheckboxIds.put("unableOn", R.drawable.check_on_unable_checkbox);
		mCheckboxIds.put("unableOff", R.drawable.check_off_unable_checkbox);
		mCheckboxIds.put("ableOn", R.drawable.check_on_able_checkbox);
		mCheckboxIds.put("ableOff", R.drawable.check_off_able_checkbox);
	}
	
	/**
	 * 清空Item
	 */
	public void cleanData(){
		// Invalidates rather than merely notifying a change, so the list view drops its current
		// rows and rebinds from the now empty list.
		this.mWallItemsData.clear();
		this.notifyDataSetInvalidated();
	}
	
	/**
	 * 获取Item
	 */
	public ArrayList<WallItemData> getWallItemsData(){
		// Returns the live backing list, not a copy. Changes made by the caller affect the rows
		// directly.
		return mWallItemsData;
	}
	
	/**
	 * 更新Item
	 */
	public void updateData(ArrayList<WallItemData> wallItemDataArrayList){
		// Replaces the contents in place and does not notify the adapter. The list view picks up
		// the new rows only after the caller calls notifyDataSetChanged.
		mWallItemsData.clear();
		mWallItemsData.addAll(wallItemDataArrayList);
	}
	
	/**
	 * 追加Item
	 */
	public void appendData(ArrayList<WallItemData> wallItemDataArrayList){
		// Adds to the end without notifying, like updateData. A null argument throws from addAll.
		mWallItemsData.addAll(wallItemDataArrayList);
	}
	
	@Override
	public int getCount() {
		// The row count comes from the adapter's own list, not from the ArrayAdapter superclass.
		return this.mWallItemsData.size();
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list view cannot tell rows apart by id.
		return 0;
	}
	
	/**
	 * Display density captured in the constructor and reused in getView for margins and padding
	 * computed on the fly.
	 */
	float mDensity;
	
	int mPadding;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A null convertView means no recycled row is available, so a new one is inflated without
		// a parent and its holder is built and attached as the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.wall_list_view_item, null);
			holder=new HolderView();
			holder.aouth_heard_project_wall_img=(CircularImage)convertView.findViewById(R.id.avatar_view_new);
			holder.member_first_project_wall_img=(CircularImage)convertView.findViewById(R.id.member_first_project_wall_img);
			holder.member_second_project_wall_img=(CircularImage)convertView.findViewById(R.id.member_second_project_wall_img);
			holder.member_thrid_project_wall_img=(CircularImage)convertView.findViewById(R.id.member_thrid_project_wall_img);
			holder.member_four_project_wall_img =(CircularImage)convertView.findViewById(R.id.member_four_project_wall_img);
			holder.postTitle=(TextView)convertView.findViewById(R.id.post_title_view);
			holder.fileNumber=(TextView)convertView.findViewById(R.id.sumfile_project_wall_textview);
			holder.name_project_wall_textview=(TextView)convertView.findViewById(R.id.name_project_wall_textview);
			holder.reachtime_project_wall_textview=(TextView)convertView.findViewById(R.id.reachtime_project_wall_textview);
			holder.add_member_project_wall_img=(ImageView)convertView.findViewById(R.id.add_member_project_wall_img);
			holder.images_project_wall_gallery=(MyHorizontalScrollView)convertView.findViewById(R.id.images_project_wall_gallery);
			holder.images_project_wall_layout=(LinearLayout)convertView.findViewById(R.id.images_project_wall_layout);
			holder.gone_layout_add_member_project_wall_img=(RelativeLayout)convertView.findViewById(R.id.gone_layout_add_member_project_wall_img);
			holder.tasks_list_post_item_list_view=(ListView)convertView.findViewById(R.id.tasks_list_post_item_list_view);
			holder.post_top_bg_item_wall_img=(ImageView)convertView.findViewById(R.id.post_top_bg_item_wall_img_new);
			holder.top_root_layout_wall_list_view_item=(RelativeLayout)convertView.findViewById(R.id.top_root_layout_wall_list_view_item_new);
			holder.content_project_wall_textview=(TextView)convertView.findViewById(R.id.content_project_wall_textview);
			holder.gap_first_layout_project_wall=(ImageView)convertView.findViewById(R.id.gap_first_layout_project_wall);
			holder.gap_second_layout_project_wall=(ImageView)convertView.findViewById(R.id.gap_second_layout_work_project_wall);
			holder.plus_members_project_wall_layout=(RelativeLayout)convertView.findViewById(R.id.plus_members_project_wall_layout);
			// Records the gallery of the row just inflated. Recycled rows do not update this
			// field.
			scrollViewByImage=holder.images_project_wall_gallery;
			convertView.setTag(holder);
		}else{
			holder =(HolderView)convertView.getTag();
			// Recycled path: reuse the cached views but first remove the dynamic tiles left from
			// the previous binding.
			resetViewHolder(holder);
		}

		// Skips binding for any position outside the list, for example after the list shrank while
		// the view still asks for an older index.
		if (position <=mWallItemsData.size()-1) {
			// A row whose creator is null is returned as it is. If the row was recycled, it keeps
			// the views from its previous post.
			if(mWallItemsData.get(position).getCreator()!=null){
				final Member user=mWallItemsData.get(position).getCreator();
				final Post post=mWallItemsData.get(position).getPost();
				if (user !=null) {
					holder.postTitle.setText(user.getName()==null?"":user.getName().trim());
					MainApp.bitmapUtilsForAvatar.display(holder.aouth_heard_project_wall_img, user.getAvatarUrl());
				}else {
					holder.postTitle.setText("post, not ok");
				}
				holder.post_top_bg_item_wall_img.setBackgroundResource(R.drawable.post_top_bg_item_wall_new);
				holder.top_root_layout_wall_list_view_item.setBackgroundResource(R.drawable.post_top_bg_item_wall_selector);
				holder.plus_members_project_wall_layout.setBackgroundResource(R.drawable.post_bottom_bg_item_wall_selector);
				holder.name_project_wall_textview.setText(post.getTitle()!=null?post.getTitle():"");
				DateUtil.getInstance();
				// Formats the post's updated time in full and then converts it to a relative
				// string. Both steps are done by DateUtil.
				holder.reachtime_project_wall_textview.setText(DateUtil.biTimeCompare(DateUtil.formatDateWithFullFormat(post.getUpdated())));
				holder.content_project_wall_textview.setText(post.getContent());
				// These layout params are set here with default margins and then set again inside
				// each post-type case. The task case uses a zero left margin, while the work and
				// text cases use generalGap.
				RelativeLayout.LayoutParams aouthParams=(RelativeLayout.LayoutParams) holder.postTitle.getLayoutParams();
				aouthParams.setMargins(generalGap, (int)(2*mDensity+0.5f), (int)(6*mDensity+0.5f), 0);
				holder.postTitle.setLayoutParams(aouthParams);
				RelativeLayout.LayoutParams reachtimeParams=(RelativeLayout.LayoutParams) holder.reachtime_project_wall_textview.getLayoutParams();
				reachtimeParams.setMargins(generalGap, (int)(1*mDensity+0.5f), 0, 0);
				holder.reachtime_project_wall_textview.setLayoutParams(reachtimeParams);
				// Vertical padding is computed inline from mDensity: 10 units on top and 7 on the
				// bottom, which at density 2.0 gives 20 and 14 pixels.
				holder.top_root_layout_wall_list_view_item.setPadding(layoutSpace, (int)(10*mDensity+0.5f), layoutSpace, (int)(7*mDensity+0.5f));
				holder.plus_members_project_wall_layout.setPadding(layoutSpace, 0, layoutSpace, 0);
				if(post!=null){
					// The admin flag is fixed when the row is bound: it is true only when the
					// post's creator id equals userAdminId at that moment.
					holder.gone_layout_add_member_project_wall_img.setOnClickListener(new MemberAddListener(post.get_creatorId().equals(userAdminId),
							post.getType(), post.get_id(), position));
				}
				//成员头像
				ArrayList<ImageView> imgs=new ArrayList<ImageView>();
				// The four avatar slots, always in this order. Members beyond the fourth are not
				// shown.
				imgs.add(holder.member_first_project_wall_img);
				imgs.add(holder.member_second_project_wall_img);
				imgs.add(holder.member_thrid_project_wall_img);
				imgs.add(holder.member_four_project_wall_img);
				ArrayList<Member> relatedMember=null;
				try {
					// A null member list throws NullPointerException here, which the handler below
					// turns into a toast. In that case no avatar visibility is changed.
					int size=(int)( mWallItemsData.get(position).getMembers().size());
					if (size>0) {
						relatedMember=new ArrayList<Member>();
						relatedMember=mWallItemsData.get(position).getMembers();
						// With exactly one member, the first slot is filled here and then filled
						// again by the loop below.
						if(relatedMember.size()==1){
							MainApp.bitmapUtilsForAvatar.display(imgs.get(0), relatedMember.get(0).getAvatarUrl());
							imgs.get(0).setVisibility(View.VISIBLE);
						}
						// Slot i is used when i+1 <= size. For size 2, slots 0 and 1 load avatars
						// for members with a non-empty id, and slots 2 and 3 are hidden.
						for(int i=0;i<imgs.size();i++){
							if (i+1<=size) {
								if (relatedMember.get(i)!=null&&!relatedMember.get(i).get_id().equals("")) {
									MainApp.bitmapUtilsForAvatar.display(imgs.get(i), relatedMember.get(i).getAvatarUrl());
									imgs.get(i).setVisibility(View.VISIBLE);
								}
							}else {
								imgs.get(i).setVisibility(View.GONE);
							}  
						}
					}else {
						for(int i=0;i<imgs.size();i++){
							imgs.get(i).setVisibility(View.GONE);
						}
					}
				} catch (NullPointerException e) {
					// Reached when the entry's member list, or a member's id, is null.
					Toast.makeText(mContext,"members is null !please loading the project again", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e) {
					// Any other failure while filling avatars is logged, and binding goes on with
					// the post body.
					LogUtils.e(e.getMessage(),e);
				}
				//浮层渲染
				Signal signal=Enum.valueOf(Signal.class, post.getType());
				// Download URLs of the work files, collected below and handed to each image tile's
				// listener.
				ArrayList<String> arraywork = new ArrayList<String>();
				switch(signal){
				case work://图片    文件
					if(post!=null){
						// The work count comes from the entry's work groups. A null list counts as
						// zero.
						ArrayList<Work> works=mWallItemsData.get(position).getWorkGroups();
						int sum=0;						
						if(works!=null){
							sum=works.size();
						}
						//渲染浮层分布元素
						holder.tasks_list_post_item_list_view.setVisibility(View.GONE);
						holder.gap_first_layout_project_wall.setVisibility(View.GONE);  
						holder.content_project_wall_textview.setVisibility(View.GONE);
						holder.aouth_heard_project_wall_img.setVisibility(View.VISIBLE);
						holder.name_project_wall_textview.setVisibility(View.VISIBLE);
						aouthParams.setMargins(generalGap, (int)(2*mDensity+0.5f), (int)(6*mDensity+0.5f), 0);
						reachtimeParams.setMargins(generalGap, (int)(1*mDensity+0.5f), 0, 0);
						holder.reachtime_project_wall_textview.setLayoutParams(reachtimeParams);
						holder.postTitle.setLayoutParams(aouthParams);
						// For example, three works give frontSumString + "3" + middleSumString[1].
						holder.fileNumber.setText(frontSumString+sum+middleSumString[1]);
						//渲染浮层资源个数
						if(sum==0){
							// With no works, the gallery and its gap are hidden so a recycled row
							// does not keep an earlier post's strip.
							holder.images_project_wall_gallery.setVisibility(View.GONE);
							holder.gap_second_layout_project_wall.setVisibility(View.GONE);
							// Clears any post listener left on a recycled row, so tapping an empty
							// work post does nothing.
							convertView.setOnClickListener(null);
						}
						if(sum!=0){
							// The three layers share one background drawable so they read as one
							// block.
							holder.gap_first_layout_project_wall.setBackgroundResource(R.drawable.post_tasks_bg_item_wall_selector);
							holder.gap_second_layout_project_wall.setBackgroundResource(R.drawable.post_tasks_bg_item_wall_selector);
							holder.images_project_wall_gallery.setBackgroundResource(R.drawable.post_tasks_bg_item_wall_selector);
							holder.images_project_wall_gallery.setPadding(15, 0, 15, 0);
							holder.images_project_wall_gallery.setVisibility(View.VISIBLE);
							holder.gap_second_layout_project_wall.setVisibility(View.VISIBLE);
							RelativeLayout.LayoutParams relativeParams=(RelativeLayout.LayoutParams)
									holder.gap_second_layout_project_wall.getLayoutParams();
							// The gap view under the strip is two pixels taller than a tile, so
							// the tiles fit inside it.
							relativeParams.height=galleryImgWidth+2;
							holder.gap_second_layout_project_wall.setLayoutParams(relativeParams);
							//收集文件下载地址
							for (int i = 0; i < sum; i++) {
								// Works with a null id or a null download URL are left out, so
								// arraywork can be shorter than works and its indexes need not
								// match.
								if (works.get(i).get_id()!=null&&works.get(i).getDownloadUrl()!=null) {
									arraywork.add(works.get(i).getDownloadUrl());
								}						
							}
							// One work fills almost the whole width, two split it in half, and
							// three or more become fixed squares in the horizontal scroll view.
							if(sum==1){//加入支持文档类型展示
								String imgType=works.get(0).getFileType().toLowerCase();
								try {
									// The file type is lower-cased and then matched against
									// ImageType. Every case falls through to default, so any
									// listed type draws an image tile. An unlisted type makes
									// valueOf throw, and the catch below draws a document tile
									// instead.
									ImageType imgSignal=Enum.valueOf(ImageType.class, imgType);
									switch (imgSignal) {
									case bmp:
									case gif:
									case jpg:
									case png:
									case webp:
									default:
										ImageView image=new ImageView(mContext);
										image.setImageResource(mColorSelect.get("wall_img_bg"));
										image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
										holder.images_project_wall_layout.addView(image);
										LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams)image.getLayoutParams();
										// Works out to windowWidth - layoutSpace. At 1080 pixels
										// wide with layoutSpace 30, the tile is 1050 by
										// galleryImgWidth.
										rootLayoutParams.width=windowWidth-layoutSpace*2+layoutSpace;
										rootLayoutParams.height=galleryImgWidth;
										rootLayoutParams.setMargins(0, 0, 0, 0);
										image.setScaleType(ImageView.ScaleType.CENTER_CROP);
										image.setLayoutParams(rootLayoutParams);
										String tempurl=works.get(0).getThumbnail();
										// The thumbnail loads asynchronously into this tile. The
										// row position is passed along with the URL.
										mImageLoader.addTask(tempurl, image, position);
										// Opens the gallery at index 0 of works, with the member
										// list and the post id as the bound data.
										image.setOnClickListener(
												new GalleryItemListener(arraywork, tempurl, works, 0, relatedMember, position, "work", post.get_id()));
										break;
									}									
								} catch (Exception e) {
									//更多的诸如文档类型展示
									final LinearLayout templinear=new LinearLayout(mContext);
									// Fallback document tile: a vertical box with a type icon
									// above the file name, used whenever the type is not an
									// ImageType name.
									templinear.setOrientation(LinearLayout.VERTICAL);
									templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
									holder.images_project_wall_layout.addView(templinear);
									LinearLayout.LayoutParams tempLayoutParams=(LinearLayout.LayoutParams)templinear.getLayoutParams();
									tempLayoutParams.width=windowWidth-layoutSpace*2+layoutSpace;
									tempLayoutParams.height=galleryImgWidth;
									tempLayoutParams.gravity=Gravity.CENTER;
									templinear.setLayoutParams(tempLayoutParams);
									//构造显示文件类型图片
									ImageView image=new ImageView(mContext);
									image.setImageResource(mColorSelect.get("wall_img_bg"));
									//构造显示文件名字
									final TextView txt=new TextView(mContext);
									txt.setSingleLine(true);
									txt.setText(works.get(0).getFileName()!=null?works.get(0).getFileName():"");
									txt.setTextColor(mContext.getResources().getColor(R.color.color_black));	
									templinear.addView(image);
									templinear.addView(txt);
									
									LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams) image.getLayoutParams();
									rootLayoutParams.width=galleryFileWidth;
									rootLayoutParams.height=galleryFileWidth;
									rootLayoutParams.gravity=Gravity.CENTER;
									// Roughly centres the icon and name in the tile. At density
									// 2.0: (300 - 72 - 30 - 20) / 2 = 89 pixels of top margin.
									rootLayoutParams.setMargins(0, (galleryImgWidth-galleryFileWidth-layoutSpace-generalGap)/2, 0, 0);
									image.setLayoutParams(rootLayoutParams);
									// The icon is chosen by CollectionActivity from the
									// lower-cased type string.
									CollectionActivity.displayFileByType(mContext, imgType, image);
									
									LinearLayout.LayoutParams txtLayoutParams=new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
									txtLayoutParams.gravity=Gravity.CENTER;
									txtLayoutParams.setMargins(0, generalGap, 0, 0);
									txt.setLayoutParams(txtLayoutParams);
									// Document tiles use the single-work listener, which opens the
									// file scanner for this work instead of the gallery.
									templinear.setOnClickListener(new GalleryItemListener(works.get(0)));
								}
							}else if(sum==2){
								// Two works: each tile is half of the width inside the outer
								// spacing, with imgRightSpace after it.
								for (int i = 0; i < sum; i++) {							
									String imgType=works.get(i).getFileType().toLowerCase();
									try {
										ImageType imgSignal=Enum.valueOf(ImageType.class, imgType);
										switch (imgSignal) {
										case bmp:
										case gif:
										case jpg:
										case png:
										case webp:
											
										default:
											
											ImageView image=new ImageView(mContext);
											image.setImageResource(mColorSelect.get("wall_img_bg"));
											image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
											holder.images_project_wall_layout.addView(image);
											LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams)image.getLayoutParams();
											// For example (1080 - 60) / 2 = 510 pixels at density
											// 2.0 on a 1080-pixel screen.
											rootLayoutParams.width=(windowWidth-layoutSpace*2)/2;
											rootLayoutParams.height=galleryImgWidth;
											rootLayoutParams.setMargins(0, 0, imgRightSpace, 0);
											image.setScaleType(ImageView.ScaleType.CENTER_CROP);
											image.setLayoutParams(rootLayoutParams);
											String tempurl=works.get(i).getThumbnail();
											mImageLoader.addTask(tempurl, image, position);
											image.setOnClickListener(new GalleryItemListener(arraywork, tempurl, works, i, relatedMember, position,
													"work", post.get_id()));
											break;
										}									
									} catch (Exception e) {
										//更多的诸如文档类型展示
										final LinearLayout templinear=new LinearLayout(mContext);
										templinear.setOrientation(LinearLayout.VERTICAL);
										templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
										holder.images_project_wall_layout.addView(templinear);
										LinearLayout.LayoutParams tempLayoutParams=(LinearLayout.LayoutParams)templinear.getLayoutParams();
										// Document tiles match the half width of image tiles, so
										// mixed pairs line up.
										tempLayoutParams.width=(windowWidth-layoutSpace*2)/2;
										tempLayoutParams.height=galleryImgWidth;
										tempLayoutParams.setMargins(0, 0, imgRightSpace, 0);
										tempLayoutParams.gravity=Gravity.CENTER;
										templinear.setLayoutParams(tempLayoutParams);
										//构造显示文件类型图片
										ImageView image=new ImageView(mContext);
										image.setImageResource(mColorSelect.get("wall_img_bg"));
										//构造显示文件名字
										final TextView txt=new TextView(mContext);
										txt.setSingleLine(true);
										txt.setText(works.get(i).getFileName()!=null?works.get(i).getFileName():"");
										txt.setTextColor(mContext.getResources().getColor(R.color.color_black));
										templinear.addView(image);
										templinear.addView(txt);
										
										LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams) image.getLayoutParams();
										rootLayoutParams.width=galleryFileWidth;
										rootLayoutParams.height=galleryFileWidth;
										rootLayoutParams.gravity=Gravity.CENTER;
										rootLayoutParams.setMargins(0, (galleryImgWidth-galleryFileWidth-layoutSpace-generalGap)/2, 0, 0);
										image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
										image.setLayoutParams(rootLayoutParams);
										CollectionActivity.displayFileByType(mContext, imgType, image);
										
										LinearLayout.LayoutParams txtLayoutParams=new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
										txtLayoutParams.gravity=Gravity.CENTER;
										txtLayoutParams.setMargins(0, generalGap, 0, 0);
										txt.setLayoutParams(txtLayoutParams);
										templinear.setOnClickListener(new GalleryItemListener(works.get(i)));
									}
								}
							}
							else{
								// Three or more works: image tiles are fixed squares, and the
								// scroll view handles any overflow.
								for (int i = 0; i < sum; i++){
									String imgType=works.get(i).getFileType().toLowerCase();
									try {
										ImageType imgSignal=Enum.valueOf(ImageType.class, imgType);
										switch (imgSignal) {
										case bmp:
										case gif:
										case jpg:	
										case png:
										case webp:
										default:
											ImageView image=new ImageView(mContext);
											image.setImageResource(mColorSelect.get("wall_img_bg"));
											image.setBackgroundResource(mColorSelect.get("wall_img_bg"));
											holder.images_project_wall_layout.addView(image);
											LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams)image.getLayoutParams();
											// Square tiles, so at density 2.0 each one is 300 by
											// 300 pixels plus imgRightSpace after it.
											rootLayoutParams.width=galleryImgWidth;
											rootLayoutParams.height=galleryImgWidth;
											rootLayoutParams.setMargins(0, 0, imgRightSpace, 0);
											image.setScaleType(ImageView.ScaleType.CENTER_CROP);
											image.setLayoutParams(rootLayoutParams);
											String tempurl=works.get(i).getThumbnail();
											mImageLoader.addTask(tempurl, image, position);
											image.setOnClickListener(new GalleryItemListener(arraywork, tempurl, works, i, relatedMember, position,
													"work", post.get_id()));
											break;
										}									
									} catch (Exception e) {
										//更多的诸如文档类型展示
										final LinearLayout templinear=new LinearLayout(mContext);
										templinear.setOrientation(LinearLayout.VERTICAL);
										templinear.setBackgroundResource(mColorSelect.get("wall_img_bg"));
										holder.images_project_wall_layout.addView(templinear);
										LinearLayout.LayoutParams tempLayoutParams=(LinearLayout.LayoutParams)templinear.getLayoutParams();
										// Document tiles here stay at half the screen width, which
										// makes them wider than the square image tiles beside
										// them.
										tempLayoutParams.width=(windowWidth-layoutSpace*2)/2;
										tempLayoutParams.height=galleryImgWidth;
										tempLayoutParams.setMargins(0, 0, imgRightSpace, 0);
										tempLayoutParams.gravity=Gravity.CENTER;
										templinear.setLayoutParams(tempLayoutParams);
										//构造显示文件类型图片
										ImageView image=new ImageView(mContext);
										image.setImageResource(mColorSelect.get("wall_img_bg"));
										//构造显示文件名字
										final TextView txt=new TextView(mContext);
										txt.setSingleLine(true);
										txt.setText(works.get(i).getFileName()!=null?works.get(i).getFileName():"");
										txt.setTextColor(mContext.getResources().getColor(R.color.color_black));
										templinear.addView(image);
										templinear.addView(txt);
										
										LinearLayout.LayoutParams rootLayoutParams=(LinearLayout.LayoutParams) image.getLayoutParams();
										rootLayoutParams.width=galleryFileWidth;
										rootLayoutParams.height=galleryFileWidth;
										rootLayoutParams.gravity=Gravity.CENTER;
										rootLayoutParams.setMargins(0, (galleryImgWidth-galleryFileWidth-layoutSpace-generalGap)/2, 0, 0);
										image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
										image.setLayoutParams(rootLayoutParams);
										CollectionActivity.displayFileByType(mContext, imgType, image);
										
										LinearLayout.LayoutParams txtLayoutParams=new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
										txtLayoutParams.gravity=Gravity.CENTER;
										txtLayoutParams.setMargins(0, generalGap, 0, 0);
										txt.setLayoutParams(txtLayoutParams);
										templinear.setOnClickListener(new GalleryItemListener(works.get(i)));
									}									
								}	
							}
							// Hidden again so the task list stays hidden whatever the branches
							// above did.
							holder.tasks_list_post_item_list_view.setVisibility(View.GONE);

							// The creator name already shown in the header is read back and passed
							// to the post listener, with "" when the text is null.
							String tempString_txt = "";
							if (holder.postTitle.getText() != null) {
								tempString_txt = holder.postTitle
										.getText().toString();
							}

							//跳转work绑定文件
							convertView.setOnClickListener(new SignalPostListener(this, works, user.getAvatarUrl(), post.get_id(),
									"works", post, tempString_txt, position)  );
							
						}
					}
					break;
				// A task post shows the header and up to three task rows, and hides the text body
				// and file strip.
				case task://任务
					if(post!=null){
						holder.content_project_wall_textview.setVisibility(View.GONE);
						holder.gap_second_layout_project_wall.setVisibility(View.GONE);
						holder.images_project_wall_gallery.setPadding(15, 0, 15, 0);
						holder.images_project_wall_gallery.setVisibility(View.GONE);
						holder.name_project_wall_textview.setVisibility(View.VISIBLE);
						holder.tasks_list_post_item_list_view.setVisibility(View.VISIBLE);
						holder.gap_first_layout_project_wall.setVisibility(View.VISIBLE);
						holder.gap_first_layout_project_wall.setBackgroundResource(R.drawable.post_tasks_bg_item_wall_selector);
						RelativeLayout.LayoutParams gapFirstParams=(RelativeLayout.LayoutParams)holder.
								gap_first_layout_project_wall.getLayoutParams();
						// Height of one task row in the gap. At density 2.0 this is 72 + 20 = 92
						// pixels.
						int imgHeight=galleryFileWidth+generalGap;
						// Task posts drop the left margin on the name and time, while the other
						// types keep generalGap.
						aouthParams.setMargins(0, (int)(2*mDensity+0.5f), (int)(6*mDensity+0.5f), 0);
						reachtimeParams.setMargins(0, (int)(1*mDensity+0.5f), 0, 0);
						holder.reachtime_project_wall_textview.setLayoutParams(reachtimeParams);
						holder.postTitle.setLayoutParams(aouthParams);
						// A null task array counts as zero tasks.
						Task []tasks=post.getTasks();
						int sum=0;
						if(tasks!=null){
							sum=tasks.length;
							
						}
						LogUtils.d("sum="+sum+","+tasks);
						// For example, five tasks give frontSumString + "5" + middleSumString[2].
						holder.fileNumber.setText(frontSumString+sum+middleSumString[2]);
						holder.content_project_wall_textview.setText("");
						if(sum==0){
							holder.tasks_list_post_item_list_view.setVisibility(View.GONE);
							holder.gap_first_layout_project_wall.setVisibility(View.GONE);
							// Clears any listener from a recycled row, so an empty task post is
							// not clickable.
							convertView.setOnClickListener(null);
						}
						if(sum>0){
							TaskListAdapter taskListAdapter;
							// Only the first three tasks are shown. More than three are cut to
							// three, and three or fewer are passed through as they are.
							Task[] tempTasks=new Task[3];
							if(sum>3){
								tempTasks[0]=tasks[0];
								tempTasks[1]=tasks[1];
								tempTasks[2]=tasks[2];
								taskListAdapter=new TaskListAdapter(this,mContext, tempTasks);
								// For five tasks at density 2.0: 92 * 3 + 12 = 288 pixels. For two
								// tasks the else branch gives 92 * 2 + 12 = 196.
								gapFirstParams.height=imgHeight*3+imgHeightSpace;
							}else{
								taskListAdapter=new TaskListAdapter(this,mContext, tasks);
								gapFirstParams.height=imgHeight*sum+imgHeightSpace;
							}
							holder.tasks_list_post_item_list_view.setAdapter(taskListAdapter);
							// The list sits inside a scrolling list, so its height is set from its
							// children through AndroidUtil after the adapter is attached.
							AndroidUtil.setListViewHeightBasedOnChildren(holder.tasks_list_post_item_list_view,5);
							RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)
									holder.tasks_list_post_item_list_view.getLayoutParams();
							layoutParams.setMargins(layoutSpace, 0, layoutSpace, 5);
							holder.tasks_list_post_item_list_view.setLayoutParams(layoutParams);
							// The gap background spans the whole screen width with no margins,
							// behind the inset task list.
							gapFirstParams.width=windowWidth;
							gapFirstParams.setMargins(0, 0, 0, 0);
							holder.gap_first_layout_project_wall.setLayoutParams(gapFirstParams);
							holder.tasks_list_post_item_list_view.setVisibility(View.VISIBLE);	
							

							// The header name is read back and passed on, with "" when the text is
							// null.
							String temp = "";
							if (holder.postTitle.getText() != null)
								temp = holder.postTitle.getText()
										.toString();
							//跳转到列表再分流
							convertView.setOnClickListener(new SignalPostListener(this,
									user.getAvatarUrl(),post.get_id(),"tasks",post,temp, 
										position) );
							
						}
						
					}
						
						
					break;
				// A text post shows the header, the fileNumber summary and the content text. The
				// name, the task list and the file strip are hidden.
				case text://文本
					holder.tasks_list_post_item_list_view.setVisibility(View.GONE);
					holder.content_project_wall_textview.setBackgroundResource(R.drawable.post_tasks_bg_item_wall_selector);
					holder.content_project_wall_textview.setVisibility(View.VISIBLE);
					holder.aouth_heard_project_wall_img.setVisibility(View.VISIBLE);
					// The text summary has no count, only frontSumString + middleSumString[0].
					holder.fileNumber.setText(frontSumString+middleSumString[0]);
					holder.name_project_wall_textview.setVisibility(View.GONE);
					holder.images_project_wall_gallery.setPadding(15, 0, 15, 0);
					aouthParams.setMargins(generalGap, (int)(2*mDensity+0.5f), (int)(6*mDensity+0.5f), 0);
					reachtimeParams.setMargins(generalGap, (int)(1*mDensity+0.5f), 0, 0);
					holder.reachtime_project_wall_textview.setLayoutParams(reachtimeParams);
					holder.postTitle.setLayoutParams(aouthParams);
					//清空其余占位浮层
					holder.images_project_wall_gallery.setVisibility(View.GONE);
					holder.tasks_list_post_item_list_view.setVisibility(View.GONE);
					holder.gap_first_layout_project_wall.setVisibility(View.GONE);
					holder.gap_second_layout_project_wall.setVisibility(View.GONE);
					holder.content_project_wall_textview.setPadding(layoutSpace, 0, layoutSpace, 0);
					
					// The text post listener receives the header name before the post object,
					// unlike the task post call.
					String tempString_txt = "";
					if (holder.postTitle.getText() != null) {
						tempString_txt = holder.postTitle.getText().toString();
					}
					convertView.setOnClickListener(new SignalPostListener(this,
							user.getAvatarUrl(),post.get_id(),"texts",tempString_txt,
								post, position)  );

					break;
				default:
					break;
				}
			}
		}
		return convertView; 
	}
	
	/**
	 * 获取任务的时间色彩
	 */
	public int getTaskDueColor(String due) {
		// Maps a due state to a colour: "overdue" and "due" give red, and anything else gives
		// grey. A null argument throws NullPointerException.
		int dueColor;
		if (due.equals("overdue")||due.equals("due")) {
			dueColor = mColorSelect.get("overdue");  //加背景
		} else {
			dueColor = mColorSelect.get("def");
		}
		return dueColor;
	}
	
	//跳转浮层
	class GalleryItemListener implements View.OnClickListener
	{ 
		/**
		 * Each instance runs in one of two modes. The one-argument constructor sets type to 0 and
		 * opens the file scanner for a single work. The other constructor leaves type at -1 and
		 * opens the gallery over a list of works.
		 */
		Work work;
		String boundId;
		String boundType;
		int itemPosition;
		/**
		 * Stays at -1 unless the single-work constructor sets it to 0. onClick branches on exactly
		 * this value.
		 */
		int type=-1;//绑定类型
		ArrayList<String> workdown;
		String imgurl;
		int indexArray;
		ArrayList<Work> works;
		ArrayList<Member> members;
		/**
		 * Used for document tiles: only the work is kept, and the gallery fields stay null.
		 */
		public GalleryItemListener(Work work){
			this.work=work;
			type=0;
		}
		/**
		 * Used for image tiles. indexArray is the tile's index in works, and boundType and boundId
		 * identify the post the gallery belongs to.
		 */
		public GalleryItemListener(ArrayList<String> workdown,String imgurl,ArrayList<Work> works,int indexArray,
									ArrayList<Member> members,int itemPosition,String boundType,String boundId){
			this.workdown=workdown;
			this.imgurl=imgurl;
			this.works=works;
			this.indexArray=indexArray;
			this.members=members;
			this.itemPosition=itemPosition;
			this.boundType=boundType;
			this.boundId=boundId;
		}
		@Override
		public void onClick(View v) {
			// Logs every tap before choosing the target screen.
			LogUtils.i("here clicked!!!");
			// The gallery intent is the default. The type 0 branch replaces it with a file-scanner
			// intent.
			Intent intentToFileGallery=new Intent(mContext,FileGalleryForShowAct.class);
			if(type==0){
				intentToFileGallery=new Intent(mContext,FileScanActivity.class);
				intentToFileGallery.putExtra("work",work);
				// Both branches use request code 10001, so the result goes to the host activity's
				// onActivityResult.
				fragmentAct.startActivityForResult(intentToFileGallery, 10001);
			}else {
				// The gallery gets the full works list and the start index, plus the member list,
				// row position and bound post.
				intentToFileGallery.putExtra("urlWorks", works);
				intentToFileGallery.putExtra("indexArray", indexArray);
				intentToFileGallery.putExtra("galleryMembers", members);
				intentToFileGallery.putExtra("galleryItemPosition", itemPosition);
				intentToFileGallery.putExtra("galleryBoundType", boundType);
				intentToFileGallery.putExtra("galleryBoundId", boundId);
				// The shared image loader is told to clear its space before the gallery opens.
				mImageLoader.clearSpace();			
				fragmentAct.startActivityForResult(intentToFileGallery, 10001);
			}
		}
	}
	
	/**
	 * Opens the member-add screen for one post. It is attached only to the row's member layout, so
	 * its id check below matches.
	 */
	class MemberAddListener implements View.OnClickListener {
		String boundId="";
		String boundType="";
		int position;
		boolean isAdmin=false;
		public MemberAddListener(boolean isAdmin,String type,String id,int position) {
			this.isAdmin=isAdmin;
			boundId=id;
			boundType=type;
			this.position=position;
		}
		@Override
		public void onClick(View view) {
			LogUtils.i("here clicked!!!");
			// Acts only when the tapped view is the member layout. Taps on any other view with
			// this listener do nothing.
			switch(view.getId()){
                case R.id.gone_layout_add_member_project_wall_img://成员添加
                    Intent intentToComm=new Intent(mContext,MemberAdd.class);
                    // The member list is read from the adapter at tap time by row position, so it
                    // reflects the data held then, not when the row was bound.
                    intentToComm.putExtra("AddMembers", mWallItemsData.get(position).getMembers());
                    intentToComm.putExtra("AddMembersIsAdmin", isAdmin);
                    intentToComm.putExtra("AddMembersPutId", boundId);
                    // The bound type put in the intent is always "post", whatever boundType holds.
                    intentToComm.putExtra("AddMembersPutType", "post");
                    intentToComm.putExtra("AddMembersPosition", position);
                    // The result comes back to the host activity under REQUEST_CODE_10003.
                    fragmentAct.startActivityForResult(intentToComm,REQUEST_CODE_10003);
                break;
			}
			
		}
		
	}

}

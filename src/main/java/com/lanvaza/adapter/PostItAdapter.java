/*
 * Feeds a list of posts to a list view. Each row shows the author's avatar and name, looked up by
 * creator id, a relative time, a body chosen by the post type, and a line of involved-member
 * avatars. The body is a text view, a nested task list with its own PostTaskListAdapter, or the
 * first work's thumbnail. Rows are recycled through a ViewHolder that xUtils fills from layout
 * ids, so each bind must reset whatever an earlier post left in the views.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Work;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.CircularImage;
import com.lanvaza.lanvaza.view.MyHorizontalScrollView;
import com.lanvaza.util.DateUtil;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PostItAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's lists are copied in here, not kept.
	 */
	private List<Post> postList;
	
	
	public PostItAdapter(Context context) {
		this.context = context;
		this.postList = new ArrayList<Post>();
	}
	
	/**
	 * Replaces all rows. A null or empty list is ignored, so this cannot empty the adapter.
	 */
	public void addData(List<Post> projectList) {
		if (projectList!=null && projectList.size()>0) {
			this.postList.clear();
			this.postList.addAll(projectList);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends after the current rows, ignoring null or empty input in the same way.
	 */
	public void appendData(List<Post> projectList) {
		if (projectList!=null && projectList.size()>0) {
			this.postList.addAll(projectList);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Post.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The most member avatars drawn per row. Beyond this a total count label is shown.
	 */
	public static final int avatarNumberLimit = 3;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtils.i("pos="+position+", PostSize="+postList.size());
		ViewHolder holder;
		// Inflation and injection happen only for a new view. Recycled views bring their holder
		// back in the tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.post_it_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final Post post = postList.get(position);
		// One member-store lookup is made per bind.
		Member author = MemberManager.getMemberByIdDb(post.get_creatorId());
		// If the author is not found, the avatar and name are cleared.
		if (author!=null) {
			MainApp.bitmapUtilsForAvatar.display(holder.avatar, author.getAvatarUrl());
			holder.title.setText(author.getName());
		} else {
			holder.avatar.setImageDrawable(null);
			holder.title.setText("");
		}
		holder.timeTip.setText(DateUtil.timeRecent(post.getCreated()));
		
		addContent(holder, post);
		addAvatarLine(holder.avatarLine, post);
		
		return convertView;
	}
	
	private void addContent(ViewHolder holder, Post post) {
		
		Post.PostType type = Post.getPostType(post);
		
		// All three body views are hidden first, so a recycled row shows only this type's view. A
		// type outside the three leaves all of them hidden.
		holder.typeText.setVisibility(View.GONE);
		holder.typeTask.setVisibility(View.GONE);
		holder.typeWorkLayout.setVisibility(View.GONE);
		
		LogUtils.d(type);
		
		switch (type) {
		case TEXT:
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeText.setText(post.getContent());
			break;
			
		case TASK:
			holder.typeTask.setVisibility(View.VISIBLE);
			LogUtils.d("tasks from post="+post);
			// A fresh task adapter is made on every bind over the post's task array.
			PostTaskListAdapter taskListAdapter = new PostTaskListAdapter(context, post.getTasks());
			holder.typeTask.setAdapter(taskListAdapter);
			taskListAdapter.notifyDataSetChanged();
			break;
			
		case WORK:
			holder.typeWorkLayout.setVisibility(View.VISIBLE);
			// A new image view is made on every bind. The container is emptied before adding it,
			// so it holds only this one.
			ImageView image = new ImageView(context);
			image.setImageResource(ContextUtil.mColorSelect.get("wall_img_bg"));
			image.setBackgroundResource(ContextUtil.mColorSelect.get("wall_img_bg"));
			holder.typeWork.removeAllViews();
			holder.typeWork.addView(image);
			// addView to the LinearLayout gave the image LinearLayout params, so this cast holds.
			LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) image.getLayoutParams();
			rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			rl.height = ViewGroup.LayoutParams.WRAP_CONTENT;		
			rl.setMargins(0,0,0,0);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(rl);
			
			Work[] works = post.getWorks();
			// Only the first work is shown. With no works the placeholder stays.
			if (works!=null && works.length>0) {
				final Work imgWork = works[0];
				String tempurl =imgWork.getThumbnail();
				MainApp.bitmapUtilsForAvatar.display(image, tempurl);
			}
			
			break;
		default:
			break;
		}
	}
	
	private void addAvatarLine(LinearLayout avatarLine, Post post) {
		int avatarCount;
		String[] idArr = post.getInvolveMembers();
		// The line is cleared first, so a recycled row never keeps its old avatars.
		avatarLine.removeAllViews();
		// A null id array leaves the line empty.
		if (idArr!=null){
			int size = idArr.length;
			// For example, 5 ids give 3 avatars.
			avatarCount = size>avatarNumberLimit ? avatarNumberLimit : size; 
			
			avatarLine.removeAllViews();
			for (int i=0; i<avatarCount; i++) {
				String id=idArr[i];
				Member member=MemberManager.getMemberByIdDb(id);

				// Ids with no stored member are skipped, so fewer than avatarCount avatars can
				// appear.
				if (member != null) {
					LogUtils.d(member);
				
					CircularImage avatar = new CircularImage(context);
					avatarLine.addView(avatar);	
					
					ViewGroup.LayoutParams lp = avatar.getLayoutParams();
					lp.height = DensityUtil.dip2px(context, 24);
					lp.width = DensityUtil.dip2px(context, 24);
					avatar.setLayoutParams(lp);
					
					MainApp.bitmapUtilsForAvatar.display(avatar, member.getAvatarUrl());
				}
				
				avatarLine.invalidate();
			}
			// With 5 ids, the 3 avatars are followed by a 共5人 label giving the full total.
			if (avatarCount<size){
				TextView tv = new TextView(context);
				tv.setText("共"+size+"人");
				avatarLine.addView(tv);
				
				ViewGroup.LayoutParams lp = tv.getLayoutParams();
				lp.height = DensityUtil.dip2px(context, 35);
				lp.width = DensityUtil.dip2px(context, 60);
				tv.setLayoutParams(lp);
				
				tv.setGravity(Gravity.CENTER);
				
			}
			
		}
		
	}
	
	/**
	 * ViewUtils.inject fills these fields from the matching ids in the row layout.
	 */
	class ViewHolder{
		@ViewInject(R.id.postAvatar)
		ImageView avatar;

		@ViewInject(R.id.postTitle)
		TextView title;
		@ViewInject(R.id.postComment)
		ImageView postComment;
		@ViewInject(R.id.postTimeTip)
		TextView timeTip;
		@ViewInject(R.id.postAvatarLine)
		LinearLayout avatarLine;
		
		@ViewInject(R.id.postTypeText)
		TextView typeText;
		@ViewInject(R.id.postTypeTask)
		ListView typeTask;
		@ViewInject(R.id.postTypeWorkLayout)
		MyHorizontalScrollView typeWorkLayout;
		@ViewInject(R.id.postTypeWork)
		LinearLayout typeWork;
	}
}

/*
 * Fetches a project's members and saves any that are not yet stored, but only when
 * MainApp.isNewProject is set. It also turns Post objects into WallItemData by resolving the
 * creator and the involved members from the database.
 */
package com.lanvaza.manager;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.bean.WallItemData;
import com.lanvaza.model.Work;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.JsonUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostManager  {



	public void fetchMembers(String _projectId) {
			// Skipped for an empty id or when the project is not flagged as new.
			if (!TextUtils.isEmpty(_projectId)&&MainApp.isNewProject) {
				getMembersByProjectId(_projectId);
			}
	}
	
	private void getMembersByProjectId(String projectId){
		NetApi.getByClassAndBoundToClass(Member.class,projectId, Project.class, null, new AsyncResultHandler() {
			@Override
			public void onSuccess(String content) {
				List<Member> memberList = JsonUtil.jsonToList(content, Member.class);
				
				LogUtils.i("memberList="+memberList);
				if(memberList!=null&&memberList.size()>0){
					for (Member member : memberList) {
						if (member!=null) {
							// Null entries are skipped, and members already stored are not
							// updated.
							EntityDao.saveIfNotExist(member,member.get_id());
						}
					}
				}
					
			}
		});
	}

	public ArrayList<WallItemData> convertPostListToWallData(String projectId,
			List<Post> postList) {
		ArrayList<WallItemData> wallItemDatas = new ArrayList<WallItemData>();
		if (postList!=null) {
			// The try wraps the whole loop, so an exception on one post ends the conversion and
			// returns the items built so far.
			try {
				for (Post post : postList) {
					String temp=post.get_creatorId();
					// Starts as an empty Member; with a non-blank creator id it becomes the
					// database result, which is null if no row exists.
					Member creatorUser=new Member();
					if (StringUtils.isNotBlank(temp)) {
						creatorUser=EntityDao.getMemberById(temp);
					}
					
					String[] tempIds=post.getInvolveMembers();
					ArrayList<Member> users=new ArrayList<Member>();
					if (tempIds!=null&&tempIds.length>0) {
						for (String aTempId : tempIds) {
							// Empty ids are skipped and unknown members are left out, so ids ["a",
							// "", "b"] with "b" not stored give [a].
							if (!aTempId.equals("")) {
								Member user=EntityDao.getMemberById(aTempId); 
								if (user!=null) {
									users.add(user);
								}
							}
						}
					}

					Work[] workss=post.getWorks();
					ArrayList<Work> works=new ArrayList<Work>();
					if (workss!=null&&workss.length>0) {
						for (int i = 0; i < workss.length; i++) {
							works.add(workss[i]);
						}
					}
					
					WallItemData wallItem = new WallItemData(post,creatorUser,works,users);
					// Each item records the projectId passed in, not a value read from the post.
					wallItem.set_projectId(projectId);
					wallItemDatas.add(wallItem);
				}
			} catch (Exception e) {

				LogUtils.e(e.getMessage(), e);
			}
		}
		return wallItemDatas;
	}
	
}

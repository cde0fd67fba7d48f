/*
 * Finds members by id in the current project's in-memory list or in the database. It also fetches
 * a project's members from the network, then stores ContextUtil.memberList and saves any member
 * not already in the database.
 */
package com.lanvaza.manager;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.JsonUtil;

import java.util.Iterator;
import java.util.List;

public class MemberManager {
	
	/**
	 * 根据id从内存中查找 member
	 * @param id
	 * @return
	 */
	public static Member getMemberById(String id){

		Member member;
		// Returned when nothing matches or the list is null, so callers get an empty Member rather
		// than null.
		Member _member =new Member();
		List<Member> memberList =MainApp.projectItem.getMemberList();
		if(memberList!=null){
		for (Iterator<Member> iterator = memberList.iterator(); iterator.hasNext();
				) {
			member = iterator.next();
			// Assumes every member in the list has a non-null id.
			if(member.get_id().equals(id)){
				_member=member;
				break;
			}
			}
		}
		return _member;
	}
	/**
	 * Returns null when the row is absent or on DbException.
	 */
	public static Member getMemberByIdDb(String id){
		Member _member = null;;
		try {
			_member = MainApp.db.findById(Member.class,id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return _member ; 
	}

	public static void saveMemberList(){
		Member member =null;
		try {
			// One try wraps the whole loop, so the first DbException stops saving, and later
			// members are skipped.
			if(ContextUtil.memberList!=null){
		for (Iterator<Member> iterator = ContextUtil.memberList.iterator(); iterator
				.hasNext();) {
			member = iterator.next();
			Member memberTmp= getMemberByIdDb( member.get_id());

				if(memberTmp==null){

					MainApp.db.save(member);
				}
		}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void getMemberList(String projectId){
		
		NetApi.getByClassAndBoundToClass(Member.class, projectId,Project.class,null, new AsyncResultHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// The parsed response replaces ContextUtil.memberList entirely before it is saved.
				ContextUtil.memberList = JsonUtil.jsonToList(content,Member.class);
				LogUtils.d(ContextUtil.memberList);
				
				saveMemberList();
			}	

		});
	}
}

/*
 * Static helpers over the xUtils database MainApp.db for Post, Work, Task and Member rows. Lookups
 * by id return null when no row exists or a DbException occurs. List queries return an empty list
 * on failure. savePostToDb stores a post and its embedded works and tasks, each only when no row
 * with the same id exists yet.
 */
package com.lanvaza.manager;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.bean.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.MainApp;

import java.util.ArrayList;
import java.util.List;

public class EntityDao {

	/**
	 * Looks up by the runtime class of t. An existing row is left as is, and a DbException is
	 * logged and swallowed.
	 */
	public static <T> void saveIfNotExist(T t,String ID) {
		try {
			Object unit=MainApp.db.findById(t.getClass(), ID);;
			if (unit==null) {
				MainApp.db.save(t);
			}
		} catch (DbException e) {
			LogUtils.e("err save "+t.toString(),e);
		}
	}
	
	public static void savePostToDb(Post _post) {
		if (_post!=null) {
			// The post is checked and saved first, then each work and each task, one by one.
			saveIfNotExist(_post, _post.get_id());
			Work[] works=_post.getWorks();
			Task[] tasks=_post.getTasks();
			if (works!=null&&works.length>0) {
				for (int i = 0; i < works.length; i++) {
					saveIfNotExist(works[i], works[i].get_id());
				}
			}
			if (tasks!=null&&tasks.length>0) {
				for (int i = 0; i < tasks.length; i++) {
					saveIfNotExist(tasks[i], tasks[i].get_id());
				}
			}
			
		}
	}
	
	/**
	 * 根据ID获取Member对象
	 * @param id
	 * @return Member
	 */
	public static Member getMemberById(String id){
		// Stays null when the id is absent or the query fails.
		Member _member =null;

			try {
				_member = MainApp.db.findById(Member.class,id);
			} catch (DbException e) {
				e.printStackTrace();
			}

		return _member;
	}
	
	/**
	 * 根据ID获取Work对象
	 * @param Id
	 * @return
	 */
	public static Work getWorkById(String Id){
		Work _work =null;
		try {
			_work=MainApp.db.findById(Work.class, Id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return _work;
	}
	
	/**
	 * 根据ID获取Task对象
	 * @param id
	 * @return
	 */
	public static Task getTaskById(String id){
		Task _taskRealize=null;
		try {
			_taskRealize=MainApp.db.findById(Task.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return _taskRealize;
	}


	public static ArrayList<Post> getAllPosts() {
		
		ArrayList<Post> posts=new ArrayList<Post>();
		try {
			// Results are copied into a new ArrayList, so callers get an empty list rather than
			// null.
			List<Post> found = MainApp.db.findAll(Selector.from(Post.class));
			if (found != null) {
				posts.addAll(found);
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		return posts;
	}

	public static List<Post> getPostFromSQLByString(String  colname,String column) {
		List<Post> postFromSQLMaps = new ArrayList<Post>();
		// Matches rows where colname equals the given value, sorted on "updated" with xUtils'
		// descending flag set to true.
		Selector sel=Selector.from(Post.class).where(WhereBuilder.b(colname,"=", column))
				.orderBy("updated", true);
		try {
			// As in getAllPosts, a null result leaves the list empty. On DbException the empty
			// list is returned.
			List<Post> found = MainApp.db.findAll(sel);
			if (found != null) {
				postFromSQLMaps = found;
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		return postFromSQLMaps;
	}

}

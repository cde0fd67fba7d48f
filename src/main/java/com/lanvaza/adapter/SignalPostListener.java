/*
 * Click handler that opens a task screen for one wall item through startActivityForResult on the
 * adapter's fragment activity, with request code 10003. For "works", "texts" and "tasks" it starts
 * TaskActivity with the author's avatar URL and name, plus the post and members read from the
 * adapter's current wall data at the stored position. For "def" it starts TaskSingleActivity with
 * the task id and the operate type. Any other type starts TaskActivity with no extras. The
 * constructors differ in which fields they fill, and only the three-argument one sets task_1d,
 * which the "def" branch sends.
 */
package com.lanvaza.adapter;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.model.Post;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.activity.TaskActivity;
import com.lanvaza.lanvaza.activity.TaskSingleActivity;

import java.util.ArrayList;

class SignalPostListener implements View.OnClickListener {
	/**
	 * Set from objectId only by the three-argument constructor; the other constructors leave it
	 * empty.
	 */
	public String task_1d = "";

	private WallItemAdapter wallItemAdapter;

	public Post post;
	public String objectId = "";
	public String operateType = "";
	public String authHeardImgURL = "";
	public ArrayList<Work> works;
	public String authName = "";
	/**
	 * Index into the adapter's wall data. It is read at click time, so whatever item sits there
	 * when the click happens is sent. It stays 0 under the three-argument constructor.
	 */
	private int position;

	public SignalPostListener(WallItemAdapter wallItemAdapter, String objectId, String operateType) {
		this.wallItemAdapter = wallItemAdapter;
		this.objectId = objectId;
		this.operateType = operateType;
		task_1d = objectId;
	}

	/**
	 * Fills the fields the "works", "texts" and "tasks" branches send, along with the post and
	 * position.
	 */
	public SignalPostListener(WallItemAdapter wallItemAdapter, String authHeardImgURL, String objectId,
                              String operateType, Post post, String authName, int position) {
		this.wallItemAdapter = wallItemAdapter;
		this.authHeardImgURL = authHeardImgURL;
		this.objectId = objectId;
		this.operateType = operateType;
		this.post = post;
		this.authName = authName;
		this.position = position;
	}

	/**
	 * Same fields as the constructor above. Only the order of authName and post differs, so
	 * overload resolution picks between them by argument types.
	 */
	public SignalPostListener(WallItemAdapter wallItemAdapter, String authHeardImgURL, String objectId,
                              String operateType, String authName, Post post, int position) {
		this.wallItemAdapter = wallItemAdapter;
		this.authHeardImgURL = authHeardImgURL;
		this.objectId = objectId;
		this.operateType = operateType;
		this.authName = authName;
		this.post = post;
		this.position = position;
	}

	/**
	 * Also keeps the works list, which onClick does not read.
	 */
	public SignalPostListener(WallItemAdapter wallItemAdapter, ArrayList<Work> works,
                              String authHeardImgURL, String objectId, String operateType,
                              Post post, String authName, int position) {
		this.wallItemAdapter = wallItemAdapter;
		this.works = works;
		this.authHeardImgURL = authHeardImgURL;
		this.objectId = objectId;
		this.operateType = operateType;
		this.authName = authName;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LogUtils.i("here clicked!!!" + operateType);
		// TaskActivity is the default target; only the "def" branch replaces it. operateType must
		// not be null, because equals is called on it.
		Intent intentToTaskAct = new Intent(wallItemAdapter.mContext, TaskActivity.class);

		if (operateType.equals("works")) {
			intentToTaskAct.putExtra("authHeardImgURL", authHeardImgURL);
			intentToTaskAct.putExtra("authName", authName);
			// The post and members come from the adapter's live data at position, not from the
			// post field held here.
			intentToTaskAct.putExtra("objectForPost", wallItemAdapter.getWallItemsData().get(position).getPost());
			intentToTaskAct.putExtra("wallPosition", position);
			intentToTaskAct.putExtra("wallMembers", wallItemAdapter.getWallItemsData().get(position).getMembers());
		}
		if (operateType.equals("texts")) {
			intentToTaskAct.putExtra("authHeardImgURL", authHeardImgURL);
			intentToTaskAct.putExtra("authName", authName);
			intentToTaskAct.putExtra("objectForPost", wallItemAdapter.getWallItemsData().get(position).getPost());
			intentToTaskAct.putExtra("wallPosition", position);
			intentToTaskAct.putExtra("wallMembers", wallItemAdapter.getWallItemsData().get(position).getMembers());
		}
		if (operateType.equals("tasks")) {
			intentToTaskAct.putExtra("authHeardImgURL", authHeardImgURL);
			intentToTaskAct.putExtra("authName", authName);
			intentToTaskAct.putExtra("objectForPost", wallItemAdapter.getWallItemsData().get(position).getPost());
			intentToTaskAct.putExtra("wallPosition", position);
			intentToTaskAct.putExtra("wallMembers", wallItemAdapter.getWallItemsData().get(position).getMembers());
		}
		if (operateType.equals("def")) {
			// Builds a new Intent, so the TaskActivity intent made above is discarded.
			intentToTaskAct = new Intent(wallItemAdapter.mContext, TaskSingleActivity.class);
			intentToTaskAct.putExtra("task_1d", task_1d);
			intentToTaskAct.putExtra("operateType", operateType);
		}

		// The result is delivered to the fragment activity's onActivityResult with request code
		// 10003.
		wallItemAdapter.fragmentAct.startActivityForResult(intentToTaskAct, 10003);
	}
}

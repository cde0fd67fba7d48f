/*
 * Base activity for a three-pane sliding screen: a hidden left pane, a right pane showing the
 * member list, and a centre pane whose content area subclasses fill through setContentLayout.
 * onCreate builds the panes and adds a MemberFragment under the members id. showRight slides the
 * right pane into view.
 */
package com.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.fragment.MemberFragment;
import com.lanvaza.lanvaza.view.SlidingViewInvolve;
import com.lanvaza.util.FragmentUtil;

public class MemInvBaseAtivity extends FragmentActivity {
	private SlidingViewInvolve mSlidingViewInvolve;
	private LinearLayout ly_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tasklist_add_task);
		setWidgetInit();
	}
	
	private void setWidgetInit() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mSlidingViewInvolve = (SlidingViewInvolve) findViewById(R.id.task_add);
		
		mSlidingViewInvolve.setLeftView(inflater.inflate(
				R.layout.involve_member_gone, null));
		mSlidingViewInvolve.setRightView(inflater.inflate(R.layout.members,
				null));
		View MiddleView=inflater.inflate(
				R.layout.member_involve_base_content, null);
		
		mSlidingViewInvolve.setCenterView(MiddleView);
		ly_content=(LinearLayout)MiddleView.findViewById(R.id.ly_content);
		
		// 拦截内容区的点击，不做处理
		ly_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		MemberFragment fragment_members = new MemberFragment();
		FragmentUtil.initFragment(fragment_members, getSupportFragmentManager(), R.id.members);
	}
	
	public void showRight(){
		mSlidingViewInvolve.showRightView();
	}
	
	/**
	 * Views are added only once setWidgetInit has found the content area; a call before that does
	 * nothing.
	 */
	public void setContentLayout(View content){
		if(ly_content!=null){
			ly_content.addView(content);
		}
	}
}

/*
 * Shows a four-page guide screen: a swipeable pager of full-screen images, a row of four dot
 * indicators and two explanation texts that follow the selected page, plus sign-in and sign-up
 * buttons. onCreate looks up the views, fills the dot array and creates the page list, then
 * initViewPager decodes the images, builds the pages and attaches the adapter and page listener.
 * Each later page change runs setImgSign and setTextExplain. Either button opens its screen and
 * finishes this one.
 */
package com.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements OnClickListener{

	private RelativeLayout guide_relative_layout;
	private ViewPager mPager;
	/**
	 * Dot indicators indexed by page, filled by initGuideMarkPoint; setImgSign assumes all four
	 * slots are set.
	 */
	private ImageView[] mImageViews=new ImageView[4];
	private List<View> mLists;
	/**
	 * Built in initViewPager and attached to the pager there.
	 */
	private OnPageChangeListener mPagerChangeListener; // ViewPager改变时进行的响应

	private RelativeLayout mLayoutFirst;
	private RelativeLayout mLayoutSecond;
	private RelativeLayout mLayoutThird;
	private RelativeLayout mLayoutFourth;
	private ImageView mImgFirst;
	private ImageView mImgSecond;
	private ImageView mImgThird;
	private ImageView mImgFourth;	
	private TextView mTextPrimary;
	private TextView mTextSub;
	/**
	 * Screen size in pixels, read in initViewPager and used only to size the decoded images.
	 */
	int windowWidth;// 获取屏幕宽度
	int windowHeight;// 获取屏幕高度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.onError(this);
		ContextUtil.checkLogin(this);
		setContentView(R.layout.guide_layout);

		guide_relative_layout=(RelativeLayout)this.findViewById(R.id.guide_relative_layout);
		mPager = (ViewPager) findViewById(R.id.guide_pager);

		Button btnsignIn = (Button) findViewById(R.id.guide_btn_sign_In);
		Button btnsignUp = (Button) findViewById(R.id.guide_btn_sign_up);
		
		mTextPrimary=(TextView)findViewById(R.id.guide_text_primary_explain);
		mTextSub=(TextView)findViewById(R.id.guide_text_sub_explain);
		
		initGuideMarkPoint();
		
		btnsignIn.setOnClickListener(this);
		btnsignUp.setOnClickListener(this);
		// Must exist before initViewPager, which adds the four pages to it.
		mLists = new ArrayList<View>();

		try {
			initViewPager();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			guide_relative_layout.setBackgroundColor(Color.WHITE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// getSize fills the Point with the display width and height in pixels.
		Point p=new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		windowWidth=p.x;
		windowHeight=p.y;
		mPagerChangeListener=new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {				
				setImgSign(arg0);
				setTextExplain(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		};
		// Pages are inflated with a null parent because the adapter adds them to the pager itself.
		LayoutInflater inflater = LayoutInflater.from(this);

		mLayoutFirst = (RelativeLayout)inflater.inflate(R.layout.wel_guide_first, null);
		mLayoutSecond= (RelativeLayout)inflater.inflate(R.layout.wel_guide_second, null);
		mLayoutThird = (RelativeLayout)inflater.inflate(R.layout.wel_guide_third, null);
		mLayoutFourth=(RelativeLayout)inflater.inflate(R.layout.wel_guide_fourth, null);
		
		mImgFirst=(ImageView)mLayoutFirst.findViewById(R.id.wel_guide_first_img);
		mImgSecond=(ImageView)mLayoutSecond.findViewById(R.id.wel_guide_second_img);
		mImgThird=(ImageView)mLayoutThird.findViewById(R.id.wel_guide_third_img);
		mImgFourth=(ImageView)mLayoutFourth.findViewById(R.id.wel_guide_fourth_img);
		
		BitmapFactory.Options opts=new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// With inJustDecodeBounds set, the decode only fills opts with the first image's size and
		// returns no bitmap.
		opts.inJustDecodeBounds = true;
		// 只读取图片尺寸，用于计算缩放比例
		BitmapFactory.decodeResource(getResources(), R.drawable.guide_pager_project_first, opts); 
		// The target is the screen pixel count, e.g. 1080 × 1920 = 2,073,600; the size read from
		// the first guide image drives the result.
		opts.inSampleSize = PostAddActivity.computeSampleSize(opts, -1, windowHeight*windowWidth);
		opts.inJustDecodeBounds=false;
		
		
		// The same opts, with the sample size from the first image, is reused for all five
		// decodes, so they are all scaled by that factor.
		mImgFirst.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_pager_project_first, opts));
		mImgSecond.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_pager_task_second, opts));
		mImgThird.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_pager_trip_third, opts));
		mImgFourth.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_pager_files_fourth, opts));
		
		Drawable draw=new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.login_background, opts));
		guide_relative_layout.setBackgroundDrawable(draw);
		
		mLists.add(mLayoutFirst);
		mLists.add(mLayoutSecond);
		mLists.add(mLayoutThird);
		mLists.add(mLayoutFourth);		
		mPager.setAdapter(new ViewPagerAdapter(mLists));
		// The listener is attached after this call, so the start page does not trigger it; the
		// first page's dot and text state comes from the layout.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(mPagerChangeListener);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.guide_btn_sign_In:
			signIn();
			break;
		case R.id.guide_btn_sign_up:
			signUp();
			break;
		}
	}

	private void signIn() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, SignInActivity.class);
		startActivity(intent);
		// Finishing here removes the guide screen from the back stack, so Back does not return to
		// it.
		finish();
	}
	
	private void signUp(){
		Intent intent=new Intent();
		intent.setClass(MainActivity.this, SignUpActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 把标点控件加到mImageViews数组中，为了方便后面多次实现标点
	 * */
	private void initGuideMarkPoint(){
		mImageViews[0]=(ImageView)findViewById(R.id.guide_pager_mark_point_first);
		mImageViews[1]=(ImageView)findViewById(R.id.guide_pager_mark_point_second);
		mImageViews[2]=(ImageView)findViewById(R.id.guide_pager_mark_point_third);
		mImageViews[3]=(ImageView)findViewById(R.id.guide_pager_mark_point_fourth);
	}
	
	/**
	 * Marks the dot at arg0 blue and the other three gray; an index outside 0–3 leaves all four
	 * gray.
	 */
	private void setImgSign(int arg0) {
			 for(int i=0;i<4;i++){
				 if(i==arg0){
					 mImageViews[i].setImageResource(R.drawable.guide_pager_blue_point);
				 }else{
					 mImageViews[i].setImageResource(R.drawable.guide_pager_gray_point);
				 }
			 }
	}

	/**
	 * Picks string resources by page index; 0 and any unexpected index fall to the first page's
	 * texts, e.g. 2 selects the third page's pair.
	 */
	private void setTextExplain(int arg0) {
		int primaryExplain;
		int subExplain;
		 switch(arg0){
		 case 1:
			 primaryExplain=R.string.guide_second_primary_explain;
			 subExplain=R.string.guide_second_sub_explain;
			 break;
		 case 2:
			 primaryExplain=R.string.guide_third_primary_explain;
			 subExplain=R.string.guide_third_sub_explain;
			 break;
		 case 3:
			 primaryExplain=R.string.guide_fourth_primary_explain;
			 subExplain=R.string.guide_fourth_sub_explain;
			 break;
		default:
			primaryExplain=R.string.guide_first_primary_explain;
			subExplain=R.string.guide_first_sub_explain;
			break;
		 }
		 mTextPrimary.setText(primaryExplain);
		 mTextSub.setText(subExplain);		
	}
	
	/**
	 * PagerAdapter就是适配器，将View添加到ViewPager中
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public ViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)// 从ViewPager中删除集合中对应索引的View对象
		{
			// The page is looked up by position in the same list it was added from, so the list
			// must not be reordered while attached.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)// 将集合中对应索引的View对象添加到ViewPager中
		{
			// The View itself is returned as the page key, which is why isViewFromObject compares
			// by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount()// 返回View集合对象的大小
		{
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
}

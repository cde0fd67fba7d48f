/*
 * Full-screen pager over a list of works that opens at the work whose URL matches the one passed
 * in. Three extras feed it: the tapped URL, a list of URLs and a list of Work objects indexed by
 * the same position. The pager counts from the URL list, so the Work list must be at least as
 * long. Each page shows the image through the shared bitmap loader when the file type names an
 * ImageType constant, and otherwise shows the type as large text. Left and right arrows step the
 * pager, and their flags and colors are reset by arrowStatusInit on every scroll; tapping a page
 * toggles the file-name label.
 */
package com.lanvaza.lanvaza.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.adapter.WallItemAdapter;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.PhotoView;
import com.lanvaza.util.ImageFromFile;

import java.util.ArrayList;

public class ImageGalleryForWallAct extends BaseActivity{

	/*本地变量*/
	String mImgurl;
	ImageView anim_background_gray_img;
	RelativeLayout gray_background_gray_layout;
	RelativeLayout relative_gallery_layout;
	RelativeLayout relative_parent_gallery_layout;
	RelativeLayout linear_gallery_layout;
	RelativeLayout filename_gallery_layout;
	TextView filename_gallery_txt;
	LinearLayout left_arrow_gallery_layout;
	LinearLayout right_arrow_gallery_layout;
	TextView left_arrow_gallery_txt;
	TextView right_arrow_gallery_txt;
	ArrayList<String> mWorkUrl=new ArrayList<String>();
	ArrayList<Work> mWorks=new ArrayList<Work>();
	/*控件*/
	TextView morder_image_gallery_txt;
	TextView mdone_image_gallery_txt;
	ViewPager mimg_image_gallery_viewpager;
	/*变量*/
	int mIndex;
	int mprogress=0;
	Context mcontext;
	int xx=0XF0000000;
	/*图片资源*/
	ImageFromFile imageFromFile;
	/*viewpager adapter*/
	ImgPagerAdapter pagerAdapter;
	float imageMultipleX,imageMultipleY;
	int imageGalleryWidth;
	int imageInLayoutWidth,
			imageInLayoutRightSpace;
	int appWindowWidth,appWindowHeight;
	int originImageBeginX,originImageBeginY,originImageEndX,originImageEndY;
	
	float appWindowDensity;
	int imageGalleryLocationX;
	
	int imageStartIndex;
	boolean originImgFlag = true;
	boolean viewGoneFlag = true; 
	
	boolean leftArrowFlag = true;
	boolean rightArrowFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.image_gallery_layout);
		morder_image_gallery_txt = (TextView)findViewById(R.id.order_image_gallery_txt);
		mdone_image_gallery_txt = (TextView)findViewById(R.id.done_image_gallery_txt);
		mimg_image_gallery_viewpager = (ViewPager)findViewById(R.id.img_image_gallery_viewpager);
		anim_background_gray_img = (ImageView)findViewById(R.id.anim_background_gray_img);
		gray_background_gray_layout = (RelativeLayout)findViewById(R.id.gray_background_gray_layout);
		relative_gallery_layout = (RelativeLayout)findViewById(R.id.relative_gallery_layout);
		relative_parent_gallery_layout= (RelativeLayout)findViewById(R.id.relative_parent_gallery_layout);
		// The parent is fully transparent, and the pager gets an almost opaque black behind the
		// images.
		relative_parent_gallery_layout.setBackgroundColor(0x00000000);
		mimg_image_gallery_viewpager.setBackgroundColor(0xF0000000);
		gray_background_gray_layout.setVisibility(View.GONE);
		linear_gallery_layout=(RelativeLayout)findViewById(R.id.linear_gallery_layout);
		// This listener only logs the touch Y and never consumes the event.
		linear_gallery_layout.setOnTouchListener(touchListener);
		filename_gallery_layout = (RelativeLayout)findViewById(R.id.filename_gallery_layout);
		filename_gallery_txt = (TextView)findViewById(R.id.filename_gallery_txt);
		left_arrow_gallery_layout = (LinearLayout)findViewById(R.id.left_arrow_gallery_layout);
		right_arrow_gallery_layout = (LinearLayout)findViewById(R.id.right_arrow_gallery_layout);
		left_arrow_gallery_txt= (TextView)findViewById(R.id.left_arrow_gallery_txt);
		right_arrow_gallery_txt= (TextView)findViewById(R.id.right_arrow_gallery_txt);

		
		left_arrow_gallery_layout.setOnClickListener(arrowClickListener);
		right_arrow_gallery_layout.setOnClickListener(arrowClickListener);
		
		Bundle bundle= getIntent().getExtras();
		mImgurl= bundle.getString("urlimggallery");
		// Unchecked casts, so both extras must really hold ArrayLists of the stated element types.
		mWorkUrl=(ArrayList<String>) bundle.getSerializable("urlworksgallery");
		mWorks=(ArrayList<Work>) bundle.getSerializable("urlWorks");
		mcontext=this;
		imageFromFile = new ImageFromFile();
		
		//若imageUrl不在WorkUrl中，则从第一张开始显示
		mIndex=findUrlofWorkUrl(mImgurl, mWorkUrl);
		imageStartIndex=mIndex;
		// Needs at least one work; an empty mWorks throws here.
		filename_gallery_txt.setText(mWorks.get(mIndex).getFileName());
		pagerAdapter = new ImgPagerAdapter();
		mimg_image_gallery_viewpager.setAdapter(pagerAdapter);
		mimg_image_gallery_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				morder_image_gallery_txt.setText((position+1)+"/"+mWorkUrl.size());
				mIndex=position;
				filename_gallery_txt.setText(mWorks.get(mIndex).getFileName());
				LogUtils.d("onPageSelected:"+position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs on every scroll callback, so the arrow state follows swipes as well as
				// arrow taps.
				arrowStatusInit(position);
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				LogUtils.i("onPageScrollStateChanged");
					originImgFlag=false;
			}
		});
		mdone_image_gallery_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Set after the adapter is attached so the pager can jump to the start index.
		mimg_image_gallery_viewpager.setCurrentItem(mIndex);
		morder_image_gallery_txt.setText((mIndex+1)+"/"+mWorkUrl.size());
		arrowStatusInit(mIndex);
	}
	
	/**
	 * Red (0xFFFF0000) marks a disabled arrow and white an enabled one. With one item both are
	 * disabled. The first page changes only the left arrow, and the right arrow keeps its earlier
	 * state; the last page disables the right arrow and enables the left.
	 */
	private void arrowStatusInit(int index){
		
		// Index of the last page. With 3 URLs, index 0 turns only the left arrow red, 2 turns the
		// right red and the left white, and 1 turns both white.
		int rightPoint=mWorkUrl.size()-1;
		
		if(index==0){
			if(index==rightPoint){
				leftArrowFlag=false;
				rightArrowFlag=false;
				left_arrow_gallery_txt.setTextColor(0xFFFF0000);
				right_arrow_gallery_txt.setTextColor(0xFFFF0000);
				
			}else{
				leftArrowFlag=false;
				left_arrow_gallery_txt.setTextColor(0xFFFF0000);
			}
			
		}else{
			
			if(index==rightPoint){
				rightArrowFlag=false;
				leftArrowFlag=true;
				left_arrow_gallery_txt.setTextColor(0xFFFFFFFF);
				
				right_arrow_gallery_txt.setTextColor(0xFFFF0000);
				
			}
			else{
				leftArrowFlag=true;
				rightArrowFlag=true;
				left_arrow_gallery_txt.setTextColor(0xFFFFFFFF);
				right_arrow_gallery_txt.setTextColor(0xFFFFFFFF);
			}
		}
		
	}

	/**
	 * Linear scan for an exact string match; with ["a","b"], "b" gives 1, while "c" runs the loop
	 * to 2 and falls back to 0. url must be non-null when the list has entries.
	 */
	public int findUrlofWorkUrl(String url,ArrayList<String> workurl){
		int index=0;
	
		if(workurl.size()>0)
		{
			for (index=0;index<workurl.size();index++){
				if(url.equals(workurl.get(index)))
					break;
			}
			
			if (index <workurl.size())
				return index;
			else
				return 0;
		}
		else
			return 0;
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Back shows a toast and closes; false is returned for every key, so the event is not
		   // reported as handled.
		   if(keyCode == KeyEvent.KEYCODE_BACK){
			   Toast.makeText(this, "KEYCODE_BACK",Toast.LENGTH_SHORT).show();
			   finish();
		   }
		return false;
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}
	class ImgPagerAdapter extends PagerAdapter{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page key is the view itself, so removing it undoes instantiateItem.
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity compare works because instantiateItem returns the added view as the key.
			if(view==object){
				return true;
			}
			else
				return false;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// valueOf matches names exactly, so the lowercased type must equal a constant's name,
			// and any other type throws and reaches the catch.
			String imgType= mWorks.get(position).getFileType().toLowerCase();
			WallItemAdapter.ImageType type;
			View view;
			try{
				// 非图片类型时抛出异常，改为显示文件类型文字
				type = WallItemAdapter.ImageType.valueOf( imgType );
				view= new PhotoView(container.getContext(), new ViewClickListener());
				//get/load picture to view and cache it.
				MainApp.bitmapUtilsForAvatar.display(((PhotoView)view), mWorkUrl.get(position));
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((PhotoView) view).setOnClickListener(new ViewClickListener());
			}catch(Exception e){
				TextView textView = new TextView(ImageGalleryForWallAct.this);
				textView.setText(imgType+"");
				textView.setGravity(Gravity.CENTER);
				container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// getTextSize is in pixels, so dividing by density gives dp; 42 px at density 3
				// gives 14, and the text is set to 24 sp.
				float fontSize = textView.getTextSize()/mcontext.getResources().getDisplayMetrics().density;
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10+fontSize);
				// The cast holds because ViewPager hands out its own LayoutParams in addView;
				// centering them centers the label in the page.
				ViewPager.LayoutParams frameLayout= (ViewPager.LayoutParams) textView.getLayoutParams();
				frameLayout.gravity = Gravity.CENTER;
				textView.setLayoutParams(frameLayout);
				textView.setOnClickListener(new ViewClickListener());
				view = textView;
			}
				
			return view;
		}
		
		@Override
		public int getCount() {
			// Page count follows the URL list, not the Work list.
			return mWorkUrl.size();
		}
	}

	class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			LogUtils.i("ImageGalleryForWallAct: On");
			
			// viewGoneFlag starts true, so the first tap sets the file name visible and the next
			// tap hides it.
			if (viewGoneFlag) {
				viewGoneFlag = false;
				filename_gallery_txt.setVisibility(View.VISIBLE);
			}
			else {
				viewGoneFlag = true;
				filename_gallery_txt.setVisibility(View.GONE);
			}
		}
		
	}
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LogUtils.i("motionEvent.getY():"+event.getY());
			
			// Returns false, so the layout's children still receive the touch.
			return false;
		}
	};
	
	View.OnClickListener arrowClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.left_arrow_gallery_layout:
				if(leftArrowFlag){
					// Moves one page back and re-enables the right arrow; on reaching page 0 the
					// left arrow is disabled and turned red.
					int tempIndex=mIndex-1;
					mimg_image_gallery_viewpager.setCurrentItem(tempIndex);
					rightArrowFlag=true;
					right_arrow_gallery_txt.setTextColor(0xFFFFFFFF);
					if(tempIndex==0)
					{
						leftArrowFlag=false;
						left_arrow_gallery_txt.setTextColor(0xFFFF0000);
					}
				}
					break;
			case R.id.right_arrow_gallery_layout:
				// Moves one page forward and re-enables the left arrow; scroll callbacks then
				// recompute both arrows through arrowStatusInit.
				if(rightArrowFlag){
					int tempIndex=mIndex+1;
					mimg_image_gallery_viewpager.setCurrentItem(tempIndex);
					leftArrowFlag=true;
					left_arrow_gallery_txt.setTextColor(0xFFFFFFFF);
					if(tempIndex==mWorkUrl.size())
					{
						rightArrowFlag=false;
						right_arrow_gallery_txt.setTextColor(0xFFFF0000);
					}
				}
					break;
			
			}
		
			
		}
	};
}

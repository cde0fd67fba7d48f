/*
 * Gives a fragment a blurred snapshot of the screen beneath it as its background. On attach it
 * captures and blurs the root view, then crops and shifts the bitmap. It then posts a task that
 * installs the bitmap on the window view and fades in the filter view. Subclasses must assign
 * window and filter before that posted task runs.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.lanvaza.lanvaza.util.BlurBuilder;
import app.util.DensityUtil;

public class BaseTransparentFragment extends BaseFragment{
	View window;
	View filter;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Runs at attach time, so the captured screen is whatever the host activity currently
		// shows.
		setBlurScreen();
	}
	
	
	// 截取当前界面并模糊处理，作为本页面的背景
	private void setBlurScreen(){
		final Activity activity = getActivity();
		final View content = activity.getWindow().findViewById(android.R.id.content).getRootView();
		final Bitmap[] image = new Bitmap[1];
		// A zero width means the root view has not been laid out yet, so nothing can be captured.
		// The listener waits for layout, removes itself so it fires only once, and retries.
		if(content.getWidth()>0){
			image[0] = BlurBuilder.blurScreen(content);
		}else{
			ViewTreeObserver vto = content.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					setBlurScreen();
				}
			});
			return;
		}
		
		DensityUtil.screenWidthInPix(getActivity());
		int screenHeight = DensityUtil.screenHeightInPix(getActivity());
		
		// 去掉顶部 24dp（按屏幕高度比例换算）的高度，并向上偏移 7dp 绘制
		final Bitmap bg = Bitmap.createBitmap(image[0].getWidth(), image[0].getHeight()-image[0].getHeight()*DensityUtil.dip2px(getActivity(), 24)/screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bg);
		// Shifting up by 7dp cuts the top 7dp of the blurred image off the drawn result.
		canvas.translate(0, -DensityUtil.dip2px(getActivity(), 7));
		canvas.drawBitmap(image[0], 0, 0, null);
		
		
		// Zero delay still defers the work to a later message, after the current attach call has
		// returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(bg != null){
					window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bg));
					ViewHelper.setAlpha(filter, 0);
					filter.setVisibility(View.VISIBLE);
					// Fades the filter from transparent to opaque over 1ms.
					ObjectAnimator.ofFloat(filter, "alpha", 0,1).setDuration(1).start();
					
				}
					
			}
		}, 0);
	}

	public void dismissSelf() {
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}
}

/*
 * Fragment that only registers as a touch listener and never consumes touches, since onTouch
 * returns false.
 */
package com.lanvaza.lanvaza.fragment;

import android.view.MotionEvent;
import android.view.View;

public class ViewPageFragmentNew extends BaseFragment implements View.OnTouchListener{
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		return false;
	}
}

/*
 * FrameLayout that hands its context to a HeaderViewHolder helper at construction and forwards
 * every measure pass to it. setOnSoftKeyboardListener passes the given listener straight on to the
 * same helper. On each measure the helper receives the specs before the frame measures itself.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import listener.ImagePicker;

import helper.HeaderViewHolder;

public class KeyBoardLayout extends FrameLayout {

	/**
	 * Created at field initialization, so it already exists when any constructor calls init on it.
	 */
	private HeaderViewHolder keyboardHelper = new HeaderViewHolder();

	public KeyBoardLayout(Context context) {
		super(context);
		initKeyboardHelper(context);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initKeyboardHelper(context);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initKeyboardHelper(context);
	}

	private void initKeyboardHelper(Context context) {
		this.keyboardHelper.init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The helper gets the unchanged measure specs before the superclass measure runs.
		this.keyboardHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnSoftKeyboardListener(ImagePicker listener) {
		this.keyboardHelper.setOnSoftKeyboardListener(listener);
	}
}

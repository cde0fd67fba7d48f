package com.lanvaza.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder of public view references for a wall row, with separate avatar and input fields for
 * work and task content.
 */
public class WallTaskHolder {
	public EditText workEditTalk;
	public ImageView workImgAvatar;
	
	public TextView taskTextTitle;
	public TextView taskTextDescription;
	public EditText taskEditTalk;
	public ImageView taskImgAvatar;
}

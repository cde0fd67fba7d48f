/*
 * Builds the screen for composing a new shared post inside a three-pane sliding container, whose
 * right pane hosts a member-picking fragment. onCreate removes the title bar and then calls
 * initWidget, which sets the content, fills the panes, installs the fragment, finds the controls
 * and finally calls initListener. One ButtonListener receives clicks from five controls and
 * dispatches by view id. The mIsEdit flag records whether the text field has been tapped. It
 * decides both whether a tap clears the field and whether sending checks for empty text.
 */
package com.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.fragment.MemberFragment;
import com.lanvaza.lanvaza.view.SlidingViewInvolve;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.FragmentUtil;

public class CommentAddActivity extends FragmentActivity {
    private LinearLayout back_layout_add_comment_wall;
    private TextView title_txt_add_comment_wall;
    private LinearLayout send_layout_add_comment_wall;
    private EditText edit_txt_add_comment_wall_layout;
    private LinearLayout involve_member_layout_add_comment_wall_layout;
    private LinearLayout camera_add_comment_wall_layout;
    private SlidingViewInvolve mSlidingViewInvolve;
    /**
     * One shared listener instance serves every clickable control on the screen.
     */
    private ButtonListener mBtnListener;
    /**
     * Stays false until the text field is first tapped, then stays true for the life of the
     * activity.
     */
    private boolean mIsEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this call
        // must come before initWidget.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initWidget();
    }

    private void initWidget(){
        setContentView(R.layout.add_comment_wall);
        LayoutInflater inflater = LayoutInflater.from(this);
        mSlidingViewInvolve = (SlidingViewInvolve) findViewById(R.id.add_comment_wall_fragment);
        // Left, right and center panes are filled with separately inflated layouts; the right one
        // carries the container the member fragment uses.
        mSlidingViewInvolve.setLeftView(inflater.inflate(R.layout.involve_member_gone,null));
        mSlidingViewInvolve.setRightView(inflater.inflate(R.layout.members,null));
        mSlidingViewInvolve.setCenterView(inflater.inflate(R.layout.add_comment_wall_layout,null));
        // The fragment is placed into the members container from the right pane, so this must
        // follow setRightView.
        FragmentUtil.initFragment(new MemberFragment(),getSupportFragmentManager(),R.id.members);

        back_layout_add_comment_wall = (LinearLayout)findViewById(R.id.back_layout_add_comment_wall);
        title_txt_add_comment_wall = (TextView)findViewById(R.id.title_txt_add_comment_wall);
        send_layout_add_comment_wall = (LinearLayout)findViewById(R.id.send_layout_add_comment_wall);
        edit_txt_add_comment_wall_layout = (EditText)findViewById(R.id.edit_txt_add_comment_wall_layout);
        involve_member_layout_add_comment_wall_layout = (LinearLayout)findViewById(R.id.involve_member_layout_add_comment_wall_layout);
        camera_add_comment_wall_layout = (LinearLayout)findViewById(R.id.camera_add_comment_wall_layout);
        // The title is set here in code rather than taken from the layout.
        title_txt_add_comment_wall.setText("新分享");
        initListener();
    }

    private void initListener(){
        mBtnListener = new ButtonListener();
        back_layout_add_comment_wall.setOnClickListener(mBtnListener);
        send_layout_add_comment_wall.setOnClickListener(mBtnListener);
        edit_txt_add_comment_wall_layout.setOnClickListener(mBtnListener);
        involve_member_layout_add_comment_wall_layout.setOnClickListener(mBtnListener);
        camera_add_comment_wall_layout.setOnClickListener(mBtnListener);
    }

    private void openCamera(){

    }

    private void involveMember(){
        // Involving members means sliding the member picker pane into view.
        mSlidingViewInvolve.showRightView();

    }

    private void editContent(){
        // Only the first tap clears the preset text. For example, tap clears it, typing "hi" fills
        // it, and a second tap leaves "hi" in place.
        if(!mIsEdit)edit_txt_add_comment_wall_layout.setText("");
        mIsEdit=true;
    }

    private void sendNewPost(){
        // The empty check runs only after the field has been tapped, so untouched preset text
        // never triggers the toast. An empty edited field shows the toast and stops here.
        if(mIsEdit && edit_txt_add_comment_wall_layout.getText().toString().equals("")){
            AndroidUtil.showToast(CommentAddActivity.this,getString(R.string.task_comment_content));
            return ;
        }

    }

    class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dispatch is by view id; clicks from any other view fall to the default case and are
            // ignored.
            switch (view.getId()){
                case R.id.back_layout_add_comment_wall:
                    // Back closes the screen without keeping what was typed.
                    finish();
                    break;
                case R.id.send_layout_add_comment_wall:
                    sendNewPost();
                    break;
                case R.id.edit_txt_add_comment_wall_layout:
                    editContent();
                    break;
                case R.id.involve_member_layout_add_comment_wall_layout:
                    involveMember();
                    break;
                case R.id.camera_add_comment_wall_layout:
                    openCamera();
                    break;
                default:
                    break;
            }
        }
    }
}

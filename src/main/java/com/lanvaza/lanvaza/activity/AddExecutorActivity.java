/*
 * Lets the user pick the executor from the current project's members, shown four to a row in a
 * grid. The member id passed in the "executorId" extra gets a visible selection mark. Tapping a
 * member's avatar returns that member's avatar url, name and id under the keys "url", "name" and
 * "executorId", with result code 109, and closes the screen. The Up button closes it without a
 * result.
 */
package com.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;

import java.util.List;

public class AddExecutorActivity extends BaseActivity {
    private List<Member> mMemberList;
    private Activity context;
    private String mExecutorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_executor);
        context = this;

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.cancel);

        // The launching Intent must carry extras with a non-null "executorId"; getView calls trim
        // on it for every row.
        mExecutorId = getIntent().getExtras().getString("executorId");
        mMemberList = MainApp.projectItem.getMemberList();

        GridView addExecutorGridView = (GridView) findViewById(R.id.add_executor_gridview);
        addExecutorGridView.setAdapter(new ExecutorAdapter());
    }

    /**
     * The grid adapter over mMemberList; a null list shows no cells.
     */
    class ExecutorAdapter extends BaseAdapter {
        private ViewHolder mHolder;

        @Override
        public int getCount() {
            return mMemberList == null ? 0 : mMemberList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMemberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated only when none is recycled. The holder is saved as the view's
            // tag so a reused cell skips findViewById. mHolder is one field that each call
            // reassigns.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.add_executor_grid_view, null);
                mHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.add_executor_avatar);
                mHolder.textName = (TextView) convertView.findViewById(R.id.add_executor_name);
                mHolder.imgSelect = (ImageView) convertView.findViewById(R.id.add_executor_select);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Takes the value getScreenSize returns, subtracts 4 and splits the rest four ways:
            // 1080 gives (1080 - 4) / 4 = 269. Each cell and its avatar are made square at that
            // size.
            int width = (AndroidUtil.getScreenSize(context, true) - 2 * 2) / 4;

            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));

            ViewGroup.LayoutParams avatarParams = mHolder.imgAvatar.getLayoutParams();
            avatarParams.height = width;
            avatarParams.width = width;
            mHolder.imgAvatar.setLayoutParams(avatarParams);


            //获取信息
            Member member = mMemberList.get(position);

            final String url = member.getAvatarUrl();

            AndroidUtil.setAvatar(context, url, mHolder.imgAvatar);

            final String name = member.getName().trim();
            mHolder.textName.setText(name);
            final String memberId = member.get_id();
            final String executorId = member.get_id();

            // Ids are compared after trimming, so surrounding spaces on either side do not stop
            // the selection mark from showing.
            if (executorId.trim().equals(mExecutorId.trim())) {
                mHolder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                mHolder.imgSelect.setVisibility(View.GONE);
            }

            mHolder.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();

                    mBundle.putString("url", url);
                    mBundle.putString("name", name);
                    mBundle.putString("executorId", memberId);

                    mIntent.putExtras(mBundle);

                    // 109 has the same value as Const.TASK_ADD_REQUEST_CODE, and the caller reads
                    // the three extras from this Intent.
                    setResult(109, mIntent);

                    finish();
                }
            });
            return convertView;
        }


        class ViewHolder {
            LinearLayout layout;
            ImageView imgAvatar;
            TextView textName;
            ImageView imgSelect;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing here without calling setResult gives the caller RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

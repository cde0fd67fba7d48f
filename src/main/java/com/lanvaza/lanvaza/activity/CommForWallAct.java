/*
 * Shows a list of comments handed over in the launching Intent, each paired with its author's name
 * and avatar. onCreate reads two serializable extras, "comments" and "usersforcomments", and
 * passes both lists to the inner adapter. For every row the adapter finds the author through
 * getUsersIndex, which searches the activity's user list by creator id. Rows are recycled through
 * a ViewHolder kept as each row view's tag.
 */
package com.lanvaza.lanvaza.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaza.model.Activity;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;

public class CommForWallAct extends BaseActivity {
   ArrayList<Activity> acts;
    ArrayList<User> musers;
    ListView mListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_wall);
        // These casts are unchecked, so the launcher must put ArrayLists of Activity and User
        // under these keys.
        acts = (ArrayList<Activity>) getIntent().getSerializableExtra("comments");
        musers = (ArrayList<User>) getIntent().getSerializableExtra("usersforcomments");
        mListview = (ListView) findViewById(R.id.comment_wall_listview);
        // The same musers reference goes to the adapter, which keeps indexes from getUsersIndex
        // valid for the adapter's own users list.
        mListview.setAdapter(new MyAdatper(CommForWallAct.this,acts,musers));

    }

    /**
     * Linear search returning the position of the first user whose id matches, or -1 when none
     * does. For example, with ids "a" and "b", looking up "b" gives 1. The argument must be
     * non-null because equals is called on it.
     */
    public int getUsersIndex(String _creatordid){
        for (int i=0;i<musers.size();++i){
            if(_creatordid.equals(musers.get(i).get_id())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        public ImageView userheader_comment_wall_imageview;
        public TextView username_comment_wall_textview;
        public TextView content_comment_wall_textview;
    }

    class MyAdatper extends BaseAdapter{
        public MyAdatper(Context context,ArrayList<Activity> _acts,ArrayList<User> _user){
            this.context = context;
            this.acts = _acts;
            this.users = _user;
        }
        Context context;
        ArrayList<Activity> acts;
        ArrayList<User> users;

        /**
         * One row per comment, so the list length follows the comment list and not the user list.
         */
        public int getCount() {
            return acts.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder is stored as the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.comments_listitem_wall, null);
                holder = new ViewHolder ();
                holder.username_comment_wall_textview = (TextView) convertView.findViewById(R.id.username_comment_wall_textview);
                holder.content_comment_wall_textview = (TextView) convertView.findViewById(R.id.content_comment_wall_textview);
                holder.userheader_comment_wall_imageview = (ImageView) convertView.findViewById(R.id.userheader_comment_wall_imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int index = getUsersIndex(acts.get(position).get_creatorId());
            // Name and avatar are set when the author is found in the user list, and cleared otherwise.
            if(index>=0) {
                User u = users.get(index);
                //判断可以输出头像与姓名
                holder.username_comment_wall_textview.setText(u.getName());
                MainApp.bitmapUtilsForAvatar.display(holder.userheader_comment_wall_imageview, u.getAvatarUrl());
            } else {
                // Clearing matters because a recycled row could otherwise keep the previous
                // author's name and avatar.
                holder.username_comment_wall_textview.setText("");
                holder.userheader_comment_wall_imageview.setImageDrawable(null);
            }
            holder.content_comment_wall_textview.setText(acts.get(position).getContent());
            return convertView;
        }
        }
    }

/*
 * Shows six notification categories, each with an email and a phone switch, built from the
 * signed-in user's notification settings, and sends every change to the server. initData copies
 * each category object from the user held in MainApp.userItem into a SettingsItem list. That
 * list's order must line up with the title string array and mArraySortSign, because the adapter
 * indexes all three by row position. A click flips a switch, updates both the SettingsItem and the
 * matching category object, then serialises the whole notification object to JSON and sends it
 * with NetApi.putByClass. mIsNotifyModifySuccess blocks further clicks until a success reply or a
 * handler message reopens it, and on success the returned user replaces the one stored in
 * MainApp.userItem.
 */
package com.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanvaza.model.User;
import com.lanvaza.dto.InvolveFUser;
import com.lanvaza.dto.NewcommentFUser;
import com.lanvaza.dto.NewpostFUser;
import com.lanvaza.dto.NewtaskFUser;
import com.lanvaza.dto.NewworkFUser;
import com.lanvaza.dto.NotificationFU;
import com.lanvaza.dto.UpdateFUser;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationSettingAct extends BaseActivity {
    private String[] mArraySortTitle;
    /**
     * Icons by row position; the order must match the settings_notifycation_sort titles and the
     * order of the items added in initData.
     */
    private int[] mArraySortSign = new int[]{
            R.drawable.settings_wall_icon,
            R.drawable.settings_task_icon,
            R.drawable.settings_file_icon,
            R.drawable.settings_discuss_icon,
            R.drawable.settings_involve_icon,
            R.drawable.settings_update_icon};
    private ListView mListView;
    private SettingsAdapter mSettingsAdapter;
    private List<SettingsItem> mSettingsItem;
    /**
     * Passed to NotifySettingsListener to choose between the email flag and the mobile flag of a
     * category.
     */
    private final int NOTIFY_TYPE_EMAIL = 0;
    private final int NOTIFY_TYPE_PHONE = 1;
    /**
     * True when no update request is pending. onClick sets it false, and it becomes true again in
     * onSuccess or in the handler.
     */
    private boolean mIsNotifyModifySuccess = true;
    private NotificationFU mNotificationFU;
    private NewpostFUser mNewpostFUser;
    private NewtaskFUser mNewtaskFUser;
    private NewworkFUser mNewworkFUser;
    private NewcommentFUser mNewcommentFUser;
    private InvolveFUser mInvolveFUser;
    private UpdateFUser mUpdateFUser;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When msg.what is 6, the failure toast shows and the rows are rebuilt from the user
            // stored in MainApp, replacing the local toggles; any other value only reopens the
            // click gate.
            if (6 == msg.what) {
                AndroidUtil.showToast(getApplicationContext(), getString(R.string.settings_modify_failed));
                initData(MainApp.userItem.getUser());
                mSettingsAdapter.notifyDataSetChanged();
            }
            mIsNotifyModifySuccess = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.settings));

        // Must run before the adapter is attached. A null user leaves mSettingsItem null, and
        // getView would then fail on its first get.
        initData(MainApp.userItem.getUser());

        // The adapter's row count comes from this array, so it may hold at most six entries to
        // stay within mSettingsItem and mArraySortSign.
        mArraySortTitle = getResources().getStringArray(R.array.settings_notifycation_sort);

        mListView = (ListView)findViewById(R.id.settings_listview);
        mSettingsAdapter = new SettingsAdapter();
        mListView.setAdapter(mSettingsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData(User user) {
        if (user != null) {
            this.mSettingsItem = new ArrayList<SettingsItem>();
            // Assumes the notification object and each of its six categories are non-null, since
            // each one is dereferenced at once.
            mNotificationFU = user.getNotification();

            //新帖通知
            mNewpostFUser = mNotificationFU.getNewpost();
            SettingsItem si1 = new SettingsItem();
            si1.setEmailSelect(mNewpostFUser.isEmail());
            si1.setPhoneSelect(mNewpostFUser.isMobile());

            //新任务通知
            mNewtaskFUser = mNotificationFU.getNewtask();
            SettingsItem si2 = new SettingsItem();
            si2.setEmailSelect(mNewtaskFUser.isEmail());
            si2.setPhoneSelect(mNewtaskFUser.isMobile());

            //新文件通知
            mNewworkFUser = mNotificationFU.getNewwork();
            SettingsItem si3 = new SettingsItem();
            si3.setEmailSelect(mNewworkFUser.isEmail());
            si3.setPhoneSelect(mNewworkFUser.isMobile());

            //新评论通知
            mNewcommentFUser = mNotificationFU.getComment();
            SettingsItem si4 = new SettingsItem();
            si4.setEmailSelect(mNewcommentFUser.isEmail());
            si4.setPhoneSelect(mNewcommentFUser.isMobile());

            //涉及新通知
            mInvolveFUser = mNotificationFU.getInvolve();
            SettingsItem si5 = new SettingsItem();
            si5.setEmailSelect(mInvolveFUser.isEmail());
            si5.setPhoneSelect(mInvolveFUser.isMobile());

            //更新通知
            mUpdateFUser = mNotificationFU.getUpdate();
            SettingsItem si6 = new SettingsItem();
            si6.setEmailSelect(mUpdateFUser.isEmail());
            si6.setPhoneSelect(mUpdateFUser.isMobile());

            // The order of these add calls fixes row positions 0 to 5, which setNotifyFlag maps
            // back to the same category objects.
            this.mSettingsItem.add(si1);
            this.mSettingsItem.add(si2);
            this.mSettingsItem.add(si3);
            this.mSettingsItem.add(si4);
            this.mSettingsItem.add(si5);
            this.mSettingsItem.add(si6);
        }
    }

    /**
     * Per-row state that the adapter renders: the current email and phone switch values for one
     * category.
     */
    class SettingsItem implements Serializable {
        boolean emailSelect = false;
        boolean phoneSelect = false;

        boolean isEmailSelect() {
            return emailSelect;
        }

        void setEmailSelect(boolean emailSelect) {
            this.emailSelect = emailSelect;
        }

        boolean isPhoneSelect() {
            return phoneSelect;
        }

        void setPhoneSelect(boolean phoneSelect) {
            this.phoneSelect = phoneSelect;
        }
    }

    private class SettingsAdapter extends BaseAdapter{
        class ViewHolder{
            LinearLayout notifyLayoutTitle;
            LinearLayout emailLayout;
            LinearLayout phoneLayout;
            TextView sortTitle;
            ImageView sortSign;
            ImageView emailNotify;
            ImageView phoneNotify;
        }

        /**
         * A single holder field is reassigned on every getView call; listeners take the image
         * views they need at construction, so they do not depend on this field later.
         */
        private ViewHolder mHolder;

        @Override
        public int getCount() {
            // The row count follows the titles array, not mSettingsItem's size.
            return mArraySortTitle.length;
        }

        @Override
        public Object getItem(int i) {
            // Rows read their state straight from mSettingsItem, so getItem is not used to supply
            // data.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(null == convertView){
                mHolder = new ViewHolder();
                // Inflating with a null parent means the root layout params from
                // settings_list_item are not applied.
                convertView = LayoutInflater.from(NotificationSettingAct.this).inflate(R.layout.settings_list_item, null);
                mHolder.notifyLayoutTitle = (LinearLayout)convertView.findViewById(R.id.settings_notify_layout);
                mHolder.emailLayout = (LinearLayout)convertView.findViewById(R.id.settings_notify_email_layout);
                mHolder.phoneLayout = (LinearLayout)convertView.findViewById(R.id.settings_notify_phone_layout);
                mHolder.sortTitle = (TextView)convertView.findViewById(R.id.settings_notify_sort);
                mHolder.sortSign = (ImageView)convertView.findViewById(R.id.settings_notify_sign);
                mHolder.emailNotify = (ImageView)convertView.findViewById(R.id.settings_notify_email);
                mHolder.phoneNotify = (ImageView)convertView.findViewById(R.id.settings_notify_phone);

                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder)convertView.getTag();
            }

            // Only the first row shows the header section; recycled views need the explicit GONE,
            // or a reused first row would keep its header.
            if(0 == position){
                mHolder.notifyLayoutTitle.setVisibility(View.VISIBLE);
            }else{
                mHolder.notifyLayoutTitle.setVisibility(View.GONE);
            }
            mHolder.sortTitle.setText(mArraySortTitle[position]);
            mHolder.sortSign.setImageResource(mArraySortSign[position]);

            // Selection state is reapplied on every bind, so a recycled view never keeps another
            // row's switch state.
            SettingsItem itemValue = mSettingsItem.get(position);
            boolean isEmailNotify = itemValue.isEmailSelect();
            boolean isPhoneNotify = itemValue.isPhoneSelect();
            if(isEmailNotify){
                mHolder.emailNotify.setSelected(true);
            }else{
                mHolder.emailNotify.setSelected(false);
            }
            if(isPhoneNotify){
                mHolder.phoneNotify.setSelected(true);
            }else{
                mHolder.phoneNotify.setSelected(false);
            }

            // Fresh listeners on every bind attach the current position to recycled views; a
            // listener that kept an old position would edit the wrong category.
            mHolder.emailLayout.setOnClickListener(new NotifySettingsListener(mHolder.emailNotify, position, NOTIFY_TYPE_EMAIL));
            mHolder.phoneLayout.setOnClickListener(new NotifySettingsListener(mHolder.phoneNotify, position, NOTIFY_TYPE_PHONE));

            return convertView;
        }

        class NotifySettingsListener implements View.OnClickListener {

            private ImageView imageView;
            private int position;
            private int type;

            public NotifySettingsListener(ImageView imageView, int position, int type) {
                this.imageView = imageView;
                this.position = position;
                this.type = type;
            }

            @Override
            public void onClick(View view) {
                // Clicks arriving while a request is pending are dropped. Example: two quick taps
                // on one switch flip it once, because the second finds the gate false.
                if (mIsNotifyModifySuccess) {
                    mIsNotifyModifySuccess = false;

                    boolean flag;
                    // The new value is the inverse of the icon's current selected state, which
                    // getView keeps equal to the stored flag.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        flag = false;
                    } else {
                        imageView.setSelected(true);
                        flag = true;
                    }
                    // Updating the SettingsItem as well keeps a rebound row in step with the
                    // toggle made here.
                    if (type == NOTIFY_TYPE_EMAIL) mSettingsItem.get(position).setEmailSelect(flag);
                    else mSettingsItem.get(position).setPhoneSelect(flag);
                    setNotifyFlag(type, position, flag);
                }
            }

            private void setNotifyFlag(int type, int position, boolean flag){
                // Position selects the category object in the order initData built them, so
                // position 3 maps to the comment category and position 5 to the update category.
                switch (position){
                    case 0:
                        if (type == NOTIFY_TYPE_EMAIL) mNewpostFUser.setEmail(flag);
                        else mNewpostFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                    case 1:
                        if (type == NOTIFY_TYPE_EMAIL) mNewtaskFUser.setEmail(flag);
                        else mNewtaskFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                    case 2:
                        if (type == NOTIFY_TYPE_EMAIL) mNewworkFUser.setEmail(flag);
                        else mNewworkFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                    case 3:
                        if (type == NOTIFY_TYPE_EMAIL) mNewcommentFUser.setEmail(flag);
                        else mNewcommentFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                    case 4:
                        if (type == NOTIFY_TYPE_EMAIL) mInvolveFUser.setEmail(flag);
                        else mInvolveFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                    case 5:
                        if (type == NOTIFY_TYPE_EMAIL) mUpdateFUser.setEmail(flag);
                        else mUpdateFUser.setMobile(flag);
                        setNotifyContrChange();
                        break;
                }
            }

            private void setNotifyContrChange(){
                // All six categories are written back before serialising, because the request
                // carries the complete notification object.
                mNotificationFU.setNewpost(mNewpostFUser);
                mNotificationFU.setNewtask(mNewtaskFUser);
                mNotificationFU.setNewwork(mNewworkFUser);
                mNotificationFU.setComment(mNewcommentFUser);
                mNotificationFU.setInvolve(mInvolveFUser);
                mNotificationFU.setUpdate(mUpdateFUser);

                RequestParams params = new RequestParams();
                // The full object is sent, not only the changed category; for example, toggling
                // row 0's email also resends the current values of rows 1 to 5.
                String strNotify = JsonUtil.objToJson(mNotificationFU);
                ArrayList<String> slist = new ArrayList<String>();
                slist.add(strNotify);
                slist.add("");
                // Sent as the "notification" request parameter to the endpoint that
                // NetApi.putByClass chooses for the User class.
                params.put("notification", strNotify);
                NetApi.putByClass(User.class, params, new AsyncResultHandler(){
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The server reply is parsed as a User and replaces the one held in
                        // MainApp.userItem, which is the user the handler's failure path rebuilds
                        // rows from.
                        User user = JsonUtil.jsonToObj(content,User.class);
                        MainApp.userItem.setUser(user);
                        mIsNotifyModifySuccess = true;
                        AndroidUtil.showToast(NotificationSettingAct.this,NotificationSettingAct.this.getString(R.string.settings_modify_success));
                    }
                });
            }

        }
    }
}

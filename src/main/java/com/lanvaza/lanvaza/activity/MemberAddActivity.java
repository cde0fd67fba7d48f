/*
 * Lets the user pick email recipients from the device contacts or type addresses, and returns them
 * as the activity result. A worker thread reads the contacts provider, making one entry per
 * non-empty email, and sorts the entries by converted name. It then signals mHandler on the main
 * thread, which attaches the list adapter. Selecting a row or entering a valid email adds a chip
 * to the flow layout and appends to mData and mEmailList in step; a second tap on a marked chip,
 * unchecking a row, or pressing delete on an empty box removes one. Typing filters the list by
 * name, email and number, and the done item hands back the collected emails.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.bean.PhoneContact;
import com.lanvaza.dto.ContactEditBean;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.util.AndroidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * @description: 从手机本地通讯录收集联系人列表选择
 */

public class MemberAddActivity extends BaseActivity implements View.OnClickListener {

    private FlowLayout        mLayoutContact ;     //已选成员容器
    private EditText          mEditSearch;        //搜索框
    private ListView          mListView;          //联系人展示
    private Bitmap            mAvatarBitmap;      //头像
    /**
     * Number of chips added; deleteLastMember uses it, after decrementing, as the index of the
     * last entry in mEmailList.
     */
    private int               mViewCount = 0;
    private LayoutInflater    mInflater;
    private List<ContactEditBean>  mData ;       //创建存储ContactsEditBean的列表
    private ContactAdapter    mContactAdapter;
    /**
     * True while a chip shows its delete marker after a first tap; a second tap on that same chip,
     * held in mEditable, removes it.
     */
    private boolean           mDeleteRandomMode = false;
    /**
     * Full contact list, replaced by getAllContacts on the worker thread; null until that runs.
     */
    private List<PhoneContact>  mPhoneContacts;
    private Context           mContext;
    /**
     * Emails of the added chips, in the same order as mData; inviteMember returns this list.
     */
    private ArrayList<String>     mEmailList;
    private ActionBar         mActionBar;
    /**
     * The list the adapter currently shows: the full list after loading, then each search's
     * filtered result.
     */
    private List<PhoneContact>  mCurMembers;
    /**
     * Raw search text from the last change, before lowercasing; used for the email check and to
     * decide whether a search can narrow the current result.
     */
    private String            mEditChange = "";
    /**
     * The chip whose delete marker is visible, or null when none is.
     */
    private Editable          mEditable;
    private TextView          mTextPrompt;
    /**
     * Child position set by deleteLastMember and read by setBgChange; -1 until a delete happens.
     */
    private int               mChildIndex = -1;
    

    /**
     * The Handler is created with the activity on the main thread, so the adapter is attached
     * there after the worker thread has loaded and sorted the contacts. Each message creates
     * mEmailList and mData empty unless addNewMember has already created them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mEmailList == null) mEmailList = new ArrayList<String>();
            if (mData == null) mData = new ArrayList<ContactEditBean>();
            // The full list becomes the shown list; later searches replace mCurMembers with
            // filtered copies.
            mCurMembers = mPhoneContacts;
            // The no-contacts prompt is shown only here, when loading found no contact with an
            // email; nothing in this class hides it again.
            if (mCurMembers == null ||
                    (mCurMembers != null && mCurMembers.size() == 0)) {
                mTextPrompt.setVisibility(View.VISIBLE);
            }
            mContactAdapter = new ContactAdapter(mCurMembers);
            mListView.setAdapter(mContactAdapter);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_add_contact);

        mContext = this;

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.members_invite);

        mEditSearch       = (EditText)   findViewById(R.id.scroll_edit);
        mLayoutContact    = (FlowLayout) findViewById(R.id.scroll_linear);
        mListView         = (ListView)   findViewById(R.id.member_listview);
        mTextPrompt       = (TextView) findViewById(R.id.member_add_no_contact_prompt);

        // Loading runs in the background and the adapter only arrives later through mHandler, so
        // until then the list is empty and text changes skip the refresh.
        getContactsByThread();

        setEditListener();

        // Tapping the chip area cancels a pending delete; see onClick.
        mLayoutContact.setOnClickListener(this);

        // Default avatar for chips created from typed emails.
        mAvatarBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.social_person_plus);

    }


    /**
     * 通过多线程获取联系人列表
     */
    private void  getContactsByThread(){
        // Runs off the main thread since each contact triggers two further provider queries and a
        // photo decode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllContacts();
                sortMemberByName();
                // The message carries nothing; it only moves control to mHandler on the main
                // thread once sorting is done.
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Both cases fall through to the superclass call after acting.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_done:
                inviteMember();
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }


    /**
     * 返回选中的邮箱列表并关闭页面
     */
    private void inviteMember(){
        // Typed text counts as one more address if it is a valid email, so the user can finish
        // without pressing the keyboard action.
        loadMailToArray();
        // Exactly one email gets an empty string appended, so a returned list holds at least two
        // entries, e.g. one chip gives [its email, ""]. With no emails no result is set, and
        // finish runs either way.
        int size = mEmailList == null ? 0 : mEmailList.size();
        if(size < 2 && size >= 1){
            mEmailList.add("");
            postMember(mEmailList);
        } else if(size >= 2){
            postMember(mEmailList);
        }

        finish();
    }

    
    /**
     * 从EditText中取出邮箱，添加到邮箱列表中
     */
    private void loadMailToArray(){
        // mEditChange is the raw typed text; an empty box adds nothing and shows no toast.
        if (!mEditChange.equals("") && mEditChange.length() > 0) {
            if(AndroidUtil.isEmail(mEditChange)){
               if (mEmailList == null) {
                    mEmailList = new ArrayList<String>();
               }
                mEmailList.add(mEditChange);
            }else{
                AndroidUtil.showToast(this,"Email format error");
            }
        }
    }

    
    /**
     * 将邮箱列表email放入Intent作为结果返回
     */
    private void postMember(ArrayList<String> email){
        Intent mIntent = new Intent();
        // The list travels under the key "email" with result code 110; finish in inviteMember then
        // closes the page.
        mIntent.putStringArrayListExtra("email", email);
        setResult(110, mIntent);
    }




    /**
     * 搜索框监听器
     */
    private void setEditListener(){

        mEditSearch.setOnClickListener(this);
        mEditSearch.requestFocus();
        
        /*addTextChangedListener*/
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String str = charSequence.toString();
                boolean isAdd;
                // The text grew and still contains the old text, so the matches are a subset of the
                // current filtered list and the search can start from it. Any other edit searches
                // the full list again.
                if(mEditChange.length() - str.length() < 0 && str.contains(mEditChange)){
                    isAdd = true;
                }else{
                    isAdd = false;
                }
                // Stored before lowercasing so the email check and loadMailToArray see exactly
                // what was typed.
                mEditChange = str;
                // Lowercased and stripped of spaces to match the form contactToString produces for
                // each contact.
                str = lowerCharCase(str);
                LogUtils.d("mEditChange:" + mEditChange);

                // An empty query restores the full list. getCurMembers writes mCurMembers itself,
                // so its return value is not used here.
                if(str.equals("") || !isAdd){
                    getCurMembers(str, mPhoneContacts);
                }else{
                    getCurMembers(str, mCurMembers);
                }

                // Skipped while contacts are still loading, since the adapter is only created in
                // mHandler.
                if(mCurMembers  != null && mContactAdapter != null )
                    mContactAdapter.refreshAdapter(mCurMembers);
            }
            @Override
            public void afterTextChanged(android.text.Editable editable) { }
        });
        
        /*setOnEditorActionListener*/
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard action adds a chip only for a valid email, shown with the default
                // avatar and the address as its name.
                if(AndroidUtil.isEmail(mEditChange)){
                    addNewMember(mAvatarBitmap, mEditChange, mEditChange);
                }
                // Clearing the box fires onTextChanged with an empty string, which restores the
                // full list; returning false lets the default editor action go on.
                mEditSearch.setText("");
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the chip area toggles the keyboard and cancels a pending delete by hiding
            // the shown marker.
            case R.id.scroll_linear:
                AndroidUtil.toggleSoftInput(this);
                mDeleteRandomMode = false;

                if (mEditable != null) {
                    mEditable.layout.setVisibility(View.GONE);
                    mEditable = null;
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        switch (keyCode)
        {
            // Delete only removes a chip when the search box is empty; see deleteLastMember. The
            // key still goes on to the superclass either way.
            case KeyEvent.KEYCODE_DEL:
                deleteLastMember();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 在FlowLayout末尾(输入框之前)添加新成员
     */
    public void addNewMember(Bitmap bitmap, String name, final String email){

        // Clearing the search first resets the list filter through onTextChanged.
        mEditSearch.setText("");
        int childCount = mLayoutContact.getChildCount();
        // Each chip owns its Editable; its rootView is the key that later identifies the chip in
        // mData.
        final Editable editItem = new Editable(mContext);

        editItem.view.setImageBitmap(bitmap);
        editItem.title.setText(name);

        // A tap goes through the two-step delete: the first tap shows the marker, the second
        // removes the chip.
        editItem.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(view, editItem);
            }
        });

        // mData, the chip views and mEmailList must stay in the same order. Both delete paths find
        // an entry in one list and remove the same index from the other. Both lists are created in
        // mHandler, or here if a chip is added first.
        if (mData == null) mData = new ArrayList<ContactEditBean>();
        if (mEmailList == null) mEmailList = new ArrayList<String>();
        mData.add(new ContactEditBean(bitmap, name, "000", editItem.rootView , email));
        // Inserts before the last child, e.g. with two chips plus the input box childCount is 3
        // and the new chip lands at index 2, just before the box.
        mLayoutContact.addView(editItem.rootView, childCount - 1);
        // Resets the background of the child at mChildIndex, the position deleteLastMember last
        // used.
        setBgChange(editItem.rootView);
        mEmailList.add(email);
        mViewCount++;

    }


    /**
     * 重置mChildIndex位置子View的背景
     */
    private void setBgChange(View editItem) {
        // When mChildIndex is -1 or past the end, getChildAt returns null and nothing changes.
        View child = mLayoutContact.getChildAt(mChildIndex);
        if (child != null) {
            child.setBackgroundResource(R.drawable.background);
        }
    }
    
    /**
     * 第一次点击显示删除标志，再次点击同一成员则删除
     */
    private void delete(View view, Editable editItem) {


        // Enters delete mode when not yet in it or when a different chip is tapped; the old marker
        // is hidden first so only one shows at a time.
        if ((!mDeleteRandomMode) || mEditable != editItem) {

            if (mEditable != null) {
                mEditable.layout.setVisibility(View.GONE);
            }
            mEditable = editItem;
            mDeleteRandomMode = true;
            editItem.layout.setVisibility(View.VISIBLE);

        } else {
            
            ContactEditBean ceb = null;
            int index = -1;
            int indexArr = -1;
            String s_email = "";
            
            // The scan runs to the end; every chip has its own inflated view, so at most one entry
            // matches.
            for (ContactEditBean contactEditBean : mData) {
                indexArr++;
                if (view.equals(contactEditBean.getView())) {
                    index = indexArr;
                    ceb = contactEditBean;
                }
            }
            
            if (ceb != null) {
                s_email = ceb.getEmail();
                // Unchecks the matching row in the contact list so list and chips agree.
                delSynToAdapter(s_email);
                mData.remove(ceb);
            }
            mViewCount--;
            mLayoutContact.removeView(view);
            // Removes by the position found in mData, which holds only because mEmailList is
            // filled in the same order.
            mEmailList.remove(index);
            // Resets so the next tap on any chip starts a new two-step delete.
            mDeleteRandomMode = false;
            mEditable = null;
            
        }
    }


    /**
     * 根据email删除已添加的成员，并从mEmailList中删除
     */
    private void delete(String email) {
        
        // Called when a list row is unchecked. The scan keeps the last entry with this email, so
        // if one address was added twice the newer chip is removed.
        int index = -1;
        ContactEditBean ceb = null;
        
        if(mData!=null){
            int length = mData.size();
            for (int i=0; i<length; i++) {
                ContactEditBean cebTemp = mData.get(i);
                if (email.equals(cebTemp.getEmail())) {
                    index = i;
                    ceb = cebTemp;
                }
            }
        }
        
        if (ceb != null) {
            mLayoutContact.removeView(ceb.getView());
            mData.remove(ceb);
        }
        
        // index is the mData position, valid for mEmailList because both lists are appended
        // together.
        if (index != -1) {
            mEmailList.remove(index);
        }
        mViewCount--;
    }


    /**
     * 判断EditText的内容为空，如果空则删除最后一个成员
     */
    private void deleteLastMember() {

        /*如果Edittext组件内容为空，则执行删除最后一个*/
        String s = mEditSearch.getText().toString();
        // Children are the chips plus one final child, so flSize counts chips; e.g. two chips plus
        // the box give childCount 3, flSize 2, and the chip at index 1 is removed.
        int flSize = mLayoutContact.getChildCount() - 1;
        // Remembers the removed position for setBgChange on the next add.
        mChildIndex = flSize - 1;

        // Nothing happens when there are no chips or the box still has text, so DEL keeps editing
        // the text.
        if ((flSize > 0) && "".equals(s)) {
            mLayoutContact.removeViewAt(flSize - 1);
            mViewCount--;
        }else{
            return;
        }

        // mViewCount has already been decremented, so it equals the last mEmailList index; with
        // two emails it drops to 1 and remove(1) takes the second.
        int size = mData.size();
        if (size > 0) {
            String s_email = mData.get(size-1).getEmail();
            delSynToAdapter(s_email);

            mData.remove(size-1);
            mEmailList.remove(mViewCount);
        }
    }


    /**
     * 删除成员与ContactAdapter同步
     */
    private void delSynToAdapter(String email) {

        // Only the first contact with this email is unselected; the adapter is then redrawn with
        // the current filtered list.
        for (PhoneContact mPhoneContact : mPhoneContacts) {
            if (email.equals(mPhoneContact.getEmail())) {
                mPhoneContact.setSelected(false);
                mContactAdapter.refreshAdapter(mCurMembers);
                break;
            }
        }
    }


    /**
     * 根据edittext实时变更被截取出当前List<Member> list
     */
    private List<PhoneContact> getCurMembers(String str, List<PhoneContact> memberList){

        // A null source leaves mCurMembers as it was and returns null.
        if (memberList == null) {
            return null;
        }

        try{
            // strMembers has the same order and size as memberList, so one loop index addresses
            // both.
            List<String> strMembers = contactToString(memberList);
            mCurMembers = new ArrayList<PhoneContact>();
            int size = memberList.size();

            for (int loop = 0; loop < size; loop++) {
                // Substring match against "name,email,number" lowercased without spaces; e.g. the
                // query "lee" matches a contact named Ann Lee because her entry begins "annlee,".
                if (strMembers.get(loop).indexOf(str) != -1) {
                    mCurMembers.add(memberList.get(loop));
                }
            }

        }catch (Exception e){
            mCurMembers = new ArrayList<PhoneContact>();
        }

        return mCurMembers;
    }

    /**
     * mPhoneContacts 序列化成 List<String>
     */
    private List<String> contactToString(List<PhoneContact> phoneContacts){

        if (phoneContacts == null) {
            return null;
        }
        // One string per contact in list order, so positions line up with the source list.
        List<String> contactStringList = new LinkedList<String> ();

        try{
            for (PhoneContact phoneContact : phoneContacts) {
                // Fields are joined with commas, so a query containing a comma can match across
                // two fields.
                String contactItem = phoneContact.getName()+","+phoneContact.getEmail()+","+phoneContact.getNumber();
                contactItem = lowerCharCase(contactItem);
                contactStringList.add(contactItem);
            }
        }catch (ConcurrentModificationException cme){
        }

        return contactStringList;
    }


    /**
     * 去空格并转为小写
     */
    public String lowerCharCase(String str){
        // Null and empty input are returned unchanged.
        if(str == null||str.length()==0){
            return str;
        }

        // Only the plain space character is removed; e.g. "Ann Lee" becomes "annlee".
        str = str.replaceAll(" ","");
        StringBuilder buffer = new StringBuilder(str.length());
        int ch = 0;
        // Steps by code point so characters outside the basic plane are lowercased as a whole.
        for(int i = 0;i<str.length();i+= Character.charCount(ch)){
            ch = str.codePointAt(i);

            if(Character.isLowerCase(ch)){
                buffer.appendCodePoint(ch);
            }else{
                buffer.appendCodePoint(Character.toLowerCase(ch));
            }
        }

        return buffer.toString();
    }


    /**
     *通过mPhoneContacts 获得当前选中的联系人列表 mEmailList
     */
    private void getEmailList(){
        // Appends each selected contact's email; mEmailList must already exist.
        if (mPhoneContacts == null) {
            return;
        }
        for (PhoneContact mPhoneContact : mPhoneContacts) {
            if (mPhoneContact.isSelected()) {
                mEmailList.add(mPhoneContact.getEmail());
            }
        }
    }


    /**
     * 获取联系人的头像，姓名，email
     */
    public void getAllContacts() {
        // A new list replaces any earlier one; this runs on the worker thread.
        mPhoneContacts = new ArrayList<PhoneContact>();
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        int name_index = 0;
        int id_index = 0;
        int photo_id_index = 0;
        int phone_index = 0;
        int email_index = 0;

        // Column indexes are looked up only when the cursor has rows; otherwise the loop below
        // does not run.
        if (cursor.getCount() > 0) {
            id_index = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            name_index = cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            photo_id_index = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
        }
        while (cursor.moveToNext()) {
            String cid = cursor.getString(id_index);
            String displayName = cursor.getString(name_index);
            Long cphoto_id = cursor.getLong(photo_id_index);
            Long contact_id = cursor.getLong(id_index);
            String phoneNu = "";
            String email = "";
            // The selection restricts phone rows to this contact's id.
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + cid, null, null);
            if (phone.getCount() > 0) {
                phone_index = phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            }
            // Each phone row overwrites the previous one, so the last number is kept, and phoneNu
            // stays empty when there is none.
            while (phone.moveToNext()) {
                phoneNu = phone.getString(phone_index);
            }
            phone.close();
            Cursor emailCursor = cr
                    .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                    + "=" + cid, null, null);
            if (emailCursor.getCount() > 0) {
                email_index = emailCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            }
            // One PhoneContact is made per non-empty email row, so a contact with two emails
            // appears twice, each with its own decoded avatar.
            while (emailCursor.moveToNext()) {
                email = emailCursor.getString(email_index);
                if (!"".equals(email)) {
                    PhoneContact contact = new PhoneContact();
                    contact.setName(displayName);
                    contact.setNumber(phoneNu);
                    contact.setEmail(email);
                    // Avatar decoding happens here on the worker thread; a failed decode stores
                    // null.
                    contact.setBitmap(getContactAvatar(cphoto_id, contact_id));
                    mPhoneContacts.add(contact);
                }
            }
            emailCursor.close();
        }
        cursor.close();
    }


    /**
     * 通过abc排序列表
     */
    private List<PhoneContact> sortMemberByName() {

        // mPhoneContacts is non-null here because getAllContacts ran first on the same thread.
        if (!mPhoneContacts.isEmpty()) {
            Collections.sort(mPhoneContacts, new Comparator<PhoneContact>() {
                @Override
                public int compare(PhoneContact member, PhoneContact member2) {
                    // A collator is created per comparison; names are compared after
                    // AndroidUtil.converterToSpell and trimming.
                    Collator ca            = Collator.getInstance(Locale.CHINA);
                    String   name1 = AndroidUtil.converterToSpell(member.getName()).trim();
                    String   name2 = AndroidUtil.converterToSpell(member2.getName()).trim();
                    return ca.compare(name1, name2);
                }
            });
        }
        return mPhoneContacts;
    }


    /**
     * 获得ContactPhoto
     */
    private Bitmap getContactAvatar(long photo_id, Long cid) {

        Bitmap photo = null;
        try {
            // A positive photo id takes the contact photo stream; otherwise the bundled drawable
            // is decoded.
            if (photo_id > 0) {
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cid);
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The bounds pass fills options with the image size and returns no bitmap; the
                // second pass, with inSampleSize 1, decodes at full size.
                options.inJustDecodeBounds = true;
                photo = BitmapFactory.decodeStream(input, null, options);
                closeStream(input);
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                // the bounds pass consumed the stream, so open it again
                input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri);
                photo = BitmapFactory.decodeStream(input, null, options);
                closeStream(input);

            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = true;
                photo = BitmapFactory.decodeResource(getResources(),
                            R.drawable.social_person_plus, options);
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                photo = BitmapFactory.decodeResource(getResources(),
                            R.drawable.social_person_plus, options);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return photo;
    }

    private void closeStream(InputStream input) {
        // A null stream is ignored, and a failed close is only logged.
        if (input == null) {
            return;
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * 删除标志模式View的类
     */
    class Editable {
        
        /**
         * view shows the avatar, title the name, and layout is the delete marker that delete
         * toggles; rootView is the inflated chip.
         */
        public ImageView view;
        public LinearLayout layout;
        public View rootView;
        public TextView title;
        Context context;

        public Editable(Context context) {
            this.context = context;
            init();
        }

        /**
         * Inflated without a parent; addNewMember attaches rootView to the flow layout.
         */
        private void init() {
            rootView = LayoutInflater.from(context).inflate(R.layout.member_add_item_editable,
                    null);

            view   = (ImageView)    rootView.findViewById(R.id.member_add_avatar);
            title  = (TextView)     rootView.findViewById(R.id.member_add_title);
            layout = (LinearLayout) rootView.findViewById(R.id.member_add_delete);
        }
    }


    /**
     * @description: ListView组件适配器
     *
     */
    class ContactAdapter extends BaseAdapter {

        /**
         * Swapped by refreshAdapter; held by reference, not copied.
         */
        private List<PhoneContact> mMemberList;
        /**
         * Holder of the row being bound, reassigned on every getView call.
         */
        private Viewholder mHolder;


        public ContactAdapter(List<PhoneContact> members) {
            this.mMemberList = members;
        }

        public void refreshAdapter(List<PhoneContact> members) {
            this.mMemberList = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Rows are reused; a newly inflated row caches its child views in a Viewholder tag.
            if (view == null) {
                mHolder = new Viewholder();
                mInflater = LayoutInflater.from(mContext);
                view = mInflater.inflate(R.layout.contact_list, null);
                mHolder.name = (TextView) view.findViewById(R.id.contact_name);
                mHolder.select = (CheckBox) view.findViewById(R.id.contact_select);
                mHolder.avatar = (ImageView) view.findViewById(R.id.contact_avatar);
                mHolder.layout = (RelativeLayout) view.findViewById(R.id.contact_background);
                mHolder.textMark = (TextView) view.findViewById(R.id.contact_mark_title);
                mHolder.layoutMarkBg = (LinearLayout) view.findViewById(R.id.contact_mark_bg);
                mHolder.footerDivider = view.findViewById(R.id.contact_list_item_divider);
                view.setTag(mHolder);
            } else {
                mHolder = (Viewholder) view.getTag();
            }

            final PhoneContact contact = mMemberList.get(position);
            String name = contact.getName().trim();
            final String email = contact.getEmail().trim();
            String curABC = "";
            String previewABC= "";
            curABC = AndroidUtil.converterToFirstSpell(name);
            // A row shows the letter header when its first letter differs from the row above; e.g.
            // Anna at 0 compares with "" and shows A, then Alex at 1 also gives A, so its header
            // is hidden and the divider shown.
            int previewPos = position -1 ;

            if (previewPos >= 0) {
                previewABC = AndroidUtil.converterToFirstSpell(mMemberList.get(previewPos).getName());
            } else {
                previewABC = "";
            }
            
            if (!curABC.equals(previewABC)) {
                mHolder.layoutMarkBg.setVisibility(View.VISIBLE);
                mHolder.textMark.setText(curABC);
                mHolder.footerDivider.setVisibility(View.GONE);
            }else {
                mHolder.layoutMarkBg.setVisibility(View.GONE);
                mHolder.footerDivider.setVisibility(View.VISIBLE);
            }

            mHolder.name.setText(name);
            final Bitmap bitmap = contact.getBitmap();
            mHolder.avatar.setImageBitmap(contact.getBitmap());
            // A new listener per bind captures this row's contact data, replacing the one a reused
            // row carried.
            mHolder.layout.setOnClickListener(new ContactSelectListener(mHolder.select, bitmap, name, email));

            // The change listener is replaced before setChecked below, so restoring the state of a
            // reused row writes into this contact, not the one the row showed before.
            mHolder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    contact.setSelected(b);
                }
            });

            mHolder.select.setChecked(contact.isSelected());

            return view;
        }


        /**
         * 添加联系人按钮监听器
         */
        class ContactSelectListener implements View.OnClickListener {

            /**
             * The row's box, whose state decides whether a tap adds or removes.
             */
            private CheckBox checkBox;
            private String     name;
            private String     email;
            private Bitmap     bitmap;

            public ContactSelectListener(CheckBox checkBox, Bitmap bitmap, String name, String email) {
                super();
                this.checkBox = checkBox;
                this.name     = name;
                this.email    = email;
                this.bitmap   = bitmap;
            }

            @Override
            public void onClick(View view) {
                // Checked means the contact is already a chip, so the tap unchecks it and removes
                // by email; otherwise it checks it and adds a chip. The box's change listener
                // records the selection on the contact.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    delete(email);
                } else {
                    checkBox.setChecked(true);
                    addNewMember(bitmap, name, email);
                }
            }
        }


        /**
         * Cached child views of one row, so findViewById runs once per inflated row.
         */
        class Viewholder {
            TextView    name;
            ImageView   avatar;
            CheckBox    select;
            RelativeLayout layout;
            TextView            textMark;
            LinearLayout        layoutMarkBg;
            View                footerDivider;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the done item that onMenuItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }
    
}

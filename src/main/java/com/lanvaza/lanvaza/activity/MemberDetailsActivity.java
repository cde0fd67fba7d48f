/*
 * Shows one member's profile, taken from the launching intent's extras, and reports the outcome
 * back through the activity result. onCreate binds the views in initWidget before initData fills
 * them, so initData relies on those fields already being set. An empty optional field hides its
 * whole row instead of showing blank text. Menu items toggle a local admin flag or request
 * deletion. Leaving by the up button or the back key sets result 112 only when the admin state was
 * toggled an odd number of times, while delete sets 111 and finishes at once.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.utils.StringUtils;

import java.util.Date;

public class MemberDetailsActivity extends BaseActivity{
    private ActionBar mActionBar;
    /**
     * Address used by sendMail; it stays empty when the member has no email, and in that case the
     * email row is hidden.
     */
    private String mStrEmailName = "";
    private ImageView mImgAvatar;
    private TextView mTextSurname;
    private TextView mTextTitle;
    private TextView mTextBirth;
    private TextView mTextLocation;
    private TextView mTextMobile;
    private TextView mTextEmail;
    private TextView mTextWebsite;
    /**
     * These flags come from the intent extras in initData and are read in setMenuVisible to choose
     * which menu entries show.
     */
    private boolean mIsAdmin = false;
    private boolean mIsOwner = false;
    private boolean mIsMemberAdmin = false;
    private boolean mIsMine = false;
    /**
     * True while the member's admin status differs from its state on entry, because it flips in
     * step with mIsMemberAdmin and two flips cancel out.
     */
    private boolean mIsAdminChange = false;                 //组织者的改变


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_contact);
        initWidget();
        initData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The set and cancel items both call the same toggle, so either one flips the current
        // state instead of forcing a value.
        switch(item.getItemId()){
            case android.R.id.home:
                finishMember();
                break;
            case R.id.member_menu_set:
                setMemberAdmin();
                break;
            case R.id.member_menu_cancel:
                setMemberAdmin();
                break;
            case R.id.member_menu_delete:
                deleteMember();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMemberAdmin(){
        // Example: set followed by cancel leaves mIsAdminChange false again, so finishMember sets
        // no result code.
        mIsAdminChange = !mIsAdminChange;
        mIsMemberAdmin = !mIsMemberAdmin;
    }

    private void deleteMember(){
        // Result 111 is set whatever mIsAdminChange holds, so a pending admin toggle is not
        // reported alongside a deletion.
        setResult(111);
        finish();
    }

    private void finishMember(){
        // With no net change no result is set here, and the caller receives the Android default,
        // RESULT_CANCELED.
        if(mIsAdminChange) {
            setResult(112);
        }
        finish();
    }

    private void initData() {
        // The launching intent must carry extras; otherwise bundle is null and the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        Member member = (Member)bundle.getSerializable("member");
        mIsOwner = bundle.getBoolean("member_owner");
        mIsAdmin = bundle.getBoolean("member_admin");
        mIsMine = bundle.getBoolean("member_mine");
        // When the "member" extra is absent, every view keeps its layout default.
        if (member != null) {
            // Starts from the member's current status so later toggles are relative to it.
            mIsMemberAdmin = member.isAdmin();
            AndroidUtil.setAvatar(this,member.getAvatarUrl(), mImgAvatar);
            String surname = member.getName();
            mTextSurname.setText(surname);
            mTextTitle.setText(member.getTitle());
            Date birth = member.getBirthday();
            if (birth != null) {
                // The pattern gives a four-digit year, then a zero-padded month and day, joined by
                // hyphens.
                String birthday = DateUtil.formatDate(birth, "yyyy-MM-dd");
                mTextBirth.setText(birthday);
            } else {
                layoutFindViewById(R.id.person_layout_birthday).setVisibility(View.GONE);
            }
            String location = member.getLocation();
            // isNotBlank treats whitespace-only text as missing, so a location of "  " hides the
            // row.
            if (StringUtils.isNotBlank(location)) {
                mTextLocation.setText(location);
            } else {
                layoutFindViewById(R.id.person_layout_location).setVisibility(View.GONE);
            }
            String mobile = member.getPhone();
            if (StringUtils.isNotBlank(mobile)) {
                mTextMobile.setText(mobile);
            } else {
                layoutFindViewById(R.id.person_layout_mobile).setVisibility(View.GONE);
            }
            String email = member.getEmail();
            if (StringUtils.isNotBlank(email)) {
                mStrEmailName = email;
                mTextEmail.setText(email);
            } else {
                layoutFindViewById(R.id.person_layout_email).setVisibility(View.GONE);
            }
            String website = member.getWebsite();

            if (StringUtils.isNotBlank(website)) {
                mTextWebsite.setText(website);
            } else {
                layoutFindViewById(R.id.person_layout_website).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cast requires each row id in member_contact to refer to a LinearLayout; any other view
     * type throws ClassCastException.
     */
    private LinearLayout layoutFindViewById(int id) {
        return (LinearLayout) this.findViewById(id);
    }

    private void initWidget() {
        // getActionBar returns null when the theme has no action bar, and the next call would then
        // fail.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mImgAvatar = (ImageView) findViewById(R.id.person_avatar);
        mTextSurname = (TextView) findViewById(R.id.person_text_surname);
        mTextTitle = (TextView) findViewById(R.id.person_text_title);
        mTextBirth = (TextView) findViewById(R.id.person_text_birthday);
        mTextLocation = (TextView) findViewById(R.id.person_text_location);
        mTextMobile = (TextView) findViewById(R.id.person_text_mobile);
        mTextEmail = (TextView) findViewById(R.id.person_text_email);
        mTextWebsite = (TextView) findViewById(R.id.person_text_website);



        mActionBar.setTitle(getString(R.string.member_personal_details));

        // Only the email text is clickable; it opens a mail chooser addressed to mStrEmailName.
        mTextEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });
    }

    private void sendMail() {
        try{
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 MIME type limits the chooser to apps that handle email messages.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mStrEmailName});
            i.putExtra(Intent.EXTRA_SUBJECT, "title");
            i.putExtra(Intent.EXTRA_TEXT, "body");
            // Any exception raised while building or starting the chooser is caught and ignored.
            startActivity(Intent.createChooser(i, ""));
        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Owner viewing self: all three hidden. Owner viewing another member: delete stays, plus set
     * or cancel depending on the current admin state. Non-owner admin: only delete. Anyone else:
     * nothing.
     */
    private void setMenuVisible(Menu menu){
        MenuItem menuSet = menu.findItem(R.id.member_menu_set).setVisible(true);
        MenuItem menuCancel = menu.findItem(R.id.member_menu_cancel).setVisible(true);
        MenuItem menuDelete = menu.findItem(R.id.member_menu_delete).setVisible(true);
        if(mIsOwner) {
            if(mIsMine) {
                menuSet.setVisible(false);
                menuCancel.setVisible(false);
                menuDelete.setVisible(false);
            }
            else {
                if(mIsMemberAdmin) {
                    menuSet.setVisible(false);
                } else {
                    menuCancel.setVisible(false);
                }
            }
        }
        else {
            if(mIsAdmin) {
                menuSet.setVisible(false);
                menuCancel.setVisible(false);
            }
            else {
                menuSet.setVisible(false);
                menuCancel.setVisible(false);
                menuDelete.setVisible(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // finishMember may set result 112 before finishing, and the super call below then
            // handles the back key as well.
            finishMember();
        }
        return super.onKeyDown(keyCode, event);
    }
}

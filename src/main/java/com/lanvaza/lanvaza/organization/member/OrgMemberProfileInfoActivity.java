/*
 * Shows a member's detail fields and team list. start packs the Member as a Serializable extra and
 * the organization id under "organizationid". onCreate binds the views, hooks up the email row,
 * and hands both values to a MemberDetailPresenter whose load drives the setter, showTeams and
 * showError callbacks. Each setter writes its value into one text view, and the email row sends
 * mail to whatever text the email view shows.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;

import java.util.List;

import app.overview.MemberDetailPresenter;
import app.overview.MemberDetailView;

import app.util.DensityUtil;

public class OrgMemberProfileInfoActivity extends BaseActivity implements MemberDetailView {

    Toolbar toolbar;
    TextView nameView;
    TextView titleView;
    TextView roleView;
    TextView nicknameView;
    TextView locationView;
    TextView emailView;
    TextView phoneView;
    TextView extraView;

    LinearLayout teamContainer;
    View placeHolder;
    RelativeLayout emailRow;

    private MemberDetailPresenter presenter;

    /**
     * The key "organizationid" is lowercase and must match the key onCreate reads.
     */
    public static void start(Context context, Member member, String organizationId) {
        Bundle b = new Bundle();
        b.putSerializable("Member", member);
        b.putString("organizationid", organizationId);
        ActivityNavigator.startActivityWithExtras(context, OrgMemberProfileInfoActivity.class, b);
    }

    @Override
    public void setEmail(String email) {
        emailView.setText(email);
    }

    @Override
    public void setLocation(String location) {
        locationView.setText(location);
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setPhone(String phone) {
        phoneView.setText(phone);
    }

    @Override
    public void setPosition(String position) {
        roleView.setText(position);
    }

    @Override
    public void setBirthday(String birthday) {
        extraView.setText(birthday);
    }

    @Override
    public void setStaffType(String staffType) {
        nicknameView.setText(staffType);
    }

    @Override
    public void setEntryTime(String entryTime) {
        titleView.setText(entryTime);
    }

    /**
     * Underlines the email and gives it link colors so it reads as tappable; needs toolbar and
     * emailView already bound.
     */
    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_team_member);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        emailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        emailView.setTextColor(emailView.getLinkTextColors());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        //注册控件
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        nameView = findViewById(R.id.ml_contact);
        titleView = findViewById(R.id.title_tv);
        roleView = findViewById(R.id.role_tv);
        nicknameView = findViewById(R.id.nickname_tv);
        locationView = findViewById(R.id.location_tv);
        emailView = findViewById(R.id.email_tv);
        phoneView = findViewById(R.id.phone_tv);
        extraView = findViewById(R.id.extra_tv);
        teamContainer = findViewById(R.id.team_container);
        placeHolder = findViewById(com.lanvaza.todo.R.id.place_holder);
        emailRow = findViewById(R.id.email_row);

        //事件注册
        emailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });


        // The extra must be the Serializable Member that start put under "Member".
        Member member = (Member) getIntent().getSerializableExtra("Member");
        String organizationId = getIntent().getStringExtra("organizationid");
        presenter = new MemberDetailPresenter(this, member, organizationId);
        presenter.load();
    }

    /**
     * Adds a single "-" row padded 16dp above and below; used both when there are no teams and
     * when loading fails.
     */
    public void showEmptyTeams() {
        int padding = DensityUtil.dp(this, 16);
        TextView team = (TextView) getLayoutInflater().inflate(R.layout.item_team_member_team, teamContainer, false);
        team.setText("-");
        team.setPadding(0, padding, 0, padding);
        teamContainer.addView(team);
    }

    /**
     * The first row gets 16dp above and below and later rows only below, so the gaps stay equal:
     * with three teams there is 16dp above the first and after each row. Rows are appended without
     * clearing teamContainer.
     */
    @Override
    public void showTeams(List<Team> teams) {
        if (teams.size() == 0) {
            showEmptyTeams();
            return;
        }
        int padding = DensityUtil.dp(this, 16);
        for (int i = 0; i < teams.size(); i++) {
            Team item = teams.get(i);
            TextView team = (TextView) getLayoutInflater().inflate(R.layout.item_team_member_team, teamContainer, false);
            team.setText(item.getName());
            if (i == 0) {
                team.setPadding(0, padding, 0, padding);
            } else {
                team.setPadding(0, 0, 0, padding);
            }
            teamContainer.addView(team);
        }
    }

    /**
     * Any error is shown as an empty team list, and the throwable is not used.
     */
    @Override
    public void showError(Throwable e) {
        showEmptyTeams();
    }

    /**
     * The address is the trimmed text of the email view, so nothing is sent until the presenter
     * has set it. resolveActivity checks for a mail handler before starting, and a toast is shown
     * when there is none.
     */
    public void sendEmail() {
        String email = emailView.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToastRes(R.string.error_not_found_app);
        }
    }

}

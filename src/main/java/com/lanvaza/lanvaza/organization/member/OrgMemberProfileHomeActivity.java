/*
 * Shows an organization member's profile: a header with avatar, name, title and role badge,
 * contact rows for chat, phone and email, and a two-tab pager with the member's tasks and events.
 * onCreate binds the layout views and click handlers, then builds an OrgMemberProfilePresenter
 * from the intent's organization and user ids and calls load. The presenter reports back through
 * onMemberLoaded, onOrganizationLoaded and onPrompt. The pager adapter is created on the first
 * member callback and then kept, so later member or organization data goes into its existing
 * fragments. The contact and info actions read the member from the presenter and do nothing until
 * it has loaded.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.ActivityNavigator;
import app.common.ImageUtils;

import app.core.RolePermissions;

import app.image.AppConfig;

import java.util.Arrays;
import java.util.List;

import app.overview.MemberEventsFragment;
import overview.OrgMemberMoreDialog;
import overview.OrgMemberProfilePresenter;
import overview.OrgMemberProfileView;
import app.overview.ProjectListFragment;
import app.overview.TaskListFragment;

import app.util.DensityUtil;
import app.util.ThemeUtils;

public class OrgMemberProfileHomeActivity extends BaseActivity implements OrgMemberProfileView, View.OnClickListener {
    private static final String TAG = OrgMemberProfileHomeActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView organizationNameView;
    TextView titleView;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    View contentView;
    TextView phoneLabel;
    FrameLayout chatRow;
    TextView phoneView;
    FrameLayout phoneRow;
    TextView emailView;
    FrameLayout emailRow;
    TextView organizationLabel;
    FrameLayout moreRow;
    FrameLayout detailFrame;
    ImageView avatarView;
    TextView nameView;
    TextView roleView;

    private OrgMemberProfilePresenter presenter;
    private OrgMemberProfilePagerAdapter pagerAdapter;

    View headerView;
    /**
     * Resolved once in onCreate; grey80 marks a contact row with nothing behind it, grey64 is the
     * normal text color.
     */
    int grey64Color;
    int grey80Color;

    /**
     * Kept so that a second tap on the organization name can close the picker that is already
     * showing instead of stacking another one.
     */
    private OrganizationSelectFragment organizationPicker;

    /**
     * The extra keys "organizationId" and "userId" must match the ones onCreate reads back.
     */
    public static void start(Context context, String organizationId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putString("userId", userId);
        ActivityNavigator.startActivityWithExtras(context, OrgMemberProfileHomeActivity.class, bundle);
    }


    /**
     * Builds the adapter and styles the tab strip only on the first call, because onMemberLoaded
     * can run more than once; later calls keep the adapter so its held fragments are updated
     * rather than recreated. The presenter's organization, user and member ids seed the first
     * fragments.
     */
    private void initViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new OrgMemberProfilePagerAdapter(getSupportFragmentManager(),
                    presenter.getOrganizationId(), presenter.getUserId(), presenter.getMemberId());
            // With only two pages, a limit of 3 keeps both tab fragments alive while switching
            // tabs.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setShouldExpand(true);
            tabStrip.setScrollOffset(DensityUtil.dp(this, 10));
            tabStrip.setTabPaddingLeftRight(DensityUtil.dp(this, 16));
            tabStrip.setTextColorResource(R.color.tb_color_grey_64);
            tabStrip.setAllCaps(false);
            tabStrip.setTypeface(null, Typeface.NORMAL);
            tabStrip.setTextSize(DensityUtil.sp(this, 16));
            tabStrip.setIndicatorColor(ThemeUtils.getAccentColor(this));
            tabStrip.setIndicatorHeight(DensityUtil.dp(this, 2));
            tabStrip.setUnderlineHeight(0);
            tabStrip.setDividerPadding(DensityUtil.dp(this, 20));
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Bound last, so the pager already has its adapter when the strip is attached to it.
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * Hides the title when ValidationUtils.isBlank reports it blank, so no empty row is left in
     * the header.
     */
    private void setTitle2(String title) {
        titleView.setVisibility(ValidationUtils.isBlank(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Snackbar action from onActivityResult; data must carry a Serializable Event under
     * "data_obj", and only its id is passed on as "data_obj_id".
     */
    private void openEventDetail(Intent data, View v) {
        Event event = (Event) data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        ActivityNavigator.startActivityWithExtras(this, EventDetailActivity.class, bundle);
    }

    /**
     * Same as openEventDetail, but data must carry a Task under "data_obj".
     */
    private void openTaskDetail(Intent data, View v) {
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(this, TaskDetailActivity.class, bundle);
    }

    /**
     * Callback from the organization picker; the picked organization goes to the presenter, which
     * holds the current selection.
     */
    private void onOrganizationSelected(Organization org) {
        presenter.selectOrganization(org);
    }

    /**
     * A null member leaves the rows as they are. The chat row is disabled when the value from
     * getAccessToken equals the member's get_userId; with no token the chat stays enabled. Email
     * and phone text turn grey80 when the profile or the value is missing.
     */
    private void updateContactState(Member member) {
        if (member == null) {
            return;
        }
        String loggedUserId = AccountManager2.getInstance().getAccessToken();
        String userId = member.get_userId();
        boolean isMyself = !TextUtils.isEmpty(loggedUserId) && loggedUserId.equals(userId);
        chatRow.setEnabled(!isMyself);
        phoneLabel.setTextColor(isMyself ? grey80Color : grey64Color);
        // A missing profile counts as no email and no phone, so both rows are dimmed.
        String email = member.getProfile() == null ? "" : member.getProfile().getEmail();
        String phone = member.getProfile() == null ? "" : member.getProfile().getPhone();
        emailView.setTextColor(TextUtils.isEmpty(email) ? grey80Color: grey64Color);
        phoneView.setTextColor(TextUtils.isEmpty(phone) ? grey80Color: grey64Color);
    }

    /**
     * A null member closes the screen. Otherwise initViewPager runs first because
     * pagerAdapter.updateMember below needs the adapter; the role badge shows only for system role
     * levels, and the detail frame becomes visible only after the fields are filled in.
     */
    @Override
    public void onMemberLoaded(Member member) {
        if (member == null) {
            finish();
            return;
        }

        initViewPager();
        roleView.setVisibility(RolePermissions.isSystemRoleId(member.getRoleLevel()) ? View.VISIBLE : View.GONE);
        loadAvatar(member.getAvatarUrl());
        setName(member.getProfile() == null ? "" : member.getProfile().getName());
        setTitle2(member.getTitle());
        setWebsite(member.getWebsite());
        pagerAdapter.updateMember(member);
        detailFrame.setVisibility(View.VISIBLE);
        updateContactState(member);
    }

    @Override
    public void onOrganizationLoaded(Organization organization) {
        // pagerAdapter exists only after onMemberLoaded; when the organization arrives first, the
        // adapter is made later with the presenter's organization id.
        if (organization != null) {
            organizationNameView.setText(organization.getName());
            if (pagerAdapter != null) {
                pagerAdapter.setOrganizationId(organization.get_id());
            }
        }
    }

    /**
     * prompt is a string resource id and is shown as a toast.
     */
    @Override
    public void onPrompt(int prompt) {
        ToastUtils.showToastRes(prompt);
    }

    /**
     * Opened from the chat row; passes member.get_id() as the "userId" extra and does nothing
     * before the member has loaded.
     */
    public void openChat() {
        Member member = presenter.getMember();
        if (member == null) { return; }
        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("userId", member.get_id());
        startActivity(intent);
    }

    /**
     * Takes the number from the profile when there is one, otherwise from the member itself; an
     * empty number does nothing. ACTION_DIAL opens the dialer with the number filled in, and if no
     * app handles it the error is logged and a toast is shown.
     */
    public void dialPhone() {
        Member member = presenter.getMember();
        if (member == null) { return; }
        String number = member.getProfile() == null ? member.getPhone() : member.getProfile().getPhone();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(TAG, e, e);
            ToastUtils.showToastRes(R.string.error_not_found_app);
        }
    }

    /**
     * With a profile, a blank profile email falls back to member.getEmail(); without one, a blank
     * member email becomes "". TextUtils.isEmpty also covers the null that the fallback may
     * return, so no intent is sent without an address.
     */
    public void sendEmail() {
        Member member = presenter.getMember();
        if (member == null) { return; }
        String email = null;
        if (member.getProfile() != null) {
            email = ValidationUtils.isBlank(member.getProfile().getEmail())
                    ? member.getEmail() : member.getProfile().getEmail();
        } else {
            email = ValidationUtils.isBlank(member.getEmail())
                    ? "" : member.getEmail();
        }
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // ACTION_SENDTO with a mailto: URI is offered to mail apps; if none is installed, the
        // exception is caught, logged and shown as a toast.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(TAG, e, e);
            ToastUtils.showToastRes(R.string.error_not_found_app);
        }
    }

    /** The member shown, or null until it has loaded. */
    public Member getMember() {
        return presenter.getMember();
    }

    /**
     * Does nothing until the member has loaded; the dialog is registered in the fragment manager
     * under its class name as the tag.
     */
    public void showMoreDialog() {
        if (presenter.getMember() == null) {
            return;
        }
        OrgMemberMoreDialog.newInstance().show(
                getSupportFragmentManager(), OrgMemberMoreDialog.class.getSimpleName()
        );
    }


    /**
     * Wired to the avatar, name, title and info entry views; passes the loaded member and the
     * presenter's current organization id.
     */
    public void openMemberInfo() {
        if (presenter.getMember() != null) {
            OrgMemberProfileInfoActivity.start(this, presenter.getMember(), presenter.getOrganizationId());
        }
    }

    /**
     * Blank names hide the name view, the same way setTitle2 treats titles.
     */
    private void setName(String name) {
        nameView.setVisibility(ValidationUtils.isBlank(name) ? View.GONE : View.VISIBLE);
        nameView.setText(name);
    }

    private void setWebsite(String website) {
    }

    /**
     * Nothing to pick when the presenter has no organizations. If the picker is already visible,
     * popping the back stack removes it, because it was added with addToBackStack, so a second tap
     * works as a toggle. Otherwise a new picker with the current organization id is added over the
     * container; commitAllowingStateLoss lets the commit run even after state is saved, at the
     * cost of the transaction not being restored.
     */
    private void showOrganizationPicker() {
        if (presenter.getOrganizations() == null || presenter.getOrganizations().size() == 0) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (organizationPicker != null && organizationPicker.isVisible()) {
            fragmentManager.popBackStack();
            return;
        }
        organizationPicker = OrganizationSelectFragment.newInstance(presenter.getOrganizations(),
                presenter.getOrganizationId(), org -> onOrganizationSelected(org));
        fragmentManager.beginTransaction().setCustomAnimations(com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out, com.lanvaza.account.R.anim.chooser_in, com.lanvaza.account.R.anim.chooser_out)
                .add(com.mobile.auth.R.id.container, organizationPicker).addToBackStack(null).commitAllowingStateLoss();
    }

    private void loadAvatar(String avatar) {
        ImageUtils.showImage(avatar, avatarView);
    }

    /**
     * Only the header's organization name is handled here; the other rows get their own listeners
     * in onCreate.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.organization_name_tv) {
            if (presenter.getOrganizations() != null) {
                showOrganizationPicker();
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request codes 222 and 223 show a long snackbar
     * whose Open action opens the event or the task carried in data; data is final because the
     * lambda runs later, when the action is tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 222:
                Snackbar.make(contentView, R.string.add_related_task_promot, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open, (v) -> openEventDetail(data, v))
                        .show();
                break;
            case 223:
                Snackbar.make(contentView, R.string.add_related_event_promot, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open, (v) -> openTaskDetail(data, v))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * The layout, colors and views are set up before the presenter is created and load is called,
     * because its callbacks write into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_member_profile_home);
        grey64Color = getResources().getColor(R.color.tb_color_grey_64);
        grey80Color = getResources().getColor(R.color.tb_color_grey_80);
        //注册
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        View infoEntryView = findViewById(R.id.info_entry_view);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        roleView = findViewById(R.id.tv_role);
        titleView = findViewById(R.id.tv_title);
        tabStrip = findViewById(R.id.tab_strip);
        viewPager = findViewById(R.id.viewpager);
        contentView = findViewById(com.mobile.auth.R.id.container);
        phoneLabel = findViewById(R.id.phone_label);
        chatRow = findViewById(R.id.chat_row);
        phoneView = findViewById(R.id.phone_tv);
        phoneRow = findViewById(R.id.phone_row);
        emailView = findViewById(R.id.email_tv);
        emailRow = findViewById(R.id.email_row);
        organizationLabel = findViewById(R.id.organization_label);
        moreRow = findViewById(R.id.more_row);
        detailFrame = findViewById(R.id.detail_frame);

        //初始化控件
        if (!GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline())) {
            chatRow.setVisibility(View.GONE);
        } else {
            chatRow.setVisibility(View.VISIBLE);
        }

        //点击事件处理
        chatRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone();
            }
        });
        emailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        moreRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberInfo();
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberInfo();
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberInfo();
            }
        });
        infoEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberInfo();
            }
        });

        // Read with the same keys that start writes.
        String organizationId = getIntent().getStringExtra("organizationId");
        String userId = getIntent().getStringExtra("userId");
        presenter = new OrgMemberProfilePresenter(this,organizationId,userId);
        presenter.load();
    }

    /**
     * Relies on initView having already set organizationNameView; it only sets the same listener
     * that initView already set.
     */
    @Override
    public void bindListeners() {
        organizationNameView.setOnClickListener(this);
    }

    /**
     * The header is inflated without a parent and installed as the action bar's custom view, which
     * is why organizationNameView is looked up in headerView and not in the activity layout.
     * toolbar must already be bound when this runs.
     */
    @Override
    public void initView() {
        headerView = getLayoutInflater().inflate(R.layout.mui_org_member_profile_header, null);
        organizationNameView = headerView.findViewById(com.lanvaza.lanvaza.R.id.organization_name_tv);
        organizationNameView.setOnClickListener(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(headerView, layout);
        }
    }

    /**
     * The up arrow finishes the activity; super is still called for all other items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Two pages, tasks then schedule, with fragments held in fields and created lazily.
     * FragmentPagerAdapter asks getItem only when no fragment is attached yet for a position, so
     * later data reaches the pages through setters on the held instances.
     */
    private class OrgMemberProfilePagerAdapter extends FragmentPagerAdapter {
        private ProjectListFragment projectListFragment;
        private TaskListFragment taskListFragment;
        private MemberEventsFragment memberEventsFragment;
        private LatestActivityFragment latestActivityFragment;

        private String organizationId;
        private String userId;
        private String memberId;
        private List<String> titles;


        public OrgMemberProfilePagerAdapter(FragmentManager fm, String organizationId, String userId, String memberId) {
            super(fm);
            this.organizationId = organizationId;
            this.memberId = memberId;
            this.userId = userId;
            titles = Arrays.asList(getString(R.string.task_caps),getString(R.string.schedule));
        }

        /**
         * memberId comes from get_memberId and userId from get_id. Existing fragments get the new
         * values in place and missing ones are created; the project list is built from the
         * presenter's current member's project experience.
         */
        public void updateMember(Member member) {
            memberId = member.get_memberId();
            userId = member.get_id();
            if (taskListFragment != null) {
                taskListFragment.setUserId(userId);
            } else {
                taskListFragment = TaskListFragment.newInstance(organizationId, userId);
            }

            if (memberEventsFragment != null) {
                memberEventsFragment.setMemberId(memberId);
            } else {
                memberEventsFragment = MemberEventsFragment.newInstance(memberId);
            }

            if (projectListFragment != null) {
                projectListFragment.showMemberProjects(member);
            } else {
                projectListFragment = ProjectListFragment.newInstance(presenter.getMember().getProjectExperience());
            }
        }

        /**
         * Also passes the organization id to the latest-activity fragment as its keyword. Missing
         * fragments are created with the current userId, so a member loaded earlier is kept.
         */
        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            if (latestActivityFragment != null) {
                latestActivityFragment.setKeyword(organizationId);
            } else {
                latestActivityFragment = LatestActivityFragment.newInstance(organizationId, userId);
            }
            if (taskListFragment != null) {
                taskListFragment.setOrgId(organizationId);
            } else {
                taskListFragment = TaskListFragment.newInstance(organizationId, userId);
            }
        }

        /**
         * titles is set in the constructor with two entries, so the count is 2.
         */
        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        /**
         * Position 0 is the task list and 1 the member's events; other positions return null,
         * which a count of 2 keeps from being requested.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (taskListFragment == null) {
                        taskListFragment = TaskListFragment.newInstance(organizationId, userId);
                    }
                    return taskListFragment;
                case 1:
                    if (memberEventsFragment == null) {
                        memberEventsFragment = MemberEventsFragment.newInstance(memberId);
                    }
                    return memberEventsFragment;
                default:
                    break;
            }

            return null;
        }

        /**
         * Indexes titles directly; positions outside 0 and 1 throw.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}

/*
 * Runs the share screen for a ShareModel passed in the launching intent. It offers direct sends to
 * recent members or to a chosen chat, plus outside channels such as mail and other apps. Two
 * presenters drive it: memberPresenter holds the model, the member list and the invite/read
 * choice, while invitePresenter performs the sends. The one piece of shared state is inviteMode,
 * which only the four enable/disable callbacks change and which every send passes along. Picking a
 * private, group or qunzu target goes through NewChatActivity and comes back in onActivityResult.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.AppConfig;
import com.lanvaza.lanvaza.common.MemberUpdater;
import com.lanvaza.lanvaza.chat.create.NewChatActivity;
import com.lanvaza.lanvaza.dto.ShareModel;
import com.lanvaza.lanvaza.presenter.InvitePresenter;
import com.lanvaza.lanvaza.presenter.SharePresenter;
import com.lanvaza.lanvaza.view.ShareView;
import com.lanvaza.lanvaza.lanvaza.adapter.ShareAdapter;
import com.lanvaza.lanvaza.lanvaza.tracker.ShareTracker;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.lanvaza.widget.share.ReadModeView;

import java.util.List;

/**
 * Implements three callback interfaces so that both presenters and the adapter call back into this
 * one activity.
 */
public class ShareActivity extends BaseActivity implements SharePresenter.MembersView, ShareView, ShareAdapter.ShareAdapterListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_recent_chat)
    View tvRecent;
    @BindView(R.id.divider_recent_chat)
    View dividerRecent;

    @BindView(R.id.third_layout)
    View thirdLayout;
    @BindView(R.id.wechatlayout)
    View wechatLayout;
    @BindView(R.id.mailLayout)
    View mailLayout;
    @BindView(R.id.otherLayout)
    View otherLayout;
    @BindView(R.id.privateLayout)
    View privateLayout;
    @BindView(R.id.groupLayout)
    View groupLayout;
    @BindView(R.id.qunzuLayout)
    View qunzuLayout;

    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.place_holder)
    View placeHolder;

    @BindView(R.id.tv_help)
    View help;
    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;
    @BindView(R.id.modeLayout)
    ReadModeView modeView;
    @BindView(R.id.tv_share_type)
    TextView shareType;
    @BindView(R.id.tv_share_type_info)
    TextView shareTypeInfo;

    /**
     * Menu for choosing invite or read type, anchored under the toolbar; built in onCreate and
     * rebuilt by showSharePopup if it is null.
     */
    private PopupWindow popupWindow;
    private View readCheck;
    private View inviteCheck;
    private ShareAdapter shareAdapter;
    /**
     * True selects invite sharing and false selects read sharing; it is passed as the last
     * argument of every share and send call.
     */
    private boolean inviteMode = true;
    /**
     * Custom toolbar view showing the current type; it stays null if getSupportActionBar returned
     * null in setupToolbar.
     */
    private TextView inviteTypeButton;

    private SharePresenter memberPresenter;
    private InvitePresenter invitePresenter;

    /**
     * Stores the model as a serializable extra under "SHARE_MODEL"; onCreate reads it back with
     * the same key, so the two keys must stay equal.
     */
    public static void start2(Context context, ShareModel model) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("SHARE_MODEL", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setupToolbar();
        setupContent();
        initPopup();

        // The views, adapter and popup are set up before either presenter starts, so the callbacks
        // below (enableInvite, setInviteChecked and the rest) find inviteCheck, readCheck and
        // inviteTypeButton already assigned.
        invitePresenter = new InvitePresenter();
        ShareModel model = (ShareModel) getIntent().getSerializableExtra("SHARE_MODEL");
        invitePresenter.attachView(this);
        invitePresenter.start();
        // This presenter gets the activity as its MembersView and owns the model; every later
        // getShareModel call reads from it rather than from the intent.
        memberPresenter = new SharePresenter(this, model);
        memberPresenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; the call still falls through to super and returns its
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when picking a chat target in NewChatActivity
        if (resultCode == RESULT_OK && requestCode == 101) {
            String userId = data.getStringExtra("userId");
            String projectId = data.getStringExtra("projectId");
            String groupId = data.getStringExtra("groupId");
            // Only the first non-empty id is used, in the order user, project, group; if all three
            // are empty, nothing is sent.
            if (!StringUtils.isEmpty((CharSequence) userId)) {
                invitePresenter.sendToUser(userId, memberPresenter.getShareModel(), inviteMode);
            } else if (!StringUtils.isEmpty((CharSequence) projectId)) {
                invitePresenter.sendToProject(projectId, memberPresenter.getShareModel(), inviteMode);
            } else if (!StringUtils.isEmpty((CharSequence) groupId)) {
                invitePresenter.sendToGroup(groupId, memberPresenter.getShareModel(), inviteMode);
            }
        }
    }

    private void setupToolbar() {
        toolbar.setTitleTextAppearance(this, R.style.TextAppearance_Lanvaza_H1);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar's title is blanked, and this inflated button takes its place; tapping it
            // opens the type popup.
            inviteTypeButton = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_inbox_toolbar, toolbar, false);
            inviteTypeButton.setText(R.string.wx_share_radio_invite);
            inviteTypeButton.setOnClickListener(v -> onInviteClicked());
            actionBar.setTitle("");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setCustomView(inviteTypeButton);
        }
    }

    private void setupContent() {
        // The third-party share section is shown or hidden once, at creation, from the AppConfig
        // flag.
        if (AppConfig.getInstance().thirdShare) {
            showThirdLayout();
        } else {
            hideThirdLayout();
        }

        // The click listener is attached only in showWechatLayout, so a hidden wechat row never
        // has a handler.
        if (MemberUpdater.isWechatShareEnabled()) {
            showWechatLayout();
        } else {
            hideWechatLayout();
        }

        shareAdapter = new ShareAdapter(this);
        rv.setAdapter(shareAdapter);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        // The visibility provider returns false for every position, so it hides no divider; each
        // row gets one grey line with a large left margin and no right margin.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());

        mailLayout.setOnClickListener((view) -> shareByMail());
        otherLayout.setOnClickListener(view -> shareByOther());

        privateLayout.setOnClickListener(view -> shareToPrivate());
        groupLayout.setOnClickListener(view -> shareToGroup());
        qunzuLayout.setOnClickListener(view -> shareToQunzu());

        // A tap does not set the mode directly; onSwitchToggled asks the presenter, and the switch
        // state is then reset by the enable/disable callbacks.
        switchCompat.setOnClickListener(view -> onSwitchToggled());
        modeView.setOnModeSelectedListener(s -> ShareActivity.this.onModeSelected(s));
    }

    private void hideWechatLayout() {
        wechatLayout.setVisibility(View.GONE);
    }

    private void showWechatLayout() {
        wechatLayout.setVisibility(View.VISIBLE);
        wechatLayout.setOnClickListener(view -> shareToWechat());
    }

    private void hideThirdLayout() {
        thirdLayout.setVisibility(View.GONE);
    }

    private void showThirdLayout() {
        thirdLayout.setVisibility(View.VISIBLE);
    }

    private void showContentLayout() {
        placeHolder.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The help link's listener is set again on each call, and it is reachable only while the
     * placeholder is visible.
     */
    private void showPlaceHolder() {
        help.setOnClickListener(view -> openGuide());
        contentLayout.setVisibility(View.GONE);
        placeHolder.setVisibility(View.VISIBLE);
        // The placeholder starts fully transparent and fades to opaque on a hardware layer, so
        // each switch to it animates in.
        placeHolder.setAlpha(0.0f);
        ViewCompat.animate(placeHolder).withLayer().alpha(1.0f).start();
    }

    private void showModeView() {
        modeView.setVisibility(View.VISIBLE);
    }

    private void hideModeView() {
        modeView.setVisibility(View.GONE);
    }

    private void showRecentChats() {
        rv.setVisibility(View.VISIBLE);
        tvRecent.setVisibility(View.VISIBLE);
        dividerRecent.setVisibility(View.VISIBLE);
    }

    private void hideRecentChats() {
        rv.setVisibility(View.GONE);
        tvRecent.setVisibility(View.GONE);
        dividerRecent.setVisibility(View.GONE);
    }

    private void setReadTypeText() {
        shareType.setText(R.string.wx_share_radio_read);
        shareTypeInfo.setText(R.string.wx_share_read_info);
    }

    private void setInviteTypeText() {
        shareType.setText(R.string.wx_share_radio_invite);
        shareTypeInfo.setText(R.string.wx_share_invite_info);
    }

    /**
     * Falls back to building the popup in case it was cleared; it shows nothing if the toolbar is
     * missing.
     */
    private void showSharePopup() {
        if (popupWindow == null) {
            initPopup();
        }
        if (toolbar != null) {
            // The popup is placed over the inflated type button when it is found inside the
            // toolbar; otherwise it drops down from the toolbar's start edge with a 4 dp right
            // shift and a 52 dp upward shift.
            final View anchor = toolbar.findViewById(R.id.inbox_type);
            if (anchor != null) {
                PopupUtil.show(popupWindow, anchor, DisplayUtil.dp2px(this, -12.0f), DisplayUtil.dp2px(this, -11.0f), Gravity.TOP | Gravity.START);
            } else {
                PopupWindowCompat.showAsDropDown(popupWindow, toolbar, DisplayUtil.dp2px(this, 4.0f), -DisplayUtil.dp2px(this, 52.0f), Gravity.START);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initPopup() {
        // Uses the overflow-menu style attribute, so the popup looks like the toolbar's overflow
        // menu.
        popupWindow = new PopupWindow(this, null, R.attr.actionOverflowMenuStyle);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.share_type_menu_popup, null);
        popupWindow.setContentView(view);
        // Replaces the WRAP_CONTENT width set above with a fixed 190 dp; the height stays
        // WRAP_CONTENT.
        popupWindow.setWidth(DisplayUtil.dp2px(this, 190.0f));
        // setElevation exists only from Lollipop on, so older devices show the popup without a
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(DisplayUtil.dp2px(this, 12.0f));
        }
        // Outside touches dismiss the popup, and being focusable lets the back key close it before
        // leaving the screen.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        view.findViewById(R.id.menu_invite).setOnClickListener(v -> onInviteMenuClicked());
        view.findViewById(R.id.menu_read).setOnClickListener(v -> onReadMenuClicked());
        // These two check marks are toggled by setInviteChecked, which depends on this method
        // having run first.
        inviteCheck = view.findViewById(R.id.iv_invite_check);
        readCheck = view.findViewById(R.id.iv_read_check);
    }

    /**
     * Check marks switch between VISIBLE and INVISIBLE rather than GONE, so both menu rows keep
     * their width when one is unchecked.
     */
    private void setInviteChecked(boolean isInvite) {
        if (isInvite) {
            inviteTypeButton.setText(R.string.wx_share_radio_invite);
            inviteCheck.setVisibility(View.VISIBLE);
            readCheck.setVisibility(View.INVISIBLE);
        } else {
            inviteTypeButton.setText(R.string.wx_share_radio_read);
            inviteCheck.setVisibility(View.INVISIBLE);
            readCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMembers(List<Member> memberList) {
        // A null or empty list hides the list, its label and its divider together, rather than
        // showing an empty section.
        if (memberList != null && !memberList.isEmpty()) {
            showRecentChats();
            if (shareAdapter != null) {
                shareAdapter.setMembers(memberList);
            }
        } else {
            hideRecentChats();
        }
    }

    @Override
    public void showPostSuccess() {
        ToastUtils.show(R.string.post_suc);
    }

    @Override
    public void showPostFailed() {
        ToastUtils.show(R.string.post_failed);
    }

    /**
     * The menu choice goes to the presenter without changing inviteMode or any views here; those
     * change only in the enable/disable callbacks.
     */
    private void onReadMenuClicked() {
        ShareTracker.trackReadMenu();
        memberPresenter.selectReadType();
        popupWindow.dismiss();
    }

    private void onInviteMenuClicked() {
        ShareTracker.trackInviteMenu();
        memberPresenter.selectInviteType();
        popupWindow.dismiss();
    }

    /**
     * Reads the mode that is active now to decide which presenter toggle to call, so inviteMode
     * must match the switch's last callback state.
     */
    private void onSwitchToggled() {
        if (inviteMode) {
            memberPresenter.switchInvite();
        } else {
            memberPresenter.switchRead();
        }
    }

    private void onModeSelected(String mode) {
        memberPresenter.selectMode(mode);
    }

    public void shareToWechat() {
        final ShareModel shareModel = memberPresenter.getShareModel();
        ShareTracker.trackWechat(shareModel);
        invitePresenter.shareToWechat(shareModel, inviteMode);
    }

    public void shareByMail() {
        final ShareModel shareModel = memberPresenter.getShareModel();
        ShareTracker.trackMail(shareModel);
        invitePresenter.shareByMail(ShareActivity.this, shareModel, inviteMode);
    }

    public void shareByOther() {
        final ShareModel shareModel = memberPresenter.getShareModel();
        ShareTracker.trackOther(shareModel);
        invitePresenter.shareByOther(ShareActivity.this, shareModel, inviteMode);
    }

    /**
     * Each of the three chat targets opens NewChatActivity with request code 101 and a default
     * page of 0, 1 or 2; the chosen id comes back in onActivityResult.
     */
    public void shareToPrivate() {
        ShareTracker.trackPrivate(memberPresenter.getShareModel());
        Bundle bundle = new Bundle();
        bundle.putInt("default_group_page", 0);
        ActivityNavigator.start(ShareActivity.this, NewChatActivity.class, 101, bundle);
    }

    public void shareToGroup() {
        ShareTracker.trackGroup(memberPresenter.getShareModel());
        Bundle bundle = new Bundle();
        bundle.putInt("default_group_page", 1);
        ActivityNavigator.start(ShareActivity.this, NewChatActivity.class, 101, bundle);
    }

    public void shareToQunzu() {
        ShareTracker.trackQunzu(memberPresenter.getShareModel());
        Bundle bundle = new Bundle();
        bundle.putInt("default_group_page", 2);
        ActivityNavigator.start(ShareActivity.this, NewChatActivity.class, 101, bundle);
    }

    public void openGuide() {
        ShareTracker.trackGuide();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", "https://guide.example/");
        ActivityNavigator.start((Context) this, WebViewActivity.class, bundle);
    }

    private void onInviteClicked() {
        ShareTracker.trackInviteClick(inviteMode, memberPresenter.getShareModel());
        showSharePopup();
    }

    /**
     * A tap on a recent member sends straight to that user, skipping the chat picker; this matches
     * the user branch in onActivityResult.
     */
    @Override
    public void onMemberClick(String userId) {
        ShareTracker.trackMember(memberPresenter.getShareModel());
        invitePresenter.sendToUser(userId, memberPresenter.getShareModel(), inviteMode);
    }

    @Override
    public void showUnsupportedTip() {
        ToastUtils.show(R.string.type_unsupported_tip);
    }

    /**
     * Each of the four state callbacks sets every view they share (switch, content or placeholder,
     * mode view, type texts, popup check) and then inviteMode. This keeps the screen consistent
     * whatever the previous state was.
     */
    @Override
    public void enableInvite() {
        switchCompat.setChecked(true);
        showContentLayout();
        hideModeView();
        setInviteTypeText();
        setInviteChecked(true);
        inviteMode = true;
    }

    @Override
    public void disableInvite() {
        switchCompat.setChecked(false);
        showPlaceHolder();
        hideModeView();
        setInviteTypeText();
        setInviteChecked(true);
        inviteMode = true;
    }

    /**
     * Only the enabled read state calls showMode; the disabled state shows the mode view without
     * changing the mode it displays.
     */
    @Override
    public void enableRead(String currentMode) {
        switchCompat.setChecked(true);
        showContentLayout();
        setReadTypeText();
        showModeView();
        showMode(currentMode);
        setInviteChecked(false);
        inviteMode = false;
    }

    @Override
    public void disableRead() {
        switchCompat.setChecked(false);
        showPlaceHolder();
        setReadTypeText();
        showModeView();
        setInviteChecked(false);
        inviteMode = false;
    }

    @Override
    public void showMode(String mode) {
        modeView.showMode(mode);
    }

    @Override
    public void showProgress(String text) {
        modeView.showProgress(text);
    }
}

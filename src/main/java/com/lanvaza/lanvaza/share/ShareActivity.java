package com.lanvaza.lanvaza.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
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
import com.lanvaza.model.Member;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import app.notification3.DefaultAppSettingProvider;
import com.lanvaza.lanvaza.chat.create.NewChatActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.others.WebViewActivity;
import com.lanvaza.lanvaza.track.ShareTracker;
import app.common.ActivityNavigator;
import app.notification3.WeChatShare;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.lanvaza.widget.share.ReadModeView;

import java.util.List;

public class ShareActivity extends BaseActivity implements ShareAdapter.ShareItemListener
        , ShareView, ShareModelPresenter.ShareModelListener {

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
     * Fed by onMembersLoaded; stays null only before setupContent runs.
     */
    private ShareAdapter shareAdapter;

    private PopupWindow popupMenu;
    private TextView inviteToolbarView;
    private View inviteCheckIcon;
    private View readCheckIcon;

    private boolean inviteMode = true;

    private ShareModelPresenter modelPresenter;
    private ShareSendPresenter sendPresenter;


    /**
     * The "SHARE_MODEL" key must match the getSerializableExtra read in onCreate, so the model has
     * to travel as a Serializable.
     */
    public static void start(Context context, ShareContentModel model) {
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
        // The popup is built here, before any presenter starts, so updatePrivilege and the menu
        // handlers find popupMenu and the check icons non-null.
        initTypeMenu();

        sendPresenter = new ShareSendPresenter();
        // Yields null if the extra is missing; the value is passed on unchanged to
        // ShareModelPresenter.
        ShareContentModel model = (ShareContentModel) getIntent().getSerializableExtra("SHARE_MODEL");
        // The view is attached before start, so any callbacks start triggers have a view to reach.
        sendPresenter.attachView(this);
        sendPresenter.start();
        modelPresenter = new ShareModelPresenter(this, model);
        modelPresenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After onBackPressed the item still falls through to super, whose result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // result of NewChatActivity: send to the picked user, project or group
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code shared by shareToPrivate, shareToGroup and shareToQunzu; any
        // other code or a cancelled result is ignored.
        if (resultCode != RESULT_OK || requestCode != 101) {
            return;
        }
        String userId = data.getStringExtra("userId");
        String projId = data.getStringExtra("projectId");
        String taskGroupId = data.getStringExtra("groupId");
        // The ids are checked in a fixed order (user, then project, then group) and only the first
        // non-empty one is sent to. If all three are empty, nothing is sent.
        if (!StringUtils.isEmpty(userId)) {
            sendPresenter.sendToUser(userId, modelPresenter.getShareModel(), inviteMode);
        } else if (!StringUtils.isEmpty(projId)) {
            sendPresenter.sendToProject(projId, modelPresenter.getShareModel(), inviteMode);
        } else if (!StringUtils.isEmpty(taskGroupId)) {
            sendPresenter.sendToGroup(taskGroupId, modelPresenter.getShareModel(), inviteMode);
        }
    }

    private void setupToolbar() {
        toolbar.setTitleTextAppearance(this, R.style.TextAppearance_Lanvaza_H1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // This inflated TextView replaces the title and shows the current mode;
            // updateMenuCheck rewrites its text. Tapping it opens the mode popup.
            inviteToolbarView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_inbox_toolbar, toolbar, false);
            inviteToolbarView.setText(R.string.wx_share_radio_invite);
            inviteToolbarView.setOnClickListener(v -> onInviteToolbarClick());
            // The title is cleared so only the custom view shows in the toolbar.
            actionBar.setTitle("");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setCustomView(inviteToolbarView);
        }
    }

    private void setupContent() {
        // The third-party block follows an app setting, while the WeChat block follows
        // WeChatShare. The WeChat click listener is attached only when that block is shown.
        if (DefaultAppSettingProvider.getInstance().getSetting().thirdShare) {
            showThirdLayout();
        } else {
            hideThirdLayout();
        }

        if (WeChatShare.isShareEnabled()) {
            showWechatLayout();
        } else {
            hideWechatLayout();
        }

        shareAdapter = new ShareAdapter(this);
        rv.setAdapter(shareAdapter);
        // With nested scrolling off, the list does not take part in a scrolling parent's nested
        // scroll.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                // no divider is ever hidden
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> false)
                .build());
        mailLayout.setOnClickListener(view -> shareToMail());
        otherLayout.setOnClickListener(view -> shareToOther());
        privateLayout.setOnClickListener(view -> shareToPrivate());
        groupLayout.setOnClickListener(view -> shareToGroup());
        qunzuLayout.setOnClickListener(view -> shareToQunzu());
        switchCompat.setOnClickListener(view -> onSwitchClick());
        modeView.setOnModeSelectedListener(mode -> onModeSelected(mode));
    }

    private void hideWechatLayout() {
        wechatLayout.setVisibility(View.GONE);
    }

    private void showWechatLayout() {
        wechatLayout.setVisibility(View.VISIBLE);
        wechatLayout.setOnClickListener(v -> shareToWechat());
    }

    private void hideThirdLayout() {
        thirdLayout.setVisibility(View.GONE);
    }

    private void showThirdLayout() {
        thirdLayout.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        placeHolder.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void showPlaceHolder() {
        // The help listener is set again each time the placeholder shows; the new listener
        // replaces the old one.
        help.setOnClickListener(view -> openGuide());
        contentLayout.setVisibility(View.GONE);
        placeHolder.setVisibility(View.VISIBLE);
        // Setting alpha to 0 first and then animating to 1 fades the placeholder in. withLayer
        // uses a hardware layer only while the animation runs.
        placeHolder.setAlpha(0f);
        ViewCompat.animate(placeHolder).withLayer().alpha(1f).start();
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

    private void showReadType() {
        shareType.setText(R.string.wx_share_radio_read);
        shareTypeInfo.setText(R.string.wx_share_read_info);
    }
    private void showInviteType() {
        shareType.setText(R.string.wx_share_radio_invite);
        shareTypeInfo.setText(R.string.wx_share_invite_info);
    }

    private void showTypeMenu() {
        // Rebuilds the popup only if it was never built; onCreate normally builds it already.
        if (popupMenu == null) {
            initTypeMenu();
        }
        if (toolbar == null) return;
        // If the toolbar holds a view with id inbox_type, the popup drops from it with -12dp/-11dp
        // offsets. Otherwise it is anchored to the toolbar itself, shifted 4dp right and 52dp up.
        // At a density of 2, that is 8px right and 104px up.
        View item = toolbar.findViewById(R.id.inbox_type);
        if (item != null) {
            PopupUtil.showAsDropDownCompat(popupMenu, item,
                    DensityUtil.dpToPx(this, -12.0F),
                    DensityUtil.dpToPx(this, -11.0F),
                    Gravity.TOP | GravityCompat.START);
        } else {
            PopupWindowCompat.showAsDropDown(popupMenu, toolbar,
                    DensityUtil.dpToPx(this, 4.0F),
                    -DensityUtil.dpToPx(this, 52.0F),
                    GravityCompat.START);
        }
    }

    @SuppressLint("InflateParams")
    private void initTypeMenu() {
        // actionOverflowMenuStyle gives the popup the look of the toolbar's overflow menu.
        popupMenu = new PopupWindow(this, null, R.attr.actionOverflowMenuStyle);
        popupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.share_type_menu_popup, null);
        popupMenu.setContentView(view);
        // This 190dp width replaces the WRAP_CONTENT width set above; the height stays
        // WRAP_CONTENT.
        popupMenu.setWidth(DensityUtil.dpToPx(this, 190.0F));
        // PopupWindow.setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupMenu.setElevation(DensityUtil.dpToPx(this, 12.0F));
        }
        // A focusable, outside-touchable popup closes on a tap outside it or on the back key.
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        View menuInvite = view.findViewById(R.id.menu_invite);
        View menuRead = view.findViewById(R.id.menu_read);
        menuInvite.setOnClickListener(v -> onInviteMenuClick());
        menuRead.setOnClickListener(v -> onReadMenuClick());
        // The check icons are kept so updateMenuCheck can switch them without searching the popup
        // again.
        inviteCheckIcon = view.findViewById(R.id.iv_invite_check);
        readCheckIcon = view.findViewById(R.id.iv_read_check);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the hidden icon's space, so the menu rows keep their layout
     * when the selection changes.
     */
    private void updateMenuCheck(boolean invite) {
        if (invite) {
            inviteToolbarView.setText(R.string.wx_share_radio_invite);
            inviteCheckIcon.setVisibility(View.VISIBLE);
            readCheckIcon.setVisibility(View.INVISIBLE);
        } else {
            inviteToolbarView.setText(R.string.wx_share_radio_read);
            inviteCheckIcon.setVisibility(View.INVISIBLE);
            readCheckIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // A null or empty list hides the whole recent-chats section: the list, its label and its
        // divider.
        if (members != null && !members.isEmpty()) {
            showRecentChats();
            if (shareAdapter != null) {
                shareAdapter.setMembers(members);
            }
        } else {
            hideRecentChats();
        }
    }

    @Override
    public void onPostSuccess() {
        ToastUtils.show(R.string.post_suc);
    }

    @Override
    public void onPostFailed() {
        ToastUtils.show(R.string.post_failed);
    }

    private void onReadMenuClick() {
        ShareTracker.trackSelectReadMode();
        modelPresenter.selectReadMode();
        popupMenu.dismiss();
    }

    private void onInviteMenuClick() {
        ShareTracker.trackSelectInviteMode();
        modelPresenter.selectInviteMode();
        popupMenu.dismiss();
    }

    /**
     * The tap is routed by the current mode. The switch's checked state is then set by whichever
     * callback comes back.
     */
    private void onSwitchClick() {
        if (inviteMode) {
            modelPresenter.switchInvite();
        } else {
            modelPresenter.switchRead();
        }
    }

    private void onModeSelected(String mode) {
        modelPresenter.setReadMode(mode);
    }

    public void shareToWechat() {
        // The model is fetched from the presenter at send time, so changes to read mode are
        // included.
        ShareContentModel model = modelPresenter.getShareModel();
        ShareTracker.trackShareToWechat(model);
        sendPresenter.shareToWechat(model, inviteMode);
    }

    public void shareToMail() {
        ShareContentModel model = modelPresenter.getShareModel();
        ShareTracker.trackShareToMail(model);
        sendPresenter.shareToMail(this, model, inviteMode);
    }

    public void shareToOther() {
        ShareContentModel model = modelPresenter.getShareModel();
        ShareTracker.trackShareToOther(model);
        sendPresenter.shareToOther(this, model, inviteMode);
    }

    public void shareToPrivate() {
        ShareTracker.trackShareToPrivate(modelPresenter.getShareModel());
        Bundle bundle = new Bundle();
        // default_group_page picks the tab the chat picker opens on: 0 here, 1 for shareToGroup
        // and 2 for shareToQunzu. The choice returns through onActivityResult with code 101.
        bundle.putInt("default_group_page", 0);
        ActivityNavigator.startForResult(this, NewChatActivity.class, 101, bundle);
    }

    public void shareToGroup() {
        ShareTracker.trackShareToGroup(modelPresenter.getShareModel());
        Bundle bundle = new Bundle();
        bundle.putInt("default_group_page", 1);
        ActivityNavigator.startForResult(this, NewChatActivity.class, 101, bundle);
    }

    public void shareToQunzu() {
        ShareTracker.trackShareToQunzu(modelPresenter.getShareModel());
        Bundle bundle = new Bundle();
        bundle.putInt("default_group_page", 2);
        ActivityNavigator.startForResult(this, NewChatActivity.class, 101, bundle);
    }

    public void openGuide() {
        ShareTracker.trackOpenGuide();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", "https://guide.example/");
        // The Context cast selects the ActivityNavigator.start overload that takes a Context.
        ActivityNavigator.start((Context) this, WebViewActivity.class, bundle);
    }


    private void onInviteToolbarClick() {
        // Records the mode in force before the menu opens.
        ShareTracker.trackTypeMenuClick(inviteMode, modelPresenter.getShareModel());
        showTypeMenu();
    }

    @Override
    public void shareToUser(String userId) {
        ShareTracker.trackShareToUser(modelPresenter.getShareModel());
        // Sends straight to the given user without going through the picker, using the current
        // model and mode.
        sendPresenter.sendToUser(userId, modelPresenter.getShareModel(), inviteMode);
    }

    @Override
    public void onTypeUnsupported() {
        ToastUtils.show(R.string.type_unsupported_tip);
    }

    /**
     * Both enabled callbacks show the content and set the switch on. Both disabled callbacks show
     * the fading placeholder and set the switch off. Invite mode hides the read-mode view, while
     * read mode shows it even when sharing is disabled.
     */
    @Override
    public void onInviteEnabled() {
        switchCompat.setChecked(true);
        showContent();
        hideModeView();
        showInviteType();
        updateMenuCheck(true);
        inviteMode = true;
    }

    @Override
    public void onInviteDisabled() {
        switchCompat.setChecked(false);
        showPlaceHolder();
        hideModeView();
        showInviteType();
        updateMenuCheck(true);
        inviteMode = true;
    }

    @Override
    public void onReadEnabled(String mode) {
        switchCompat.setChecked(true);
        showContent();
        showReadType();
        showModeView();
        // Only the enabled read callback passes the mode on to the mode view.
        showReadModeState(mode);
        updateMenuCheck(false);
        inviteMode = false;
    }

    @Override
    public void onReadDisabled() {
        switchCompat.setChecked(false);
        showPlaceHolder();
        showReadType();
        showModeView();
        updateMenuCheck(false);
        inviteMode = false;
    }

    @Override
    public void showReadModeState(String mode) {
        modeView.showMode(mode);
    }

    @Override
    public void showReadModeDetail(String detail) {
        modeView.showProgress(detail);
    }

    @Override
    public void updatePrivilege(String privilege) {
        // Uses the content view built by initTypeMenu in onCreate. A null content view skips the
        // update.
        View content = popupMenu.getContentView();
        if (content != null) {
            View menuInvite = content.findViewById(R.id.menu_invite);
            View menuRead = content.findViewById(R.id.menu_read);
            // The privilege string decides which menu rows show. For example, "PRIVILEGE_READ"
            // shows only the read row, and null or any other unknown value hides both rows.
            if ("PRIVILEGE_INVITE".equals(privilege)) {
                menuInvite.setVisibility(View.VISIBLE);
                menuRead.setVisibility(View.GONE);
            } else if ("PRIVILEGE_READ".equals(privilege)) {
                menuRead.setVisibility(View.VISIBLE);
                menuInvite.setVisibility(View.GONE);
            } else if ("PRIVILEGE_ALL".equals(privilege)) {
                menuRead.setVisibility(View.VISIBLE);
                menuInvite.setVisibility(View.VISIBLE);
            } else {
                menuRead.setVisibility(View.GONE);
                menuInvite.setVisibility(View.GONE);
            }
        }
    }
}

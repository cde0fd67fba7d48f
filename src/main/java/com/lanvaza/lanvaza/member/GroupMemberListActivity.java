/*
 * Shows the members of one group, with sticky headers, and offers chat detail, clear and quit
 * actions from the menu. The group and organization ids come from the launching intent in
 * createPresenter, which builds a MemberListPresenter for the group. Pages reach
 * GroupMemberListAdapter through onDataLoaded and onMoreLoaded. onOwnerChecked sets isManager and
 * refreshes the menu, which decides the menu visibility and the quit dialog text. Confirming the
 * clear dialog calls presenter.loadMembers and confirming quit calls presenter.loadMemberCount.
 * onMembersUpdated closes the screen and opens home.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DialogUtils;
import app.deeplink.DeepLinkHandler;
import app.image.AppConfig;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class GroupMemberListActivity extends NewBaseListActivity<Member> implements MemberListView {

    ViewStub emptyStub;

    private String organizationId;
    private String groupId;
    private String groupName;
    private int groupMemberCount;
    private boolean stubInflated;
    private MemberListPresenter presenter;
    private GroupMemberListAdapter adapter;

    private boolean isManager;
    MenuItem exitItem;
    MenuItem dismissItem;

    @Override
    protected NewBaseListPresenter createPresenter() {
        Intent data = getIntent();
        organizationId = data.getStringExtra("organizationId");
        groupId = data.getStringExtra("groupId");
        groupName = data.getStringExtra("groupName");
        // A missing count defaults to 0.
        groupMemberCount = data.getIntExtra("groupMemberCount", 0);

        // A missing id finishes the activity, but execution goes on and a presenter is still built
        // and returned.
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(groupId)) {
            finish();
        }

        presenter = new MemberListPresenter(this, groupId);
        return presenter;
    }

    @Override
    public void onDataLoaded(List<Member> members) {
        super.onDataLoaded(members);
        // Null or empty pages show the empty view, yet are still passed to setData.
        updateEmptyView(members == null || members.isEmpty());
        adapter.setData(members);
    }

    @Override
    public void onOwnerChecked(boolean isOwner) {
        isManager = isOwner;
        // Triggers onPrepareOptionsMenu again so the clear item and the quit dialog follow the new
        // owner flag.
        invalidateOptionsMenu();
    }

    @Override
    public void onMoreLoaded(List<Member> members) {
        super.onMoreLoaded(members);
        // Later pages are appended without a null or empty check.
        adapter.appendData(members);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_recycler_view_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        emptyStub = this.findViewById(R.id.empty_stub);

        setToolbar(this.toolbar);
        this.toolbar.setTitle(groupName);

        // Uses the values createPresenter read, so it must have run before this point.
        adapter = new GroupMemberListAdapter(organizationId, groupId, groupMemberCount);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(GroupMemberListActivity::isFirstItem)
                .showLastDivider()
                .build());

        // The sticky-header decoration uses the adapter as its header source.
        final StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decor);

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // After a full data change, the cached headers are dropped so they are drawn for
                // the new data. Only onChanged is observed, so range notifications keep the cached
                // headers.
                decor.invalidateHeaders();
            }
        });

        emptyStub.setOnInflateListener(this::onStubInflated);
    }

    private static boolean isFirstItem(int position, RecyclerView parent) {
        return position == 0;
    }

    private void updateEmptyView(boolean empty) {
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            // Hiding an uninflated stub is skipped because setVisibility(INVISIBLE) on a ViewStub
            // would inflate it.
            if (stubInflated) {
                emptyStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onError() {
        super.onError();
        updateEmptyView(true);
    }

    private void onStubInflated(ViewStub viewStub, View view) {
        stubInflated = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_more_3, menu);
        // Returns true without calling super, so only this menu resource is inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three checks are independent ifs, and super.onOptionsItemSelected runs after
        // whichever one matched.
        if (item.getItemId() == R.id.action_chat_detail) {
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }

        if (item.getItemId() == R.id.action_clear) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_common, null);
            ((TextView) view.findViewById(com.mobile.auth.R.id.content)).setText(R.string.message_chat_detail_remove_all_content);
            DialogUtils.showTitledViewDialog(
                    this,
                    R.string.message_chat_detail_remove_all,
                    view,
                    this::onClearConfirmed);
        }

        if (item.getItemId() == R.id.action_quit_group) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_common, null);
            TextView contentView = view.findViewById(com.mobile.auth.R.id.content);
            // Managers see message_no_member and others see tips_exit_group in the quit dialog.
            if (isManager) {
                contentView.setText(R.string.message_no_member);
            } else {
                contentView.setText(R.string.tips_exit_group);
            }
            DialogUtils.showTitledViewDialog(
                    this,
                    R.string.chat_detail_quit_group,
                    view,
                    this::onLeaveConfirmed);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        exitItem = menu.findItem(R.id.action_clear);
        dismissItem = menu.findItem(R.id.action_quit_group);
        MenuItem detailItem = menu.findItem(R.id.action_chat_detail);
        // The chat detail item is shown only when the grayscale feature check allows it, given the
        // negated mainline flag.
        detailItem.setVisible(GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline()));
        // Resulting visibility: managers see both clear and quit, and non-managers see only quit,
        // so quit is always visible.
        if (isManager) {
            exitItem.setVisible(isManager);
            dismissItem.setVisible(isManager);
        } else {
            exitItem.setVisible(isManager);
            dismissItem.setVisible(!isManager);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        // Confirming clear calls presenter.loadMembers.
        presenter.loadMembers();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        // Confirming quit calls presenter.loadMemberCount.
        presenter.loadMemberCount();
    }

    @Override
    public void onMembersUpdated() {
        // The activity finishes before home is opened.
        finish();
        DeepLinkHandler.openHome(this);
    }

    public static void start(Activity activity,
                                String organizationId,
                                String groupId,
                                String groupName,
                                int groupMemberCount) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        // The extra keys match the ones createPresenter reads.
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupMemberCount", groupMemberCount);
        activity.startActivity(intent);
    }
}

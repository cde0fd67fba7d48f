/*
 * Shows one group and its sync state in an auto-adapter list, and lets the user start or stop
 * syncing it into a project. The project id and presenter come from the adapter's shared extras
 * when the holder is built. bind stores the current item and sets the name and button text. The
 * sync button click then reads that stored item to decide which presenter call to make.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.GroupSyncState;
import com.lanvaza.lanvaza.presenter.invite.InviteGroupPresenter;

import java.util.Map;

public class InviteGroupHolder extends AutoHolder<GroupSyncState> {

    private String projectId;
    private GroupSyncState item;
    private InviteGroupPresenter presenter;
    @BindView(R.id.teamLogo)
    ImageView teamLogo;
    @BindView(R.id.teamNameTv)
    TextView teamNameTv;
    @BindView(R.id.teamBelongTv)
    TextView teamBelongTv;
    @BindView(R.id.syncBtn)
    Button syncBtn;

    public InviteGroupHolder(View itemView, Map<String, Object> data) {
        super(itemView, data);
        ButterKnife.bind(this, itemView);
        // Extras are looked up by the keys projectId and Presenter; a value of another type fails
        // the cast here.
        projectId = (String) getExtra("projectId");
        presenter = (InviteGroupPresenter)getExtra("Presenter");
    }

    @Override
    public void bind(int position, final GroupSyncState item) {
        this.item = item;
        Group group = item.getGroup();

        // Every group gets the same grey placeholder icon.
        teamLogo.setImageResource(R.drawable.ic_group_grey);
        teamNameTv.setText(group.getName());

        String add = itemView.getContext().getResources().getString(R.string.sync);
        String added = itemView.getContext().getResources().getString(R.string.synced);
        syncBtn.setText(!item.isSynced() ? add : added);

    }

    @OnClick(R.id.syncBtn)
    public void syncGroup() {
        final Group group = item.getGroup();
        // A synced group asks for confirmation before stopping, and an unsynced one starts syncing
        // at once. Without a presenter in the extras, neither path does anything.
        if (item.isSynced()) {
            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.invite_sync_stop)
                    .content(R.string.invite_sync_stop_desc)
                    .positiveText(R.string.bt_ok)
                    .negativeText(R.string.bt_cancel)
                    .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> {
                        if (presenter != null) {
                            presenter.stopSyncGroup(projectId, group.get_id());
                        }
                    })
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .show();

        } else {
            if(presenter!=null){
                presenter.syncGroup(projectId, group.get_id());
            }
        }

    }
}

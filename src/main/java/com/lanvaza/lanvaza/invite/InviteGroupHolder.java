/*
 * Row holder for the single group entry in the invite list. bind stores the SelectableGroup and
 * labels the button by its checked state. A click on a checked group opens a dialog whose accept
 * and decline buttons call presenter.setMemberEnabled with true or false. A click on an unchecked
 * group swaps the button for a progress wheel and asks the presenter to invite the group. The
 * project id and presenter come from the adapter config map under the keys "projectId" and
 * "Presenter". Clicks read the item field, so bind must run before any click.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.account.R;
import com.lanvaza.model.Group;

import java.util.Map;

import app.member.MemberInvitePresenter;
import app.member.SelectableGroup;
import zhan.auto_adapter.AutoHolder;

public class InviteGroupHolder extends AutoHolder<SelectableGroup> {

    ImageView groupAvatar;
    TextView groupName;
    TextView subtitle;
    Button inviteButton;
    ProgressWheel progressWheel;

    private SelectableGroup item;
    private String projectId;
    private MemberInvitePresenter presenter;

    /**
     * Both extras are cast without a check. If the map has no "Presenter" entry, presenter stays
     * null, and every click path that needs it does nothing.
     */
    public InviteGroupHolder(View itemView, Map<String, Object> configs) {
        super(itemView, configs);
        groupAvatar = itemView.findViewById(R.id.group_avatar);
        groupName = itemView.findViewById(R.id.group_name);
        subtitle = itemView.findViewById(R.id.subtitle);
        inviteButton = itemView.findViewById(R.id.invite_button);
        progressWheel = itemView.findViewById(R.id.invite_progress);

        inviteButton.setOnClickListener(v -> onInviteClicked());

        this.projectId = (String) getExtra("projectId");
        this.presenter = (MemberInvitePresenter) getExtra("Presenter");
    }

    /**
     * Passes true to setMemberEnabled for this group in the configured project. The dialog and
     * button arguments only match the dialog callback shape.
     */
    private void acceptGroup(final Group group, MaterialDialog dialog, DialogAction which) {
        if (presenter != null) {
            presenter.setMemberEnabled(projectId, group.get_id(), true);
        }
    }

    /**
     * Mirrors acceptGroup but passes false, keeping the same project and group id.
     */
    private void declineGroup(final Group group, MaterialDialog dialog, DialogAction which) {
        if (presenter != null) {
            presenter.setMemberEnabled(projectId, group.get_id(), false);
        }
    }

    /**
     * The cancel button only closes the dialog and makes no presenter call.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void bind(int position, SelectableGroup item) {
        this.item = item;
        final Group group = this.item.getGroup();
        groupAvatar.setImageResource(R.drawable.ic_group_grey);
        groupName.setText(group.getName());
        final String inviteText = itemView.getContext().getResources().getString(R.string.invite_organization);
        final String removeText = itemView.getContext().getResources().getString(R.string.group_added);
        // A recycled row may still show the spinner from an earlier invite click, so bind always
        // restores the button and hides the wheel.
        progressWheel.setVisibility(View.GONE);
        inviteButton.setVisibility(View.VISIBLE);
        inviteButton.setText(this.item.isChecked() ? removeText : inviteText);
    }

    public void onInviteClicked() {
        final Group group = item.getGroup();
        if (item.isChecked()) {
            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.enabling_group)
                    .content(R.string.enabling_group_content)
                    .positiveText(R.string.enabling_accept)
                    .negativeText(R.string.enabling_group_decline)
                    .neutralText(com.lanvaza.todo.R.string.bt_cancel)
                    .onPositive((dialog, which) -> acceptGroup(group, dialog, which))
                    .onNegative((dialog, which) -> declineGroup(group, dialog, which))
                    .onNeutral(InviteGroupHolder::dismissDialog)
                    .show();
        } else if (presenter != null) {
            // The spinner stays visible until the row is bound again. The activity rebinds on
            // success through requestData and on failure through notifyDataSetChanged.
            progressWheel.setVisibility(View.VISIBLE);
            inviteButton.setVisibility(View.GONE);
            presenter.inviteMember(projectId, group.get_id());
        }
    }
}

/*
 * Binds one selectable member row: the name, the avatar and a checkbox that reflects the wrapper's
 * selected state. Checkbox changes update the wrapper and report the row position to a
 * SelectCallback fetched from the holder extras under "selectMemberCallback".
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.utils.LogUtils;

import app.common.ImageUtils;

import zhan.auto_adapter.AutoHolder;

import java.util.Map;

public class ChooseOrgMemberHolder extends AutoHolder<MemberWrapper> {
    private static final String TAG = ChooseOrgMemberHolder.class.getSimpleName();
    ImageView avatarView;
    TextView nameView;
    CheckBox checkBox;

    private SelectCallback selectCallback;

    public ChooseOrgMemberHolder(View itemView, Map<String, Object> eventDelegate) {
        super(itemView, eventDelegate);
        avatarView = itemView.findViewById(R.id.avatar_view_529);
        nameView = itemView.findViewById(R.id.name_view_bc0);
        checkBox = itemView.findViewById(R.id.check_box_198);
        selectCallback = (SelectCallback) getExtra("selectMemberCallback");
    }

    private void onMemberChecked(MemberWrapper wrapper, CompoundButton buttonView, boolean status) {
        // Without a callback the wrapper is left unchanged, so the check shows only on screen
        // until the row is bound again.
        if (selectCallback != null) {
            wrapper.setSelected(status);
            selectCallback.onSelected(wrapper, getAdapterPosition(), status);
        }
    }

    @Override
    public void bind(int position, MemberWrapper wrapper) {
        LogUtils.debug(TAG, wrapper.getMember().getName() + " " + wrapper.isSelected());
        Member member = wrapper.getMember();
        nameView.setText(member.getName());
        ImageUtils.showImage(member.getAvatarUrl(), avatarView);
        // The listener is cleared before setChecked so a recycled row does not report a change for
        // the previous wrapper. It is then reattached for this wrapper.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(wrapper.isSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onMemberChecked(wrapper, buttonView, isChecked));
    }

    public interface SelectCallback {

        void onSelected(MemberWrapper wrapper, int position, boolean select);
    }
}

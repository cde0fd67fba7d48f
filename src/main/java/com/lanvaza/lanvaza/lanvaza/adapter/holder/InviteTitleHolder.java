/*
 * Shows a section title row in an auto-adapter list by setting its one text view from the bound
 * item's title.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberSearchState;

import java.util.Map;

public class InviteTitleHolder extends AutoHolder<MemberSearchState> {
    @BindView(R.id.text)
    TextView text;

    public InviteTitleHolder(View itemView, Map<String, Object> data) {
        super(itemView, data);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, final MemberSearchState item) {
        // Only the title is read from the item, and the position is unused.
        text.setText(item.getTitle());
    }
}

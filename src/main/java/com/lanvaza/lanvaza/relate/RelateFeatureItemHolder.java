/*
 * Renders one selectable feature item row. bind fills the title and avatar, restores the checkbox
 * from item.isChecked, and then reports each later check change to an ItemCheckListener taken from
 * the constructor params. Tapping anywhere on the row toggles the box, so a row tap and a checkbox
 * tap reach the listener by the same path.
 */
package com.lanvaza.lanvaza.relate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Map;

public class RelateFeatureItemHolder extends AutoHolder<RelateFeatureItem> {

    @BindView(R.id.iv_avatar) ImageView avatarIv;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.cb_select) CheckBox selectCb;
    @BindView(R.id.layout_item) View itemLayout;
    private ItemCheckListener listener;

    public RelateFeatureItemHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
        // A missing "listener" key yields null, which bind tolerates by skipping the callback.
        listener = (ItemCheckListener) params.get("listener");
    }

    @Override
    public void bind(int position, RelateFeatureItem item) {
        titleTv.setText(item.title);
        ImageLoader2.getLoader().displayImage(item.thumbnailUrl, avatarIv, ImageLoader2.AVATAR_OPTIONS);

        // Detach the listener so restoring the checked state does not report a change
        selectCb.setOnCheckedChangeListener(null);
        selectCb.setChecked(item.isChecked);
        // position is captured at bind time, so the callback reports the index the row had when it
        // was last bound.
        selectCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onItemChecked(item, position, isChecked);
            }
        });

        // toggle goes through setChecked, which fires the listener attached just above.
        itemLayout.setOnClickListener(v -> selectCb.toggle());
    }

    public interface ItemCheckListener {
        void onItemChecked(RelateFeatureItem item, int position, boolean checked);
    }
}

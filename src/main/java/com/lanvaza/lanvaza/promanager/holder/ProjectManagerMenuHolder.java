/*
 * Menu row that shows the filter button's icon and forwards setting and filter taps to a
 * MenuListener taken from the adapter payloads. The icon state comes from the filter_tag payload,
 * which is read once in the constructor.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import recycler.adapter.BaseHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.promanager.ProjectManagerMenuFragment;

import java.util.Map;

public class ProjectManagerMenuHolder extends BaseHolder {

    @BindView(R.id.filter)
    TextView filter;

    private ProjectManagerMenuFragment.MenuListener listener;
    private Context context;
    private boolean filterTag;

    public ProjectManagerMenuHolder(View itemView, Map payloads) {
        super(itemView, payloads);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // payloads must hold a MenuListener under "listener" and a Boolean under "filter_tag". A
        // missing filter_tag fails on unboxing with a NullPointerException, while a missing
        // listener just makes taps do nothing.
        listener = (ProjectManagerMenuFragment.MenuListener) payloads.get("listener");
        filterTag = (Boolean) payloads.get("filter_tag");
    }

    @Override
    public void bind(int position, Object data) {
        Drawable drawable = ContextCompat.getDrawable(context,
          filterTag? R.drawable.icon_filter_selected_blue: R.drawable.icon_filter_blue);
        filter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @OnClick(R.id.setting)
    public void onSetting() {
        if (listener != null)
            listener.onManageFields();
    }

    @OnClick(R.id.filter)
    public void onFilter() {
        // A filter tap calls onDismissMenu on the listener.
        if (listener != null)
            listener.onDismissMenu();
    }

}

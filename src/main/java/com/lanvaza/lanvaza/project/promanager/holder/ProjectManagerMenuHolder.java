/*
 * Shows the menu row above the project list, with a filter entry and a field-settings entry. The
 * filter icon depends on the filter_tag flag, which is read from the props once, at construction.
 * A tap on the filter entry calls the TagMenuListener's onFilterReset, and a tap on field settings
 * calls its onFieldSettingsRequested.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.lanvaza.R;
import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import app.projectmanager.TagMenuFragment;

public class ProjectManagerMenuHolder extends AutoHolder {
    private Context context;
    private TagMenuFragment.TagMenuListener listener;
    TextView filterView;
    private boolean filterTagged; // 是否进行了过滤条件生效

    public ProjectManagerMenuHolder(View itemView, Map props) {
        super(itemView, props);
        context = itemView.getContext();
        filterView = itemView.findViewById(R.id.filter_view);
        TextView fieldSettingView = itemView.findViewById(R.id.field_setting_view);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryClick();
            }
        });
        fieldSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick();
            }
        });
        listener = (TagMenuFragment.TagMenuListener) props.get("listener");
        // props must hold a Boolean under "filter_tag". A missing entry casts to null and then
        // fails on unboxing.
        filterTagged = (Boolean) props.get("filter_tag");
    }

    @Override
    public void bind(int pos, Object item) {
        // bind ignores pos and item, and only the flag fixed in the constructor picks the icon.
        // Changing the flag therefore needs a new holder.
        int res = filterTagged ? R.drawable.ic_custom_navigation_helper_542 : R.drawable.ic_project_manager_menu_holder_540;
        Drawable icon = ContextCompat.getDrawable(context, res);
        filterView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void onPrimaryClick() {
        if (listener != null) listener.onFilterReset();
    }

    public void onSecondaryClick() {
        if (listener != null) listener.onFieldSettingsRequested();
    }
}

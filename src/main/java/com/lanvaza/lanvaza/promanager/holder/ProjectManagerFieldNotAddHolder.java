/*
 * Row holder for a custom field that is not yet added. bindItem shows the field's name with an add
 * icon and caches the position and field. Tapping the icon passes them to onItemAdd on the
 * listener fetched under "updateListener". Unlike the added-field holder it has no drag or
 * highlight support.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.adapter.ThirdAccountPresenter;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.promanager.adapter.FieldTouchCallbackListener;

import java.util.Map;

public class ProjectManagerFieldNotAddHolder extends ThirdAccountPresenter<CustomField>{
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.right_iv) ImageView rightIv;
    @BindView(R.id.root_fl) FrameLayout rootFl;

    @BindDrawable(R.drawable.icon_custom_add) Drawable addDrawable;

    /**
     * Cached by bindItem for the click handler; unset until the first bind.
     */
    private int position;
    private CustomField customField;

    private FieldTouchCallbackListener<CustomField> fieldListener;

    public ProjectManagerFieldNotAddHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);

        // If this value is null, tapping the add icon does nothing.
        fieldListener = (FieldTouchCallbackListener<CustomField>) getParam("updateListener");
    }

    @Override
    public void bindItem(int position, CustomField customField) {
        this.position = position;
        this.customField = customField;

        // getName is called directly, so binding a null field throws.
        titleTv.setText(this.customField.getName());
        rightIv.setImageDrawable(addDrawable);
    }

    @OnClick(R.id.right_iv)
    public void itemAdd() {
        if (fieldListener != null) {
            fieldListener.onItemAdd(position, customField);
        }
    }
}

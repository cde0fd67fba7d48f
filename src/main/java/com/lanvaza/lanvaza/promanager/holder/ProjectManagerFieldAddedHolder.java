/*
 * Row holder for a custom field that is already added. bindItem shows the field's name with a
 * remove icon and caches the position and field for the handlers. Tapping the icon reports
 * onItemRemove to the listener fetched with getParam under "updateListener". Long-pressing the row
 * starts a drag through the ItemTouchHelper fetched under "itemTouchHelper" and vibrates briefly.
 * highlight and unhighlight swap the row background between a grey and a white colour, so drag
 * code can mark this row.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.adapter.ThirdAccountPresenter;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.promanager.adapter.FieldTouchCallbackListener;
import com.lanvaza.lanvaza.lanvaza.widget.recycler.drag.DragHighlightable;

import java.util.Map;

public class ProjectManagerFieldAddedHolder extends ThirdAccountPresenter<CustomField> implements DragHighlightable {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.right_iv) ImageView rightIv;
    @BindView(R.id.root_rl) RelativeLayout rootRl;

    /**
     * selectedColor is the highlighted background; selectColor, which is white, is the normal one
     * that unhighlight restores.
     */
    @BindColor(R.color.tb_color_grey_f5) int selectedColor;
    @BindColor(android.R.color.white) int selectColor;
    @BindDrawable(R.drawable.icon_custom_remove) Drawable removeDrawable;

    private int position;
    private CustomField customField;

    private FieldTouchCallbackListener<CustomField> fieldListener;
    private ItemTouchHelper touchHelper;

    public ProjectManagerFieldAddedHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);

        // Both casts are unchecked. If either value is null, the matching click or long-press
        // handler below does nothing.
        fieldListener = (FieldTouchCallbackListener<CustomField>) getParam("updateListener");
        touchHelper = (ItemTouchHelper) getParam("itemTouchHelper");
    }

    @Override
    public void bindItem(int position, CustomField customField) {
        // Position and field are cached here because the handlers fire later without arguments, so
        // they hold nothing useful before the first bindItem.
        this.position = position;
        this.customField = customField;

        titleTv.setText(this.customField.getName());
        rightIv.setImageDrawable(removeDrawable);
    }

    @OnClick(R.id.right_iv)
    public void itemRemove() {
        if (fieldListener != null) {
            fieldListener.onItemRemove(position, customField);
        }
    }

    @OnLongClick(R.id.root_rl)
    public boolean itemStartDrag() {
        if (touchHelper != null) {
            // startDrag hands this holder to the ItemTouchHelper; the 70 ms vibration signals that
            // dragging has begun.
            touchHelper.startDrag(this);
            ((Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70);
        }
        // Returning true consumes the long press even when no touch helper is set, so no plain
        // click follows it.
        return true;
    }

    @Override
    public void highlight() {
        rootRl.setBackgroundColor(selectedColor);
    }

    @Override
    public void unhighlight() {
        rootRl.setBackgroundColor(selectColor);
    }
}

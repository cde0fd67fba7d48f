/*
 * Shows one custom field that is already added, as a row with its name and a handle icon. Tapping
 * the handle sends the position and field stored by bind to the updateListener from the holder
 * extras, through onItemChanged. A long press on the row starts a drag through the ItemTouchHelper
 * extra and vibrates. The ItemTouchViewHolder callbacks turn the row grey while it is selected and
 * white again when it is cleared. bind must run before any tap, because the callback sends the
 * values that bind stored.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lanvaza.model.CustomField;
import com.lanvaza.todo.R;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import itemtouch.ItemTouchViewHolder;

import app.callback2.ValueCallback2;

public class ProjectManagerFieldAddedHolder extends AutoHolder<CustomField> implements ItemTouchViewHolder {
    TextView nameView;
    ImageView handleView;
    RelativeLayout clickLy;
    Drawable handleIcon;
    int selectedColor;
    int normalColor;

    /**
     * Read from the holder extras. When it is absent, taps on the handle do nothing.
     */
    private ValueCallback2<CustomField> updateListener;
    /**
     * Read from the holder extras. When it is absent, a long press neither drags nor vibrates.
     */
    private ItemTouchHelper touchHelper;

    // data
    private CustomField customField;
    private int position;

    public ProjectManagerFieldAddedHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        handleIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_4d6);
        selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.tb_color_grey_f5);
        normalColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
        nameView = itemView.findViewById(R.id.title_tv);
        handleView = itemView.findViewById(R.id.delete_button);
        clickLy = itemView.findViewById(R.id.root_rl);

        handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyUpdate();
            }
        });

        clickLy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                beginDrag();
                // Returning false tells the view that this listener did not consume the long
                // click, whatever beginDrag returns.
                return false;
            }
        });
        updateListener = (ValueCallback2<CustomField>) getExtra("updateListener");
        touchHelper = (ItemTouchHelper) getExtra("itemTouchHelper");
    }

    @Override
    public void bind(int pos, CustomField item) {
        this.position = pos;
        this.customField = item;

        nameView.setText(item.getName());
        handleView.setImageDrawable(handleIcon);
    }

    public void notifyUpdate() {
        if (updateListener != null) {
            updateListener.onItemChanged(position, customField);
        }
    }

    @SuppressLint("MissingPermission")
    public boolean beginDrag() {
        if (touchHelper != null) {
            // The drag starts first, then a 70 ms vibration follows. Both happen only when a touch
            // helper was supplied.
            touchHelper.startDrag(this);
            Vibrator vibrator = (Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(70);
        }
        return true;
    }

    @Override
    public void onItemSelected() {
        // The row is grey while it is selected, and onItemClear restores the white background.
        clickLy.setBackgroundColor(selectedColor);
    }

    @Override
    public void onItemClear() {
        clickLy.setBackgroundColor(normalColor);
    }
}

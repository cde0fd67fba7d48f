/*
 * Holds the switch row, binding it with ButterKnife before attaching the listener. Only taps on
 * the switch itself are handled; by the time onClick runs the switch has already toggled, so
 * isChecked() passes the new state on.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.lanvaza.lanvaza.R;

class ViewHolderVisible extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.item_involver_is_member_visible)
    SwitchCompat isVisible;
    VisibilityListener listener;

    public ViewHolderVisible(View itemView, VisibilityListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        isVisible.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onVisibilityChanged(isVisible.isChecked());
        }
    }
}

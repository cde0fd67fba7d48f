/*
 * Shows a row with an icon, a title, a content line and an accessory image, inflated from one
 * layout and filled through bind.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.R;

public class ItemDetailView extends FrameLayout {

    ImageView iconView;
    TextView contentView;
    TextView titleView;
    ImageView accessoryView;

    private String currentContent;

    public ItemDetailView(@NonNull Context context) {
        this(context, null);
    }

    public ItemDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Asks for the full parent width and only the height its content needs.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without attaching, then added as the only child below.
        View view = LayoutInflater.from(context).inflate(com.lanvaza.lanvaza.R.layout.view_item_detail, this, false);
        accessoryView = view.findViewById(com.lanvaza.lanvaza.R.id.accessory);
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(com.mobile.auth.R.id.content);
        addView(view);
    }

    public void bind(String title, String content, int iconResId, boolean accessoryVisible) {
        // The title, content and icon are rewritten only when the content differs from the last
        // bound value, so a call with the same content keeps the earlier title and icon.
        if (currentContent == null || !currentContent.equals(content)) {
            currentContent = content;
            titleView.setText(title);
            contentView.setText(content);
            iconView.setImageResource(iconResId);
        }
        // INVISIBLE keeps the accessory's space, so the row's layout does not shift.
        accessoryView.setVisibility(accessoryVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Returns the title currently shown, which is the one from the last bind that changed the
     * content.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }
}

/*
 * Draws a two-state checkbox as an icon-font glyph: the checked flag picks which icon string is
 * shown as text, and the flag plus the enabled state pick one of four colors. Colors start from
 * resource defaults, can be overridden by XML attributes in init, and can be replaced later
 * through the setter pairs. Every state change goes through updateIconAndColor. Skinning touches
 * only the check color, and customCheckColor keeps the configured value so it can be restored.
 */
package com.alibaba.android.dingtalkui.widget.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import com.alibaba.android.dingtalkui.skin.ColorSkinAttribute;

public class DtIconfontCheckbox extends DtIconFontTextView {
    private Context context;

    private String checkIcon;
    private String uncheckIcon;

    private int checkColor;
    /**
     * Check color as set by resources, attributes or the check setters, kept apart from checkColor
     * so applySkinColor can restore it after a skin has overridden checkColor.
     */
    private int customCheckColor;
    private int uncheckColor;
    private int checkDisableColor;
    private int uncheckDisableColor;

    private boolean checked = false;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public DtIconfontCheckbox(Context context) {
        super(context);
        init(context, null);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DtIconfontCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The disable colors default to the enabled colors and take styled values when attrs is
     * non-null. From the one-argument constructor, both icons stay null.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        checkColor = context.getResources().getColor(R.color.ui_common_blue1_color);
        uncheckColor = context.getResources().getColor(R.color.ui_common_level2_base_color);
        checkDisableColor = checkColor;
        uncheckDisableColor = uncheckColor;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtIconfontCheckbox);
            checkIcon = a.getString(R.styleable.DtIconfontCheckbox_check_icon);
            uncheckIcon = a.getString(R.styleable.DtIconfontCheckbox_uncheck_icon);
            checkColor = a.getColor(R.styleable.DtIconfontCheckbox_check_color, checkColor);
            uncheckColor = a.getColor(R.styleable.DtIconfontCheckbox_uncheck_color, uncheckColor);
            // Falls back to checkColor as already read on the line above, so a layout that sets
            // only check_color to red also gets red for the disabled checked state.
            checkDisableColor = a.getColor(R.styleable.DtIconfontCheckbox_check_disable_color, checkColor);
            uncheckDisableColor = a.getColor(R.styleable.DtIconfontCheckbox_uncheck_disable_color, uncheckColor);
            checked = a.getBoolean(R.styleable.DtIconfontCheckbox_android_checked, false);
            a.recycle();
        }

        customCheckColor = checkColor;
        // Registers the current check color under the skin_color key that applySkinColor reads
        // back.
        skinAttributes.updateColor("skin_color", ColorStateList.valueOf(checkColor));
        updateIconAndColor();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles before refreshing and notifying, so the listener receives the new state.
                checked = !checked;
                updateIconAndColor();

                if (checkedChangeListener != null) {
                    // Passes null as the button argument because this view is not a
                    // CompoundButton, so listeners should use only the boolean.
                    checkedChangeListener.onCheckedChanged(null, checked);
                }
            }
        });
    }

    private void updateIconAndColor() {
        setText(checked ? checkIcon : uncheckIcon);
        // Chooses among four colors: checked and disabled gives checkDisableColor, and unchecked
        // and enabled gives uncheckColor.
        setTextColor(checked ? (isEnabled() ? checkColor : checkDisableColor) : (isEnabled() ? uncheckColor : uncheckDisableColor));
    }

    @Override
    public void applySkinColor() {
        // Only the check color is skinned. When the skin is inactive, it returns to the configured
        // check color.
        if (isSkinActive()) {
            ColorSkinAttribute skinAttribute = skinAttributes.getColorAttribute("skin_color");
            if (skinAttribute != null && skinAttribute.getColorStateList() != null) {
                // Only the default color of the skin's state list is used, so per-state skin
                // colors have no effect.
                checkColor = skinAttribute.getColorStateList().getDefaultColor();
                updateIconAndColor();
            }
        } else {
            checkColor = customCheckColor;
            updateIconAndColor();
        }
    }

    /**
     * The new icon and color appear only at the next refresh, through setChecked, setEnabled, a
     * click or applySkinColor.
     */
    public void setCheckIconfont(String iconfont, int color) {
        this.checkIcon = iconfont;
        this.checkColor = color;
        this.customCheckColor = color;
    }

    /**
     * Refreshes the display but does not notify the checked-change listener, which only clicks do.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateIconAndColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calls super first so that isEnabled inside updateIconAndColor already reports the new
        // state.
        super.setEnabled(enabled);
        updateIconAndColor();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public void setUncheckIconfont(String iconfont, int color) {
        this.uncheckIcon = iconfont;
        this.uncheckColor = color;
    }

    /**
     * The disabled color is not kept for skin restore, because only the enabled color goes into
     * customCheckColor.
     */
    public void setCheckIconfont(String iconfont, int enableColor, int disableColor) {
        this.checkIcon = iconfont;
        this.checkColor = enableColor;
        this.customCheckColor = enableColor;
        this.checkDisableColor = disableColor;
    }

    public void setUncheckIconfont(String iconfont, int enableColor, int disableColor) {
        this.uncheckIcon = iconfont;
        this.uncheckColor = enableColor;
        this.uncheckDisableColor = disableColor;
    }
}

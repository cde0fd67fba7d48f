/*
 * Extends an EditText with two right-side icons: the first lives in the right compound-drawable
 * slot and is shown or hidden by restoring or clearing that slot, while the second is painted by
 * hand in onDraw just left of the first. The view registers itself as its own touch and focus
 * listener and adds a text watcher, so text and focus changes toggle the first icon. Touches
 * landing on either icon are consumed and routed to the abstract click callbacks. Listeners set
 * from outside are only stored, and they receive the events this class does not consume.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lanvaza.util.R;
import app.util.DensityUtil;
import com.lanvaza.utils.ValidationUtils;

/**
 * 带icon的 EditText
 * 基于 {@link androidx.appcompat.widget.AppCompatEditText}
 */
public abstract class RightDrawableEditText extends AppCompatEditText implements
        View.OnTouchListener, View.OnFocusChangeListener{

    /**
     * alwaysShowFirstDrawable stops text and focus changes from hiding the first icon;
     * enableSecondDrawable gates both the drawing and the hit-testing of the second icon.
     */
    private boolean alwaysShowFirstDrawable, enableSecondDrawable;

    /**
     * Copy of the right compound drawable, kept so it can be put back after the slot is set to
     * null; refreshed from the slot whenever the slot is non-null.
     */
    private Drawable firstDrawable;
    /**
     * Never placed in a compound slot, so its bounds are recomputed on each onDraw.
     */
    private Drawable secondDrawable;
    // 两个icon中间的间隔,pixel
    private int iconPadding;

    //保存用户设置的OnFocusChangeListener引用
    private View.OnFocusChangeListener userFocusListener;
    //保存用户设置的OnTouchListener引用
    private View.OnTouchListener userTouchListener;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While focused and not pinned, the first icon follows whether the raw text is
            // non-empty, e.g. typing the first character shows it and deleting the last one hides
            // it.
            if (isFocused() && !alwaysShowFirstDrawable) {
                boolean isShow = !ValidationUtils.isEmpty(s.toString());
                // 右icon变化时视图已重绘
                if(setRightFirstDrawableVisible(isShow)) {
                    return;
                }
            }
            // When the first icon did not change, an explicit redraw is still needed because the
            // second icon's visibility depends on the text.
            if(enableSecondDrawable) {
                invalidate();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Uses trimmed text, unlike the untrimmed check for the first icon, so text of only spaces
     * shows the first icon while the second stays hidden.
     */
    protected boolean getRightSecondDrawableIsShow() {
        return secondDrawable != null && enableSecondDrawable &&
                !ValidationUtils.isEmpty(getText().toString().trim());
    }

    public RightDrawableEditText(Context context) {
        super(context);
        init();
    }

    public RightDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化firstDrawable
        firstDrawable = getCompoundDrawables()[2];
        // Falls back to a platform drawable when the layout gave no right drawable, so
        // firstDrawable is set before the view is shown.
        if (null == firstDrawable) {
            firstDrawable = ContextCompat.getDrawable(getContext(),
                    android.R.drawable.presence_offline);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set to the
        // intrinsic size here.
        firstDrawable.setBounds(0, 0, firstDrawable.getIntrinsicWidth(),
                firstDrawable.getIntrinsicHeight());

        //初始化secondDrawable
        if (secondDrawable == null) {
            secondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_cross);
        }
        // Gap between the two icons: 8dp converted to pixels.
        iconPadding = DensityUtil.dp2px(getContext(), 8.0F);

        // Starts hidden; firstDrawable is already captured, so a later show can restore it.
        setRightFirstDrawableVisible(false);

        //监听自己的Touch事件
        super.setOnTouchListener(this);
        //监听自己的FocusChange事件
        super.setOnFocusChangeListener(this);
        //初始化时。设置TextWatcher用来监听内容
        addTextChangedListener(textWatcher);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 重绘secondDrawable
        if(getRightSecondDrawableIsShow()) {
            // Space for the first icon is reserved whether or not it is showing, so this box
            // matches the one the touch test uses.
            int secondRight = getWidth() - iconPadding - firstDrawable.getIntrinsicWidth() -
                    getPaddingRight();
            int secondLeft = secondRight - secondDrawable.getIntrinsicWidth();
            // Centers vertically, e.g. a height of 100 with a 48-tall icon gives top 26 and bottom
            // 74.
            int top = (getHeight() / 2) - (secondDrawable.getIntrinsicHeight() / 2);
            int bottom = top + secondDrawable.getIntrinsicHeight();

            int scrollX = getScrollX();
            secondDrawable.setBounds(secondLeft, top, secondRight, bottom);

            // save and restore keep the translation below from affecting anything drawn
            // afterwards.
            canvas.save();
            // The canvas passed to onDraw is shifted by the horizontal scroll, so translating back
            // by scrollX pins the icon to the visible right edge while long text scrolls.
            canvas.translate(scrollX, 0);
            secondDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 设置右icon是否可见
     * @param isShow 是否显示
     * @return 是否处理成功
     */
    protected boolean setRightFirstDrawableVisible(boolean isShow){
        // A non-null slot counts as shown and also replaces firstDrawable, so a drawable set from
        // outside is the one restored later.
        Drawable currentDrawable = getCompoundDrawables()[2];
        boolean currentShow = true;
        if(currentDrawable == null) {
            currentShow = false;
        } else {
            firstDrawable = currentDrawable;
        }

        // Returns true only when the slot was actually changed, which redraws the view; the text
        // watcher relies on false to know it must invalidate itself.
        if (isShow != currentShow){
            Drawable right = isShow ? firstDrawable : null;
            // Only the right slot changes; the left, top and bottom drawables are passed back
            // unchanged.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    right,
                    getCompoundDrawables()[3]);
            return true;
        }
        return false;
    }

    /**
     * 当isFocused为true时，是否始终显示firstDrawable
     */
    public void setAlwaysShowRightFirstDrawable(boolean alwaysShowRightFirstDrawable) {
        this.alwaysShowFirstDrawable = alwaysShowRightFirstDrawable;
        // Shows the icon immediately whatever the flag; with false, it hides again only on the
        // next focus change, or on a text change while focused.
        setRightFirstDrawableVisible(true);
    }

    /**
     * 设置是否显示右侧的第二个Drawable
     * @param enable 是否显示
     */
    public void setEnableRightSecondDrawable(boolean enable){
        this.enableSecondDrawable = enable;
        // Redraw so onDraw applies the new setting.
        invalidate();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs both on gaining and on losing focus, since hasFocus is not checked; losing focus
        // with text present leaves the icon shown.
        if(alwaysShowFirstDrawable) {
            setRightFirstDrawableVisible(true);
        } else {
            String content = getText().toString();
            boolean show = !ValidationUtils.isEmpty(content);
            setRightFirstDrawableVisible(show);
        }

        // The outside listener is called after the icon state is updated.
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //拦截FirstDrawable的OnTouch事件
        if (getCompoundDrawables()[2] != null) {
            // Only x is tested, so the whole height of that strip counts. Example: width 400,
            // paddingRight 16 and a 48-wide icon make any x above 336 a hit.
            boolean firstDrawableTouched = event.getX() > (getWidth() - getPaddingRight()
                    - firstDrawable.getIntrinsicWidth());
            if (firstDrawableTouched) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onRightFirstDrawableClicked();
                }
                // Every action inside the icon is consumed, so the EditText gets no down or move
                // there and the cursor does not jump; the click fires only on ACTION_UP.
                return true;
            }
        }
        //拦截SecondDrawable的OnTouch事件
        if(getRightSecondDrawableIsShow()) {
            // Example: width 400, paddingRight 16, iconPadding 24, both icons 48 wide gives right
            // 312 and left 264 after the shift below.
            int right = getWidth() - iconPadding - getPaddingRight();
            int left = right - secondDrawable.getIntrinsicWidth();
            //如果有firstDrawable,则需要再移动到firstDrawable左边
            if(firstDrawable != null) {
                left -= firstDrawable.getIntrinsicWidth();
                right -= firstDrawable.getIntrinsicWidth();
            }

            // The comparisons are strict, so an x exactly on either edge is not a hit.
            boolean secondDrawableTouched = event.getX() > left && event.getX() < right;
            if(secondDrawableTouched) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    onRightSecondDrawableClicked();
                }
                return true;
            }
        }
        //处理用户设置的OnTouchListener
        if (userTouchListener != null) {
            // The outside listener sees only events outside both icons, and its return value
            // decides whether they are consumed.
            return userTouchListener.onTouch(view, event);
        }
        return false;
    }

    /**
     * 右FirstDrawable点击事件.
     */
    abstract void onRightFirstDrawableClicked();

    /**
     * 右SecondDrawable点击事件.
     */
    abstract void onRightSecondDrawableClicked();

    /**
     * 保存用户设置的OnFocusChangeListener引用
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stored rather than installed, because init made this view its own listener through
        // super; onFocusChange forwards to it.
        userFocusListener = l;
    }

    /**
     * 保存用户设置的OnTouchListener引用
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stored for the same reason; onTouch calls it for events that are not on either icon.
        userTouchListener = l;
    }
}

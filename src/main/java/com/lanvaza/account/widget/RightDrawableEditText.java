/*
 * Abstract EditText that manages up to two right-hand icons and turns taps on them into
 * onRightFirstDrawableClicked and onRightSecondDrawableClicked calls for subclasses. The first
 * icon is a real compound drawable, added or removed as the focus and text change. The second is
 * painted by hand in onDraw, just left of the first, only when it is enabled and the trimmed text
 * is non-empty. The view registers itself as its own touch and focus listener, so listeners set
 * from outside are stored and called only after the icon handling. onDraw and onTouch compute the
 * same icon geometry, so any change to one must be matched in the other.
 */
package com.lanvaza.account.widget;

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

import com.lanvaza.account.R;
import app.util.DensityUtil;
import com.lanvaza.utils.ValidationUtils;

/**
 * 抽象的文本输入框，有右侧图案按钮的实现
 * <p>
 * 实现右侧图片点击拦截和实际按钮控制
 */
public abstract class RightDrawableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    //右侧图案
    private Drawable rightFirstDrawable;
    /**
     * Painted in onDraw instead of being set as a compound drawable. A null value turns the icon
     * off for both drawing and hit-testing.
     */
    private Drawable rightSecondDrawable;

    //点击图片和输入事件
    private TextWatcher watcher;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusChangeListener;

    /**
     * When false, the first icon is shown only while the text is non-empty. This is recomputed on
     * every focus change and, while the field is focused, on every edit.
     */
    private boolean alwaysShowRightFirst;//右侧第一图标永远显示
    private boolean isEnableRightSecondDrawable;//右侧第二图标是否显示
    /**
     * Gap in pixels, from 8dp, between the second icon's right edge and the first icon's left
     * edge.
     */
    private int iconInterval;//图标的间距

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
        //获取默认的右侧图案
        rightFirstDrawable = getCompoundDrawables()[2];
        // Uses the right drawable given in XML if there is one, otherwise a platform icon. After
        // this step rightFirstDrawable is not null.
        if (rightFirstDrawable == null) {
            rightFirstDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.presence_offline);
        }
        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds must
        // be set before the icon is first shown.
        rightFirstDrawable.setBounds(0, 0, rightFirstDrawable.getIntrinsicWidth(), rightFirstDrawable.getIntrinsicHeight());

        if (rightSecondDrawable == null) {
            rightSecondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_cross);
        }

        //设置图标间的间距
        iconInterval = DensityUtil.dp2px(getContext(), 8.0F);
        //设置图案是否可见
        setRightFirstDrawableVisible(false);
        //设置点击图案控制
        super.setOnTouchListener(this);
        //设置输入框是否为空文本和不输入切换
        super.setOnFocusChangeListener(this);
        //输入变化进行重绘，绘制第二个图标
        addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //是否设置显示或隐藏第一个图标，图标未变化时需要手动重绘
                boolean needsInvalidate = true;
                if (isFocused() && !alwaysShowRightFirst) {
                    // Returns true only when the icon was added or removed, which already
                    // refreshes the view. A manual redraw is therefore needed only when the
                    // visibility stayed the same.
                    needsInvalidate = !setRightFirstDrawableVisible(!ValidationUtils.isEmpty(s.toString()));
                }
                // The redraw matters only for the hand-painted second icon, whose visibility
                // depends on the text.
                if (needsInvalidate && isEnableRightSecondDrawable) {
                    invalidate();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Example: with the icon enabled and the text "  ", trimming leaves an empty string, so the
     * icon is neither drawn nor hit-tested.
     */
    protected boolean getRightSecondDrawableIsShow() {
        return rightSecondDrawable != null && isEnableRightSecondDrawable && !ValidationUtils.isEmpty(getText().toString().trim());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当删除图标开启且 isEnableRightSecondDrawable 为 true 且已经输入文字时，绘制右侧删除图标
        if (getRightSecondDrawableIsShow()) {
            //获取矩形的区域
            int right = getWidth() - iconInterval - rightFirstDrawable.getIntrinsicWidth() - getPaddingRight();
            // Example: width 600, right padding 20, interval 24 and a 48-wide first icon give
            // right = 600 - 24 - 48 - 20 = 508. A 48-wide second icon then gets left = 460.
            int left = right - rightSecondDrawable.getIntrinsicWidth();
            // Centred on the full view height, ignoring vertical padding.
            int top = getHeight() / 2 - rightSecondDrawable.getIntrinsicHeight() / 2;
            int bottom = rightSecondDrawable.getIntrinsicHeight() + top;

            //当出现横向滚动时，跟随滚动位置绘制
            int scrollX = getScrollX();
            // These bounds are in content coordinates. Translating the canvas by scrollX keeps the
            // icon in place on screen when the text scrolls sideways.
            rightSecondDrawable.setBounds(left, top, right, bottom);
            //保存画笔的状态
            canvas.save();
            //移动画笔到水平滚动的位置
            canvas.translate(scrollX, 0.0F);
            //绘制右侧删除按钮
            rightSecondDrawable.draw(canvas);
            //恢复画笔状态
            canvas.restore();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //右侧第一个图标是否显示
        setRightFirstDrawableVisible(alwaysShowRightFirst || !ValidationUtils.isEmpty(getText().toString()));
        //设置其它的焦点监听
        if (focusChangeListener != null) {
            // The outside listener runs after the icon visibility has been updated for the new
            // focus state.
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //右侧第一图标点击控制
        if (getCompoundDrawables()[2] != null && event.getX() > getWidth() - getPaddingRight() - rightFirstDrawable.getIntrinsicWidth()) {
            // The hit area runs from the first icon's left edge to the view's right edge, padding
            // included, and works only while the icon is shown. The event is consumed for every
            // action, so the EditText's own touch handling does not run, but the click fires only
            // on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onRightFirstDrawableClicked();
            }
            return true;
        }
        //右侧第二图标点击控制
        if (getRightSecondDrawableIsShow()) {
            //第二个图标位于第一个图标左侧，需减去第一个图标的宽度
            int anchor = getWidth() - iconInterval - getPaddingRight();
            int rightIconWidth = rightSecondDrawable.getIntrinsicWidth();
            // This gives the same span as onDraw. With the numbers above, anchor is 556, and
            // shifting both bounds left by 48 gives 460 to 508, with both ends excluded.
            int rightBound = anchor;
            int leftBound = rightBound - rightIconWidth;
            if (rightFirstDrawable != null) {
                int firstRightIconWidth = rightFirstDrawable.getIntrinsicWidth();
                leftBound -= firstRightIconWidth;
                rightBound -= firstRightIconWidth;
            }
            //判断第二图标点击的位置
            if (event.getX() > leftBound && event.getX() < rightBound) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onRightSecondDrawableClicked();
                }
                return true;
            }
        }
        // Touches outside both icons go to the outside listener. With no listener, returning false
        // lets the EditText handle them normally.
        return touchListener != null && touchListener.onTouch(v, event);
    }


    /**
     * touch 监听由控件自身处理右侧按钮点击，设置的监听只接收右侧按钮未消费的事件
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    /**
     * 焦点监听由控件自身处理右侧按钮隐藏显示，设置的监听在此之后被调用
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    /**
     * 点击右侧第一个图标执行什么动作
     */
    abstract void onRightFirstDrawableClicked();

    /**
     * 点击右侧第二个图标执行什么动作，该部分可以自行决定
     */
    abstract void onRightSecondDrawableClicked();

    /**
     * 设置图标是否显示
     */
    protected boolean setRightFirstDrawableVisible(boolean visible) {
        // If an icon is showing, it becomes the remembered first icon. So an icon a subclass
        // swapped in is the one that comes back after being hidden.
        Drawable originRightDrawable = getCompoundDrawables()[2];
        boolean rightVisible = originRightDrawable != null;

        if (rightVisible) {
            rightFirstDrawable = originRightDrawable;
        }
        // When the requested state already matches, it returns false without touching the
        // drawables. The return value tells callers whether the view changed.
        if (visible != rightVisible) {
            rightVisible = visible;
        } else {
            return false;
        }

        Drawable right = rightVisible ? rightFirstDrawable : null;
        // The left, top and bottom drawables are kept as they are.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], right, this.getCompoundDrawables()[3]);
        return true;
    }


    /**
     * 设置右侧第一图案是一直显示还是等有内容时显示
     */
    public void setAlwaysShowRightFirstDrawable(boolean alwaysShowRightDrawable) {
        this.alwaysShowRightFirst = alwaysShowRightDrawable;
        // Shows the icon at once even when the flag is false. The next focus change, or the next
        // edit while focused, recomputes visibility from the text.
        setRightFirstDrawableVisible(true);
    }

    /**
     * 是否开启第二个 Drawable
     */
    public void setEnableRightSecondDrawable(boolean isEnableRightSecondDrawable) {
        this.isEnableRightSecondDrawable = isEnableRightSecondDrawable;
        // Redraws so the hand-painted second icon appears or disappears immediately.
        invalidate();
    }

    /**
     * 设置右侧第二图案
     */
    public void setRightSecondDrawable(Drawable rightSecondDrawable) {
        this.rightSecondDrawable = rightSecondDrawable;
        invalidate();
    }
}

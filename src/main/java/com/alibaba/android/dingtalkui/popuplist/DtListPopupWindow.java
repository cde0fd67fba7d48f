/*
 * Extends the platform ListPopupWindow with a fixed style, modal behaviour and a content width
 * fitted to the adapter's widest row. setAdapter measures every row with unspecified specs and
 * sets the content width to whichever is larger: that width or a minimum dimension. show lets the
 * base class build its list view, then turns off the scrollbar and fast scroll and applies the
 * divider drawable. The adapter should therefore be set before show, so the width is known when
 * the window opens.
 */
package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkui.R;

/**
 * <h3>功能描述</h3>
 * 复写了ListPopupWindow 为其赋予了默认的分隔样式，背景色，阴影等 </p>
 * <p>当存在List数据需要展示是，请尽量使用该组件来实现ListPopupWindow</p>
 * <h3>如何使用</h3>
 * 请查看 #setAnchorView  #setAdapter 强烈建议在show之前使用#setAdapter设置数据
 * 否则将会导致沾满窗口 请不要再弹窗后动态修改该组件的setWidth
 **/
public class DtListPopupWindow extends ListPopupWindow {

    private Context context;

    public DtListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The attrs and defStyleAttr arguments are not passed on; the base class always receives
        // null attrs, the appcompat list-popup style attribute and this library's style.
        super(context, null, androidx.appcompat.R.attr.listPopupWindowStyle, R.style.DtTheme_Widget_ListPopupWindow);
        this.context = context;
        // Modal, so the popup takes focus and touches outside it dismiss it instead of reaching
        // the views below.
        setModal(true);
    }

    /**
     * Builds and measures every row, so cost grows with the item count; a null or empty adapter
     * yields 0, which setAdapter then raises to the minimum width.
     */
    private int measureAdapterWidth(ListAdapter adapter) {
        int width = 0;
        if (adapter != null) {
            // UNSPECIFIED lets each row report its natural width rather than one limited by a
            // parent.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int itemType;
            int prevViewType = 0;
            View lastView = null;
            int itemCount = adapter.getCount();
            FrameLayout frameLayout = null;
            for (int i = 0; i < itemCount; i++) {
                itemType = adapter.getItemViewType(i);
                // A recycled view is reused only between consecutive rows of the same view type;
                // on a type change it is dropped so getView never receives a view of the wrong
                // type.
                if (itemType != prevViewType) {
                    lastView = null;
                    prevViewType = itemType;
                }
                // One throwaway parent is passed to getView so row layouts that depend on parent
                // layout params can inflate; it is never attached to a window.
                if (frameLayout == null) {
                    frameLayout = new FrameLayout(context);
                }
                lastView = adapter.getView(i, lastView, frameLayout);
                lastView.measure(widthMeasureSpec, heightMeasureSpec);
                final int lastWidth = lastView.getMeasuredWidth();
                if (lastWidth > width) {
                    width = lastWidth;
                }
            }
        }
        return width;
    }

    @Override
    public void setAdapter(@Nullable ListAdapter adapter) {
        super.setAdapter(adapter);
        int minModalPopupWidth = (int) context.getResources().getDimension(R.dimen.DtListPopupWindowMinWidth);
        int adapterWidth = measureAdapterWidth(adapter);
        // For example, with a minimum of 120px and a widest row of 90px the width is 120; with a
        // widest row of 200px it is 200.
        if (minModalPopupWidth > adapterWidth) {
            setContentWidth(minModalPopupWidth);
        } else {
            setContentWidth(adapterWidth);
        }
    }

    @Override
    public void show() {
        super.show();
        // The list view exists only after super.show() has built the popup, which is why these
        // settings follow that call.
        if (getListView() != null) {
            getListView().setVerticalScrollBarEnabled(false);
            getListView().setFastScrollEnabled(false);
            getListView().setDivider(ContextCompat.getDrawable(context, R.drawable.ui_private_list_popwindow_divider));
        }
    }
}

/*
 * A horizontal, reversed list of small avatars whose items overlap by half an avatar width. Every
 * constructor installs the layout manager and the overlap decoration, and setAvatarAdapter limits
 * the adapter to AvatarAdapter. Touch events are ignored, so the row neither scrolls by touch nor
 * consumes taps.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.select.AvatarAdapter;
import com.alibaba.android.dingtalkui.widget.base.AbstractRecyclerView;

/**
 * 显示头像的RecyclerView, 使用{@link AvatarAdapter}绘制View
 *
 */
public class FormSmallAvatarGroup extends AbstractRecyclerView {
    /**
     * 代码创建控件
     *
     * @param context 上下文
     */
    public FormSmallAvatarGroup(Context context) {
        super(context);
        setupLayout();
    }

    private void setupLayout() {
        // With reverseLayout true, adapter position 0 sits at the right end of a left-to-right
        // layout, and later items extend leftward.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        addItemDecoration(new OverlapItemDecoration());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the parent, so the group itself cannot be dragged
        // or scrolled by the user.
        return false;
    }

    public void setAvatarAdapter(AvatarAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Xml布局创建控件
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public FormSmallAvatarGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    /**
     * Xml布局创建控件
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认样式
     */
    public FormSmallAvatarGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private class OverlapItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Every item except position 0 gets a negative right offset of half the side length,
            // so it overlaps its right neighbour by that much. A 24 px side gives -12 px, and
            // integer division makes a 25 px side give -12 px as well.
            if (pos != 0) {
                outRect.right = getResources()
                        .getDimensionPixelOffset(R.dimen.ui_common_image_avatar_item_small_side_length) / 2 * -1;
            }
        }
    }
}

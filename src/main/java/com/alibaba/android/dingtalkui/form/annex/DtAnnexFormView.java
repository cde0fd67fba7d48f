/*
 * A form row that shows a label, a must-fill indicator, an add-annex button and a vertical list of
 * annexes. bindViews finds the button and the list after the parent's views. Each constructor then
 * gives the list a vertical layout manager, and callers supply the adapter and the add click
 * listener. Enabling or disabling the row also reaches the add button.
 */
package com.alibaba.android.dingtalkui.form.annex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.image.AbstractImageFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAddAnnexButton;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

public class DtAnnexFormView extends AbstractImageFormView {
    private FormAddAnnexButton addAnnexButton;
    private RecyclerView annexList;

    public DtAnnexFormView(@NonNull Context context) {
        super(context);
        // Runs after the super constructor, so annexList must already be bound by bindViews;
        // otherwise this call fails on null.
        initRecyclerView();
    }

    public DtAnnexFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public DtAnnexFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    /**
     * add default vertical layout manager for recycler view.
     */
    private void initRecyclerView() {
        // Items are laid out top to bottom with no reversing, so the caller's adapter only has to
        // supply the rows.
        annexList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Set the adapter of the annex list.
     *
     * @param adapter The adapter.
     */
    public void setAnnexAdapter(AnnexAdapter adapter) {
        annexList.setAdapter(adapter);
    }


    public void setAddAnnexOnClickListener(View.OnClickListener onClickListener) {
        addAnnexButton.setOnClickListener(onClickListener);
    }

    @Override
    protected void bindViews() {
        // Parent views are bound first, then this layout's own button and list.
        super.bindViews();
        addAnnexButton = findViewById(R.id.aab_add);
        annexList = findViewById(R.id.rv_annex);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_file_annex_layout;
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // addAnnexButton must be bound before any call reaches here, since the add button follows
        // the row's enabled state.
        addAnnexButton.setEnabled(enabled);
    }
}

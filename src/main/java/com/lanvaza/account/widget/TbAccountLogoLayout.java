/*
 * Logo header that inflates its layout and shows or removes the icon view according to
 * AccountFacade's preference. Every constructor does this through initView.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;

/**
 * Logo 控件
 */
public class TbAccountLogoLayout extends LinearLayout {
    public TbAccountLogoLayout(Context context) {
        super(context);
        initView();
    }

    public TbAccountLogoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TbAccountLogoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TbAccountLogoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.account_tb_logo_view, this);
        View iconView = view.findViewById(R.id.icon);
        // The flag is read only here, at construction, so a later preference change does not
        // affect a view that already exists. GONE also frees the icon's space.
        iconView.setVisibility(AccountFacade.getPreference().getShowTbIcon() ? View.VISIBLE : View.GONE);
    }
}

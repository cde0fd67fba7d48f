/*
 * Binds the member profile home screen's views from a source hierarchy into the activity's fields,
 * and routes their clicks to the activity's handler methods. The avatar, name, description and
 * enter-desc views all call enterDescInfo, and the four frame layouts call enterMassage,
 * enterPhone, enterEmail and enterMore. Two grey colors are resolved once from the source's
 * context and stored on the activity. unbind reverses everything, and it may run only once per
 * binding.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;
import com.lanvaza.util.R;

public class OrgMemberProfileHomeActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the cleared flag: unbind sets it to null, and a second unbind then throws.
     */
    private OrgMemberProfileHomeActivity target;

    /**
     * These hold each clickable view separately from the activity's fields. unbind nulls those
     * fields first and still needs these references to detach the listeners.
     */
    private View viewAvatar;
    private View viewNameTv;
    private View viewDescriptionTv;
    private View viewMassageFl;
    private View viewPhoneFl;
    private View viewEmailFl;
    private View viewMoreFl;
    private View viewEnterDescTv;

    public OrgMemberProfileHomeActivity_ViewBinding(OrgMemberProfileHomeActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from com.lanvaza.util.R, while every other id comes from
        // com.lanvaza.lanvaza.R. A required lookup throws when the id is absent or has the wrong
        // type, and the quoted description appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up first as a plain View because the same view is both cast into a field and
        // given a listener. The description names both uses, so a missing id reports each of them.
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.avatar, "field 'avatar' and method 'enterDescInfo'");
        target.avatar = Utils.castView(view, com.lanvaza.lanvaza.R.id.avatar, "field 'avatar'", ImageView.class);
        viewAvatar = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // clears it. The debouncing base drops repeat taps that arrive before its reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterDescInfo();
            }
        });
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.nameTv, "field 'nameTv' and method 'enterDescInfo'");
        target.nameTv = Utils.castView(view, com.lanvaza.lanvaza.R.id.nameTv, "field 'nameTv'", TextView.class);
        viewNameTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterDescInfo();
            }
        });
        // This field has no click handler, so no view reference is kept for it.
        target.tvOutsider = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tvOutsider, "field 'tvOutsider'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.descriptionTv, "field 'descriptionTv' and method 'enterDescInfo'");
        target.descriptionTv = Utils.castView(view, com.lanvaza.lanvaza.R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        viewDescriptionTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterDescInfo();
            }
        });
        target.pagerTitleStrip = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // Bound as a plain View with no type check, so any widget under this id is accepted.
        target.container = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.container, "field 'container'");
        target.massageTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.massage_tv, "field 'massageTv'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.massage_fl, "field 'massageFl' and method 'enterMassage'");
        target.massageFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.massage_fl, "field 'massageFl'", FrameLayout.class);
        viewMassageFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterMassage();
            }
        });
        target.phoneTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.phone_tv, "field 'phoneTv'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.phone_fl, "field 'phoneFl' and method 'enterPhone'");
        target.phoneFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.phone_fl, "field 'phoneFl'", FrameLayout.class);
        viewPhoneFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterPhone();
            }
        });
        target.emailTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.email_tv, "field 'emailTv'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.email_fl, "field 'emailFl' and method 'enterEmail'");
        target.emailFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.email_fl, "field 'emailFl'", FrameLayout.class);
        viewEmailFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterEmail();
            }
        });
        target.moreTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.more_tv, "field 'moreTv'", TextView.class);
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.more_fl, "field 'moreFl' and method 'enterMore'");
        target.moreFl = Utils.castView(view, com.lanvaza.lanvaza.R.id.more_fl, "field 'moreFl'", FrameLayout.class);
        viewMoreFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterMore();
            }
        });
        // The frame is stored on the activity, but the click listener goes on enter_desc_tv below.
        target.enterDescFl = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.enter_desc_fl, "field 'enterDescFl'", FrameLayout.class);
        // enter_desc_tv only takes a click handler and has no activity field, so viewEnterDescTv
        // is the only reference to it.
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.enter_desc_tv, "method 'enterDescInfo'");
        viewEnterDescTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterDescInfo();
            }
        });

        // Both colors are resolved once here, from the source view's context.
        Context context = source.getContext();
        target.enableColor = ContextCompat.getColor(context, com.lanvaza.lanvaza.R.color.tb_color_grey_64);
        target.notEnableColor = ContextCompat.getColor(context, com.lanvaza.lanvaza.R.color.tb_color_grey_80);
    }

    @Override
    public void unbind() {
        OrgMemberProfileHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before any field is nulled.
        this.target = null;

        target.toolbar = null;
        target.avatar = null;
        target.nameTv = null;
        target.tvOutsider = null;
        target.descriptionTv = null;
        target.pagerTitleStrip = null;
        target.viewPager = null;
        target.container = null;
        target.massageTv = null;
        target.massageFl = null;
        target.phoneTv = null;
        target.phoneFl = null;
        target.emailTv = null;
        target.emailFl = null;
        target.moreTv = null;
        target.moreFl = null;
        target.enterDescFl = null;

        // Removing each listener drops the captured reference to the activity. Nulling the stored
        // view afterwards releases the view itself.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNameTv.setOnClickListener(null);
        viewNameTv = null;
        viewDescriptionTv.setOnClickListener(null);
        viewDescriptionTv = null;
        viewMassageFl.setOnClickListener(null);
        viewMassageFl = null;
        viewPhoneFl.setOnClickListener(null);
        viewPhoneFl = null;
        viewEmailFl.setOnClickListener(null);
        viewEmailFl = null;
        viewMoreFl.setOnClickListener(null);
        viewMoreFl = null;
        viewEnterDescTv.setOnClickListener(null);
        viewEnterDescTv = null;
    }
}

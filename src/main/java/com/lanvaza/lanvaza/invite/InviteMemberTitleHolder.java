/*
 * A list header row offering the invite entry points: recommend, QR code, WeChat share and
 * organization group. Clicks on them go through onClick to the Listener passed in. bind sets which
 * entries show from the role's permissions, whether WeChat is installed, the current
 * organization's qrLinkInvite flag and hasRecommend. When the QR entry shows and GuideUtils allows
 * it, a pointer popup guide is placed just below the QR image once the view has been laid out.
 */
package com.lanvaza.lanvaza.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.manager.OrganizationManager;
import com.lanvaza.lanvaza.manager.WechatUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.DrawableUtils;
import com.lanvaza.lanvaza.util.GuideUtils;

import java.util.Arrays;

public class InviteMemberTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.recommend_layout)
    View recommendLayout;
    @BindView(R.id.qr_code_layout)
    View qrCodeLayout;
    @BindView(R.id.share_wechat_layout)
    View shareWechatLayout;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(R.id.org_group_layout)
    View orgGroupLayout;
    /**
     * Called without a null check in onClick, so a null listener crashes on the first tap.
     */
    private Listener listener;

    @Override
    public void onClick(View v) {
        // Only views given this holder as their click listener reach here; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.recommend_layout:
                listener.onRecommendClick();
                break;
            case R.id.qr_code_layout:
                listener.onQrCodeClick();
                break;
            case R.id.share_wechat_layout:
                listener.onShareWechatClick();
                break;
            case R.id.org_group_layout:
                listener.onOrgGroupClick();
                break;
            default:
                break;
        }
    }

    public InviteMemberTitleHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Listeners are set on every call, so a recycled holder keeps working; the WeChat one only
     * when WeChat is installed.
     */
    public void bind(boolean hasRecommend, Role role) {
        recommendLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        orgGroupLayout.setOnClickListener(this);
        if (WechatUtils.isWechatInstalled()) {
            shareWechatLayout.setOnClickListener(this);
            shareWechatLayout.setVisibility(View.VISIBLE);
        } else {
            shareWechatLayout.setVisibility(View.GONE);
        }
        // This branch runs after the WeChat check. With the permission, the share entry shows
        // only when WeChat is installed, so it always has a click listener.
        if (Arrays.asList(role.getPermissions()).contains("organization.post.member")) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            if (WechatUtils.isWechatInstalled()) {
                shareWechatLayout.setVisibility(View.VISIBLE);
            }

            // Even with the permission, the organization's qrLinkInvite flag can hide the QR entry
            // again.
            updateQrVisibility();
        } else {
            qrCodeLayout.setVisibility(View.GONE);
            shareWechatLayout.setVisibility(View.GONE);
        }

        // Exactly one of the recommend and organization group entries is visible, chosen by
        // hasRecommend.
        recommendLayout.setVisibility(hasRecommend ? View.VISIBLE : View.GONE);
        orgGroupLayout.setVisibility(hasRecommend ? View.GONE : View.VISIBLE);
    }

    private void updateQrVisibility() {
        // Reads the flag from the organization OrganizationManager holds as current, so that
        // organization must be set before bind runs.
        boolean allowQrLink = OrganizationManager.getInstance().getCurrent().qrLinkInvite;
        if (!allowQrLink) {
            hideQrCode();
        } else {
            showQrCode();
        }
    }

    private void hideQrCode() {
        qrCodeLayout.setVisibility(View.GONE);
    }

    private void showQrCode() {
        qrCodeLayout.setVisibility(View.VISIBLE);
        // The guide is only attempted while the QR entry is visible.
        if (GuideUtils.shouldShowQrCodeGuide()) {
            showQrGuide();
        }
    }

    @SuppressLint("InflateParams")
    private void showQrGuide() {
        Context context = itemView.getContext();

        // The popup is 192dp wide, and its content is measured at exactly that width with free
        // height, so its size is known before it is placed.
        final PointerPopupWindow popupWindow = new PointerPopupWindow(context, DensityUtil.dpToPx(context, 192.0F));
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_project_detail, null);
        ((TextView) popupView.findViewById(R.id.guide_content)).setText(context.getResources().getText(R.string.guide_invite_qrcode_content));
        ((TextView) popupView.findViewById(R.id.guide_title)).setText(context.getResources().getText(R.string.guide_invite_qrcode_title));
        popupWindow.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        popupWindow.setContentView(popupView);
        popupWindow.setPointerImageDrawable(DrawableUtils.tint(context, ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_active)));
        popupWindow.setAlignMode(PointerPopupWindow.AlignMode.AUTO_OFFSET);
        popupWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(context, 192.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        // Deferred with post so qrCodeIv has a screen position and height by the time the popup is
        // placed.
        qrCodeIv.post(() -> showQrPopup(popupWindow, context));
    }


    /**
     * Places the popup's top left 10dp below the QR image. Example: image top at y=500px, height
     * 80px, density 2 gives y = 500 + 80 + 20 = 600px.
     */
    private void showQrPopup(final PointerPopupWindow popupWindow, final Context context) {
        int[] positions = new int[2];
        qrCodeIv.getLocationOnScreen(positions);
        popupWindow.showAtLocation(qrCodeIv,
                Gravity.NO_GRAVITY,
                positions[0],
                positions[1] + qrCodeIv.getHeight() + DensityUtil.dpToPx(context, 10.0F));
        // The -10dp translation moves the popup by that amount as it appears.
        popupWindow.startTranslateAnimation(DensityUtil.dpToPx(context, -10.0F));
    }


    /**
     * Each method matches one clickable entry in the header.
     */
    public interface Listener {
        void onRecommendClick();

        void onQrCodeClick();

        void onShareWechatClick();

        void onOrgGroupClick();
    }
}

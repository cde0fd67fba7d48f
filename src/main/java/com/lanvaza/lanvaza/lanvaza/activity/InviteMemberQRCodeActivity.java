/*
 * Shows a project's invite QR codes on two cards, one for this app and one for WeChat, and lets
 * the user share either card as an image. onCreate reads the project from the "data_obj" extra,
 * gives it to the presenter and starts it, then shows or hides the WeChat card as MemberUpdater
 * reports. The presenter calls back through the InviteQrCodeView methods here to set texts and
 * bitmaps, trigger loadQrCodes, report errors and pass the file to share. Sharing copies a card's
 * drawing cache into a bitmap and hands that bitmap to the presenter.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.MemberUpdater;
import com.lanvaza.lanvaza.presenter.InviteQrCodePresenter;
import com.lanvaza.lanvaza.view.InviteQrCodeView;
import com.lanvaza.lanvaza.util.ApkInstaller;
import com.lanvaza.lanvaza.util.EventTracker;

import java.io.File;

public class InviteMemberQRCodeActivity extends BaseActivity implements InviteQrCodeView {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_share_wechat) ImageView share_wechat;
    @BindView(R.id.iv_share_tb) ImageView share_tb;
    @BindView(R.id.wechat_qr_iv) ImageView iv_wechat_qr;
    @BindView(R.id.tb_qr_iv) ImageView iv_tb_qr;
    @BindView(R.id.wechat_qr_tv) TextView tv_wechat;
    @BindView(R.id.tb_qr_tv) TextView tv_tb;
    @BindView(R.id.wechat_qr_layout) CardView wechat_card;
    @BindView(R.id.tb_qr_layout) CardView tb_card;
    private InviteQrCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        Project project = (Project) getIntent().getSerializableExtra("data_obj");
        presenter = new InviteQrCodePresenter(this);
        presenter.setProject(project);
        // Views are bound before the presenter starts, so its callbacks can reach them.
        presenter.start();
        initToolbar(toolbar);
        setTitle(R.string.project_qr_code_title);
        // When WeChat is unavailable the card is hidden and its share icon never gets a listener.
        if (MemberUpdater.isWechatAvailable()) {
            showWechatCard();
        } else {
            hideWechatCard();
        }
        share_tb.setOnClickListener(view -> shareTbCard());
    }

    private void hideWechatCard() {
        wechat_card.setVisibility(View.GONE);
    }

    private void showWechatCard() {
        wechat_card.setVisibility(View.VISIBLE);
        share_wechat.setOnClickListener(view -> shareWechatCard());
    }

    private void shareWechatCard() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_qr_code)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_wechat_card)
                .track(R.string.a_event_share_qrcode_card);
        // The cache is copied before destroyDrawingCache frees it, so the presenter receives a
        // bitmap that stays valid afterwards.
        wechat_card.buildDrawingCache();
        Bitmap qrCodeCard = wechat_card.getDrawingCache().copy(Bitmap.Config.ARGB_8888 , false);
        wechat_card.destroyDrawingCache();
        presenter.shareWechatCard(qrCodeCard);
    }

    private void shareTbCard() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_qr_code)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_lanvaza_card)
                .track(R.string.a_event_share_qrcode_card);
        // Same build, copy and free sequence as shareWechatCard, here for this app's card.
        tb_card.buildDrawingCache();
        Bitmap qrCodeCard = tb_card.getDrawingCache().copy(Bitmap.Config.ARGB_8888 , false);
        tb_card.destroyDrawingCache();
        presenter.shareTbCard(qrCodeCard);
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void setDescription(String projectName) {
        // Each description is a fixed prefix string followed directly by the project name, with no
        // separator added.
        tv_wechat.setText(getString(R.string.scan_wechat_desc).concat(projectName));
        tv_tb.setText(getString(R.string.scan_lanvaza_desc).concat(projectName));
    }

    @Override
    public void setWechatQrCode(Bitmap qrCodeBitmap) {
        iv_wechat_qr.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void setTbQrCode(Bitmap qrCodeBitmap) {
        iv_tb_qr.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void showNoSdCardError() {
        ToastUtils.show("No SDCard found");
    }

    @Override
    public void loadQrCodes() {
        // Image widths are passed so the presenter can size the codes; a view that has not been
        // laid out yet reports 0.
        presenter.loadTbQrCode(iv_tb_qr.getWidth());
        // The WeChat code is only requested when WeChat is available, matching the card visibility
        // chosen in onCreate.
        if (MemberUpdater.isWechatAvailable()) {
            presenter.loadWechatQrCode(iv_wechat_qr.getWidth());
        }
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.show(R.string.load_failed);
    }

    @Override
    public void shareImageFile(File file) {
        // The file to share comes from the presenter, and ApkInstaller builds the share intent for
        // it.
        startActivity(ApkInstaller.getShareImageIntent(this, file));
    }

}

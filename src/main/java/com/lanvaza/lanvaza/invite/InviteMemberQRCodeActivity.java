/*
 * Shows a member invite for a project, or for another object inside it, as a link or QR code.
 * onCreate reads the project, object type and object id from the intent, and falls back to the
 * project itself when the object is not fully given. It then asks an InviteLinkPresenter to load
 * the link. The presenter reports back through the InviteLinkView methods: showInviteLink picks
 * which fragment goes into the container, showQrCode opens a saved image, and the two error
 * methods show toasts.
 */
package com.lanvaza.lanvaza.invite;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.Analytics;
import app.common.FileIntents;
import app.core.ProjectGroup;
import app.member.InviteLinkPresenter;
import app.member.InviteLinkView;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class InviteMemberQRCodeActivity extends BaseActivity implements InviteLinkView {

    Toolbar toolbar;
    View container;

    /**
     * These are read from the intent in onCreate; objectType is replaced with PROJECT when either
     * it or the object id is missing.
     */
    protected Project project;
    protected ObjectType objectType;
    protected InviteLinkPresenter presenter;

    /**
     * Builds the fragment for an organization that is not personal. isShowExpireNow chooses
     * between the public link pair and the inner link pair. Within each pair, a PROJECT gets the
     * invite link and any other object type gets the QR link, so a non-project object with the
     * flag false gets getInnerQrLink. Each branch tracks an add-member event with its own type
     * value.
     */
    private void addQrCodeFragment(InviteLink inviteLink, String url, boolean isShowExpireNow) {
        InviteMemberQRCodeFragment orgMemberFragment;
        if (isShowExpireNow) {
            orgMemberFragment = InviteMemberQRCodeFragment.newInstance(url,
                    ObjectType.PROJECT.equals(objectType) ? inviteLink.getInviteLink() : inviteLink.getQrLink());
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_invite_member_qr_code_activity_422)
                    .putResource(R.string.a_eprop_control, R.string.text_invite_member_qr_code_activity_4a4)
                    .putResource(R.string.a_eprop_type, R.string.text_invite_member_qr_code_activity_500)
                    .track(R.string.a_event_add_member);
        } else {
            orgMemberFragment = InviteMemberQRCodeFragment.newInstance(url,
                    ObjectType.PROJECT.equals(objectType) ? inviteLink.getInnerInviteLink() : inviteLink.getInnerQrLink());
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.text_invite_member_qr_code_activity_422)
                    .putResource(R.string.a_eprop_control, R.string.text_invite_member_qr_code_activity_4a4)
                    .putResource(R.string.a_eprop_type, R.string.text_invite_member_qr_code_activity_4ee)
                    .track(R.string.a_event_add_member);
        }
        // The fragment replaces whatever is in the container, so each showInviteLink call leaves
        // a single fragment there.
        getSupportFragmentManager().beginTransaction().replace(com.mobile.auth.R.id.container, orgMemberFragment).commit();
    }

    /**
     * Used for personal organizations. The fragment always gets getInviteLink, whatever
     * isShowExpireNow and the object type are, and no analytics event is tracked.
     */
    private void addInviteLinkFragment(InviteLink inviteLink, String url, boolean isShowExpireNow) {
        InviteMemberQRCodeFragment orgMemberFragment;
        orgMemberFragment = InviteMemberQRCodeFragment.newInstance(url, inviteLink.getInviteLink());
        getSupportFragmentManager().beginTransaction().replace(com.mobile.auth.R.id.container, orgMemberFragment).commit();
    }

    @Override
    public void showInviteError() {
        ToastUtils.showToastRes(R.string.toast_task_event_list_fragment_f64);
    }

    @Override
    public void showSaveError() {
        ToastUtils.showToast("No SDCard found");
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void showQrCode(File image) {
        // Hands the saved QR image to an intent built by FileIntents, so another app displays it.
        startActivity(FileIntents.getImageIntent(this, image));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        container = findViewById(com.mobile.auth.R.id.container);

        project = (Project) getIntent().getSerializableExtra("project");
        objectType = (ObjectType) getIntent().getSerializableExtra("objType");
        String objId = getIntent().getStringExtra("objId");
        // Without a project, the activity keeps its layout but creates no presenter and never sets
        // up the toolbar, so no link is loaded.
        if (project == null) {
            return;
        }
        if (objId == null || objectType == null) {
            objId = project.get_id();
            objectType = ObjectType.PROJECT;
        }

        // The presenter gets this activity as its view, and its result arrives later through
        // showInviteLink.
        presenter = new InviteLinkPresenter(this);
        presenter.loadInviteLink(project, objId, objectType);

        setToolbar(toolbar);
        // The title string depends on the GrayscaleFeatures isAlwaysAllowed flag.
        toolbar.setTitle(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                R.string.text_invite_member_qr_code_activity_1229 : R.string.text_invite_member_qr_code_activity_be8);
    }

    @Override
    public void showInviteLink(InviteLink inviteLink, String url, boolean isShowExpireNow) {
        // Personal organizations get the plain invite-link fragment; every other project gets the
        // QR variant.
        if (ProjectGroup.isPersonalOrg(project)) {
            addInviteLinkFragment(inviteLink, url, isShowExpireNow);
        } else {
            addQrCodeFragment(inviteLink, url, isShowExpireNow);
        }
    }
}

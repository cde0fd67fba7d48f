/*
 * Loads a project's invite link, works out whether outer posting is allowed, and turns a QR bitmap
 * into a cached PNG file for sharing. loadInviteLink picks one of two sources and converts the
 * result to a (link, canPostOuter) pair. On the main thread it stores the link and shows it. The
 * stored link is the state the two public methods share: shareQrCode does nothing until a load has
 * succeeded. QR images are written under the activity's external cache directory and are reused
 * when the content is the same.
 */
package app.member;

import android.graphics.Bitmap;

import androidx.core.util.Pair;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.FileUtils;

import app.core.ProjectGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import io.reactivex.Observable;

import schedulers.SchedulerProvider;

public class InviteLinkPresenter {

    private InviteLinkView view;

    private ProjectGroup inviteApi = new ProjectGroup();
    private InviteLink inviteLink;
    private OrganizationLogic organizationLogic = new OrganizationLogic();

    public InviteLinkPresenter(InviteLinkView view) {
        this.view = view;
    }

    /**
     * A null orgId skips loading entirely, so the view gets neither a link nor an error callback.
     */
    public void loadInviteLink(Project project, String orgId, ObjectType storeType) {
        if (orgId != null) {
            Observable<Pair<InviteLink, Boolean>> observable;
            // Personal projects use the personal invite endpoint, keyed by project id. Other
            // projects need both the organization and the link.
            if (ProjectGroup.isPersonalOrg(project)) {
                observable = inviteApi.getInviteLinkPersonal(project.get_id()).toObservable()
                        .map((link) -> toInviteLink(link));
            } else {
                Observable<Organization> orgObservable = organizationLogic.getOrganizationOrFirst(project.get_organizationId());
                Observable<InviteLink> linkObservable = inviteApi.getInviteLink(storeType, orgId).toObservable();
                // zip emits only after both sources have emitted, pairing the first organization
                // with the first link. An error from either source goes to onInviteLinkError.
                observable = Observable.zip(orgObservable, linkObservable,
                        (organization, link) -> toPermissionPair(organization, link));
            }
            observable.observeOn(SchedulerProvider.mainThread()).subscribe((link) -> onInviteLinkLoaded(project, link), (t) -> onInviteLinkError(t));
        }
    }

    private void onInviteLinkLoaded(Project project, Pair<InviteLink, Boolean> link) throws Exception {
        // Kept so that shareQrCode can tell a link has been loaded.
        inviteLink = link.first;
        view.showInviteLink(link.first, project.getName(), link.second);
    }

    private void onInviteLinkError(Throwable t) throws Exception {
        view.showInviteError();
    }

    private static Pair<InviteLink, Boolean> toInviteLink(InviteLinkPersonal p) {
        // The personal path has no organization role to check, so outer posting is fixed to true.
        final boolean canPostOuter = true;
        final InviteLink link = new InviteLink();
        link.setInviteLink(p.getInviteUrl());
        return new Pair<>(link, canPostOuter);
    }

    private static Pair<InviteLink, Boolean> toPermissionPair(Organization organization, InviteLink link) {
        // Outer posting is allowed only when the role's permission array contains exactly the
        // string organization.post.outer.
        final boolean canPostOuter = Arrays.asList(organization.getRole().getPermissions()).contains("organization.post.outer");
        return new Pair<>(link, canPostOuter);
    }


    public void shareQrCode(Bitmap qrBitmap, String content) {
        // While inviteLink is still null, the call is silently ignored: no file is written and the
        // view gets no callback.
        if (inviteLink != null) {
            File path = saveQrCode(qrBitmap, content);
            if (path != null) {
                view.showQrCode(path);
            } else {
                view.showSaveError();
            }
        }
    }

    private File saveQrCode(Bitmap qrBitmap, String content) {
        // QR files go in a qrcode folder under the external cache directory of the view's
        // activity.
        File qrCoder = new File(FileUtils.getExternalCacheDirPath(view.getActivity()) + "/qrcode");
        if (qrCoder.exists() || qrCoder.mkdirs()) {
            // The file name is a name-based MD5 UUID of the content's bytes in the platform
            // charset. The same content therefore always maps to the same file, and an existing
            // file is returned without encoding the bitmap again.
            File qrCode = new File(qrCoder, UUID.nameUUIDFromBytes(content.getBytes()).toString() + ".PNG");
            if (qrCode.exists()) {
                return qrCode;
            }
            FileOutputStream out = null;
            boolean saved = false;
            try {
                out = new FileOutputStream(qrCode);
                // compress returns false when encoding fails. The quality value 100 has no effect
                // on lossless PNG output.
                saved = qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // A failed close may leave a truncated file, so it counts as a failed
                        // save.
                        saved = false;
                        e.printStackTrace();
                    }
                }
            }
            if (!saved) {
                // The incomplete file is removed so that a later call with the same content does
                // not pick it up through the exists check.
                qrCode.delete();
                return null;
            }
            return qrCode;
        }
        // Reached when the cache directory neither exists nor can be created.
        return null;
    }
}

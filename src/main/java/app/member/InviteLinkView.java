/*
 * View contract for invite links: it supplies the activity used for cache paths and receives the
 * link, its QR file, or load and save errors.
 */
package app.member;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.model.InviteLink;

import java.io.File;

public interface InviteLinkView {

    AppCompatActivity getActivity();


    void showInviteLink(InviteLink inviteLink, String projectName, boolean canPostOuter);

    void showQrCode(File path);

    void showInviteError();

    void showSaveError();
}

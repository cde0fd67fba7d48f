/*
 * Share result with a QR link, a share link and a shared flag, bound by field name.
 */
package com.lanvaza.model.response;

public class ShareRes {
    private String qrLink;
    private String shareLink;
    /**
     * JSON key is isShared, and a missing key leaves it false.
     */
    private boolean isShared;

    public String getQrLink() {
        return this.qrLink;
    }

    public String getShareLink() {
        return this.shareLink;
    }

    public boolean isShared() {
        return this.isShared;
    }

    public void setQrLink(String qrLink) {
        this.qrLink = qrLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShared(boolean isShared) {
        this.isShared = isShared;
    }
}

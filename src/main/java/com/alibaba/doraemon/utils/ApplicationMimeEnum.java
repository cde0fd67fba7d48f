package com.alibaba.doraemon.utils;

public enum ApplicationMimeEnum {
    APPLICATION_JPG("application/jpg", MimeTypes.TYPE_IMAGE),
    APPLICATION_XJPG("application/x-jpg", MimeTypes.TYPE_IMAGE),
    APPLICATION_PNG("application/png", MimeTypes.TYPE_IMAGE),
    APPLICATION_XPNG("application/x-png", MimeTypes.TYPE_IMAGE);

    private String mimeType;
    /**
     * Category code from MimeTypes; every constant here uses TYPE_IMAGE.
     */
    private int type;

    private ApplicationMimeEnum(String mimeType, int type) {
        this.mimeType = mimeType;
        this.type = type;
    }

    public String getMime() {
        return mimeType;
    }

    public int getType() {
        return type;
    }
}

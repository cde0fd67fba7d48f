package com.alibaba.doraemon.utils;

/**
 * Kinds of content that a mime type stands for.
 */
public final class MimeTypes {

    public static final int TYPE_IMAGE = 1;

    private MimeTypes() {
    }
}

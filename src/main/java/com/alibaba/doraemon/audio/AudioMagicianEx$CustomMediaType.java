/*
 * Declares two media type constants, COMMON and OPUS_OGG, carrying no data.
 */
package com.alibaba.doraemon.audio;

public enum AudioMagicianEx$CustomMediaType {
    COMMON,
    OPUS_OGG,
}

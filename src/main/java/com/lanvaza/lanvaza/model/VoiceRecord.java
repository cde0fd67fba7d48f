/*
 * Plain recording holder with two public fields, read and written directly with no accessors.
 */
package com.lanvaza.lanvaza.model;

public class VoiceRecord {
    /**
     * 录音时长
     */
    public float duration;
    public String localPath;
}

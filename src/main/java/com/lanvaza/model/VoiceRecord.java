/*
 * Pairs a local file path with a float duration in public mutable fields.
 */
package com.lanvaza.model;

public class VoiceRecord {
    public String localPath;
    public float duration;
}

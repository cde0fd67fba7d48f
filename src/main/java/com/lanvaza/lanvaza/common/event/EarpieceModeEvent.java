package com.lanvaza.lanvaza.common.event;

/**
 * Tells whether voice playback switched to the earpiece (true) or back to the speaker (false).
 */
public class EarpieceModeEvent {
    public final boolean earpieceMode;

    public EarpieceModeEvent(boolean earpieceMode) {
        this.earpieceMode = earpieceMode;
    }
}

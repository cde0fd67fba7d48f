/*
 * Stand-in for the emoji library com.sqk:emojirelease (served only from JitPack, not reachable
 * here), written from the app's calls. One emoji of the picker: the "[name]" code that goes into
 * the text, and the character that the picker and EmojiParser show for it.
 */
package com.sqk.emojirelease;

import java.io.Serializable;

public class Emoji implements Serializable {

    private final String content;
    private final String glyph;

    public Emoji(String content, String glyph) {
        this.content = content;
        this.glyph = glyph;
    }

    /** The code inserted into the text, such as "[smile]". */
    public String getContent() {
        return content;
    }

    String getGlyph() {
        return glyph;
    }
}

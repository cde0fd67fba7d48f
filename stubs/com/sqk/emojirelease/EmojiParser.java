/*
 * Stand-in for the emoji library com.sqk:emojirelease (served only from JitPack, not reachable
 * here), written from the app's calls. Holds the emoji set (the "[name]" codes that the picker
 * inserts and the send views delete as a whole) and turns the codes in a text into the characters
 * they stand for; unknown codes stay as they are.
 */
package com.sqk.emojirelease;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmojiParser {

    private static final String[][] TABLE = {
            {"smile", "\uD83D\uDE0A"}, {"laugh", "\uD83D\uDE04"}, {"grin", "\uD83D\uDE01"},
            {"joy", "\uD83D\uDE02"}, {"wink", "\uD83D\uDE09"}, {"love", "\uD83D\uDE0D"},
            {"kiss", "\uD83D\uDE18"}, {"cool", "\uD83D\uDE0E"}, {"think", "\uD83E\uDD14"},
            {"shy", "\u263A\uFE0F"}, {"sweat", "\uD83D\uDE05"}, {"cry", "\uD83D\uDE22"},
            {"sob", "\uD83D\uDE2D"}, {"angry", "\uD83D\uDE20"}, {"surprise", "\uD83D\uDE2E"},
            {"sleepy", "\uD83D\uDE34"}, {"sick", "\uD83D\uDE37"}, {"tongue", "\uD83D\uDE1B"},
            {"confused", "\uD83D\uDE15"}, {"scream", "\uD83D\uDE31"}, {"thumbsup", "\uD83D\uDC4D"},
            {"thumbsdown", "\uD83D\uDC4E"}, {"ok", "\uD83D\uDC4C"}, {"clap", "\uD83D\uDC4F"},
            {"pray", "\uD83D\uDE4F"}, {"muscle", "\uD83D\uDCAA"}, {"wave", "\uD83D\uDC4B"},
            {"heart", "\u2764\uFE0F"}, {"broken_heart", "\uD83D\uDC94"}, {"star", "\u2B50"},
            {"fire", "\uD83D\uDD25"}, {"party", "\uD83C\uDF89"}, {"gift", "\uD83C\uDF81"},
            {"coffee", "\u2615"}, {"beer", "\uD83C\uDF7A"}, {"cake", "\uD83C\uDF82"},
            {"sun", "\u2600\uFE0F"}, {"moon", "\uD83C\uDF19"}, {"rain", "\uD83C\uDF27\uFE0F"},
            {"rocket", "\uD83D\uDE80"}};

    private static final Map<String, Emoji> BY_CODE = new LinkedHashMap<>();

    static {
        for (String[] row : TABLE) {
            String code = "[" + row[0] + "]";
            BY_CODE.put(code, new Emoji(code, row[1]));
        }
    }

    private EmojiParser() {
    }

    /** The picker's emoji, in table order. */
    public static List<Emoji> getEmojis() {
        return Collections.unmodifiableList(new ArrayList<>(BY_CODE.values()));
    }

    /**
     * Replaces each known "[name]" code in text with its emoji character. A null text gives an
     * empty result.
     */
    public static SpannableStringBuilder parse(String text, Context context) throws IOException {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int start = builder.length() == 0 ? -1 : indexOf(builder, '[', 0);
        while (start >= 0) {
            int end = indexOf(builder, ']', start + 1);
            if (end < 0) {
                break;
            }
            int nextOpen = indexOf(builder, '[', start + 1);
            if (nextOpen >= 0 && nextOpen < end) {
                start = nextOpen;
                continue;
            }
            Emoji emoji = BY_CODE.get(builder.subSequence(start, end + 1).toString());
            if (emoji != null) {
                builder.replace(start, end + 1, emoji.getGlyph());
                start = indexOf(builder, '[', start + emoji.getGlyph().length());
            } else {
                start = indexOf(builder, '[', end + 1);
            }
        }
        return builder;
    }

    private static int indexOf(CharSequence s, char c, int from) {
        for (int i = from; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}

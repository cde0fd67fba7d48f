/*
 * String helpers for three jobs: cutting text to a display width counted per character, formatting
 * like String.format while keeping the spans of Spanned arguments, and plural-aware formatting of
 * a quantity. formatSpannedWithLocale walks a SpannableStringBuilder and replaces one format
 * specifier at a time.
 */
package app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import com.lanvaza.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {
    /**
     * Group 1 is an explicit index such as "2$", "<" or empty, and group 2 is the flags, width and
     * precision. Group 3 is the conversion: one letter or % other than t/T, or t/T with its suffix
     * letter.
     */
    private static final Pattern FORMAT_SPEC_PATTERN =
            Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");
    /**
     * Any character above U+00FF counts as wide.
     */
    private static final Pattern NON_LATIN_PATTERN = Pattern.compile("[^\\x00-\\xff]");

    public static String truncateText(String text, int length) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        int contentLength = text.length();
        int displayWidth = 0;
        // Wide characters count 2 and others 1. When the width reaches length, the text keeps only
        // the characters before the one that reached it. For example, "abcdef" with length 4
        // reaches 4 at index 3, giving "abc...", and "你好吗" with length 4 reaches 4 at index 1,
        // giving "你...". Text whose width stays under length is returned whole.
        for (int i = 0; i < text.length(); ++i) {
            String subStr = text.substring(i, i + 1);
            if (NON_LATIN_PATTERN.matcher(subStr).matches()) {
                displayWidth = displayWidth + 2;
            } else {
                displayWidth++;
            }
            if (displayWidth >= length) {
                contentLength = i;
                break;
            }
        }

        if (contentLength < text.length()) {
            return text.substring(0, contentLength).concat("...");
        }
        return text;
    }

    public static SpannedString formatSpanned(CharSequence pattern, Object... args) {
        return formatSpannedWithLocale(Locale.getDefault(), pattern, args);
    }

    public static SpannedString formatSpannedWithLocale(Locale locale, CharSequence pattern, Object... args) {
        SpannableStringBuilder formattedPattern = new SpannableStringBuilder(pattern);
        int position = 0;
        int implicitPosition = -1;
        while (position < formattedPattern.length()) {
            // The matcher is rebuilt on each pass because the builder has been edited.
            Matcher matcher = FORMAT_SPEC_PATTERN.matcher(formattedPattern);
            if (!matcher.find(position)) {
                break;
            }
            int fieldStart = matcher.start();
            int fieldEnd = matcher.end();
            CharSequence replacement;
            String argumentPosition = matcher.group(1);
            String flags = matcher.group(2);
            String conversion = matcher.group(3);
            switch (conversion) {
                case "%":
                    replacement = "%";
                    break;
                case "n":
                    replacement = "\n";
                    break;
                default:
                    int index;
                    // Indexes follow Formatter rules: "<" reuses the previous argument, an empty
                    // index takes the next implicit one, and "n$" means argument n-1. Explicit
                    // indexes do not move the implicit counter, so in "%2$s %s" the %s takes the
                    // first argument. An index past the end of args throws.
                    switch (argumentPosition) {
                        case "<":
                            index = implicitPosition;
                            break;
                        case "":
                            implicitPosition += 1;
                            index = implicitPosition;
                            break;
                        default:
                            index = Integer.parseInt(argumentPosition.substring(0, argumentPosition.length() - 1)) - 1;
                            break;
                    }
                    Object arg = args[index];
                    // A Spanned argument for %s is inserted as-is so its styling survives. Other
                    // arguments are formatted alone, with their flags, in the given locale.
                    if (conversion.equals("s") && arg instanceof Spanned) {
                        replacement = (Spanned) arg;
                    } else {
                        replacement = String.format(locale, "%" + flags + conversion, arg);
                    }
                    break;
            }
            formattedPattern.replace(fieldStart, fieldEnd, replacement);
            // Scanning resumes after the inserted text, so a % inside an argument is not read as a
            // specifier.
            position = fieldStart + replacement.length();
        }
        return new SpannedString(formattedPattern);
    }

    public static String getQuantityString2(Context context, int id, int quantity) {

        if (context == null || context.getResources() == null) return "";
        // Picks the plural form for quantity and then fills the same quantity into it, so quantity
        // 3 fills the form's %d with 3.
        String format = context.getResources().getQuantityString(id, quantity);
        return String.format(format, quantity);
    }
}

/*
 * Joins pieces of text with a delimiter between them, wrapped in a prefix and a suffix, much like
 * StringJoiner. The builder is created only on the first add, so a null builder means nothing has
 * been added, and toString then returns prefix plus suffix, for example "[]".
 */
package app.common;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A utility class which acts like {@link java.util.StringJoiner}
 */
public final class DelimitedJoiner {

    private StringBuilder builder;
    private final String prefix;
    private final String delimiter;
    private final String suffix;
    private String emptyValue;

    public DelimitedJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public DelimitedJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        Objects.requireNonNull(prefix, "The prefix must not be null");
        Objects.requireNonNull(delimiter, "The delimiter must not be null");
        Objects.requireNonNull(suffix, "The suffix must not be null");
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        this.emptyValue = this.prefix + this.suffix;
    }

    /**
     * The first call creates the builder holding the prefix, and each later call appends the
     * delimiter first. With ", " as the delimiter, add("a") then add("b") gives "a, b".
     */
    private StringBuilder prepareBuilder() {
        if (builder != null) {
            builder.append(delimiter);
        } else {
            builder = new StringBuilder().append(prefix);
        }
        return builder;
    }

    public DelimitedJoiner add(CharSequence newElement) {
        prepareBuilder().append(newElement);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        if (builder == null) {
            return emptyValue;
        } else {
            if ("".equals(suffix)) {
                return builder.toString();
            } else {
                // The suffix is appended for the result and then cut off again, so later adds
                // continue from the delimiter-joined text.
                int initialLength = builder.length();
                String result = builder.append(suffix).toString();
                builder.setLength(initialLength);
                return result;
            }
        }
    }
}

/*
 * Parses date text with a pattern the caller supplies, optionally reading it as GMT, and returns
 * null instead of throwing when the text does not match.
 */
package ih;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class DateUtils {

    private static final DateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    public static Date parseDate(String dateStr, String format, boolean isUTCFormat) {
        // A new formatter on each call means no SimpleDateFormat is shared between callers. The
        // formatter uses the default locale, and also the default time zone unless isUTCFormat is
        // set.
        DateFormat df = new SimpleDateFormat(format);
        if (isUTCFormat) {
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        Date date = null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            // On a parse failure the trace is printed and date stays null, so callers must check
            // for null.
            e.printStackTrace();
        }
        return date;
    }
}

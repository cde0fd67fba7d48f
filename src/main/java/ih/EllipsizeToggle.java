/*
 * Shows an icon at the end of a TextView only while its last line is ellipsized, and lets a tap
 * expand the text to all of its lines. A global-layout listener re-runs the check after every
 * layout pass, so once the text is expanded the next pass finds no ellipsis and clears the icon.
 */
package ih;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class EllipsizeToggle {

    private static void collapseText(TextView textView, View view) {
        // Unlimited lines and no ellipsize show the full text; the relayout this causes fires the
        // listener, which then removes the icon.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setEllipsize(null);
    }

    private static void updateEllipsisIcon(TextView textView, @DrawableRes int iconResId) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            // Only the last visible line is checked, because a truncated text shows its ellipsis
            // there.
            int ellipsisCount = layout.getEllipsisCount(textView.getLineCount() - 1);
            if (ellipsisCount > 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(textView.getContext(), iconResId),
                        null
                );
                textView.setOnClickListener(view -> collapseText(textView, view));
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public static void setupEllipsisToggle(TextView textView, @DrawableRes int iconResId) {
        // 注意: getLayout() 在视图加载前是 null 的, 要注册 observer
        textView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateEllipsisIcon(textView, iconResId));
    }
}

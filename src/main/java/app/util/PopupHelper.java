/*
 * Shows two kinds of popup anchored to a view. One is a pointer guide tip: a PointerPopupWindow
 * with an optional title, a description and an accent-tinted triangle arrow. The other is a
 * full-width drop-down list of strings that reports the chosen row. The guide is built right away
 * but shown in a post to the anchor view, which first checks that the activity is still alive.
 * DropDownAdapter renders the strings as CheckedTextViews.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.util.R;

import java.util.List;

/**
 * description: popup tip
 */
public class PopupHelper {

    private static void positionPointerWindow(Activity activity, PointerPopupWindow popupWindow, View anchorView,
                                              int offset) {
        // Showing a window on a finishing or destroyed activity fails with a bad window token.
        // Because this runs later from a post, the activity may be gone by then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        popupWindow.showAsPointer(anchorView, offset);
        // Slides the shown popup by -10dp, converted to pixels.
        popupWindow.startTranslateAnimation(DensityUtil.dip2px(activity, -10.0F));
    }

    public static void showPointerGuide(final Activity activity, final View anchorView, final int offset,
                                        final PointerPopupWindow.ArrowMode arrowMode,
                                        @Nullable final PopupWindow.OnDismissListener onDismiss,
                                        @Nullable String title, String desc) {
        // The popup width is fixed at 194dp.
        final PointerPopupWindow popupWindow = new PointerPopupWindow(activity, DensityUtil.dip2px(activity, 194.0F));
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_common_popup_guide, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // With no title, the title view is GONE so the description sits at the top.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tvDesc)).setText(desc);
        popupWindow.setArrowMode(arrowMode);
        popupWindow.setContentView(view);
        Drawable triangle;
        // The pointer image follows the arrow mode: BOTTOM uses the up triangle and every other
        // mode the down triangle, each tinted with the accent colour.
        if (arrowMode == PointerPopupWindow.ArrowMode.BOTTOM) {
            triangle = ContextCompat.getDrawable(activity, R.drawable.icon_triangle_up);
        } else {
            triangle = ContextCompat.getDrawable(activity, R.drawable.icon_triangle_down);
        }
        popupWindow.setPointerImageDrawable(ThemeUtils.tintWithAccent(activity, triangle));
        if (onDismiss != null) {
            popupWindow.setOnDismissListener(onDismiss);
        }
        popupWindow.setAlignMode(PointerPopupWindow.AlignMode.CENTER_FIX);
        // Posting delays showing until the anchor's queued work, such as layout, has run, so its
        // position is known.
        anchorView.post(() -> positionPointerWindow(activity, popupWindow, anchorView, offset));
    }

    public static void showDropDown(Context context, View anchorView, final List<String> items,
                                    OnItemSelectedListener onItemSelectedListener) {
        PopupWindow popWindow = new PopupWindow(context);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_drop_down, null);
        ViewCompat.setElevation(view, 10.0F);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new DropDownAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the listener runs, so the listener sees it closed;
                // the listener must be non-null.
                popWindow.dismiss();
                onItemSelectedListener.onItemSelected(position, items.get(position));
            }
        });
        // Being focusable with a background and outside touch lets a tap outside or the back key
        // dismiss the popup.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setContentView(view);
        // Full width, with height wrapping the list.
        popWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.showAsDropDown(anchorView);
    }

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchorView, int offsetX, int offsetY,
                                            int gravity) {
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, offsetX, offsetY, gravity);
    }

    public static class DropDownAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;
        /**
         * -1 means no row is checked; the two-argument constructor uses it.
         */
        private int selectedPosition;

        private DropDownAdapter(Context context, final List<String> items) {
            this(context, items, -1);
        }

        private DropDownAdapter(Context context, final List<String> items, final int selectedPosition) {
            this.context = context;
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
            // takes the holder back from its tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_text_base, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.checkedText.setText(items.get(i));
            holder.checkedText.setChecked(selectedPosition == i);
            return view;
        }

        static class ViewHolder {
            CheckedTextView checkedText;

            ViewHolder(View v) {
                checkedText = (CheckedTextView) v.findViewById(R.id.text);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String value);
    }
}

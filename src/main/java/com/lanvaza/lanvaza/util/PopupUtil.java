/*
 * Static helpers for popup windows. showPointerPopup fills a guide layout with a title and
 * description, sets up a pointer arrow, and posts the actual showing to alignPointerPopup, which
 * re-checks that the activity is still alive. showDropDownList builds a full-width list popup
 * backed by PopupSpinnerAdapter and reports the tapped row through ItemClickListener.
 * showAsDropDownCompat adjusts the vertical offset on old platform versions before delegating to
 * PopupWindowCompat.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.PopupWindowCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.lanvaza.R;
import app.util.DensityUtil;
import app.util.ThemeUtils;

import java.util.List;

public class PopupUtil {
    /**
     * Parameter i is passed through unchanged to showAsPointer. A null title hides the title view,
     * while desc is always set.
     */
    public static void showPointerPopup(final Activity activity, final View view, final int i, PointerPopupWindow.ArrowMode arrowMode,
                                        PopupWindow.OnDismissListener onDismissListener, String title, String desc) {
        final PointerPopupWindow popupWindow;
        View contentView;
        TextView textView;
        // The popup width is fixed at 194 dp, converted to pixels for this activity.
        popupWindow = new PointerPopupWindow(activity, DensityUtil.dp2px(activity, 194.0f));
        // GrayscaleSwitch decides the layout: layout_common_popup_guide when enabled, otherwise
        // the gray_regression variant. Both must contain tvTitle and tvDesc, or the setText calls
        // below throw.
        contentView = LayoutInflater.from(activity).inflate(com.lanvaza.domain.grayscale.config.GrayscaleSwitch.isEnabled() ? R.layout.layout_common_popup_guide : R.layout.gray_regression_layout_common_popup_guide, null);
        textView = (TextView)contentView.findViewById(R.id.tvTitle);
        // The visibility is set in both branches, so the title view's state never depends on the
        // inflated layout's default.
        if (title == null) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        }
        ((TextView)contentView.findViewById(R.id.tvDesc)).setText(desc);
        popupWindow.setArrowMode(arrowMode);
        popupWindow.setContentView(contentView);
        // BOTTOM mode gets the upward triangle and every other mode gets the downward one, tinted
        // through ThemeUtils before use.
        popupWindow.setPointerImageDrawable(ThemeUtils.tintDrawable(activity, (arrowMode == PointerPopupWindow.ArrowMode.BOTTOM) ? ContextCompat.getDrawable(activity, R.drawable.icon_triangle_up) : ContextCompat.getDrawable(activity, R.drawable.icon_triangle_down)));
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        popupWindow.setAlignMode(PointerPopupWindow.AlignMode.CENTER_FIX);
        // Showing is deferred to a later pass of the view's UI-thread queue rather than done
        // during this call. By then the activity may already be closing, which alignPointerPopup
        // checks.
        view.post(() -> alignPointerPopup(activity, popupWindow, view, i));
    }

    private static void alignPointerPopup(Activity activity, PointerPopupWindow popupWindow, View view, int i) {
        // Showing a window over a finishing or destroyed activity can fail, so in that case the
        // popup is quietly never shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            popupWindow.showAsPointer(view, i);
            // After appearing, the popup runs a translate animation of -10 dp.
            popupWindow.startTranslateAnimation((float)DensityUtil.dp2px(activity, -10.0f));
        }
    }

    /**
     * Uses the two-argument adapter constructor, so no row is shown as checked.
     */
    public static void showDropDownList(Context context, View anchor, List<String> items, ItemClickListener clickListener) {
        PopupWindow popupWindow = new PopupWindow(context);
        View root = LayoutInflater.from(context).inflate(R.layout.pop_drop_down,null);
        ViewCompat.setElevation(root, 10.0f);
        ListView listView = (ListView)root.findViewById(R.id.listView);
        listView.setAdapter(new PopupSpinnerAdapter(context, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is dismissed before the listener runs, so the callback sees it already
            // closed. It receives the position and the string at that position.
            popupWindow.dismiss();
            clickListener.onClick(position, items.get(position));
        });
        popupWindow.setFocusable(true);
        // Focusable, a non-null background and outside-touchable together let a tap outside the
        // list dismiss it.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(root);
        // The popup is as wide as its parent and only as tall as its list content.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        // Below API 21 the offset is lowered by the anchor's height. For example, yoff 0 with a 48
        // px anchor becomes -48.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            yoff -= anchor.getHeight();
        }
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
    }

    public interface ItemClickListener{
        void onClick(int index, String content);
    }

    /**
     * Each row is one CheckedTextView holding items.get(position). getItem and getItemText return
     * that same string, and the item id is simply the position.
     */
    public static class PopupSpinnerAdapter extends BaseAdapter {
        static class ViewHolder {
            CheckedTextView textView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private Context context;

        private List<String> items;

        /**
         * A value of -1 matches no position, so no row is checked.
         */
        private int selectedPosition = -1;

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // Each row is inflated once and keeps its ViewHolder as a tag, so recycled rows
                // skip both inflation and binding.
                view = LayoutInflater.from(this.context).inflate(R.layout.item_text_base, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            holder.textView.setText(this.items.get(position));
            // Every row is reset on each call, because recycled views may still be checked from an
            // earlier position.
            holder.textView.setChecked(this.selectedPosition == position);
            return view;
        }

        /**
         * Private, so only PopupUtil creates adapters.
         */
        private PopupSpinnerAdapter(Context context, List<String> items) {
            this(context, items, -1);
        }

        private PopupSpinnerAdapter(Context context, List<String> items, int selectedPosition) {
            this.context = context;
            this.items = items;
            this.selectedPosition = selectedPosition;
        }

        public String getItemText(int position) {
            return this.items.get(position);
        }
    }
}

/*
 * Shows a list of strings in a PopupWindow anchored below a view and reports which row was tapped.
 * show inflates the list and attaches two pieces: a PopupSpinnerAdapter that renders the rows, and
 * a PopupSpinnerItemListener that closes the popup and passes the index and string to the
 * callback. show always builds the adapter with selected position -1, so no row is checked.
 */
package com.lanvaza.lanvaza.util;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

import java.util.List;

public class PopupSpinner {

  /**
   * Each call builds a new popup that nothing here keeps. It closes through a row tap or an
   * outside touch.
   */
  public static void show(Context context, View view, List<String> itemStrList, SpinnerItemListener callback) {
    final PopupWindow popupWindow = new PopupWindow(context);
    View rootView = LayoutInflater.from(context).inflate(R.layout.pop_drop_down, null);
    ListView listView = (ListView) rootView.findViewById(R.id.listView);
    listView.setAdapter(new PopupSpinnerAdapter(context, itemStrList));
    listView.setOnItemClickListener(new PopupSpinnerItemListener(itemStrList, popupWindow, callback));
    popupWindow.setFocusable(true);
    // With focus, a background drawable and outside-touchable set, a touch outside the popup
    // dismisses it.
    popupWindow.setBackgroundDrawable(new PaintDrawable());
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(rootView);
    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.showAsDropDown(view);
  }

  public static class PopupSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int selectedPosition;

    private PopupSpinnerAdapter(Context context, List<String> items, int selectedPosition) {
      // This -1 is overwritten two lines below by the argument.
      this.selectedPosition = -1;
      this.context = context;
      this.items = items;
      this.selectedPosition = selectedPosition;
    }

    PopupSpinnerAdapter(Context context, List<String> items) {
      this(context, items, -1);
    }

    public int getCount() {
      return this.items.size();
    }

    public String getItemAt(int position) {
      return (String) this.items.get(position);
    }

    public long getItemId(int position) {
      return (long) position;
    }

    /**
     * Rows are recycled through the holder stored in the view tag. The checked state is set in
     * both branches, because a recycled row keeps the state of the item it showed before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      Object holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_text_base, parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      ((ViewHolder) holder).textView.setText((CharSequence) this.items.get(position));
      // Positions run from 0, so the default of -1 never matches a row.
      if (this.selectedPosition == position) {
        ((ViewHolder) holder).textView.setChecked(true);
      } else {
        ((ViewHolder) holder).textView.setChecked(false);
      }

      return convertView;
    }

    public Object getItem(int position) {
      return this.getItemAt(position);
    }

    static class ViewHolder {
      @InjectView(R.id.text)
      CheckedTextView textView;

      ViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }
  }
}

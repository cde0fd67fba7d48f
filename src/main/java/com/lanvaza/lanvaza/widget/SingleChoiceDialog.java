/*
 * Shows a title-less dialog holding a list of strings and marks one entry through the adapter.
 * When an entry is tapped, it reports the tapped string and its position to the callback and then
 * closes itself. Both constructors store the same fields before building the view, so the list and
 * callback are in place when initView runs.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleChoiceDialog extends Dialog {
    public interface OnItemClickListener {
        void onSelect(String responUserRole, int position);
    }

    private Context context;
    private List<String> list;
    private ListView listView;
    private OnItemClickListener callback;
    private int selectedItem;

    public SingleChoiceDialog(Context context, List<String> list,
                              int selectedItem, OnItemClickListener callback) {
        super(context);
        this.context = context;
        this.list = list;
        this.selectedItem = selectedItem;
        this.callback = callback;
        initView();
    }

    public SingleChoiceDialog(Context context, String[] array,
                              int selectedItem, OnItemClickListener callback) {
        super(context);
        this.context = context;
        // Arrays.asList gives a fixed-size view backed by the array, and only get is used on it
        // here.
        this.list = Arrays.asList(array);
        this.selectedItem = selectedItem;
        this.callback = callback;
        initView();
    }

    private void initView() {
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_choice);
        listView = (ListView) findViewById(R.id.listView);
        initData();
    }

    private void initData() {
        // The adapter gets its own ArrayList copy typed as CharSequence, while clicks read from
        // the original list at the same position.
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, new ArrayList<CharSequence>(list), selectedItem);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.onSelect(list.get(position), position);
                dismiss();
            }
        });
    }
}

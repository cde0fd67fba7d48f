/*
 * Holds two number inputs that edit the start and end values of a project summary filter. Each
 * change is trimmed and parsed as a long, and a valid number is stored on the summary. The row's
 * position and summary are then reported to the OnAutoHolderListener. bind fills the inputs from
 * the summary only when both isArchived and the owner's isVisible are true, and empties them
 * otherwise. bind must have run before any typing, because the change handlers write to the stored
 * summary.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectSummary;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

public class ProjectManagerFilterValueHolder extends AutoHolder<ProjectSummary> {
    EditText firstValueInput;
    EditText secondValueInput;

    // data
    private ProjectSummary filter;
    private int position;

    public ProjectManagerFilterValueHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        firstValueInput = itemView.findViewById(R.id.first_value_input);
        firstValueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onFirstValueChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondValueInput = itemView.findViewById(R.id.second_value_input);
        secondValueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSecondValueChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void bind(int pos, ProjectSummary item) {
        // True when this holder is bound again to the row it already shows.
        boolean sameRow = this.filter == item;
        this.position = pos;
        this.filter = item;

        boolean visible = filter.isArchived();
        // getOwner() must not return null for a bound summary, or bind fails here.
        boolean enable = filter.getOwner().isVisible();
        long startTime = filter.getStartTime();
        long endTime = filter.getEndTime();

        if (enable && visible) {
            // A zero or negative value keeps the text typed into this row, and clears text left
            // from another row.
            if (startTime > 0) {
                // setText fires the text watcher, so during bind a positive value is parsed back,
                // stored again on the summary and reported to the listener.
                firstValueInput.setText(String.valueOf(startTime));
            } else if (!sameRow) {
                firstValueInput.setText("");
            }
            if (endTime > 0) {
                secondValueInput.setText(String.valueOf(endTime));
            } else if (!sameRow) {
                secondValueInput.setText("");
            }
        } else {
            // Empty text also reaches the watchers, but blank input returns early. Clearing the
            // inputs therefore neither changes the summary nor notifies the listener.
            firstValueInput.setText(""); // 将值清空
            secondValueInput.setText("");
        }

    }

    /**
     * Blank input is ignored, so deleting every digit keeps the last value on the filter.
     * Non-digits, or a number beyond the long range (for example 20 digits), are ignored and
     * also keep the last value.
     */
    void onSecondValueChanged(CharSequence s, int start, int before, int count) {
        String data = s.toString().trim();
        if (TextUtils.isEmpty(data)) {
            return;
        } else {
            long value;
            try {
                value = Long.valueOf(data);
            } catch (NumberFormatException e) {
                return;
            }
            // The end time is stored before the listener runs, so the listener reads the new value
            // from the summary.
            filter.setEndTime(value);
            OnAutoHolderListener listener = getOnAutoHolderListener();
            if (listener != null) {
                listener.onItemSelected(position, filter);
            }
        }
    }

    void onFirstValueChanged(CharSequence s, int start, int before, int count) {
        // The same rules apply as for the end value. For example, " 42 " trims to 42, is stored as
        // the start time and is reported. "-5" also parses and is stored, but bind shows only
        // positive values. Rebinding the same row keeps the typed text, while binding a different
        // row clears it.
        String data = s.toString().trim();
        if (TextUtils.isEmpty(data)) {
            return;
        } else {
            long value;
            try {
                value = Long.valueOf(data);
            } catch (NumberFormatException e) {
                return;
            }
            filter.setStartTime(value);
            OnAutoHolderListener listener = getOnAutoHolderListener();
            if (listener != null) {
                listener.onItemSelected(position, filter);
            }
        }
    }

}

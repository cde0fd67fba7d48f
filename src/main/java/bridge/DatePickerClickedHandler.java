/*
 * Parses the page's JSON into DatePickerDate through ThoughtsHandler and calls onDatePicker, only
 * when a listener is set and the parse is non-null.
 */
package bridge;

import com.lanvaza.thoughts.webview.model.DatePickerDate;

import listener.OnThoughtsListener;

/**
 * The editor page's "datePickerClicked" message, passed on as DatePickerDate.
 */
public class DatePickerClickedHandler extends ThoughtsHandler<DatePickerDate> {

    public DatePickerClickedHandler() {
        super(DatePickerDate.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, DatePickerDate value) {
        listener.onDatePicker(value);
    }
}

/*
 * Opens a date, time, or date-then-time picker for the page and replies with the chosen moment as
 * epoch milliseconds under timeStamp. The JSON payload becomes DateParams, where -1 means a bound
 * or the current time is unset. isInRange checks the initial time against the optional bounds
 * before any dialog opens; on failure a toast is shown and a failure response sent. Each picker
 * answers exactly once, with success on selection or failure on cancel.
 */
package bridge;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.google.gson.annotations.SerializedName;
import app.util.PickerDialogUtils;
import jscallback.JsCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DateTimePickerHandler extends JsHandler {
    public DateTimePickerHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        // Fields absent from the JSON keep their -1 defaults from DateParams, and the range check
        // below treats those as unbounded.
        DateParams dateParams = gson.fromJson(jsonData, DateParams.class);
        if (!isInRange(dateParams)) {
            ToastUtils.showToastRes(R.string.date_not_include);
            replyFailure(method);
            return;
        }
        // With no currentTime the picker starts at now, the same instant isInRange measured
        // against.
        Calendar currentCalendar = toCalendar(dateParams.currentTime);
        if (currentCalendar == null) {
            currentCalendar = Calendar.getInstance();
        }
        // Only the three listed types open a dialog; any other type sends no reply.
        switch (dateParams.type) {
            case "date":
                // Bounds go to the picker as Calendars, null where unset. Cancelling sends the
                // generic failure reply.
                PickerDialogUtils.showDatePickerWithRange(activity, currentCalendar.getTime(), toCalendar(dateParams.endTime), toCalendar(dateParams.startTime), true, (view, year, monthOfYear, dayOfMonth) -> replyDate(method, view, year, monthOfYear, dayOfMonth), () -> replyFailure(method));
                break;
            case "time":
                // A picked time is answered by replyTime, which returns only a time of day; cancel
                // answers with failure.
                PickerDialogUtils.showTimePickerWithRangeAndCancel(activity, currentCalendar, toCalendar(dateParams.endTime), toCalendar(dateParams.startTime), (view, hourOfDay, minute, second) -> replyTime(method, view, hourOfDay, minute, second), dialog -> replyTimeCancel(method, dialog));
                break;
            case "dateTime":
                // This mode opens two dialogs in sequence; the date chosen here is carried into
                // showDateTimePicker and combined with the time picked there.
                PickerDialogUtils.showDatePickerWithRange(activity, currentCalendar.getTime(), toCalendar(dateParams.endTime), toCalendar(dateParams.startTime), true, (datePickerView, year, monthOfYear, dayOfMonth) -> showDateTimePicker(method, datePickerView, year, monthOfYear, dayOfMonth), () -> replyCancel(method));
        }
    }

    @Nullable
    static Calendar toCalendar(long startTime) {
        if (startTime == -1) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        return cal;
    }

    /**
     * Both bounds are inclusive and each one applies only if set. For example, with currentTime
     * 500, startTime 100 and endTime 400, the check 500 <= 400 fails and handle refuses to open a
     * picker.
     */
    static boolean isInRange(DateParams params) {
        if (params.currentTime != -1) {
            if (params.endTime != -1 && params.startTime != -1) {
                return params.currentTime >= params.startTime && params.currentTime <= params.endTime;
            } else if (params.endTime != -1) {
                return params.currentTime <= params.endTime;
            } else if (params.startTime != -1) {
                return params.currentTime >= params.startTime;
            } else return true;
        }
        // Without a current time, the range is checked against now
        Calendar now = Calendar.getInstance();
        if (params.endTime != -1 && params.startTime != -1) {
            return now.getTimeInMillis() >= params.startTime && now.getTimeInMillis() <= params.endTime;
        } else if (params.endTime != -1) {
            return now.getTimeInMillis() <= params.endTime;
        } else if (params.startTime != -1) {
            return now.getTimeInMillis() >= params.startTime;
        } else return true;
    }

    /**
     * The time dialog always starts at now and has no bounds, so range limits apply only to the
     * date step.
     */
    private void showDateTimePicker(JsCallback method, DatePickerDialog datePickerView, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        PickerDialogUtils.showTimePickerWithRangeAndCancel(activity, cal, null, null, (view2, hourOfDay, minute, second) -> replyDateTime(year, monthOfYear, dayOfMonth, method, view2, hourOfDay, minute, second), dialog -> replyDateTimeCancel(method, dialog));
    }

    /**
     * The date from the first dialog and the time from the second are combined into one local-time
     * instant. monthOfYear is zero-based, as Calendar expects.
     */
    private static void replyDateTime(int year, int monthOfYear, int dayOfMonth, JsCallback method, TimePickerDialog view2, int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, second);
        // Calendar.set leaves the milliseconds from getInstance untouched, so they are cleared
        // here so the timestamp falls on a whole second.
        cal.set(Calendar.MILLISECOND, 0);
        long timeMillis = cal.getTimeInMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("timeStamp", timeMillis);
        method.onResult(new BridgeResponse(true, result).toString());
    }

    private static void replyDateTimeCancel(JsCallback method, DialogInterface dialog) {
        method.onResult(new BridgeResponse(false, null).toString());
    }

    private static void replyCancel(JsCallback method) {
        method.onResult(new BridgeResponse(false, null).toString());
    }

    private static void replyTime(JsCallback method, TimePickerDialog view1, int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Starting from epoch 0 leaves the date at the epoch day in the default zone, so the
        // result encodes only the chosen hour, minute and second. For example, in a UTC zone,
        // 09:30:00 gives 34200000.
        cal.setTimeInMillis(0L);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        long timeMillis = cal.getTimeInMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("timeStamp", timeMillis);
        method.onResult(new BridgeResponse(true, result).toString());
    }

    private static void replyTimeCancel(JsCallback method, DialogInterface dialog) {
        method.onResult(new BridgeResponse(false, null).toString());
    }

    private static void replyDate(JsCallback method, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // The chosen day at local midnight, with milliseconds cleared next. For example,
        // monthOfYear 0 means January.
        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long timeMillis = cal.getTimeInMillis();
        Map<String, Object> result = new HashMap<>();
        result.put("timeStamp", timeMillis);
        method.onResult(new BridgeResponse(true, result).toString());
    }

    private static void replyFailure(JsCallback method) {
        method.onResult(new BridgeResponse(false, null).toString());
    }

    /**
     * Gson fills only the fields present in the JSON, so the -1 initializers mark the bounds and
     * current time the page left out.
     */
    public static class DateParams {
        @SerializedName("type")
        public String type;
        @SerializedName("startTime")
        public long startTime = -1;
        @SerializedName("endTime")
        public long endTime = -1;
        @SerializedName("currentTime")
        public long currentTime = -1;
    }
}

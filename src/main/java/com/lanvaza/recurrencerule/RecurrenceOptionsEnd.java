/*
 * Edits how a recurrence ends: never, on a chosen date, or after a count from 1 to 100.
 * initializeData must run before the view is shown or hidden, since visibility handling reads the
 * model without a null check. Becoming visible loads the model's until or count into the spinners
 * and the shared calendar. Being hidden writes the choice back into the same model and hands it to
 * the finish listener. makeOptionsTip builds summary text from a model without needing a view.
 */
package com.lanvaza.recurrencerule;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvaza.recurrence.R;
import com.lanvaza.recurrencerule.untils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RecurrenceOptionsEnd extends LinearLayout {

    /*
        end options
     */
    private Spinner spEndType;
    private View llSelectDate;
    private TextView tvDate;
    private View llSelectNumber;
    private Spinner spSelectNumber;
    /**
     * Holds the end date that is shared by the date dialog, tvDate and the until value written on
     * hide.
     */
    Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat sdf;
    /**
     * Created on the first tap and reused afterwards.
     */
    private DatePickerDialog dateDialog;

    private RecurrenceModel model;
    private OnFinishEndListener mCallback;

    public RecurrenceOptionsEnd(Context context) {
        this(context, null);
    }

    public RecurrenceOptionsEnd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecurrenceOptionsEnd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeLayout();
    }

    /**
     * An until value wins over count; with until empty and count 0 the no-end text is returned.
     */
    public static String makeOptionsTip(Context context, RecurrenceModel model) {
        if (!TextUtils.isEmpty(model.until)) {
            Date date = DateUtil.parseISO8601(model.until, "yyyyMMdd'T'HHmmss'Z'");
            SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.recurrence_end_date_format));
            return context.getString(R.string.recurrence_end_date_end, sdf.format(date));
        } else if (model.count > 0) {

            return context.getString(R.string.recurrence_end_number_end, model.count);
        }
        return context.getString(R.string.recurrence_end_no);
    }

    /**
     * Needs sdf, so it only works after initializeLayout.
     */
    private void setDateToView(Calendar calendar) {
        tvDate.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void dispatchVisibilityChanged(View changedView, int visibility) {
        super.dispatchVisibilityChanged(changedView, visibility);
        // Ancestor visibility changes also arrive here; only changes to this view itself are
        // handled.
        if (changedView != this) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(model.until)) {
                // Positions 0, 1 and 2 mean no end, end by date and end after a count. Setting the
                // selection shows the matching panel through the item listener.
                spEndType.setSelection(1);
                Date date = DateUtil.parseISO8601(model.until, "yyyyMMdd'T'HHmmss'Z'");
                calendar.setTime(date);
            } else if (model.count > 0) {
                spEndType.setSelection(2);
                if (model.count > 0) {
                    // The number spinner holds 100 entries with position i showing i + 1. So count
                    // 3 selects position 2, and count 150 is clamped to position 99, which shows
                    // 100.
                    spSelectNumber.setSelection(Math.min(model.count, spSelectNumber.getAdapter().getCount()) - 1);
                }
                calendar.setTimeInMillis(model.getStartDateTime());
            } else {
                spEndType.setSelection(0);
                calendar.setTimeInMillis(model.getStartDateTime());
            }
            // The end date is pinned to 23:59:00. onDateSet changes only year, month and day, so a
            // picked date keeps this time.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
            setDateToView(calendar);
        } else {
            // Without a listener the model is left untouched.
            if (mCallback == null) {
                return;
            }
            // Both fields are cleared first so only the selected end type remains. The caller sees
            // the change because the model is the object passed to initializeData.
            model.count = 0;
            model.until = null;
            switch (spEndType.getSelectedItemPosition()) {
                case 0: {
                    // no
                }
                break;
                case 1: {
                    // Written in the same pattern that makeOptionsTip and the visible branch
                    // parse.
                    model.until = DateUtil.formatISO8601(calendar.getTime(), "yyyyMMdd'T'HHmmss'Z'");
                }
                break;
                case 2: {
                    // Reverses the mapping above, so position 2 becomes count 3.
                    model.count = spSelectNumber.getSelectedItemPosition() + 1;
                }
                break;
                default: {

                }
                break;
            }
            mCallback.onFinishEnd(model);
        }
    }

    /**
     * Stores the model by reference; later hides mutate the caller's object.
     */
    public void initializeData(@NonNull RecurrenceModel recurrenceModel, OnFinishEndListener callback) {
        this.model = recurrenceModel;
        this.mCallback = callback;
    }

    /**
     * Called from the constructor; inflates the layout into this view and wires the date panel,
     * the number panel and the type spinner.
     */
    void initializeLayout() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext())
                .inflate(R.layout.recurrence_options_end, this);

        //结束类型：指定日期
        llSelectDate = findViewById(R.id.llSelectDate);
        tvDate = (TextView) llSelectDate.findViewById(R.id.tvDate);
        llSelectDate.setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                // The dialog's initial date is taken from calendar when it is first created. The
                // minimum date is the recurrence start, so no earlier end date can be picked.
                if (dateDialog == null) {
                    dateDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            calendar.set(year, monthOfYear, dayOfMonth);
                            setDateToView(calendar);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dateDialog.getDatePicker().setMinDate(model.getStartDateTime());
                }
                dateDialog.show();
            }
        });

        //结束类型：指定次数
        llSelectNumber = findViewById(R.id.llSelectNumber);

        //结束类型：选择器
        spEndType = (Spinner) findViewById(R.id.spEndType);
        // The item order in the recurrence_end array must match the positions used in both switch
        // statements.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.recurrence_end, R.layout.item_recurrence_freq_spinner);
        adapter.setDropDownViewResource(R.layout.item_recurrence_spinner_dropdown);
        spEndType.setAdapter(adapter);
        spEndType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 0://不结束
                    {
                        llSelectDate.setVisibility(GONE);
                        llSelectNumber.setVisibility(GONE);
                    }
                    break;
                    case 1:
                        llSelectDate.setVisibility(VISIBLE);
                        llSelectNumber.setVisibility(GONE);
                        break;
                    case 2:
                        llSelectDate.setVisibility(GONE);
                        llSelectNumber.setVisibility(VISIBLE);
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Tints the spinner background grey with SRC_IN; this is skipped if the drawable cannot be
        // loaded.
        Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.abc_spinner_mtrl_am_alpha);
        int grey = Color.rgb(117, 117, 117);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_IN);
        if (background != null) {
            background.setColorFilter(colorFilter);
            spEndType.setBackground(background);
        }

        //次数
        spSelectNumber = (Spinner) llSelectNumber.findViewById(R.id.spSelectNumber);
        // Entries run from "1" to "100". The count mapping and the clamp in
        // dispatchVisibilityChanged rely on this length and order.
        String[] numbers = new String[100];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = (i + 1) + "";
        }
        ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_recurrence_freq_spinner, numbers);
        numberAdapter.setDropDownViewResource(R.layout.item_recurrence_spinner_dropdown);
        spSelectNumber.setAdapter(numberAdapter);

        sdf = new SimpleDateFormat(getContext().getString(R.string.recurrence_end_date_format));
    }

    /**
     * Receives the model after the end choice has been written back on hide.
     */
    interface OnFinishEndListener {
        void onFinishEnd(RecurrenceModel model);
    }

}

/*
 * A dialog fragment that shows a date picker under a header spelling out the chosen date, with OK,
 * Clear and Cancel buttons whose visibility is switched by flags. onCreate reads the starting date
 * and builds the formatter. onCreateView binds the layout, seeds the picker and header, and
 * registers this object as listener for the picker and the buttons. Picker changes rewrite the
 * header, and a button click notifies the listeners and then dismisses.
 */
package com.lanvaza.lanvaza.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

import java.text.DateFormat;
import java.util.Calendar;

public class MyDatePickerDialog extends DialogFragment implements View.OnClickListener, DatePicker.OnDateChangedListener {

    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DialogInterface.OnClickListener clickListener;
    @BindView(R.id.date_picker_header)
    View headerLayout;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.date_picker)
    DatePicker picker;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * The month is zero-based, as both DatePicker and Calendar expect, so 0 means January.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Read in onCreateView: showOk and showClear show their buttons when true, and hideCancel
     * hides Cancel when true.
     */
    private boolean showOk;
    private boolean showClear;
    private boolean hideCancel;
    private DateFormat dateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their default of 0, and a bundle missing a key also
        // yields 0 from getInt.
        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
            day = getArguments().getInt("day");
        }
        // Uses the full style of the default locale, and updateDate formats the header text with
        // it.
        dateFormat = DateFormat.getDateInstance(DateFormat.FULL);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_my_datepicker, container, false);
        ButterKnife.bind(this, dialog);
        // init sets the starting date and also registers this as the OnDateChangedListener, so
        // later changes flow into onDateChanged.
        picker.init(year, month, day, this);
        btnOk.setVisibility(showOk ? View.VISIBLE : View.GONE);
        btnClear.setVisibility(showClear ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        btnClear.setOnClickListener(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            headerLayout.setVisibility(View.GONE);
        }
        // Writes the initial date into the header, since no picker change has happened yet.
        updateDate(year, month, day);
        return dialog;
    }


    private void updateDate(int year, int month, int day) {
        // Only year, month and day are set, so the current time of day remains, and the formatter
        // prints only the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        date.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        // Each case passes its own DialogInterface constant (positive, neutral or negative) to
        // clickListener. It then clears the picker's focus and passes the picker's current year,
        // month and day to dateSetListener. Either listener may be null and is then skipped.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (clickListener != null) {
                    clickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                picker.clearFocus();
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
                break;
            case R.id.btn_clear:
                if (clickListener != null) {
                    clickListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                }
                picker.clearFocus();
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
                break;
            case R.id.btn_cancel:
                if (clickListener != null) {
                    clickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
                picker.clearFocus();
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
                break;
        }
        // Any click, including an id not handled above, dismisses the fragment after the listeners
        // have run.
        dismiss();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateDate(year, monthOfYear, dayOfMonth);
    }

}

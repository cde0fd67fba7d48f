/*
 * Date picker dialog whose two buttons are replaced with English "Cancel" and "Ok" buttons that
 * have no handling of their own, and whose onStop is overridden with an empty body.
 */
package com.lanvaza.lanvaza.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int month, int day) {
        super(context, callBack, year, month, day);

        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
        setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
            }
        });
    }

    // Intentionally does not call super.onStop()
    @Override
    protected void onStop() {
    }

}

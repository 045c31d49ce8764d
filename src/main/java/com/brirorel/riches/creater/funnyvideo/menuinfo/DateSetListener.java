package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Writes the picked date into the birthday field as "yyyy-MM-dd", the form showDatePicker reads
 * back (the picker's month is zero-based).
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final InfoShowActivity activity;

    DateSetListener(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthdayText.setText(String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }
}

// Stand-in for PersianMaterialDateTimePicker's DatePickerDialog (not served by any registry here):
// a plain dialog of three number pickers (year, month, day of the Persian calendar) that hands the
// chosen date to its listener with a 0-based month.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String tag);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private int minYear = 1300, maxYear = 1500;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setYearRange(int startYear, int endYear) {
        minYear = startYear;
        maxYear = endYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker yearPicker = picker(minYear, maxYear, year);
        final NumberPicker monthPicker = picker(1, 12, month + 1);
        // Every month offers days 1 to 31 here, and an OK date goes to the listener as picked; the
        // library shows only the days of the chosen Persian month.
        final NumberPicker dayPicker = picker(1, 31, day);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateSet(this,
                        yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(), getTag()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}

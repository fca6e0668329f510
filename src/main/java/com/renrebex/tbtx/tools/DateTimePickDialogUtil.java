package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The day picker of the timetable and the recipes: a date dialog set to a "yyyy-MM-dd" day,
 * which hands the chosen day back in the same form.
 */
public class DateTimePickDialogUtil {

    public interface DateTimeVal {
        void getTime(String time);
    }

    private final Activity mActivity;
    private final String mInitDate;
    private DateTimeVal mDateTimeVal;

    /**
     * initDate must be a "yyyy-MM-dd" day, or dateTimePicKDialog throws IllegalArgumentException.
     */
    public DateTimePickDialogUtil(Activity activity, String initDate) {
        mActivity = activity;
        mInitDate = initDate;
    }

    /**
     * Must be set before the user confirms a day, as onDateSet calls it without a null check.
     */
    public void setDateTimeVal(DateTimeVal dateTimeVal) {
        mDateTimeVal = dateTimeVal;
    }

    /**
     * Shows the picker; the day is handed to the DateTimeVal when the user confirms it.
     */
    public void dateTimePicKDialog() {
        Calendar day = Calendar.getInstance();
        day.setTime(DataFormatUtils.parse(mInitDate, "yyyy-MM-dd"));
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence the +1; padding keeps the form parse reads
                // back: month 0, day 5 gives "-01-05".
                mDateTimeVal.getTime(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }
}

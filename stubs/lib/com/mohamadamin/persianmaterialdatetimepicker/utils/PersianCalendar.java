// Stand-in for PersianMaterialDateTimePicker's PersianCalendar (not served by any registry here):
// a calendar that also reads its day in the Persian (Jalali) calendar. The conversion is handed
// to ir.huri:JalaliCalendar.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

import ir.huri.jcal.JalaliCalendar;

public class PersianCalendar extends GregorianCalendar {

    private JalaliCalendar jalali() {
        return new JalaliCalendar(new GregorianCalendar(get(YEAR), get(MONTH), get(DAY_OF_MONTH)));
    }

    public int getPersianYear() {
        return jalali().getYear();
    }

    /**
     * 0-based, like Calendar.MONTH.
     */
    public int getPersianMonth() {
        return jalali().getMonth() - 1;
    }

    public int getPersianDay() {
        return jalali().getDay();
    }
}

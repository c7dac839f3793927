// Replacement for Android-PickerView (not served): a date/time picker with one wheel per shown field
// (year, month, day, hour, minute, second); submit reports the date, kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : calendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : calendar(2100, 11, 31);
        date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            pickers[i] = addColumn(options.labels[i]);
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            pickers[i].setWrapSelectorWheel(options.cyclic);
        }
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                chosen.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (chosen.before(start)) {
            chosen = start;
        } else if (chosen.after(end)) {
            chosen = end;
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
    }
}

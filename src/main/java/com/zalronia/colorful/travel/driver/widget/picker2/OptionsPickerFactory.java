/*
 * Static helpers that build pickers from the pickerview library with a shared look. Both use
 * resource texts for cancel and confirm, size 16 content, size 18 black titles, and no cancel on
 * an outside tap. buildOptionsPicker makes a single-column list picker and loads the given strings
 * after build(). buildTimePicker makes a year-and-month picker bounded by computed minimum and
 * maximum dates. Callers still need to call show() on the returned view.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.lib_common.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class OptionsPickerFactory {

    public static OptionsPickerView buildOptionsPicker(Context context, String title, List<String> options, OnOptionsSelectListener listener) {
        // setSelectOptions(1) preselects the second entry of the list. isRestoreItem(true) has the
        // library restore the wheel item.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.cancel_select))
                .setSubmitText(context.getString(R.string.sure))
                .setContentTextSize(16)
                .setTitleSize(18)
                .setSelectOptions(1)
                .setTitleText(title)
                .setOutSideCancelable(false)
                .setTitleColor(Color.BLACK)
                .isRestoreItem(true)
                .build();
        // The options are attached after build() and fill the first wheel only.
        pickerView.setPicker(options);
        return pickerView;
    }

    public static TimePickerView buildTimePicker(Context context, OnTimeSelectListener listener) {
        Calendar now = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The lower bound is January of the fixed
        // year, on the day DateUtils.getDay() returns.
        minDate.set(2018, 0, DateUtils.getDay());
        Calendar maxDate = Calendar.getInstance();
        // The upper bound is December 1 of the year DateUtils.getYear() returns, since month 11 is
        // December.
        maxDate.set(DateUtils.getYear(), 11, 1);
        // Only the year and month wheels are shown, the picker opens on the current time, and the
        // hidden columns get empty labels.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(context.getString(R.string.cancel_select))
                .setSubmitText(context.getString(R.string.sure))
                .setContentTextSize(16)
                .setTitleSize(18)
                .setTitleText(context.getString(R.string.tip_select_take_on_time))
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setDate(now)
                .setRangDate(minDate, maxDate)
                .setLabel("年", "月", "", "", "", "")
                .build();
    }
}

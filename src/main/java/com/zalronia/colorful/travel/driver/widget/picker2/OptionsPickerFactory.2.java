package com.zalronia.colorful.travel.driver.widget.picker2;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalronia.colorful.travel.driver.R;

import java.util.List;

public class OptionsPickerFactory {

    /**
     * Single-column picker that outside taps do not close. It opens on the item at index 1, so
     * with [A, B, C] the wheel starts on B.
     */
    public static OptionsPickerView buildOptionsPicker(Context context, String title, List<String> data, OnOptionsSelectListener listener) {
        OptionsPickerView mPickerView = new OptionsPickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.cancel))
                .setSubmitText(context.getString(R.string.sure))
                .setContentTextSize(16)
                .setTitleSize(18)
                .setSelectOptions(1)
                .setTitleText(title)
                .setOutSideCancelable(false)
                .setTitleColor(Color.BLACK)
                .isRestoreItem(true)
                .build();
        mPickerView.setPicker(data);
        return mPickerView;
    }
}

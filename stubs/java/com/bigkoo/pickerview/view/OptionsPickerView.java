// Replacement for Android-PickerView (not served): a one-column option picker; submit reports the chosen index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker picker;
    private List<T> items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        picker = addColumn(null);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length > 0 ? names : null);
        picker.setValue(Math.min(options.option1, picker.getMaxValue()));
        picker.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    protected void onSubmit(View v) {
        if (items != null && !items.isEmpty() && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}

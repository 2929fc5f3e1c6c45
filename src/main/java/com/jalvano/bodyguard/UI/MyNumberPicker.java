/*
 * Wraps one platform NumberPicker, forwarding the range, value and displayed-text setters to it
 * unchanged. Each listener setter wraps the caller's listener in a platform listener, so callbacks
 * receive this wrapper instead of the inner picker.
 */
package com.jalvano.bodyguard.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A wrapping number picker (an android.widget.NumberPicker inside) whose listeners get this view,
 * plus getCurValue(): the text of the shown item.
 */
public class MyNumberPicker extends LinearLayout {

    public interface OnScrollListener {
        void onScrollStateChange(MyNumberPicker view, int scrollState);
    }

    public interface OnValueChangeListener {
        void onValueChange(MyNumberPicker picker, int oldVal, int newVal);
    }

    private final NumberPicker picker;

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        // The inner picker spans this layout's full width, and its height wraps its content.
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public void setDisplayedValues(String[] displayedValues) {
        picker.setDisplayedValues(displayedValues);
    }

    /**
     * The displayed text of the current item, or the number itself when no texts are set.
     */
    public String getCurValue() {
        String[] displayed = picker.getDisplayedValues();
        int value = picker.getValue();
        if (displayed == null) {
            return String.valueOf(value);
        }
        // Displayed texts are indexed from the minimum value: with min 1 and value 3 this reads
        // displayed[2].
        return displayed[value - picker.getMinValue()];
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Passes MyNumberPicker.this, not the inner view, so a listener shared by several
                // wrappers sees which one scrolled.
                listener.onScrollStateChange(MyNumberPicker.this, scrollState);
            }
        });
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldVal, int newVal) {
                // oldVal and newVal are the raw numbers; getCurValue turns the current one into
                // its shown text.
                listener.onValueChange(MyNumberPicker.this, oldVal, newVal);
            }
        });
    }
}

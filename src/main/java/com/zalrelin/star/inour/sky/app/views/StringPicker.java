/*
 * A NumberPicker that gives its text field a fixed color and a 12sp size. Every addView overload
 * passes the new child to setNumberPickerView, so the style is applied however the child is added.
 * Reflection on NumberPicker's private fields lets callers change the selection divider's color
 * and height. If a field is not found, nothing changes, and failures while setting one are printed
 * rather than thrown.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.zalrelin.star.inour.sky.app.R;

import java.lang.reflect.Field;

public class StringPicker extends NumberPicker {
    public StringPicker(Context context) {
        this(context,null);
    }

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All five overloads add the child through super first, then style it.
     */
    @Override
    public void addView(View child) {
        super.addView(child);

        setNumberPickerView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);

        setNumberPickerView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);

        setNumberPickerView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        setNumberPickerView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);

        setNumberPickerView(child);
    }

    public void setNumberPickerDividerColor(int color) {
        setNumberPickerDividerColor(this, color);
    }

    /**
     * Works on any NumberPicker passed in, not only this one.
     */
    public void setNumberPickerDividerColor(NumberPicker picker, int color) {


        // The fields are read from NumberPicker.class, because getDeclaredFields on this subclass
        // would not list fields declared in its parent.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first matching name, so at most one field is written.
                break;
            }
        }
    }


    /**
     * Writes dpVal, converted to pixels, into the private field mSelectionDividerHeight through
     * reflection. If no field
     * has that name, nothing changes.
     */
    public void setNumberPickerDividerHeight(NumberPicker picker,int dpVal) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The dp value is converted with the display density, and adding 0.5 before
                    // the int cast rounds it. Example: 1dp at density 2.75 is 2.75px, plus 0.5 is
                    // 3.25, stored as 3.
                    pf.set(picker, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            dpVal, picker.getResources().getDisplayMetrics()) + 0.5f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    public void setNumberPickerView(View view) {


        // Only EditText children change. The size uses SP, so it follows the user's font scale.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(ContextCompat.getColor(getContext(), R.color.i));
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }


}

/*
 * A compound row that reads its type, name, value, choice array, radio labels and input type from
 * XML attributes, inflates one of six layouts into itself, and keeps references to the value view,
 * an optional button and, for the radio type, the RadioGroup. The getters and setters work on
 * whichever of these exists and do nothing where a view is absent, so one API serves every type.
 * The spinner type is not a real Spinner: the value view shows the chosen item, a tap opens a
 * single-choice dialog, selection tracks the index, and itemSelectedListener hears the user's
 * choices.
 */
package com.meldara.gnsstools.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.meldara.gnsstools.R;

import java.util.Locale;

/**
 * Row with a name and a value. valueType picks the value view: text (TextView), edit (EditText),
 * spinner (a button that opens a single-choice list), radio (two choices), button, or editButton
 * (an EditText with a button beside it).
 */
public class NameValueLayout extends LinearLayout {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_SPINNER = 2;
    public static final int TYPE_RADIO = 3;
    public static final int TYPE_BUTTON = 4;
    public static final int TYPE_EDIT_BUTTON = 5;

    /**
     * Fixed at construction from valueType; an unknown number gets the text layout, but type keeps
     * that number.
     */
    private int type = TYPE_TEXT;
    private TextView viewName;
    /**
     * The view that holds the value: a TextView (EditText and Button are ones) or, for radio, null.
     */
    private TextView viewValue;
    /**
     * For the button type this is the same view as viewValue, for editButton it is a separate
     * view, and otherwise it is null, so setButtonOnClickListener does nothing.
     */
    private TextView viewButton;
    private RadioGroup radioGroup;
    private CharSequence[] items = null;
    /**
     * Index into items of the shown choice; it starts at 0.
     */
    private int selection = 0;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    public NameValueLayout(Context context) {
        this(context, null);
    }

    public NameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NameValueLayout);
        type = a.getInt(R.styleable.NameValueLayout_valueType, TYPE_TEXT);
        String name = a.getString(R.styleable.NameValueLayout_name);
        String value = a.getString(R.styleable.NameValueLayout_value);
        items = a.getTextArray(R.styleable.NameValueLayout_valueArray);
        String radio1 = a.getString(R.styleable.NameValueLayout_radioValue1);
        String radio2 = a.getString(R.styleable.NameValueLayout_radioValue2);
        int inputType = a.getInt(R.styleable.NameValueLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        // Every attribute is copied out before recycling, because the TypedArray must not be read
        // afterwards.
        a.recycle();

        int layout;
        switch (type) {
            case TYPE_EDIT: layout = R.layout.layout_name_editvalue; break;
            case TYPE_SPINNER: layout = R.layout.layout_name_spinnervalue; break;
            case TYPE_RADIO: layout = R.layout.layout_name_radiovalue; break;
            case TYPE_BUTTON: layout = R.layout.layout_name_buttonvalue; break;
            case TYPE_EDIT_BUTTON: layout = R.layout.layout_name_edittextbuttonvalue; break;
            default: layout = R.layout.layout_name_textvaule; break;
        }
        // Inflated without attaching and then added, so the chosen layout's root becomes this
        // row's child.
        View root = LayoutInflater.from(context).inflate(layout, this, false);
        addView(root);
        viewName = root.findViewById(R.id.view_name);
        if (name != null) viewName.setText(name);
        // Radio rows return early, so viewValue stays null: getValue gives "", the value setters
        // do nothing, and the first choice starts checked.
        if (type == TYPE_RADIO) {
            radioGroup = root.findViewById(R.id.view_value);
            // Children 0 and 1 are cast to RadioButton, so the radio layout's group must start
            // with two of them.
            if (radio1 != null) ((RadioButton) radioGroup.getChildAt(0)).setText(radio1);
            if (radio2 != null) ((RadioButton) radioGroup.getChildAt(1)).setText(radio2);
            setRadioValue1Checked();
            return;
        }
        if (type == TYPE_EDIT_BUTTON) {
            viewValue = root.findViewById(R.id.view_edittext_value);
            viewButton = root.findViewById(R.id.view_button_value);
        } else {
            viewValue = root.findViewById(R.id.view_value);
            if (type == TYPE_BUTTON) viewButton = viewValue;
        }
        // Only an EditText gets the inputType attribute, which is plain text when the attribute is
        // absent.
        if (viewValue instanceof EditText) viewValue.setInputType(inputType);
        if (type == TYPE_SPINNER) {
            viewValue.setOnClickListener(v -> showChoices());
            // A spinner shows its first item and ignores the value attribute; with no items it
            // keeps the layout's text.
            if (items != null && items.length > 0) viewValue.setText(items[0]);
        } else {
            viewValue.setText(value != null ? value : "");
        }
    }

    private void showChoices() {
        // A disabled row or an empty choice list opens no dialog.
        if (!isEnabled() || items == null || items.length == 0) return;
        new AlertDialog.Builder(getContext())
                .setTitle(viewName.getText())
                .setSingleChoiceItems(items, selection, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the choice is applied; the listener gets a
                    // null parent, this row as the view, and the index as both position and id,
                    // e.g. picking the third item gives 2 and 2.
                    setSelection(which);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(null, this, which, which);
                    }
                })
                .create().show();
    }

    /**
     * Spinner type: the choices and who hears a choice the user makes; the first is shown.
     */
    public void setAdapter(CharSequence[] items, AdapterView.OnItemSelectedListener listener) {
        this.items = items;
        this.itemSelectedListener = listener;
        this.selection = 0;
        // The null check covers radio rows; selection returns to 0 even when the new list is null.
        if (viewValue != null) viewValue.setText(items != null && items.length > 0 ? items[0] : "");
    }

    /**
     * Spinner type: shows the item at the position; a position outside the list is ignored and the
     * listener is not called. Edit types: puts the cursor at the position.
     */
    public void setSelection(int position) {
        // An EditText is tested first; its cursor position is clamped into 0..length, e.g. 12 in a
        // 5-character text puts the cursor at 5.
        if (viewValue instanceof EditText) {
            ((EditText) viewValue).setSelection(Math.max(0, Math.min(position, viewValue.length())));
        } else if (items != null && position >= 0 && position < items.length) {
            selection = position;
            viewValue.setText(items[position]);
        }
    }

    public int getSelectedItemPosition() {
        return selection;
    }

    public String getSelectedItem() {
        // Gives null when there are no items, since selection 0 is then out of range.
        return items != null && selection < items.length ? items[selection].toString() : null;
    }

    public void setValue(String value) {
        if (viewValue == null) return;
        viewValue.setText(value);
        // Only text equal to an item moves selection, to the first match; other text is shown
        // while selection keeps its old index.
        if (type == TYPE_SPINNER && items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().equals(value)) {
                    selection = i;
                    break;
                }
            }
        }
    }

    /**
     * The resolved string goes through the same item matching as a typed value.
     */
    public void setValue(@StringRes int resId) {
        setValue(getContext().getString(resId));
    }

    public void setData(int value) {
        setValue(String.valueOf(value));
    }

    public String getValue() {
        return viewValue != null ? viewValue.getText().toString() : "";
    }

    /**
     * The value as an integer, or -1 when it is not one (so a range check rejects it).
     */
    public int getIntValue() {
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42 while "4.2" gives -1.
            return Integer.parseInt(getValue().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The value as a number, or 0 when it is not one.
     */
    public double getDoubleValue() {
        try {
            // Text such as "abc" gives 0, which the caller cannot tell from a typed 0.
            return Double.parseDouble(getValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloatValue() {
        // Narrowed from double, so float precision applies.
        return (float) getDoubleValue();
    }

    /**
     * The EditText of an edit or editButton row, else null.
     */
    public EditText getViewValue() {
        return viewValue instanceof EditText ? (EditText) viewValue : null;
    }

    public void setValueColor(int color) {
        if (viewValue != null) viewValue.setTextColor(color);
    }

    /**
     * Whatever is typed is turned to lower case.
     */
    public void setAutoLowcase() {
        if (viewValue == null) return;
        // setFilters replaces any filters set earlier on the view, such as a length limit.
        viewValue.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String s = source.subSequence(start, end).toString();
            String lower = s.toLowerCase(Locale.ROOT);
            // Returning null keeps the typed text; otherwise the lowered text replaces it, e.g.
            // pasted "ABc" becomes "abc".
            return s.equals(lower) ? null : lower;
        }});
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        if (viewButton != null) viewButton.setOnClickListener(listener);
    }

    public void setRadioValue1Checked() {
        // Checking child 0 lets the RadioGroup uncheck the other choice.
        if (radioGroup != null) ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    public void setRadioValue2Checked() {
        if (radioGroup != null) ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
    }

    /**
     * 0 when the first choice is checked, 1 for the second.
     */
    public int getCheckedValue() {
        // Any other row type also gives 0.
        return radioGroup != null && ((RadioButton) radioGroup.getChildAt(1)).isChecked() ? 1 : 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling the row does not change its children, so the value view, the button and each
        // radio button are switched too; for the button type viewButton is viewValue and is simply
        // set twice.
        super.setEnabled(enabled);
        if (viewValue != null) viewValue.setEnabled(enabled);
        if (viewButton != null) viewButton.setEnabled(enabled);
        if (radioGroup != null) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) radioGroup.getChildAt(i).setEnabled(enabled);
        }
    }
}

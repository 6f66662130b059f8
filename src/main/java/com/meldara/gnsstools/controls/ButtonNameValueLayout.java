/*
 * Compound view that shows a name, a value and an icon over a button, configured from XML
 * attributes. The constructor reads the attributes, inflates the row and fills it in. In
 * single-select mode with at least two options, a tap opens a single-choice dialog over the option
 * array. The dialog, setSelection and setValue keep the shown text and selectionIndex together,
 * and getValue reads the text back from the view. Taps are passed on to the layout's own click
 * listeners through performClick.
 */
package com.meldara.gnsstools.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.gnsstools.R;

import unnamed.OptionIndex;

public class ButtonNameValueLayout extends RelativeLayout {
    /**
     * Any other type value shows the value attribute as fixed text and never opens a dialog.
     */
    public static final int TYPE_SINGLE_SELECT = 0;
    private BootstrapButton btn;
    private String dialogTitle = "title";
    @StyleRes
    private int iconStyle = R.style.AppRightArrow;
    private String name = "name";
    @StyleRes
    private int nameStyle = R.style.AppTextContentName;
    /**
     * Index into valueArr of the shown option; it stays 0 when there are no options.
     */
    private int selectionIndex = 0;
    private TextView tvName;
    private TextView tvValue;
    private int type = TYPE_SINGLE_SELECT;
    private AwesomeTextView atvIcon;
    private String value = "";
    private CharSequence[] valueArr = null;
    @StyleRes
    private int valueStyle = R.style.AppTextContentValue;

    public ButtonNameValueLayout(Context context) {
        this(context, null);
    }

    public ButtonNameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonNameValueLayout);
        // Only attributes actually set in XML are visited, so the field defaults above remain for
        // the rest. The catch recycles the TypedArray before rethrowing, so it is released on
        // failure too.
        int n = attributes.getIndexCount();
        for (int i = 0; i < n; i++) {
            try {
                int attr = attributes.getIndex(i);
                if (attr == R.styleable.ButtonNameValueLayout_name) {
                    this.name = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonNameValueLayout_nameStyle) {
                    this.nameStyle = attributes.getResourceId(attr, this.nameStyle);
                } else if (attr == R.styleable.ButtonNameValueLayout_value) {
                    this.value = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonNameValueLayout_valueArray) {
                    this.valueArr = attributes.getTextArray(attr);
                } else if (attr == R.styleable.ButtonNameValueLayout_valueStyle) {
                    this.valueStyle = attributes.getResourceId(attr, this.valueStyle);
                } else if (attr == R.styleable.ButtonNameValueLayout_iconStyle) {
                    this.iconStyle = attributes.getResourceId(attr, this.iconStyle);
                } else if (attr == R.styleable.ButtonNameValueLayout_dialogTitle) {
                    this.dialogTitle = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonNameValueLayout_type) {
                    this.type = attributes.getInt(attr, this.type);
                }
            } catch (Throwable th) {
                attributes.recycle();
                throw th;
            }
        }
        attributes.recycle();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_button_name_value, null);
        addView(root);
        this.tvName = (TextView) root.findViewById(R.id.tv_name);
        this.tvValue = (TextView) root.findViewById(R.id.tv_value);
        this.atvIcon = (AwesomeTextView) root.findViewById(R.id.atv_icon);
        this.btn = (BootstrapButton) root.findViewById(R.id.btn);
        this.tvName.setText(this.name);
        this.tvName.setTextAppearance(context, this.nameStyle);
        // Single-select mode shows the first option and ignores the value attribute; with no
        // options, the value view is left untouched.
        if (this.type == TYPE_SINGLE_SELECT) {
            if (this.valueArr != null && this.valueArr.length > 0) {
                this.tvValue.setText(this.valueArr[0]);
                this.selectionIndex = 0;
            }
        } else {
            this.tvValue.setText(this.value);
        }
        this.tvValue.setTextAppearance(context, this.valueStyle);
        // The option array, possibly null, replaces any tag already set on this view.
        setTag(this.valueArr);
        this.atvIcon.setTextAppearance(context, this.iconStyle);
        this.btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ButtonNameValueLayout.this.isEnabled()) {
                    // A single option leaves nothing to choose, so the dialog needs at least two.
                    if (ButtonNameValueLayout.this.type == TYPE_SINGLE_SELECT && ButtonNameValueLayout.this.valueArr != null && ButtonNameValueLayout.this.valueArr.length > 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(ButtonNameValueLayout.this.dialogTitle);
                        builder.setSingleChoiceItems(ButtonNameValueLayout.this.valueArr, ButtonNameValueLayout.this.selectionIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ButtonNameValueLayout.this.tvValue.setText(ButtonNameValueLayout.this.valueArr[which]);
                                ButtonNameValueLayout.this.selectionIndex = which;
                                dialog.dismiss();
                                // After a choice, the layout's click listeners run again so they
                                // can read the new value.
                                ButtonNameValueLayout.this.performClick();
                            }
                        });
                        builder.create().show();
                    }
                    // Runs on every enabled tap, before any dialog choice, so listeners also fire
                    // when the dialog merely opens.
                    ButtonNameValueLayout.this.performClick();
                }
            }
        });
    }

    public int getSelection() {
        return this.selectionIndex;
    }

    /**
     * Reads the displayed text, so in single-select mode it is the chosen option, not the value
     * attribute.
     */
    public String getValue() {
        return this.tvValue.getText().toString();
    }

    public void setSelection(int position) {
        // Out-of-range positions are ignored: with three options, setSelection(3) changes nothing.
        if (this.valueArr != null && this.valueArr.length > position) {
            this.selectionIndex = position;
            this.tvValue.setText(this.valueArr[position]);
        }
    }

    public void setValue(String value) {
        // The text is shown even when it matches no option; selectionIndex is taken from
        // OptionIndex.indexOf over the options.
        this.tvValue.setText(value);
        if (this.valueArr != null) {
            this.selectionIndex = OptionIndex.indexOf(this.valueArr, value, 0);
        }
    }
}

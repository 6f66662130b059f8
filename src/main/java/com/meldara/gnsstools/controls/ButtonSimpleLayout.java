/*
 * LinearLayout that builds its children in code: an optional FontAwesome icon view followed by a
 * text view, both given the same text appearance when one is set. The constructor reads the XML
 * attributes, creates the icon view only when an icon index was supplied, then always adds the
 * text view. setIcon and setText later change these existing views.
 */
package com.meldara.gnsstools.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.font.FontAwesome;
import com.meldara.gnsstools.R;

public class ButtonSimpleLayout extends LinearLayout {
    private CharSequence iconCode = null;
    private AwesomeTextView iconTextView = null;
    @NonNull
    private String text = "";
    private TextView textView = null;
    /**
     * -1 means no style attribute was given, and both views then keep their default appearance.
     */
    @StyleRes
    private int textStyle = -1;
    /**
     * Right padding, in pixels, between the icon and the text.
     */
    private int textSpace = 10;

    public ButtonSimpleLayout(Context context) {
        this(context, null);
    }

    public ButtonSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonSimpleLayout);
        // Only attributes set in XML are visited; the catch recycles the TypedArray before
        // rethrowing.
        int n = attributes.getIndexCount();
        for (int i = 0; i < n; i++) {
            try {
                int attr = attributes.getIndex(i);
                if (attr == R.styleable.ButtonSimpleLayout_simpleText) {
                    this.text = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSimpleLayout_simpleTextStyle) {
                    this.textStyle = attributes.getResourceId(attr, this.textStyle);
                } else if (attr == R.styleable.ButtonSimpleLayout_simpleIcon) {
                    // The attribute is an integer index into FontAwesome's icon table. If it is
                    // missing or -1, the icon is left out.
                    int iconIndex = attributes.getInt(attr, -1);
                    if (iconIndex > -1) {
                        this.iconCode = new FontAwesome().iconCodeForAttrIndex(iconIndex);
                    }
                }
            } catch (Throwable th) {
                attributes.recycle();
                throw th;
            }
        }
        attributes.recycle();
        // The icon view is added first, so it comes before the text in the layout's child order.
        if (this.iconCode != null) {
            this.iconTextView = new AwesomeTextView(context);
            this.iconTextView.setFontAwesomeIcon(this.iconCode);
            if (this.textStyle > -1) {
                this.iconTextView.setTextAppearance(context, this.textStyle);
            }
            this.iconTextView.setPadding(0, 0, this.textSpace, 0);
            addView(this.iconTextView);
        }
        this.textView = new TextView(context);
        this.textView.setText(this.text);
        if (this.textStyle > -1) {
            this.textView.setTextAppearance(context, this.textStyle);
        }
        addView(this.textView);
    }

    /**
     * iconTextView exists only when simpleIcon was set in XML, so this method needs that
     * attribute.
     */
    public void setIcon(CharSequence icon) {
        this.iconTextView.setFontAwesomeIcon(icon);
        if (this.textStyle > -1) {
            this.iconTextView.setTextAppearance(getContext(), this.textStyle);
        }
    }

    public void setText(@NonNull String t) {
        this.textView.setText(t);
    }

    /**
     * Resolves the string resource through the TextView.
     */
    public void setText(@StringRes int resId) {
        this.textView.setText(resId);
    }
}

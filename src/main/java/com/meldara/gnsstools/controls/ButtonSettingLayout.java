/*
 * Settings row with a title and optional description, a left icon, right text and a right icon
 * over an inner button, built from XML attributes. The constructor reads the attributes, inflates
 * the row and finds the child views, then applies the text, icons and enabled state. setEnabled
 * and setChecked both write to those views, so they only work after the lookups. In checkbox mode,
 * a click on the inner button flips isChecked. setChecked swaps the right text, icon and color
 * between the on and off sets and notifies the listener when the state actually changes.
 */
package com.meldara.gnsstools.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.meldara.gnsstools.R;

public class ButtonSettingLayout extends RelativeLayout {
    /**
     * Values of the buttonType attribute: 0 is a plain button and 1 is a toggle with on and off
     * states.
     */
    private static final int BUTTON_TYPE_BUTTON = 0;
    private static final int BUTTON_TYPE_CHECKBOX = 1;
    private BootstrapButton btn = null;
    private int buttonType = BUTTON_TYPE_BUTTON;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = null;
    private String description = "";
    /**
     * The last state applied by setChecked, which compares against it to decide whether the
     * listener must be told.
     */
    private boolean isChecked = false;
    private boolean isEnabled = true;
    private CharSequence leftIcon = "fa_hand_o_right";
    /**
     * This field, rightTextColor and rightIconColor are overwritten in the constructor with the
     * colors the inflated views already have. setEnabled restores the first two after greying
     * them.
     */
    @ColorInt
    private int leftIconColor = Color.BLACK;
    /**
     * Shown at construction; in checkbox mode, setChecked replaces it with rightTextOn or
     * rightTextOff.
     */
    private String rightText = "";
    private String rightTextOff = "Off";
    private String rightTextOn = "On";
    @ColorInt
    private int rightTextColor = Color.BLACK;
    private CharSequence rightIcon = "fa_info_circle";
    @ColorInt
    private int rightIconColor = Color.BLACK;
    private CharSequence rightIconOff = "fa_star_o";
    @ColorInt
    private int rightIconColorOff = Color.MAGENTA;
    private CharSequence rightIconOn = "fa_star";
    @ColorInt
    private int rightIconColorOn = Color.LTGRAY;
    @NonNull
    private String title = "";
    private TextView tvDescription = null;
    private AwesomeTextView tvLeftIcon = null;
    private TextView tvRight = null;
    private AwesomeTextView tvRightIcon = null;
    private TextView tvTitle = null;
    private TextView tvTitleWithoutDescription = null;

    public ButtonSettingLayout(Context context) {
        this(context, null);
    }

    @SuppressLint({"WrongConstant"})
    public ButtonSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ButtonSettingLayout);
        int n = attributes.getIndexCount();
        // Only attributes present in XML are visited, so defaults remain for the rest. The catch
        // recycles the TypedArray before rethrowing.
        for (int i = 0; i < n; i++) {
            try {
                int attr = attributes.getIndex(i);
                if (attr == R.styleable.ButtonSettingLayout_titleValue) {
                    this.title = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_description) {
                    this.description = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightTextValue) {
                    this.rightText = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_leftIcon) {
                    this.leftIcon = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightIcon) {
                    this.rightIcon = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_enabled) {
                    this.isEnabled = attributes.getBoolean(attr, this.isEnabled);
                } else if (attr == R.styleable.ButtonSettingLayout_buttonType) {
                    this.buttonType = attributes.getInt(attr, this.buttonType);
                } else if (attr == R.styleable.ButtonSettingLayout_rightTextValueOn) {
                    this.rightTextOn = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightTextValueOff) {
                    this.rightTextOff = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightIconOn) {
                    this.rightIconOn = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightIconOff) {
                    this.rightIconOff = attributes.getString(attr);
                } else if (attr == R.styleable.ButtonSettingLayout_rightIconColorOn) {
                    this.rightIconColorOn = attributes.getColor(attr, this.rightIconColorOn);
                } else if (attr == R.styleable.ButtonSettingLayout_rightIconColorOff) {
                    this.rightIconColorOff = attributes.getColor(attr, this.rightIconColorOff);
                } else if (attr == R.styleable.ButtonSettingLayout_checkedState) {
                    this.isChecked = attributes.getBoolean(attr, this.isChecked);
                }
            } catch (Throwable th) {
                attributes.recycle();
                throw th;
            }
        }
        attributes.recycle();
        // Inflated without a parent, then added as a child of this layout.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_button_setting, null);
        addView(root);
        this.btn = (BootstrapButton) root.findViewById(R.id.btn);
        this.tvTitle = (TextView) root.findViewById(R.id.tv_title);
        this.tvDescription = (TextView) root.findViewById(R.id.tv_description);
        this.tvTitleWithoutDescription = (TextView) root.findViewById(R.id.tv_title_without_description);
        this.tvRight = (TextView) root.findViewById(R.id.tv_right);
        this.tvLeftIcon = (AwesomeTextView) root.findViewById(R.id.tv_left_icon);
        this.tvRightIcon = (AwesomeTextView) root.findViewById(R.id.tv_right_icon);
        setTitleAndDescription(this.title, this.description);
        this.tvRight.setText(this.rightText);
        // Saved before any greying so that setEnabled(true) can put the original colors back.
        this.leftIconColor = this.tvLeftIcon.getCurrentTextColor();
        this.rightTextColor = this.tvRight.getCurrentTextColor();
        this.rightIconColor = this.tvRightIcon.getCurrentTextColor();
        // Icons are set only when the string is non-null; the default names apply when the
        // attributes are absent.
        if (this.leftIcon != null) {
            this.tvLeftIcon.setFontAwesomeIcon(this.leftIcon);
            this.tvLeftIcon.setTextColor(this.leftIconColor);
        }
        if (this.rightIcon != null) {
            this.tvRightIcon.setFontAwesomeIcon(this.rightIcon);
            this.tvRightIcon.setTextColor(this.rightIconColor);
        }
        // Runs after all the view lookups because setEnabled writes to btn, tvLeftIcon and
        // tvRight.
        setEnabled(this.isEnabled);
        // In checkbox mode, the initial state is shown without notifying anyone, since no listener
        // exists yet and the state is unchanged.
        if (this.buttonType == BUTTON_TYPE_CHECKBOX) {
            setChecked(this.isChecked);
            // This goes through the overridden setOnClickListener, so the toggle sits on the inner
            // button, and a later setOnClickListener call replaces it.
            setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ButtonSettingLayout.this.setChecked(!ButtonSettingLayout.this.isChecked);
                }
            });
        }
    }

    public String getRightText() {
        // Reads the displayed text, which in checkbox mode is the current On or Off text.
        return this.tvRight.getText().toString();
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    /**
     * The views are updated on every call, even when the state is unchanged. The listener is
     * called only when the state differs, with null as the button since there is no
     * CompoundButton. isChecked is stored after that call, so a listener calling isChecked() still
     * sees the old state: on a change from false to true, it reads false.
     */
    @SuppressLint({"WrongConstant"})
    public void setChecked(boolean checked) {
        if (checked) {
            this.tvRight.setText(this.rightTextOn);
            this.tvRightIcon.setFontAwesomeIcon(this.rightIconOn);
            this.tvRightIcon.setTextColor(this.rightIconColorOn);
        } else {
            this.tvRight.setText(this.rightTextOff);
            this.tvRightIcon.setFontAwesomeIcon(this.rightIconOff);
            this.tvRightIcon.setTextColor(this.rightIconColorOff);
        }
        if (this.checkedChangeListener != null && this.isChecked != checked) {
            this.checkedChangeListener.onCheckedChanged(null, checked);
        }
        this.isChecked = checked;
    }

    /**
     * Greys only the left icon and the right text to light gray; the titles and right icon keep
     * their colors. Enabling restores the colors saved in the constructor.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.isEnabled = enabled;
        this.btn.setEnabled(this.isEnabled);
        this.tvLeftIcon.setTextColor(this.isEnabled ? this.leftIconColor : Color.LTGRAY);
        this.tvRight.setTextColor(this.isEnabled ? this.rightTextColor : Color.LTGRAY);
    }

    /**
     * Only the right icon changes, and the next setChecked overwrites it with the on or off color.
     */
    public void setIconColor(@ColorInt int color) {
        this.tvRightIcon.setTextColor(color);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Overridden so that listeners are attached to the inner button rather than to this layout.
     */
    public void setOnClickListener(View.OnClickListener l) {
        this.btn.setOnClickListener(l);
    }

    /**
     * The next setChecked replaces this text with the on or off text.
     */
    public void setRightText(@NonNull String text) {
        this.tvRight.setText(text);
    }

    /**
     * With an empty description, the two-line views become INVISIBLE (still taking space) and the
     * single title view is shown. Otherwise the two-line views are shown and the single title
     * view becomes INVISIBLE.
     */
    public void setTitleAndDescription(String rawTitle, String newDescription) {
        // Neither branch clears the text of the views it hides; only visibility decides which text
        // is seen.
        if (newDescription.isEmpty()) {
            this.tvTitle.setVisibility(View.INVISIBLE);
            this.tvDescription.setVisibility(View.INVISIBLE);
            this.tvTitleWithoutDescription.setText(rawTitle);
            this.tvTitleWithoutDescription.setVisibility(View.VISIBLE);
            return;
        }
        this.tvTitle.setText(rawTitle);
        this.tvDescription.setText(newDescription);
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvDescription.setVisibility(View.VISIBLE);
        this.tvTitleWithoutDescription.setVisibility(View.INVISIBLE);
    }
}

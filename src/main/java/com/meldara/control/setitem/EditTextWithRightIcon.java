/*
 * A composite input field. The constructor inflates a layout holding a text field and an icon and
 * reads plain, unprefixed XML attributes for the initial text, the icon, the input kind and
 * whether the icon stays visible. It then attaches two inner listeners. On gaining focus the icon
 * is shown and the frame background switches; on losing focus the background switches back and the
 * icon hides unless it is pinned. Clicking the icon clears the field by default. The other methods
 * forward to the field or the icon and do nothing when it is null.
 */
package com.meldara.control.setitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldara.gnsstools.R;

import java.lang.reflect.Method;

import unnamed.FileLogger;

/**
 * 设置界面上的设置项类
 */
public class EditTextWithRightIcon extends FrameLayout {
    /**
     * 指示当前是否禁止弹出软键盘
     */
    public static boolean softInputDisabled = false;

    /**
     * Its background alternates between the focused and unfocused drawables through the focus
     * listener.
     */
    public View rootLayout;
    public EditText editText;
    public ImageView rightIcon;

    public static EditText getEditText(EditTextWithRightIcon view) {
        return view.editText;
    }

    public static ImageView getRightIcon(EditTextWithRightIcon view) {
        return view.rightIcon;
    }

    public static View getRootLayout(EditTextWithRightIcon view) {
        return view.rootLayout;
    }

    public class FocusChangeListener implements View.OnFocusChangeListener {
        /**
         * When true the icon is not hidden on focus loss; focus gain shows it in either case.
         */
        public boolean alwaysVisible;

        public FocusChangeListener(boolean alwaysVisible) {
            this.alwaysVisible = alwaysVisible;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The background is reset on every focus loss, even when the icon stays visible.
            if (hasFocus) {
                getRightIcon(EditTextWithRightIcon.this).setVisibility(View.VISIBLE);
                getRootLayout(EditTextWithRightIcon.this).setBackgroundResource(R.drawable.bg_input_f);
            } else {
                // 如果已经不获得焦点的话，关闭掉右边按钮
                if (!alwaysVisible) {
                    getRightIcon(EditTextWithRightIcon.this).setVisibility(View.GONE);
                }
                getRootLayout(EditTextWithRightIcon.this).setBackgroundResource(R.drawable.bg_input_d);
            }
        }
    }

    /**
     * 清除EditText里头的文字
     */
    public class ClearTextClickListener implements OnClickListener {
        public ClearTextClickListener() {}

        @Override
        public void onClick(View view) {
            if (getEditText(EditTextWithRightIcon.this) != null) {
                // The cast selects the CharSequence overload; TextView treats null text as empty,
                // so this clears the field.
                getEditText(EditTextWithRightIcon.this).setText((String) null);
            }
        }
    }

    public EditTextWithRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this frame makes the inflated views its children, so the findViewById
        // lookups below can reach them.
        inflater.inflate(R.layout.edittext_with_right_icon, this, true);

        rootLayout = findViewById(R.id.layout);
        editText = findViewById(R.id.edit_setitem_edit);
        rightIcon = findViewById(R.id.image_setitem_edit);

        // Attributes are read with a null namespace, so they must be written without a prefix. A
        // missing text or image falls back to -1, which the checks below skip.
        int textRes = attrs.getAttributeResourceValue(null, "text", -1);
        int imageRes = attrs.getAttributeResourceValue(null, "image", -1);
        boolean imageAlwaysVisible = attrs.getAttributeBooleanValue(null, "imageAlwaysVisible", false);
        int inputType = attrs.getAttributeIntValue(null, "inputType", 0);

        // Codes: 0 plain text, 1 signed integer, 2 decimal number, 3 URI text. Any other value
        // keeps the layout's own input type.
        switch (inputType) {
            case 3: {
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
            } break;
            case 2: {
                editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            } break;
            case 1: {
                editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED);
            } break;
            case 0: {
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            } break;
            default:break;
        }

        if (textRes > 0) {
            editText.setText(textRes);
        }
        if (imageRes > 0) {
            rightIcon.setImageResource(imageRes);
        }

        // A pinned icon is visible from the start; otherwise it stays hidden until the field gets
        // focus.
        if (imageAlwaysVisible) {
            showRightIcon();
        } else {
            rightIcon.setVisibility(View.GONE);
        }

        // Calling this class's setOnFocusChangeListener later replaces this listener, which ends
        // the icon and background switching.
        editText.setOnFocusChangeListener(new FocusChangeListener(imageAlwaysVisible));
        // setOnClickImageListener replaces this clear action.
        rightIcon.setOnClickListener(new ClearTextClickListener());
        // The static flag is read only here, so changing it affects only views built afterwards.
        setSoftInputDisabled(softInputDisabled);
    }

    /**
     * Each reflective call has its own try block, so one failing method name does not skip the
     * other; failures are only logged. Passing false does nothing, so this never turns the
     * keyboard back on.
     */
    private void setSoftInputDisabled(boolean disabled) {
        if (disabled) {
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus",
                        new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{false});
            } catch (Exception e) {
                FileLogger.logErrorWithMessage(e, "SetEditItemView -> setSoftInputDisabled");
            }

            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus",
                        new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{false});
            } catch (Exception e) {
                FileLogger.logErrorWithMessage(e, "SetEditItemView -> setSoftInputDisabled");
            }
        }
    }

    public void showRightIcon() {
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public Drawable getEditBackground() {
        if (editText != null) {
            return editText.getBackground();
        }
        return null;
    }

    public boolean getEditFoucusable() {
        if (editText != null) {
            return editText.isFocusable();
        }
        return false;
    }

    public int getImageVisibility() {
        if (rightIcon != null) {
            return rightIcon.getVisibility();
        }
        // -1 means there is no icon; it is not a View visibility constant.
        return -1;
    }

    public String getText() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void setEditBackgroundColor(int color) {
        if (editText != null) {
            editText.setBackgroundColor(color);
        }
    }

    public void setEditBackgroundDrawable(Drawable d) {
        if (editText != null) {
            editText.setBackgroundDrawable(d);
        }
    }

    public void setEditBackgroundResource(int res) {
        if (editText != null) {
            editText.setBackgroundResource(res);
        }
    }

    /**
     * Making the field unfocusable hides the icon even when it is pinned. Making it focusable
     * requests focus, which fires the focus listener and shows the icon. The icon is not
     * null-checked here.
     */
    public void setEditFocusable(boolean focusable) {
        if (editText != null) {
            editText.setFocusable(focusable);
            editText.setFocusableInTouchMode(focusable);

            if (!focusable) {
                if (rightIcon.getVisibility() == View.VISIBLE) {
                    rightIcon.setVisibility(View.GONE);
                }
            } else {
                editText.requestFocus();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super is not called, so only the two children change state; the frame's own enabled flag
        // is left as it was.
        editText.setEnabled(enabled);
        rightIcon.setEnabled(enabled);
    }

    public void setImageVisibility(int visibility) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibility);
        }
    }

    public void setInputType(int inputType) {
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public void setOnClickImageListener(OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // This replaces the internal focus listener on the field.
        if (editText != null) {
            editText.setOnFocusChangeListener(listener);
        }
    }

    public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setText(int res) {
        if (editText != null) {
            editText.setText(res);
        }
    }
}

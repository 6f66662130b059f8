/*
 * Wraps one EditText so that each edit is rewritten by a pluggable InputMode that keeps the text
 * in a fixed shape (bounded numbers, dates, times, degree-minute-second angles, coordinates,
 * capped text) and publishes the parsed result. The constructor's TextWatcher hands each non-empty
 * edit to the current mode and keeps the string it returns; afterTextChanged then writes that
 * string back through setInnerText. setInnerText and setDefaultText raise isDefault so that the
 * change event caused by their own setText only places the caret. Every mode writes into the
 * helper's single Value object and reports to the listeners the helper hands down. setInput picks
 * the mode, sets the keyboard type and loads the mode's initial text; the range and length setters
 * then cast that mode according to the type.
 */
package com.meldara.coord.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextHelper {
    private boolean isDefault = false;//是否通过setDefaultText修改的值
    /**
     * Becomes true the first time setInnerText writes mode output back; nothing in this class sets
     * it to false again, and setDefaultText on its own does not set it.
     */
    private boolean isModify = false;
    /**
     * The one result object for this helper. Every InputMode takes it as resultValue in its
     * constructor, so switching modes keeps fields written earlier, and listeners always receive
     * this same instance.
     */
    Value value = new Value();
    /**
     * Starts as text with no mode. setInput(text) on a new helper therefore returns at once, and a
     * TextMode is created lazily by the watcher, getMaxLen or setMaxLen.
     */
    private InputType type = InputType.text;
    /**
     * Null until setInput or the lazy TextMode creation; the casts in the getters and setters
     * below depend on it matching type.
     */
    private InputMode inputMode;
    private EditText editText;
    private OnValueChangedListener valueChangedListener;
    private OnInputErrorListener inputErrorListener;
    /**
     * Called with Android's raw change arguments before the mode runs, and only for non-empty
     * edits that are not marked by isDefault.
     */
    private OnTextChangelistener textChangelistener;

    /**
     * Read by DoubleNumberMode.onTextChanged; setMinValue and DoubleNumberMode.setMin write it.
     */
    public static boolean isReplaceMinus() {
        return isReplaceMinus;
    }


    /**
     * These flags are static and shared by every helper. setMinValue switches minus stripping for
     * all fields at once; a double field strips only while its own minimum is not negative. isSkip
     * and isSkipDelete carry a caret hint from a mode's onTextChanged to the next setInnerText.
     */
    private static boolean isReplaceMinus;
    /**
     * Set by LongitudeMode and LatitudeMode when a digit is typed onto a separator; setInnerText
     * then moves the caret one place right and clears it.
     */
    private static boolean isSkip;
    /**
     * Set by those two modes when a separator is deleted; setInnerText then moves the caret one
     * place left and clears it.
     */
    private static boolean isSkipDelete;
    /**
     * When true, DoubleNumberMode keeps minus signs whatever its minimum. Like the flags above, it
     * is shared by every helper.
     */
    private static boolean isShowMinusDouble;

    public static boolean isShowMinusDouble() {
        return isShowMinusDouble;
    }

    public static void setIsShowMinusDouble(boolean isShowMinusDouble) {
        EditTextHelper.isShowMinusDouble = isShowMinusDouble;
    }

    /**
     * Overrides, for all helpers at once, the value stored by the last setMinValue or
     * DoubleNumberMode.setMin.
     */
    public static void setReplaceMinus(boolean isReplaceMinus) {
        EditTextHelper.isReplaceMinus = isReplaceMinus;
    }

    /**
     * 基于EditText实现特定的功能，如规定输入框的数据类型
     */
    public EditTextHelper(EditText text) {
        this.editText = text;
        text.addTextChangedListener(new TextWatcher() {
            // Holds the mode's rewritten text between onTextChanged and afterTextChanged of one
            // change event; null means there is nothing to write back.
            String result;// req change the content
            int pos;// req change  the pos

            // Runs for every change, whether it comes from the user or from setText. The text
            // reaching here already contains the edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // The whole current text is passed on, not just the changed span; the modes use
                // start, before and count to find the edit inside it.
                String key = s.toString();
                // Covers the default text type, which has no mode until first use; the current
                // listeners are attached at creation.
                if (inputMode == null) {
                    inputMode = new TextMode(EditTextHelper.this);
                    inputMode.setOnValueChangedListener(valueChangedListener);
                    inputMode.setOnInputErrorListener(inputErrorListener);
                }
                if (isDefault) {//通过setDefaultText更改文本框的值，不能调用onTextChanged
                    // getLocation gives the mode's stored caret, or the text end for modes that
                    // keep none. The length check keeps setSelection from being asked for a
                    // position past the end, which would throw.
                    if (editText.getText().length() >= inputMode.getLocation(key)) {
                        editText.setSelection(inputMode.getLocation(key));
                    }
                    pos = 0;
                    return;
                }
                // Clearing the field skips the mode entirely. When a value listener is set, the
                // Value is zeroed and the listener told; result stays null, so afterTextChanged
                // writes nothing back.
                if (key.equals("")) {
                    if (valueChangedListener != null) {
                        value.reSet();
                        valueChangedListener.OnValueChanged(value, editText);
                    }
                    return;
                }

                if (textChangelistener != null) {
                    textChangelistener.onTextChanged(s, start, before, count);
                }
                // The mode returns the text the field should hold. It may equal key, and it is
                // written back even then.
                result = inputMode.onTextChanged(key, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only mode output from a non-default edit is written back. result is copied and
                // cleared before setInnerText because its setText fires this watcher again, and
                // the nested afterTextChanged must find result null so it takes the else branch.
                if (result != null && !isDefault) {
                    String re = new String(result);
                    result = null;
                    setInnerText(re);
                    result = null;

                } else {
                    // Clears the flag raised by setDefaultText or setInnerText once the change
                    // event it guarded has finished, so the next user edit goes to the mode again.
                    isDefault = false;
                }
            }
        });

    }

    /**
     * 通过setDefaultText或者onTextChanged方法后，都会到达这个方法
     * 在这里通过改变EditText的文本实现效果
     */
    private void setInnerText(String result) {
        // Null mode output is written as an empty field.
        if (result == null) {
            result = "";
        }
        // Raising isDefault before setText makes the nested onTextChanged only place the caret at
        // the mode's getLocation; the nested afterTextChanged then clears the flag again.
        isModify = true;
        isDefault = true;
        // The caret is read before setText resets it, and restored only while it still lies inside
        // the new text; otherwise the caret set from getLocation in the nested callback stays.
        // Typing 4 on the colon at 2 of "12:30:00.00000N" leaves the caret at 3, and with isSkip
        // set it moves to 4, just after the new minute digit in "12:40:00.00000N".
        int pos = editText.getSelectionStart();
        editText.setText(result);
        if (pos < editText.getText().length()) {
            // Each caret flag is cleared as it is used, so it affects only this one write-back.
            if (isSkip) {
                editText.setSelection(pos + 1);
                isSkip = false;
            } else if (isSkipDelete) {
                editText.setSelection(pos - 1);
                isSkipDelete = false;
            } else {
                editText.setSelection(pos);
            }

        }

    }

    public double getAngle() {
        // Returns 0 unless the type is angle, even when value.angle still holds a number from an
        // earlier mode.
        if (value != null && type == InputType.angle) {
            return value.angle;
        } else return 0;
    }

    public String getDateTime() {
        // Returns an empty string for every type other than dateTime, date and time.
        if (value != null && (type == InputType.dateTime || type == InputType.date || type == InputType.time)) {
            return value.dateTimeValue;
        } else return "";
    }

    public double getDoubleValue() {
        // The numeric getters read the shared Value without a type check, so after a change of
        // type they can return what an earlier mode stored.
        return value.doubleValue;
    }

    public EditText getEditText() {
        return editText;
    }

    public float getFloatValue() {
        return value.floatValue;
    }

    /**
     * 获取当前输入类型
     *
     * @return 输入类型
     */
    public InputType getInputType() {
        return type;
    }

    public int getIntValue() {
        return value.intValue;
    }

    public int getMaxLen() {
        // The default text type has no mode until first use, so one is created here with the
        // current listeners; otherwise the cast below would meet null.
        if (type == InputType.text && inputMode == null) {
            inputMode = new TextMode(this);
            inputMode.setOnValueChangedListener(valueChangedListener);
            inputMode.setOnInputErrorListener(inputErrorListener);
        }
        // PhoneNumberMode and PasswordMode extend TextMode, so the cast holds for all three types.
        // -1 means no cap, and every other type returns -1 as well.
        switch (type) {
            case text:
            case phoneNumber:
            case password:
                return ((TextMode) inputMode).maxLen;
            default:
                return -1;
        }
    }

    /**
     * 获取当前输入类型的最大值
     *
     * @return 最大值
     */
    public double getMaxValue() {
        // Each numeric type is cast to the mode class setInput creates for it; every other type
        // returns -1.
        switch (type) {
            case positiveInteger:
                return ((IntNumberMode) inputMode).max;
            case negativeInteger:
                return ((IntNumberMode) inputMode).max;
            case intNumber:
                return ((IntNumberMode) inputMode).max;
            case floatNumber:
                return ((FloatNumberMode) inputMode).max;
            case doubleNumber:
                return ((DoubleNumberMode) inputMode).max;
            default:
                return -1;
        }
    }

    /**
     * 获取当前输入类型的最小值
     *
     * @return 最小值
     */
    public double getMinValue() {
        switch (type) {
            case positiveInteger:
                return ((IntNumberMode) inputMode).min;
            case negativeInteger:
                return ((IntNumberMode) inputMode).min;
            case intNumber:
                return ((IntNumberMode) inputMode).min;
            case floatNumber:
                return ((FloatNumberMode) inputMode).min;
            case doubleNumber:
                return ((DoubleNumberMode) inputMode).min;
            default:
                return -1;
        }
    }

    /**
     * 获取输入错误监听器
     *
     * @return OnInputErrorListener() 对象
     */
    public OnInputErrorListener getOnInputErrorListener() {
        return inputErrorListener;
    }

    /**
     * 获取文本变化监听器
     *
     * @return OnTextChangelistener对象
     */
    public OnTextChangelistener getOnTextChangelistener() {
        return textChangelistener;
    }

    /**
     * 获取值变化监听器
     *
     * @return OnValueChangedListener对象
     */
    public OnValueChangedListener getOnValueChangedListener() {
        return valueChangedListener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public double getlatitude() {
        // Unlike getlongitude there is no type check here: latitude and latEx both store into
        // latitudeValue, and under any other type the getter returns whatever is left there,
        // initially 0.
        if (value != null) {
            return value.latitudeValue;
        } else return 0;
    }

    public double getlongitude() {
        // Returns 0 unless the type is longitude.
        if (value != null && type == InputType.longitude) {
            return value.longitudeValue;
        } else return 0;
    }

    /**
     * 判断文本框文本是否改变
     *
     * @return boolean
     */
    public boolean isModify() {
        return isModify;
    }

    /**
     * 设置EditText的默认文本
     */
    public void setDefaultText(String t) {
        // Null is shown as empty text.
        if (t == null) {
            t = "";
        }
        // Raised before setText so that the watcher only places the caret and does not run the
        // mode again on the already normalised text; afterTextChanged clears it.
        isDefault = true;
        // The mode normalises the text first, and several modes also update the Value or call the
        // listener here. With no mode the raw text is shown, and the watcher then creates the
        // TextMode.
        if (inputMode != null) {
            t = inputMode.setDefaultValue(t);
        }

        editText.setText(t);
    }

    /**
     * 设置可不可用
     */
    public void setEnabled(boolean enable)
    {
        // All three flags move together, so a disabled field can neither be edited nor gain focus
        // by touch or keys.
        editText.setFocusable(enable);
        editText.setEnabled(enable);
        editText.setFocusableInTouchMode(enable);
    }

    /**
     * 为EditText设置输入方式
     *
     * @param t 输入方式
     */
    public void setInput(InputType t) {
        // Reselecting the current type keeps the existing mode and its limits. Because type starts
        // as text, setInput(text) on a new helper does nothing.
        if (type == t) return;
        // type is assigned before the mode is built because IntNumberMode.getAndroidInputType
        // reads it to give negativeInteger the signed keyboard.
        type = t;
        switch (t) {
            case doubleNumber:
                inputMode = new DoubleNumberMode(this);
                break;
            case field:
                inputMode = new FieldMode(this);
                break;
            case floatNumber:
                inputMode = new FloatNumberMode(this);
                break;
            case intNumber:
                inputMode = new IntNumberMode(this);
                break;
            case latitude:
                inputMode = new LatitudeMode(this);
                break;
            case latEx:
                inputMode = new LatExMode(this);
                break;
            case angle://角度
                inputMode = new AngleMode(this);
                break;
            case negativeInteger:
                // negativeInteger is an IntNumberMode capped at -1 with no lower bound, which
                // setMax puts in the both-negative range class.
                IntNumberMode integerMode = new IntNumberMode(this);
                inputMode = integerMode;
                integerMode.setMax(-1);
                break;
            case doublewithunit:
                // doublewithunit builds no mode: the previous mode stays under the new type and is
                // re-wired below, and on a new helper inputMode stays null so the block below is
                // skipped.
                break;
            case dateTime://日期时间
                inputMode = new DateTimeMode(this);
                break;
            case date://日期
                inputMode = new DateMode(this);
                break;
            case time://时间
                inputMode = new TimeMode(this);
                break;
            case longitude:
                inputMode = new LongitudeMode(this);
                break;
            case password:
                inputMode=new PasswordMode(this);
                break;
            case phoneNumber:
                inputMode=new PhoneNumberMode(this);
                break;
            case positiveInteger:
                // positiveInteger starts at minimum 1 with maximum Integer.MAX_VALUE, the
                // both-positive range class.
                IntNumberMode pmode = new IntNumberMode(this);
                inputMode = pmode;
                pmode.setMin(1);
                break;
            case text:
                inputMode = new TextMode(this);
                break;

            default:
                break;

        }
        // Listeners are attached before setDefaultText so that notifications from the initial
        // value reach them. The initial text replaces whatever the field held; switching to date
        // shows "2014-01-02".
        if (inputMode != null) {
            inputMode.setOnValueChangedListener(valueChangedListener);
            inputMode.setOnInputErrorListener(inputErrorListener);
            editText.setInputType(inputMode.getAndroidInputType());
            setDefaultText(inputMode.getInit());
        }

    }

    /**
     * 设置当前输入类型的最大长度
     *
     * @param max 最大长度
     */
    public void setMaxLen(int max) {
        // Same lazy creation as in getMaxLen, so a length cap set before any edit is kept.
        if (type == InputType.text && inputMode == null) {
            inputMode = new TextMode(this);
            inputMode.setOnValueChangedListener(valueChangedListener);
            inputMode.setOnInputErrorListener(inputErrorListener);
        }
        // Only text-like types take a length cap; for any other type the call is ignored. A max of
        // -1 removes the cap.
        switch (type) {
            case text:
            case phoneNumber:
            case password:
                ((TextMode) inputMode).setMaxLen(max);
                break;
        }
    }

    /**
     * 设置当前输入类型的最大值
     *
     * @param max 最大值
     */
    public void setMaxValue(double max) {
        // The int modes get the double truncated toward zero, so 9.9 becomes 9; values beyond int
        // range become Integer.MAX_VALUE or Integer.MIN_VALUE.
        switch (type) {
            case positiveInteger:
                // A maximum below 1 cannot fit a positive field, so the upper bound is lifted
                // instead: setMaxValue(0) leaves positiveInteger unbounded above.
                if (max < 1) {
                    ((IntNumberMode) inputMode).setMax(Integer.MAX_VALUE);
                } else {
                    ((IntNumberMode) inputMode).setMax((int) max);
                }
                break;
            case negativeInteger:
                // A positive maximum is forced to -1 so the field stays negative: 5 is stored as
                // -1.
                if (max > 0) {
                    max = -1;
                }
                ((IntNumberMode) inputMode).setMax((int) max);
                break;
            case intNumber:
                ((IntNumberMode) inputMode).setMax((int) max);
                break;
            case floatNumber:
                ((FloatNumberMode) inputMode).setMax((float) max);
                break;
            case doubleNumber:
                ((DoubleNumberMode) inputMode).setMax(max);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前输入类型的最小值
     *
     * @param min 最小值
     */
    public void setMinValue(double min) {
        // Static: a non-negative minimum turns on minus stripping, which a double field applies
        // only while its own minimum is not negative.
        isReplaceMinus = min >= 0;
        switch (type) {
            case positiveInteger:
                // A minimum below 1 is raised to 1: setMinValue(-3) on positiveInteger stores 1.
                if (min < 1) {
                    min = 1;
                }
                ((IntNumberMode) inputMode).setMin((int) min);
                break;
            case negativeInteger:
                // A positive minimum cannot fit a negative field, so the lower bound is removed
                // instead.
                if (min > 0) {
                    ((IntNumberMode) inputMode).setMin(Integer.MIN_VALUE);
                } else {
                    ((IntNumberMode) inputMode).setMin((int) min);
                }
                break;
            case intNumber:
                ((IntNumberMode) inputMode).setMin((int) min);
                break;
            case floatNumber:
                ((FloatNumberMode) inputMode).setMin((float) min);
                break;
            case doubleNumber:
                ((DoubleNumberMode) inputMode).setMin(min);
                break;
            default:
                break;
        }
    }

    /**
     * 设置输入错误监听器
     *
     * @param onErrorListener OnInputErrorListener()对象
     */
    public void setOnInputErrorListener(OnInputErrorListener onErrorListener) {
        // Kept here as well as in the mode, so that a mode created later by setInput gets it too.
        inputErrorListener = onErrorListener;
        if (inputMode != null) {
            inputMode.setOnInputErrorListener(onErrorListener);
        }
    }

    /**
     * 设置文本变化监听器
     *
     * @param onTextChangelistener OnTextChangelistener()对象
     */
    public void setOnTextChangelistener(
            OnTextChangelistener onTextChangelistener) {
        // Held only by the helper; the modes never see this listener.
        textChangelistener = onTextChangelistener;
    }

    /**
     * 设置值变化监听器
     *
     * @param onValueChangedListener OnValueChangedListener()对象
     */
    public void setOnValueChangedListener(
            OnValueChangedListener onValueChangedListener) {
        // Kept here as well as in the mode, so that a mode created later by setInput gets it too.
        valueChangedListener = onValueChangedListener;
        if (inputMode != null) {
            inputMode.setOnValueChangedListener(onValueChangedListener);
        }
    }

    /**
     * 设置文本框文字
     *
     * @param t 文字
     */
    public void setText(CharSequence t) {
        if (t == null) {

            // Null empties the field directly, without any normalisation by the mode.
            editText.setText("");
            return;
        }
        String text = t.toString();
        // Unlike setDefaultText, isDefault is not raised. After the normalised text is set, the
        // watcher runs the mode's onTextChanged on it as well and writes that result back.
        if (inputMode != null) {
            text = inputMode.setDefaultValue(text);
        }
        editText.setText(text);
    }

    /**
     * 设置EditText的可见性
     *
     * @param visibility 可见的状态
     */
    public void setVisibility(int visibility) {
        editText.setVisibility(visibility);
    }

    public void setText(int resid) {
        // Resource text goes straight to the EditText; the watcher then hands it to the mode like
        // a user edit.
        editText.setText(resid);
    }

    public void setText(int resid, TextView.BufferType type) {
        editText.setText(resid, type);
    }

    /**
     * Converts between radians and colon-separated degree, minute and second text; the int
     * constants choose the text layout in AngleFormat.
     */
    public static class DDMMSS {
        public static final int latitude = 0;
        public static final int longitude = 1;
        public static final int angle = 2;
        public static final int latEx = 3;
        /**
         * Only static members; no instances are made.
         */
        private DDMMSS() {

        }

        /**
         * Takes radians. The sign is set aside first, so degrees, minutes and seconds come from
         * the magnitude and the sign returns as a hemisphere letter or a leading character. A
         * value of -0.5235987756 (about -30 degrees) gives "30:00:00.00000S" for latitude,
         * "030:00:00.00000W" for longitude and "-030:00:00.00000" for angle; an unknown flag gives
         * null.
         */
        public static String AngleFormat(double angle, int flag) {
            boolean isPositive = angle >= 0;//默认为正
            if (!isPositive) {
                angle = -angle;
            }
            angle = angle * 180 / Math.PI;
            int angle_d = (int) angle; // 取度的值
            if (angle_d > 999) {
                angle_d = 0;
            }
            double dm = angle - angle_d;

            int angle_m = (int) (dm * 60); // 取分的值
            double ds = dm * 3600 - 60 * angle_m;
            // The offset 0.000005 is half a unit of the fifth decimal that the formats print.
            // Seconds that would round up to 60 carry into the minutes: 59.999996 gives dsRound
            // 60.000001, so seconds become 0.000001 and the minutes gain one.
            double dsRound = ds + 0.000005; // 秒是否需要进位
            if (dsRound >= 60) {
                ds = dsRound - 60;
                angle_m = angle_m + 1;
            }
            // A minute count that reaches 60 through that carry rolls into the degrees: 29 degrees
            // 60 minutes becomes 30 degrees 0 minutes.
            double dmRound = angle_m + 0.000000001;
            if (dmRound >= 60) {
                angle_m = (int) (dmRound - 60);
                angle_d = angle_d + 1;
            }

            switch (flag) {
                case latitude:
                    // Latitude uses two degree digits and N or S, latEx three degree digits and N
                    // or S. The %08.5f seconds field is always eight characters wide, so 5.5
                    // prints as "05.50000".
                    return isPositive ? String.format(Locale.US, "%02d:%02d:%08.5fN", angle_d, angle_m, ds)
                            : String.format(Locale.US, "%02d:%02d:%08.5fS", angle_d, angle_m, ds);
                case longitude:
                    return isPositive ? String.format(Locale.US, "%03d:%02d:%08.5fE", angle_d, angle_m, ds)
                            : String.format(Locale.US, "%03d:%02d:%08.5fW", angle_d, angle_m, ds);
                case DDMMSS.angle:
                    // The angle layout puts a space or a minus in front, so both signs give the
                    // same 16-character width that AngleMode's template has.
                    return isPositive ? String.format(Locale.US, " %03d:%02d:%08.5f", angle_d, angle_m, ds)
                            : String.format(Locale.US, "-%03d:%02d:%08.5f", angle_d, angle_m, ds);
                case latEx:
                    return isPositive ? String.format(Locale.US, "%03d:%02d:%08.5fN", angle_d, angle_m, ds)
                            : String.format(Locale.US, "%03d:%02d:%08.5fS", angle_d, angle_m, ds);
                default:
                    break;
            }

            return null;
        }

        /**
         * @param ss 格式为： 000：00:00.00000
         * @return 弧度值
         */
        public static double parseAngle(String ss) {
            // Inverse of AngleFormat: degrees + minutes/60 + seconds/3600, returned in radians and
            // negated for a trailing S or W or a leading minus. The hemisphere letter is optional. "30:30:00.00000N"
            // gives 30.5 degrees, about 0.5323 rad. Fewer than three colon-separated parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException. A leading space in the degree field is accepted because
            // Double.parseDouble trims whitespace.
            boolean isPositive = true;
            double angle = 0;
            String[] temp = ss.split("\\:");
            angle = Double.parseDouble(temp[0]);
            // The sign test reads the text rather than the number, so "-000" counts as negative
            // although it parses to -0.0. Negating the degrees lets minutes and seconds add to the
            // magnitude.
            if (temp[0].trim().startsWith("-")) {
                isPositive = false;
                angle = -angle;
            }
            angle += Double.parseDouble(temp[1]) / 60;
            // Only the last character of the seconds field is checked for a letter; N and E are
            // removed like S and W but leave the sign unchanged.
            char isNixos = temp[2].charAt(temp[2].length() - 1);
            int len = temp[2].length();
            if (isNixos == 'S' || isNixos == 'W' || isNixos == 'N' || isNixos == 'E') {
                len = len - 1;
                if (isNixos == 'S' || isNixos == 'W') {
                    isPositive = false;
                }
            }
            angle += Double.parseDouble(temp[2].substring(0, len)) / 3600;
            if (isPositive){
                return  angle * Math.PI / 180;
            }else {
                return   -angle * Math.PI / 180 ;
            }
        }
    }

    /**
     * Free text limited to a character set and a length, reporting each change of text through
     * strValue.
     */
    public static class FieldMode extends InputMode
    {


        public FieldMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT;
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            key = key.replaceAll("[^\\u4e00-\\u9fa5\\w\\(\\)]", "");
            // For the field type getMaxLen takes its default branch and returns -1, so the cap
            // here works out to 50.
            int maxLen = helper.getMaxLen();
            if(maxLen==-1||maxLen>50)
            {
                maxLen=50;
            }
            if(key.length()>maxLen)
            {
                key=key.substring(0, maxLen);
            }
            if (valueChangedlistener != null) {
                // The listener fires only when the filtered text differs from the stored one;
                // strValue starts null, so the first call fires.
                if (resultValue.strValue == null||!resultValue.strValue.equals(key)) {
                    resultValue.strValue = key;
                    valueChangedlistener.OnValueChanged(resultValue, helper.editText);
                }
            }
            resultValue.strValue = key;
            return key;
        }
    }

    /**
     * Keeps an HH:mm:ss field at eight characters. Edits overwrite digits in place, deletions turn
     * digits into zeros, and a digit that would make the hour exceed 23 or the minutes or seconds
     * exceed 59 sets that field to its limit.
     */
    public static class TimeMode extends InputMode {

        private Pattern pattern;
        /**
         * The last accepted text. Each edit is applied to this copy rather than to the raw field
         * text, and setDefaultValue replaces it.
         */
        private StringBuilder tempString;

        public TimeMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            pattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
            // Replaced by getInit's text when setInput calls setDefaultText.
            tempString = new StringBuilder("02:02:02");
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "02:00:02";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }
            return location;
        }

        /**
         * 00:00:00
         */
        public String hanleChar(String key, int start, int befortLen,
                                int afterLen) {
            // Positions 2 and 5 hold colons. An edit starting there is dropped, and the last
            // accepted text is shown again.
            if (start == 2 || start == 5) {
                return tempString.toString();
            }
            // Deletion puts the removed characters back as zeros at the same place, so the length
            // stays 8: deleting the 4 of "12:34:56" leaves "12:3:56", which becomes "12:30:56".
            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                location = start;

                return tempString.toString();
            } else if (afterLen >= 1) {
                // Typing after the last digit changes nothing.
                if (start >= 8) {
                    location = 8;
                    return tempString.toString();
                }

                switch (start) {

                    case 0:
                        // A first hour digit of 3 or more cannot begin a valid hour, so the hour
                        // becomes 23: typing 7 at the start of "12:34:56" gives "23:34:56".
                        int hour0 = Integer.parseInt(key.substring(0, 1));
                        if (hour0 >= 3) {
                            return tempString.replace(0, 2, "23").toString();
                        }
                        break;
                    case 1:
                        // location gains one so that the caret it reports skips the colon. The
                        // second hour digit is judged together with the first: typing 9 after the
                        // 2 of "20:00:00" reads 29 and gives "23:00:00".
                        location++;
                        int hour00 = Integer.parseInt(key.substring(0, 2));
                        if (hour00 > 23) {
                            return tempString.replace(0, 2, "23").toString();
                        }
                        break;
                    case 3:
                        // Minute and second tens digits above 5 set that field to 59.
                        int minute = Integer.parseInt(key.substring(3, 4));
                        if (minute > 5) {
                            return tempString.replace(3, 5, "59").toString();
                        }
                        break;


                    case 4:
                        location++;
                        break;
                    case 6:
                        int second = Integer
                                .parseInt(key.substring(6, 7));
                        if (second > 5) {
                            return tempString.replace(6, 8, "59").toString();
                        }
                        break;

                    default:
                        break;
                }

                // Any other digit overwrites the character at start instead of being inserted,
                // which keeps the colons in place: typing 0 at 3 of "12:34:56" gives "12:04:56".
                tempString.replace(start, start + afterLen,
                        key.substring(start, start + afterLen));
                return tempString.toString();
            } else {

                return tempString.toString();
            }
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();

            // An edit that inserts 10 characters at position 0 is kept as typed, without the
            // per-digit checks.
            if (start == 0 && afterLen == 10) {
                //如果新输入文本 全部替换之前的，不需要使用判断逻辑
            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            // dateTimeValue is set and the listener told on every edit, including edits that were
            // refused and left the old text.
            resultValue.dateTimeValue = key;
            if(valueChangedlistener!=null){
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;

        }

        @Override
        public String setDefaultValue(String t) {
            // The first HH:mm:ss-shaped run anywhere in the text is taken, so "2014-01-02
            // 13:05:09" gives "13:05:09", and its digits are not range-checked. Text with no such
            // run is returned unchanged, and tempString keeps its old value.
            Matcher matcher = pattern.matcher(t);
            if (matcher.find()) {
                String time = matcher.group();
                resultValue.dateTimeValue = time;
                tempString = new StringBuilder(time);
                return time;
            }
            return t;
        }

    }

    /**
     * Keeps a yyyy-MM-dd field at ten characters, with the month clamped to 1..12 and the day to
     * the length of that month.
     */
    public static class DateMode extends InputMode {

        private Pattern pattern;

        private StringBuilder tempString;

        public DateMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            // Anchored only at the end, so a date that ends the text matches even after a prefix.
            pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}$");
            // Replaced by getInit's date when setInput calls setDefaultText.
            tempString = new StringBuilder("2014-01-02");
        }

        /**
         * February has 29 days in a leap year and 28 otherwise; any other month not listed gets 30.
         */
        private String getMaxDay() {
            int month = Integer.parseInt(tempString.substring(5, 7));
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 10:
                case 12:
                case 7:
                case 8:
                    return "31";
                case 2:
                    int year = Integer.parseInt(tempString.substring(0, 4));
                    // Gregorian leap rule: 2000 and 2024 give 29, while 1900 and 2014 give 28.
                    return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? "29" : "28";
                case 4:
                case 6:
                case 9:
                case 11:
                default:
                    return "30";
            }
        }

        /**
         * The month is clamped to 1..12, and then the day is clamped to that month's length. Month
         * 2 with day 30 gives day 28, or 29 in a leap year.
         */
        private void setMouth(int month) {
            if (month > 12) {
                tempString.replace(5, 7, "12");
            } else {
                if (month < 1) {
                    tempString.replace(5, 7, "01");
                } else {
                    tempString.replace(5, 7,
                            String.format("%02d", month));
                }
            }
            // The day is read after the month is written, so the cap uses the new month.
            int days = Integer.parseInt(tempString.substring(8, 10));
            String max = getMaxDay();
            if (days > Integer.parseInt(max)) {
                tempString.replace(8, 10, max);
            }


        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "2014-01-02";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }

            return location;
        }

        /**
         * 2008-12-30
         */
        public String hanleChar(String key, int start, int befortLen,
                                int afterLen) {
            // Positions 4 and 7 hold the dashes, and edits there are refused.
            if (start == 4 || start == 7) {
                return tempString.toString();
            }
            // Deletion refills with zeros as in TimeMode. A deletion inside the month then
            // re-clamps it: deleting the first month digit of "2014-12-31" gives "2014-02-31", and
            // setMouth(2) lowers the day to give "2014-02-28".
            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                location = start;
                // Deleting the 1 of month 10 leaves 00, which setMouth raises to 01.
                if (start == 5 || start == 6) {
                    int month = Integer.parseInt(tempString.substring(5, 7));
                    setMouth(month);

                }
                return tempString.toString();

            } else if (afterLen >= 1) {
                if (start >= 10) {
                    location = 10;
                    return tempString.toString();
                }

                switch (start) {

                    case 3:
                        // After the last year digit, location gains one so it points past the dash
                        // that follows.
                        location += 1;
                        break;
                    case 5:
                        // The typed tens digit is combined with the old units digit, which the
                        // insertion pushed to position 7: typing 1 at 5 of "2014-01-02" reads 11
                        // and yields "2014-11-02". setMouth has already written the month, so no
                        // overwrite follows.
                        int month = Integer
                                .parseInt(key.substring(5, 6)
                                        + key.substring(7, 8));
                        setMouth(month);
                        return tempString.toString();

                    case 6:

                        location+=1;
                        // For the units digit the typed text sits at 6, after the kept tens digit:
                        // typing 5 at 6 of "2014-11-30" reads 15, which is clamped to
                        // "2014-12-30".
                        int monthc = Integer.parseInt(key.substring(5, 7));
                        setMouth(monthc);
                        return tempString.toString();

                    case 8:
                    case 9:
                        // Day digits are combined the same way as the month digits. A day above
                        // the month's length becomes that length: typing 3 at 8 of "2014-02-10"
                        // reads 30 and gives "2014-02-28". Days within range fall through to the
                        // overwrite below.
                        int days = Integer.parseInt(start == 8 ? key.substring(8, 9) + key.substring(10, 11) : key.substring(8, 10));
                        String max = getMaxDay();
                        if (days > Integer.parseInt(max)) {
                            return tempString.replace(8, 10, max).toString();
                        }
                        break;
                    default:
                        break;

                }

                tempString.replace(start, start + afterLen,
                        key.substring(start, start + afterLen));
                return tempString.toString();
            } else {
                return tempString.toString();
            }
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();

            // Ten characters inserted at position 0 replace the whole date and skip the checks.
            if (start == 0 && afterLen == 10) {
                //如果新输入文本 全部替换之前的，不需要使用判断逻辑
            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            resultValue.dateTimeValue = key;
            if(valueChangedlistener!=null){
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // The returned text is the matched date, while tempString takes all of t; for
            // "2014-05-06" on its own the two are the same. Non-matching text is returned as it is
            // and leaves tempString untouched.
            Matcher matcher = pattern.matcher(t);
            if (matcher.find()) {
                String time = matcher.group();
                resultValue.dateTimeValue = time;
                tempString = new StringBuilder(t);
                return time;
            }
            return t;
        }

    }

    /**
     * Keeps a yyyy-MM-dd HH:mm:ss field at 19 characters with per-digit caps: month up to 12 and
     * never 00, day up to 31 in every month, hour up to 23, minutes and seconds up to 59.
     */
    public static class DateTimeMode extends InputMode {

        private Pattern pattern;
        private StringBuilder tempString;

        public DateTimeMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            pattern = Pattern
                    .compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}?$");
            tempString = new StringBuilder("2014-01-02 00:00:00");
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "2014-01-02 00:00:00";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }

            return location;
        }

        /**
         * 2008-12-30 14:21:13
         */
        public String hanleChar(String key, int start, int befortLen,
                                int afterLen) {
            // The dashes, the space and the colons sit at 4, 7, 10, 13 and 16; edits starting
            // there are refused.
            if(start==4||start==7||start==10||start==13||start==16)
            {
                return tempString.toString();
            }
            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                location = start;
                return tempString.toString();
            } else if (afterLen >= 1) {
                if (start >= 19) {
                    location = 19;
                    return tempString.toString();
                }
                switch (start) {
                    case 3:
                        location += 1;
                        break;
                    case 5:
                        int month = Integer.parseInt(key.substring(5, 6));
                        // A month tens digit of 2 or more sets the month to 12.
                        if (month >= 2) {
                            return tempString.replace(5, 7, "12").toString();
                        }
                        break;
                    case 6:
                        location += 1;
                        // The units digit is judged together with the tens digit kept at 5: 1
                        // followed by 3 gives 12, and 0 followed by 0 gives 01.
                        int month2 = Integer.parseInt(key.substring(6, 7));
                        if (key.charAt(5) == '1' && month2 >= 2) {//12月
                            return tempString.replace(5, 7, "12").toString();
                        }

                        if (key.charAt(5) == '0' && month2 == 0) {//0个月
                            return tempString.replace(5, 7, "01").toString();
                        }


                        break;
                    case 8:
                        int day = Integer.parseInt(key.substring(8, 9));
                        // A day tens digit of 4 or more gives 31, and with a tens digit of 3 any
                        // units digit above 0 also gives 31. Unlike DateMode, the month's real
                        // length is not consulted here.
                        if (day >= 4) {
                            return tempString.replace(8, 10, "31").toString();
                        }
                        break;
                    case 9:
                        location += 1;
                        int day2 = Integer.parseInt(key.substring(9, 10));
                        if (key.charAt(8) == '3' && day2 >= 1) {
                            return tempString.replace(8, 10, "31").toString();
                        }
                        break;
                    case 11:
                        int hour = Integer.parseInt(key.substring(11, 12));
                        // An hour tens digit of 3 or more, or 2 followed by 3 or more, sets the
                        // hour to 23.
                        if (hour >= 3) {//23h
                            return tempString.replace(11, 13, "23").toString();
                        }
                        break;
                    case 12:
                        location += 1;
                        int hour2 = Integer.parseInt(key.substring(12, 13));
                        if (key.charAt(11) == '2' && hour2 >= 3) {//23h
                            return tempString.replace(11, 13, "23").toString();
                        }
                        break;
                    case 14:
                        int min = Integer.parseInt(key.substring(14, 15));
                        // A minute or second tens digit of 5 or more sets that field to 59 at
                        // once.
                        if (min >= 5) {//59min
                            return tempString.replace(14, 16, "59").toString();
                        }
                        break;
                    case 15:
                        location += 1;
                        break;
                    case 17:
                        int s = Integer.parseInt(key.substring(17, 18));
                        if (s >= 5) {//59s
                            return tempString.replace(17, 19, "59").toString();
                        }
                        break;
                    case 18:
                        location += 1;
                        break;

                    default:
                        break;
                }


                String insertString = key.substring(start, start + afterLen);
                // One character of tempString is overwritten by the typed text, so the separators
                // keep their places.
                tempString.replace(start, start + 1, insertString);
                return tempString.toString();
            } else {
                return tempString.toString();
            }

        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();
            // 19 characters inserted at position 0 count as a full replacement and skip the
            // checks.
            if (start == 0 && afterLen == 19) {
                //如果新输入文本 全部替换之前的，不需要使用判断逻辑
            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            resultValue.dateTimeValue = key;
            if(valueChangedlistener!=null){
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // Text longer than 19 characters after trimming is cut to its first 19, so "2014-01-02
            // 13:05:09.250" matches as "2014-01-02 13:05:09". Shorter text is not trimmed.
            if(!TextUtils.isEmpty(t)&&t.trim().length()>19)
            {
               t= t.trim().substring(0, 19);
            }
            Matcher matcher = pattern.matcher(t);
            if (matcher.find()) {
                String time = matcher.group();
                resultValue.dateTimeValue = time;
                tempString = new StringBuilder(t);
                return time;
            }
            return t;
        }

    }

    /**
     * Edits a signed degree-minute-second angle in the 16-character layout " DDD:MM:SS.sssss",
     * where position 0 holds a space for positive or '-' for negative, and reports it in radians
     * through value.angle.
     */
    public static class AngleMode extends InputMode {


        private Pattern pat_double;
        private Pattern pat_BL;
        private StringBuilder tempString;

        public AngleMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            // A plain decimal number, which setDefaultValue treats as radians.
            pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
            // An optional leading space or minus, exactly three degree digits, two minute and two
            // second digits, then an optional dot with up to six decimals.
            pat_BL = Pattern.compile("^[\\s-]?\\d{3}:\\d{2}:\\d{2}(\\.\\d{0,6})?$");
            tempString = new StringBuilder(" 000:00:00.00000");
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {
            return " 000:00:00.00000";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }

            return location;
        }

        /**
         *  000:00:00.00000
         */
        public String hanleChar(String key, int start, int befortLen,
                                int afterLen) {
            // The colons at 4 and 7 and the dot at 10 cannot be edited.
            if (start == 4 || start == 7 || start == 10) {
                return tempString.toString();
            }
            if (afterLen == 0) {
                // Deleting the sign character makes the angle positive by putting a space back;
                // any other deletion refills with zeros.
                if (start == 0) {
                    return tempString.replace(0, 1, " ").toString();
                }
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                location = start;
                return tempString.toString();
            } else if (afterLen >= 1) {
                // Nothing can be typed after the fifth decimal at 15.
                if (start >= 16) {
                    location = 16;
                    return tempString.toString();
                }

                switch (start) {
                    case 3:
                        location++;
                        break;
                    case 5:
                        // A minute tens digit of 7 or more sets the minutes to 60.
                        int min2 = Integer.parseInt(key.substring(5, 6));
                        if (min2 >= 7) {
                            return tempString.replace(5, 7, "60").toString();
                        }
                        break;
                    case 6:
                        // For the units digit the tens digit is read from tempString, the last
                        // accepted text.
                        int min3 = Integer.parseInt(tempString.substring(5, 6));
                        if (min3 >= 7) {
                            return tempString.replace(5, 7, "60").toString();
                        }
                        location++;
                        break;
                    case 8:
                        int min = Integer.parseInt(key.substring(8, 9));
                        // A seconds tens digit of 7 or more sets the seconds to 60.00000.
                        if (min >= 7) {
                            return tempString.replace(8, 16, "60.00000").toString();
                        }
                        break;
                    case 9:
                        // case 9 advances location and falls into default, which also handles the
                        // decimal positions 11 to 15 with the same seconds check.
                        location++;
                    default:// 9
                        int min4 = Integer.parseInt(tempString.substring(8, 9));
                        if (min4 >= 7) {
                            return tempString.replace(8, 16, "60.00000").toString();
                        }
                        break;
                    case 0:
                        // At position 0 a typed '-' makes the angle negative. A typed digit is
                        // moved one place right: for " 030:00:00.00000", typing 5 at 0 gives "5
                        // 030:...", the two characters after it are removed, a space goes in
                        // front, and the recursive call overwrites position 1, giving "
                        // 530:00:00.00000". Any other character restores the space.
                        if (key.charAt(0) == '-') {
                            return tempString.replace(0, 1, "-").toString();
                        } else {//判断有没变成负数了
                            if (Character.isDigit(key.charAt(0))) {//说明负转正了,删除后面的
                                StringBuffer stringBuffer = new StringBuffer(key);
                                stringBuffer.delete(1, 3);
                                stringBuffer.insert(0, ' ');
                                location++;
                                return hanleChar(stringBuffer.toString(), 1, befortLen, afterLen);
                            } else {//空格
                                return tempString.replace(0, 1, " ").toString();
                            }
                        }
                    case 1:

                    case 2:
                    case 4:
                    case 7:

                }

                // Each accepted character overwrites one position, keeping the template width.
                String insertString = key.substring(start, start + afterLen);
                String str = tempString.replace(start, start + 1, insertString)
                        .toString();

                return str;
            } else {

                return tempString.toString();
            }
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();
            // A 16-character insertion at 0 replaces the whole angle and bypasses the checks.
            if (start == 0 && afterLen == 16) {
                //如果新输入文本 全部替换之前的，不需要使用判断逻辑
            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            // parseAngle converts the accepted text to radians: " 045:00:00.00000" gives 45
            // degrees, about 0.7854 rad.
            resultValue.angle = EditTextHelper.DDMMSS.parseAngle(key);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;

        }

        @Override
        public String setDefaultValue(String t) {
            // Exponent notation is expanded first, so "5.0E-1" reaches the decimal pattern as
            // "0.5".
            t = edtoDString(t);
            // The DMS form is tried before the decimal form. Text without a sign gets the leading
            // space so it fits the 16-character layout: "030:00:00.00000" becomes "
            // 030:00:00.00000".
            if (pat_BL.matcher(t).find()) {
                resultValue.angle = DDMMSS.parseAngle(t);
                if (Character.isDigit(t.charAt(0)))
                    t = String.format(" %s", t);
            } else if (pat_double.matcher(t).find()) {
                // A decimal is taken as radians and formatted: 0.5235987756 gives "
                // 030:00:00.00000".
                resultValue.angle = Double.parseDouble(t);
                t = DDMMSS.AngleFormat(resultValue.angle, DDMMSS.angle);
            } else {
                // Unrecognised text leaves the field showing the last accepted angle.
                return tempString.toString();
            }

            tempString = new StringBuilder(t);
            return t;
        }

    }

    /**
     * Latitude with three degree digits in the 16-character layout "DDD:MM:SS.sssssN"; the last
     * character holds N or S and sets the sign, and the result goes to value.latitudeValue.
     */
    public static class LatExMode extends InputMode {

        private Pattern pat_double;
        private Pattern pat_BL;
        private StringBuilder tempString;


        public LatExMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
            // Not anchored, so a DMS run with two or three degree digits anywhere in the text
            // matches.
            pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
            tempString = new StringBuilder("000:00:00.00000N");

        }

        @Override
        public int getAndroidInputType() {

            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {

            return "000:00:00.00000N";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }
            return location;
        }

        /**
         * 000:00:00.00000N
         */
        public String hanleChar(String key, int start, int befortLen,
                                int afterLen) {

            // The colons at 3 and 6 and the dot at 9 cannot be edited.
            if (start == 3 || start == 6 || start == 9) {

                return tempString.toString();
            }
            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                // When a deletion reaches the end, the letter slot, now refilled with '0', is set
                // back to N.
                if ((befortLen + start) == 16) {
                    tempString.replace(15, 16, "N");
                }
                location = start;
                return tempString.toString();

            } else if (afterLen >= 1) {
                // Any character typed at or past the letter slot flips N and S instead of being
                // written.
                if (start >= 15) {
                    location = 15;
                    if (tempString.charAt(15) == 'N') {
                        return tempString.replace(15, 16, "S").toString();
                    } else
                        return tempString.replace(15, 16, "N").toString();
                }
                switch (start) {

                    case 2:
                        location++;
                        break;

                    case 4:
                        // Here a tens digit of 6 or more sets the minutes or seconds to 60; case 5
                        // reads the tens digit from tempString instead of key.
                        int min2 = Integer.parseInt(key.substring(4, 5));
                        if (min2 >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        break;
                    case 5:
                        int min3 = Integer.parseInt(tempString.substring(4, 5));
                        if (min3 >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        location++;
                        break;
                    case 7://7
                        int min = Integer.parseInt(key.substring(7, 8));
                        if (min >= 6) {
                            return tempString.replace(7, 15, "60.00000").toString();
                        }
                        break;
                    case 8:
                        // case 8 advances location and falls into default, which checks the stored
                        // seconds tens digit for position 8 and the decimals 10 to 14.
                        location++;
                    default:
                        int min4 = Integer.parseInt(tempString.substring(7, 8));
                        if (min4 >= 6) {
                            return tempString.replace(7, 15, "60.00000").toString();
                        }
                        break;
                    case 0:
                    case 1:
                    case 3:
                    case 6:
                }

                String insertString = key.substring(start, start + afterLen);
                // Accepted text overwrites as many characters as were typed.
                return tempString.replace(start, start + afterLen, insertString).toString();
            } else {
                return tempString.toString();
            }
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();
            // Minus signs are removed before the edit is handled, since the sign comes only from
            // the letter.
            key = key.replace("-", "");
            key = hanleChar(key, start, befortLen, afterLen);
            resultValue.latitudeValue = EditTextHelper.DDMMSS.parseAngle(key);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            t = edtoDString(t);
            // The decimal form is tried first and read as radians: -0.5235987756 gives
            // "030:00:00.00000S". Otherwise DMS text is kept as given and only parsed, and
            // anything else leaves the last accepted text.
            if (pat_double.matcher(t).find()) {
                resultValue.latitudeValue = Double.parseDouble(t);
                t = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latEx);
            } else if (pat_BL.matcher(t).find()) {
                resultValue.latitudeValue = DDMMSS.parseAngle(t);
            } else {
                return tempString.toString();
            }
            tempString = new StringBuilder(t);
            return t;
        }


    }

    /**
     * Longitude in the 16-character layout "DDD:MM:SS.sssssE", with typed degrees held at or below
     * 180 by digit rules and E or W in the last place giving the sign; the result goes to
     * value.longitudeValue.
     */
    public static class LongitudeMode extends InputMode {

        private Pattern pat_double;
        private Pattern pat_BL;
        private StringBuilder tempString;

        public LongitudeMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
            pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
            tempString = new StringBuilder("000:00:00.00000E");
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {
            return "000:00:00.00000E";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }
            return location;
        }

        /**
         * 000:00:00.00000E
         */
        private String hanleChar(String key, int start, int befortLen,
                                 int afterLen) {

            // Deletion refills with zeros, and when it reaches the end the letter slot is set back
            // to E. Separators are not checked here because onTextChanged handles edits on them
            // first.
            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                if ((start + befortLen) == 16) {
                    tempString.replace(15, 16, "E");
                }
                location = start;
                return tempString.toString();

            } else if (afterLen >= 1) {
                // Once the degrees read 18, every later field is frozen, so 180 cannot gain
                // minutes or seconds; positions 0 and 1 and the letter stay editable.
                if (tempString.charAt(1) == '8' && tempString.charAt(0) == '1') {
                    if (start > 1 && start < 15)//180以下
                        return tempString.toString();
                }
                // A character typed on the letter slot flips E and W.
                if (start >= 15) {
                    location = 15;
                    if (tempString.charAt(15) == 'E') {
                        return tempString.replace(15, 16, "W").toString();
                    } else
                        return tempString.replace(15, 16, "E").toString();
                }
                switch (start) {

                    case 0:
                        // The hundreds digit can only be 0 or 1. Any other typed character becomes
                        // 1, and if the stored tens digit is 8 or 9 the whole value becomes
                        // 180:00:00.00000; typing 9 at 0 of "075:..." gives "175:...".
                        if (key.charAt(0) == '0') {
                            return tempString.replace(0, 1, "0").toString();
                        } else {
                            if (tempString.charAt(1) >= '8') {
                                return tempString.replace(0, 15, "180:00:00.00000").toString();
                            }
                            return tempString.replace(0, 1, "1").toString();
                        }

                    case 1:
                        int dd = Integer.parseInt(key.substring(1, 2));
                        // With a hundreds digit of 1, a tens digit of 8 or more gives exactly
                        // 180:00:00.00000.
                        if (key.charAt(0) == '1') {
                            if (dd >= 8) {
                                return tempString.replace(0, 15, "180:00:00.00000").toString();
                            }
                        }
                        break;
                    case 2:
                        location++;
                        break;

                    case 4:
                        // Minutes and seconds use a tens limit of 6, as in LatExMode, with the
                        // units cases reading the tens digit from tempString.
                        int min2 = Integer.parseInt(key.substring(4, 5));
                        if (min2 >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        break;
                    case 5:

                        int min3 = Integer.parseInt(tempString.substring(4, 5));
                        if (min3 >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        location++;
                        break;
                    case 7:
                        int min = Integer.parseInt(key.substring(7, 8));
                        if (min >= 6) {
                            return tempString.replace(7, 15, "60.00000").toString();
                        }
                        break;
                    case 8:
                        location++;
                    default:
                        int min4 = Integer.parseInt(tempString.substring(7, 8));
                        if (min4 >= 6) {
                            return tempString.replace(7, 15, "60.00000").toString();
                        }
                        break;
                    case 3:
                    case 6:
                }

                String insertString = key.substring(start, start + afterLen);
                return tempString.replace(start, start + afterLen, insertString).toString();
            } else {
                return tempString.toString();
            }

        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            location = helper.editText.getSelectionStart();
            // A typed '-' changes nothing: the hemisphere letter carries the sign.
            if (key.contains("-"))
                return tempString.toString();
            // Edits on the colons at 3 and 6 or the dot at 9 are redirected. A deletion zeroes the
            // digit before the separator ("123:45:..." becomes "120:45:...") and flags a caret
            // move of one place left; a typed digit is written into the place after the separator
            // and flags a move of one place right. While the degrees read 18, the redirected digit
            // is written as 0.
            if (start == 3 || start == 6 || start == 9) {
                int len = start + afterLen;
                String temp_s = key.substring(start, len);
                if (afterLen == 0) {//删除
                    key = tempString.replace(start - 1, start, "0").toString();
                    isSkipDelete = true;
                } else {
                    if (tempString.charAt(1) == '8' && tempString.charAt(0) == '1') {
                        if (start > 1 && start < 15)//180以下
                            key = tempString.replace(start + 1, len + 1, "0").toString();
                        else
                            key = tempString.replace(start + 1, len + 1, temp_s).toString();
                    } else
                        key = tempString.replace(start + 1, len + 1, temp_s).toString();
                    isSkip = true;


                }

            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            // parseAngle takes the sign from the final letter: "120:30:00.00000W" gives -120.5
            // degrees, in radians.
            resultValue.longitudeValue = DDMMSS.parseAngle(key);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            t = edtoDString(t);
            // A decimal is read as radians, so -0.5235987756 becomes "030:00:00.00000W"; DMS text
            // is kept as given.
            if (pat_double.matcher(t).find()) {
                resultValue.longitudeValue = Double.parseDouble(t);
                t = DDMMSS.AngleFormat(resultValue.longitudeValue, DDMMSS.longitude);
            } else if (pat_BL.matcher(t).find()) {
                resultValue.longitudeValue = DDMMSS.parseAngle(t);
            } else {
                return tempString.toString();
            }
            tempString = new StringBuilder(t);
            return t;
        }

    }

    /**
     * Latitude in the 15-character layout "DD:MM:SS.sssssN", with typed values held at or below 90
     * degrees and N or S last giving the sign; the result goes to value.latitudeValue.
     */
    public static class LatitudeMode extends InputMode {
        private Pattern pat_double;
        private Pattern pat_BL;
        private StringBuilder tempString;

        public LatitudeMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$");
            pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
            tempString = new StringBuilder("00:00:00.00000N");
        }

        @Override
        public int getAndroidInputType() {

            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String getInit() {

            return "00:00:00.00000N";
        }

        @Override
        public int getLocation(String key) {
            if (location == -1) {
                location = 0;
            }
            return location;
        }

        /**
         * 00:00:00.00000N
         */
        private String hanleChar(String key, int start, int befortLen,
                                 int afterLen) {

            if (afterLen == 0) {
                tempString = new StringBuilder(key);
                char[] zero = new char[befortLen];
                for (int i = 0; i < befortLen; i++) {
                    zero[i] = '0';
                }
                tempString.insert(start, zero);
                // A deletion that reaches the end resets the letter slot to N.
                if ((start + befortLen) == 15) {
                    tempString.replace(14, 15, "N");
                }
                location = start;
                return tempString.toString();

            } else if (afterLen >= 1) {
                // With a tens digit of 9, every position from 1 to 13 is frozen, so 90 cannot gain
                // units, minutes or seconds.
                if (tempString.charAt(0) == '9') {
                    if (start != 0 && start < 14)
                        return tempString.toString();
                }

                if (start >= 14) {
                    location = 14;
                    if (tempString.charAt(14) == 'N') {
                        return tempString.replace(14, 15, "S").toString();
                    } else
                        return tempString.replace(14, 15, "N").toString();
                }
                switch (start) {

                    case 0:
                        // Typing 9 as the tens digit sets the whole value to 90:00:00.00000 and
                        // keeps the current letter.
                        if (key.charAt(0) == '9') {
                            tempString.replace(0, 1, "9");
                            return tempString.replace(1, 14, "0:00:00.00000").toString();
                        }
                        break;
                    case 1:
                        location++;
                        break;

                    case 3:
                        // Minutes and seconds use a tens limit of 6, as in LatExMode; the units
                        // cases read the tens digit from tempString.
                        int min2 = Integer.parseInt(key.substring(3, 4));
                        if (min2 >= 6) {
                            return tempString.replace(3, 5, "60").toString();
                        }
                        break;
                    case 4:
                        int min3 = Integer.parseInt(tempString.substring(3, 4));
                        if (min3 >= 6) {
                            return tempString.replace(3, 5, "60").toString();
                        }
                        location++;
                        break;
                    case 6:
                        int min = Integer.parseInt(key.substring(6, 7));
                        if (min >= 6) {
                            return tempString.replace(6, 14, "60.00000").toString();
                        }
                        break;
                    case 7:
                        location++;
                    default:
                        int min4 = Integer.parseInt(tempString.substring(6, 7));
                        if (min4 >= 6) {
                            return tempString.replace(6, 14, "60.00000").toString();
                        }
                        break;
                    case 2:
                    case 5:
                }
                // The overwrite is applied only while the edited text still splits into exactly
                // three colon-separated parts; otherwise the last accepted text is shown again.
                if (key.split(":").length == 3) {
                    int len = start + afterLen;
                    String temp_s = key.substring(start, len);
                    tempString.replace(start, len, temp_s);
                }


                return tempString.toString();
            } else {
                return tempString.toString();
            }
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen, int afterLen) {
            location = helper.editText.getSelectionStart();
            // A typed '-' changes nothing: the hemisphere letter carries the sign.
            if (key.contains("-"))
                return tempString.toString();
            // The same separator redirection as in LongitudeMode, here for the colons at 2 and 5
            // and the dot at 8; while the tens digit is 9, the redirected digit is written as 0.
            if (start == 2 || start == 5 || start == 8) {
                int len = start + afterLen;
                String temp_s = key.substring(start, len);
                if (afterLen == 0) {//删除
                    key = tempString.replace(start - 1, start, "0").toString();
                    isSkipDelete = true;
                } else {
                    if (tempString.charAt(0) == '9') {
                        if (start != 0 && start < 14)
                            key = tempString.replace(start + 1, len + 1, "0").toString();
                        else
                            key = tempString.replace(start + 1, len + 1, temp_s).toString();
                    } else
                        key = tempString.replace(start + 1, len + 1, temp_s).toString();
                    isSkip = true;
                }
            } else {
                key = hanleChar(key, start, befortLen, afterLen);
            }
            resultValue.latitudeValue = DDMMSS.parseAngle(key);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            t = edtoDString(t);
            // The decimal form is read as radians: -0.5235987756 gives "30:00:00.00000S". Because
            // the pattern is anchored, m.group() is the whole text.
            Matcher m = pat_double.matcher(t);
            if (m.find()) {
                resultValue.latitudeValue = Double.parseDouble(m.group());
                t = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latitude);
            } else if (pat_BL.matcher(t).find()) {
                resultValue.latitudeValue = DDMMSS.parseAngle(t);
            } else {
                return tempString.toString();
            }
            tempString = new StringBuilder(t);
            return t;
        }


    }

    /**
     * 手机号模式
     */
    public static class PhoneNumberMode extends TextMode {

        public PhoneNumberMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
        }

        /**
         * Only the keyboard differs from TextMode. Text and length handling are inherited, and
         * getMaxLen and setMaxLen reach maxLen through the TextMode cast.
         */
        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_PHONE;
        }
    }

    public static class PasswordMode extends TextMode {

        public PasswordMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
        }

        /**
         * Inherits TextMode's length cap; only the keyboard variation, which hides the characters,
         * differs.
         */
        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;//129;
        }
    }

    public static class TextMode extends InputMode {

        /**
         * -1 means no cap. EditTextHelper.getMaxLen reads this private field directly, which Java
         * allows between classes nested in the same top-level class.
         */
        private int maxLen = -1;

        public TextMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT;
        }


        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            // Text over the cap keeps its first maxLen characters, so with 5 "abcdefg" becomes
            // "abcde". The listener is told on every edit, changed or not.
            if (maxLen != -1 && key.length() > maxLen) {
                key = key.substring(0, maxLen);
            }
            resultValue.strValue = key;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText
                );
            }
            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // Default text takes the same path, so it is cut to maxLen and reported as well.
            return onTextChanged(t, 0, 0, 0);
        }

        public void setMaxLen(int max) {
            this.maxLen = max;
        }
    }


    /**
     * Signed decimal entry with bounds. The text is cut back one character at a time until it
     * parses and, where the range class calls for it, lies in range.
     */
    public static class FloatNumberMode extends InputMode {

        private Pattern pat;

        public FloatNumberMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            // An optional minus, digits, and an optional fraction with at least one digit;
            // exponent notation is not accepted here.
            pat = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        }

        private float max = Float.MAX_VALUE;
        private float min = -Float.MAX_VALUE;
        /**
         * Range class, recomputed by setMax and setMin: 1 when 0 lies in [min, max], -1 when both
         * bounds are negative, -2 when both are positive, and 0 for the remaining combinations,
         * each of which has min above max.
         */
        private int inputInMinAndMax = 1;


        /**
         * Decides whether the back-off loop keeps trimming. With both bounds negative, only values
         * below min or above 0 are trimmed, so "-5" survives for min -50 and max -10 because more
         * digits can still reach the range. With both positive, only values above max or below 0
         * are trimmed, so "5" survives for min 10. Class 0 never trims.
         */
        private boolean isNeedGoBack(float value) {
            switch (inputInMinAndMax) {
                case 1:

                    return !isSpecification(value);
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    } else {

                        return false;
                    }

                case -2:
                    if (value > max || value < 0) {
                        return true;
                    } else {

                        return false;
                    }
            }
            return false;
        }

        private boolean isSpecification(double value) {
            return value <= max && value >= min;
        }

        private void notify(float v) {

            resultValue.floatValue = v;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            // Partial entries are returned untouched and without notifying: an empty field, a lone
            // minus, and text ending in a dot such as "3.".
            if (key.length() == 0) return key;
            if (key.equals("-")) return key;
            if (key.charAt(key.length() - 1) == '.') return key;
            // 最多8个字符
            if (key.length() > 8) {
                // The 8-character cap counts the minus and the dot.
                key = key.substring(0, 8);
            }
            // not valid return
            if (!pat.matcher(key).find()) {
                // Invalid text loses its last character until it matches: "12a" becomes "12", and
                // "1a2" becomes "1a" and then "1".
                do {
                    key = goback(key);
                    if (key.length() == 0 || key.equals("-")) {
                        return key;
                    }
                } while (!pat.matcher(key).find());
            }
            float value = Float.parseFloat(key);
            if (!isSpecification(value)) {
                // The error listener fires for any out-of-range value, including partial values
                // that the range class lets stand.
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(helper.getEditText(),
                            helper.getInputType());
                }


                if (value == 0) {
                    // 0..number||number
                    if (min > 0) {
                        // A zero outside the range is replaced by the bound that shares its sign
                        // with the range. With min 5, typing "0" gives "5.0", since String.valueOf
                        // prints a float with a fraction.
                        value = min;
                        key = String.valueOf(value);

                    } else if (max < 0) {
                        //number..0&&number..-number
                        value = max;
                        key = String.valueOf(value);

                    }

                }
                // Trimming works from the end: with max 100, "1234" becomes "123" and then "12".
                while (isNeedGoBack(value)) {
                    // 不满足最大最小值
                    key = goback(key);
                    if ((key.length() == 0) || (key.equals("-"))) {

                        return key;
                    }

                    value = Float.parseFloat(key);

                }
            }

            // Only text that parsed reaches here; floatValue is updated before the listener is
            // told.
            notify(value);

            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // The text is trimmed and expanded from exponent form before the normal path, so
            // "1.5E3" arrives as "1500".
            return onTextChanged(edtoDString(t.trim()), 0, 0, 0);
        }

        /**
         * setMax and setMin both recompute the range class from the two bounds, so the order of
         * the calls does not change the result.
         */
        public void setMax(float max) {
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }

        }

        public void setMin(float min) {
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }
        }
    }

    /**
     * The same scheme as FloatNumberMode, using doubles, with a 15-character cap, exponent
     * notation and optional minus stripping. Out-of-range values lose the character at the edit
     * position rather than the last one.
     */
    public static class DoubleNumberMode extends InputMode {

        private Pattern pat;

        public DoubleNumberMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            // The class [Ee] accepts E and e as the exponent marker.
            pat = Pattern.compile("^-?\\d+(\\.\\d+)?([Ee]-?\\d+)?$");
        }

        private double max = Double.MAX_VALUE;
        private double min = -Double.MAX_VALUE;
        private int inputInMinAndMax = 1;


        private boolean isNeedGoBack(double value) {
            switch (inputInMinAndMax) {
                case 1:

                    return !isSpecification(value);
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    } else {

                        return false;
                    }

                case -2:
                    if (value > max || value < 0) {
                        return true;
                    } else {

                        return false;
                    }
            }
            return false;
        }

        private boolean isSpecification(double value) {
            return value <= max && value >= min;
        }

        private void notify(double v) {

            resultValue.doubleValue = v;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String onTextChanged(String key, int start, int befortLen,
                                    int afterLen) {
            if (key.length() == 0) return key;
            // Text ending in a dot waits for more digits. Unlike FloatNumberMode, a lone minus
            // goes on to the checks below, which return it unchanged, or return an empty string
            // when minus stripping removes it.
            if (key.charAt(key.length() - 1) == '.') return key;
            // A '-' is stripped only when minus stripping is on, isShowMinusDouble is off and this
            // field's own minimum is not negative.
            if (!isShowMinusDouble() && key.contains("-") && isReplaceMinus() && min >= 0)
                key = key.replace("-", "");

            // 最多15个
            if (key.length() > 15) {
                // The 15-character cap counts sign, dot and exponent.
                key = key.substring(0, 15);
            }
            // not valid return
            if (!pat.matcher(key).find()) {
                do {
                    // A lone minus is not trimmed further and comes back as a partial entry.
                    if (!key.equals("-")) {
                        key = goback(key);
                    }
                    if (key.length() == 0 || key.equals("-")) {
                        return key;
                    }
                } while (!pat.matcher(key).find());
            }
            double value = Double.parseDouble(key);
            if (!isSpecification(value)) {
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(helper.getEditText(),
                            helper.getInputType());
                }

                if (value == 0) {
                    // 0..number||number
                    if (min > 0) {
                        // As in FloatNumberMode, a zero outside the range takes the bound of the
                        // same sign: with min 5, "0" becomes "5.0".
                        value = min;
                        key = String.valueOf(value);

                    } else if (max < 0) {
                        //number..0&&number..-number
                        value = max;
                        key = String.valueOf(value);

                    }

                }
                while (isNeedGoBack(value)) {
                    // 不满足最大最小值，删除刚输入的字符
                    if (key.length() == 0 || key.equals("-")) {
                        return key;
                    }
                    // The character at start, the one just typed, is removed: with max 100 and
                    // "10" in the field, typing 5 at 0 gives "510", which goes back to "10". From
                    // setDefaultValue start is 0, so the first character is dropped each time, and
                    // "500" becomes "00", which reads 0.
                    key = key.substring(0, start) + key.substring(start + 1, key.length());
                    if (key.length() == 0 || key.equals("-")) {
                        return key;
                    }
                    value = Double.parseDouble(key);

                }
            }

            notify(value);

            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // Exponent text is expanded before the pattern runs, so "-2.0e-1" arrives as "-0.2".
            return onTextChanged(edtoDString(t.trim()), 0, 0, 0);
        }

        public void setMax(double max) {
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }

        }

        public void setMin(double min) {
            // Also rewrites the static minus-stripping flag, for every helper.
            EditTextHelper.setReplaceMinus(min >= 0);
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }
        }
    }

    /**
     * Integer entry with bounds. Unlike the decimal modes, a value above max is replaced by max,
     * while a value below min is only re-printed and then left to the range class.
     */
    public static class IntNumberMode extends InputMode {

        private Pattern pat;
        private int max = Integer.MAX_VALUE;
        private int min = Integer.MIN_VALUE;
        private int inputInMinAndMax = 1;

        public IntNumberMode(EditTextHelper editTextHelper) {
            super(editTextHelper);
            // At most nine digits, so Integer.parseInt below cannot overflow; a lone minus also
            // matches.
            pat = Pattern.compile("^-?\\d{0,9}$");
        }

        private boolean isNeedGoBack(int value) {
            switch (inputInMinAndMax) {
                case 1:

                    return !isSpecification(value);
                case -1:
                    if (value < min || value > 0) {
                        return true;
                    } else {

                        return false;
                    }

                case -2:
                    if (value > max || value < 0) {
                        return true;
                    } else {

                        return false;
                    }
            }
            return false;
        }

        private boolean isSpecification(int value) {
            return value <= max && value >= min;
        }

        private void notify(int i) {
            resultValue.intValue = i;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, helper.editText);
            }
        }

        @Override
        public int getAndroidInputType() {
            // The negativeInteger type gets the signed number keyboard. Other types get the unsigned
            // one; their negative values reach the mode through setDefaultValue or setText.
            if (helper.getInputType() == InputType.negativeInteger) {
                return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
            }
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String onTextChanged(String key, int start, int beforTLen,
                                    int afterLen) {
            // An empty field and a lone minus are partial entries, returned without parsing or
            // notifying.
            if (key.length() == 0) return key;
            if (key.equals("-")) return key;

            // not valid,回退一位
            if (!pat.matcher(key).find()) {
                do {
                    // Non-matching text loses its last character until it fits, so "12x" becomes
                    // "12" and a tenth digit is dropped.
                    key = goback(key);
                    if (key.length() == 0 || key.equals("-")) {
                        return key;
                    }

                } while (!pat.matcher(key).find());

            }

            int value = Integer.parseInt(key);

            if (!isSpecification(value)) {
                if (inputErrorlistener != null) {
                    inputErrorlistener.onInputErrorOccur(helper.getEditText(),
                            helper.getInputType());
                }
                // 不在指定范围内


                if (value == 0) {
                    // 0..number||number
                    if (min > value) {
                        // A zero outside the range takes the bound of the same sign, so
                        // positiveInteger (min 1) turns "0" into "1".
                        value = min;
                        key = String.valueOf(value);

                    } else if (max < value) {
                        //number..0&&number..-number
                        value = max;
                        key = String.valueOf(value);

                    }
                } else if (min > value) {
                    // Below min the value is kept and only re-printed, so "-007" becomes "-7"; the
                    // range class then decides whether to trim.
                    key = String.valueOf(value);
                } else if (max < value) {
                    // Above max the value becomes max: with max 100, "250" becomes "100".
                    value = max;
                    key = String.valueOf(value);
                }
                while (isNeedGoBack(value)) {
                    // 不满足最大最小值
                    key = goback(key);
                    if ((key.length() == 0) || (key.equals("-"))) {

                        return key;
                    }
                    value = Integer.parseInt(key);//这个地方在 260 错误时候，可能返回20
                }
            }

            notify(value);

            return key;
        }

        @Override
        public String setDefaultValue(String t) {
            // The text is only trimmed, with no exponent expansion, so "1e3" is cut back to "1".
            return onTextChanged(t.trim(), 0, 0, 0);
        }

        /**
         * Same range classification as FloatNumberMode.setMax, on ints.
         */
        public void setMax(int max) {
            this.max = max;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }

        }

        public void setMin(int min) {
            this.min = min;
            if (min < 0 && max < 0) {
                inputInMinAndMax = -1;
            } else {
                if (min <= 0 && max >= 0) {
                    inputInMinAndMax = 1;
                } else {
                    if (max > 0 && min > 0) {
                        inputInMinAndMax = -2;
                    } else {
                        inputInMinAndMax = 0;
                    }
                }

            }

        }

    }

    /**
     * Base for all modes. It holds the helper's shared Value, the listeners the helper hands down,
     * and a caret position that getLocation reports when the helper writes text back.
     */
    public static abstract class InputMode {
        protected Value resultValue;
        /**
         * -1 means no caret has been stored yet; the subclasses with fixed layouts report 0 in
         * that case.
         */
        protected int location = -1;
        protected EditTextHelper helper;
        protected OnValueChangedListener valueChangedlistener;
        protected OnInputErrorListener inputErrorlistener;
        /**
         * Compiled on first use by edtoDString.
         */
        protected Pattern pat_edouble;

        public InputMode(EditTextHelper editTextHelper) {
            this.helper = editTextHelper;
            resultValue = editTextHelper.value;

        }

        /**
         * 获取当前EditText需要使用的Inputtype
         */
        public abstract int getAndroidInputType();

        /**
         * @param key       当前文本
         * @param start     变化的起始位置
         * @param befortLen 被替换的字符数
         * @param afterLen  新输入的字符数
         * @return 处理后的文本
         */
        public abstract String onTextChanged(String key, int start,
                                             int befortLen, int afterLen);

        /**
         * 指数模式转换成普通的字符串
         *
         * @param s 指数字符串
         */
        public String edtoDString(String s) {
            // Only the first match of a one-digit mantissa with an exponent is converted, and only
            // that match is returned, so "x1.5E3y" gives "1500". Text without such a match, such
            // as "15E3", is returned unchanged.
            if (pat_edouble == null) {
                pat_edouble = Pattern.compile("-?\\d\\.\\d+[E,e]-?\\d+");
            }
            Matcher matcher = pat_edouble.matcher(s);
            if (matcher.find()) {
                String[] parts = matcher.group().split("[E,e]");
                int exponent = Integer.parseInt(parts[1]);
                StringBuilder sb = new StringBuilder(parts[0]);
                // Positive exponent: zeros are appended until the fraction has as many digits as
                // the exponent, the dot is removed and put back that many places later, and a
                // trailing dot is dropped, so "1.5E3" goes "1.500", "1500.", "1500".
                if (exponent > 0) {//e+number
                    int decPindex = parts[0].indexOf(".");
                    int count = Math.abs(exponent) - sb.substring(decPindex + 1, sb.length()).length();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            sb.append("0");
                        }
                    }
                    if (sb.charAt(0) != '-') {
                        sb.deleteCharAt(1);
                        sb.insert(exponent + 1, ".");
                    } else {
                        sb.deleteCharAt(2);
                        sb.insert(exponent + 2, ".");
                    }
                    if (sb.charAt(sb.length() - 1) == '.') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                } else if (exponent < 0) {//0.0000001/-0.0000001
                    boolean isMinus = sb.charAt(0) == '-';
                    if (isMinus) {
                        sb.deleteCharAt(0);
                    }
                    sb.deleteCharAt(1);
                    exponent = Math.abs(exponent);
                    for (int i = 0; i < exponent; i++) {
                        sb.insert(0, '0');
                    }
                    sb.insert(1, '.');
                    if (isMinus) {
                        sb.insert(0, '-');
                    }
                    if (sb.charAt(sb.length() - 1) == '0') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
                // An exponent of 0 skips both branches and returns the mantissa, so "1.5E0" gives
                // "1.5".
                return sb.toString();

            } else {
                return s;
            }
        }

        public String getInit() {
            // Modes without a fixed layout start empty.
            return "";
        }

        public int getLocation(String key) {
            // By default the caret goes to the end of the text.
            location = key.length();
            return location;
        }

        public String goback(String key) {
            // Drops the last character; the number modes use it to back off invalid input one step
            // at a time.
            return key.length() > 0 ? key.substring(0, key.length() - 1) : "";

        }

        public String setDefaultValue(String t) {
            // The default normalisation only expands exponent notation.
            return edtoDString(t);
        }

        public void setOnInputErrorListener(OnInputErrorListener onErrorListener) {
            this.inputErrorlistener = onErrorListener;
        }

        public void setOnValueChangedListener(
                OnValueChangedListener onValueChangedListener) {
            this.valueChangedlistener = onValueChangedListener;

        }
    }

    /**
     * doublewithunit has no mode of its own in setInput.
     */
    public static enum InputType {
        positiveInteger, negativeInteger, floatNumber, intNumber, doubleNumber, password, text, phoneNumber, latitude, latEx, longitude, field, angle, doublewithunit, dateTime, date, time
    }

    public static interface OnInputErrorListener {
        /**
         * Called with the field and the current type whenever a number mode parses a value outside
         * its bounds.
         */
        void onInputErrorOccur(EditText editText, InputType type);
    }

    public static interface OnTextChangelistener {
        /**
         * Receives Android's raw onTextChanged arguments.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public static interface OnValueChangedListener {
        /**
         * Receives the helper's shared Value each time; which of its fields is current depends on
         * the mode.
         */
        void OnValueChanged(Value value, EditText editText);
    }

    /**
     * A non-static inner class, so each Value belongs to one helper instance.
     */
    public class Value {
        public double doubleValue;
        public float floatValue;
        public int intValue;
        public String strValue;
        public String dateTimeValue;
        public double latitudeValue;
        public double longitudeValue;
        public double angle;

        /**
         * Called by the watcher when the field becomes empty. The strings reset to "" rather than
         * null.
         */
        public void reSet() {
            this.doubleValue = 0;
            this.floatValue = 0;
            this.intValue = 0;
            this.strValue = "";
            this.dateTimeValue = "";
            this.latitudeValue = 0;
            this.longitudeValue = 0;
            this.angle = 0;
        }
    }

}

/*
 * Static helpers used across the app, with no shared mutable state: every field is a static final
 * constant, and each call builds its own formatter, pattern or buffer. The isNull/notNull
 * overloads decide emptiness by the argument's static type, so a String, an int, an Object[] and a
 * List are judged by different rules, and many other helpers rely on them. Number and date helpers
 * parse leniently and fall back to 0 on bad input, while the WithThrowable variants throw instead.
 * The rest covers Android UI and intent shortcuts, regex validators, int array and list lookups,
 * and byte-level conversions.
 */
package com.torbetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class U {

	/**
	 * 编码格式
	 */
	public static final String ASCII = "US-ASCII";
	public static final String GB_2312 = "GB_2312";
	public static final String ISO_8859_1 = "ISO-8859-1";
	public static final String UTF_8 = "UTF-8";

	/**
	 * 内置常量
	 */
	public static final double REAL_EDIT_MIN_VALUE = -Integer.MAX_VALUE - 1;
	/**
	 * Both limits are computed in int and then widened to double, so neither overflows: the
	 * minimum is -2147483648.0 and this maximum is 2147483647.0.
	 */
	public static final double REAL_EDIT_MAX_VALUE = Integer.MAX_VALUE + 0;

	/**
	 * 几种符号
	 */
	public static final String SYMBOL_EMPTY = "";
	public static final String SYMBOL_SPACE = " ";
	public static final String SYMBOL_PLUS = "+";
	public static final String SYMBOL_MINUS = "-";
	public static final String SYMBOL_COMMA = ",";
	public static final String SYMBOL_SEMICOLON = ";";
	public static final String SYMBOL_DOT = ".";
	public static final String SYMBOL_DOCUMENT = "/";
	public static final String SYMBOL_SINGLE_QUOTES = "'";
	public static final String SYMBOL_COLON = ":";
	public static final String SYMBOL_TAB = "\t";
	public static final String SYMBOL_LINE = "\r\n";

	/**
	 * 几种时间类型
	 */
	public static final String TIME_MD_TAG = "MMdd";
	public static final String TIME_YMD_HMS_TAG = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_YMD_HMSSSS_TAG_2 = "yyyy/MM/dd HH:mm:ss.SSS";
	public static final String TIME_YMD_TAG = "yyyy-MM-dd";

	/**
	 * 0字符串
	 */
	public static final String ZERO = "0";

	/**
	 * 缺省符号 如果返回的对应字符串为空 则返回缺省符号
	 * @param s 参数字符串
	 * @return 如果字符串为空 则返回缺省符号
	 */
	public static String getText(String s) {
		// A String argument binds to isNull(CharSequence), the most specific overload, so both
		// null and "" become "". A blank " " is kept as is.
		return isNull(s) ? SYMBOL_EMPTY : s;
	}

	/**
	 * 把日期或时间转换成指定的字符串
	 * @param tag 指定的日期标签  如2011-08-19 06:20:30为 "yyyy-MM-dd HH:mm:ss"
	 * @param date 要转的时间或日期
	 * @return 指定格式的日期字符串
	 */
	public static String getTime(String tag, Date date) {
		// Formats with the default locale and time zone. Each call makes its own SimpleDateFormat,
		// so no formatter state is shared between callers.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(tag);
		return mSimpleDateFormat.format(date);
	}

	/**
	 * 把日期或时间转换成指定的字符串
	 * @param date Date对象
	 * @return 日期字符串 (格式：yyyy-MM-dd HH:mm:ss)
	 */
	public static String getTime(Date date) {
		return getTime(TIME_YMD_HMS_TAG, date);
	}

	/**
	 * 获取当前的时间到秒
	 * @return 当前时间
	 */
	public static String getCurrentTime() {
		return getTime(TIME_YMD_HMS_TAG, new Date());
	}

	/**
	 * 获取当前的时间到天
	 */
	public static String getCurrentDate() {
		return getTime(TIME_YMD_TAG, new Date());
	}

	/**
	 * 获取当前时间  指定的精度
	 * @param tag 指定的精度 如"yyyy-MM-dd HH:mm:ss" 到秒
	 */
	public static String getCurrentTime(String tag) {
		return getTime(tag, new Date());
	}

	/**
	 * 把一个不为null的字符串转换成对应符合时间格式的毫秒数
	 */
	public static long toDate(String time) {
		return toDate(TIME_YMD_HMS_TAG, time);
	}

	public static long toDate(String tag, String time) {
		// Parsing is lenient and DateFormat.parse(String) reads only a leading match. With the
		// default pattern, "2011-08-19 06:20:30 extra" still parses.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(tag);
		try {
			Date mDate = mSimpleDateFormat.parse(time);
			return mDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure returns 0, which is the same value as the epoch instant, so 0 does
			// not by itself mean failure.
			return 0l;
		}
	}

	public static Date getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// The lenient Calendar rolls an out-of-range day into the next month or year, so Jan 30
		// plus 5 gives Feb 4. The time of day is kept, and a negative day moves backwards.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// A day count past the month start rolls back the same way: Mar 1 of a non-leap year minus
		// 31 sets DATE to -30, which normalizes to Jan 29.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	/**
	 * 判断数组对象是否为null
	 */
	public static boolean isNull(Object[] tag) {
		return null == tag || 0 == tag.length;
	}

	/**
	 * 判断数组对象是否不为null
	 */
	public static boolean notNull(Object[] tag) {
		return !isNull(tag);
	}

	/**
	 * 判断对象是否为null 数组长度为0时也视为空
	 */
	public static boolean isNull(Object _i) {
		try {
			// Reference arrays such as String[] or Integer[] are instances of Object[] and are
			// handled by this first branch. Primitive arrays need one branch per element type.
			if (_i instanceof Object[]) {
				Object[] i = (Object[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof byte[]) {
				byte[] i = (byte[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof int[]) {
				int[] i = (int[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof double[]) {
				double[] i = (double[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof float[]) {
				float[] i = (float[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof Byte[]) {
				Byte[] i = (Byte[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof Integer[]) {
				Integer[] i = (Integer[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof Double[]) {
				Double[] i = (Double[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof Float[]) {
				Float[] i = (Float[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof boolean[]) {
				boolean[] i = (boolean[]) _i;
				return null == i || 0 == i.length;
			} else if (_i instanceof Boolean[]) {
				Boolean[] i = (Boolean[]) _i;
				return null == i || 0 == i.length;
			}
		} catch (Exception e) {
		}
		// Reached for null, because instanceof is false for null, and for any non-array object,
		// which counts as empty only when null. A List or an empty String passed as Object is
		// therefore not empty here.
		return null == _i;
	}

	/**
	 * 判断对象是否不为null
	 */
	public static boolean notNull(Object i) {
		return !isNull(i);
	}

	/**
	 * 字符串是否为null
	 */
	public static boolean isNull(CharSequence i) {
		// TextUtils.isEmpty is true for null or length 0 only, so whitespace-only text is not
		// empty.
		return TextUtils.isEmpty(i);
	}

	/**
	 * 字符串是否不为null
	 */
	public static boolean notNull(CharSequence i) {
		return !isNull(i);
	}

	/**
	 * 整数是否为0
	 */
	public static boolean isNull(int i) {
		return i == 0;
	}

	/**
	 * 整数是否不为0
	 */
	public static boolean notNull(int i) {
		return !isNull(i);
	}

	/**
	 * 判断大小是否一致
	 */
	public static boolean size(int size, Object... params) {
		// With no extra arguments, params is empty and counts as null, so size(0) returns false
		// rather than true.
		if (notNull(params))
			return size == params.length;
		return false;
	}

	/**
	 * 判断指定类名和参数列表个数是否一致
	 * @param c 类
	 * @param size 类名字符串
	 * @param i_length 参数列表个数
	 * @param params 参数列表
	 */
	public static boolean from(Class<?> c, String size, int i_length, Object... params) {
		return from(c, size) && size(i_length, params);
	}

	public static boolean from(Class<?> c, String size, int length, int tag, int i_length, Object... params) {
		// The cheap int comparison runs first, and && skips the class-name and argument-count
		// checks when it fails.
		return length == tag && from(c, size, i_length, params);
	}

	/**
	 * 判断源类名是否叫指定的名字 如: from(this.getClass(), "Hello");
	 */
	public static boolean from(Class<?> c, String size) {
		// Compared with Class.getName(), which includes the package, for example
		// "com.torbetra.util.U". Nested classes use '$'.
		return notNull(size) && size.equals(getName(c));
	}

	/**
	 * 获取指定类名
	 */
	public static String getName(Class<?> i) {
		return i.getName();
	}

	/**
	 * 把数字转成字符串
	 */
	public static String toString(int i) {
		return "" + i;
	}

	public static String toString(long i) {
		return new BigDecimal(Long.toString(i)).toPlainString(); // 使用BigDecimal防止出现科学计数法
	}

	public static String toString(float i) {
		// Float.toString switches to scientific notation outside 10^-3 to 10^7, so 1e7f gives
		// "1.0E7". Use toString(double) for plain digits.
		return "" + i;
	}

	public static String toString(double d) {
		if (Double.isNaN(d)) {
			return "NaN";
		} else if (Double.isInfinite(d)) {
			if (d > 0) {
				return "∞";
			}
			return "-∞";
		} else {
			// Going through Double.toString keeps the short decimal form, so 0.1 stays "0.1".
			// toPlainString expands exponents: 1.0E-5 becomes "0.000010" and 1.0E10 becomes
			// "10000000000".
			return new BigDecimal(Double.toString(d)).toPlainString(); // 使用BigDecimal防止出现科学计数法
		}
	}

	public static String toLocalizedString(double value) {
		// String.format uses the default locale, so the decimal separator may be a comma, and %f
		// always prints six decimals: 1.5 gives "1.500000".
		return String.format("%f", value);
	}

	public static String toLocalizedString(int exponentNum, double value) {
		return String.format("%." + exponentNum + "f", value);
	}

	public static String toLocalizedString(int intNum, int exponentNum, double value) {
		// intNum is the total field width, including the sign and the decimal point, padded with
		// leading zeros: (6, 2, 3.5) gives "003.50".
		return String.format(new StringBuffer("%0").append(intNum).append(".").append(exponentNum).append("f").toString(), value);
	}

	public static String toString(int exponentNum, double value) {
		if (Double.isNaN(value)) {
			return "NaN";
		}
		// HALF_DOWN is applied to the decimal string of value, so a tie goes down: 2.345 with 2
		// digits gives "2.34", while 2.346 gives "2.35".
		return new BigDecimal(Double.toString(value)).setScale(exponentNum, RoundingMode.HALF_DOWN).toPlainString();
	}

	public static String toLocalizedString(int exponentNum, double value, boolean clear0) {
		String local = toLocalizedString(exponentNum, value);
		return clear0 ? deleteZero(local) : local;
	}

	public static String toString(int exponentNum, double value, boolean clear0) {
		String local = toString(exponentNum, value);
		return clear0 ? deleteZero(local) : local;
	}

	/**
	 * 去掉末尾多余的0 小数点后至少保留一位
	 */
	public static String deleteZero(String str) {
		// Text with neither '.' nor ',' has no fraction and is returned unchanged. The comma is
		// accepted because toLocalizedString may use a comma as the decimal separator.
		if (str.indexOf('.') < 0 && str.indexOf(',') < 0) {
			return str;
		}
		int len = str.length(), i = len - 1;
		// Walks back from the end, dropping '0' characters, until a digit 1 to 9 stops it or a
		// separator is met. At a separator, len is raised by one so one zero stays after it.
		// "3.500" gives "3.5", "3.000" gives "3.0". Index 0 is never examined.
		BREAK: for (;;) {
			if (i > 0) {
				if (str.charAt(i) > '0' && str.charAt(i) <= '9') {
					break BREAK;
				} else if (str.charAt(i) == '.' || str.charAt(i) == ',') {
					++len;
					break BREAK;
				}
			} else {
				break;
			}
			--len;
			--i;
		}
		return str.substring(0, len);
	}

	public static String toString(int width, int exponentNum, double value) {
		// Left-pads the rounded text with '0' up to width, so (6, 2, 3.5) gives "003.50". Text
		// already at least width long is returned unchanged.
		String s = toString(exponentNum, value);
		int length = width - s.length();
		StringBuffer head = new StringBuffer();
		while (length > 0) {
			--length;
			head.append('0');
		}
		return head.append(s).toString();
	}

	public static String toString(int width, int value) {
		// Same zero padding for ints: (3, 7) gives "007".
		String s = toString(value);
		int length = width - s.length();
		StringBuffer head = new StringBuffer();
		while (length > 0) {
			--length;
			head.append('0');
		}
		return head.append(s).toString();
	}

	public static String toLocalizedString(int exponentNum, int value) {
		// exponentNum is used as a minimum width with zero padding, so (3, 7) gives "007".
		return String.format("%0" + exponentNum + "d", value);
	}

	/**
	 * 把字符串转换为int型
	 */
	public static int toInt(String num) {
		int result = 0;
		try {
			// Integer.valueOf neither trims nor accepts decimals, so " 5", "1.5", "12a" and
			// "2147483648" all end as 0, as do null and "".
			result = notNull(num) ? Integer.valueOf(num) : 0;
		} catch (Exception e) {
			// 转换失败 返回0
		}
		return result;
	}

	public static int toIntWithThrowable(String num) {
		// Throws NumberFormatException for null, empty or invalid text, and for values out of int
		// range.
		return Integer.valueOf(num);
	}

	public static long toLong(String num) {
		long result = 0;
		try {
			result = notNull(num) ? Long.valueOf(num) : 0;
		} catch (Exception e) {
			// 转换失败 返回0
		}
		return result;
	}

	public static Long toLongWithThrowable(String num) {
		return Long.valueOf(num);
	}

	public static double toDouble(String num) {
		double v = 0;
		try {
			// Double.valueOf accepts surrounding whitespace, exponents and "NaN". When it throws,
			// DecimalFormat retries in the default locale and reads a leading number only, so
			// "12abc" gives 12.0 and "1,234.5" gives 1234.5 where ',' groups digits. If both fail,
			// the result is 0.
			v = notNull(num) ? Double.valueOf(num) : 0;
		} catch (NumberFormatException e) {
			NumberFormat nf = new DecimalFormat();
			try {
				v = nf.parse(num).doubleValue();
			} catch (Exception e1) {
			}
		} catch (Exception e1) {
		}
		return v;
	}

	public static double toDoubleWithThrowable(String num) throws ParseException {
		// Null or empty input throws an unchecked NumberFormatException. Text that neither parser
		// accepts throws ParseException from the DecimalFormat fallback.
		if (notNull(num)) {
			try {
				return Double.valueOf(num);
			} catch (NumberFormatException e) {
				NumberFormat nf = new DecimalFormat();
				return nf.parse(num).doubleValue();
			}

		} else {
			throw new NumberFormatException();
		}
	}

	public static float toFloat(String num) {
		float v = 0;
		try {
			v = notNull(num) ? Float.valueOf(num) : 0;
		} catch (NumberFormatException e) {
			NumberFormat nf = new DecimalFormat();
			try {
				v = nf.parse(num).floatValue();
			} catch (Exception e1) {
			}
		} catch (Exception e1) {
		}
		return v;
	}

	public static float toFloatWithThrowable(String num) throws ParseException {
		if (notNull(num))
			try {
				return Float.valueOf(num);
			} catch (NumberFormatException e) {
				NumberFormat nf = new DecimalFormat();
				return nf.parse(num).floatValue();
			}
		else
			throw new NumberFormatException();
	}

	/**
	 * 隐藏输入法
	 */
	public static void hideSoftInput(Activity mActivity) {
		InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View v = mActivity.getCurrentFocus();
		// A window token is needed to hide the keyboard, so with no focused view the decor view's
		// token is used instead.
		if (v == null) {
			v = mActivity.getWindow().getDecorView();
		}
		if (inputmanger.isActive() && v != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏小键盘
	 * @param mActivity 当前activity
	 * @param mEditText 要取消焦点的编辑框
	 */
	public static void hideSoftInput(Context mActivity, View mEditText) {
		InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Only the view's window token is used; the view's focus is left as it is.
		if (inputmanger.isActive() && mEditText != null) {
			inputmanger.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 显示和取消动画效果
	 */
	public static void showAnimation(Context context, View v, int animid) {
		Animation myAnimAlpha = AnimationUtils.loadAnimation(context, animid);
		v.startAnimation(myAnimAlpha);
	}

	public static void showAnimation(Context context, View v, int animid, Animation.AnimationListener listener) {
		Animation myAnimAlpha = AnimationUtils.loadAnimation(context, animid);
		// The listener is attached before startAnimation so it also receives the start callback.
		myAnimAlpha.setAnimationListener(listener);
		v.startAnimation(myAnimAlpha);
	}

	/**
	 * 截取字符串中的第一段数字 获取数字
	 */
	public static double getNum(String message) {
		double result = 0;
		try {
			if (notNull(message)) {
				// \d+ matches the first run of ASCII digits only, so "abc 12.5kg" gives 12.0 and
				// "-3" gives 3.0. Text with no digits gives 0.
				Pattern p = Pattern.compile("\\d+");
				Matcher m = p.matcher(message);
				if (m.find()) {
					String str = m.group();
					result = toDouble(str);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 把dp和px相互转换
	 * @param density 密度
	 * @param dip dp值或px值 看需要转换的是什么
	 * @return 对应的px值或dp值
	 */
	public static int convertDipToPx(float density, int dip) {
		// Adding ±0.5 before the cast, which truncates toward zero, rounds half away from zero. At
		// density 1.5, dip 3 gives 4.5 + 0.5 = 5, and dip -3 gives -5.
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}

	public static int convertPxToDip(float density, int px) {
		// At density 1.5, px 5 gives 3.33 + 0.5 = 3.83, which truncates to 3.
		return (int) (px / density + 0.5f * (px >= 0 ? 1 : -1));
	}

	/**
	 * 弹出toast消息提示
	 * @param mContext 当前Activity
	 * @param resId 要显示的信息 在value文件夹的string.xml文件内
	 */
	public static void showToast(Context mContext, int resId) {
		Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		// Centres the toast on screen. Toast.makeText needs a thread with a Looper, normally the
		// main thread.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastLong(Context mContext, int resId) {
		Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context mContext, int resId, Object... args) {
		// The string resource is filled in first, then shown through the CharSequence overload.
		showToast(mContext, format(mContext, resId, args));
	}

	public static void showToast(Context context, CharSequence text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastLong(Context mContext, CharSequence text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastLong(Context context, int resId, Object... args) {
		showToastLong(context, format(context, resId, args));
	}

	/**
	 * 将 %s转换为可替换的 如：确定要删除第%s行?
	 */
	public static String format(Context context, int resId, Object... args) {
		Resources res = context.getResources();
		String formatString = res.getString(resId);
		// String.format uses the default locale, and args fill the resource's % placeholders in
		// order: a resource "Delete row %s?" with 3 gives "Delete row 3?".
		return String.format(formatString, args);
	}

	public static String getStringById(Context context, int resId) {

		Resources res = context.getResources();
		return res.getString(resId);
	}

	/**
	 * 获取本地Drawable对象
	 */
	public static Drawable getDrawable(Context context, int resId) {
		Resources resources = context.getResources();
		return resources.getDrawable(resId);
	}

	/**
	 * 显示/隐藏 组件
	 */
	public static void toggleVisibility(View v) {
		// Only GONE counts as hidden, so an INVISIBLE view is switched to GONE rather than shown.
		if (v.getVisibility() == View.GONE) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * 安装指定的安装包
	 */
	public static void installApk(Context mContext, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Like call and share, this uses startActivity on the given Context, which needs
		// FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
		mContext.startActivity(intent);
	}

	/**
	 * 拨打指定号码
	 */
	public static void call(Context mContext, String tel) {
		// ACTION_CALL places the call without a dial screen and needs the CALL_PHONE permission;
		// without it, startActivity throws SecurityException.
		mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	/**
	 * 分享方法 将指定的内容分享给他人
	 */
	public static void share(Context context, String mailbody, String maintitle) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");// 定义内容类型
		intent.putExtra(Intent.EXTRA_SUBJECT, maintitle);// 设置主题
		intent.putExtra(Intent.EXTRA_TEXT, mailbody);// 设置内容
		// maintitle serves both as the subject extra and as the chooser's title.
		context.startActivity(Intent.createChooser(intent, maintitle));
	}

	/**
	 * 判断SD卡是否可用
	 */
	public static boolean isSDCardAvaiable() {
		// Only a read-write mount counts. MEDIA_MOUNTED_READ_ONLY returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把服务器获取到的带有空格的url 进行转换
	 * @param fileName 服务器返回的图片地址
	 * @return 对应的可用的图片地址
	 */
	public static String getURLString(String fileName) {
		// Only spaces are encoded: "a b.png" becomes "a%20b.png". Other characters are left
		// unencoded.
		return fileName.replaceAll(" ", "%20");
	}

	/**
	 * 判断是否是以空白分隔的大写两位十六进制数序列
	 */
	public static boolean isHex(String number) {
		// The appended space makes every pair, including the last, end in whitespace. "0A 1F"
		// matches, while lower-case "0a", the odd-length "ABC" and the empty string do not.
		number = number.trim() + SYMBOL_SPACE;
		Pattern mPattern = Pattern.compile("^([0-9A-F][0-9A-F]\\s+)*$");
		return mPattern.matcher(number).matches();
	}

	public static boolean isNumber(CharSequence s) {
		// TextUtils.isDigitsOnly uses Character.isDigit, so non-ASCII digits pass and "" returns
		// true. checkIsNumber needs at least one ASCII digit.
		return TextUtils.isDigitsOnly(s);
	}

	public static boolean checkIsNumber(String s) {
		Pattern mPattern = Pattern.compile("^\\d+$");
		return mPattern.matcher(s).matches();
	}

	/**
	 * 判断名称是否符合要求
	 */
	public static boolean checkFilenameIsVaild(String content) {
		content = content.trim();
		// After trimming, the name must be one or more ASCII letters, digits, '_', '-' or CJK
		// ideographs in U+4E00 to U+9FA5. "my file" fails on the inner space, and "" fails.
		Pattern p = Pattern.compile("^[a-z0-9A-Z\u4e00-\u9fa5_-]+$");
		Matcher m = p.matcher(content);
		return m.matches();
	}

	/**
	 * 检测是否是IP
	 */
	public static boolean checkIPIsVaild(String content) {
		content = content.trim();
		// 判断是否包含字母
		String regexDefault = "[a-zA-Z]";
		Pattern patternDefault = Pattern.compile(regexDefault);
		Matcher matcherDefault = patternDefault.matcher(content);
		// 包含字母 则按域名地址校验
		if (matcherDefault.find()) {
			String regex = "^(((ht|f)tp(s?))://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.([a-zA-Z0-9]+)(:[0-9]+)*(/($|[a-zA-Z0-9\\.,;\\?'\\\\\\+&amp;%\\$#=~_\\-]+))*$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(content);
			return matcher.matches();
		} else {
			String regex = "^([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(content);
			return matcher.matches();
		}
	}

	/**
	 * 获取百分数 保留两位
	 */
	public static float getPercentage(int now, int max) {
		if (now > max)
			return 0;
		// Multiplying by 10000 and truncating before dividing by 100 keeps two decimals without
		// rounding: 1 of 3 gives 3333.33, then 3333, then 33.33. With now and max both 0, NaN
		// casts to int 0.
		int precent = ((int) ((now * 10000.00 / max)));
		return (precent * 1f) / 100;
	}

	/**
	 * 获取指定值在数组中的下标 找不到时返回0
	 */
	public static int getArrayIndex(int[] is, int value) {
		// A miss and a hit at index 0 both return 0. getIndex returns -1 for a miss instead.
		for (int j = 0; j < is.length; j++) {
			if (is[j] == value) {
				return j;
			}
		}
		return 0;
	}

	public static int getIndex(int i, int[] is) {
		// -1 covers a null array, an empty array and a value that is not present.
		if (isNull(is) || is.length == 0) {
			return -1;
		}
		for (int j = 0; j < is.length; j++) {
			if (i == is[j]) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * 获取指定位置的值
	 * @param index 指定位置
	 * @return 指定位置的值
	 */
	public static int getElement(int index, int[] mUIntArray) {
		// Out-of-range indexes are clamped: -5 gives the first element, and 10 on a three-element
		// array gives the last. Integer.MAX_VALUE for null or empty input cannot be told apart
		// from a stored MAX_VALUE.
		if (isNull(mUIntArray) || mUIntArray.length == 0) {
			return Integer.MAX_VALUE;
		}

		int count = mUIntArray.length;
		if (index < 0) {
			return mUIntArray[0];
		} else if (index >= count) {
			return mUIntArray[count - 1];
		}

		return mUIntArray[index];
	}

	public static int getMax(int[] is) {
		if (isNull(is) || is.length == 0) {
			return Integer.MAX_VALUE;
		}

		// Empty input returns Integer.MAX_VALUE. The <= comparison only changes which equal
		// element is kept, not the maximum value.
		int max = is[0];
		for (int i = 0; i < is.length; i++) {
			if (max <= is[i]) {
				max = is[i];
			}
		}
		return max;
	}

	public static int getIndex(int i, List<Integer> is) {
		// A List binds to isNull(Object), which is true only for null, so the size test is what
		// catches an empty list.
		if (isNull(is) || is.size() == 0) {
			return -1;
		}
		for (int j = 0; j < is.size(); j++) {
			// Comparing int with Integer unboxes, so the match is by value, and a null element
			// throws NullPointerException.
			if (i == is.get(j)) {
				return j;
			}
		}
		return -1;
	}

	public static int getMax(List<Integer> typeList) {
		// Same rules as the array version: empty or null gives Integer.MAX_VALUE.
		if (isNull(typeList) || typeList.size() == 0) {
			return Integer.MAX_VALUE;
		}

		int max = typeList.get(0);
		for (int i = 0; i < typeList.size(); i++) {
			if (max <= typeList.get(i)) {
				max = typeList.get(i);
			}
		}
		return max;
	}

	/**
	 * Clamps the index like the array version.
	 */
	public static int getElement(int index, List<Integer> typeList) {
		if (isNull(typeList) || typeList.size() == 0) {
			return Integer.MAX_VALUE;
		}

		int count = typeList.size();
		if (index < 0) {
			return typeList.get(0);
		} else if (index >= count) {
			return typeList.get(count - 1);
		}

		return typeList.get(index);
	}

	public static byte checkSumXOR(byte[] pBuf, int pStart, int pEnd) {
		// The range is inclusive at both ends. Any invalid range returns -1, which is byte 0xFF
		// and also a possible checksum, so callers cannot use it alone to detect errors.
		if (pBuf == null || pBuf.length == 0 || pStart < 0 || pStart > pBuf.length - 1 || pEnd < 0 || pEnd > pBuf.length - 1 || pStart > pEnd) {
			return -1;
		}

		byte xor = 0x00;

		// XOR of {0x01, 0x02, 0x04} over 0..2 gives 0x07.
		for (int i = pStart; i <= pEnd; i++) {
			xor ^= pBuf[i];
		}

		return xor;
	}

	/**
	 * 禁止指定EditText获取焦点时弹出软键盘
	 */
	@SuppressWarnings("deprecation")
	public static void disableSoftInput(Activity activity, EditText et) {

		if (et == null) {
			return;
		}
		// The window mode is set before the reflective call, so it stays in effect even when that
		// call fails.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
		try {
			// getMethod finds only public methods, including inherited ones. When the lookup or
			// invoke throws, the exception is printed and the EditText is left as it was.
			Method setSoftInputOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
			setSoftInputOnFocus.setAccessible(true);
			setSoftInputOnFocus.invoke(et, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 数组拼凑
	public static void appendList(List<Byte> list, byte[] data) {
		// Each byte is boxed and appended in order. Null data throws NullPointerException.
		for (int i = 0; i < data.length; i++)
			list.add(Byte.valueOf(data[i]));
	}

	public static String padRight(String text, int length, char padChar) {
		// A non-positive length returns text untouched, even when it is longer.
		if (length <= 0) {
			return text;
		}

		if (length <= text.length()) {
			// A length shorter than text truncates: ("abcdef", 3, ' ') gives "abc", while ("ab",
			// 5, '*') gives "ab***".
			return text.substring(0, length);
		}

		int i = length - text.length();
		for (int j = 0; j < i; j++)
			text = text + padChar;
		return text;
	}

	public static byte[] padByteRight(byte[] data, int length) {
		// The result is always length bytes long. Bytes past the copied prefix stay zero, and
		// null input gives all zeros.
		byte[] result = new byte[length];
		if (data != null) {
			// j is the last index to copy: the last result index, or the last data index when data
			// is shorter. {1, 2, 3} with length 2 gives {1, 2}, and with length 5 gives {1, 2, 3,
			// 0, 0}.
			int j = length - 1;
			if (length > data.length)
				j = data.length - 1;
			for (int i = 0; i <= j; i++)
				result[i] = data[i];
		}
		return result;
	}

	public static final short byteToShort(byte low, byte high) {
		// The first byte is the low byte: (0x34, 0x12) gives 0x1234. Sign extension of high is
		// dropped by the cast to short.
		return (short) ((high << 8) | (low & 0xFF));
	}

	public static final short byteArrayToShort(byte[] data) {
		// Reads data[0] as the high byte and data[1] as the low byte.
		return byteArrayToShort(data, 0);
	}

	public static final short byteArrayToShort(byte[] data, int offset) {
		return byteArrayToShort(data, offset, true);
	}

	/**
	 * When bigEndian is true the first byte is the high byte, so {0x12, 0x34} gives 0x1234;
	 * when false the pair is swapped first and gives 0x3412. If only one byte is left after
	 * offset, copyOfRange pads the copy with a zero.
	 */
	public static final short byteArrayToShort(byte[] data, int offset, boolean bigEndian) {
		int i = offset + 2;
		byte[] pair = Arrays.copyOfRange(data, offset, i);
		if (!bigEndian)
			swap(pair);
		// pair[0] << 8 sign-extends a negative high byte, but the cast to short keeps only the low
		// 16 bits, so {0xFF, 0xFE} gives 0xFFFE, which is -2.
		return (short) ((pair[0] << 8) | (pair[1] & 0xFF));
	}

	public static void swap(byte[] data) {
		// Reverses the whole array in place, not just pairs: {1, 2, 3} becomes {3, 2, 1}, and the
		// middle element of an odd length stays put.
		for (int i = 0; i < data.length / 2; i++) {
			byte b = data[i];
			data[i] = data[(data.length - i - 1)];
			data[(data.length - i - 1)] = b;
		}
	}

	/**
	 * 把指定的内容转换成16进制  自动补0 显示出来
	 */
	public static String byte2HexStr(byte[] byteArray) {
		String result = "";
		for (int i = 0; i < byteArray.length; i++) {
			String temp = Integer.toHexString(byteArray[i] & 0xFF);
			// Single hex digits get a leading zero, so {0x0A, 0xFF} gives "0AFF". An empty array
			// gives "".
			result = (temp.length() == 1) ? result + "0" + temp : result + temp;
		}
		return result.toUpperCase();
	}

	public static String Bytes2HexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			// A space is put before every byte, so {0x0A, 0xFF} gives " 0A FF" with a leading
			// space. An empty array gives "".
			ret += " " + hex.toUpperCase();
		}
		return ret;
	}

	/**
	 * 判断手机的GPS是否打开
	 */
	public static boolean isGpsOn(Context context) {
		LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network-based location does not count.
		if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			return true;
		} else {
			return false;
		}
	}

	public static double getScaleDouble(double num, int size) {
		BigDecimal bd = new BigDecimal(Double.toString(num));
		// Rounds HALF_UP on the decimal string, so 2.345 with size 2 gives 2.35, while toString(2,
		// 2.345) gives "2.34". The result is then the nearest double.
		return bd.setScale(size, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 拼接多个字符串
	 */
	public static String joint(String... strs) {
		StringBuffer buffer = new StringBuffer();
		for (String s : strs) {
			// StringBuffer appends a null element as the text "null", so joint("a", null) gives
			// "anull".
			buffer.append(s);
		}
		return buffer.toString();
	}

	/**
	 * 读取输入流的全部内容 读取完毕后关闭输入流
	 */
	public static byte[] openStream(InputStream in) throws IOException {
		// Null input returns null without reading.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		// Copies in 1024-byte chunks until read returns -1 at end of stream. The stream is closed
		// only after all bytes are copied.
		while ((read = in.read(buffer, 0, 1024)) > 0) {
			out.write(buffer, 0, read);
		}
		byte[] data = out.toByteArray();
		in.close();
		out.close();
		return data;
	}

	public static String[] split(String data, String separator, int length) {
		String[] result = null;
		if (TextUtils.isEmpty(data)) {
			return result;
		}

		// Trimmed before splitting, and separator is a regular expression, so "." or "|" must be
		// escaped to split literally.
		data = data.trim();

		String[] temps = data.split(separator);
		// String.split drops trailing empty parts before this count. Fewer than length parts gives
		// null, and more are returned in full: ("a,b,c", ",", 2) gives three parts, while ("a",
		// ",", 2) gives null.
		if (temps.length < length) {
			return result;
		}

		return temps;
	}
}

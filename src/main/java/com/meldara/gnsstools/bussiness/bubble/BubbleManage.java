/*
 * Keeps the bubble-level settings as one shared instance backed by the default SharedPreferences:
 * pole height, a calibration age limit, a slope-correction flag and one bubble precision per
 * solution type code. The constructor loads every stored value once and falls back to the field
 * initializers, so later reads come from memory. Each setter checks its input, writes with commit
 * and only then updates the field. getBubblePrec picks the precision for a type code and may
 * replace it with an offset derived from the tilt limit, calSlantOffset and the pole height.
 * getBubbleView lazily builds the single BubbleView on the stored context.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;

public class BubbleManage{
	
	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static BubbleManage instance;
	
	private BubbleManage(Context context) {
		
		ctx = context;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Field initializers run before this body, so each fallback here is the declared default,
		// e.g. poleHeight 2 and calibrateAgeLimit 30 when nothing is stored yet.
		calibrateAgeLimit = prefs.getInt(PREF_CALIBRATE_AGE_LIMIT, calibrateAgeLimit);
		poleHeight = prefs.getFloat(PREF_POLE_HEIGHT, poleHeight);
		isSlopeCorrect = prefs.getBoolean(PREF_SLOPE_CORRECT, isSlopeCorrect);
		singleBubblePrec = prefs.getFloat(PREF_SINGLE_BUBBLE_PREC, singleBubblePrec);
		wassBubblePrec = prefs.getFloat(PREF_WASS_BUBBLE_PREC, wassBubblePrec);
		rtdBubblePrec = prefs.getFloat(PREF_RTD_BUBBLE_PREC, rtdBubblePrec);
		pppFloatBubblePrec = prefs.getFloat(PREF_PPP_FLOAT_BUBBLE_PREC, pppFloatBubblePrec);
		pppFixedBubblePrec = prefs.getFloat(PREF_PPP_FIXED_BUBBLE_PREC, pppFixedBubblePrec);
		rtkFloatBubblePrec = prefs.getFloat(PREF_RTK_FLOAT_BUBBLE_PREC, rtkFloatBubblePrec);
		rtkFixedBubblePrec = prefs.getFloat(PREF_RTK_FIXED_BUBBLE_PREC, rtkFixedBubblePrec);
		fixedBubblePrec = prefs.getFloat(PREF_FIXED_BUBBLE_PREC, fixedBubblePrec);
	}
	
	/**
	 * Only the context from the first call is kept; it is used for the preferences and by
	 * getBubbleView.
	 */
	public static BubbleManage getInstance(Context context) {
		
		if(instance == null)
			instance = new BubbleManage(context);
		
		return instance;
	}
	
	/**
	 * Returns atan(antennaBubbleDist / poleHeight) in radians. The ratio is capped at 1, so the
	 * result never exceeds π/4, and the height is floored at 0.0001, so a zero height gives π/4
	 * instead of a division by zero. Example: height 2 and distance 0.02 give atan(0.01) ≈ 0.0100.
	 */
	public double calLimitSlant(double poleHeight, double antennaBubbleDist) {
		
		return Math.atan(Math.min(1, antennaBubbleDist/Math.max(0.0001, poleHeight)));
	}
	
	/**
	 * Horizontal offset poleHeight·tan(angle), with the angle in radians; below π/4 it undoes
	 * calLimitSlant. Example: height 2 at 20° gives 2·0.364 ≈ 0.728.
	 */
	public double calSlantOffset(double poleHeight, double slantSenseAngle) {
		
		return poleHeight * Math.tan(slantSenseAngle);
	}
	
	/**
	 * Starts from the stored pole height. Only the V90 device type adds a fixed 0.0954, and every
	 * other type returns the pole height unchanged.
	 */
	public double getAntHeight(EnumDeviceType devType) {
		
		double antennaHeight = poleHeight;
		
		if(devType == EnumDeviceType.V90) 
		{
			antennaHeight += 0.0;
			
			antennaHeight += 0.0954; 
		}
		
		return antennaHeight;
	}

	public float getBubblePrec(int type) {
		// Type codes not listed in the switch keep this 0.02 fallback instead of one of the stored
		// values.
		float bubblePrec = 0.02f;
		// precision limit depends on the solution type code
		switch (type) {
			case 1:
				bubblePrec = getSingleBubblePrec();
				break;
			case 9:
				bubblePrec = getWassBubblePrec();
				break;
			case 2:
				bubblePrec = getRTDBubblePrec();
				break;
			case 11:
				bubblePrec = getPPPFloatBubblePrec();
				break;
			case 10:
				bubblePrec = getPPPFixedBubblePrec();
				break;
			case 5:
				bubblePrec = getRTKFloatBubblePrec();
				break;
			case 4:
				bubblePrec = getRTKFixedBubblePrec();
				break;
			case 7:
				bubblePrec = getFixedBubblePrec();
				break;
		}
		
		// When slope correction is on and DeviceManager reports info available, the per-type value
		// is discarded. It is replaced by the offset a 20° tilt gives on the current pole, so a
		// pole height of 2 yields about 0.728 for every type code.
		if(isSlopeCorrect() && DeviceManager.getInstance().isInfoAvailable())
			bubblePrec = (float) calSlantOffset(poleHeight, Math.PI / 180 * SLOPE_CORRECT_LIMIT_DEGREE);
		
		return bubblePrec;
	}
	
	/**
	 * Built on first use with the context kept by the constructor; the same view is returned
	 * afterwards.
	 */
	public BubbleView getBubbleView() {
		
		if(bubbleView == null)
			bubbleView = new BubbleView(ctx);
		
		return bubbleView;
	}
	
	public int getCalibrateAgeLimit() {
		
		return calibrateAgeLimit;
	}

	public float getFixedBubblePrec() {
		
		return fixedBubblePrec;
	}

	public float getPPPFixedBubblePrec() {
		
		return pppFixedBubblePrec;
	}

	public float getPPPFloatBubblePrec() {
		
		return pppFloatBubblePrec;
	}

	public float getPoleHeight() {
		
		return poleHeight;
	}

	public float getRTDBubblePrec() {
		
		return rtdBubblePrec;
	}

	public float getRTKFixedBubblePrec() {
		
		return rtkFixedBubblePrec;
	}

	public float getRTKFloatBubblePrec() {
		
		return rtkFloatBubblePrec;
	}

	public float getSingleBubblePrec() {
		
		return singleBubblePrec;
	}

	public float getWassBubblePrec() {
		
		return wassBubblePrec;
	}

	public boolean isSlopeCorrect() {
		
		return isSlopeCorrect;
	}

	public void setCalibrateAgeLimit(int calibrateAgeLimit) {
		
		// Values below 1 are ignored silently and leave the stored limit unchanged.
		if(calibrateAgeLimit < 1)
			return;
		
		// Unchanged values skip the write. commit stores synchronously and the field is assigned
		// after it. Every setter below repeats this check, write and assign pattern.
		if(this.calibrateAgeLimit != calibrateAgeLimit)
		{
			prefs.edit()
				.putInt(PREF_CALIBRATE_AGE_LIMIT, calibrateAgeLimit)
				.commit();
			
			this.calibrateAgeLimit = calibrateAgeLimit;
		}
	}

	public void setFixedBubblePrec(float fixedBubblePrec) {
	
		// Negative precisions are ignored; zero is accepted.
		if(fixedBubblePrec < 0)
			return;
		
		if(this.fixedBubblePrec != fixedBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_FIXED_BUBBLE_PREC, fixedBubblePrec)
				.commit();
			
			this.fixedBubblePrec = fixedBubblePrec;
		}
	}

	public void setPPPFixedBubblePrec(float pppFixedBubblePrec) {
	
		if(pppFixedBubblePrec < 0)
			return;
		
		if(this.pppFixedBubblePrec != pppFixedBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_PPP_FIXED_BUBBLE_PREC, pppFixedBubblePrec)
				.commit();
			
			this.pppFixedBubblePrec = pppFixedBubblePrec;
		}
	}

	public void setPPPFloatBubblePrec(float pppFloatBubblePrec) {
		
		if(pppFloatBubblePrec < 0)
			return;
		
		if(this.pppFloatBubblePrec != pppFloatBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_PPP_FLOAT_BUBBLE_PREC, pppFloatBubblePrec)
				.commit();
			
			this.pppFloatBubblePrec = pppFloatBubblePrec;
		}
	}

	public void setPoleHeight(float poleHeight) {
	
		// Negative heights are ignored. Zero is accepted, and with slope correction on it makes
		// getBubblePrec return 0.
		if(poleHeight < 0)
			return;
		
		if(this.poleHeight != poleHeight)
		{
			prefs.edit()
				.putFloat(PREF_POLE_HEIGHT, poleHeight)
				.commit();
			
			this.poleHeight = poleHeight;
		}
	}

	public void setRTDBubblePrec(float rtdBubblePrec) {
		
		if(rtdBubblePrec < 0)
			return;
		
		if(this.rtdBubblePrec != rtdBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_RTD_BUBBLE_PREC, rtdBubblePrec)
				.commit();
			
			this.rtdBubblePrec = rtdBubblePrec;
		}
	}

	public void setRTKFixedBubblePrec(float rtkFixedBubblePrec) {
	
		if(rtkFixedBubblePrec < 0)
			return;
		
		if(this.rtkFixedBubblePrec != rtkFixedBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_RTK_FIXED_BUBBLE_PREC, rtkFixedBubblePrec)
				.commit();
			
			this.rtkFixedBubblePrec = rtkFixedBubblePrec;
		}
	}

	public void setRTKFloatBubblePrec(float rtkFloatBubblePrec) {
	
		if(rtkFloatBubblePrec < 0)
			return;
		
		if(this.rtkFloatBubblePrec != rtkFloatBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_RTK_FLOAT_BUBBLE_PREC, rtkFloatBubblePrec)
				.commit();
			
			this.rtkFloatBubblePrec = rtkFloatBubblePrec;
		}
	}

	public void setSingleBubblePrec(float singleBubblePrec) {
		
		if(singleBubblePrec < 0)
			return;
		
		if(this.singleBubblePrec != singleBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_SINGLE_BUBBLE_PREC, singleBubblePrec)
				.commit();
			
			this.singleBubblePrec = singleBubblePrec;
		}
	}

	public void setSlopeCorrect(boolean isSlopeCorrect) {
		
		// The flag has no range check; like the other setters, it commits only when the value
		// changes.
		if(this.isSlopeCorrect != isSlopeCorrect)
		{
			prefs.edit()
				.putBoolean(PREF_SLOPE_CORRECT, isSlopeCorrect)
				.commit();
			
			this.isSlopeCorrect = isSlopeCorrect;
		}
	}

	public void setWassBubblePrec(float wassBubblePrec) {
		
		if(wassBubblePrec < 0)
			return;
		
		if(this.wassBubblePrec != wassBubblePrec)
		{
			prefs.edit()
				.putFloat(PREF_WASS_BUBBLE_PREC, wassBubblePrec)
				.commit();
			
			this.wassBubblePrec = wassBubblePrec;
		}
	}
	private BubbleView bubbleView = null;
	
	private Context ctx = null;
	
	/**
	 * Default used when nothing is stored; setCalibrateAgeLimit keeps it at 1 or more.
	 */
	private int calibrateAgeLimit = 30;
	
	/**
	 * In degrees; getBubblePrec converts it with π/180 before taking the tangent.
	 */
	public static final int SLOPE_CORRECT_LIMIT_DEGREE = 20;
	
	private float poleHeight = 2;
	
	/**
	 * Defaults, each overridden by a stored value: single, wass and rtd start at 0.08, the two ppp
	 * values and rtk float at 0.04, and rtk fixed and fixed at 0.02.
	 */
	private float singleBubblePrec = 0.08f;
	
	private float wassBubblePrec = 0.08f;
	
	private float rtdBubblePrec = 0.08f;
	
	private float pppFloatBubblePrec = 0.04f;
	
	private float pppFixedBubblePrec = 0.04f;
	
	private float rtkFloatBubblePrec = 0.04f;
	
	private float rtkFixedBubblePrec = 0.02f;
	
	private float fixedBubblePrec = 0.02f;
	
	private boolean isSlopeCorrect = true;
	
	
	/**
	 * Keys of the stored settings. Renaming one makes the constructor fall back to the default for
	 * that setting, because the old stored value is no longer read.
	 */
	private static final String PREF_CALIBRATE_AGE_LIMIT = "calibrate_age_limit";
	
	private static final String PREF_POLE_HEIGHT = "pole_height";
	
	private static final String PREF_SLOPE_CORRECT = "slope_correct";
	
	private static final String PREF_SINGLE_BUBBLE_PREC = "single_bubble_prec";
	
	private static final String PREF_WASS_BUBBLE_PREC = "wass_bubble_prec";
	
	private static final String PREF_RTD_BUBBLE_PREC = "rtd_bubble_prec";
	
	private static final String PREF_PPP_FLOAT_BUBBLE_PREC = "ppp_float_bubble_prec";
	
	private static final String PREF_PPP_FIXED_BUBBLE_PREC = "ppp_fixed_bubble_prec";
	
	private static final String PREF_RTK_FLOAT_BUBBLE_PREC = "rtk_float_bubble_prec";
	
	private static final String PREF_RTK_FIXED_BUBBLE_PREC = "rtk_fixed_bubble_prec";
	
	private static final String PREF_FIXED_BUBBLE_PREC = "fixed_bubble_prec";
	
	
	/**
	 * Assigned in the constructor before any setter can run, so the setters can call edit() on it.
	 */
	private SharedPreferences prefs = null;
}

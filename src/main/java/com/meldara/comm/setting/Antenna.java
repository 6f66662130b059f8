/*
 * Serializable value object for an RTK antenna. It holds the manufacturer, model and description,
 * the radius and eccentricity, the L1/L2 phase bias, the firmware version, an authentication name
 * and four north/east calibration offsets. Both constructors set the firmware version to 9999 and
 * the authentication name to empty. The no-arg constructor also sets the manufacturer to "User"
 * and the model to "Unknown". equals and hashCode depend only on manufacturer and model, so two
 * antennas that differ only in numeric parameters compare equal. clone builds a fresh no-arg
 * instance and copies every field into it through the setters.
 */
package com.meldara.comm.setting;

import java.io.Serializable;

//RTK天线信息
public class Antenna implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after class changes, as long as
	 * this value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The four north/east calibration offsets are not set here, so they stay at 0.0.
	 */
	public Antenna(String manifator, String model, String description, float radius, float eccentricity, float l1PhaseBias, float l2PhaseBias) {
		mFirmwareVersion = 9999f;
		mAuthenticationName = "";
		mManifator = manifator;
		mModel = model;
		mDescription = description;
		mRadius = radius;
		mShmpEccentricity = eccentricity;
		mL1PhaseBias = l1PhaseBias;
		mL2PhaseBias = l2PhaseBias;
	}
	/**
	 * Every numeric parameter starts at zero, so isValid returns false for an instance built this
	 * way.
	 */
	public Antenna(){
		mManifator = "User";
		mModel = "Unknown";
		mDescription = "";
		mRadius = 0.0f;
		mShmpEccentricity = 0.0f;
		mL1PhaseBias = 0.0f;
		mL2PhaseBias = 0.0f;
		mFirmwareVersion = 9999f;
		mAuthenticationName = "";
	}
	//天线制造商
	private String mManifator;
	//天线型号
	private String mModel;
	//天线名称
	private String mDescription;
	//天线半径
	private float mRadius;
	//天线机械偏心
	private float mShmpEccentricity;
	//天线L1相位中心改正
	private float mL1PhaseBias;
	//天线L2相位中心改正
	private float mL2PhaseBias;	
	//固件版本
	private float mFirmwareVersion;
	//认证名称
	private String mAuthenticationName;
	public String getAuthenticationName() {
		return mAuthenticationName;
	}
	public void setAuthenticationName(String authenticationName) {
		this.mAuthenticationName = authenticationName;
	}
	//L1标志北(惯导系统标定)
	private float mL1North;
	public float getL1North() {
		return mL1North;
	}
	public void setL1North(float l1North) {
		this.mL1North = l1North;
	}
	//L1标志东(惯导系统标定)
	private float mL1East;
	public float getL1East() {
		return mL1East;
	}
	public void setL1East(float l1East) {
		mL1East = l1East;
	}
	//L2标志北(惯导系统标定)
	private float mL2North;
	public float getL2North() {
		return mL2North;
	}
	public void setL2North(float l2North) {
		mL2North = l2North;
	}
	//L2标志东(惯导系统标定)
	private float mL2East;				
	public float getL2East() {
		return mL2East;
	}
	public void setL2East(float l2East) {
		mL2East = l2East;
	}
	//L1相位中心改正
	public float getL1PhaseBias() {		
		return mL1PhaseBias;
	}
	//L2相位中心改正
	public float getL2PhaseBias() {
		return mL2PhaseBias;
	}
	//L1/L2平均相位中心改正
	public float getLPhaseBias() {
		// Plain arithmetic mean of the two biases: an L1 bias of 0.06 and an L2 bias of 0.08 give
		// 0.07.
		return (mL1PhaseBias + mL2PhaseBias) / 2.0f;
	}	
	public void setL1PhaseBias(float l1PhaseBias) {
		mL1PhaseBias = l1PhaseBias;
	}
	public void setL2PhaseBias(float l2PhaseBias) {
		mL2PhaseBias = l2PhaseBias;
	}
	public float getFirmwareVersion() {
		return mFirmwareVersion;
	}
	public void setFirmwareVersion(float firmwareVersion) {
		mFirmwareVersion = firmwareVersion;
	}	
	
	public float getRadius() {
		return mRadius;
	}
	public void setRadius(float radius) {
		mRadius = radius;
	}
	public float getShmpEccentricity() {
		return mShmpEccentricity;
	}
	public void setShmpEccentricity(float shmpEccentricity) {
		mShmpEccentricity = shmpEccentricity;
	}
	public String getModel() {
		return mModel;
	}
	public void setModel(String model) {
		mModel = model;
	}
	public String getDescription() {
		return mDescription;
	}
	public void setDescription(String description) {
		mDescription = description;
	}
	public String getManiFator() {
		return mManifator;
	}
	public void setManiFator(String manifator) {
		this.mManifator = manifator;
	}	
	
	/**@brief 获取天线信息
	 * @return*/
	public String getAntString() {
		// Manufacturer is left out: model "X" with description "Y" gives "[X] Y".
		return "[" + mModel + "]" + " " + mDescription;
	}
	
	@Override
	public String toString() {		
		// Manufacturer is not included. The separators mix ",", ", " and " ,", so values split out
		// of this string need trimming.
		return mModel + "," + 
				mDescription + "," +
				mRadius + "," +
				mShmpEccentricity + "," +
				mL1PhaseBias + "," +
				mL2PhaseBias + "," +
				mAuthenticationName +
				", " +
				mL1North +
				", " +
				mL1East +
				"," +
				mL2North +
				" ," +
				mL2East + 
				" ," +
				mFirmwareVersion;
	}	
	
	/**@brief 判断天线参数是否有效
	 * @return*/
	public boolean isValid(){
		// Returns false only when radius and both phase biases are all exactly zero. Eccentricity
		// and the offsets are ignored, so radius 0 with an L1 bias of 0.05 still counts as valid.
		if(mRadius == 0f && getL1PhaseBias() == 0f && getL2PhaseBias()== 0f){
			return false;
		} else {
			return true;
		}
	}
	@Override
	public Antenna clone(){
		// Starting from the no-arg constructor and then overwriting every field means none of that
		// constructor's defaults survive in the copy.
		Antenna newAntenna = new Antenna();
		newAntenna.setManiFator(getManiFator());
		newAntenna.setModel(getModel());
		newAntenna.setDescription(getDescription());		
		newAntenna.setL1PhaseBias(getL1PhaseBias());
		newAntenna.setL2PhaseBias(getL2PhaseBias());
		newAntenna.setRadius(getRadius());
		newAntenna.setShmpEccentricity(getShmpEccentricity());
		newAntenna.setFirmwareVersion(getFirmwareVersion());
		newAntenna.setL1North(getL1North());
		newAntenna.setL1East(getL1East());
		newAntenna.setL2North(getL2North());
		newAntenna.setL2East(getL2East());
		newAntenna.setAuthenticationName(getAuthenticationName());
		return newAntenna;		
	}
	
	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, using the usual 31 multiplier, so
		// equal antennas hash alike; a null field contributes 0.
		int result = mManifator == null ? 0 : mManifator.hashCode();
		return 31 * result + (mModel == null ? 0 : mModel.hashCode());
	}
	
	/**@brief 判断天线是否相同
	 * @param o
	 * @return*/
	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(o instanceof Antenna) {
			Antenna it = (Antenna) o;
			// Manufacturer is compared first, then model; radius, biases and offsets play no part
			// in equality.
			if(mManifator.equals(it.getManiFator())
					&& mModel.equals(it.getModel())){
				return true;
			} else return false;
		} else {
			return false;
		}
	}	

	 
}

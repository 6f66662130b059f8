/*
 * Holds the data for one registration in a mutable bean: contact fields and a done flag, device
 * and product identifiers, the license file name, path and data type, an overlay flag, and a list
 * of per-feature entries. Each field is reached only through a plain getter and setter. No setter
 * validates or derives anything, so whatever a caller stores, null included, comes back unchanged.
 */
package com.meldara.register.model;

import com.meldara.register.tangram.ProtocUserData;

import java.util.ArrayList;
import java.util.List;

public class LicenseData {

    // register user infor
    private String userName = "";
    /**
     * The contact and flag-name strings start as empty strings rather than null, so a fresh object
     * returns non-null text from these getters.
     */
    private String phone = "";
    private String company = "";
    private String registerFlagName = "";
    private boolean isDone = false;

    // register device infor
    private ProtocUserData.DeviceType deviceType = ProtocUserData.DeviceType.DeviceAndroid;
    /**
     * Has no initializer, so it reads as 0 until setProductNameId stores a value.
     */
    private int productNameId;              // 产品型号
    private String registerId = "";     // 产品序列号
    private ProtocUserData.RegisterType registerType = ProtocUserData.RegisterType.RegisterSoft; // 注册方式

    // product and file infor
    private String licFileName;
    /**
     * The file name above and this path have no initializer, unlike the other strings, so both
     * read as null until their setters run.
     */
    private String licFilePath;
    private ProtocUserData.LicenseDataType licenseDataType = ProtocUserData.LicenseDataType.License_Produce;

    /**
     * Starts as false, and only setOverlayPlusedate changes it.
     */
    private boolean isOverlayPlusedate = false; // 叠加的补注册日期

    /**
     * Starts as an empty ArrayList, so getProtocLicenses returns null only if setProtocLicenses
     * was given null.
     */
    private List<ProtocLicenseFeature> protocLicenses = new ArrayList<>();

    public String getCompany() {
        return company;
    }

    public ProtocUserData.DeviceType getDeviceType() {
        return deviceType;
    }

    public String getLicFileName() {
        return licFileName;
    }

    public String getLicFilePath() {
        return licFilePath;
    }

    public ProtocUserData.LicenseDataType getLicenseDataType() {
        return licenseDataType;
    }

    public String getPhone() {
        return phone;
    }

    public int getProductNameId() {
        return productNameId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object.
     */
    public List<ProtocLicenseFeature> getProtocLicenses() {
        return protocLicenses;
    }

    public String getRegisterFlagName() {
        return registerFlagName;
    }

    public String getRegisterId() {
        return registerId;
    }

    public ProtocUserData.RegisterType getRegisterType() {
        return registerType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isOverlayPlusedate() {
        return isOverlayPlusedate;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceType(ProtocUserData.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setLicFileName(String licFileName) {
        this.licFileName = licFileName;
    }

    public void setLicFilePath(String licFilePath) {
        this.licFilePath = licFilePath;
    }

    public void setLicenseDataType(ProtocUserData.LicenseDataType licenseDataType) {
        this.licenseDataType = licenseDataType;
    }

    public void setOverlayPlusedate(boolean overlayPlusedate) {
        isOverlayPlusedate = overlayPlusedate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductNameId(int productNameId) {
        this.productNameId = productNameId;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getProtocLicenses.
     */
    public void setProtocLicenses(List<ProtocLicenseFeature> protocLicenses) {
        this.protocLicenses = protocLicenses;
    }

    public void setRegisterFlagName(String registerFlagName) {
        this.registerFlagName = registerFlagName;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setRegisterType(ProtocUserData.RegisterType registerType) {
        this.registerType = registerType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

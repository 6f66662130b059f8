/*
 * Describes one licensed feature as a mutable bean: a feature id, a license type, three dates held
 * as BigInteger values, and an allow flag. The accessors only store and return values. Nothing
 * checks that the dates are ordered or that they fit the license type.
 */
package com.meldara.register.model;

import com.meldara.register.tangram.ProtocLicenseFeatureID;

import java.math.BigInteger;

public class ProtocLicenseFeature {

    /**
     * Until it is changed, a new entry describes FeatureBasic under the expiration_date license
     * type.
     */
    private ProtocLicenseFeatureID.FeatureIDEnum featureId = ProtocLicenseFeatureID.FeatureIDEnum.FeatureBasic;
    private ProtocLicenseFeatureID.LicenseType licenseType = ProtocLicenseFeatureID.LicenseType.expiration_date;
    /**
     * All three dates start at BigInteger zero rather than null, though the setters will still
     * store a null passed to them.
     */
    private BigInteger registerDate = new BigInteger("0");
    private BigInteger expirationDate = new BigInteger("0");
    private BigInteger plusRegisterDate = new BigInteger("0");

    /**
     * A new feature starts as not allowed, and only setAllow changes that.
     */
    private boolean isAllow = false;

    public BigInteger getExpirationDate() {
        return expirationDate;
    }

    public ProtocLicenseFeatureID.FeatureIDEnum getFeatureId() {
        return featureId;
    }

    public ProtocLicenseFeatureID.LicenseType getLicenseType() {
        return licenseType;
    }

    public BigInteger getPlusRegisterDate() {
        return plusRegisterDate;
    }

    public BigInteger getRegisterDate() {
        return registerDate;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public void setExpirationDate(BigInteger expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFeatureId(ProtocLicenseFeatureID.FeatureIDEnum featureId) {
        this.featureId = featureId;
    }

    public void setLicenseType(ProtocLicenseFeatureID.LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    public void setPlusRegisterDate(BigInteger plusRegisterDate) {
        this.plusRegisterDate = plusRegisterDate;
    }

    public void setRegisterDate(BigInteger registerDate) {
        this.registerDate = registerDate;
    }
}

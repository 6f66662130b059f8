/*
 * Groups two lists of GeoFenceData entries, one named for enabling and one for disabling, with two
 * long values, validAfter and lifePeriod. GeoFenceData is a nested bean of five Strings. Both
 * classes are mutable. A GeoFenceInfo is either filled by the four-argument constructor or built
 * empty and filled through its setters.
 */
package com.melvelia.sdk.model;

import java.util.List;

public class GeoFenceInfo {

    private long validAfter;
    private long lifePeriod;
    private List<GeoFenceData> enableArrays;
    private List<GeoFenceData> disableArrays;

    /**
     * Stores the list arguments as given, without copying or null checks, so the caller's lists
     * become this object's state.
     */
    public GeoFenceInfo(long validAfter, long lifePeriod, List<GeoFenceData> enableArrays,
                        List<GeoFenceData> disableArrays) {
        this.validAfter = validAfter;
        this.lifePeriod = lifePeriod;
        this.enableArrays = enableArrays;
        this.disableArrays = disableArrays;
    }

    public List<GeoFenceData> getDisableArrays() {
        return disableArrays;
    }

    public List<GeoFenceData> getEnableArrays() {
        return enableArrays;
    }

    public long getLifePeriod() {
        return lifePeriod;
    }

    public long getValidAfter() {
        return validAfter;
    }

    public void setDisableArrays(List<GeoFenceData> disableArrays) {
        this.disableArrays = disableArrays;
    }

    public void setEnableArrays(List<GeoFenceData> enableArrays) {
        this.enableArrays = enableArrays;
    }

    public void setLifePeriod(long lifePeriod) {
        this.lifePeriod = lifePeriod;
    }

    public void setValidAfter(long validAfter) {
        this.validAfter = validAfter;
    }

    @Override
    public String toString() {
        return "GeoFenceInfo{"
                + "validAfter=" + validAfter
                + ", lifePeriod=" + lifePeriod
                + ", enableArrays=" + enableArrays
                + ", disableArrays=" + disableArrays
                + '}';
    }

    /**
     * As a static nested class, it needs no enclosing GeoFenceInfo instance and can be created on
     * its own and then added to either list.
     */
    public static class GeoFenceData {

        private String id;
        private String regionName;
        private String version;
        private String url;
        private String md5;

        public String getId() {
            return id;
        }

        public String getMd5() {
            return md5;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // All five fields are quoted, and any that is null prints as 'null'.
            return "GeoFenceData{"
                    + "id='" + id + '\''
                    + ", regionName='" + regionName + '\''
                    + ", version='" + version + '\''
                    + ", url='" + url + '\''
                    + ", md5='" + md5 + '\''
                    + '}';
        }
    }

    /**
     * Leaves both longs at 0 and both lists null, so getEnableArrays and getDisableArrays return
     * null rather than an empty list until set.
     */
    public GeoFenceInfo() {
    }

}

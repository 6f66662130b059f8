/*
 * Holds a service config status, a current coordinate frame value with its epoch, and a list of
 * NosrCoordFrame entries, each pairing a long value with a description. All of these are mutable
 * beans with pass-through accessors.
 */
package com.melvelia.sdk.model;

import java.util.List;

public final class NosrCoordEpochInfo {

    private long serviceConfigStatus;
    /**
     * This field is a long, whereas the Parcelable config classes in this package hold
     * coordFrameValue as an int. Copying it across needs a narrowing cast that keeps only the low
     * 32 bits, so 4294967297L becomes 1.
     */
    private long coordFrameValue;
    private String epoch;

    /**
     * Stored and returned by reference, and null until set.
     */
    private List<NosrCoordFrame> enableCoordFrames;

    public long getCoordFrameValue() {
        return coordFrameValue;
    }

    public List<NosrCoordFrame> getEnableCoordFrames() {
        return enableCoordFrames;
    }

    public String getEpoch() {
        return epoch;
    }

    public long getServiceConfigStatus() {
        return serviceConfigStatus;
    }

    public void setCoordFrameValue(long coordFrameValue) {
        this.coordFrameValue = coordFrameValue;
    }

    public void setEnableCoordFrames(List<NosrCoordFrame> enableCoordFrames) {
        this.enableCoordFrames = enableCoordFrames;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    public void setServiceConfigStatus(long serviceConfigStatus) {
        this.serviceConfigStatus = serviceConfigStatus;
    }

    @Override
    public String toString() {
        return "NssrCoordEpochInfo{"
                + "serviceConfigStatus=" + serviceConfigStatus
                + ", coordFrameValue=" + coordFrameValue
                + ", epoch='" + epoch + '\''
                + ", enableCoordFrame=" + enableCoordFrames
                + '}';
    }

    /**
     * As a static nested class, entries can be built without an outer instance; value defaults to
     * 0 and desc to null.
     */
    public static class NosrCoordFrame {
        private long value;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public long getValue() {
            return value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setValue(long value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "NssrCoordFrame{"
                    + "value=" + value
                    + ", desc='" + desc + '\''
                    + '}';
        }
    }
}

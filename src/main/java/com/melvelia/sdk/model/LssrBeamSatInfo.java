/*
 * Describes one satellite by an int id and a double position, with two lists of nested records.
 * LssrBeamInfo records carry per-beam frequency, rate and validity fields. LssrBeamCellInfo
 * records carry a cell id, a beam mask and start and step values for longitude and latitude. The
 * outer class is final and the nested classes are static. Each class has a no-argument constructor
 * that leaves defaults and a full constructor that assigns every field in parameter order. The
 * outer toString nests both lists, so one call prints the whole tree.
 */
package com.melvelia.sdk.model;

import java.util.List;

public final class LssrBeamSatInfo {
    private int satelliteId;
    private double satellitePos;
    private List<LssrBeamInfo> lssrBeamInfos;
    private List<LssrBeamCellInfo> lssrBeamCellInfos;

    /**
     * Leaves satelliteId at 0, satellitePos at 0.0 and both lists null, so code reading the lists
     * must handle null.
     */
    public LssrBeamSatInfo() {
    }

    public List<LssrBeamCellInfo> getLssrBeamCellInfos() {
        return lssrBeamCellInfos;
    }

    public List<LssrBeamInfo> getLssrBeamInfos() {
        return lssrBeamInfos;
    }

    public int getSatelliteId() {
        return satelliteId;
    }

    public double getSatellitePos() {
        return satellitePos;
    }

    public void setLssrBeamCellInfos(List<LssrBeamCellInfo> lssrBeamCellInfos) {
        this.lssrBeamCellInfos = lssrBeamCellInfos;
    }

    public void setLssrBeamInfos(List<LssrBeamInfo> lssrBeamInfos) {
        this.lssrBeamInfos = lssrBeamInfos;
    }

    public void setSatelliteId(int satelliteId) {
        this.satelliteId = satelliteId;
    }

    public void setSatellitePos(double satellitePos) {
        this.satellitePos = satellitePos;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a null list prints as null.
        return "LssrBeamSatInfo{"
                + "satelliteId=" + satelliteId
                + ", satellitePos=" + satellitePos
                + ", lssrBeamInfos=" + lssrBeamInfos
                + ", lssrBeamCellInfos=" + lssrBeamCellInfos
                + '}';
    }

    /**
     * Stores both lists by reference without copying, so later changes to the caller's lists show
     * up here.
     */
    public LssrBeamSatInfo(int satelliteId, double satellitePos,
                           List<LssrBeamInfo> lssrBeamInfos,
                           List<LssrBeamCellInfo> lssrBeamCellInfos) {
        this.satelliteId = satelliteId;
        this.satellitePos = satellitePos;
        this.lssrBeamInfos = lssrBeamInfos;
        this.lssrBeamCellInfos = lssrBeamCellInfos;
    }

    /**
     * Cell ids and masks are long, so they can hold values beyond the int range. toString prints
     * beamMask as a decimal number, so a mask with bits 0 and 2 set appears as 5.
     */
    public static class LssrBeamCellInfo {
        private long cellId;
        private long beamMask;
        /**
         * The class stores the start and step values only and computes no positions from them.
         */
        private double startLon;
        private double startLat;
        private double stepLon;
        private double stepLat;

        /**
         * Parameter order is cellId, beamMask, startLon, startLat, stepLon, stepLat. The four
         * doubles share a type, so swapped longitude and latitude arguments compile without error
         * and must be caught by the caller.
         */
        public LssrBeamCellInfo(long cellId, long beamMask, double startLon, double startLat,
                                double stepLon, double stepLat) {
            this.cellId = cellId;
            this.beamMask = beamMask;
            this.startLon = startLon;
            this.startLat = startLat;
            this.stepLon = stepLon;
            this.stepLat = stepLat;
        }

        public long getBeamMask() {
            return beamMask;
        }

        public long getCellId() {
            return cellId;
        }

        public double getStartLat() {
            return startLat;
        }

        public double getStartLon() {
            return startLon;
        }

        public double getStepLat() {
            return stepLat;
        }

        public double getStepLon() {
            return stepLon;
        }

        public void setBeamMask(long beamMask) {
            this.beamMask = beamMask;
        }

        public void setCellId(long cellId) {
            this.cellId = cellId;
        }

        public void setStartLat(double startLat) {
            this.startLat = startLat;
        }

        public void setStartLon(double startLon) {
            this.startLon = startLon;
        }

        public void setStepLat(double stepLat) {
            this.stepLat = stepLat;
        }

        public void setStepLon(double stepLon) {
            this.stepLon = stepLon;
        }

        @Override
        public String toString() {
            return "LssrBeamCellInfo{"
                    + "cellId=" + cellId
                    + ", beamMask=" + beamMask
                    + ", startLon=" + startLon
                    + ", startLat=" + startLat
                    + ", stepLon=" + stepLon
                    + ", stepLat=" + stepLat
                    + '}';
        }

        /**
         * Leaves every field at 0 or 0.0.
         */
        public LssrBeamCellInfo() {
        }
    }

    /**
     * Each beam record holds a validity start and end, each given by a week field and a
     * week-second field, plus present and update pairs of frequency and rate. The class only
     * stores these values and never compares start with end.
     */
    public static class LssrBeamInfo {
        private int beamId;
        private long satMask;
        private long presentFreq;
        private long presentBuadrate;
        private long validWeekStart;
        private long validWeekSecondStart;
        private long validWeekEnd;
        private long validWeekSecondEnd;
        private long updateFreq;
        private long updateBuadrate;

        /**
         * Ten parameters, nine of them long in a row, so the compiler cannot catch two swapped
         * values. Pass them in exactly this order: beamId, satMask, presentFreq, presentBuadrate,
         * validWeekStart, validWeekSecondStart, validWeekEnd, validWeekSecondEnd, updateFreq,
         * updateBuadrate.
         */
        public LssrBeamInfo(int beamId, long satMask, long presentFreq, long presentBuadrate,
                            long validWeekStart, long validWeekSecondStart, long validWeekEnd,
                            long validWeekSecondEnd, long updateFreq, long updateBuadrate) {
            this.beamId = beamId;
            this.satMask = satMask;
            this.presentFreq = presentFreq;
            this.presentBuadrate = presentBuadrate;
            this.validWeekStart = validWeekStart;
            this.validWeekSecondStart = validWeekSecondStart;
            this.validWeekEnd = validWeekEnd;
            this.validWeekSecondEnd = validWeekSecondEnd;
            this.updateFreq = updateFreq;
            this.updateBuadrate = updateBuadrate;
        }

        public int getBeamId() {
            return beamId;
        }

        public long getPresentBuadrate() {
            return presentBuadrate;
        }

        public long getPresentFreq() {
            return presentFreq;
        }

        public long getSatMask() {
            return satMask;
        }

        public long getUpdateBuadrate() {
            return updateBuadrate;
        }

        public long getUpdateFreq() {
            return updateFreq;
        }

        public long getValidWeekEnd() {
            return validWeekEnd;
        }

        public long getValidWeekSecondEnd() {
            return validWeekSecondEnd;
        }

        public long getValidWeekSecondStart() {
            return validWeekSecondStart;
        }

        public long getValidWeekStart() {
            return validWeekStart;
        }

        public void setBeamId(int beamId) {
            this.beamId = beamId;
        }

        public void setPresentBuadrate(long presentBuadrate) {
            this.presentBuadrate = presentBuadrate;
        }

        public void setPresentFreq(long presentFreq) {
            this.presentFreq = presentFreq;
        }

        public void setSatMask(long satMask) {
            this.satMask = satMask;
        }

        public void setUpdateBuadrate(long updateBuadrate) {
            this.updateBuadrate = updateBuadrate;
        }

        public void setUpdateFreq(long updateFreq) {
            this.updateFreq = updateFreq;
        }

        public void setValidWeekEnd(long validWeekEnd) {
            this.validWeekEnd = validWeekEnd;
        }

        public void setValidWeekSecondEnd(long validWeekSecondEnd) {
            this.validWeekSecondEnd = validWeekSecondEnd;
        }

        public void setValidWeekSecondStart(long validWeekSecondStart) {
            this.validWeekSecondStart = validWeekSecondStart;
        }

        public void setValidWeekStart(long validWeekStart) {
            this.validWeekStart = validWeekStart;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order as a bare decimal number.
            return "LssrBeamInfo{"
                    + "beamId=" + beamId
                    + ", satMask=" + satMask
                    + ", presentFreq=" + presentFreq
                    + ", presentBuadrate=" + presentBuadrate
                    + ", validWeekStart=" + validWeekStart
                    + ", validWeekSecondStart=" + validWeekSecondStart
                    + ", validWeekEnd=" + validWeekEnd
                    + ", validWeekSecondEnd=" + validWeekSecondEnd
                    + ", updateFreq=" + updateFreq
                    + ", updateBuadrate=" + updateBuadrate
                    + '}';
        }

        /**
         * Leaves all ten fields at 0.
         */
        public LssrBeamInfo() {
        }
    }
}

/*
 * Carries a client device's description: number, maker, product name and version, plus nested
 * board and antenna records. Every field is a plain get/set pair with no checks, so any may be
 * null, and nested records and arrays are stored by reference. toString on the outer class embeds
 * the nested records' own toString output, so printing a device with antenna data also runs the
 * antenna's flattening of its two float tables.
 */
package com.melvelia.sdk.core;

/**
 * 客户端设备信息
 */
public final class DeviceInfo {
    /**
     * 天线信息
     */
    public static class AntennaInfo {
        private String type;

         /**
          * Two-dimensional table whose rows may differ in length, since toString walks each row by
          * its own length.
          */
         private float var[][];

        private float off[][];

        /**
         * Returns the stored array itself, so changes made through it alter this record.
         */
        public float[][] getOff() {
            return off;
        }

        public String getType() {
            return type;
        }

        public float[][] getVar() {
            return var;
        }

        public void setOff(float[][] off) {
            this.off = off;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVar(float[][] var) {
            this.var = var;
        }

        @Override
        public String toString() {
            // Both tables must be set before printing: a null off or var array, or a null row
            // inside one, makes the loops below throw NullPointerException.
            String varStr = "";
            String offStr = "";
            // Flattens row by row with a comma after every value; off = {{1.0, 2.0}, {3.0}} gives
            // 1.0,2.0,3.0, so row breaks are lost and a trailing comma stays. An empty table gives
            // ().
            for ( int i = 0; i < off.length; i++){
                for (int j = 0; j < off[i].length; j++){
                    offStr += Float.toString(off[i][j]) + ",";
                }
            }
            for ( int i = 0; i < var.length; i++){
                for (int j = 0; j < var[i].length; j++){
                    varStr += Float.toString(var[i][j]) + ",";
                }
            }

            // Prints off before var even though var is declared first.
            return "AntennaInfo{" +
                    "type='" + type + '\'' +
                    ", off=" + "(" + offStr+ ")"+
                    ", var=" + "(" + varStr+ ")"+
                    '}';
        }
    }

    /**
     * 板卡信息
     */
    public static class BoardInfo {
        private String supplier;
        private String name;
        private String hardwareVersion;
        private String firmwareVersion;

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public String getName() {
            return name;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        @Override
        public String toString() {
            return "BoardInfo{" +
                    "supplier='" + supplier + '\'' +
                    ", name='" + name + '\'' +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    '}';
        }
    }

    private String deviceNo;     /*!< 设备编号, string */
    private String manufacturer; /*!< 厂商信息, string */
    private String productName;  /*!< 产品名称, string */
    private String productVersion; /*!< 产品版本号, string */
    private BoardInfo boardInfo;   /*!< 板卡信息, BoardInfo */
    private AntennaInfo antennaInfo;  /*!< 天线信息, AntennaInfo */

    public AntennaInfo getAntennaInfo() {
        return antennaInfo;
    }

    public BoardInfo getBoardInfo() {
        return boardInfo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setAntennaInfo(AntennaInfo antennaInfo) {
        this.antennaInfo = antennaInfo;
    }

    public void setBoardInfo(BoardInfo boardInfo) {
        this.boardInfo = boardInfo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    @Override
    public String toString() {
        // Nested records are wrapped in quotes; a null one prints as null without calling its
        // toString, so the antenna tables are only needed when antennaInfo is set.
        return "DeviceInfo{" +
                "deviceNo='" + deviceNo + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", productName='" + productName + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", boardInfo='" + boardInfo + '\'' +
                ", antennaInfo='" + antennaInfo + '\'' +
                '}';
    }
}

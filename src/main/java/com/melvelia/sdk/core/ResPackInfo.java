/*
 * Describes one page of a user's resource packs: the service code, the page position, the capacity
 * and pack-count totals, and one ResPackDetail for a single pack. Both classes are mutable beans
 * with implicit constructors, so numbers start at 0 and references at null until set.
 */
package com.melvelia.sdk.core;

/**
 * 资源包信息
 */
public final class ResPackInfo {

    /**
     * 服务类型
     */
    private String servCode;

    /**
     * 当前页码
     */
    private int curPage;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 总可用容量
     */
    private float totalAvailCapacity;

    /**
     * 总欠费容量
     */
    private float totalOwedCapacity;

    /**
     * 资源单位
     */
    private int unit;

    /**
     * 总数（用户资源包总数量）
     */
    private int totalNum;

    /**
     * 资源包信息
     */
    private ResPackDetail resPackDetail;


    /**
     * curPage and totalPage are stored as given; nothing checks that curPage lies within totalPage
     * or that totalPage is non-zero.
     */
    public int getCurPage() {
        return curPage;
    }

    /**
     * Only one ResPackDetail fits here, and this returns null until one is set.
     */
    public ResPackDetail getResPackDetail() {
        return resPackDetail;
    }

    public String getServCode() {
        return servCode;
    }

    /**
     * Capacity is a float, which keeps about seven significant digits, so a capacity of 123456789
     * is stored as 123456792.
     */
    public float getTotalAvailCapacity() {
        return totalAvailCapacity;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setResPackDetail(ResPackDetail resPackDetail) {
        this.resPackDetail = resPackDetail;
    }

    public void setServCode(String servCode) {
        this.servCode = servCode;
    }

    public void setTotalAvailCapacity(float totalAvailCapacity) {
        this.totalAvailCapacity = totalAvailCapacity;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        // The nested detail is printed through its own toString, or as null when unset.
        return "ResPackInfo{" +
                "servCode='" + servCode + '\'' +
                ", curPage=" + curPage +
                ", totalPage=" + totalPage +
                ", totalAvailCapacity=" + totalAvailCapacity +
                ", totalNum=" + totalNum +
                ", resPackDetail=" + resPackDetail +
                '}';
    }

    /**
     * 资源包
     */
    public static class ResPackDetail {

        /**
         * 每个资源包对应的id
         */
        private String instanceNum;

        /**
         * 商品编码
         */
        private String goodsCode;

        /**
         * 资源项
         */
        private String resItem;

        /**
         * 资源单位
         */
        private int unit;

        /**
         * 资源包状态
         */
        private int resPackStatus;

        /**
         * 资源包总容量
         */
        private float totalCapacity;

        /**
         * 可用容量
         */
        private float availCapacity;

        /**
         * 冻结中容量
         */
        private float frozenCapacity;

        /**
         * 已使用容量
         */
        private float usedCapacity;

        /**
         * 生效时间
         */
        private long startTime;

        /**
         * 失效时间
         */
        private long endTime;

        /**
         * The capacity figures are independent floats; nothing keeps availCapacity, frozenCapacity
         * and usedCapacity summing to totalCapacity. For example, setting a total of 100 and a
         * used value of 30 leaves availCapacity at 0.
         */
        public float getAvailCapacity() {
            return availCapacity;
        }

        /**
         * startTime and endTime are plain longs with no check that the end comes after the start.
         */
        public long getEndTime() {
            return endTime;
        }

        public float getFrozenCapacity() {
            return frozenCapacity;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getInstanceNum() {
            return instanceNum;
        }

        public String getResItem() {
            return resItem;
        }

        /**
         * The status is a raw int code; this class gives no meaning to any value.
         */
        public int getResPackStatus() {
            return resPackStatus;
        }

        public long getStartTime() {
            return startTime;
        }

        public float getTotalCapacity() {
            return totalCapacity;
        }

        /**
         * unit is an int code carried as given; nothing converts the capacities by it.
         */
        public int getUnit() {
            return unit;
        }

        public float getUsedCapacity() {
            return usedCapacity;
        }

        public void setAvailCapacity(float availCapacity) {
            this.availCapacity = availCapacity;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFrozenCapacity(float frozenCapacity) {
            this.frozenCapacity = frozenCapacity;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setInstanceNum(String instanceNum) {
            this.instanceNum = instanceNum;
        }

        public void setResItem(String resItem) {
            this.resItem = resItem;
        }

        public void setResPackStatus(int resPackStatus) {
            this.resPackStatus = resPackStatus;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTotalCapacity(float totalCapacity) {
            this.totalCapacity = totalCapacity;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setUsedCapacity(float usedCapacity) {
            this.usedCapacity = usedCapacity;
        }

        @Override
        public String toString() {
            // The three string fields are wrapped in single quotes, so a null string prints as
            // 'null' and cannot be told apart from the literal text null.
            return "ResPackDetail{" +
                    "instanceNum='" + instanceNum + '\'' +
                    ", goodsCode='" + goodsCode + '\'' +
                    ", resItem='" + resItem + '\'' +
                    ", unit=" + unit +
                    ", resPackStatus=" + resPackStatus +
                    ", totalCapacity=" + totalCapacity +
                    ", availCapacity=" + availCapacity +
                    ", frozenCapacity=" + frozenCapacity +
                    ", usedCapacity=" + usedCapacity +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}

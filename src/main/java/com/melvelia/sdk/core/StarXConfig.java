/*
 * Holds a random seed and a list of per-channel Config entries, each pairing a cap id with
 * encrypted config text. Both classes are mutable beans with implicit constructors, so the seed
 * starts at 0 and the list at null.
 */
package com.melvelia.sdk.core;

import java.util.List;

/**
 * Star X 通道配置
 */
public final class StarXConfig {

    /**
     * 随机数种子
     */
    private long randomSeed;

    /**
     * 通道配置列表
     */
    private List<Config> configs;

    public List<Config> getConfigs() {
        return configs;
    }

    public long getRandomSeed() {
        return randomSeed;
    }

    /**
     * The list is kept by reference, so entries added later by the caller show through.
     */
    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }

    public void setRandomSeed(long randomSeed) {
        this.randomSeed = randomSeed;
    }

    @Override
    public String toString() {
        return "StarXConfig{" +
                "randomSeed=" + randomSeed +
                ", configs=" + configs +
                '}';
    }

    /**
     * 通道配置信息
     */
    public static class Config {
        /**
         * 通道类型
         */
        private int capId;

        /**
         * 加密后的数据
         */
        private String configEnc;

        public int getCapId() {
            return capId;
        }

        public String getConfigEnc() {
            return configEnc;
        }

        public void setCapId(int capId) {
            this.capId = capId;
        }

        /**
         * configEnc is a String here, while JNIWrapper.decryptStarXConfig takes the encrypted
         * config as a byte array with a separate length and a long seed, so a caller has to turn
         * this text into bytes before making that call.
         */
        public void setConfigEnc(String configEnc) {
            this.configEnc = configEnc;
        }


        @Override
        public String toString() {
            return "Config{" +
                    "capId=" + capId +
                    ", configEnc='" + configEnc + '\'' +
                    '}';
        }
    }
}

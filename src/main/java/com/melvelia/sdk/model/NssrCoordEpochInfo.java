/*
 * Holds a coordinate-epoch query result as plain mutable fields: a config level, a coordinate
 * frame value, an epoch string and a list of selectable frames, each frame being a nested
 * value/description pair. Nothing is validated or copied, so setters store exactly what they
 * receive and getters return those same references.
 */
package com.melvelia.sdk.model;

import java.util.List;

/**
 * <p>
 * 配置纪元查询信息
 * </p>
 *
 */
public final class NssrCoordEpochInfo {

  private long configLevel;
  private long coordFrameValue;
  private String epoch;
  /**
   * Null until setEnableCoordFrame is called; the list passed there is kept as the same object, so
   * later changes to it show through getEnableCoordFrames.
   */
  private List<NssrCoordFrame> enableCoordFrames;

  public long getConfigLevel() {
    return configLevel;
  }

  public long getCoordFrameValue() {
    return coordFrameValue;
  }

  public List<NssrCoordFrame> getEnableCoordFrames() {
    return enableCoordFrames;
  }

  public String getEpoch() {
    return epoch;
  }

  public void setConfigLevel(long configLevel) {
    this.configLevel = configLevel;
  }

  public void setCoordFrameValue(long coordFrameValue) {
    this.coordFrameValue = coordFrameValue;
  }

  public void setEnableCoordFrame(
      List<NssrCoordFrame> enableCoordFrames) {
    this.enableCoordFrames = enableCoordFrames;
  }

  public void setEpoch(String epoch) {
    this.epoch = epoch;
  }

  @Override
  public String toString() {
    // A null list prints as "null", and a java.util list prints each element through
    // NssrCoordFrame.toString.
    return "NssrCoordEpochInfo{" +
        "configLevel=" + configLevel +
        ", coordFrameValue=" + coordFrameValue +
        ", epoch='" + epoch + '\'' +
        ", enableCoordFrame=" + enableCoordFrames +
        '}';
  }

  /**
   * <p>
   * 可用坐标框架
   * </p>
   */
  public static class NssrCoordFrame {

    private String desc;
    private long value;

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
      return "NssrCoordFrame{" +
          "value=" + value +
          ", desc='" + desc + '\'' +
          '}';
    }

  }

}

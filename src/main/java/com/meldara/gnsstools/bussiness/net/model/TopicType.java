package com.meldara.gnsstools.bussiness.net.model;

/**
 * 主题类型
 */

public class TopicType {
}

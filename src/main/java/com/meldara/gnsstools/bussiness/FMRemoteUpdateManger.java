package com.meldara.gnsstools.bussiness;

/**
 * FM端远程升级管理类
 */
public class FMRemoteUpdateManger {
}

package com.torbetra.model;

/**
 * 模式设置
 * 
 */
public enum SetMode {
	/** UHF基准*/
    BaseUHF, 
    
    /** Ntrip基准*/
    BaseNtrip, 

	/** 基准外接数传*/
    BaseOutLink, 

	/** UHF移动*/
    RoverUHF, 

	/** 移动外接数传*/
    RoverOutLink, 

	/** CORS网络RTK*/
    RoverCORS, 

    RoverZHD, 

	/** Qx网络RTK*/
    RoverQx,

	/** HPC Qx网络RTK*/
	RoverHpcQx,

	/** HPC CORS网络RTK*/
	RoverHpcCORS,

	/**
	 * Each new constant needs a matching case in ParamSetting.getSetModeMsg, or it maps to an
	 * empty string.
	 */
	RoverHpcZHD;
}

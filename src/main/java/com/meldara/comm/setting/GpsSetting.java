/*
 * Aggregate of one receiver's whole configuration. It combines the board, device, radio, RTK,
 * server and board-setting objects with the work mode, data link, differential type, antenna
 * choices and the relay and raw-data flags. Every object field is created on construction, so none
 * is null on a fresh instance.
 */
package com.meldara.comm.setting;

public class GpsSetting {
	public GpsBoardModule gpsBoardModule = new GpsBoardModule();
	public DeviceProperty deviceProperty = new DeviceProperty();
	public WorkMode workMode = WorkMode.RoverStation;
	public DataLinkMode dateLink = DataLinkMode.InnerUHF;
	public SatelliteDifType satelliteDifType = SatelliteDifType.Satellite;
	public RadioSetting radioSetting = new RadioSetting();
	public RadioModule mRadioModule = new RadioModule();
	public GPRSModuleType gprsModuleType = GPRSModuleType.Unknown;
	public RtkSetting rtkSetting = new RtkSetting();
	public ServerSetting serverSetting = new ServerSetting();
	public BoardSetting boardSetting = new BoardSetting();
	public boolean netRelayOn = false;
	public AntennaType antennaType = AntennaType.UNKNOWN;
	/**
	 * The default no-arg Antenna has all-zero parameters, so isValid reports it as invalid until
	 * real values are set.
	 */
	public Antenna  antenna = new Antenna();
	public boolean isRecordRawDataOn = false;
	
}

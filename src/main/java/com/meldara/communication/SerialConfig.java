package com.meldara.communication;

/**
 * Mutable set of serial-link settings with defaults, whose clone copies all 18 fields into a new
 * instance.
 */
public class SerialConfig {
	public int timeout = 10;
	public boolean keepAlive = true;
	public boolean autoOpen = true;
	public boolean checksum = false;
	public boolean echo = false;
	public boolean debug = false;
	public boolean logging = false;
	public boolean verbose = false;
	public int dataBits = 12;
	public int baudRate = 19200;
	public String portName = "COM2";
	public EnumRefType refType = EnumRefType.CMR;
	public boolean reconnect = false;
	public int stopBits = 1;
	public String apnFormat = "\"any\"";
	public boolean flagQ;
	public boolean flagR;
	public V30Module.RadioPower radioPower = V30Module.RadioPower.Unknown;

	@Override
	public Object clone() {
		// Builds a new object rather than calling super.clone, which would throw because the class
		// does not implement Cloneable; strings and enums are shared, as both are immutable.
		SerialConfig config = new SerialConfig();
		config.timeout = timeout;
		config.keepAlive = keepAlive;
		config.autoOpen = autoOpen;
		config.checksum = checksum;
		config.echo = echo;
		config.debug = debug;
		config.logging = logging;
		config.verbose = verbose;
		config.dataBits = dataBits;
		config.baudRate = baudRate;
		config.portName = portName;
		config.refType = refType;
		config.reconnect = reconnect;
		config.stopBits = stopBits;
		config.apnFormat = apnFormat;
		config.flagQ = flagQ;
		config.flagR = flagR;
		config.radioPower = radioPower;
		return config;
	}
}

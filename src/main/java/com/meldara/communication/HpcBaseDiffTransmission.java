/*
 * Keeps a list of listeners for data exchanged with a server and an HPC side, and ignores any
 * attempt to add a listener that is already in the list.
 */
package com.meldara.communication;

import java.util.List;

public class HpcBaseDiffTransmission {
	public List<OnBaseDiffDataTransmitListener> listeners = new java.util.ArrayList<OnBaseDiffDataTransmitListener>();
	public void addDataTransmitListener(OnBaseDiffDataTransmitListener listener)
	{
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	public void removeDataTransmitListener(OnBaseDiffDataTransmitListener listener)
	{
		listeners.remove(listener);
	}
	public interface  OnBaseDiffDataTransmitListener
	{
		void onServerReceive(byte[] data, boolean bRev);
		void onHPCReceive(byte[] data, boolean bRev);
	}
}

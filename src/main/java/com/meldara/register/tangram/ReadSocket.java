/*
 * Wraps a native reader object whose address is kept in a long, and forwards every call to static
 * JNI methods on seed_tangram_swigJNI along with the Java object. The no-argument constructor
 * creates the native object and owns it. delete() releases it, or finalize() does when the garbage
 * collector runs it.
 */
package com.meldara.register.tangram;

public class ReadSocket {
	private transient long swigCPtr;
	/**
	 * When true, delete() frees the native object; when false, some other owner frees it.
	 */
	public transient boolean swigCMemOwn;
	
	public ReadSocket(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(ReadSocket obj)
	{
		// A null wrapper becomes a zero pointer, so native code gets zero instead of a Java
		// exception here.
		return  (obj == null) ? 0 : obj.swigCPtr;
	}
	
	public String compressData(LicenseFeatureIDList licenseID, int index, int keyFlag)
	{
		return seed_tangram_swigJNI.ReadSocket_compressData__SWIG_0(swigCPtr, this, LicenseFeatureIDList.getCPtr(licenseID), licenseID, index, keyFlag);
	}
	
	public String compressData(LicenseFeatureIDList licenseID, int index)
	{
		return seed_tangram_swigJNI.ReadSocket_compressData__SWIG_1(swigCPtr, this, LicenseFeatureIDList.getCPtr(licenseID), licenseID, index);
	}
	
	public String compressData(String data, int width, int height, int keyFlag)
	{
		return seed_tangram_swigJNI.ReadSocket_compressData__SWIG_2(swigCPtr, this, data, width, height, keyFlag);
	}
	
	public String compressData(String data, int width, int height)
	{
		return seed_tangram_swigJNI.ReadSocket_compressData__SWIG_3(swigCPtr, this, data, width, height);
	}
	
	public String compressData(String data, int keyFlag)
	{
		return seed_tangram_swigJNI.ReadSocket_compressData__SWIG_4(swigCPtr, this, data, keyFlag);
	}
	
	public synchronized void delete()
	{
		if (swigCPtr != 0)
		{
			if (swigCMemOwn)
			{
				// Cleared before the native free, so a second delete() cannot free the same object
				// twice, including one that finalize() triggers.
				swigCMemOwn = false;
				seed_tangram_swigJNI.delete_ReadSocket(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public boolean readData(String inData, SocketInformationList outData, int securityLevel)
	{
		return seed_tangram_swigJNI.ReadSocket_readData__SWIG_0(swigCPtr, this, inData, SocketInformationList.getCPtr(outData), outData, securityLevel);
	}
	
	public boolean readData(String In, SocketInformationList out)
	{
		return seed_tangram_swigJNI.ReadSocket_readData__SWIG_1(swigCPtr, this, In, SocketInformationList.getCPtr(out), out);
	}
	
	public ReadSocket()
	{
		this(seed_tangram_swigJNI.new_ReadSocket(), true);
	}
}

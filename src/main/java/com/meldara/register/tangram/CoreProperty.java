/*
 * Static gateway to a native named-property store. Values are read and written as Variant under an
 * HString name, and each name can carry a PropertyInformation record. Reads return owned Variant
 * wrappers. propertyInformation returns an unowned wrapper, or null when the native address is 0,
 * and values() returns all entries as an owned opaque handle. The instance part only tracks an
 * address and an ownership flag for delete().
 */
package com.meldara.register.tangram;

public class CoreProperty {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public CoreProperty(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CoreProperty obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static Variant property(com.meldara.register.tangram.HString propertyName, Variant defaultValue) {
		// Passes defaultValue along with the name; the one-argument overload further down passes
		// no default.
		return new Variant(seed_tangram_swigJNI.CoreProperty_property__SWIG_0(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName, Variant.getCPtr(defaultValue), defaultValue), true);
	}

	public static PropertyInformation propertyInformation(com.meldara.register.tangram.HString propertyName) {
		long cPtr = seed_tangram_swigJNI.CoreProperty_propertyInformation(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName);
		// The returned record is not owned by its wrapper, so deleting it leaves the native record
		// in place.
		return (cPtr == 0) ? null : new PropertyInformation(cPtr, false);
	}

	public static void setProperty(com.meldara.register.tangram.HString propertyName, Variant value, boolean done) {
		// The done flag is forwarded unchanged; the two-argument overload further down omits it.
		seed_tangram_swigJNI.CoreProperty_setProperty__SWIG_0(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName, Variant.getCPtr(value), value, done);
	}

	public static void setPropertyInformation(com.meldara.register.tangram.HString propertyName, PropertyInformation info) {
		// A null info is passed as address 0 through getCPtr.
		seed_tangram_swigJNI.CoreProperty_setPropertyInformation(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName, PropertyInformation.getCPtr(info), info);
	}

	public static SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t values() {
		// The opaque handle owns the native result it receives.
		return new SWIGTYPE_p_dan__MapT_dan__HString_dan__PropertyInformation_t(seed_tangram_swigJNI.CoreProperty_values(), true);
	}

	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_CoreProperty(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	public static Variant property(com.meldara.register.tangram.HString propertyName) {
		return new Variant(seed_tangram_swigJNI.CoreProperty_property__SWIG_1(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName), true);
	}

	public static void setProperty(com.meldara.register.tangram.HString propertyName, Variant value) {
		seed_tangram_swigJNI.CoreProperty_setProperty__SWIG_1(com.meldara.register.tangram.HString.getCPtr(propertyName), propertyName, Variant.getCPtr(value), value);
	}

	/**
	 * Creates and owns a native instance; the static methods above do not need one.
	 */
	public CoreProperty() {
		this(seed_tangram_swigJNI.new_CoreProperty(), true);
	}

}

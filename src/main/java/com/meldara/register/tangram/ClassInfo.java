/*
 * Wraps a native type-description object built from a class name, a numeric ID and an optional
 * super-type. appendSuper adds a further super-type by passing its address, and canConvertToSuper
 * forwards a class ID and returns the native answer.
 */
package com.meldara.register.tangram;

/**
 * 类型信息，可追加父类并判断能否转换为父类
 */

public class ClassInfo {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public ClassInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(ClassInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void appendSuper(ClassInfo superClass) {
		// A null superClass is passed as address 0 through getCPtr.
		seed_tangram_swigJNI.ClassInfo_appendSuper(swigCPtr, this, ClassInfo.getCPtr(superClass), superClass);
	}

	public boolean canConvertToSuper(long classID) {
		return seed_tangram_swigJNI.ClassInfo_canConvertToSuper(swigCPtr, this, classID);
	}

	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_ClassInfo(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	/**
	 * The two constructors differ only in whether an initial super-type is given, and both take
	 * ownership of the new native object.
	 */
	public ClassInfo(com.meldara.register.tangram.HString className, long classID, ClassInfo superClass) {
		this(seed_tangram_swigJNI.new_ClassInfo__SWIG_0(com.meldara.register.tangram.HString.getCPtr(className), className, classID, ClassInfo.getCPtr(superClass), superClass), true);
	}

	public ClassInfo(com.meldara.register.tangram.HString className, long classID) {
		this(seed_tangram_swigJNI.new_ClassInfo__SWIG_1(com.meldara.register.tangram.HString.getCPtr(className), className, classID), true);
	}

}

/*
 * Static access to a native, process-wide core: paths, language, registration state, logging,
 * debug output, event processing, a wait progress bar and callbacks. Almost every method is static
 * and forwards straight to a native call, so the state lives natively and is shared by all
 * callers; an instance carries only an address and an ownership flag. String results come back as
 * owned HString wrappers. Callback, log and progress-bar getters wrap the native address without
 * ownership and return null for address 0. Three nested enums translate between Java constants and
 * the native integer codes.
 */
package com.meldara.register.tangram;

public class Core {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

	public Core(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/** 当前开发语言类型 */
	public static LanguageType currentLanguageType() {
		// The native int goes through swigToEnum, which throws IllegalArgumentException for any
		// code outside 0..1.
		return LanguageType.swigToEnum(seed_tangram_swigJNI.Core_currentLanguageType());
	}

	/** 获取Dandelion路径设置 */
	public static com.meldara.register.tangram.HString dandelionPath(PathType category) {
		// Sends the category's code (PathAppliaction as 0, PathConfig as 1); the overload below
		// sends no category.
		return new HString(seed_tangram_swigJNI.Core_dandelionPath__SWIG_0(category.swigValue()), true);
	}

	public static com.meldara.register.tangram.HString dandelionPath() {
		return new com.meldara.register.tangram.HString(seed_tangram_swigJNI.Core_dandelionPath__SWIG_1(), true);
	}

	public static com.meldara.register.tangram.HString dataPath() {
		return new com.meldara.register.tangram.HString(seed_tangram_swigJNI.Core_dataPath(), true);
	}

	/** 程序调试信息输出 */
	public static void debug(String str) {
		// Takes a plain Java String, unlike the HString parameters used elsewhere in this class.
		seed_tangram_swigJNI.Core_debug(str);
	}

	/**
	 * 开发语言通知回调接口
	 */
	public static IDevelopmentLanguageCallback developmentLanguaeCallback() {
		long cPtr = seed_tangram_swigJNI.Core_developmentLanguaeCallback();
		// Wrapped with ownership false, so deleting the returned wrapper does not claim the native
		// callback.
		return (cPtr == 0) ? null : new IDevelopmentLanguageCallback(cPtr, false);
	}

	public static long getCPtr(Core obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/** 功能是否已变化 */
	public static boolean hasFeaturesChanged() {
		return seed_tangram_swigJNI.Core_hasFeaturesChanged();
	}

	public static boolean isLitterOrder() {
		return seed_tangram_swigJNI.Core_isLitterOrder();
	}

	public static boolean isMobilePad() {
		return seed_tangram_swigJNI.Core_isMobilePad();
	}

	/** 当前注册状态 */
	public static RegisterType isRegister() {
		// Codes 0, 1 and 2 map to noRegister, trialRegister and dogRegister; any other value
		// throws.
		return RegisterType.swigToEnum(seed_tangram_swigJNI.Core_isRegister());
	}

	/** 加载外部库 返回 库是否加载成功 */
	public static boolean loadLibrary(String filePath) {
		return seed_tangram_swigJNI.Core_loadLibrary(filePath);
	}

	public static LargeLog log() {
		long cPtr = seed_tangram_swigJNI.Core_log();
		// Returns null when the native side reports address 0; otherwise an unowned wrapper.
		return (cPtr == 0) ? null : new LargeLog(cPtr, false);
	}

	public static int logLevel() {
		return seed_tangram_swigJNI.Core_logLevel();
	}

	/** 将配置文件路径通知扫描程序 */
	public static void nodifySystemToScan(com.meldara.register.tangram.HString configFile) {
		// A null configFile is passed as address 0.
		seed_tangram_swigJNI.Core_nodifySystemToScan(com.meldara.register.tangram.HString.getCPtr(configFile), configFile);
	}

	/**
	 * The showLine flag is forwarded as given; the one-argument overload below omits it.
	 */
	public static void printf(com.meldara.register.tangram.HString format, boolean showLine) {
		seed_tangram_swigJNI.Core_printf__SWIG_0(com.meldara.register.tangram.HString.getCPtr(format), format, showLine);
	}

	public static void printf(com.meldara.register.tangram.HString format) {
		seed_tangram_swigJNI.Core_printf__SWIG_1(com.meldara.register.tangram.HString.getCPtr(format), format);
	}

	/** 刷新系统Message */
	public static void processEvents() {
		seed_tangram_swigJNI.Core_processEvents();
	}

	public static IWaitProgressBar progressBar() {
		long cPtr = seed_tangram_swigJNI.Core_progressBar();
		// Returns the bar last handed to native code, wrapped without ownership, or null for
		// address 0.
		return (cPtr == 0) ? null : new IWaitProgressBar(cPtr, false);
	}

	public static IRegisterCallback registerCallback() {
		long cPtr = seed_tangram_swigJNI.Core_registerCallback();
		return (cPtr == 0) ? null : new IRegisterCallback(cPtr, false);
	}

	/** 设置Dandelion路径设置 */
	public static void setDandelionPath(Variant value, PathType pathType) {
		// Sends the Variant's address together with the category's code; the overload below sends
		// no category.
		seed_tangram_swigJNI.Core_setDandelionPath__SWIG_0(Variant.getCPtr(value), value, pathType.swigValue());
	}

	public static void setDandelionPath(Variant value) {
		seed_tangram_swigJNI.Core_setDandelionPath__SWIG_1(Variant.getCPtr(value), value);
	}

	public static void setDataPath(com.meldara.register.tangram.HString dataPath) {
		seed_tangram_swigJNI.Core_setDataPath(com.meldara.register.tangram.HString.getCPtr(dataPath), dataPath);
	}

	public static void setDevelopmentLanguageCallback(IDevelopmentLanguageCallback cls) {
		// No field in this class holds a reference to cls; only its address and the object itself
		// are passed on.
		seed_tangram_swigJNI.Core_setDevelopmentLanguageCallback(IDevelopmentLanguageCallback.getCPtr(cls), cls);
	}

	public static void setFeaturesChanged(boolean isChanged) {
		seed_tangram_swigJNI.Core_setFeaturesChanged(isChanged);
	}

	public static void setLanguage(LanguageType languageType, com.meldara.register.tangram.HString lang) {
		// Sends the language code with an optional string; the overload below sends the code
		// alone.
		seed_tangram_swigJNI.Core_setLanguage__SWIG_0(languageType.swigValue(), com.meldara.register.tangram.HString.getCPtr(lang), lang);
	}

	public static void setLanguage(LanguageType languageType) {
		seed_tangram_swigJNI.Core_setLanguage__SWIG_1(languageType.swigValue());
	}

	public static void setLanguageTypeShowCallback(ILanguageTypeShowCallback cls) {
		seed_tangram_swigJNI.Core_setLanguageTypeShowCallback(ILanguageTypeShowCallback.getCPtr(cls), cls);
	}

	public static void setLogLevel(int level) {
		seed_tangram_swigJNI.Core_setLogLevel(level);
	}

	public static void setRegister(RegisterType isRegister) {
		// Sends the enum's integer code, so trialRegister goes out as 1.
		seed_tangram_swigJNI.Core_setRegister(isRegister.swigValue());
	}

	public static void setRegisterCallback(IRegisterCallback cls) {
		seed_tangram_swigJNI.Core_setRegisterCallback(IRegisterCallback.getCPtr(cls), cls);
	}

	/**
	 * 设置软件等待进度条
	 * @see CallBackProgressBar
	 */
	public static void setWaitProgressBar(IWaitProgressBar progressBar) {
		// A null progressBar is passed as address 0.
		seed_tangram_swigJNI.Core_setWaitProgressBar(IWaitProgressBar.getCPtr(progressBar), progressBar);
	}

	/** 国际化 */
	public static com.meldara.register.tangram.HString tr(com.meldara.register.tangram.HString oriLang) {
		// The translated result is wrapped with ownership, so the caller's wrapper releases it.
		return new com.meldara.register.tangram.HString(seed_tangram_swigJNI.Core_tr(com.meldara.register.tangram.HString.getCPtr(oriLang), oriLang), true);
	}

	/**
	 * Frees only an owned, non-zero instance address; the static methods never use this address.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			seed_tangram_swigJNI.delete_Core(swigCPtr);
		}
		swigCPtr = 0;
	}

	public void finalize() {
		delete();
	}

	public Core() {
		this(seed_tangram_swigJNI.new_Core(), true);
	}

  /**
   * Declaration order fixes the codes: LanguageChina is 0 and LanguageEnglish is 1.
   */
  public enum LanguageType {
	/**
	 * 中文
	 */ 
    LanguageChina,
	/**
	 * 英语
	 */
    LanguageEnglish;

    public final int swigValue() {
      return swigValue;
    }

    public static LanguageType swigToEnum(int swigValue) {
      LanguageType[] swigValues = LanguageType.class.getEnumConstants();
      // Ordinal fast path, then a full scan, then an exception for an unknown code.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (LanguageType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + LanguageType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private LanguageType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private LanguageType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private LanguageType(LanguageType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next=0;

      private SwigNext() {}
    }
  }

  /**
   * PathAppliaction is code 0 and PathConfig is code 1, in declaration order.
   */
  public enum PathType {
	/**
	 * Dandelion配置文件保存在程序目录下
	 */
    PathAppliaction,
	/**
	 * Dandelion配置文件保存在配置目录下
	 */
    PathConfig;

    public final int swigValue() {
      return swigValue;
    }

    public static PathType swigToEnum(int swigValue) {
      PathType[] swigValues = PathType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PathType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PathType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PathType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PathType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PathType(PathType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next=0;

      private SwigNext() {}
    }
  }

  /**
   * Reordering these constants changes the integers exchanged with native code, because each code
   * comes from the counter in declaration order.
   */
  public enum RegisterType {
	/** 未注册 */
    noRegister,
	/** 试用版 */
    trialRegister,
	/** 正常版本 */
    dogRegister;

    public final int swigValue() {
      return swigValue;
    }

    public static RegisterType swigToEnum(int swigValue) {
      RegisterType[] swigValues = RegisterType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (RegisterType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + RegisterType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private RegisterType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private RegisterType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private RegisterType(RegisterType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      /**
       * Shared by all three RegisterType constants while they are built, starting at 0.
       */
      private static int next=0;

      private SwigNext() {}
    }
  }

}

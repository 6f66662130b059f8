package EMap.loader;

/**
 * Loads the licence library that the IELicence natives live in. Where it is absent the natives
 * stay unbound, so every licence call fails: the check stays in force.
 */
public final class NativeLoader {
	private static boolean loaded;

	private NativeLoader() {
	}

	public static synchronized boolean load() {
		if (!loaded) {
			try {
				System.loadLibrary("IELicence");
				loaded = true;
			} catch (UnsatisfiedLinkError e) {
				loaded = false;
			}
		}
		return loaded;
	}
}

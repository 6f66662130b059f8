package unnamed

/**
 * Signs the operation platform's login parameters: the MD5 hex digest of the parameter string,
 * salt included.
 */
class SignatureHelper private constructor() {

    companion object {
        @JvmStatic
        val instance: SignatureHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SignatureHelper() }
    }

    fun sign(params: String): String {
        return Md5Util.hashText(params)
    }
}

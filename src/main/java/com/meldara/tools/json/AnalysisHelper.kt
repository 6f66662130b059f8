/*
 * Sends JSON serialization and parsing through one of two converters kept in a thread-safe pool
 * and chosen by converterType. toJson and fromJson both go through the converter getter, so the
 * type is read again on each call.
 */
package com.meldara.tools.json

import com.meldara.tools.json.converter.JsonConverterType
import com.meldara.tools.json.converter.base.IJsonConverter
import java.util.concurrent.ConcurrentHashMap
import unnamed.FastJsonConverter
import unnamed.GsonConverter

class AnalysisHelper private constructor() {

    companion object {
        @JvmStatic
        val instance: AnalysisHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnalysisHelper() }
    }

    val tag = "AnalysisHelper"

    // 线程安全的转换器池
    private val converters = ConcurrentHashMap<JsonConverterType, IJsonConverter>()

    /**
     * Volatile so that each thread reading the converter getter sees the latest type. It starts as
     * FastJson.
     */
    @Volatile
    private var converterType: JsonConverterType = JsonConverterType.FastJson

    init {
        // 初始化转换器池
        converters[JsonConverterType.Gson] = GsonConverter()
        converters[JsonConverterType.FastJson] = FastJsonConverter()
    }

    // 获取当前转换器
    val converter: IJsonConverter
        get() = getConverterFor(converterType)

    fun getConverterFor(converterType: JsonConverterType): IJsonConverter {
        // A type missing from the pool gets a new FastJsonConverter on each call, not a pooled
        // one.
        return converters[converterType] ?: FastJsonConverter()
    }

    /**
     * 将对象转换为Json字符串。
     *
     * @param obj 要转换的对象。
     * @return 转换后的Json字符串。
     */
    fun toJson(obj: Any?): String {
        // A null object gives an empty string instead of the converter's output.
        return obj?.let { this.converter.toJson(it) } ?: ""
    }

    fun <T : Any> fromJson(jsonString: String?, classType: Class<T>): T? {
        return converter.toProtocol(jsonString, classType)
    }
}

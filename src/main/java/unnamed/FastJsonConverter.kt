/*
 * Implements the JSON converter contract by passing each serialize and parse call straight to
 * FastJsonUtils, and reports its type as FastJson.
 */
package unnamed

import com.meldara.tools.json.converter.JsonConverterType
import java.lang.reflect.Type

class FastJsonConverter : JsonConverterBase() {
    override val converterType: JsonConverterType
        get() = JsonConverterType.FastJson

    override fun toJson(obj: Any): String {
        return FastJsonUtils.toJsonString(obj)
    }

    override fun <T : Any> toJson(objList: List<T>): String {
        return FastJsonUtils.toJsonString(objList)
    }

    override fun <T : Any> toProtocol(jsonString: String?, classType: Class<T>): T? {
        return FastJsonUtils.parseObject(jsonString, classType)
    }

    override fun <T : Any> toProtocol(jsonString: String?, type: Type): T? {
        return FastJsonUtils.parseType(jsonString, type)
    }

    override fun <T : Any> jsonToList(json: String?, clazz: Class<T>): List<T> {
        // Null or empty input returns an empty list without calling the parser, and a null parse
        // result also becomes an empty list, so callers never receive null.
        return if (json == null || json.isEmpty()) {
            emptyList()
        } else {
            FastJsonUtils.parseList(json, clazz) ?: emptyList()
        }
    }
}

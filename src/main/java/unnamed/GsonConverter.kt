/*
 * Passes each JsonConverterBase call on to JsonUtils and its shared Gson. A null or empty JSON
 * string is never parsed: it gives null for a single object and an empty list for a list.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.meldara.tools.json.converter.JsonConverterType
import java.lang.reflect.Type

/**
 * The Gson entry of AnalysisHelper's converter pool (through JsonUtils).
 */
class GsonConverter : JsonConverterBase() {
    override val converterType: JsonConverterType
        get() = JsonConverterType.Gson

    override fun toJson(obj: Any): String {
        return JsonUtils.toJson(obj)
    }

    override fun <T : Any> toJson(objList: List<T>): String {
        return JsonUtils.toJson(objList)
    }

    override fun <T : Any> toProtocol(jsonString: String?, classType: Class<T>): T? {
        return if (jsonString.isNullOrEmpty()) null else JsonUtils.fromJson(jsonString, classType)
    }

    override fun <T : Any> toProtocol(jsonString: String?, type: Type): T? {
        return if (jsonString.isNullOrEmpty()) null else JsonUtils.fromJson<T>(jsonString, type)
    }

    override fun <T : Any> jsonToList(json: String?, clazz: Class<T>): List<T> {
        return if (json.isNullOrEmpty()) {
            emptyList()
        } else {
            // TypeToken.getParameterized builds the runtime type List of clazz, so Gson parses
            // each element as clazz rather than as a generic map; a null result, such as from the
            // JSON text null, becomes an empty list.
            JsonUtils.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, clazz).type) ?: emptyList()
        }
    }
}

/*
 * Gives every converter a shared way to read one string field from a JSON text.
 */
package unnamed

import com.meldara.tools.json.converter.base.IJsonConverter
import org.json.JSONException
import org.json.JSONObject

abstract class JsonConverterBase : IJsonConverter {
    override fun getValueFromJson(jsonStr: String?, fieldName: String): String {
        // Null, empty or malformed input, or a missing field, all yield an empty string; JSON
        // errors are printed, not thrown.
        var value = ""
        if (jsonStr != null && jsonStr.isNotEmpty()) {
            try {
                val object_json = JSONObject(jsonStr)
                value = object_json.getString(fieldName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return value
    }
}

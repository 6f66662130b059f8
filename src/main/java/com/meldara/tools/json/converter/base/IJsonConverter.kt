/*
 * Contract each JSON converter meets: serialize objects and lists, parse into a Class or reflected
 * Type, read one field's value, and report its JsonConverterType.
 */
package com.meldara.tools.json.converter.base

import com.meldara.tools.json.converter.JsonConverterType
import java.lang.reflect.Type

interface IJsonConverter {

    val converterType: JsonConverterType

    fun getValueFromJson(jsonStr: String?, fieldName: String): String

    fun toJson(obj: Any): String

    fun <T : Any> toProtocol(jsonString: String?, classType: Class<T>): T?

    fun <T : Any> toProtocol(jsonString: String?, type: Type): T?

    fun <T : Any> jsonToList(json: String?, clazz: Class<T>): List<T>

    fun <T : Any> toJson(objList: List<T>): String

}

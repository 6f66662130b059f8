/*
 * Names the two JSON libraries that AnalysisHelper can pick a converter by.
 */
package com.meldara.tools.json.converter

enum class JsonConverterType {
    Gson,
    FastJson
}

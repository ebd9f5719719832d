/*
 * Converts between JSON text and game-session metrics, and checks JSON responses. parseMetrics
 * reads six float arrays and toJson writes the same six keys back. A null stats object or a null
 * list gives empty arrays. The private toFloatList and toJsonArray helpers do the per-element
 * conversion.
 */
package app.ui.util

import domain.model.GameSessionPerformance
import org.json.JSONArray
import org.json.JSONObject

object JsonMapper {
    fun parseAutoBrightness(s: String): Boolean {
        val obj = JSONObject(s)
        // A missing key reads as false instead of throwing; a present value that org.json cannot
        // read as a boolean still throws.
        return obj.has("gameplugins_is_auto_brightness_enabled") &&
                obj.getBoolean("gameplugins_is_auto_brightness_enabled")
    }

    fun parseMetrics(s: String): GameSessionPerformance {
        val root = JSONObject(s)

        val fps = root.getJSONArray("fps").toFloatList()
        val cpu = root.getJSONArray("cpu").toFloatList()
        val gpu = root.getJSONArray("gpu").toFloatList()
        // tfps is optional and falls back to the fps list, e.g. fps [60, 58] with no tfps gives
        // tfps [60.0, 58.0].
        val tfps = if (root.has("tfps")) root.getJSONArray("tfps").toFloatList() else fps
        val battery = root.getJSONArray("battery").toFloatList()
        val temp = root.getJSONArray("temperature").toFloatList()

        return GameSessionPerformance(
            cpu = cpu,
            gpu = gpu,
            fps = fps,
            tfps = tfps,
            battery = battery,
            temperature = temp
        )
    }

    fun toJson(stats: GameSessionPerformance?): String = JSONObject().apply {
        put("battery", (stats?.battery).toJsonArray())
        put("cpu", (stats?.cpu).toJsonArray())
        put("gpu", (stats?.gpu).toJsonArray())
        put("fps", (stats?.fps).toJsonArray())
        put("tfps", (stats?.tfps).toJsonArray())
        put("temperature", (stats?.temperature).toJsonArray())
    }.toString()

    fun isValidJson(s: String?): Boolean {
        // Null, "" and the exact text "{}" count as invalid; "{ }" with a space passes.
        return !s.isNullOrEmpty() && s != "{}"
    }

    fun hasAllKeys(response: JSONObject, keys: List<String>?): Boolean {
        // A null key list skips the check; any key that is missing or holds JSON null returns
        // false.
        keys?.forEach { key ->
            if (response.isNull(key)) return false
        }
        return isValidJson(response.toString())
    }

    private fun JSONArray.toFloatList(): List<Float> {
        // Each element goes through getDouble, so numeric strings parse and non-numeric values
        // throw JSONException.
        return (0 until length()).map { getDouble(it).toFloat() }
    }

    private fun List<Float>?.toJsonArray(): JSONArray {
        val array = JSONArray()
        for (f in this ?: emptyList()) {
            array.put(f)
        }
        return array
    }
}

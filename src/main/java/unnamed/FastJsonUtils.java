package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON helpers of FastJsonConverter; the work is handed to the served Gson (JsonUtils). Empty or
 * null text parses to null.
 */
public final class FastJsonUtils {
    private FastJsonUtils() {
    }

    public static String toJsonString(Object value) {
        return JsonUtils.toJson(value);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : JsonUtils.fromJson(json, type);
    }

    public static <T> T parseType(String json, Type type) {
        return json == null || json.isEmpty() ? null : JsonUtils.<T>fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        return parseType(json, TypeToken.getParameterized(List.class, type).getType());
    }
}

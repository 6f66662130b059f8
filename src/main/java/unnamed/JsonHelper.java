package unnamed;

import java.lang.reflect.Type;

/**
 * The Gson instance that the app's screens and services hold ({@code new JsonHelper()}); it hands
 * on to {@link JsonUtils}.
 */
public class JsonHelper {

    public static String toJson(Object value) {
        return JsonUtils.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return JsonUtils.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }
}

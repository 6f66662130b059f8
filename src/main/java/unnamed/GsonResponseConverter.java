/*
 * Reads a response body's character stream as JSON through the given type adapter and returns the
 * decoded value.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

/**
 * Body type Converter
 */
public final class GsonResponseConverter<T> implements BodyConverter<BodyBase, T> {
    public final JsonHelper gson;
    public final JsonTypeAdapter<T> typeAdapter;

    public GsonResponseConverter(JsonHelper gson, JsonTypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(BodyBase value) {
        JsonStreamReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = typeAdapter.read(jsonReader);
            // Anything left after the first value fails the conversion, so a body such as {}{}
            // throws rather than returning the first object.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
    }
}

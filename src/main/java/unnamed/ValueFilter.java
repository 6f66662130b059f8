/*
 * Serialization filter that decides, from the writer context, value and property name, whether to
 * accept it.
 */
package unnamed;

public interface ValueFilter extends SerializationFilter {
    boolean accept(JsonSerializerContext jsonWriter, Object value, String name);
}

/*
 * A linked node locating a value in a JSON tree through its parent and key.
 */
package unnamed;

import java.lang.reflect.Type;

public class JsonPath {
    public final JsonPath parent;
    public final Object key;
    public Object value;

    public Type type;

    public JsonPath(JsonPath parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }


    public transient String path;
    @Override
    public String toString() {
        // The path is built from the root on the first call and cached. Integer keys become
        // indexes, so "items" then 2 gives "$.items[2]".
        if (path == null) {
            if (parent == null) {
                path = "$";
            } else {
                if (key instanceof Integer) {
                    path = parent.toString() + "[" + key + "]";
                } else {
                    path = parent.toString() + "." + key;
                }
            }
        }

        return path;
    }
}

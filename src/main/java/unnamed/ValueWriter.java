/*
 * Callback that writes one named value, with its declared type, into a SerializationContext and
 * may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ValueWriter
{
	void write(SerializationContext output, Object name, Object value, Type fieldType) throws IOException;
}

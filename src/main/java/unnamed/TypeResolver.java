/*
 * Parse extension that supplies the Type to use for a named field of a given object.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeResolver extends ParseExtension {
	Type resolveType(Object object, String fieldName);
}

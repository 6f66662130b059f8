/*
 * One-method interface that produces a value of T for a reflective Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeConverter<T>
{
    T fromType(Type resultType);
}

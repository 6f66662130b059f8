/*
 * Handles response types declared as Optional of some type: it looks up the client's converter for
 * the type argument and wraps that converter's output in an Optional. It returns null for every
 * other type.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends ValueConverter.Factory {
  public static final ValueConverter.Factory INSTANCE = new OptionalConverterFactory();

  @Override
  public @Nullable ValueConverter<HttpBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, ApiClient retrofit) {
    // Only a raw type of Optional passes; any other type makes this factory return null.
    if (ValueConverter.Factory.rawTypeOf(type) != Optional.class) return null;
    // The cast requires Optional to be declared with a type argument, so a bare Optional fails
    // here with ClassCastException.
    ValueConverter<HttpBody, Object> delegate =
        retrofit.lookupResponseConverter(ValueConverter.Factory.typeArgumentOf(0, (ParameterizedType) type), annotations);
    return new OptionalResponseConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalResponseConverter<T> implements ValueConverter<HttpBody, Optional<T>> {
    public final ValueConverter<HttpBody, T> delegate;

    public OptionalResponseConverter(ValueConverter<HttpBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public Optional<T> convert(HttpBody value) throws IOException {
      // A null from the delegate becomes Optional.empty() rather than an error.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}

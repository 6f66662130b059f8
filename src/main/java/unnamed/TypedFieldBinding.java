package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

/**
 * Binds one field read through a deserializer that is looked up lazily and cached; a read whose
 * owner type is parameterized resolves its own for that read and leaves the cached one as it is.
 */
public class TypedFieldBinding extends FieldBinding {
	public ValueDeserializer valueAdapter;

	public TypedFieldBinding(DeserializerRegistry adapter, Class<?> declaredClass, FieldMeta field) {
		super(declaredClass, field, 2);
	}

	@Override
	public void readValue(DataParser parser, Object object, Type type, Map<String, Object> map) {
		// The constructor does no lookup, so the first read fills the deserializer from the
		// parser's registry.
		if (valueAdapter == null) {
			this.valueAdapter = parser.registry.getFieldDeserializer(
					fieldMeta.fieldClass,
					fieldMeta.fieldType);
		}

		Type fieldType = fieldMeta.fieldType;
		ValueDeserializer valueAdapter = this.valueAdapter;
		boolean isParameterized = false;
		if (type instanceof ParameterizedType) {
			isParameterized = true;
			ParseFrame context = parser.context;
			if (context != null) {
				context.type = type;
			}
			// A parameterized owner can bind the field's type variables, so the field type and its
			// deserializer are resolved again on each such call, for this call only.
			fieldType = FieldMeta.resolveFieldType(ownerClass, type, fieldType);
			valueAdapter = parser.registry.getTypeDeserializer(fieldType);
		}

		if (fieldType instanceof ParameterizedType && isParameterized) {
			ParameterizedType declaredType = (ParameterizedType) fieldType;
			ParameterizedType argumentType = (ParameterizedType) type;
			Type[] actualArguments = declaredType.getActualTypeArguments();
			Type clazz = argumentType.getRawType();
			if (clazz instanceof Class<?>) {
				TypeVariable<?>[] typeVariables = ((Class<?>) clazz).getTypeParameters();
				Type[] typeArguments = argumentType.getActualTypeArguments();
				// A new parameterized type is built from the arguments only when the helper
				// reports a substitution, keeping the declared owner and raw type.
				if (TypeHelper.substituteTypeArguments(actualArguments, typeVariables, typeArguments)) {
					fieldType = new ResolvedParameterizedType(actualArguments, declaredType.getOwnerType(), declaredType.getRawType());
				}
			}
		}

		String timeFormat = fieldMeta.format;
		Object value;
		if (timeFormat != null && valueAdapter instanceof FormatAwareDeserializer) {
			value = ((FormatAwareDeserializer) valueAdapter).deserializeFormatted(parser, fieldType, fieldMeta.name, timeFormat);
		} else {
			value = valueAdapter.deserialize(parser, fieldType, fieldMeta.name);
		}

		// Status 1 leaves a resolve task pending; it gets this binding and the current context so
		// the value is assigned later, and the status is reset so the next field is handled
		// normally.
		if (parser.resolveStatus == 1) {
			DataParser.ResolveTask backRef = parser.getLastResolveTask();
			backRef.binding = this;
			backRef.ownerContext = parser.context;
			parser.resolveStatus = 0;
		} else if (object == null) {
			map.put(fieldMeta.name, value);
		} else if (value == null && (
				fieldMeta.fieldClass == byte.class ||
						fieldMeta.fieldClass == short.class ||
						fieldMeta.fieldClass == float.class ||
						fieldMeta.fieldClass == double.class
		)) {
			// primitive fields keep their default value
		} else {
			setValue(object, value);
		}
	}

	/**
	 * Same lazy lookup as in readValue, but from the given registry, so the deserializer can be
	 * obtained before any read.
	 */
	public ValueDeserializer createAdapter(DeserializerRegistry adapter) {
		if (valueAdapter == null) {
			this.valueAdapter = adapter.getFieldDeserializer(
					fieldMeta.fieldClass,
					fieldMeta.fieldType);
		}
		return valueAdapter;
	}
}

/*
 * Caches one instance per class in a static map. register must run first, since it creates the
 * map, replacing it on every call, and stores an instance of the Implement-annotated
 * implementation for each annotated class. getInstance returns the cached object or, on a miss,
 * builds the requested class itself through its no-argument constructor and caches it.
 */
package unnamed;

import com.meldara.communication.ble.annotation.Implement;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 按类型缓存实例，优先使用 {@link Implement} 注解指定的实现类
 */

public class ServiceRegistry {

    public static Map<Class, Object> instances;

    /**
     * The cast to T is unchecked, so a mismatch surfaces as ClassCastException at the caller.
     */
    public static <T> T getInstance(Class clazz) {
        T instance = (T) instances.get(clazz);
        if (instance != null) {
            return instance;
        }
        return createInstance(clazz);
    }

    public static <T> T createInstance(Class clazz) {
        T instance = null;
        try {
            // setAccessible allows private constructors; a missing no-arg constructor becomes
            // NoClassDefFoundError, and a constructor's exception is rethrown as RuntimeException
            // around its cause.
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            try {
                instance = (T) constructor.newInstance();
                instances.put(clazz, instance);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new NoClassDefFoundError("Class not Request Type");
        }
        return instance;
    }

    public static void register(Class... classes) {
        instances = new HashMap<>();
        for (Class clazz : classes) {
            if (clazz.isAnnotationPresent(Implement.class)) {
                for (Annotation annotation : clazz.getDeclaredAnnotations()) {
                    if (annotation instanceof Implement) {
                        try {
                            // Instantiation errors are only printed, leaving the class
                            // unregistered, so getInstance later builds the annotated class
                            // itself.
                            instances.put(clazz, ((Implement) annotation).value().newInstance());
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}

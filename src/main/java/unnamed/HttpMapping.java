package unnamed;

import com.yanzhenjie.andserver.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a handler method to a set of HTTP request methods.
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpMapping {

    /**
     * The HTTP request methods to map to: GET, POST, etc.
     *
     * @return Returns the RequestMethods.
     */
    RequestMethod[] method() default {};
}

package unnamed;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

/**
 * Turns an exception thrown while a request was handled into the response.
 */
public interface ExceptionHandler {
    void handle(Exception e, HttpRequest request, HttpResponse response, HttpContext context);
}

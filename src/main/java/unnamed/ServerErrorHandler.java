/*
 * Turns an exception raised while serving an AndServer request into the HTTP reply: handle asks
 * createResult for an ErrorResponse and copies its status, body and headers onto the response.
 */
package unnamed;

import com.yanzhenjie.andserver.exception.BaseException;

import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;

public class ServerErrorHandler implements ExceptionHandler {

    @Override
    public final void handle(Exception e, HttpRequest request, HttpResponse response, HttpContext context) {
        ErrorResponse result = this.createResult(e, request, response);
        response.setStatusCode(result.getStatusCode());
        response.setEntity(result.getEntity());
        response.setHeaders(result.getHeaders());
    }

    /** Create the result. */
    public ErrorResponse createResult(Exception e, HttpRequest request, HttpResponse response) {
        // Subclasses may override this; by default only the exception decides the result, and the
        // request and response are ignored.
        return buildErrorResult(e);
    }

    /** Create the result. */
    public ErrorResponse buildErrorResult(Exception e) {
        // A BaseException carries its own HTTP code and body; anything else becomes a 500 with the
        // exception message as plain text.
        if (e instanceof BaseException) {
            BaseException exception = (BaseException) e;
            return new ErrorResponse(exception.getHttpCode(), exception.getHttpBody());
        } else {
            String message = String.format("Server error occurred:\n%1$s", e.getMessage());
            StringEntity entity = new StringEntity(message, ContentType.TEXT_PLAIN);
            return new ErrorResponse(500, entity);
        }
    }
}

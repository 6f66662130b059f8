// Stand-in for the AndServer 1.x API class com.yanzhenjie.andserver.exception.BaseException (the 1.x library
// is not served): an exception that carries the HTTP status and body to answer with.
package com.yanzhenjie.andserver.exception;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;

public class BaseException extends RuntimeException {
    private final int httpCode;
    private final HttpEntity httpBody;

    public BaseException(int httpCode, String message) {
        super(message);
        this.httpCode = httpCode;
        this.httpBody = new StringEntity(message == null ? "" : message, ContentType.TEXT_PLAIN);
    }

    public int getHttpCode() {
        return httpCode;
    }

    public HttpEntity getHttpBody() {
        return httpBody;
    }
}

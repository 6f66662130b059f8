/*
 * An immutable pair of a status code and an HTTP entity, with the headers derived from the entity.
 */
package unnamed;

import org.apache.httpcore.Header;
import org.apache.httpcore.HttpEntity;

/**
 * Status, body and headers of an error answer.
 */
public class ErrorResponse {
    private final int statusCode;
    private final HttpEntity entity;

    public ErrorResponse(int statusCode, HttpEntity entity) {
        this.statusCode = statusCode;
        this.entity = entity;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public Header[] getHeaders() {
        // Only the entity's Content-Type becomes a header; when there is none, the array is empty.
        return entity.getContentType() == null ? new Header[0] : new Header[]{entity.getContentType()};
    }
}

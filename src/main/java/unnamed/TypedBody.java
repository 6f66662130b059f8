/*
 * Holds a response body with its declared length and optional content type, and returns each
 * through its getter.
 */
package unnamed;

import javax.annotation.Nullable;

public final class TypedBody extends BodyBase {

  public final long contentLength;
  @Nullable public final String contentType;
  public final BufferedSource body;

  public TypedBody(@Nullable String contentType, long contentLength, BufferedSource body) {
    this.contentType = contentType;
    this.contentLength = contentLength;
    this.body = body;
  }

  @Override public long getContentLength() {
    return contentLength;
  }

  @Override public MediaType getContentType() {
    // A null type string returns null without calling MediaType.d.
    return contentType != null ? MediaType.d(contentType) : null;
  }

  @Override public BufferedSource getBody() {
    return body;
  }
}

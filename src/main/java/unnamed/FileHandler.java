/*
 * Maps each request path onto a root folder fixed at construction. It answers with the file as an
 * octet stream, or with a plain-text 404 when the check fails.
 */
package unnamed;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.HttpStatus;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.protocol.HttpRequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * Serves the files under a root folder: GET /a/b.bin answers root/a/b.bin; a missing file or a path that
 * leaves the root answers 404.
 */
public class FileHandler implements HttpRequestHandler {
    private final File root;

    public FileHandler(String rootPath) {
        this.root = new File(rootPath);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String uri = request.getRequestLine().getUri();
        int query = uri.indexOf('?');
        // The query string is dropped before decoding, so "/a.bin?x=1" looks up root/a.bin, and
        // escapes such as %20 become their characters.
        String path = URLDecoder.decode(query >= 0 ? uri.substring(0, query) : uri, "UTF-8");
        File file = new File(root, path);
        String rootPath = root.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/root2 from passing as inside
        // /data/root. The root folder itself also fails, since it is not under the prefix.
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!file.getCanonicalPath().startsWith(rootPrefix) || !file.isFile()) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            response.setEntity(new StringEntity("Not found: " + path, ContentType.TEXT_PLAIN));
            return;
        }
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
    }
}

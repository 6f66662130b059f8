/*
 * Stand-in: a small SOAP 1.1 web service for runs and tests on this machine (not a product's code). It takes
 * any method call POSTed to it, keeps the call (SOAPAction, method, namespace, properties), and answers
 * <MethodResponse><MethodResult>n</MethodResult></MethodResponse> with n the number of calls received so far
 * from the same deviceId; a body that is no SOAP call gets a SOAP fault.
 *
 * Run: java -cp target/classes standin.SoapService [--port 8089]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapService implements AutoCloseable {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One call received. */
    public static class Call {
        public final String action, namespace, method;
        public final Map<String, String> properties = new LinkedHashMap<>();

        Call(String action, String namespace, String method) {
            this.action = action;
            this.namespace = namespace;
            this.method = method;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SoapService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            Element m = body == null ? null : first(body);
            if (m == null) throw new IllegalArgumentException("no method element in the SOAP body");
            Call call = new Call(ex.getRequestHeaders().getFirst("SOAPAction"), m.getNamespaceURI(), m.getLocalName());
            for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) call.properties.put(n.getLocalName(), n.getTextContent());
            }
            calls.add(call);
            long n = calls.stream().filter(c -> c.method.equals(call.method)
                    && String.valueOf(c.properties.get("deviceId")).equals(String.valueOf(call.properties.get("deviceId")))).count();
            String ns = call.namespace == null ? "" : call.namespace;
            reply = "<" + call.method + "Response xmlns=\"" + ns + "\"><" + call.method + "Result>" + n + "</"
                    + call.method + "Result></" + call.method + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + e.getMessage() + "</faultstring></s:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + reply
                + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Element first(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length == 2 && args[0].equals("--port") ? Integer.parseInt(args[1]) : 8089;
        SoapService s = new SoapService(port);
        System.out.println("SOAP service on http://127.0.0.1:" + s.port() + "/");
    }
}

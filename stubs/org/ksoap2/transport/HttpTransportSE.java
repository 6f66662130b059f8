package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's HttpTransportSE (not served): POSTs the envelope as SOAP 1.1 to the URL
 * and parses the response body into envelope.bodyIn; a SOAP fault or an HTTP error throws.
 */
public class HttpTransportSE {
    public boolean debug;
    public String requestDump;
    public String responseDump;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = ((SoapSerializationEnvelope) envelope).write().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream os = conn.getOutputStream()) {
            os.write(request);
        }
        int code = conn.getResponseCode();
        InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (is != null) {
            try (InputStream in = is) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
        }
        conn.disconnect();
        if (debug) {
            requestDump = new String(request, StandardCharsets.UTF_8);
            responseDump = body.toString("UTF-8");
        }
        Element content;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.toByteArray()));
            Element bodyEl = (Element) doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            content = bodyEl == null ? null : firstElement(bodyEl);
        } catch (Exception e) {
            throw new IOException("HTTP " + code + ": no SOAP response", e);
        }
        if (content == null) throw new IOException("HTTP " + code + ": empty SOAP body");
        // A SOAP fault throws an IOException here, carrying its faultstring, unlike ksoap2, which
        // keeps the fault in bodyIn as a SoapFault and throws it only from getResponse.
        if ("Fault".equals(content.getLocalName())) {
            Node reason = content.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP fault: " + (reason != null ? reason.getTextContent() : ""));
        }
        envelope.bodyIn = toSoapObject(content);
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static SoapObject toSoapObject(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element c = (Element) n;
            // Leaf elements become plain String values in this stub, where ksoap2 gives
            // SoapPrimitive objects; only nested elements become SoapObject in both.
            o.addProperty(c.getLocalName(), firstElement(c) != null ? toSoapObject(c) : c.getTextContent());
        }
        return o;
    }
}

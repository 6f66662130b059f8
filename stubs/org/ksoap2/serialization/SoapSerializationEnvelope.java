package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope (not served). dotNet writes the method element
 * in the default namespace with its properties in it, as .NET services expect.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The response element's only property, a list when it has several, or null when none.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) return null;
        SoapObject in = (SoapObject) bodyIn;
        if (in.getPropertyCount() == 0) return null;
        if (in.getPropertyCount() == 1) return in.getProperty(0);
        List<Object> all = new ArrayList<>(in.values);
        return all;
    }

    /**
     * The SOAP 1.1 request document for bodyOut.
     */
    public String write() {
        SoapObject out = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        String ns = escape(out.namespace == null ? "" : out.namespace);
        if (dotNet) {
            sb.append('<').append(out.name).append(" xmlns=\"").append(ns).append("\">");
        } else {
            sb.append("<n0:").append(out.name).append(" xmlns:n0=\"").append(ns).append("\">");
        }
        for (int i = 0; i < out.names.size(); i++) {
            String n = out.names.get(i);
            Object v = out.values.get(i);
            sb.append('<').append(n).append('>').append(escape(v == null ? "" : v.toString()))
                    .append("</").append(n).append('>');
        }
        sb.append(dotNet ? "</" + out.name + ">" : "</n0:" + out.name + ">");
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

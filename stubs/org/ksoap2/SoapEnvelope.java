// Stand-in for ksoap2-android's SoapEnvelope (ksoap2-android is not served by Maven Central): a SOAP 1.1 envelope
// whose body goes out as XML and whose answer is read back as the text of the result element.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored in this stub, which always writes SOAP 1.1, unlike ksoap2, whose
     * constructor keeps the version and picks the envelope namespaces from it.
     */
    public SoapEnvelope(int version) {
    }

    public static String wrap(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    public static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    // the first element inside the Body of a SOAP message
    public static Element body(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
            if (body == null) {
                throw new IOException("no SOAP body");
            }
            return body;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public String request() {
        return wrap(String.valueOf(bodyOut));
    }

    public void parseResponse(InputStream in) throws IOException {
        Element answer = body(in);
        if ("Fault".equals(answer.getLocalName())) {
            throw new IOException(answer.getTextContent());
        }
        Element result = firstElement(answer);
        bodyIn = result == null ? null : result.getTextContent();
    }
}

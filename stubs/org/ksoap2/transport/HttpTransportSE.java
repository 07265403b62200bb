// Stand-in for ksoap2-android's HttpTransportSE (not served by Maven Central): posts the envelope over HTTP
// with the SOAPAction header and reads the answer into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setDoOutput(true);
            // Always text/xml in this stub, unlike ksoap2, which sends application/soap+xml when
            // the envelope is SOAP 1.2.
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = con.getOutputStream()) {
                out.write(envelope.request().getBytes("UTF-8"));
            }
            int code = con.getResponseCode();
            try (InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream()) {
                if (in == null) {
                    throw new IOException("HTTP " + code);
                }
                envelope.parseResponse(in);
            }
        } finally {
            con.disconnect();
        }
    }
}

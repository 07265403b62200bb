// Stand-in for the sticker server, which can't be had here: an HTTP server on loopback that answers from a folder.
// SOAP 1.1 at /PhotoEditorws/Service.asmx: getImagesAll(category "/apps/Emotions/<name>/") lists the files of
// <folder>/<name>, getFontsImages(lang) those of <folder>/fonts/<lang>, "##"-joined; idRegister(IdRegister) keeps
// the id and answers how many ids it keeps. The files themselves are served under /apps/Emotions/.
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class StickerServer {
    static final String FILES = "/apps/Emotions/";

    public final Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<String>());
    final File folder;
    final HttpServer server;

    public StickerServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(FILES, this::file);
        server.createContext("/PhotoEditorws/Service.asmx", this::soap);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // the "##"-joined names of the files in dir
    protected String list(File dir) {
        String[] names = dir.list();
        if (names == null) {
            return "";
        }
        Arrays.sort(names);
        return String.join("##", names);
    }

    void file(HttpExchange ex) throws IOException {
        File f = new File(folder, ex.getRequestURI().getPath().substring(FILES.length()));
        answer(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
    }

    void soap(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Element call = SoapEnvelope.body(ex.getRequestBody());
            String method = call.getLocalName();
            String result;
            if (method.equals("getImagesAll")) {
                result = list(new File(folder, param(call, "category").replaceFirst("^" + FILES, "")));
            } else if (method.equals("getFontsImages")) {
                result = list(new File(folder, "fonts/" + param(call, "lang")));
            } else if (method.equals("idRegister")) {
                ids.add(param(call, "IdRegister"));
                result = String.valueOf(ids.size());
            } else {
                throw new IOException("no method " + method);
            }
            body = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
                    + SoapEnvelope.escape(result) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + SoapEnvelope.escape(e)
                    + "</faultstring></soap:Fault>";
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        answer(ex, code, SoapEnvelope.wrap(body).getBytes("UTF-8"));
    }

    static String param(Element call, String name) throws IOException {
        Element p = (Element) call.getElementsByTagNameNS("*", name).item(0);
        if (p == null) {
            throw new IOException("no parameter " + name);
        }
        return p.getTextContent();
    }

    static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

/*
 * Client for a SOAP service at server() + "/PhotoEditorws/Service.asmx". Each public call resets
 * getBack to "wait" and starts a new thread. That thread sends the operation with its argument and
 * the key, then stores the reply's string form in getBack, or "waitCF" if anything throws. Callers
 * poll getBACK until the value is no longer "wait", as PictureGrid.waitGetBack does. Every call
 * writes the one shared getBack field, so only one call should be outstanding per instance for a
 * result to match its request.
 */
package com.selnonor.emostickers.funny;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService extends Thread {


    /**
     * volatile makes a write from a worker thread visible to the thread polling getBACK. "wait"
     * means pending and "waitCF" means the call failed.
     */
    volatile String getBack = "wait";
    String getBackGallary;
    ProgressDialog progressDialog;
    boolean loaded = false;
    public String key = "YOUR_SERVICE_KEY";


    final public String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Built once per instance from server() when the object is constructed, so changing the system
     * property later affects only new WebService objects.
     */
    final public String SOAP_ADDRESS = server() + "/PhotoEditorws/Service.asmx";

    // the sticker server: the system property "stickers.server" when set
    public static String server() {
        // Returns the built-in default when the property is unset. Callers append paths that start
        // with '/', such as "/apps/Emotions/".
        return System.getProperty("stickers.server", "https://stickers-host.example");
    }

    /**
     * getBack is reset before the thread starts, so a poll right after this call sees "wait"
     * rather than an earlier result.
     */
    public void idRegister(final Context context, String idReg) {

        Log.i("idRegister", "onRegistered: registrationId=" + idReg);
        final String idR = idReg;

        getBack = "wait";
        Thread tt = new Thread() {
            public void run() {

                String NAMESPACE = WSDL_TARGET_NAMESPACE;
                SoapObject rpc = new SoapObject(NAMESPACE, "idRegister");

                PropertyInfo pi = new PropertyInfo();

                pi.setName("IdRegister");
                pi.setValue(idR);
                pi.setType(String.class);
                rpc.addProperty(pi);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("key");
                pi1.setValue(key);
                pi1.setType(String.class);
                rpc.addProperty(pi1);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Turns on ksoap2's .NET compatibility mode for the .asmx endpoint.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(rpc);
                HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);
                try {

                    // The SOAP action is the namespace string followed directly by the operation
                    // name, so the trailing slash of the namespace forms the boundary.
                    se.call(NAMESPACE + "idRegister", envelope);
                    // getResponse gives the single result value. A null response throws on
                    // toString inside the try, which turns it into "waitCF".
                    Object r = envelope.getResponse();

                    getBack = r.toString();
                } catch (Exception s) {
                    getBack = "waitCF";
                }
            }
        };

        tt.start();
    }


    /**
     * category is sent as given. PictureGrid passes a folder path such as "/apps/Emotions/cats/"
     * and splits the reply on "##".
     */
    public void getImagesAll(final Context context, String cat) {

        final String category = cat;
        getBack = "wait";

        Thread tt = new Thread() {
            public void run() {
                try {
                    String NAMESPACE = WSDL_TARGET_NAMESPACE;
                    SoapObject rpc = new SoapObject(NAMESPACE, "getImagesAll");

                    PropertyInfo pi = new PropertyInfo();

                    pi.setName("category");
                    pi.setValue(category);
                    pi.setType(String.class);
                    rpc.addProperty(pi);
                    PropertyInfo pi1 = new PropertyInfo();
                    pi1.setName("key");
                    pi1.setValue(key);
                    pi1.setType(String.class);
                    rpc.addProperty(pi1);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

                    se.call(NAMESPACE + "getImagesAll", envelope);
                    Object r = envelope.getResponse();
                    getBack = r.toString();


                } catch (Exception s) {
                    getBack = "waitCF";
                }
            }
        };

        tt.start();

    }


    /**
     * Follows the same request pattern with the operation getFontsImages and a lang parameter, and
     * its result also lands in the shared getBack.
     */
    public void getFontsImages(final Context context, String lang) {

        getBack = "wait";
        final String language = lang;

        Thread tt = new Thread() {
            public void run() {
                try {

                    String NAMESPACE = WSDL_TARGET_NAMESPACE;
                    SoapObject rpc = new SoapObject(NAMESPACE, "getFontsImages");

                    PropertyInfo pi = new PropertyInfo();

                    pi.setName("lang");
                    pi.setValue(language);
                    pi.setType(String.class);
                    rpc.addProperty(pi);
                    PropertyInfo pi1 = new PropertyInfo();
                    pi1.setName("key");
                    pi1.setValue(key);
                    pi1.setType(String.class);
                    rpc.addProperty(pi1);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    envelope.dotNet = true;

                    envelope.setOutputSoapObject(rpc);
                    HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

                    se.call(NAMESPACE + "getFontsImages", envelope);
                    Object r = envelope.getResponse();
                    getBack = r.toString();

                } catch (Exception s) {
                    getBack = "waitCF";
                }
            }
        };

        tt.start();

    }

    /**
     * Returns the current marker or result without blocking, so callers decide when to stop
     * polling.
     */
    public String getBACK() {
        return getBack;
    }


}

// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by Maven Central).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Gives the result as plain text here, unlike ksoap2, which returns the body's property object
     * and throws SoapFault for a fault answer.
     */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    public String request() {
        return wrap(((SoapObject) bodyOut).toXml(dotNet));
    }
}

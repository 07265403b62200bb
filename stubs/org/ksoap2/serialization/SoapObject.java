// Stand-in for ksoap2-android's SoapObject (not served by Maven Central): the call element of a SOAP request.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    // .NET services want the parameters in the call's namespace too
    String toXml(boolean dotNet) {
        StringBuilder xml = new StringBuilder("<n0:" + name + " xmlns:n0=\"" + namespace + "\">");
        for (PropertyInfo p : properties) {
            String tag = (dotNet ? "n0:" : "") + p.name;
            xml.append('<').append(tag).append('>').append(SoapEnvelope.escape(p.value)).append("</").append(tag).append('>');
        }
        return xml.append("</n0:").append(name).append('>').toString();
    }
}

// Stand-in for ksoap2 SoapSerializationEnvelope: writes the SOAP 1.1 request envelope and parses the answer into bodyIn.
// The transport (the app's SoapTransport) sends write()'s bytes over HTTP and hands the answer to parse().
package org.ksoap2.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public static final int VER110 = VER11;
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** the answer's first property, or throws the fault */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    /** the request envelope as UTF-8 bytes */
    public byte[] createRequestData() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xw;
        try {
            xw = XmlPullParserFactory.newInstance().newSerializer();
        } catch (XmlPullParserException ex) {
            throw new IOException(ex.toString(), ex);
        }
        xw.setOutput(out, "UTF-8");
        write(xw);
        xw.flush();
        return out.toByteArray();
    }

    public void write(XmlSerializer xw) throws IOException {
        xw.startDocument("UTF-8", null);
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            String ns = body.getNamespace() == null ? "" : body.getNamespace();
            if (!ns.isEmpty()) {
                xw.setPrefix("n0", ns);
            }
            xw.startTag(ns, body.getName());
            writeProperties(xw, body, dotNet ? ns : "");
            xw.endTag(ns, body.getName());
        }
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.endDocument();
    }

    private static void writeProperties(XmlSerializer xw, SoapObject obj, String ns) throws IOException {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            String name = obj.getPropertyName(i);
            Object value = obj.getProperty(i);
            xw.startTag(ns, name);
            if (value == null) {
                xw.attribute(XSI, "nil", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(xw, (SoapObject) value, ns);
            } else {
                // A Long is sent as d:int and any type other than Integer, Long or Boolean as
                // d:string with its toString() text; ksoap2 itself types a Long d:long, and for a
                // class with no mapping (a Double, unless a marshal such as MarshalFloat is
                // registered) it throws "Cannot serialize" instead of sending it.
                String type = value instanceof Integer || value instanceof Long ? "d:int"
                        : value instanceof Boolean ? "d:boolean" : "d:string";
                xw.attribute(XSI, "type", type);
                xw.text(value.toString());
            }
            xw.endTag(ns, name);
        }
    }

    /** parses an answer envelope; bodyIn becomes the body's first element, or a SoapFault */
    public void parse(InputStream in) throws IOException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser p = factory.newPullParser();
            p.setInput(in, null);
            parse(p);
        } catch (XmlPullParserException ex) {
            throw new IOException(ex.toString(), ex);
        }
    }

    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
                while (p.next() != XmlPullParser.END_DOCUMENT) {
                    if (p.getEventType() == XmlPullParser.START_TAG) {
                        if ("Fault".equals(p.getName())) {
                            SoapObject fault = readObject(p);
                            bodyIn = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
                        } else {
                            bodyIn = readObject(p);
                        }
                        return;
                    }
                    if (p.getEventType() == XmlPullParser.END_TAG) {
                        return;
                    }
                }
            }
        }
    }

    private static String text(SoapObject o, String name) {
        return o.hasProperty(name) ? String.valueOf(o.getProperty(name)) : null;
    }

    /** reads the element at START_TAG up to its END_TAG: a SoapObject if it has child elements or none at all (an empty one), else a SoapPrimitive (null if nil) */
    private static Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject obj = null;
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (p.getEventType() == XmlPullParser.START_TAG) {
                if (obj == null) {
                    obj = new SoapObject(ns, name);
                }
                String childName = p.getName();
                obj.addProperty(childName, readElement(p));
            }
        }
        if (obj != null) {
            return obj;
        }
        if (!nil && text.length() == 0) {
            // an empty element reads as an empty object of no known type, printed "anyType{}"
            return new SoapObject(ns, "anyType");
        }
        return nil ? null : new SoapPrimitive(ns, name, text.toString());
    }

    private static SoapObject readObject(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        Object o = readElement(p);
        return o instanceof SoapObject ? (SoapObject) o : new SoapObject(ns, name);
    }
}

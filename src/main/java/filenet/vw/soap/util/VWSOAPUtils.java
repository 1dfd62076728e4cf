/*
 * Makes SOAP RPC calls to the router service and converts objects to and from Base64 text. invoke
 * builds a call on the custom HTTP transport and sends it. On a fault it passes the fault string
 * to the deserializer and rethrows any exception carried inside. The serializer and deserializer
 * share one framing: an int begin marker, the Java-serialized object and an int end marker, all
 * Base64-encoded.
 */
package filenet.vw.soap.util;

import org.apache.soap.Fault;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.Base64;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWServerCommand;
import filenet.vw.soap.transport.VWSOAPHTTPConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Vector;

public class VWSOAPUtils {
  private static Logger logger = Logger.getLogger("filenet.vw.soap");
  private static final String m_className = "VWSOAPUtils";
  /**
   * The two markers frame every serialized object; the deserializer accepts only a stream that
   * starts with FNOBJ_BEGIN and holds FNOBJ_END right after the object.
   */
  private static final int FNOBJ_BEGIN = 11111;
  private static final int FNOBJ_END = 22222;
  
  /**
   * Invokes a method
   * @return Object returns object
   */
  public static Object invoke(
    String serverURL,
    String methodName,
    String[] paramNames,
    Object[] paramValues,
    Class[] paramClasses,
    String creds, 
    String sessionId) throws Exception {
    String m_method =
      "invoke:" + methodName + ", serverURL=" + serverURL + ", sessionId=" + sessionId;
    logger.entering(m_className, m_method);
    try {
      SOAPMappingRegistry smr = new SOAPMappingRegistry();
      Call call = new Call();
      call.setSOAPMappingRegistry(smr);
      call.setTargetObjectURI("urn:filenet-vw-soap-router");
      call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
      call.setSOAPTransport(new VWSOAPHTTPConnection(creds, sessionId));
      call.setMethodName(methodName);
      // The three parameter arrays are read by the same index, so paramValues and paramClasses
      // must be at least as long as paramNames; a null paramNames sends the call with no
      // parameters.
      if (paramNames != null) {
        int paramCount = paramNames.length;
        Vector params = new Vector(paramCount);
        for (int i = 0; i < paramCount; i++) {
          params.addElement(
            new Parameter(
              paramNames[i],
              paramClasses[i],
              paramValues[i],
              null));
        }
        call.setParams(params);
      } else {
        call.setParams(null);
      }
      // The call is sent with an empty SOAPAction value.
      Response resp = call.invoke(new URL(serverURL), "");
      if (resp.generatedFault()) {
        Fault fault = resp.getFault();

        logger.severe(
          m_className,
          m_method,
          "FAULT=" + fault.toString());
        String faultString = fault.getFaultString();
        // If the fault text decodes to an Exception, that exception reaches the caller as it is;
        // any other fault becomes a plain Exception holding the raw fault string.
        Object obj = base64ObjectDeserializer(faultString);
        if (obj != null && obj instanceof Exception) {
          logger.info(
            m_className,
            m_method,
            "Got Exception:"
              + obj.getClass().getName()
              + ",msg="
              + obj.toString());
          throw (Exception) obj;
        } else {
          logger.info(m_className, m_method, "Normal Exception..");
          throw new Exception(faultString);
        }
      }
      Parameter sRet = resp.getReturnValue();
      // A response with no return value gives null rather than an error.
      if (sRet == null)
        return null;
      logger.finest(m_className, m_method, "Returning sRet=" + sRet.toString());
      return sRet.getValue();
    } finally {
      logger.exiting(m_className, m_method);
    }
  }
  
  /**
   * Serializes a FileNet VW object
   * @param obj the object to serialize
   * @return String serialized object
   */
  public static String base64ObjectSerializer(Object obj)
  {
    String m_method = "base64ObjectSerializer";
    String res = null;

    ByteArrayOutputStream stream = null;
    ObjectOutputStream oos = null;
    
    try
    {
      stream = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(stream);
      // The begin and end markers wrap the object, so the stream holds the int 11111, then the
      // object, then the int 22222, before it is Base64-encoded.
      oos.writeInt(FNOBJ_BEGIN);
      oos.writeObject(obj);
      oos.writeInt(FNOBJ_END);
      oos.flush();
      byte[] bytes = stream.toByteArray();
      res = Base64.encode(bytes);
      logger.finest(m_className, m_method, "res=" + res);
    } catch (Exception e)
    {
      logger.severe(m_className, m_method, 
        "Exception (Ignored) with " + 
        ((e == null) ? "NULL" : e.getMessage()));
    } finally
    {
      try
      {
        if (oos != null)
          oos.close();
      } catch (Exception e1) {}
      try
      {
        if (stream != null)
          stream.close();
      } catch (Exception e1) {}
    }

    return res;
  }

  /**
   * Deserialize a FileNet VW Object
   * @param src String input string pointing to serialized object
   * @return deserialized object
   */
  public static Object base64ObjectDeserializer(String src)
  {
    String m_method = "base64ObjectDeserializer";
    Object res = null;
    ByteArrayInputStream stream = null;
    ObjectInputStream ois = null;

    try
    {
      byte[] bytes = null;
      bytes = Base64.decode(src);
      stream = new ByteArrayInputStream(bytes);
      ois = new ObjectInputStream(stream);
      // The class filter shared with VWServerCommand limits which classes readObject may create.
      ois.setObjectInputFilter(VWServerCommand.CLASS_FILTER);
      // Text that is not Base64 or not a serialized stream throws into the catch below; a stream
      // whose first int is not the begin marker skips decoding and returns null.
      int i = ois.readInt();
      if (i == FNOBJ_BEGIN)
      {
        res = ois.readObject();
        i = ois.readInt();
        // A missing end marker discards the object already read.
        if (i != FNOBJ_END)
          res = null;
        else
        {
          logger.finest(m_className, m_method,
            "returning object " + res.getClass().getName());
          return res;
        }
      }
    } catch (Exception e)
    {
      logger.severe(m_className, m_method, 
        "Exception (Ignored) with " + 
        ((e == null) ? "NULL" : e.getMessage()));
    } finally
    {
      try
      {
        if (ois != null)
          ois.close();
      } catch (Exception e1) {}
      try
      {
        if (stream != null)
          stream.close();
      } catch (Exception e1) {}
    }

    logger.finest(m_className, m_method, "Sorry not one of us!");
    
    return res;
  }
}

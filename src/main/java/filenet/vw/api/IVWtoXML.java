package filenet.vw.api;

/**
 * This interface defines methods implemented by classes that support toXML.
 */
public interface IVWtoXML
{			
    /**
     * Append the XML representation of this object to the given string buffer.
     * @param sb  String buffer to append to.
     */
	void toXML(StringBuffer sb) throws VWException;
}

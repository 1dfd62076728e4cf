package filenet.vw.api;

import java.util.Vector;

/**
 * Private class used to hold data that describes correlation sets.
 */
class CorrSet
{
    private String  m_Name      = null;
    private Vector  m_PropNames = new Vector();
    private Vector  m_PropQueries = new Vector();

    /**
     * Constructor.
     */
	CorrSet() {
		super();
	}

	/**
	 * setName.  Set the correlation set name.
	 * @param name
	 */
	void setName(String name)
    {
        m_Name = name;
    }

	/**
	 * getName.  Get the correlation set name.
	 * @return
	 */
	String getName() {
        return m_Name;
    }

	/**
	 * addPropName.  Add a correlation properties name to the list.
	 * @param name  The property name.
	 */
	void addPropName(String name) {
        m_PropNames.add(name);
    }

	/**
	 * addPropQuery.  Add a correlation properties query to the list.
	 * @param query  The property query.
	 */
	void addPropQuery(String query) {
        m_PropQueries.add(query);
    }

	/**
	 * getProperties.  Get all the properties.
	 */
	String[][] getProperties() throws VWException {
        // Properties are returned only when at least one name was added. Names and queries are
        // paired by position, so the two lists must have been filled in the same order.
        if ((m_PropNames != null) && (m_PropNames.size() != 0)) {
            if ((m_PropQueries == null) || (m_PropQueries.size() != m_PropNames.size())) {
				throw new VWException("vw.VWXMLHandler.VWCorrelationSetPropertyNameQueryMismatch", "Correlation set properties, number of names not equal number of queries.");
			}
				
            String[][] retArray = new String[m_PropNames.size()][2];;
            for (int i = 0; i < m_PropNames.size(); i++) {
                retArray[i][0] = (String)m_PropNames.elementAt(i);
                retArray[i][1] = (String)m_PropQueries.elementAt(i);
            }
            return retArray;
        }
        // Returns null, not an empty array, when there are no property names, even if some queries
        // were added.
        return null;
    }
}

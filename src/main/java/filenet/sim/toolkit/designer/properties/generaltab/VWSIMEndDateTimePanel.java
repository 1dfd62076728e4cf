/*
 * Reuses the start-date panel's fields, layout, calendar dialog and listener wiring for the
 * scenario definition's end time, by overriding only the two methods that read and write the date.
 */
package filenet.sim.toolkit.designer.properties.generaltab;

import java.util.Date;

class VWSIMEndDateTimePanel extends VWSIMBeginDateTimePanel
{	
	public VWSIMEndDateTimePanel()
	{		
	}
	
    protected Date getDate()
    {
        Date result = null;
        
        if (m_propertyData != null)
        {
            // get the date from the scenario definition
            Object endDate = m_propertyData.getScenarioDefinition().getEndTime();
            if (endDate != null && endDate instanceof Date)
            	result = (Date)endDate;
        }
        
        return (result);
    }
    
    /**
     * Writes the end time and marks the data dirty. Before init, or after release, it does
     * nothing.
     */
    protected void setDate(Date newDate) throws Exception
    {
        if (m_propertyData != null)
        {
            // change end time in scenario definition
            m_propertyData.getScenarioDefinition().setEndTime(newDate);
            m_propertyData.setDirty();
        }
    }
	
}

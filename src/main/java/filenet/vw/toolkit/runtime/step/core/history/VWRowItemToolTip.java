/*
 * Builds the HTML tool tip for one history row. Bold labels for step, occurrence, participant,
 * completion date, response and comments are each followed by their value and a line break.
 * Participant, date, response and comments are cut into lines of 80 characters and HTML-escaped,
 * so characters such as < show as text.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import filenet.vw.toolkit.utils.resources.VWResource;

class VWRowItemToolTip
{
	/**
	 * Number of characters per tool tip line, used by formatLongString.
	 */
	private static final int MAX_TOOLTIP_WIDTH = 80;
	
	public VWRowItemToolTip()
	{
	}

	public static String createToolTip(VWParticipantHistoryRowItem rowItem)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html>");
		// Both overloads of addOccurrence are used: the String version writes the step name and
		// the Integer version writes the occurrence number.
		addOccurrence(buffer,rowItem.getStepName());
		addOccurrence(buffer,rowItem.getOccurrence());
		addParticipantName(buffer,rowItem.getParticipantName());
		addCompletionDate(buffer,rowItem.getCompletionDate());
		addResponse(buffer,rowItem.getResponse());
		addComments(buffer,rowItem.getComments());
		buffer.append("</html>");
		return buffer.toString();
	}

	private static void addOccurrence(StringBuffer buffer, String stepName)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_step));
		buffer.append("</B>");
		buffer.append(stepName);
		buffer.append("<BR>");
	}

	private static void addOccurrence(StringBuffer buffer, Integer occurrence)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(filenet.vw.toolkit.runtime.step.resources.VWResource.s_occurrence));
		buffer.append("</B>");
		buffer.append(occurrence);
		buffer.append("<BR>");
	}

	private static void addParticipantName(StringBuffer buffer, String name)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_participant));
		buffer.append("</B>");
		buffer.append(formatLongString(name));
		buffer.append("<BR>");
	}

	private static void addCompletionDate(StringBuffer buffer, String date)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(filenet.vw.toolkit.runtime.step.resources.VWResource.s_completed));
		buffer.append("</B>");
		buffer.append(formatLongString(date));
		buffer.append("<BR>");
	}

	private static void addResponse(StringBuffer buffer, String response)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_response));
		buffer.append("</B>");
		buffer.append(formatLongString(response));
		buffer.append("<BR>");
	}

	private static void addComments(StringBuffer buffer, String comments)
	{
		buffer.append("<B>");
		buffer.append(filenet.vw.toolkit.runtime.step.resources.VWResource.s_colon.toString(VWResource.s_comments));
		buffer.append("</B>");
		// No trailing line break is added, because the comments are the last field.
		buffer.append(formatLongString(comments));
	}

	/**
	 * Splits text into lines of at most 80 characters joined with <BR>; null gives an empty
	 * string. Example: 170 characters become 80 + 80 + 10. Each line is HTML-escaped.
	 */
	private static String formatLongString(String longStr)
	{
		String formatString = "";
		if (longStr != null)
		{
			// add a new line character to break up the tool tip
			// into multiple lines when the input length exceeds
			// the max width
			if (longStr.length() > MAX_TOOLTIP_WIDTH)
			{
				int nMaxWidth = MAX_TOOLTIP_WIDTH;
				String tempString = longStr;

				// Full 80-character slices are taken only while more than 80 characters remain. A
				// text of exactly 160 characters therefore gives two lines, with no empty third
				// line.
				while (tempString.length() > nMaxWidth)
				{
					// Each slice is escaped after cutting, so an entity such as &amp; is never
					// split across a break. Because the cut counts raw characters, an escaped line
					// can be longer than 80 characters in the markup.
					formatString += escapeHtml(tempString.substring(0, nMaxWidth));
					formatString += "<BR>";
					tempString = tempString.substring(nMaxWidth, tempString.length());
				}
				formatString += escapeHtml(tempString);
			}
			else
			{
				formatString = escapeHtml(longStr);
			}
		}
		return formatString;
	}

	/**
	 * Replaces the four characters that have special meaning in HTML text and attributes. All
	 * other characters, the single quote included, pass through unchanged.
	 */
	private static String escapeHtml(String s)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

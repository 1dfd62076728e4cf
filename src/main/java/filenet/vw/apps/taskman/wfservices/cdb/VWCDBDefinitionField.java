/*
 * Holds a column's name and type word for a table definition. It maps the word to one of four
 * integer codes and writes itself back as the name, five spaces and the original word.
 */
package filenet.vw.apps.taskman.wfservices.cdb;

import filenet.vw.api.VWException;

public class VWCDBDefinitionField
{

  /**
   * Type words are matched case-sensitively. Any other word throws the shared
   * VWCDBTable.PARSE_EXCEPTION.
   */
  public VWCDBDefinitionField(String name, String type) throws VWException
  {
      mName = null;
      mTypeStr = null;
      mType = -1;
      mName = name;
      mTypeStr = type;
	  if( type.equals("string") )
		  mType = STRING;
	  else if( type.equals("uint32") )
		  mType = UINT32;
	  else if( type.equals("boolean") )
		  mType = BOOLEAN;
	  else if( type.equals("int32") )
		  mType = INT32;
	  else
	      throw VWCDBTable.PARSE_EXCEPTION;
  }

  /**
   * Writes the original type word, not the code, so the text read in is reproduced.
   */
  public void write(StringBuffer buffer)
  {
	  buffer.append(mName);
	  buffer.append("     ");
	  buffer.append(mTypeStr);
	  buffer.append('\n');
  }

  public String getName()
  {
	  return mName;
  }

  public int getType()
  {
	  return mType;
  }
  /**
   * STRING is the only code VWCDBDataField.write tests for, to decide whether to quote a value.
   */
  public static final int STRING = 0;
  public static final int UINT32 = 1;
  public static final int BOOLEAN = 2;
  public static final int INT32 = 3;
  private String mName;
  private String mTypeStr;
  private int mType;
}

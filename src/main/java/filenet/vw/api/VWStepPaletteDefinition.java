package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;

import org.xml.sax.SAXParseException;

/**
 * Provides the ability to create a step palette definition. A step palette is
 * made up of internal step definitions.
 * 
 * 
 */
public final class VWStepPaletteDefinition implements java.io.Serializable
{
    /**
     * Use serialVersionUID for interoperability.
     */
    private final static long serialVersionUID = 471;
    public static String _get_FILE_DATE()
    {
        return "$Date:   07 Jan 2005 14:24:22  $"; //$NON-NLS-1$
    }
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jdoe  $"; //$NON-NLS-1$
    }
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.7  $"; //$NON-NLS-1$
    }

    private static final int INVALID_STEP_ID = -1;
    /**
     * Step ids start at 1. findHighestStepId never reports less than this value.
     */
    private static final int FIRST_STEP_ID   =  1;

    // temporary step palette name for paste steps operation
    private static final String PASTE_STEP_PALETTE_NAME = "###FN_INTERNAL_SPECIAL_TEMP_PASTE_STEP_PALETTE###"; //$NON-NLS-1$

    private String m_name = null;
    private String m_description = null;
    /**
     * Steps of this palette. The field is null until the first step is added, and every addition
     * reassigns it from the handler's result.
     */
    private VWMapNode [] m_mapNodes = null;
    /**
     * findHighestStepId takes its loop bound from this handler's element count, so every change to
     * m_mapNodes goes through it.
     */
    private VWArrayHandler m_mapNodesHandler = null;
    // Used to generate new steps ids
    private VWIdGenerator m_mapNodeIdGenerator = new VWIdGenerator(FIRST_STEP_ID, FIRST_STEP_ID); // Constructor listed for clarity

    /**
     * Contstructs a VWStepPaletteDefinition object.
     * 
     * @throws VWException
     */
    public VWStepPaletteDefinition() throws VWException
    {
        // Any failure building the handler, including a class that cannot be loaded, surfaces as
        // VWException carrying the original exception's text.
        try
        {
            Class mapNodeClass = Class.forName("filenet.vw.api.VWMapNode"); //$NON-NLS-1$
            m_mapNodesHandler = new VWArrayHandler(mapNodeClass);
        }
        catch (Exception ex)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionErrorInArrayHandler", //$NON-NLS-1$
                                  "exception initializing the array handler, {0}", //$NON-NLS-1$
                                  ex.toString());
        }
    }

    /**
     * Returns the step palette name.
     * 
     * @return Step Palette Name.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the step palette name.
     * 
     * @param theName
     *            Step palette name.
     */
    public void setName(String theName)
    {
        m_name = theName;
    }

    /**
     * Returns the step palette description.
     * 
     * @return Step Palette Description.
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Sets the step palette description.
     * 
     * @param theDescription
     *            Step palette description.
     */
    public void setDescription(String theDescription)
    {
        m_description = theDescription;
    }

    /**
     * Creates a new primitive step with name equal to theStepName and adds it
     * to this palette definition.
     * 
     * @return newStep Newly created step.
     * @throws VWException
     */
    public VWStepDefinition createStep(String theStepName) throws VWException
    {
        // Steps and compound-step instructions are numbered by this one generator, which is why
        // findHighestStepId scans both.
        VWStepDefinition newStep = new VWStepDefinition(m_mapNodeIdGenerator.getNextId());
        newStep.setName(theStepName);
        // addElementToArray returns the array to keep. The step is only part of the palette once
        // that result is stored back.
        m_mapNodes = (VWMapNode[]) m_mapNodesHandler.addElementToArray(m_mapNodes, newStep);
        return(newStep);
    }

    /**
     * Creates a new compound step with name equal to theStepName and adds it to
     * this palette definition.
     * 
     * @return newCompStep Newly created compound step.
     * @throws VWException
     */
    public VWCompoundStepDefinition createCompoundStep(String theStepName) throws VWException
    {
        VWCompoundStepDefinition newCompStep = new VWCompoundStepDefinition(m_mapNodeIdGenerator.getNextId());
        newCompStep.setName(theStepName);
        m_mapNodes = (VWMapNode[]) m_mapNodesHandler.addElementToArray(m_mapNodes, newCompStep);
        return(newCompStep);
    }

    /**
     * Pastes steps from XML specified in xmlStepDefs and adds them to this
     * palette definition.
     * 
     * @return newMapNodes Newly created map nodes.
     * @throws VWException
     */
    public VWMapNode[] pasteSteps(String xmlStepdefs) throws VWException
    {
        VWMapNode [] newMapNodes = null;
        // Wraps the caller's bare step elements in the same header that toXML writes, under a
        // fixed placeholder name, so the step palette parser accepts them. Only the steps of the
        // resulting temporary palette are kept; its name and description are dropped.
        String stepPastePre = "<?xml version='1.0' encoding='UTF-8'?>\n" + //$NON-NLS-1$
                              "<!DOCTYPE StepPaletteDefinition SYSTEM \"spdef4.dtd\">\n" + //$NON-NLS-1$
                              "<StepPaletteDefinition ApiVersion=\"4.0\"\n" + //$NON-NLS-1$
                              "Origin=\"JavaAPI\"\n" + //$NON-NLS-1$
                              " Name=\"" + PASTE_STEP_PALETTE_NAME + "\"" + //$NON-NLS-1$
                              " Description=\"Temporary step palette created internally during pasteSteps operation\" >"; //$NON-NLS-1$

        String stepPastePost = "</StepPaletteDefinition>\n"; //$NON-NLS-1$
        String theXML = stepPastePre + xmlStepdefs + stepPastePost;


        try
        {
            VWStepPaletteDefinition tempStepPaletteDef = null;
            try
            {
                tempStepPaletteDef = VWXMLHandler.parseXMLStepPalette(new BufferedReader(new StringReader(theXML)), true);
            }
            catch (SAXParseException err)
            {
                VWString parsingError = new VWString("vw.api.ParsingError", "** Parsing error"); //$NON-NLS-1$ //$NON-NLS-2$
                VWString line         = new VWString("vw.api.Line", "line"); //$NON-NLS-1$ //$NON-NLS-2$
                // Line numbers count from the start of the wrapped document, not the caller's
                // fragment. The prefix ends partway through line 5, so the fragment's first line
                // is reported as line 5.
                String   errString    = parsingError + ", " + line + " " + err.getLineNumber() + ", uri <" + err.getSystemId() + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$
                                        ">\n" + "   " + err.getMessage(); //$NON-NLS-1$ //$NON-NLS-2$

                // This VWException and the one below are caught by the outer catch and rethrown
                // under the workflow read-error key, with only this exception's message as text.
                throw new VWException("vw.api.VWStepPaletteDefinitionXMLParseError", //$NON-NLS-1$
                                      "XML Parsing error {0}.", //$NON-NLS-1$
                                      errString);
            }
            catch (Exception ex2)
            {
                throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadError", //$NON-NLS-1$
                                      " Exception reading XML, {0}.", //$NON-NLS-1$
                                      ex2.getMessage());
            }

            // A null parse result, or a palette with no steps, returns null and leaves this
            // palette unchanged.
            if (tempStepPaletteDef != null)
            {
                newMapNodes = tempStepPaletteDef.getSteps(); 
                if (newMapNodes != null)
                {
                    for (int i = 0; i < newMapNodes.length; i++)
                    {
                        // The pasted node keeps no map reference or location from the markup it
                        // came from.
                        newMapNodes[i].setMap(null);
                        newMapNodes[i].setLocation(null);
                        // Ids carried in the pasted markup are discarded and every node is
                        // renumbered from this palette's generator, so pasted ids cannot repeat
                        // ids already used here.
                        newMapNodes[i].setStepId(m_mapNodeIdGenerator.getNextId());

                        // strip any rule launcher info associated with the pasted step
                        if (newMapNodes[i] instanceof VWStepDefinition)
                        {
                            newMapNodes[i].setRuleSets(0, (VWRuleSetDefinition[])null);
                            newMapNodes[i].setRuleSets(1, (VWRuleSetDefinition[])null);
                            newMapNodes[i].setRuleSets(2, (VWRuleSetDefinition[])null);
                            ((VWStepDefinition)newMapNodes[i]).setPreMilestone(null);
                            ((VWStepDefinition)newMapNodes[i]).setPostMilestone(null);
                        }
                        else if (newMapNodes[i] instanceof VWCompoundStepDefinition)
                        {
                            // Compound steps clear only rule-set slots 0 and 2; slot 1 keeps
                            // whatever was parsed.
                            newMapNodes[i].setRuleSets(0, (VWRuleSetDefinition[])null);
                            newMapNodes[i].setRuleSets(2, (VWRuleSetDefinition[])null);
                            VWInstructionDefinition[] instructionArray;
                            instructionArray = ((VWCompoundStepDefinition)newMapNodes[i]).getInstructions();
                            if (instructionArray != null)
                            {
                                // Instruction ids come from the same counter as step ids, after
                                // the step's own id. For example, with next id 10, a compound step
                                // with three instructions becomes step 10 with instructions 11, 12
                                // and 13.
                                for (int nIndex = 0; nIndex < instructionArray.length; nIndex++)
                                {
                                    // assign new instructionId
                                    instructionArray[nIndex].setInstructionId(m_mapNodeIdGenerator.getNextId());
                                }
                                ((VWCompoundStepDefinition)newMapNodes[i]).setInstructions(instructionArray);
                            }
                        }
            
                        // Nodes are appended one at a time. If a later node throws, the earlier
                        // ones stay in the palette with their new ids.
                        m_mapNodes = (VWMapNode[]) m_mapNodesHandler.addElementToArray(m_mapNodes, newMapNodes[i]);                        
                    }
                }
            }
            
        }
        catch (Exception ex1)
        {
            throw new VWException("vw.api.VWWorkflowDefinitionXMLReadError", //$NON-NLS-1$
                                  " Exception reading XML, {0}.", //$NON-NLS-1$
                                  ex1.getMessage());
        }
        
        // Returns the same node objects now held by this palette, carrying their new ids.
        return(newMapNodes);
    }

    /**
     * Deletes specified step from this palette definition.
     * 
     * @param theStepName
     *            Name of step to delete.
     * @throws VWException
     *             the step with name equal to theStepName does not exist in this
     *             step palette.
     */
    public void deleteStep(String theStepName) throws VWException
    {
        // The field is named by a string, so it has to match the node's field name exactly for the
        // lookup to find anything.
        int nIndex = m_mapNodesHandler.getIndexFromStringFieldValue(m_mapNodes, "name", theStepName); //$NON-NLS-1$
        if (nIndex == -1)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionMapNotFound", //$NON-NLS-1$
                                  "No map node found with name equal to {0} in step palette.", //$NON-NLS-1$
                                  theStepName);
        }
        m_mapNodesHandler.deleteElementFromArray(m_mapNodes, nIndex);
    }

    /**
     * Deletes specified step from this palette definition.
     * 
     * @param theStepId
     *            Unique step id for the step to delete.
     * 
     * @throws VWException
     *             the step with oid equal to theStepId does not exist in this
     *             step palette.
     */
    public void deleteStep(int theStepId) throws VWException
    {
        // Looks up by the field named "stepId"; the string has to match the node's field name
        // exactly.
        int nIndex = m_mapNodesHandler.getIndexFromIntFieldValue(m_mapNodes, "stepId", theStepId); //$NON-NLS-1$
        if (nIndex == -1)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionMapNotFound", //$NON-NLS-1$
                                  "No map node found with id equal to {0} in step palette.", //$NON-NLS-1$
                                  Integer.toString(theStepId));
        }
        m_mapNodesHandler.deleteElementFromArray(m_mapNodes, nIndex);
    }

    /**
     * Returns step with name equal to theStepName.
     * 
     * @param theStepName
     *            Name of step to retrieve
     * @return specified step.
     * @throws VWException
     *             the step with name equal to theStepName does not exist in this
     *             step palette.
     */
    public VWMapNode getStep(String theStepName) throws VWException
    {
        VWMapNode map = null;
        int nIndex = m_mapNodesHandler.getIndexFromStringFieldValue(m_mapNodes, "name", theStepName); //$NON-NLS-1$
        if (nIndex == -1)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionMapNotFound", //$NON-NLS-1$
                                  "No map node found with name equal to {0} in step palette.", //$NON-NLS-1$
                                  theStepName);
        }
        // Returns the stored node itself, so changes to it change the palette's step.
        map = m_mapNodes[nIndex];
        return(map);
    }

    /**
     * Returns step with id equal to theStepId.
     * 
     * @param theStepId
     *            Unique id of step to retrieve
     * @return specified step.
     * @throws VWException
     *             the step with id equal to theStepId does not exist in this step
     *             palette.
     */
    public VWMapNode getStep(int theStepId) throws VWException
    {
        VWMapNode map = null;
        int nIndex = m_mapNodesHandler.getIndexFromIntFieldValue(m_mapNodes, "stepId", theStepId); //$NON-NLS-1$
        if (nIndex == -1)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionMapNotFound", //$NON-NLS-1$
                                  "No map node found with id equal to {0} in step palette.", //$NON-NLS-1$
                                  Integer.toString(theStepId));
        }
        map = m_mapNodes[nIndex];
        return(map);
    }

    /**
     * Returns all steps contained in this palette definition, or null if palette
     * is empty.
     * 
     * @return VWMapNode[] Array of the steps contained in this palette
     *         definition. Returns null if there are no steps in the palette.
     * @throws VWException
     */
    public VWMapNode[] getSteps() throws VWException
    {
    	return (VWMapNode []) m_mapNodesHandler.getElements(m_mapNodes);
    }

    /**
     * Reads step palette definition from input stream and returns new
     * VWStepPaletteDefinition.
     * 
     * @param theStream
     *            The stream from which to read the step palette content.
     * @return New VWStepPaletteDefinition object read from theStream.
     * @throws VWException when theStream is null or encounters read errors.
     */
    public static VWStepPaletteDefinition read(InputStream theStream) throws VWException
    {
        VWStepPaletteDefinition spd = null;

        if (theStream == null)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionNullInputStream", //$NON-NLS-1$
                                  "InputStream parameter is null"); //$NON-NLS-1$
        }

        try
        {
            // Input is always decoded as UTF-8, the encoding that toXML declares and write uses.
            InputStreamReader isr = new InputStreamReader(theStream, "UTF8"); //$NON-NLS-1$
            BufferedReader in   = new BufferedReader(isr);
            spd = VWStepPaletteDefinition.read(in);
        }
        catch (Exception ex)
        {
            // Failures from the private read, including its parse errors, are wrapped again here
            // with only their message kept.
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadError_1", //$NON-NLS-1$
                                  " Exception reading XML, {0}", //$NON-NLS-1$
                                  ex.getMessage());
        }

        return(spd);
    }

    /**
     * Reads step palette definition contents from external file and returns new
     * VWStepPaletteDefinition.
     * 
     * @param theFileName
     *            Name of the external file which contains the step palette
     *            definition.
     * @return New VWStepPaletteDefinition object read from theFileName.
     * @throws VWException when there are file read errors.
     */
    public static VWStepPaletteDefinition readFromFile(String theFileName) throws VWException
    {
        VWStepPaletteDefinition spd = null;
        InputStream istream = null;

        // The file stream is closed on every path, whether reading succeeds or fails. Errors from
        // closing are ignored.
        try
        {
            istream = new FileInputStream(theFileName);
            spd = VWStepPaletteDefinition.read(istream);
        }
        catch (Exception ex)
        {
            // if a valid stream was opened
            if (istream != null)
            {
                try
                {
                    // close the stream
                    istream.close();
                }
                catch (Exception ex2)
                {
                    // ??? don't care, but what should we do with this ???
                }
            }
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadFromFileError", //$NON-NLS-1$
                                  " Exception reading XML from file: {0}, {1}.", //$NON-NLS-1$
                                  theFileName,
                                  ex.getMessage());
        } 
        finally
        {
            // if a valid stream was opened
            if (istream != null)
            {
                try
                {
                    // close the stream
                    istream.close();
                }
                catch (Exception ex2)
                {
                    // ??? don't care, but what should we do with this ???
                }
            }
        }

        return(spd);
    }

    /**
     * Writes contents of this VWStepPaletteDefinition to output stream specified
     * by theStream.
     * 
     * @param theStream
     *            The stream to which the step palette contents are written.
     * @throws VWException when theStream is null or encounters I/O errors.
     */
    public void write(OutputStream theStream) throws VWException
    {
        if (theStream == null)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionNullStream", //$NON-NLS-1$
                                  "output stream parameter is null"); //$NON-NLS-1$
        }

        // The whole document is built in memory before anything is written, so a toXML failure
        // leaves the stream untouched.
        StringBuffer workflowXML = new StringBuffer();
        toXML(workflowXML);

        try
        {
            Writer out = new OutputStreamWriter(theStream, "UTF8"); //$NON-NLS-1$
            out.write(workflowXML.toString());
            // Flushed but not closed: the caller's stream stays open. Without the flush, text
            // buffered in the writer would never reach the stream.
            out.flush();
        }
        catch (Exception ex)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLWriteError", //$NON-NLS-1$
                                  " Exception writing XML, {0}.", //$NON-NLS-1$
                                  ex.getMessage());
        }
    }

    /**
     * Writes contents of this VWStepPaletteDefinition to external file.
     * 
     * @param theFileName
     *            Name of the external file to which the step palette is written.
     * @throws VWException when there are output stream write errors.
     */
    public void writeToFile(String theFileName) throws VWException
    {
        OutputStream ostream = null;
        // FileOutputStream replaces any existing file content. The stream is closed on every path,
        // and errors from closing are ignored.
        try
        {
            ostream = new FileOutputStream(theFileName);
            VWStepPaletteDefinition.this.write(ostream);
        }
        catch (Exception ex)
        {
            // if a valid stream was opened
            if (ostream != null)
            {
                try
                {
                    // close the stream
                    ostream.close();
                }
                catch (Exception ex2)
                {
                    // ??? don't care, but what do with this ???
                }
            }
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLWriteToFileError", //$NON-NLS-1$
                                  " Exception writing XML to file, {0}.", //$NON-NLS-1$
                                  ex.getMessage());
        }
        finally 
        {
            // if a valid stream was opened
            if (ostream != null)
            {
                try
                {
                    // close the stream
                    ostream.close();
                }
                catch (Exception ex2)
                {
                    // ??? don't care, but what do with this ???
                }
            }            
        }
    }

    /**
     * Returns this VWStepPaletteDefinition as a string.
     * 
     * @return Name of this step palette definition as a String.
     */
    public String toString()
    {
        // Returns null when no name has been set.
        return getName();
    }

    /**
     * Returns XML representation of this VWStepPaletteDefinition.
     * 
     * @return XML representation of this step palette definition.
     * @throws VWException
     * 
     */
    public String AsXMLString() throws VWException
    {
        StringBuffer workflowXML = new StringBuffer();
        toXML(workflowXML);
        return (workflowXML.toString());
    }

    /**
     * Returns XML representation of this VWStepPaletteDefinition.
     * 
     * @param theBuffer
     *            Buffer into which to format contents of this
     *            VWStepPaletteDefinition object.
     * @throws VWException
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        String ATTRIB_INDENT = "\t"; //$NON-NLS-1$

        if (theBuffer == null)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionNullBuffer", //$NON-NLS-1$
                                  "buffer parameter cannot be null."); //$NON-NLS-1$
        }

        // Uses the same declaration, DOCTYPE and ApiVersion that pasteSteps puts in front of
        // pasted markup.
        theBuffer.append("<?xml version='1.0' encoding='UTF-8'?>\n" + //$NON-NLS-1$
                         "<!DOCTYPE StepPaletteDefinition SYSTEM \"spdef4.dtd\">\n" + //$NON-NLS-1$
                         "<StepPaletteDefinition ApiVersion=\"4.0\"\n" + //$NON-NLS-1$
                         "Origin=\"JavaAPI\"\n"); //$NON-NLS-1$

        // Name and Description are written only when set, and are escaped through toXMLString.
        if (m_name != null)
        {
            theBuffer.append(ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(getName()) + "\"");           //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (m_description != null)
        {
            theBuffer.append("\n" + ATTRIB_INDENT + "Description=\"" + VWXMLHandler.toXMLString(getDescription()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // MaxStepId is written even for an empty palette, taken from the generator's previous id.
        theBuffer.append("\n" + ATTRIB_INDENT + "MaxStepId=\"" + Integer.toString(m_mapNodeIdGenerator.getPrevId()) + "\""); //$NON-NLS-1$ //$NON-NLS-2$

        theBuffer.append(">\n"); //$NON-NLS-1$

        VWMapNode[] steps = getSteps();
        if (steps != null)
        {
            for (int i = 0; i < steps.length; i++)
            {
                m_mapNodes[i].toXML(theBuffer);
            }
        }

        theBuffer.append("</StepPaletteDefinition>\n"); //$NON-NLS-1$
    }

    /*
     * Methods intended to be used internally by the XML Parser when constructing
     * this VWStepPaletteDefinition from it's XML definition. (note: these methods
     * are not part of the public interface to this object.)
     */

    /**
     * For Internal Use Only
     * 
     * @throws VWException
     */
    protected VWStepDefinition createEmptyStep() throws VWException
    {
        // Used while parsing. Unlike createStep, no id is drawn from the generator here;
        // updateNextStepId brings the generator past the parsed ids afterwards.
        VWStepDefinition newStep = new VWStepDefinition(this);
        m_mapNodes = (VWMapNode[]) m_mapNodesHandler.addElementToArray(m_mapNodes, newStep);
        return (newStep);
    }

    /**
     * For Internal Use Only
     * 
     * @throws VWException
     */
    protected VWCompoundStepDefinition createEmptyCompoundStep() throws VWException
    {
        VWCompoundStepDefinition newStep = new VWCompoundStepDefinition(this);
        m_mapNodes = (VWMapNode[]) m_mapNodesHandler.addElementToArray(m_mapNodes, newStep);
        return (newStep);
    }

    /**
     * For Internal Use Only
     * 
     * @throws VWException
     */
    protected void updateNextStepId() throws VWException
    {
        // Must run after every parsed node has been added, or new ids may repeat parsed ones. For
        // example, a highest parsed id of 7 makes the next id 8, and an empty palette gives 2.
        m_mapNodeIdGenerator.setNextId(findHighestStepId() + 1);
    }

    /**
     * For Internal Use Only
     * 
     * @throws VWException
     */
    protected int findHighestStepId() throws VWException
    {
        // Starting from FIRST_STEP_ID makes 1 the floor, even when no steps exist or all ids are
        // lower.
        int currentHighestStepId = FIRST_STEP_ID;
        int j = 0;
        // The loop bound is the handler's element count, not m_mapNodes.length, so the two must
        // stay in step.
        int numSteps = m_mapNodesHandler.getElementCount();
        for (int i = 0; i < numSteps; i++)
        {
            if (m_mapNodes[i].getStepId() > currentHighestStepId)
            {
                currentHighestStepId = m_mapNodes[i].getStepId();
            }
            // Instruction ids share one id space with step ids, so they also count toward the
            // highest id.
            if (m_mapNodes[i] instanceof VWCompoundStepDefinition)
            {
                VWInstructionDefinition[] instArray;
                instArray = ((VWCompoundStepDefinition) m_mapNodes[i]).getInstructions();
                if (instArray != null)
                {
                    for (j = 0; j < instArray.length; j++)
                    {
                        if (instArray[j].getInstructionId() > currentHighestStepId)
                        {
                            currentHighestStepId = instArray[j].getInstructionId();
                        }
                    }
                }
            }
        }
        return (currentHighestStepId);
    }

    /** For Internal Use Only */
    protected VWIdGenerator getStepIdGenerator()
    {
        // Returns the palette's own generator object, so ids a caller draws from it are used up
        // for this palette too.
        return (m_mapNodeIdGenerator);
    }

    /**
     * Factory method used internally by read class methods. Creates new
     * VWStepPaletteDefinition from the BufferedReader's stream.
     * 
     * @param in
     *            The reader stream from which the XML is read.
     * @return VWStepPaletteDefinition The step palette definition built from the XML
     *         read from the input stream.
     * @throws VWException
     *             which encapsulates any XML parsing and transform exceptions
     *             encountered.
     */
    private static VWStepPaletteDefinition read(BufferedReader in) throws VWException
    {
        VWStepPaletteDefinition spd = null;

        try
        {
            // A null parse result is turned into a parse-error VWException. SAX errors report
            // their line, system id and message.
            spd = VWXMLHandler.parseXMLStepPalette(in, true);
            if (spd == null)
            {
                throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadParseError", //$NON-NLS-1$
                                      "XML Parsing error."); //$NON-NLS-1$
            }
        }
        catch (SAXParseException err)
        {
            VWString parsingError = new VWString("vw.api.ParsingError","** Parsing error"); //$NON-NLS-1$//$NON-NLS-2$
            VWString line         = new VWString("vw.api.Line","line"); //$NON-NLS-1$//$NON-NLS-2$
            String   errString    = parsingError + ", " + line + " " + err.getLineNumber() + ", uri " + err.getSystemId() + "\n" + "   " + err.getMessage(); //$NON-NLS-1$ //$NON-NLS-2$
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadParse", //$NON-NLS-1$
                                  "XML Parsing error {0}.", //$NON-NLS-1$
                                  errString);
        }
        catch (Exception ex)
        {
            throw new VWException("vw.api.VWStepPaletteDefinitionXMLReadError_2", //$NON-NLS-1$
                                  "{0}", //$NON-NLS-1$
                                  ex.getMessage());
        }

        return(spd);
    }

}

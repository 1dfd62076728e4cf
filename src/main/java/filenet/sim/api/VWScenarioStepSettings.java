package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSplitType;
import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Class VWScenarioStepSettings.  This class represents a step
 *    within a scenario workflow definition.  Its constructor is
 *    protected, so instances can only be created within this package.
 *
 */
public final class VWScenarioStepSettings implements Serializable
{
   /**
   * Integer value to denoting which execution type should
   * be used.
   */
   public static final int EXECUTION_TYPE_DEFAULT = 1;

   /**
   * Integer value to denoting which execution type should
   * be used.
   */
   public static final int EXECUTION_TYPE_ALL = 2;

   /**
   * Integer value to denoting which execution type should
   * be used.
   */
   public static final int EXECUTION_TYPE_ONE = 4;

    /**Integer value denoting the left value of an assignment.
    */
    public static final int LVALUE = 0;

    /**
    * Integer value denoting the right value of an assignment.
    */
    public static final int RVALUE = 1;

    private VWScenarioWorkflowDefinition m_scenarioWFDef = null;
    private VWMapDefinition m_mapDefinition = null;
    private VWMapNode m_mapNode = null;
    private VWScenarioTimeDuration m_duration = null;
    private VWScenarioTimeDuration m_periodDuration = null;
    private VWScenarioTimeDuration m_pauseDuration = null;

    private boolean m_keepResource = true;
    private int m_executionType = EXECUTION_TYPE_DEFAULT;
    /**
     * The default routing type is 2, the only routing type for which validate checks route
     * weights. A new step is therefore weight-checked unless setRoutingType changes it.
     */
    private int m_routingType = 2;
    private VWScenarioFieldAssignments m_fieldAssignments = null;

   /**
    * String array of assignments to perform on every entry of the
    * step.
    */
    private String m_preAssignments[][] = null;
   /**
    * String array of assignments to perform on every exit of the
    * step.
    */
    private String m_postAssignments[][] = null;

   /**
    * Map of the route weights. The key is the route id, and the value is
    * the weight.
    */
    private Map m_routeWeights = Collections.synchronizedMap( new HashMap() );

    /**
    * VWScenarioStepSettings constructor.
    * Protected so that instances can only be created within this package.
    */
    protected VWScenarioStepSettings( VWScenarioWorkflowDefinition scenarioWFDef,
                                      VWMapDefinition mapDefinition,
                                      VWMapNode mapNode ) throws VWException
    {
        m_scenarioWFDef = scenarioWFDef;
        m_mapDefinition = mapDefinition;
        m_mapNode = mapNode;

        // The duration starts as the expression "0" with units 2, so it is non-null after
        // construction. validate reports a missing duration only if setDuration(null) is called
        // later.
        m_duration = new VWScenarioTimeDuration("0", 2 );
    }


    /**
    * get the work item total lifecycle time at this step.
    * @return scenario time object indicating total work time to
    * be spent at this step.
    */
    public VWScenarioTimeDuration getDuration()
    {
        return m_duration;
    }

   /**
   * set the work item total lifecycle time at this step.
   * @param duration scenario time object to be assigned.
   */
    public void setDuration( VWScenarioTimeDuration duration )
    {
        m_duration = duration;
    }


    /**
    * get the work item period duration at this step.
    * @return scenario period object indicating period to be spent at
    * this step.
    */
    public VWScenarioTimeDuration getPeriodDuration()
    {
    return m_periodDuration;
    }

    /**
    * set the work item period duration at this step.
    * @param periodDuration scenario period object to be assigned.
    */
    public void setPeriodDuration( VWScenarioTimeDuration periodDuration )
    {
        m_periodDuration = periodDuration;
    }

   /**
   * get the work item pause duration at this step.
   * @return scenario period object indicating pause to be spent at
   * this step.
   */
    public VWScenarioTimeDuration getPauseDuration()
    {
        return m_pauseDuration;
    }

    /**
    * set the work item pause duration at this step.
    * @param pauseDuration scenario period object to be assigned.
    */
    public void setPauseDuration( VWScenarioTimeDuration pauseDuration )
    {
        m_pauseDuration = pauseDuration;
    }

   /**
   * get value indicating whether to keep the resource.
   * @return true if keep resource, else return false-
   */
    public boolean getKeepResource()
    {
       return m_keepResource;
    }


    /**
    * set value indicating whether to keep the resource.
    * @param keepResource true to keep the resource.
    * else pass false.
    */
    public void setKeepResource( boolean keepResource )
    {
        m_keepResource = keepResource;
    }


    /**
    * get the execution type.
    * @return execution type flag.
    */
    protected int getExecutionType()
    {
        return m_executionType;
    }

    /**
    * set the execution type flag.
    * @param type execution type flag.
    */
    protected void setExecutionType( int type ) throws VWException
    {
        // The three constants look like bit values, but this is an equality test against each one.
        // A combination such as 6 (ALL plus ONE) is rejected.
        if ( type != EXECUTION_TYPE_DEFAULT &&
             type != EXECUTION_TYPE_ALL &&
             type != EXECUTION_TYPE_ONE )
        {
            throw new VWException( "sim.api.VWScenarioStepSettingsInvalidExecutionType",
                                   "The type {0} is not a valid execution type.",
                                   new Integer( type ) );
        }

        m_executionType = type;
    }


    /**
    * get the routing type.
    *
    * @return routing type flag.
    */
    public int getRoutingType()
    {
        return m_routingType;
    }


    /**
    * set the routing type.
    *
    * @param type routing type flag.
    */
    public void setRoutingType( int type ) throws VWException
    {
        // What counts as a valid routing type is decided entirely by
        // VWScenarioRoutingType.isValid. The field keeps its old value when the check throws.
        if ( !VWScenarioRoutingType.isValid( type ) )
        {
            throw new VWException( "sim.api.VWScenarioStepSettingsInvalidRoutingType",
                                   "The type {0} is not a valid routing type.",
                                   new Integer( type ) );
        }

        m_routingType = type;
    }


   /**
    * Get the weight for a route with a specified route id.
    * Passing in an invalid route id will result in an exception being thrown.
    *
    * @param routeId the id of the route to get the weight for.
    * @return the weight for the route specified by routeId.  If the route
    * weight has not been set for the specified route, 0 will be returned.
    * @throws VWException if routeId is not a valid route for the associated
    * step definition.
    */
    public int getRouteWeight( int routeId ) throws VWException
    {
        Integer theRouteId = new Integer( routeId );
        // A route id is accepted only if it matches a route currently leaving this map node. Ids
        // held in the weight map for removed routes are purged by setMapNode, not here.
        if ( !validateRouteId( routeId ) )
        {
            throw new VWException( "sim.api.VWScenarioStepSettings.InvalidRouteIdParameter",
                                   "Route id {0} is not a valid route of the associated step definition.",
                                   String.valueOf( routeId ) );
        }

        // A route that never had a weight set returns 0, the same as one explicitly set to 0.
        // Callers cannot tell the two apart.
        if ( m_routeWeights.containsKey( theRouteId ) )
            return((Integer)m_routeWeights.get( theRouteId )).intValue();
        else
            return 0;
    }


   /**
    * Set the weight for a route with a specified route id.
    * Passing in a route id not associated with the step associated with
    * the step settings will result in an exception being thrown.
    *
    * @param routeId the id of the route to get the weight for.
    * @param weight the weight for the route.  Acceptable weight values are
    * 0 through 100 inclusive.
    * @throws VWException if routeId is not a valid route for the associated
    * step definition or if a weight is specified that is not between 0 and
    * 100 inclusive.
    */
    public void setRouteWeight( int routeId, int weight ) throws VWException
    {
        Integer theRouteId = new Integer( routeId );
        if ( !validateRouteId( routeId ) )
        {
            throw new VWException( "sim.api.VWScenarioStepSettings.InvalidRouteIdParameter",
                                   "Route id {0} is not a valid route of the associated step definition.",
                                   String.valueOf( routeId ) );
        }

        // This limits each route to 0..100 on its own. Limits on the sum across routes are checked
        // later by validate and reported there, not thrown.
        if ( ( weight < 0 ) || ( weight > 100 ) )
        {
            throw new VWException( "sim.api.VWScenarioStepSettings.InvalidRouteWeightParameter",
                                   "The route weight value of {0} is invalid.  Route weights must be between 0 and 100 (inclusive).",
                                   String.valueOf( weight ) );
        }

        // Setting a weight again for the same route replaces the earlier one, so each route id
        // holds at most one weight.
        m_routeWeights.put( theRouteId, new Integer( weight ) );
    }


   /**
    * Set the route weight using the index of the route.
    */
    protected void setRouteWeightUsingIndex( int routeIndex, int weight ) throws VWException
    {
        // If the node has no outgoing routes, or routeIndex is past the end of the array, routeId
        // stays -1. setRouteWeight then rejects it with the invalid route id exception, unless
        // some route really has id -1.
        int routeId = -1;

        VWRouteDefinition[] routes = m_mapNode.getNextRoutes();
        if ( ( routes != null ) && ( routes.length > routeIndex ) )
            routeId = routes[ routeIndex ].getRouteId();

        setRouteWeight( routeId, weight );
    }


    /**
    * Instantiate a new VWScenarioFieldAssignments class for this step.
    *
    * @return new VWScenarioFieldAssignments class.
    */
    protected VWScenarioFieldAssignments newFieldAssignments( )
    {
        return new VWScenarioFieldAssignments( this );
    }

    /**
    * Set collection of field assignments.
    *
    * @param fAssignments collection of field assignments.
    */
    protected void setFieldAssignments(VWScenarioFieldAssignments fAssignments)
    {
        // The assignments are bound to this step before they are stored. An object built for
        // another step, or by newFieldAssignments, then refers back to the step that owns it.
        fAssignments.setStepSettings( this );
        m_fieldAssignments = fAssignments;
    }

    /**
    * Retrieve collecition of field assignments.
    *
    * @return collection of field assignments.
    */
    protected VWScenarioFieldAssignments getFieldAssignments( )
    {
        return m_fieldAssignments;
    }

   /**
   * Get the pre assignments for this step.
   *
   * @return String array of pre assignments.  This array is NULL if there
   * exists no pre assignments to retrieve.  If this array is not null, then
   * the length of each row is 2.  The first element in each row denotes the
   * LHS side of the assignment and the second element in each row denotes the
   * RHS side of the assignment.
   */
    public String[][] getPreAssignments()
    {
        return m_preAssignments;
    }

   /**
   * Set the pre assignments for this step.  This method checks the shape of the
   * array; the expressions themselves are checked by the validate method.
   *
   * @param thePreAssignments the array of assignments.  This array must be 2 dimensional.
   * Each row in the array needs to have two elements, one representing the LHS of the
   * assignement and the second representing the RHS of the assignment.
   * @throws VWException thrown if a row does not have two elements or contains a null entry.
   */
    public void setPreAssignments( String[][] thePreAssignments ) throws VWException
    {
        int i;

        // A null array throws a NullPointerException rather than a VWException. An empty array is
        // accepted, and getPreAssignments then returns an empty array, not null.
        for ( i = 0; i < thePreAssignments.length; i++ )
        {
            // A null row also fails here with a NullPointerException, because length is read
            // before any null check.
            if ( thePreAssignments[ i ].length != 2 )
            {
                throw new VWException( "sim.api.VWScenarioStepSettings.AssignmentArrayWrongDimension",
                                       "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)",
                                       String.valueOf( i ),
                                       String.valueOf( thePreAssignments[ i ].length ) );
            }
            // Only the shape and non-null entries are checked here. An empty string passes, and
            // syntax and type errors surface only when validate compiles each side.
            if ( ( thePreAssignments[ i ][ 0 ] == null ) || ( thePreAssignments[ i ][ 1 ] == null ) )
            {
                throw new VWException( "sim.api.VWScenarioStepSettings.AssignmentArrayNullElement",
                                       "Assignment array contains a null entry in row {0}",
                                       String.valueOf( i ) );
            }
        }

        // The caller's array is stored as given. Changes made to it after this call are not
        // re-checked until validate runs.
        m_preAssignments = thePreAssignments;
    }

    /**
    * Get the post assignments for this step.
    *
    * @return String array of post assignments.  This array is NULL if there
    * exists no post assignments to retrieve.  If this array is not null, then
    * the length of each row is 2.  The first element in each row denotes the
    * LHS side of the assignment and the second element in each row denotes the
    * RHS side of the assignment.
    */
    public String[][] getPostAssignments()
    {
        return m_postAssignments;
    }

    /**
    * Set the post assignments for this step.  This method checks the shape of the
    * array; the expressions themselves are checked by the validate method.
    *
    * @param thePostAssignments the array of assignments.  This array must be 2 dimensional.
    * Each row in the array needs to have two elements, one representing the LHS of the
    * assignment and the second representing the RHS of the assignment.
    * @throws VWException thrown if a row does not have two elements or contains a null entry.
    */
    public void setPostAssignments( String[][] thePostAssignments ) throws VWException
    {
        int i;

        // This uses the same shape rules as setPreAssignments. A null array throws a
        // NullPointerException, an empty array is accepted, and each row must hold exactly two
        // non-null strings.
        for ( i = 0; i < thePostAssignments.length; i++ )
        {
            if ( thePostAssignments[ i ].length != 2 )
            {
                throw new VWException( "sim.api.VWScenarioStepSettings.AssignmentArrayWrongDimension",
                                       "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)",
                                       String.valueOf( i ),
                                       String.valueOf( thePostAssignments[ i ].length ) );
            }

            if ( ( thePostAssignments[ i ][ 0 ] == null ) || ( thePostAssignments[ i ][ 1 ] == null ) )
            {
                throw new VWException( "sim.api.VWScenarioStepSettings.AssignmentArrayNullElement",
                                       "Assignment array contains a null entry in row {0}",
                                       String.valueOf( i ) );
            }
        }

        // The array is stored as given, so later changes by the caller are seen by
        // getPostAssignments and validate.
        m_postAssignments = thePostAssignments;
    }


    /**
    * Validate step. This validation includes checking a null or missing
    *   duration, period, or pause period, the route weights, the field
    *   assignment objects and the pre and post assignments.
    *
    * @throws VWException catches error messages produced while validating.
    */
    public void validate( Vector EDefVector ) throws VWException
    {
        // -------------------------------------------------------------------------
        // Validate Duration, Period and Pause

        // duration
        if ( getDuration() != null )
        {
            // Problems are appended to EDefVector rather than thrown, so one validate call can
            // report every fault in the step. The caller must pass a non-null vector.
            VWScenarioTimeType.validate( getDuration(),
                                         null,
                                         VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                         m_mapNode.getName(),
                                         m_scenarioWFDef.getWorkflowDefinition().getName(),
                                         m_mapDefinition.getName(),
                                         new Integer( m_mapNode.getStepId() ),
                                         m_scenarioWFDef.getFieldCollection(),
                                         m_scenarioWFDef.getInheritedFieldCollection(),
                                         EDefVector );
        }
        else
        {
            // error message: duration null

            VWString theMessage = new VWString(
                "sim.api.VWScenarioStepSettings.DurationNotDefined",
                "Duration value undefined for step {0}.",
                m_mapNode.getName() );
            // The duration is required, so a null duration is reported as an error with severity
            // 1. A null period or pause below is skipped silently.
            VWScenarioValidationError theError =
                new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                               m_mapNode.getName(),
                                               null,
                                               theMessage.toString(),
                                               m_scenarioWFDef.getWorkflowDefinition().getName(),
                                               m_mapDefinition.getName(),
                                               m_mapNode.getStepId() );

            EDefVector.addElement( theError );
        }

        // period duration
        if ( getPeriodDuration() != null )
        {
            // The period duration is optional. It is validated only when set, using the same
            // context arguments as the duration.
            VWScenarioTimeType.validate( getPeriodDuration(),
                                         null,
                                         VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                         m_mapNode.getName(),
                                         m_scenarioWFDef.getWorkflowDefinition().getName(),
                                         m_mapDefinition.getName(),
                                         new Integer( m_mapNode.getStepId() ),
                                         m_scenarioWFDef.getFieldCollection(),
                                         m_scenarioWFDef.getInheritedFieldCollection(),
                                         EDefVector );
        }

        // pause duration
        if ( getPauseDuration() != null )
        {
            // The pause duration is optional in the same way as the period.
            VWScenarioTimeType.validate( getPauseDuration(),
                                         null,
                                         VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                         m_mapNode.getName(),
                                         m_scenarioWFDef.getWorkflowDefinition().getName(),
                                         m_mapDefinition.getName(),
                                         new Integer( m_mapNode.getStepId() ),
                                         m_scenarioWFDef.getFieldCollection(),
                                         m_scenarioWFDef.getInheritedFieldCollection(),
                                         EDefVector );
        }

      // -------------------------------------------------------------------------

      // -------------------------------------------------------------------------
      // Validate routing weights if necessary

      // for routing type 2 with outgoing routes, validate our route weights.
        if ( ( getRoutingType() == 2 ) &&
             ( m_mapNode.getNextRoutes() != null ) )
        {
            // used to hold total of the route weights.
            int totalWeight = 0;
            // Only weights that were explicitly set are summed. Outgoing routes without an entry
            // count as 0.
            int routeWeight;

            // get the weight of each route.
            Iterator routeWeights = m_routeWeights.values().iterator();
            while ( routeWeights.hasNext() )
            {
                routeWeight = ((Integer)routeWeights.next()).intValue();

                // For SPLIT_TYPE_AND each weight is checked on its own, and several routes may each
                // carry up to 100.
                if ( ( m_mapNode.getSplitType() == VWSplitType.SPLIT_TYPE_AND ) &&
                     ( routeWeight > 100 ) )
                {
                    VWString theMessage =
                        new VWString( "sim.api.VWScenarioStepSettings.InvalidAndRouteWeight",
                                      "Route weight must be less than or equal to 100, the current weight is {0}.",
                                      new Integer( totalWeight ) );

                    VWScenarioValidationError theError =
                        new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                       VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                       m_mapNode.getName(),
                                                       null,
                                                       theMessage.toString(),
                                                       m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                       m_mapDefinition.getName(),
                                                       m_mapNode.getStepId() );

                    EDefVector.addElement( theError );
                }

                // add the route weight to the total weight.
                totalWeight += routeWeight;
            }

            // for SPLIT_TYPE_OR the total must not exceed 100;
            // for SPLIT_TYPE_AND each single route must not exceed 100.
            if ( m_mapNode.getSplitType() == VWSplitType.SPLIT_TYPE_OR )
            {
                // For SPLIT_TYPE_OR the weights share one budget. For example, 60 and 50 total 110
                // and produce an error, while 60 and 40 total 100 and pass.
                if ( totalWeight > 100 )
                {
                     VWString theMessage =
                         new VWString( "sim.api.VWScenarioStepSettings.InvalidOrRouteWeightTotal",
                                       "Total route weight must be <= 100. Current total is {0}.",
                                       new Integer( totalWeight ) );

                     VWScenarioValidationError theError =
                         new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                        m_mapNode.getName(),
                                                        null,
                                                        theMessage.toString(),
                                                        m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                        m_mapDefinition.getName(),
                                                        m_mapNode.getStepId() );

                     EDefVector.addElement( theError );
                }
            }

            // A zero total is reported for every split type with severity 2, not 1, because the
            // work item will stop at this step. This includes a node whose routes never had
            // weights set.
            if ( totalWeight == 0 )
            {
                 VWString theMessage =
                     new VWString( "sim.api.VWScenarioStepSettings.ZeroRouteWeightTotal",
                                   "Total route weight is zero, work item will terminate at this step.",
                                   new Integer( totalWeight ) );

                 VWScenarioValidationError theError =
                     new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                    VWScenarioValidationError.VALIDATION_LEVEL_WARNING,
                                                    m_mapNode.getName(),
                                                    null,
                                                    theMessage.toString(),
                                                    m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                    m_mapDefinition.getName(),
                                                    m_mapNode.getStepId() );

                 EDefVector.addElement( theError );
            }
        }

      // -------------------------------------------------------------------------

      // -------------------------------------------------------------------------
      // Validate Assignment Objects
      if ( m_fieldAssignments != null )
      {
          // Field assignment errors go into the same vector, so their order in the vector follows
          // the order of the checks.
          m_fieldAssignments.validate( EDefVector );
      }

      // Compile the Pre-Assignments
        String[][] assignments = getPreAssignments();
        if ( assignments != null )
        {
            int errorCount;
            int expectedRValueType;
            boolean expectedRValueIsArray;

            for ( int i = 0; i < assignments.length; i++ )
            {
                // The left side is compiled with ":=" in front so that it is parsed as an
                // assignment target. Its result type then becomes the type the right side must
                // match.
                VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
                String[] theErrorStrings =
                    VWExpr.compileVWExpr( ":=" + assignments[ i ][ 0 ],
                                          m_scenarioWFDef.getFieldCollection(),
                                          m_scenarioWFDef.getInheritedFieldCollection(),
                                          null, null, true, lCompRes );
                // If the left side fails to compile, the right side is not compiled at all, since
                // there is no expected type to compare it with. One error is added for each
                // compiler message.
                if ( theErrorStrings != null )
                {
                    errorCount = theErrorStrings.length;
                    for ( int k = 0; k < errorCount; k++ )
                    {
                        VWString theMessage =
                            new VWString( "sim.api.VWScenarioStepSettings.PreAsgnBadLValue",
                                          "Step pre-Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}",
                                          String.valueOf( i ),
                                          assignments[ i ][ 0 ],
                                          theErrorStrings[ k ] );
                        VWScenarioValidationError theError =
                            new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                           VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                           m_mapNode.getName(),
                                                           assignments[ i ][ 0 ],
                                                           theMessage.toString(),
                                                           m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                           m_mapDefinition.getName(),
                                                           m_mapNode.getStepId() );

                        EDefVector.addElement( theError );
                    }
                }
                else
                {
                    // The expected type is captured here only so the right side's syntax error
                    // message can say what type was wanted.
                    expectedRValueType = lCompRes.getResultType();
                    expectedRValueIsArray = lCompRes.getResultIsArray();

                    VWCompiledExpr rCompRes = new VWCompiledExpr();
                    theErrorStrings =
                        VWExpr.compileVWExpr( assignments[ i ][ 1 ],
                                              m_scenarioWFDef.getFieldCollection(),
                                              m_scenarioWFDef.getInheritedFieldCollection(),
                                              null, null, true, rCompRes );
                    if ( theErrorStrings != null )
                    {
                        errorCount = theErrorStrings.length;
                        for ( int j = 0; j < errorCount; j++ )
                        {
                            VWString theMessage =
                                new VWString( "sim.api.VWScenarioStepSettings.PreAsgnRValSyntaxError",
                                              "Step Pre-Assignment[{0}], RValue (expected type is {1}), syntax error: {2}",
                                              String.valueOf( i ),
                                              VWFieldType.getLocalizedString( expectedRValueType ) +
                                              (expectedRValueIsArray ? " array " : ""),
                                              theErrorStrings[ j ] );
                            VWScenarioValidationError theError =
                                new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                               m_mapNode.getName(),
                                                               assignments[ i ][ 0 ],
                                                               theMessage.toString(),
                                                               m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                               m_mapDefinition.getName(),
                                                               m_mapNode.getStepId() );

                            EDefVector.addElement( theError );
                        }
                    }
                    else
                    {
                        // The type must be compatible and the array-ness must match. Assigning a
                        // scalar expression to an array field, or the reverse, is reported even
                        // when the base types are compatible.
                        if ( !(
                             VWScenarioDefinition.isCompatibleType(lCompRes.getResultType(), rCompRes.getResultType())
                               &&
                             ( lCompRes.getResultIsArray() == rCompRes.getResultIsArray())
                             ) )
                        {
                            VWString theMessage =
                                new VWString( "sim.api.VWScenarioStepSettings.PreAsgnTypeMismatch",
                                              "Step Pre-Assignment[{0}],  Incompatible type, expected {1}, found {2}.",
                                              String.valueOf( i ),
                                              VWFieldType.getLocalizedString( lCompRes.getResultType() ) +
                                              (lCompRes.getResultIsArray() ? "[ ]" : ""),
                                              VWFieldType.getLocalizedString( rCompRes.getResultType() ) +
                                              (rCompRes.getResultIsArray() ? "[ ]" : "") );
                            VWScenarioValidationError theError=
                                new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                               m_mapNode.getName(),
                                                               assignments[ i ][ 0 ],
                                                               theMessage.toString(),
                                                               m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                               m_mapDefinition.getName(),
                                                               m_mapNode.getStepId() );

                            EDefVector.addElement( theError );
                        }
                    }
                }
            }
        }

        // Compile the Post-Assignments
        assignments = getPostAssignments();
        if ( assignments != null )
        {
            int errorCount;
            int expectedRValueType;
            boolean expectedRValueIsArray;

            for ( int i = 0; i < assignments.length; i++ )
            {
                // The post-assignments follow the same sequence as the pre-assignments: the left
                // side as a ":=" target, then the right side, then the type check. Only the
                // message keys differ.
                VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
                String[] theErrorStrings =
                    VWExpr.compileVWExpr( ":=" + assignments[ i ][ 0 ],
                                          m_scenarioWFDef.getFieldCollection(),
                                          m_scenarioWFDef.getInheritedFieldCollection(),
                                          null, null, true, lCompRes );
                // As with the pre-assignments, a bad left side skips compiling the right side for
                // that row. The loop still continues with the next row.
                if ( theErrorStrings != null )
                {
                    errorCount = theErrorStrings.length;
                    for ( int k = 0; k < errorCount; k++ )
                    {
                        VWString theMessage =
                            new VWString( "sim.api.VWScenarioStepSettings.PostAsgnBadLValue",
                                          "Step post-Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}",
                                          String.valueOf( i ),
                                          assignments[ i ][ 0 ],
                                          theErrorStrings[ k ] );
                        VWScenarioValidationError theError =
                            new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                           VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                           m_mapNode.getName(),
                                                           assignments[ i ][ 0 ],
                                                           theMessage.toString(),
                                                           m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                           m_mapDefinition.getName(),
                                                           m_mapNode.getStepId() );

                        EDefVector.addElement( theError );
                    }
                }
                else
                {
                    expectedRValueType = lCompRes.getResultType();
                    expectedRValueIsArray = lCompRes.getResultIsArray();

                    VWCompiledExpr rCompRes = new VWCompiledExpr();
                    theErrorStrings =
                        VWExpr.compileVWExpr( assignments[ i ][ 1 ],
                                              m_scenarioWFDef.getFieldCollection(),
                                              m_scenarioWFDef.getInheritedFieldCollection(),
                                              null, null, true, rCompRes );
                    if ( theErrorStrings != null )
                    {
                        errorCount = theErrorStrings.length;
                        for ( int j = 0; j < errorCount; j++ )
                        {
                            VWString theMessage =
                                new VWString( "sim.api.VWScenarioStepSettings.PostAsgnRValSyntaxError",
                                              "Step Post-Assignment[{0}], RValue (expected type is {1}), syntax error: {2}",
                                              String.valueOf( i ),
                                              VWFieldType.getLocalizedString( expectedRValueType ) +
                                              (expectedRValueIsArray ? " array " : ""),
                                              theErrorStrings[ j ] );
                            VWScenarioValidationError theError =
                                new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                               m_mapNode.getName(),
                                                               assignments[ i ][ 0 ],
                                                               theMessage.toString(),
                                                               m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                               m_mapDefinition.getName(),
                                                               m_mapNode.getStepId() );

                            EDefVector.addElement( theError );
                        }
                    }
                    else
                    {
                        // This applies the same compatibility rule as the pre-assignments: a
                        // compatible base type and matching array-ness.
                        if ( !(
                             VWScenarioDefinition.isCompatibleType(lCompRes.getResultType(), rCompRes.getResultType())
                               &&
                             ( lCompRes.getResultIsArray() == rCompRes.getResultIsArray() )
                             ) )
                        {
                            VWString theMessage =
                                new VWString( "sim.api.VWScenarioStepSettings.PostAsgnTypeMismatch",
                                              "Step Post-Assignment[{0}],  Incompatible type, expected {1}, found {2}.",
                                              String.valueOf( i ),
                                              VWFieldType.getLocalizedString( lCompRes.getResultType()) +
                                              (lCompRes.getResultIsArray() ? "[ ]" : ""),
                                              VWFieldType.getLocalizedString( rCompRes.getResultType()) +
                                              (rCompRes.getResultIsArray() ? "[ ]" : "") );
                            VWScenarioValidationError theError=
                                new VWScenarioValidationError( VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP,
                                                               VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
                                                               m_mapNode.getName(),
                                                               assignments[ i ][ 0 ],
                                                               theMessage.toString(),
                                                               m_scenarioWFDef.getWorkflowDefinition().getName(),
                                                               m_mapDefinition.getName(),
                                                               m_mapNode.getStepId() );

                            EDefVector.addElement( theError );
                        }
                    }
                }
            }
        }
    }


    /**
    * Set the reference to the map node.  This method should only be called
    * when the routes have been modified.
    */
    protected void setMapNode( VWMapNode mapNode ) throws VWException
    {
        // The node must be replaced before pruning, because validateRouteId reads the routes of
        // m_mapNode. Pruning first would test ids against the old routes.
        m_mapNode = mapNode;

       // clean up our route weights to remove routes that no longer
       // exist.
        Iterator routeIds = m_routeWeights.keySet().iterator();
        Integer routeId;

        while ( routeIds.hasNext() )
        {
            routeId = (Integer)routeIds.next();
            // Entries are removed through the iterator, not the map. Calling remove on the map
            // during this loop would invalidate the iterator.
            if ( !validateRouteId( routeId.intValue() ) )
                routeIds.remove();
        }
    }


    /**
    * Validate the routeId specified as a parameter.
    *
    * @param routeId
    * @return true if the route id is a valid route.  ie is associated with
    * this step.  Otherwise, return false.
    */
    protected boolean validateRouteId( int routeId ) throws VWException
    {
        // This is a linear scan of the outgoing routes. A node with no routes, where getNextRoutes
        // returns null, makes every id invalid.
        boolean routeFound = false;

      // check the routes to see if the specified route id is valid.
        VWRouteDefinition[] routes = m_mapNode.getNextRoutes();
        if ( routes != null )
        {
            for ( int i = 0; i < routes.length; i++ )
            {
                if ( routeId == routes[ i ].getRouteId() )
                {
                    routeFound = true;
                    break;
                }
            }
        }
        return routeFound;
    }


    /**
    * Get the VWScenarioWorkflowDefinition reference associated with this step.
    *
    * @return The VWScenarioWorkflowDefinition reference of this scenario step.
    */
    protected VWScenarioWorkflowDefinition getScenarioWorkflow()
    {
        return m_scenarioWFDef;
    }


    /**
    * Get the VWMapDefinition reference associated with this step.
    *
    * @return The VWMapDefinition reference of this scenario step.
    */
    protected VWMapDefinition getMapDefinition()
    {
        return m_mapDefinition;
    }


    /**
    * Get the VWMapNode reference associated with this step.
    *
    * @return The VWMapNode reference of this scenario step.
    */
    protected VWMapNode getMapNode()
    {
        return m_mapNode;
    }

}

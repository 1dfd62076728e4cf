/*
 * Client-side proxy for a remote component manager: each IVWComponentManager call becomes a Java
 * RMI request sent through the inherited remote reference, and the reply is read back as the
 * method's result. A static block decides once, when the class loads, which of two wire styles
 * every method uses, and records the choice in useNewInvoke. In the newer style a method passes
 * its reflected Method, its arguments and a per-method hash to RemoteRef.invoke. In the older
 * style it opens a RemoteCall by operation index and interface hash, writes the arguments,
 * invokes, reads any result and releases the call with done.
 */
package filenet.vw.integrator.base;

import filenet.vw.integrator.IVWComponentManager;

public final class VWComponentManager_Stub
    extends java.rmi.server.RemoteStub
    implements IVWComponentManager, java.rmi.Remote
{
    /**
     * Fixed serialization version, so a stub written to a stream by one side can be read back by
     * the other while this class stays unchanged.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One reflected interface method per remote operation, filled in by the static block and
     * handed to RemoteRef.invoke on the newer path; the numeric suffix equals that method's index
     * in operations, so getAdaptorControl_0 pairs with operations[0] and stopAllAdaptors_11 with
     * operations[11].
     */
    private static java.lang.reflect.Method $method_getAdaptorControl_0;
    private static java.lang.reflect.Method $method_getAdaptorNames_1;
    private static java.lang.reflect.Method $method_getConsoleHandler_2;
    private static java.lang.reflect.Method $method_isCustomService_3;
    private static java.lang.reflect.Method $method_refreshAdaptor_4;
    private static java.lang.reflect.Method $method_refreshAllAdaptors_5;
    private static java.lang.reflect.Method $method_resetCallTimeStatistics_6;
    private static java.lang.reflect.Method $method_startAdaptor_7;
    private static java.lang.reflect.Method $method_startAllAdaptors_8;
    private static java.lang.reflect.Method $method_stop_9;
    private static java.lang.reflect.Method $method_stopAdaptor_10;
    private static java.lang.reflect.Method $method_stopAllAdaptors_11;

    static {
	// A single try covers the probe for the newer invoke and all twelve method lookups, so a
	// NoSuchMethodException from any of them sends every method down the older newCall path.
	try {
	    java.lang.Class<?> class_java_rmi_server_RemoteRef = java.rmi.server.RemoteRef.class;
	    java.lang.Class<?> class_java_rmi_Remote = java.rmi.Remote.class;
	    java.lang.Class<?> class_java_lang_reflect_Method = java.lang.reflect.Method.class;
	    java.lang.Class<?> class_java_lang_Object = java.lang.Object.class;
	    // The Object[] class is taken from a zero-length array so that it can be listed as a
	    // parameter type in the getMethod probe below.
	    java.lang.Class<?> class_java_lang_Object_arr = java.lang.reflect.Array.newInstance(class_java_lang_Object, 0).getClass();
	    java.lang.Class<?> class_filenet_vw_integrator_IVWComponentManager = filenet.vw.integrator.IVWComponentManager.class;
	    java.lang.Class<?> class_java_lang_String = java.lang.String.class;
	    // the new invoke style needs RemoteRef.invoke(Remote, Method, Object[], long)
	    class_java_rmi_server_RemoteRef.getMethod("invoke", new java.lang.Class<?>[] {class_java_rmi_Remote, class_java_lang_reflect_Method, class_java_lang_Object_arr, long.class});
	    // Each lookup names the exact parameter types the interface declares; String-taking
	    // methods list one String, and the others pass an empty type array.
	    $method_getAdaptorControl_0 = class_filenet_vw_integrator_IVWComponentManager.getMethod("getAdaptorControl", new java.lang.Class<?>[] {class_java_lang_String});
	    $method_getAdaptorNames_1 = class_filenet_vw_integrator_IVWComponentManager.getMethod("getAdaptorNames", new java.lang.Class<?>[] {});
	    $method_getConsoleHandler_2 = class_filenet_vw_integrator_IVWComponentManager.getMethod("getConsoleHandler", new java.lang.Class<?>[] {});
	    $method_isCustomService_3 = class_filenet_vw_integrator_IVWComponentManager.getMethod("isCustomService", new java.lang.Class<?>[] {});
	    $method_refreshAdaptor_4 = class_filenet_vw_integrator_IVWComponentManager.getMethod("refreshAdaptor", new java.lang.Class<?>[] {class_java_lang_String});
	    $method_refreshAllAdaptors_5 = class_filenet_vw_integrator_IVWComponentManager.getMethod("refreshAllAdaptors", new java.lang.Class<?>[] {});
	    $method_resetCallTimeStatistics_6 = class_filenet_vw_integrator_IVWComponentManager.getMethod("resetCallTimeStatistics", new java.lang.Class<?>[] {class_java_lang_String});
	    $method_startAdaptor_7 = class_filenet_vw_integrator_IVWComponentManager.getMethod("startAdaptor", new java.lang.Class<?>[] {class_java_lang_String});
	    $method_startAllAdaptors_8 = class_filenet_vw_integrator_IVWComponentManager.getMethod("startAllAdaptors", new java.lang.Class<?>[] {});
	    $method_stop_9 = class_filenet_vw_integrator_IVWComponentManager.getMethod("stop", new java.lang.Class<?>[] {});
	    $method_stopAdaptor_10 = class_filenet_vw_integrator_IVWComponentManager.getMethod("stopAdaptor", new java.lang.Class<?>[] {class_java_lang_String});
	    $method_stopAllAdaptors_11 = class_filenet_vw_integrator_IVWComponentManager.getMethod("stopAllAdaptors", new java.lang.Class<?>[] {});
	    // Set only after the probe and every lookup have succeeded, so the newer path never runs
	    // with an unset Method field.
	    useNewInvoke = true;
	} catch (java.lang.NoSuchMethodException $e) {
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the remote reference unset, as needed when the stub is rebuilt from a stream and its
     * reference is restored afterwards.
     */
    public VWComponentManager_Stub() {
	super();
    }
    
    /**
     * Binds the stub to a live remote reference; every call below goes through this ref.
     */
    public VWComponentManager_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Returns the adaptor control object the server replies with for the given name; the reply is
     * cast to IVWAdaptorControl, and any other type raises ClassCastException, which is passed on
     * unchanged as a runtime exception.
     */
    public filenet.vw.integrator.IVWAdaptorControl getAdaptorControl
	(String $param_String_1)
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		// The trailing long is the method hash the server uses to pick the target method, and each
		// method of this class passes its own constant; the argument array must list the
		// parameters in declared order.
		return (filenet.vw.integrator.IVWAdaptorControl)
		    ref.invoke(this, $method_getAdaptorControl_0,
			       new java.lang.Object[] { $param_String_1 },
			       -6201110714152733199L);
	    } catch (java.lang.RuntimeException $e) {
		// Runtime and remote exceptions pass through unchanged; any other checked exception is
		// wrapped below, because the interface methods declare only RemoteException.
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    // Operation index 0 selects the getAdaptorControl entry in operations; the index and the
	    // interface hash must match what the server expects, or the call is rejected.
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 0, hash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Arguments must be written before ref.invoke, which sends the request and waits for the
		// reply.
		out.writeObject($param_String_1);
	    } catch (java.io.IOException $ioe) {
		// A failure while writing arguments becomes a MarshalException, so the caller sees an
		// ordinary RemoteException.
		throw new java.rmi.MarshalException
		    ("error marshalling arguments", $ioe);
	    }
	    // Sends the request and blocks for the reply; an exception thrown on the server comes out
	    // of this call.
	    ref.invoke(call);
	    filenet.vw.integrator.IVWAdaptorControl $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result
		    = ((filenet.vw.integrator.IVWAdaptorControl)
		       in.readObject());
	    } catch (java.io.IOException $ioe) {
		// Both I/O failures and unknown classes in the reply are reported as UnmarshalException.
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ioe);
	    } catch (java.lang.ClassNotFoundException $ce) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ce);
	    } finally {
		// done runs in finally so the call is released whether the result is read or unmarshalling
		// fails.
		ref.done(call);
	    }
	    return $result;
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Fetches the server's list of adaptor names as a String array; with no parameters, the newer
     * path passes null instead of an argument array.
     */
    public java.lang.String[] getAdaptorNames()
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		return (java.lang.String[])
		    ref.invoke(this, $method_getAdaptorNames_1, null,
			       1766952875449517051L);
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 1, hash);
	    // With nothing to write, the older path invokes straight after opening the call at index
	    // 1.
	    ref.invoke(call);
	    java.lang.String[] $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = ((java.lang.String[]) in.readObject());
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ioe);
	    } catch (java.lang.ClassNotFoundException $ce) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ce);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Fetches the console handler from the server through index 2, casting the reply to
     * IVWConsoleHandler as with getAdaptorControl.
     */
    public filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		return (filenet.vw.base.logging.IVWConsoleHandler) ref
		    .invoke(this, $method_getConsoleHandler_2, null,
			    -1886899680949922587L);
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 2, hash);
	    ref.invoke(call);
	    filenet.vw.base.logging.IVWConsoleHandler $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result
		    = ((filenet.vw.base.logging.IVWConsoleHandler)
		       in.readObject());
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ioe);
	    } catch (java.lang.ClassNotFoundException $ce) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ce);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Asks the server whether the manager runs as a custom service.
     */
    public boolean isCustomService() throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		// The newer invoke returns the primitive boolean boxed as a Boolean, which is unboxed
		// here.
		return ((Boolean)
			ref.invoke(this, $method_isCustomService_3, null,
				   -61124253104255044L)).booleanValue();
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 3, hash);
	    ref.invoke(call);
	    boolean $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The older path reads the primitive directly, so only IOException can occur and no
		// ClassNotFoundException handler is needed.
		$result = in.readBoolean();
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.UnmarshalException
		    ("error unmarshalling return", $ioe);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Void call at index 3's neighbour, index 4, taking one String; there is no reply value, so
     * the newer path returns right after invoke and the older one ends with done.
     */
    public void refreshAdaptor(java.lang.String $param_String_1)
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_refreshAdaptor_4,
			   new java.lang.Object[] { $param_String_1 },
			   -3233089151040465390L);
		// An explicit return keeps control from falling through to the older path after a
		// successful newer-style call.
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 4, hash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.MarshalException
		    ("error marshalling arguments", $ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Parameterless void call at index 5; the older path is just newCall, invoke and done.
     */
    public void refreshAllAdaptors() throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_refreshAllAdaptors_5, null,
			   2098518362004443469L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 5, hash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Takes one String and uses index 6; it follows the same write, invoke and done order as
     * refreshAdaptor.
     */
    public void resetCallTimeStatistics(java.lang.String $param_String_1)
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_resetCallTimeStatistics_6,
			   new java.lang.Object[] { $param_String_1 },
			   6367054711548381691L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 6, hash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.MarshalException
		    ("error marshalling arguments", $ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Takes one String at index 7, with a hash distinct from the other String-taking void calls.
     */
    public void startAdaptor(java.lang.String $param_String_1)
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_startAdaptor_7,
			   new java.lang.Object[] { $param_String_1 },
			   6434645446081342852L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 7, hash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.MarshalException
		    ("error marshalling arguments", $ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Parameterless void call at index 8.
     */
    public void startAllAdaptors() throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_startAllAdaptors_8, null,
			   -3762453858472495162L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 8, hash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Parameterless void call at index 9; the server does the work, and this stub only forwards
     * the request.
     */
    public void stop() throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_stop_9, null,
			   -2856118408655404442L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 9, hash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Takes one String at index 10, with the same marshalling as startAdaptor.
     */
    public void stopAdaptor(java.lang.String $param_String_1)
	throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_stopAdaptor_10,
			   new java.lang.Object[] { $param_String_1 },
			   -3249906660445017068L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 10, hash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException $ioe) {
		throw new java.rmi.MarshalException
		    ("error marshalling arguments", $ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Parameterless void call at index 11, the last entry in operations.
     */
    public void stopAllAdaptors() throws java.rmi.RemoteException {
	if (useNewInvoke) {
	    try {
		ref.invoke(this, $method_stopAllAdaptors_11, null,
			   2488181505531941494L);
		return;
	    } catch (java.lang.RuntimeException $e) {
		throw $e;
	    } catch (java.rmi.RemoteException $e) {
		throw $e;
	    } catch (java.lang.Exception $e) {
		throw new java.rmi.UnexpectedException
		    ("undeclared checked exception", $e);
	    }
	}
	try {
	    java.rmi.server.RemoteCall call
		= ref.newCall(this, operations, 11, hash);
	    ref.invoke(call);
	    ref.done(call);
	} catch (java.lang.RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (java.lang.Exception $e) {
	    throw new java.rmi.UnexpectedException
		("undeclared checked exception", $e);
	}
    }
    
    /**
     * Operation descriptors for the older path; their order defines the indices 0 to 11 passed to
     * newCall, so reordering entries would send calls to the wrong server method.
     */
    private static final java.rmi.server.Operation[]
	operations = { (new java.rmi.server.Operation
			("filenet.vw.integrator.IVWAdaptorControl getAdaptorControl(java.lang.String)")),
		       new java.rmi.server.Operation
			   ("java.lang.String getAdaptorNames()[]"),
		       new java.rmi.server.Operation
			   ("filenet.vw.base.logging.IVWConsoleHandler getConsoleHandler()"),
		       new java.rmi.server.Operation("boolean isCustomService()"),
		       new java.rmi.server.Operation("void refreshAdaptor(java.lang.String)"),
		       new java.rmi.server.Operation("void refreshAllAdaptors()"),
		       new java.rmi.server.Operation("void resetCallTimeStatistics(java.lang.String)"),
		       new java.rmi.server.Operation("void startAdaptor(java.lang.String)"),
		       new java.rmi.server.Operation("void startAllAdaptors()"),
		       new java.rmi.server.Operation("void stop()"),
		       new java.rmi.server.Operation("void stopAdaptor(java.lang.String)"),
		       new java.rmi.server.Operation("void stopAllAdaptors()") };
    
    /**
     * Interface hash sent with every older-style call; the server side checks it against its own
     * so that a mismatched interface is detected.
     */
    private static final long hash = -4539119164937302278L;
    
    /**
     * Written only by the static block and read at the start of every remote method to choose
     * between the two call styles.
     */
    private static boolean useNewInvoke;
}

/*
 * Runs the configured list of custom SQL scripts against the database as one backend step, then
 * may restart a cluster database resource. executeImpl treats the StepContext as a Host and
 * returns at once when custom scripts are turned off. Otherwise it points the shared SQL engine at
 * this step's log and at the host's error handler, and runs each script as SYSDBA with that
 * script's own ignorable errors. Afterwards it closes the engine in one of two ways, depending on
 * the host mode, and in some cluster runs stops and starts the database resource. Failures of four
 * checked types are rethrown as StepExecutionException.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Vector;

import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public final class CustomScriptStep extends Step
{
  // The progress unit for this step.
  protected static final int PROGRESS_UNIT  = 100;
  /**
   * Returned by getStepLogFileName and passed to engine.setSqlStepLogging, so the SQL this step
   * runs is logged under this name.
   */
  private static final String LOG_FILE_NAME = "customScripts.log";   

  /**
   * Registers under DBCAStepID.CUSTOM_SCRIPT, whose class-name string names this class, and takes
   * its display name from the bundle key CUSTOM_SCRIPT_NAME.
   */
  public CustomScriptStep()
  {
    super(DBCAStepID.CUSTOM_SCRIPT, DBCAStepID.getString("CUSTOM_SCRIPT_NAME"), 
          PROGRESS_UNIT);
  }
  /**
   * Returns false without looking at any state, so the step never reports itself as already
   * finished.
   */
  public boolean done()
  {
    return false;
  }
  protected void executeImpl(final StepContext context)
    throws StepExecutionException, InterruptedException
  {
  	try 
  	{
      // The cast requires the context to be a Host; any other StepContext fails with
      // ClassCastException, which no catch below handles.
      Host host                     = (Host)context;
      DBOptionAttributes dbOptionAtr       = host.getDBOptionAttributes();
      CommonAttributes   comnAttr      = host.getCommonAttributes();
      comnAttr.getOracleHome();
     

      // This return comes before logging, the error handler and the spool are set up, so nothing
      // has to be switched off on this path.
      if (!dbOptionAtr.runCustomScripts())
        return;

      Vector cusScripts = dbOptionAtr.getCustomScripts();
      StepSQLInterface engine = host.getStepSQLInterface();

      // The error handler gets this step as its listener before the engine receives it, and
      // spooling starts before the first script so that all script output lands in the step log.
      engine.setSqlStepLogging(getStepLogFileName());
      StepErrorHandler errHandler = host.getStepErrorHandler();
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);
      engine.setEchoOn();
      engine.setSpool(getStepLogFile());
      PluggableDatabaseBean pdbAttr = context.getDBStorageAtributes().getPluggableDatabaseBean();         
      for (int i=0;i<cusScripts.size();i++) 
      {
      	String script= (String)cusScripts.elementAt(i);	
      	Trace.out("Executing script :"+script);
      	// Ignorable errors are set before each script and removed after it, so errors allowed for
      	// one script are not tolerated for the next.
      	Vector errors = host.getDBOptionAttributes().getIgnorableErrors(script);
        errHandler.setIgnorableErrors(errors);

        engine.connect(CommonAttributes.SYSDBA_USER_NAME,comnAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
		                   "SYSDBA");
		
		   //if target database entry engine is still running in ROOT context change its container to PDB if PDB name is specified.
	     if (context.getContextOperation() == 6)
		   {
		     // Only when the operation code is 6: the container switch follows each connect, so
		     // every script starts in the container named by m_pdbDBName.
		     engine.executeSql("alter session set container=\"" + pdbAttr.m_pdbDBName + "\""); 
		   } 	        
        // Variables in the script path are replaced first; an unknown or malformed variable raises
        // an exception that is wrapped below.
        engine.executeScript(comnAttr.replaceVariables(script));	
        errHandler.removeIgnorableErrors(errors);
    }
    if (context.getContextOperation() == 6)
	  {
			 // Runs once after the loop, under the same code-6 test, to return the session to the
			 // root container.
			 engine.executeSql("alter session set container=CDB$ROOT;");		
    } 
	  if(host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
	  {
	    engine.done();
	  }
	  else
	  {
	    engine.disconnect();
	  }
	  // The restart runs only when all four tests hold: isOPS, no completion dialog on the command
	  // line, not script generation mode, and an operation code other than 6.
	  if (host.isOPS() && !host.getCommandLineArguments().showCompletionDialog() && host.getCurrentMode() != Host.SCRIPT_GEN_MODE && context.getContextOperation() != 6)
	  { 
      try
      {
        HADatabaseUtils haDBUtils = new HADatabaseUtils(comnAttr.getDBUniqueName());
        boolean retStatus = false;

        Trace.out("Going to restart DB resource :");
        try
        {
          Trace.out("Shutting down DB resource :");
          // Stop failures of these three types are only logged, so start is still attempted;
          // exceptions from start go to the outer catches.
          retStatus = haDBUtils.stop();
          Trace.out("status of haDBUtils.stop() API :" + retStatus);
        }
        catch(SoftwareModuleException | NotExistsException | AlreadyStoppedException e)
        {
          Trace.out(((ManageableEntityException)e).getMessage());
        }

        Trace.out("Starting DB resource :");
        retStatus = haDBUtils.start();
        Trace.out("status of haDBUtils.start() API :" + retStatus);

        // For a container database the PDBs are opened after the restart; SQL errors and
        // interrupts here are logged and not rethrown.
        if(host.isCDB())
        {
          try
          {
            PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
          }
          catch(SQLFatalErrorException e)
          {
            Trace.out("SQLFatalErrorException occurred while opening the pdbs.", new Object[] {e});
          }
          catch(InterruptedException e)
          {
            Trace.out("InterruptedException occurred while opening the pdbs.", new Object[] {e});
          } 
        }
      }
      catch(SoftwareModuleException e)
      {
        Trace.out(e.getMessage());
      }
      catch(AlreadyRunningException e)
      {
        Trace.out(e.getMessage());
      }          
      catch(NotExistsException e)
      {
        Trace.out(e.getMessage());
      }
    }  
    // Reached only when nothing above threw; on an exception, spoolOff is skipped.
    engine.spoolOff();
  }
   catch (SQLFatalErrorException e)
   {
     // All four catches wrap the same way, keeping the cause and passing its message as the one
     // argument of FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR.
     throw new StepExecutionException(
          e,
          DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
          new Object[]
          {
                       e.getMessage()
          }); 
   } 
   // When DBCA faces IOexception wrap it in DBCA exception call it as StepExecution Exception 
   catch (IOException e2)
   {
     throw new StepExecutionException(
          e2,
          DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
          new Object[]
          {
                       e2.getMessage()
          }); 
   } 
   // When DBCA faces variable not found exception  . 
   catch (VariableNotFoundException e3)
   {
     throw new StepExecutionException(
          e3,
          DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
          new Object[]
          {
                       e3.getMessage()
          }); 
   } 
   // when DBCA faces variable Format exception 
   catch (VariableFormatException e4)
   {
     throw new StepExecutionException(
          e4,
          DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
          new Object[]
          {
                       e4.getMessage()
          });
   } 
  }  
  /**
   * Only prints a line to standard output; scripts that have already run are not rolled back.
   */
  public void undo() throws StepExecutionException
  {
    System.out.println("DBEntryStrp.undo()...");
  }
  @Override
  public  String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}

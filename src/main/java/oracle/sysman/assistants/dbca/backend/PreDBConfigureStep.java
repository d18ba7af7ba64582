/*
 * Prepares a database for reconfiguration. It connects as SYSDBA, updates the alert log,
 * unregisters OLS from the directory when that is needed, runs the directory-service step and sets
 * the LDAP-related parameters. When the host asks for a bounce, it first writes shared-server and
 * LDAP parameters to the SPFILE or rewrites the init file. It then shuts the database down,
 * through the HA utilities on a cluster, reconnects, restarts it, opens a closed TDE wallet and
 * reopens the PDBs of a container database. Checked SQL, IO and variable-substitution exceptions
 * are rethrown as StepExecutionException.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class PreDBConfigureStep extends Step
{
  /**
   * Size of this step passed to the base constructor; the progressByPercentage calls below report
   * portions of it.
   */
  protected final static int PROGRESS_UNIT = 100;

  private final static String LOG_FILE_NAME = "preDBConfigure.log";

  private static final String UIHOSTCLASS = "oracle.sysman.assistants.dbca.ui.InteractiveHost";

  private boolean m_bDone = false;

  public PreDBConfigureStep()
  {
    super(DBCAStepID.PRE_DB_CONFIGURE,
          DBCAStepID.getString("PRE_DB_CONFIGURE_NAME"),
          PROGRESS_UNIT);
  }

  /**
   * Runs against the already configured engine and the host attributes; each SQL call depends on
   * the SYSDBA connection made just before it.
   */
  public void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      // The step assumes its context is a Host; any other StepContext fails here with a
      // ClassCastException.
      Host host = (Host) context;
      InitParamAttributes initAtributes = host.getInitParamAttributes();
      CommonAttributes comnAtr = host.getCommonAttributes();
      DBOptionAttributes dbOptionAtr = host.getDBOptionAttributes();
      StepSQLInterface engine = host.getStepSQLInterface();

      StepErrorHandler errHandler = host.getStepErrorHandler();
      // The handler is wired to this step and to the engine before the first connect, so errors
      // from the connect itself reach this step.
      errHandler.setErrorListener(this);
      engine.setSQLErrorHandler(errHandler);

      // connect as SYSDBA
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                     "SYSDBA");

      // Turn on echo facility for step engine
      engine.setEchoOn();

      // update DB Alert Log File
      Trace.out("update db alert log File");
      host.updateDBAlertLogFile(PreDBConfigureStep.this);
      progressByPercentage(10);

      DBParameter sharedServers = initAtributes.getDBParameter("shared_servers");
      DBParameter ldapSysauthParam = initAtributes.getDBParameter("ldap_directory_sysauth");
      // True only when init parameters were modified and shared_servers exists and is included; it
      // forces the MTS parameters to be reapplied later even when the MTS on/off status did not
      // change.
      boolean isSharedServerReConfigured = (initAtributes.isModified()
                                                    && sharedServers != null && sharedServers.isInclude());

      // Configure OLS OID
      BasicStep preStep = null;

      // OLS unregistration is considered only when the OMS option is selected and the directory
      // service is both registered and selected.
      if (dbOptionAtr.isCfgOptionSelected(StepID.OMS) && context.isDSRegistered()
          && context.isDSRegistrationSelected())
      {
        //See if OLS is configured
        String[] result;
        Trace.out("Checking if OLS is configured in OID");
        result = engine.executeQuery("select status from LBACSYS.DBA_OLS_STATUS where upper(name) = 'OLS_DIRECTORY_STATUS'");
        if(result.length>0)
        {
          // Any status other than FALSE, compared without case, counts as configured, so "TRUE"
          // triggers the OLS step; an empty result skips it.
          if (!result[0].equalsIgnoreCase("FALSE"))
          {
            Trace.out("Unregistering OLS configuration in OID");
            // The flag is set on the context before the OLS_OID_CONFIG step is called so that step
            // can read it.
            context.setConfigureOLSOID(true);
            preStep = StepFactory.getBasicStep(StepID.OLS_OID_CONFIG);
            callStep(preStep,  host , 10);
          }
        }
      }

      // Run the directory service step
      preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);
      // The directory-service step runs unconditionally, and the SYSDBA connection is reopened
      // after it.
      callStep(preStep,host,10);

      // re-connect as SYSDBA
      engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                     comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                     "SYSDBA");

      // Records whether any LDAP parameter was changed with ALTER SYSTEM, so that a pfile-based
      // database gets its init file rewritten.
      boolean createInitFile = false;
      // for ldap related parameters
      if (host.isDSRegistrationSelected())
      {
        DBParameter dbParam = initAtributes.getDBParameter("ldap_directory_access");
        if (dbParam.isInclude())
        {
          // The value is embedded as a quoted string literal in the statement.
          engine.executeSql("ALTER SYSTEM SET ldap_directory_access='" + dbParam.getStringValue() + "'");
          createInitFile = true;
          Trace.out("setting LDAP_DIRECTORY_ACCESS param value to: " + dbParam.getStringValue());
        }
        // The SASL-MD5 SSL parameter is applied only for directory types other than OID; a null
        // type skips it.
        if (context.getDSType() != null && !context.getDSType().equals("OID"))
        {
          dbParam = initAtributes.getDBParameter("_ldap_config_ssl_for_sasl_md5");
          if (dbParam.isInclude())
          {
            // The hidden parameter name needs double quotes, and its value is inserted unquoted.
            engine.executeSql("ALTER SYSTEM SET \"_ldap_config_ssl_for_sasl_md5\"=" + dbParam.getStringValue());
            createInitFile = true;
            Trace.out("setting _ldap_config_ssl_for_sasl_md5 param value to: " +
                      dbParam.getStringValue());
          }
        }
      }

      // Without an SPFILE, ALTER SYSTEM changes only the running instance, so the init file is
      // regenerated to keep the LDAP settings.
      if (!initAtributes.useSPFile() && createInitFile)
      {
        initAtributes.createInitFile(comnAtr);
      }

      // Needed to bounce the DB
      if (host.bounceDatabase())
      {
        progressByPercentage(10);

        /** if the DB is CDB and shutdown and startup is reqd, then save the parent pdb's openmode status **/
        if (host.isCDB())
        {
          // Open modes are saved before shutdown and discarded again after restart, once all PDBs
          // are reopened.
          PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
          Trace.out("Saving Pluggable database open mode status");
          pdbUtils.savePDBsOpenModeStatus();
        }

        // if server parameter file used, we do not need to recreate the init.ora
        if (initAtributes.useSPFile())
        {
          // Apply the MTS parameters only when the shared server configuration changed
          if (initAtributes.getOldMTSStatus() != initAtributes.isMTSConfigured() || isSharedServerReConfigured)
          {
            // Setup the MTS parameters
            boolean isDispatchersModified = false;

            // Including dispatchers puts the database in shared-server mode, which decides how
            // shared_servers is handled below.
            DBParameter dispatchersParam = initAtributes.getDBParameter("dispatchers");
            if (dispatchersParam.isInclude())
            {
              engine.executeSql("ALTER SYSTEM SET dispatchers='" + dispatchersParam.getStringValue() + "'");
              Trace.out("setting dispatchers param to: " + dispatchersParam.getStringValue());
              isDispatchersModified = true;
            }

            DBParameter sharedServersParam = initAtributes.getDBParameter("shared_servers");
            // If dispatchers is included but shared_servers is not, shared_servers is reset to its
            // default. If shared_servers is included, it is set whether or not dispatchers was. If
            // neither is included, nothing is issued.
            if (isDispatchersModified && !sharedServersParam.isInclude()) // MTS mode and shared_servers not included
            {
              // Not setting shared_servers for MTS mode, reseting it instead
              engine.executeSql("ALTER SYSTEM RESET shared_servers");
            }
            else
              if (sharedServersParam.isInclude())
              {
                engine.executeSql("ALTER SYSTEM SET shared_servers=" + sharedServersParam.getStringValue());
                Trace.out("setting shared_servers param to: " + sharedServersParam.getStringValue());
              }
          }
          // LDAP_DIRECTORY_SYSAUTH is written to the SPFILE only and takes effect
          // with the restart below.
          if (host.isDSRegistrationSelected() && context.getDSType() != null && !context.getDSType().equals("OID"))
          {
            // Reread from the attributes; the earlier lookup is not used on this path.
            ldapSysauthParam = initAtributes.getDBParameter("ldap_directory_sysauth");
            if (ldapSysauthParam.isInclude())
            {
              engine.executeSql("ALTER SYSTEM SET ldap_directory_sysauth='" + ldapSysauthParam.getStringValue()
                  + "' SCOPE=SPFILE");
              Trace.out("setting ldapSysauthParam param to: " + ldapSysauthParam.getStringValue());
            }
          }          
        }
        else
        {
          // In pfile mode the whole init file is rewritten so the coming restart picks up every
          // changed parameter.
          Trace.out("re creating pfile");
          // re-create the init.ora file before the restart
          initAtributes.createInitFile(comnAtr);
        }

        progressByPercentage(40);

        // A single-instance database is shut down through the engine; a cluster database (isOPS)
        // is stopped through the HA utilities, after its services.
        if(!(host.isOPS()))
          engine.shutdown(0);
        else
        {
          //HA Services need to be stopped first before we can shutdown the database
          try
          {
          HADatabaseUtils haDBUtils = new HADatabaseUtils(comnAtr.getDBUniqueName());
          Trace.out("Shutting down the HA services");                
          String[] serviceNames = null;
          try
          {
            // If the service list cannot be read, the error is shown and serviceNames stays null,
            // but stopService is still called.
            serviceNames = haDBUtils.getServicesNames();
          }
          catch (DatabaseException e)
          {
            Trace.out(e);
            host.getMessageHandler().showMessage(e.getMessage());
          }
          // A non-null message from stopping services is only shown; the shutdown continues.
          String message = haDBUtils.stopService(serviceNames);
          if (message != null)
          {
            host.getMessageHandler().showMessage(message);
          }
          Trace.out("Shutting down the database");
          StopOptions[] stopoptions = new StopOptions[1];
          stopoptions[0] = StopOptions.IMMEDIATE;
          // Stops the database with the IMMEDIATE option; the returned status is only traced.
          boolean status = haDBUtils.stop(stopoptions, false);
          Trace.out("Shutdown database status = " + status);
          }
          catch(SoftwareModuleException ce)
          {
            Trace.out(ce);
            host.getMessageHandler().showMessage(ce.getMessage());
          }
          catch(AlreadyStoppedException ce)
          {
            // An already stopped database is not an error and is only traced. The other cluster
            // exceptions are shown to the user, and none of them aborts the step, so the restart
            // below still runs.
            Trace.out(ce);        
          }
          catch(CompositeOperationException ce)
          {
            Trace.out(ce);
            host.getMessageHandler().showMessage(ce.getMessage());
          }
          catch(NotExistsException ce)
          {
            Trace.out(ce);
            host.getMessageHandler().showMessage(ce.getMessage());
          }
          
        }

        Trace.out("Database shutdown complete");

        progressByPercentage(10);

        // Connection must be re-cycled since after shutdown immediate
        // no connection with oracle server.
        Trace.out("Recycling Connection");

        // The old session is ended before reconnecting, because the shutdown left it without a
        // server.
        engine.done();
        engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                       comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                       "SYSDBA");

        // An SPFILE path starting with "+", such as one in a disk group, gets a plain startup. Any
        // other SPFILE, or a pfile, goes through the host's init-file startup.
        if (initAtributes.useSPFile() && comnAtr.replaceVariables(initAtributes.getSPFile()).startsWith("+"))
        {
          engine.startup();
        }
        else
        {
          String spfileStr = null;
          if (initAtributes.useSPFile())
          {
            spfileStr = comnAtr.replaceVariables(initAtributes.getSPFile());
          }
          // spfileStr is null in pfile mode, and the host chooses the init file itself.
          host.startupDBWithApprInitFile(spfileStr, engine);
        }

        // Open the TDE wallet if it is configured but closed
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        // The wallet is opened only when it is configured and currently closed, so an already open
        // wallet is left alone.
        if (tdeHelper.isTDEWalletConfigured(engine) && !tdeHelper.isTDEWalletOpen(engine))
        {
          Trace.out("TDE Configured, Open Closed TDE wallet:");
          tdeHelper.openTDEWallet(engine, host);
        }

        /** if the DB is CDB, then discard pdb's saved open mode status and open all the pdb's after db startup **/
        if (host.isCDB())
        {
          PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
          Trace.out("Discarding Pluggable database saved open mode status");
          pdbUtils.discardPDBsSavedOpenModeStatus();
          // Every PDB is opened after the restart, whatever open mode was saved earlier.
          engine.executeQuery("alter pluggable database all open");
        }
      }
    }
    catch (IOException ie)
    {
      // Each checked exception is converted with its message only; the original exception is not
      // attached as the cause.
      throw new StepExecutionException(ie.getMessage());
    }
    catch (SQLFatalErrorException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableFormatException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableNotFoundException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
  }

  /**
   * No rollback is done; parameter changes and the restart stay in effect.
   */
  public void undo() throws StepExecutionException
  {

  }

  /**
   * Cancelling needs no cleanup, because the step keeps no resources of its own.
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException
  {
    // nothing to do for cancellation
  }

  /**
   * Get the log file name
   * 
   * @return the step log file name.
   */
  @Override
  public String getStepLogFileName()
  {
    // Fixed name used for this step's log file.
    return LOG_FILE_NAME;
  }
}

package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.ServiceException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.DatabaseSQLHelper;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.PerlEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DataVaultOptionStep;
import oracle.sysman.assistants.util.step.dboption.OMSOptionStep;

/**
 * Final post-create step: with SYSDBA on its one SQL engine, sets up OLS and DV, makes sure the
 * TDE wallet is open, optionally exports TDE keys, recompiles invalid objects and bounces the
 * database when the host asks for it.
 */
public final class PostDBConfigureStep extends Step
{
  /*--------------------------------------------------------------------------
  / *                CONSTANTS
  /*-------------------------------------------------------------------------*/

  // progress units of this step
  protected static final int PROGRESS_UNIT = 50;

  private static final String LOG_FILE_NAME = "postDBConfigure.log";

  // Array of fatal error codes supported by this step.
  private final String[] FATAL_ERRORS = new String[] {
    // Error Code:
    "ORA-28353"
  };

  /**
   * Constructor
   *
   */
  public PostDBConfigureStep()
  {
    // Call the parent constructor using the given param "progressRange".
    super(DBCAStepID.POST_DB_CONFIGURE,
          DBCAStepID.getString("POST_DB_CONFIGURE_NAME"), /* this will get the translated name */
          PROGRESS_UNIT /* progress units */);

    // The fatal codes go in as a Vector because setFatalErrors takes one; an SQL error that
    // matches one of these codes is treated as fatal for this step.
    Vector errors = new Vector();

    for (int i = 0; i < FATAL_ERRORS.length; i++)
    {
      errors.addElement(FATAL_ERRORS[i]);
    }
    super.setFatalErrors(errors);
  }

  /**
   * Always reports this step as not done.
   *
   * @return false
   */
  public boolean done()
  {
    // The step is never marked done, so the framework keeps no record that it completed.
    return false;
  }

  /**
   * Configures the selected OLS and DV options, reopens the TDE wallet,
   * exports TDE keys if requested, recompiles invalid objects and bounces
   * the database when required.
   *
   * @param context
   *
   * @throws StepExecutionException
   *
   * @see oracle.sysman.assistants.util.step.StepContext
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    // Only IOException and SQLFatalErrorException are turned into StepExecutionException; the
    // cluster exceptions in the OPS bounce are caught inside and reported through the message
    // handler instead.
    try
    {
      //Getting step context
      Host host = (Host)context;

        // Get the attributes that have been set.
      InitParamAttributes       initAtributes = host.getInitParamAttributes();
      CommonAttributes          comnAtr = host.getCommonAttributes();
      // Get the pre-existing connection
      StepSQLInterface engine = host.getStepSQLInterface();

      StepErrorHandler errHandler = host.getStepErrorHandler();

      // Set/reset the logging file for this step
      engine.setSqlStepLogging(getStepLogFileName());

      // Set the Error Listener.
      errHandler.setErrorListener(this);

      // The error handler gets this step as its listener first, so SQL errors from the engine are
      // checked against FATAL_ERRORS.
      engine.setSQLErrorHandler(errHandler);

      // Open a connection to the database as Sysdba
      engine.connect(
          CommonAttributes.SYSDBA_USER_NAME,
          comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA");
      
       // Set the echo on.
      engine.setEchoOn();
      // Set the spooling to go to the sql step log file.
      engine.setSpool(getStepLogFile());
      
      // if oms option is selected, we will run OMS option step here.
      if (host.getDBOptionAttributes().isOptionSelected(StepID.OMS))
      {
        // Run the OMS option step first if it has not been done yet
        BasicStep preStep = StepFactory.getBasicStep( StepID.OMS);
        // OMS is run as a sub-step only when it has not already run and OLS with OID is requested;
        // otherwise configureOLS/enforceOLS below work on whatever OMS left.
        if (!preStep.isDone())
        {
          if( context.isConfigureOLSOID() )
          {
            callStep( preStep, context, 10);
          }
        }
        
        if( context.getCommonAttributes().isConfigureOLS() )
        {
          OMSOptionStep.configureOLS( engine );
        }
        
        if( context.getCommonAttributes().isEnforceOLS() )
        {
          OMSOptionStep.enforceOLS( engine );
        }

        // True only when OID config for OLS is requested and directory-service registration
        // changes state, whether it is being added or removed; if registration stays as it is, OID
        // is left alone.
        boolean bOLSWithOID =
          ( ( !context.isDSRegistered() && context.isDSRegistrationSelected() &&
                  context.isConfigureOLSOID() ) ||
                  ( context.isDSRegistered() && !context.isDSRegistrationSelected() &&
                          context.isConfigureOLSOID() ));
          
        if( bOLSWithOID && context.getCommonAttributes().isEnforceOLS() )
        {
          // Reconnects as SYSDBA, because the OMS sub-step may have left the engine on a different
          // session.
          engine.connect(
                    CommonAttributes.SYSDBA_USER_NAME,
                    host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                    "SYSDBA");
          // the LBACSYS account needs to be unlocked if it is locked
          // before the OLS_OID configuration can be done
          String sTempPassword = "LBACSYS";
          // The step stops when random password generation throws.
          try
          {
            sTempPassword = CommonUtils.getRandomPassword();
          }
          catch (Exception ex)
          {
            throw new StepExecutionException(ex.getMessage());
          }

          String lbacsysSql = "";
          // Dictionary protection is turned off for LBACSYS only around the unlock/relock pair and
          // turned back on below; if anything between throws, it is never turned back on.
          DatabaseSQLHelper.disableDictionaryProtection(engine, "LBACSYS", host.getCommonAttributes().getOracleHomeObject());

          lbacsysSql = "alter user LBACSYS account unlock identified by \"" + sTempPassword + "\" ";
          engine.executeSql(lbacsysSql) ;
          
          // The OLS_OID_CONFIG step reads the LBACSYS password from CommonAttributes, so it has to
          // be stored before that step is called.
          host.getCommonAttributes().setPassword("LBACSYS", sTempPassword);
      
          BasicStep olsOidStep = StepFactory.getBasicStep(
                          StepID.OLS_OID_CONFIG);
          callStep( olsOidStep, context, 50 );
          
          // the LBACSYS account needs to be relocked after the updating of OID is complete
          lbacsysSql = "alter user LBACSYS password expire account lock";
          // Expiring and locking the account leaves the temporary password unusable after OID
          // setup.
          engine.executeSql(lbacsysSql) ;
          DatabaseSQLHelper.enableDictionaryProtection(engine, "LBACSYS", host.getCommonAttributes().getOracleHomeObject());
        }
      }

      // Fresh SYSDBA connection, because the OLS branch may have run sub-steps on the engine.
      engine.connect(
          CommonAttributes.SYSDBA_USER_NAME,
          host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
          "SYSDBA");
      //Open the TDE Wallet if it is configured but closed
      TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

      // A configured but closed wallet is opened here; later SQL and the key export need the
      // keystore open.
      if (tdeHelper.isTDEWalletConfigured(engine))
      {
        //Check if TDE Wallet is open
        if(! tdeHelper.isTDEWalletOpen(engine))
        {
          Trace.out("TDE Configured, Open Closed TDE wallet:");
          tdeHelper.openTDEWallet(engine, host);
        }
      }

      // Export TDE keys if the export option is selected
      // and store the exported TDE keys file to user specified location.
      if (host.isExportTDEKeys()) {
        Trace.out("Export TDE Keys: " + host.isExportTDEKeys() );
        String exportLocation = host.getExportedTDEKeysLocation();

        if (exportLocation != null && ! exportLocation.isEmpty())
        {
          Trace.out("Create Directory for exportTdeKeys operation :" + exportLocation);
          File exportLocationFile = new File(exportLocation);
          // The isDirectory check is on the export path itself, but mkdirs is called on its
          // parent, so the path is treated as a file name. A failed mkdirs is only traced, and the
          // export is still tried.
          if (exportLocationFile != null && ! exportLocationFile.isDirectory())
          {
            if (! new File(exportLocationFile.getParent()).mkdirs())
            {
              Trace.out("Directory " + exportLocation + "creation for exportTdeKeys operation Failed ");
            }
          }
        }
        Trace.out("Open tde keystore in CDB$ROOT");
        // The export runs even when exportLocation is null or empty; that value goes to
        // exportKeyWithForce as it is.
        tdeHelper.openTDEKeyStoreWithForce(engine, host, null);
        tdeHelper.exportKeyWithForce(engine, host, host.getExportedTDEKeysSecret(), exportLocation);
      }

        // update Key version if requested
      if(host.isTDESetKMSKeyVersion())
        tdeHelper.setKMSKeyVersion(host);      
      
      if (host.getDBOptionAttributes().isOptionSelected(StepID.DV))
      {
        if (comnAtr.isConfigureDV())
        {
          boolean createDVOwner = true, createDVMgr = true;
          String dvAcctManager = comnAtr.getDVAcctMgrName();
          String[] existingUsers = comnAtr.getExistingDBUsers();
          // With no list of existing users, both the DV owner and the DV account manager are
          // created.
          if (null ==  existingUsers || existingUsers.length == 0)
          {
            createDVOwner = true;
            createDVMgr = true;
          }
          else
          {
          for (String userName : existingUsers)
          {
            // Names are matched case-insensitively. A match means the account is already there, so
            // configureDV must not create it.
            if (userName.equalsIgnoreCase(comnAtr.getDVOwnerName()))
            {
              createDVOwner = false;
              Trace.out("User " + userName + " already exist");
              break;
            }
          }
          //dvAcctManager can be null
          if (dvAcctManager != null)
            for (String userName : existingUsers)
            {
              if (userName.equalsIgnoreCase(dvAcctManager))
              {
                createDVMgr = false;
                Trace.out("User " + userName + " already exist");
                break;
              }
            }
          }
          DataVaultOptionStep.configureDV(comnAtr, engine, createDVOwner, createDVMgr);
        }
        if (comnAtr.isEnforceDV())
        {
          DataVaultOptionStep.enforceDV(comnAtr, engine,true);
          Trace.out("host.bounceDatabase()=" + host.bounceDatabase());
          // A single-instance bounce goes through the engine; the OPS case is handled further down
          // through HADatabaseUtils.
          if( !host.isOPS() && host.bounceDatabase() )
          {
            Trace.out( "Not OPS and about to be bounced");
            
            engine.connect(
                CommonAttributes.SYSDBA_USER_NAME,
                host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                "SYSDBA");
            Trace.out("Connected as root");
            PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
            if (host.isCDB())
            {
              //Save the Pluggable database open mode status before the bounce
              Trace.out("Saving Pluggable database open mode status");
              // PDB open modes are saved before shutdown so the state can be put back and then
              // discarded after startup.
              pdbUtils.savePDBsOpenModeStatus();
            }
            Trace.out("shutting down db");
            // shutdown(0) is a plain immediate-style stop from the engine.
            engine.shutdown(0);
            Trace.out("completed shutdown");
            Trace.out("starting up db");
            engine.startup();
            Trace.out("completed startup");
            //Reopen the TDE Wallet if it is configured but closed after the bounce
            if (tdeHelper.isTDEWalletConfigured(engine))
            {
              //Check if TDE Wallet is open
              if(! tdeHelper.isTDEWalletOpen(engine))
            {
               Trace.out("TDE Configured, Open Closed TDE wallet:");
               tdeHelper.openTDEWallet(engine, host);
            }
            }
            //After STARTUP, PDBS are not open.They need to be open
            if (host.isCDB()) {
              //If Closed PDBS Exists then Open them.
              String[] closedPDBs = engine.executeQuery("select name from v$pdbs where open_mode='MOUNTED';");
              // After startup, PDBs that are still MOUNTED are opened. The saved open-mode state
              // is discarded either way.
              if (closedPDBs != null && closedPDBs.length > 0)
                PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
              //Discard saved Pluggable Database open mode status
              Trace.out("Discarding Pluggable database saved open mode status");
              pdbUtils.discardPDBsSavedOpenModeStatus();
            }
          }
        }

      }
      // utlrp is run only when options changed or OLS/DV were configured, since those changes are
      // what leave invalid objects.
      if( host.getDBOptionAttributes().isModified() || 
          context.getCommonAttributes().isConfigureOLS() ||
          context.getCommonAttributes().isConfigureDV())
      {
        Trace.out("Either DBOptions are modified "+
                  host.getDBOptionAttributes().isModified()+" or OLS is configured "+ 
                  context.getCommonAttributes().isConfigureOLS()+" or DV is configured "+
                  context.getCommonAttributes().isConfigureDV());
        Trace.out("utlrp will be run if there are invalid objects found");
        
        // connect as root again
        engine.connect(
                       CommonAttributes.SYSDBA_USER_NAME,
                       host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                       "SYSDBA");

        Trace.out("Running utlrp for recompiling invalid objects and components");
        // In a consolidated (CDB) database, utlrp has to go through the Perl/catcon engine so it
        // reaches every container.
        if(comnAtr.isEnableDBConsolidation()) {
          Trace.out("Running utlrp for recompiling invalid objects and components using catcon since its CDB");
          //Create PerlEngine only for non - Execute Existing Scripts Options
          if (context.getContextOperation() != 3) {
            PerlEngine perlEngine = context.createPerlEngine();
            perlEngine.setSQLErrorHandler(errHandler);
             //Set Logging
            perlEngine.setSpool(getStepLogFile(), false);
          }
          executeScriptUsingPerlEngine(context, host.getLoggingFolder(),
                                             "utlrp", 1, comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +
                                       CommonAttributes.FILE_SEPARATOR + "admin" +
                                       CommonAttributes.FILE_SEPARATOR + "utlrp.sql", new String[0]);
          
        } else {
        String script = comnAtr.getOracleHome() + CommonAttributes.FILE_SEPARATOR + "rdbms" +
          CommonAttributes.FILE_SEPARATOR + "admin" +
          CommonAttributes.FILE_SEPARATOR + "utlrp.sql";
          engine.executeScript(script);
        }
      }
      
      if( host.isOPS() && host.bounceDatabase() )
      {
        Trace.out("OPS and about to be bounced");
        CommonOPSAttributes opsAttr =
          comnAtr.getOPSAttributes();

        // If it is an ops instance, and the parameter file is a flat
        // file, ensure that other nodes in the cluster have the new
        // version of the init.ora file
        if( !initAtributes.useSPFile() )
        {
          String []nodeNames = opsAttr.getNodeNames();

          // Copy new version of file to other nodes in cluster.
          OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();

          osUtilsOPS.copyFileToNodes(nodeNames,
                                     initAtributes.getInitParameterFile().getName());
        }

        HADatabaseUtils hadbUtils = null;
        try
        {
          hadbUtils = new HADatabaseUtils(comnAtr.getDBUniqueName());

          PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(host);
          if( host.isCDB() )
          {
            // save the open mode of the pdbs before the bounce
            Trace.out("Saving Pluggable database open mode status");
            pdbUtils.savePDBsOpenModeStatus();
          }

          Trace.out("Bouncing with hadbUtils");
          try
          {
            // A database that is already stopped is fine here; only start() has to succeed.
            hadbUtils.stop();
          }
          catch( AlreadyStoppedException ex )
          {
            Trace.out("db already stopped");
          }
          Trace.out("Bouncing completed with hadbUtils");
          hadbUtils.start();
          
          // The old session is gone after the clusterware restart, so the engine is closed and
          // connected again.
          engine.done();
          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                         comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                         "SYSDBA");
          //Reopen the TDE Wallet if it is configured but closed after the bounce
            if (tdeHelper.isTDEWalletConfigured(engine)) {
              //Check if TDE Wallet is open
              if(! tdeHelper.isTDEWalletOpen(engine))
              {
               Trace.out("TDE Configured, Open Closed TDE wallet:");
               tdeHelper.openTDEWallet(engine, host);
              }
            }
          //After STARTUP, PDBS are not open.They need to be open
          if(host.isCDB()) {
            //If Closed PDBS Exists then Open them.
            String[] closedPDBs = engine.executeQuery("select name from v$pdbs where open_mode='MOUNTED';");
            if (closedPDBs != null && closedPDBs.length > 0)
              PluggableDatabaseUtils.openAllPDBs(engine, host.isOPS());
            //Discard saved Pluggable Database open mode status
            Trace.out("Discarding Pluggable database saved open mode status");
            // Here the overload that takes the engine is used, because the session was reopened
            // after the bounce.
            pdbUtils.discardPDBsSavedOpenModeStatus(engine);
          }
        }
        catch (SoftwareModuleException ex)
        {
          Trace.out(ex);
          host.getMessageHandler().showMessage(ex.getMessage());
        }
        catch (NotExistsException ex)
        {
          Trace.out(ex);
          host.getMessageHandler().showMessage(ex.getMessage());
        }
        catch (AlreadyRunningException ex)
        {
          // A database that is already running after start is only traced, not shown to the user.
          Trace.out(ex.getMessage());
        }

        try
        {
          // hadbUtils stays null when its constructor threw, and then there are no services to
          // start.
          if (hadbUtils != null)
          {
            // Start all services.
            hadbUtils.startServices();
          }
        }
        catch (DatabaseException ex)
        {
          Trace.out(ex);
          host.getMessageHandler().showMessage(ex.getMessage());
        }
        catch (ServiceException ex)
        {
          Trace.out(ex);
          host.getMessageHandler().showMessage(ex.getMessage());
        }
        catch (NotExistsException ex)
        {
          Trace.out(ex);
          host.getMessageHandler().showMessage(ex.getMessage());
        }
        finally
        {
          if (engine != null)
          {
          try
          {
            // The engine is always closed at the end of the OPS path, even when starting services
            // failed.
            engine.done();
          } catch (IOException ioe)
          {
            Trace.out(ioe.getMessage());
          }
        }
      }
      }
      
    } // try
    catch (IOException ex)
    {
          throw new StepExecutionException(ex.getMessage());
    }
    catch (SQLFatalErrorException ex)
    {
      throw new StepExecutionException(ex.getMessage());
    }
  }

    /**
     * This method is used to undo the changes which has been done in step execute.
     *
     * @throws oracle.sysman.assistants.util.step.StepExecutionException
     */
  public void undo() throws StepExecutionException
  {
    // Nothing is rolled back; this only prints a message.
    System.out.println( "DBEntryStrp.undo()...");
  }

  /**
   * Nothing to cancel for this step.
   *
   * @throws StepExecutionException
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException
  {
  }
  
  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
  
}

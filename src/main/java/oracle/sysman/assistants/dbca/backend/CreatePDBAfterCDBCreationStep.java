/*
 * Creates the pluggable databases requested for a freshly created CDB, one after another, by
 * running the PLUG_DATABASE and POST_PDB_CREATION steps for each. executeImpl builds the list from
 * the storage attributes, skipping PDB$SEED and, when cloning from a CDB template, PDBs the
 * database already has. Before the loop it may restart the database for Database Vault, update the
 * seed open mode, and unlock LBACSYS across all containers for OLS/OID setup. The finally block
 * relocks LBACSYS and restores its dictionary protection even when a PDB fails. Sub-steps share
 * the host's SQL engine and read the current PDB from the storage attributes, so each bean is set
 * before its steps run.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.assistants.common.util.PreferenceHelper;
import oracle.install.commons.util.StringUtils;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.DatabaseSQLHelper;
import oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.PluggableDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
    This class represents the step that creates the pluggable databases after CDB creation
*/

public final
class CreatePDBAfterCDBCreationStep extends Step
{
   /**
    * Handed to the Step constructor as this step's progress unit.
    */
   protected static final int                      PROGRESS_UNIT = 300;

   private static final String LOG_FILE_NAME = "PDBCreation.log";

   public CreatePDBAfterCDBCreationStep()
   {
      super(DBCAStepID.POST_CDB_PDB_CREATION, DBCAStepID.getString("POST_CDB_PDB_CREATION"), PROGRESS_UNIT);

      // The common DBOptionStep ignorable errors are copied one by one into the Vector the base
      // class expects.
      Vector errors = new Vector();

      for(int i=0; i< DBOptionStep.COMMON_IGNORABLE_ERRORS.length; i++)
      {
         errors.addElement(DBOptionStep.COMMON_IGNORABLE_ERRORS[i]);
      }
      super.setIgnorableErrors(errors);

   }

   public boolean
   done()
   {
      return false;
   }

   protected void
   executeImpl(StepContext context)
      throws StepExecutionException, InterruptedException
   {
       Host host = (Host)context;
       boolean lbacsysUnLocked = false;

       try
       {
           host.getInitParamAttributes();

           StepSQLInterface engine = host.getStepSQLInterface();
           StepErrorHandler errHandler = host.getStepErrorHandler();

           // SQL logging and spooling go to this step's log, and SQL errors come back to this step
           // through the error handler's listener.
           engine.setSqlStepLogging(getStepLogFileName());

           // set the step as an error listener
           errHandler.setErrorListener(this);
           engine.setSQLErrorHandler(errHandler);
           engine.setEchoOn();
           // log the sql stuff for the step
           engine.setSpool(this.getStepLogFile());

           // create PDBs only when enable database consolidation is selected
           if (host.getCommonAttributes().isEnableDBConsolidation())
           {
               host.getDBStorageAtributes().getPluggableDatabaseBean();
               int pdbProgressorCount = 0;

               CommonAttributes comnAttr = host.getCommonAttributes();
               String dbUniqueName = host.getCommonAttributes().getDBUniqueName();
               PluggableDatabaseUtils pdbUtils = new PluggableDatabaseUtils(dbUniqueName, host);
               List<String> configuredPDBS = new ArrayList<>();
               // Existing PDBs are queried only in clone creation mode from a CDB template, so
               // PDBs already present from the template are not created again.
               if (host.isModeSet(Host.CLONE_DB_CREATION_MODE) && host.getTemplateManager().isTemplateCDB())
               {
                  String[] pdbs = pdbUtils.getAllPDBs(engine);
                  if (pdbs != null && pdbs.length > 0)
                  {
                     configuredPDBS = Arrays.asList(pdbs);
                  }
               }

               List<PluggableDatabaseBean> pdbsToCreate = new ArrayList<>();
               boolean pdbFromSeed = false;
               for (PluggableDatabaseBean pluggableDatabase : host.getDBStorageAtributes().getPdbBeanList())
               {
                  // The seed container is never created by this step.
                  if (pluggableDatabase.getName().equalsIgnoreCase("PDB$SEED"))
                  {
                     continue;
                  }

                  // Check if the PDB is already is configured then skip configuring it
                  if (configuredPDBS == null || configuredPDBS.isEmpty() || !StringUtils.containsIgnoreCase(configuredPDBS, pluggableDatabase.getName()))
                  {
                     // A PDB is queued unless a PDB with the same name, compared
                     // case-insensitively, is already present.
                     pdbsToCreate.add(pluggableDatabase);
                  }

                  // The flag is set by any non-seed bean with create type 1, even one skipped as
                  // already present, and later triggers the seed open-mode update.
                  if (!pdbFromSeed && pluggableDatabase.getCreatePDBType() == 1)
                  {
                     pdbFromSeed = true;
                  }
               }


               // All setup below and the embedded-operation marker apply only when at least one
               // PDB is to be created.
               if (pdbsToCreate != null && pdbsToCreate.size() > 0)
               {
                  host.setEmbeddedOperation(6);

                  // skipped when the racifyDBInPostDBCreation property is set
                  if (!Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistant.dbca.racifyDBInPostDBCreation"))) 
                  {
                     // The restart and seed update are skipped when the racifyDBInPostDBCreation
                     // preference is true.
                     boolean isDVSelected = host.getDBOptionAttributes().isOptionSelected(StepID.DV);
                     // restart the database when DV is selected and there is at least one PDB
                     if ((host.getCommonAttributes().isEnableDBConsolidation()) && (host.getDBStorageAtributes().getPdbCount()>0)) {
                         if(isDVSelected) {
                             // With Database Vault selected and PDBs requested, the database is
                             // shut down and started again with the appropriate init file before
                             // PDB creation.
                             engine.shutdown(0);
                             host.startupDBWithApprInitFile(null,engine,true);
                         }
                     } 
                     if (pdbFromSeed) 
                     {
                         pdbUtils.updatePDBSeedOpenMode(engine, host.isModeSet(Host.SCRIPT_GEN_MODE));
                     }
                  }

                  // LBACSYS is unlocked only when directory service registration and OLS with OID
                  // are both selected.
                  if(context.isDSRegistrationSelected() && context.isConfigureOLSOID()){
                      if(comnAttr.isConfigureDV()) {
                            Trace.out("connecting to PDB using DVACManager user  : " + comnAttr.getDVAcctMgrName().toUpperCase());
                            // With Database Vault the unlock has to run as the upper-cased DV
                            // account manager; otherwise it runs as SYS with SYSDBA.
                            engine.connect(comnAttr.getDVAcctMgrName().toUpperCase(),
                                  comnAttr.getDVAcctMgrPassword(), null);
                      }
                      else
                        engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                                             host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                                             "SYSDBA");

                      // The step stops when random password generation throws.
                      String randomPasswd = "LBACSYS" ;
                      try
                      {
                          // A failure to generate the password ends the step before any account
                          // change is made.
                          randomPasswd = CommonUtils.getRandomPassword();
                      }
                      catch (Exception e)
                      {
                          throw new StepExecutionException(e.getMessage());
                      }
                      // Dictionary protection for LBACSYS is lifted here and restored after the
                      // PDB loop, also when a PDB fails.
                      DatabaseSQLHelper.disableDictionaryProtection(engine,"LBACSYS",host.getCommonAttributes().getOracleHomeObject());

                      Trace.out("Unlock LBACSYS for OLSOID configuration in PDBs");

                      // The same random password applies in all containers and is stored in the
                      // common attributes for the per-PDB steps to use.
                      engine.executeSql("alter user LBACSYS account unlock identified by \"" + randomPasswd + "\" container=all");
                      host.getCommonAttributes().setPassword("LBACSYS",randomPasswd);
                      Trace.out("Unlocked LBACSYS user in all the containers");
                      // The flag makes the finally block relock LBACSYS only when this unlock
                      // actually happened.
                      lbacsysUnLocked = true;
                  }
                  Trace.out("Creating PDB after CDB creation.");
                  try
                  {
                  for (PluggableDatabaseBean pluggableDatabase : pdbsToCreate)
                  {
                     // check if OID has been selected, if yes then set the CN for this pdb
                     if(host.isDSRegistrationSelected()){
                         // The CN combines PDB name and unique name, e.g. PDB "PDB1" in "orcl"
                         // gives "PDB1_orcl".
                         context.setDatabaseCN(pluggableDatabase.m_pdbDBName + "_" + context.getCommonAttributes().getDBUniqueName());
                      }
                     // The sub-steps read the PDB they work on from the storage attributes, so it
                     // must be set before they are called.
                     context.getDBStorageAtributes().setPluggableDatabaseBean(pluggableDatabase);
                     try
                     {
                        Trace.out("Creating PDB=" + pluggableDatabase.m_pdbDBName);
                        // Plugging the database must finish before its post-creation step runs.
                        callStep(StepFactory.getBasicStep(DBCAStepID.PLUG_DATABASE),host,0);
                        callStep(StepFactory.getBasicStep(DBCAStepID.POST_PDB_CREATION),host,0);

                        // increment the count
                        pdbProgressorCount++;

                        // with more than 4 pdbs, progress only after every 25% of the total number of pdbs;
                        // otherwise progress for each pdb
                        int pdbCount = host.getDBStorageAtributes().getPdbCount();
                        // Up to 4 PDBs advance progress by 20% each; with more, progress moves
                        // after every pdbCount*25/100 PDBs in integer math, e.g. 10 PDBs give 2.
                        if ((pdbCount <= 4) || (pdbProgressorCount >= (pdbCount * 25 / 100)))
                        {
                           progressByPercentage(20);
                           // reset the count back to 0
                           pdbProgressorCount = 0;
                        }
                     }
                     catch (StepExecutionException e)
                     {
                        Trace.out(e.getMessage());
                        Trace.out("Pluggable Database " + pluggableDatabase.m_pdbDBName + " creation failed");

                        // The failure is shown to the user before being wrapped with the PDB name
                        // in the step error.
                        host.getMessageHandler().showMessage(e.getMessage());

                           // A failed PDB stops the loop; the LBACSYS relock below still runs.
                           throw new StepExecutionException(e, DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
                                                                                                      new Object[]{pluggableDatabase.m_pdbDBName, e.getMessage()});
                     }
                     catch (InterruptedException ie)
                     {
                        Trace.out(ie.getMessage());
                        Trace.out("Pluggable Database " + pluggableDatabase.m_pdbDBName + " creation failed");
                        // An interruption is reported and stops the loop.
                        host.getMessageHandler().showMessage(ie.getMessage());
                        throw ie;
                     }
                  }
                  }
                  finally
                  {
                  // The relock also runs when a PDB fails or the loop is interrupted.
                  if(lbacsysUnLocked) {
                      // lock the user.
                      Trace.out("Lock user LBACSYS");
                      if (comnAttr.isConfigureDV()) {
                          Trace.out("connecting to PDB using user " + comnAttr.getDVAcctMgrName().toUpperCase());
                          // Under Database Vault the lock runs as the DV account manager, then the
                          // engine reconnects as SYS so later statements keep SYSDBA rights.
                          engine.connect(comnAttr.getDVAcctMgrName().toUpperCase(),
                                  comnAttr.getDVAcctMgrPassword(), null);
                          engine.executeSql("alter user LBACSYS password expire account lock container=all");
                          Trace.out("reset to SYS");
                          engine.connect(CommonAttributes.SYSDBA_USER_NAME,
                                  host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME),
                                  "SYSDBA");
                      }
                      else
                          engine.executeSql("alter user LBACSYS password expire account lock container=all");
                      // Dictionary protection lifted before the unlock is restored after the
                      // relock.
                      DatabaseSQLHelper.enableDictionaryProtection(engine,"LBACSYS",host.getCommonAttributes().getOracleHomeObject());

                  }
                  }


                  // Clears the embedded-operation marker set before PDB creation.
                  host.resetEmbeddedOperation();
               }
           }
       }
       catch(IOException e)
       {
          // IO and fatal SQL errors keep only their message in the rethrown step exception.
          throw new StepExecutionException(e.getMessage());
       }
       catch(SQLFatalErrorException e)
       {
          throw new StepExecutionException(e.getMessage());
       }
   }

   @Override
   public void
   cancel(StepContext context)
      throws StepExecutionException
   {
      // Cancelling delegates to the PLUG_DATABASE step, the sub-step that plugs each PDB.
      BasicStep preStep = StepFactory.getBasicStep(DBCAStepID.PLUG_DATABASE);
      preStep.cancel((Host)context);
   }

   @Override
   public String
   getStepLogFileName()
   {
      return LOG_FILE_NAME;
   }

}

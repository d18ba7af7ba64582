/*
 * Builds the ordered list of steps that the database assistant runs for a requested operation
 * mode, and answers questions about the optional database components offered on the current
 * platform. The constructor reads a classpath properties file and marks the options listed there
 * with a true value as standard. getSteps chooses steps by comparing the integer mode with fixed
 * values and asks the Host for flags such as RAC (isOPS), container consolidation, RMAN use and
 * selected options. It then reinitialises every step and, in creation mode, records the list in
 * the checkpoint context. Option lookups and the recursive dependency checks get their
 * DatabaseOption objects from StepFactory using the platform's option ID list.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CheckpointContext;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DBOptionStep;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public class StepManager
{
    /**
     * Oracle home handed to each dependent option's feasible() check in areDependentsFeasible.
     */
    private OracleHome   m_oracleHome;

    /**
     * Classpath-relative resource path, so it is loaded through the system class loader and not
     * from the file system.
     */
    private final String STANDARD_OPTIONS_CONFIG_FILE = "oracle/sysman/assistants/dbca/backend/standardOptions.config";

    /**
     * Option IDs offered on non-Windows platforms; this order is the order getAllOptions returns
     * and the order getOptionID searches.
     */
    private static final StepID[] OPTION_IDS  = new StepID[] {StepID.JSERVER,
                                                              StepID.ORACLE_TEXT,
                                                              StepID.IMEDIA,
                                                              StepID.CWMLITE,
                                                              StepID.SPATIAL,
                                                              StepID.OMS,
                                                              StepID.SAMPLE_SCHEMA,
                                                              StepID.APEX,
															  StepID.DV
                                                              };
    // on Windows NET_EXTENSIONS is offered in addition to the common options
    private static final StepID[] OPTION_IDS_WINDOWS  = new StepID[] {StepID.JSERVER,
                                                                      StepID.ORACLE_TEXT,
                                                                      StepID.IMEDIA,
                                                                      StepID.CWMLITE,
                                                                      StepID.SPATIAL,
                                                                      StepID.OMS,
                                                                      StepID.SAMPLE_SCHEMA,
                                                                      StepID.APEX,
																	  StepID.DV,
                                                                      StepID.NET_EXTENSIONS
                                                                      };
    /**
     * Constructor for the StepManager object
     *
     */
    public StepManager(OracleHome oracleHome)
    {
        // The constructor marks standard options through getOption, so each config key must match
        // an option ID name for this platform or it is ignored.
        m_oracleHome =  oracleHome;
        // read the config to get the standard options
        Properties stdOptions = new Properties();
        // A missing resource is not an error: only a message is printed and no option is marked
        // standard; an IOException while reading is printed and the object is still built.
        try
        {
            java.io.InputStream in;
            in = ClassLoader.getSystemResourceAsStream(
                               STANDARD_OPTIONS_CONFIG_FILE);
            if(in != null)
            {
                stdOptions.load(in);
                in.close();
                String stdOption = null;
                Enumeration e = stdOptions.propertyNames();
                while (e.hasMoreElements())
                {
                    stdOption = (String)e.nextElement();
                    String value = stdOptions.getProperty(stdOption);
                    // Only a value of true (any case) marks an option; any other value, including
                    // false, leaves the option unmarked. For example JSERVER=TRUE marks JSERVER,
                    // while SPATIAL=no does nothing.
                    if(value.equalsIgnoreCase("true"))
                    {
                        // getOptionID matches names without regard to case and returns null for
                        // unknown names, so a key such as net_extensions is skipped on non-Windows
                        // platforms.
                        StepID id = getOptionID(stdOption);
                        if(id != null)
                        {
                           getOption(getOptionID(stdOption)).setAsStandardOption(true);
                        }
                    }
                }
            }
            else
            {
                System.out.println(STANDARD_OPTIONS_CONFIG_FILE +
                    " not found");
            }

            }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


   /**
    * Gets the steps attribute of the StepManager object
    *
    * @param mode the operation mode
    * @return the steps for the given mode
    */
    public Step[]   getSteps(int mode, Host host) throws StepCreationException
    {
        // The option attributes supply the selected option IDs, the already-configured checks and
        // the custom-script flag for several modes below.
        DBOptionAttributes attr = host.getDBOptionAttributes();

        Vector allSteps = new Vector();
        // Requiring the SQL interface is the default for every call; only the template modes 32
        // and 16 switch it off.
        host.setIsSqlIntReq(true);

        OsUtils osUtils = OsUtilsBase.getOsUtils();
        String commandValue = null;
        String[] cmdArgs = null;
        String moduleName = "dbca";
        String oracleBase =  osUtils.getOracleBase(System.getProperty("ORACLE_HOME"), true);
        OracleHome home = new OracleHome(System.getProperty("ORACLE_HOME"));
        String inventoryHomeName = home.getInventoryHomeName();
        String[] nodes = null;

         /**
          * Database creation steps, unless the template is a clone
          */
          if(mode == 1 ||
            ((mode == 2)&&
            (!host.getTemplateManager().getCurrentTemplate().isClone())) )
          {
             //Add all DB create steps
             StepID[] selOptions = attr.getSelectedOptionIds();

            //add hasRegister step if needed
            Trace.out("StepManager isHARegistrationRequired : " + host.isHARegistrationRequired());

            // In creation the HA registration step, when needed, is queued before DB_ENTRY, so it
            // runs before any database files are created.
            if(host.isHARegistrationRequired())
            {
                Step step = StepFactory.getStep(StepID.HA_REGISTRATION_SIDB);

                Trace.out("Adding step for HARegistration");
                allSteps.addElement( step );
            }

            // Fixed creation core: entry, file creation and catalog always come before any option
            // step, and options follow in the order the attributes return them.
            allSteps.addElement(StepFactory.getStep(DBCAStepID.DB_ENTRY));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.DB_CREATE_FILES));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.DB_CATALOG));

            for(int i=0; i< selOptions.length; i++)
            {
                // Handle SAMPLE_SCHEMA differently for CDB creation
                if (selOptions[i] == StepID.SAMPLE_SCHEMA)
                {
                    // With consolidation enabled (a container database) the sample schema option
                    // is dropped here. Every other selected option is still added.
                    if (!(host.getCommonAttributes().isEnableDBConsolidation()))
                        allSteps.addElement(StepFactory.getStep(selOptions[i]));
                }
                else
                {
                    allSteps.addElement(StepFactory.getStep(selOptions[i]));
                }
            }

            //add PS step
            if(host.isOPS() || host.getCommonAttributes().isEnableDBConsolidation())
            {
                // In plain creation the parallel server step is added for either a RAC database or
                // a consolidated one. The clone-based path below adds it only for RAC.
                allSteps.addElement(StepFactory.getStep(DBCAStepID.PARALLEL_SERVER));
            }

            //add POST_DB_CREATION steps
            allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_DB_CREATION));

            //add POST_CDB_PDB_CREATION step only if we are creating additional PDBs
            if (host.getCommonAttributes().isEnableDBConsolidation())
            {
                List<PluggableDatabaseBean> pdbBeanList =
                    host.getDBStorageAtributes().getPdbBeanList();
                // The PDB step is added only when the list holds more than the seed. For example,
                // [PDB$SEED] adds nothing, while [PDB$SEED, SALES] or a single bean named SALES
                // adds the step.
                if (pdbBeanList != null && (pdbBeanList.size() > 1 ||
                    !pdbBeanList.get(0).getName().equalsIgnoreCase("PDB$SEED"))) 
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_CDB_PDB_CREATION));
            }

            //Configuration options
            allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_CONFIG_ACTIONS));

            // Custom scripts come last, after post-configuration actions, and the same rule is
            // repeated in the clone-based creation, RMAN duplicate and plug modes.
            if(attr.runCustomScripts()){
                allSteps.addElement(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT));
            }

          }

          // Each mode value is distinct, and mode 2 goes to either the first block or the clone
          // block according to isClone, so at most one block adds steps; an unmatched mode yields
          // an empty array.
          if(mode == 32)
          {
                // Creating a template from a template does not need the SQL interface.
                host.setIsSqlIntReq(false);
                allSteps.addElement(StepFactory.getStep(DBCAStepID.PREPARE_STEP));
                allSteps.addElement(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE_FROM_TEMPLATE));
                host.setIsSqlIntReq(false);
          }

        //Template Deletion
          if(mode == 64)
          {
                allSteps.addElement(StepFactory.getStep(DBCAStepID.DELETE_TEMPLATE));
          }

          //DB and Template Generation
          if(mode == 8)
          {
                // Snapshot templates take the ASM snapshot path: clone the data, snap, then create
                // the template; the data-gathering and backup steps are skipped.
                if(host.getTemplateManager().isSnapshotTemplate())
                {

                 // Clone step for ASM database
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DATA_FOR_TEMPLATE));
                 //add asm Snap
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.SNAPSHOT_ASM_SNAP));
                //create the template from the template
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE_FROM_TEMPLATE));
                }
                else
                {

                    //Add common talk to DBAS step
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DATA_GATHERING));
                    //If RMAN is not used then do the JARRING
                  if(host.getCommandLineArguments().isDataFileBackup())
                  {

                    // Data file backup without RMAN archives the files (jarring), with RMAN it
                    // uses compression; without data file backup neither step is added and
                    // template generation follows gathering directly.
                    if(!host.getCommandLineArguments().useRMAN())
                    {
                         //add DBCAStepID.CLONE_DATA_JARRING
                        allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DATA_JARRING));
                     }
                    else
                    {
                        allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_RMAN_COMPRESSION));
                    }
                   }
                   //add DBCAStepID.CLONE_TEMPLATE_GEN
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_TEMPLATE_GEN));
                }

            }// end template generation

            //database creation from a template created by clone
            if(mode == 128 || ((mode == 2)&&
            (host.getTemplateManager().getCurrentTemplate().isClone())))
            {
                //add hasRegister step if needed
                Trace.out("StepManager isHARegistrationRequired : " + host.isHARegistrationRequired());

                // Creation from a clone template also covers mode 2 when the current template is a
                // clone, and it keeps the same HA-registration-first rule as plain creation.
                if(host.isHARegistrationRequired())
                {
                    Step step = StepFactory.getStep( StepID.HA_REGISTRATION_SIDB );
                    Trace.out("Adding step for HARegistration");
                    allSteps.addElement( step );
                }

                //the following jarring check only for create from template - not regular database creation
                if(!host.getCommandLineArguments().useRMAN())
                {
                    //Make sure to unjar the data files
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION_UNJAR));
                }
                else
                {
                    // The restore method has to match how the template's data was stored:
                    // unjarring when RMAN is not used, RMAN restore otherwise. It runs before
                    // CLONE_DB_CREATION.
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE));
                }

                allSteps.addElement(StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION));

                //add PS step
                if(host.isOPS())
                {
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.PARALLEL_SERVER));

                    // Services are configured only for RAC and only when at least one service
                    // exists for the database unique name. They run after the parallel server
                    // step.
                    if(host.getServices(host.getCommonAttributes().getDBUniqueName()).length > 0)
                    {
                        allSteps.addElement(StepFactory.getStep(StepID.CONFIGURE_SERVICES));
                    }
                }

                //add POST_DB_CREATION steps
                allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_DB_CREATION));

                //add POST_CDB_PDB_CREATION step if we need to add the PDB
                if (host.getCommonAttributes().isEnableDBConsolidation() &&
                    PDBBeanHelper.isCreateAdditionalPDBs(host.getDBStorageAtributes().getPdbBeanList()))
                    if (host.getDBStorageAtributes().getPdbCount() > 0) 
                        allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_CDB_PDB_CREATION));

                //Configuration options
                allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_CONFIG_ACTIONS));

                if(attr.runCustomScripts()){
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT));
                }

             }// end

             //Rman duplicate
             if(mode == 4194304)
             {
                    //add lsnrconfig
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.LISTENER_CONFIG));
                 //add instance
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.AUXILARY_INSTANCE_CREATION));
                               //add rmandup
                 allSteps.addElement(StepFactory.getStep(DBCAStepID.RMAN_DUPLICATE));
                 // RMAN duplicate sets up a listener and an auxiliary instance before the
                 // duplicate itself, then runs optional custom scripts.
                 if(attr.runCustomScripts()){
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT));
                 }

              }

            if(mode == 8388608)
            {

               // Rename mode creates a listener first, then renames and runs the post-rename step,
               // in that order.
               allSteps.addElement(StepFactory.getStep(DBCAStepID.LSNR_CREATE));
               //Add db rename step list
               allSteps.addElement(StepFactory.getStep(DBCAStepID.RENAME_DATABASE));
               allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_RENAME_DATABASE));
            }


                if(mode == 16777216)
                {
                    // Snapshot mode takes the ASM snapshot before preparing and snapshotting the
                    // database.
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.SNAPSHOT_ASM_SNAP));
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.PREPARE_STEP));
                    //add DBCAStepID.SNAPSHOT_DATABASE step
                    allSteps.addElement(StepFactory.getStep(DBCAStepID.SNAPSHOT_DATABASE));
                }

          // Generating a template from an existing database also switches off the SQL interface
          // requirement.
          if(mode == 16)
          {
          //Template Generation from the database
            host.setIsSqlIntReq(false);
            allSteps.addElement(StepFactory.getStep(DBCAStepID.GEN_TEMPLATE_FROM_DB));
            host.setIsSqlIntReq(false);
          }

          //Database Deletion
          if(mode == 8192)
          {

            // Deletion shuts the instance down before touching network files or data files; RAC
            // and single-instance databases each use their own variants of those two steps.
            allSteps.addElement(StepFactory.getStep(DBCAStepID.SHUTDOWN_INSTANCE));
            //Modify the network files and delete the data files
            if (host.isOPS()) {
                    allSteps.addElement(StepFactory.getStep(StepID.UPDATE_NET_FILES_OPS));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.DELETE_DATAFILES_OPS));
                } else {
            allSteps.addElement(StepFactory.getStep(StepID.UPDATE_NET_FILES));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.DELETE_DATAFILES));
                }

          }


          // Database Configure
          if(mode == 256)
          {
              // With move enabled, the configure mode only relocates files (control, data, redo,
              // temp, recovery area) between the prepare and post-move steps. Option configuration
              // is skipped entirely.
              if(host.getCommandLineArguments().isMoveDatabaseFiles() )
              {

                  allSteps.addElement(StepFactory.getStep(DBCAStepID.PREPARE_DB_FOR_MOVE));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.MOVE_CONTROL_FILES));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.MOVE_DATA_FILES));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.MOVE_REDOLOG_FILES));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.MOVE_TEMP_FILES));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.MOVE_RECOVERY_AREA_FILES));
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_MOVE_DATABASE_FILES));


              }
              else
              {

            //try to get StepID for each selected option and add them to the vector
            allSteps.addElement(StepFactory.getStep(DBCAStepID.PREPARE_STEP));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.PRE_DB_CONFIGURE));
            // File creation is added only when at least one tablespace name is set; an empty array
            // skips it.
            if (host.getDBStorageAtributes().getTablespaceNames().length != 0)
                allSteps.addElement(StepFactory.getStep(DBCAStepID.DB_CREATE_FILES));
            // read the selected options
            StepID[] selOptions = attr.getSelectedOptionIds();
            // Only options not already configured get a step. Adding any of them also flags the
            // attributes as modified, so an operation with nothing new leaves that flag untouched
            // here.
            for(int i=0; i<selOptions.length; i++)
            {
               // add option only if it is not already configured
               if(!attr.isCfgOptionSelected(selOptions[i]))
               {
                  allSteps.addElement(StepFactory.getStep(selOptions[i]));
                  attr.setModified(true);
               }
               // end add
            }
            // Oracle R configuration, when requested, runs after the option steps and before
            // POST_DB_CONFIGURE.
            if (host.getCommandLineArguments().isConfigureOracleR())
               allSteps.addElement(StepFactory.getStep(DBCAStepID.ORACLE_R_CONFIG));
            allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_DB_CONFIGURE));
            }
        }


            // configure services
          if(mode == 32768)
          {
                   // Service configuration mode consists of this single step.
                   allSteps.addElement(StepFactory.getStep(StepID.CONFIGURE_SERVICES));
          }


          //instance addition
          if(mode== 4096)
          {

                // For instance addition the post-management step runs before services are
                // configured. Instance deletion below uses the opposite order.
                allSteps.addElement(StepFactory.getStep(DBCAStepID.INSTANCE_ADDITION_OPS));
                allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_INSTANCE_MGMT));
            if(host.getServices(host.getCommonAttributes().getDBUniqueName()).length > 0){
                allSteps.addElement(StepFactory.getStep(StepID.CONFIGURE_SERVICES));
               }
          }
          //instance deletion
          if(mode== 2048)
          {
                allSteps.addElement(StepFactory.getStep(DBCAStepID.INSTANCE_DELETION_OPS));
                // Services are reconfigured only when the database unique name has at least one
                // service.
                if(host.getServices(host.getCommonAttributes().getDBUniqueName()).length > 0){
                    allSteps.addElement(StepFactory.getStep(StepID.CONFIGURE_SERVICES));
                 }
                allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_INSTANCE_MGMT));
          }

          //---------------------------------------------------------
          // add steps for unplug mode
          if (mode == 131072)
          {
              // get the data for the PDB before the source doesnt exist
              allSteps.addElement(StepFactory.getStep(DBCAStepID.PDB_DATA_GATHERING));

              // unplug the database
              allSteps.addElement(StepFactory.getStep(DBCAStepID.UNPLUG_DATABASE));
          }

          //-----------------------------------------------------------------
          //add steps for delete mode
          if (mode == 2097152)
          {
              // Deleting a pluggable database is a single step.
              allSteps.addElement(StepFactory.getStep(DBCAStepID.DELETE_PLUGGABLE_DATABASE));
          }

          // add steps for create plugged
          if (mode == 262144)
          {
              // plug the database
              allSteps.addElement(StepFactory.getStep(DBCAStepID.PLUG_DATABASE));
              // Plugging is followed by the PDB post-creation and configuration actions, then
              // optional custom scripts.
              allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_PDB_CREATION));
              //Configuration options
              allSteps.addElement(StepFactory.getStep(DBCAStepID.POST_CONFIG_ACTIONS));
              if (attr.runCustomScripts())
              {
                  allSteps.addElement(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT));
              }
          }

          // add steps for configuring the pluggable database
          if (mode == 524288)
          {
              // PDB configuration uses the PDB-specific selected option list, but applies the same
              // not-already-configured filter and modified flag as mode 256.
              allSteps.addElement(StepFactory.getStep(DBCAStepID.PDB_CONFIGURATION));

              StepID[] selOptions = attr.getSelectedPDBOptionIds();
              for (int i=0; i<selOptions.length; i++)
              {
                  // add option only if it is not already configured
                  if (!attr.isCfgOptionSelected(selOptions[i]))
                  {
                      allSteps.addElement(StepFactory.getStep(selOptions[i]));
                      attr.setModified(true);
                  }
                  // end add
              }
          }
        /**
          * Now that we constructed the list of steps
          * Reinitialize them so that they have valid state for further actions
          */
        Step[] steps = new Step[allSteps.size()];
        // Every chosen step is reinitialised before being returned, so that it starts from a valid
        // state. The array keeps the order in which steps were added, which is the order they are
        // meant to run in.
        for(int i=0; i<steps.length; i++)
        {
            Step step =  (Step)allSteps.elementAt(i);
            step.reInit();
            steps[i] = step;
        }

        // The step list is recorded for checkpointing only in creation mode and only when a
        // checkpoint context exists; other modes just return the array.
        if(host.isDBCreationMode())
        {
                /**
                 * Record the steps of this operation in the checkpoint context
                 */
                 CheckpointContext context = host.getCheckPointContext();
                 if(context != null)
                 {
                    context.setOperationSteps(steps);
                 }
        }
        return steps;
    }

    /**
     * Returns one option step per platform option ID, in the order of getAllOptionIDs; each
     * factory result is cast to DBOptionStep.
     */
    public DatabaseOption[]   getAllOptions() throws StepCreationException
    {
        StepID[] allOptionIDs = getAllOptionIDs();
        DBOptionStep steps[] = new DBOptionStep[allOptionIDs.length];
        for(int i=0; i<allOptionIDs.length; i++)
        {
            Step step =  StepFactory.getStep(allOptionIDs[i]);
            steps[i] = (DBOptionStep) step;
        }
        return (DatabaseOption[]) steps;


    }

    /**
     * Gets the allOptionIDs attribute of the StepManager object
     *
     * @return The allOptionIDs value
     */
    public static StepID[] getAllOptionIDs()
    {
        // Returns the shared static array itself, not a copy, so writing into the result changes
        // it for every later caller. Windows gets the extra NET_EXTENSIONS entry at the end.
        if (OsUtilsBase.isWindows())
            return OPTION_IDS_WINDOWS;
        return OPTION_IDS;
    }


    public DatabaseOption getOption(StepID id)
                        throws StepCreationException
    {
       // The factory result is cast to DatabaseOption, so the ID must name an option step.
       return (DatabaseOption) StepFactory.getStep(id);
    }

    /**
     * Walks the dependency tree depth-first and returns false at the first dependent that is
     * infeasible or has an infeasible dependent. For example, if A depends on B and B on C, it
     * checks B, recurses into B, checks C, and returns true only if both are feasible. An option
     * with no dependents gives true, and a null option gives false.
     */
    public boolean areDependentsFeasible(StepID id)
    {
        DatabaseOption option = getOption(id);
        Trace.out("StepManager ->areDependentsFeasible "+id.toString());
        if(option != null)
        {
            StepID[] dependents = option.getDependents();
            boolean  bDependentsFeasible = true;
           for(int i=0; i<dependents.length; i++)
           {
               DatabaseOption dep = getOption(dependents[i]);
               if(!dep.feasible(m_oracleHome)||
                   !areDependentsFeasible(dependents[i]))
               {
                   bDependentsFeasible = false;
                   break;
               }
           }
            // only the dependents are checked, not the option itself
           return  bDependentsFeasible;
        }
        return false;
    }

    /**
     * Same recursive walk as areDependentsFeasible, but it tests selection in the given
     * attributes. Every transitive dependent must be selected, while the option itself is not
     * checked; a null option gives false.
     */
    public boolean areDependentsSelected(StepID id, DBOptionAttributes attr)
    {
        DatabaseOption option = getOption(id);
        if(option != null)
        {
            StepID[] dependents = option.getDependents();
            boolean  bDependentsSelected = true;
           for(int i=0; i<dependents.length; i++)
           {
               if(!attr.isOptionSelected(dependents[i]) ||
                  !areDependentsSelected(dependents[i], attr))
               {
                   bDependentsSelected = false;
                   break;
               }
           }
           return  bDependentsSelected;
        }
        return false;
    }

    /**
     * Linear, case-insensitive search of the platform option IDs by their string form. The first
     * match wins and null means no match, so a name that is valid only on Windows returns null
     * elsewhere.
     */
    public StepID getOptionID(String name)
    {
        StepID[] allOptionIDs = getAllOptionIDs();
        for(int i=0; i<allOptionIDs.length; i++)
        {
            if(allOptionIDs[i].toString().equalsIgnoreCase(name))
            {
                return allOptionIDs[i];
            }
        }
        return null;
    }


}

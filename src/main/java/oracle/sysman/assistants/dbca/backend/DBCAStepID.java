/*
 * Holds the shared StepID constants that name the backend steps. Each is built once, when the
 * class initializes, from a short id string and the fully qualified name of a step class. Callers
 * pass a constant wherever a step identity is needed, as CustomScriptStep's constructor does with
 * CUSTOM_SCRIPT, and call getString to read display text from the backend string bundle. The class
 * names fall under two package roots, oracle.sysman.assistants.dbca.backend and
 * oracle.assistants.dbca.driver.backend.steps, plus one network utility package. Static fields
 * initialize in textual order, so the bundle field at the bottom is assigned only after every
 * constant exists.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ResourceBundle;

import oracle.sysman.assistants.util.step.StepID;

/**
 * A repository for DBCA step ids.
 */
public class DBCAStepID
{

  /**
   * The first argument is the id string and the second is a class name. That name is held only as
   * text, so the compiler does not check that the class exists or that it is spelled the same way
   * as its source file.
   */
  public static final StepID INSTANCE_CREATION          = new StepID("INSTANCE_CREATION",
                                                                     "oracle.sysman.assistants.dbca.backend.InstanceStep");
  /**
   * A separate id from INSTANCE_CREATION, naming its own class, InstanceStepOPS. The _OPS suffix
   * appears on both the id and the class name, as it does for the addition and deletion ids below.
   */
  public static final StepID INSTANCE_CREATION_OPS      = new StepID("INSTANCE_CREATION_OPS",
                                                                     "oracle.sysman.assistants.dbca.backend.InstanceStepOPS");
  public static final StepID INSTANCE_ADDITION_OPS      = new StepID("INSTANCE_ADDITION_OPS",
                                                                     "oracle.sysman.assistants.dbca.backend.AddInstanceStep");
  public static final StepID INSTANCE_DELETION_OPS      = new StepID("INSTANCE_DELETION_OPS",
                                                                     "oracle.sysman.assistants.dbca.backend.DeleteInstanceStep");
  /**
   * POST_DB_CREATION and POST_DB_CONFIGURE differ by one word and name different classes, so check
   * the id string when choosing between them.
   */
  public static final StepID POST_DB_CREATION           = new StepID("POST_DB_CREATION",
                                                                     "oracle.sysman.assistants.dbca.backend.PostDBCreationStep");
  public static final StepID POST_DB_CONFIGURE          = new StepID("POST_DB_CONFIGURE",
      "oracle.sysman.assistants.dbca.backend.PostDBConfigureStep");
  public static final StepID CREATE_TEMPLATE            = new StepID("CREATE_TEMPLATE",
                                                                     "oracle.sysman.assistants.dbca.backend.CreateTemplateStep");
  /**
   * Pairs with POST_DB_CONFIGURE above as two distinct ids that name distinct classes.
   */
  public static final StepID PRE_DB_CONFIGURE           = new StepID("PRE_DB_CONFIGURE",
                                                                     "oracle.sysman.assistants.dbca.backend.PreDBConfigureStep");
  /**
   * The class string here names CustomScriptStep, which passes this very constant to its super
   * constructor. If that class is renamed or moved, this string has to be edited by hand, because
   * nothing ties the two together at compile time.
   */
  public static final StepID CUSTOM_SCRIPT              = new StepID("CUSTOM_SCRIPT",
                                                                     "oracle.sysman.assistants.dbca.backend.CustomScriptStep");
  /**
   * The id string matches the constant name. For almost every constant in this class the id string
   * and the field name are spelled the same way.
   */
  public static final StepID DB_ENTRY                   = new StepID("DB_ENTRY", "oracle.sysman.assistants.dbca.backend.DBEntryStep");
  public static final StepID DB_CREATE_FILES            = new StepID("DB_CREATE_FILES",
                                                                     "oracle.sysman.assistants.dbca.backend.DBCreateFilesStep");
  public static final StepID DB_CATALOG                 = new StepID("DB_CATALOG",
                                                                     "oracle.sysman.assistants.dbca.backend.DBCatalogStep");
  /**
   * The class name, SqlPlusHelpDBOptionStep, carries a DBOption part that the id SQL_PLUS_HELP
   * does not show.
   */
  public static final StepID SQL_PLUS_HELP              = new StepID("SQL_PLUS_HELP",
                                                                     "oracle.sysman.assistants.dbca.backend.SqlPlusHelpDBOptionStep");
  /**
   * The only class string outside the dbca packages: it points into
   * oracle.sysman.assistants.util.step.network, not into either backend package.
   */
  public static final StepID CONFIGURE_SERVICES         = new StepID("CONFIGURE_SERVICES",
                                                                     "oracle.sysman.assistants.util.step.network.ConfigureHAServicesStep");
  /**
   * The CLONE_ ids that follow each name their own class, and their class names do not always
   * repeat the id's words.
   */
  public static final StepID CLONE_DATA_GATHERING       = new StepID("CLONE_DATA_GATHERING",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneDataGatheringStep");
  public static final StepID CLONE_DATA_JARRING         = new StepID("CLONE_DATA_JARRING",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneDataJarringStep");
  public static final StepID CLONE_RMAN_COMPRESSION     = new StepID("CLONE_RMAN_COMPRESSION",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneRmanCompressionStep");
  /**
   * The id reads CLONE_DB_CREATION_UNJAR, while the class is CloneDBUnjarringStep.
   */
  public static final StepID CLONE_DB_CREATION_UNJAR    = new StepID("CLONE_DB_CREATION_UNJAR",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneDBUnjarringStep");
  /**
   * The id reads CLONE_DB_CREATION_RMAN_RESTORE, while the class is CloneRmanRestoreStep, without
   * the DB creation words.
   */
  public static final StepID CLONE_DB_CREATION_RMAN_RESTORE = new StepID("CLONE_DB_CREATION_RMAN_RESTORE",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneRmanRestoreStep");
  /**
   * Unrelated to RMAN_DUPLICATE further down: a different id and a different class name.
   */
  public static final StepID RMAN_DUPLICATE_FROM_BACKUP_SET = new StepID("RMAN_DUPLICATE_FROM_BACKUP_SET",
      														"oracle.sysman.assistants.dbca.backend.RmanDuplicateFromBackupSetStep");
  /**
   * From here on, several class strings use the oracle.assistants.dbca.driver.backend.steps root
   * rather than oracle.sysman.assistants.dbca.backend. A new constant must use the package its
   * class actually lives in, because neither root is implied.
   */
  public static final StepID RENAME_DATABASE            = new StepID("RENAME_DATABASE",
      "oracle.assistants.dbca.driver.backend.steps.RenameDatabaseStep");
  /**
   * One of only two constants whose id string differs from the field name. The id is ORACLE_R, not
   * ORACLE_R_CONFIG, so any lookup by id text must use the shorter form.
   */
  public static final StepID ORACLE_R_CONFIG =
          new StepID("ORACLE_R", "oracle.assistants.dbca.driver.backend.steps.OracleRConfigStep");
  /**
   * Like ORACLE_R_CONFIG, the id drops the _CONFIG suffix and reads ORACLE_OML4PY.
   */
  public static final StepID ORACLE_OML4PY_CONFIG = new StepID("ORACLE_OML4PY",
          "oracle.assistants.dbca.driver.backend.steps.OracleOML4PyConfigStep");
  public static final StepID UPDATE_DATABASE_ENTRY        = new StepID("UPDATE_DATABASE_ENTRY",
                                                                              "oracle.assistants.dbca.driver.backend.steps.UpdateDatabaseEntryStep");
  /**
   * The listener id is abbreviated to LSNR here, but its class is ListenerCreateStep. Compare
   * LISTENER_CONFIG below, which spells the word out and names ListenerConfigStep.
   */
  public static final StepID LSNR_CREATE                  = new StepID("LSNR_CREATE",
                                                                              "oracle.assistants.dbca.driver.backend.steps.ListenerCreateStep");
  /**
   * SNAPSHOT_DATABASE names SnapshotDBCreationStep, while SNAPSHOT_SOURCE_DATABASE names
   * DBSnapshotCreationStep. The two class names use the same words in a different order.
   */
  public static final StepID SNAPSHOT_DATABASE            = new StepID("SNAPSHOT_DATABASE",
                                                                              "oracle.assistants.dbca.driver.backend.steps.SnapshotDBCreationStep");
  public static final StepID SNAPSHOT_SOURCE_DATABASE    = new StepID("SNAPSHOT_SOURCE_DATABASE",
                                                                              "oracle.assistants.dbca.driver.backend.steps.DBSnapshotCreationStep");
  /**
   * The id says ASM_SNAP, while the class is ACFSSnapshotStep.
   */
  public static final StepID SNAPSHOT_ASM_SNAP            = new StepID("SNAPSHOT_ASM_SNAP",
                                                                              "oracle.assistants.dbca.driver.backend.steps.ACFSSnapshotStep");
  public static final StepID REMOTE_PDB_CLONE            = new StepID("REMOTE_PDB_CLONE",
                                                                             "oracle.assistants.dbca.driver.backend.steps.RemotePDBCloneStep");
  public static final StepID RELOCATE_PDB            = new StepID("RELOCATE_PDB",
                                                                 "oracle.assistants.dbca.driver.backend.steps.RelocatePDBStep");
  public static final StepID POST_RENAME_DATABASE            = new StepID("POST_RENAME_DATABASE",
                                                                              "oracle.assistants.dbca.driver.backend.steps.PostRenameDatabaseStep");
  /**
   * Distinct from RMAN_RESTORE_FROM_BACKUP further down. This one uses the short form BKP and
   * names RmanRestoreDatafilesStep in the oracle.sysman root, while the other names
   * RMANRestoreFromBackupStep in the driver root.
   */
  public static final StepID RMAN_RESTORE_FROM_BKP        = new StepID("RMAN_RESTORE_FROM_BKP",
                                                                              "oracle.sysman.assistants.dbca.backend.RmanRestoreDatafilesStep");
  public static final StepID CLONE_TEMPLATE_GEN         = new StepID("CLONE_TEMPLATE_GEN",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneTemplateGenStep");
  public static final StepID CLONE_DB_CREATION_SETUP    = new StepID("CLONE_DB_CREATION_SETUP",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneDBSetupStep");
  /**
   * Unlike its neighbours, this class name, ClonePostCreateScripts, has no Step suffix.
   */
  public static final StepID CLONE_POST_CREATE_SCRIPTS  = new StepID("CLONE_POST_CREATE_SCRIPTS",
                                                                     "oracle.sysman.assistants.dbca.backend.ClonePostCreateScripts");
  public static final StepID CLONE_DB_CREATION          = new StepID("CLONE_DB_CREATION",
                                                                     "oracle.sysman.assistants.dbca.backend.CloneDBCreationStep");
  /**
   * The id and the class name share no words here: GEN_TEMPLATE_FROM_DB names
   * DatabaseAttributesStep.
   */
  public static final StepID GEN_TEMPLATE_FROM_DB         = new StepID("GEN_TEMPLATE_FROM_DB",
                                                                              "oracle.sysman.assistants.dbca.backend.DatabaseAttributesStep");
  public static final StepID SHUTDOWN_INSTANCE          = new StepID("SHUTDOWN_INSTANCE",
                                                                     "oracle.sysman.assistants.dbca.backend.ShutdownInstanceStep");
  public static final StepID DELETE_DATAFILES           = new StepID("DELETE_DATAFILES",
                                                                     "oracle.sysman.assistants.dbca.backend.DeleteDatafilesStep");
  /**
   * Follows the same _OPS pattern as the instance ids, in both the id and the class name.
   */
  public static final StepID DELETE_DATAFILES_OPS       = new StepID("DELETE_DATAFILES_OPS",
                                                                              "oracle.sysman.assistants.dbca.backend.DeleteDatafilesStepOPS");
  public static final StepID ACCOUNT_LOCK               = new StepID("ACCOUNT_LOCK", "oracle.sysman.assistants.dbca.backend.AccountLockStep");
  public static final StepID COPY_JAR                   = new StepID("COPY_JAR", "oracle.sysman.assistants.dbca.backend.CopyJarStep");
  /**
   * CREATE_TEMPLATE points into oracle.sysman.assistants.dbca.backend, while DELETE_TEMPLATE
   * points into the driver steps package.
   */
  public static final StepID DELETE_TEMPLATE            = new StepID("DELETE_TEMPLATE", "oracle.assistants.dbca.driver.backend.steps.DeleteTemplateStep" );
  
  public static final StepID POST_INSTANCE_MGMT           = new StepID("POST_INSTANCE_MGMT",
      "oracle.sysman.assistants.dbca.backend.PostInstanceMgmtStep");

  public static final StepID PDB_DATA_GATHERING           = new StepID("PDB_DATA_GATHERING",
      "oracle.sysman.assistants.dbca.backend.PDBDataGatheringStep");

  public static final StepID UNPLUG_DATABASE              = new StepID("UNPLUG_DATABASE","oracle.sysman.assistants.dbca.backend.UnplugDatabaseStep");
  public static final StepID DELETE_PLUGGABLE_DATABASE    = new StepID("DELETE_PLUGGABLE_DATABASE","oracle.sysman.assistants.dbca.backend.DeletePluggableDatabaseStep");
  public static final StepID PLUG_DATABASE                = new StepID("PLUG_DATABASE","oracle.sysman.assistants.dbca.backend.PlugDatabaseStep");
  public static final StepID POST_PDB_CREATION            = new StepID("POST_PDB_CREATION","oracle.sysman.assistants.dbca.backend.PostPDBCreationStep");
  /**
   * POST_CDB_PDB_CREATION names CreatePDBAfterCDBCreationStep, while POST_PDB_CREATION names
   * PostPDBCreationStep, so the two are different classes.
   */
  public static final StepID POST_CDB_PDB_CREATION        = new StepID("POST_CDB_PDB_CREATION","oracle.sysman.assistants.dbca.backend.CreatePDBAfterCDBCreationStep");
  public static final StepID PDB_CONFIGURATION            = new StepID("PDB_CONFIGURATION","oracle.sysman.assistants.dbca.backend.PDBConfigureStep");

  /**
   * The id string and the class name use the same spelling, AUXILARY, so both must change together
   * if either is edited.
   */
  public static final StepID AUXILARY_INSTANCE_CREATION = new StepID("AUXILARY_INSTANCE_CREATION",
          "oracle.assistants.dbca.driver.backend.steps.AuxilaryInstanceStep");

  public static final StepID CLONE_DATA_FOR_TEMPLATE = new StepID("CLONE_DATA_FOR_TEMPLATE",
          "oracle.assistants.dbca.driver.backend.steps.CloneDataForTemplateCreationStep");

  public static final StepID CREATE_TEMPLATE_FROM_TEMPLATE = new StepID("CREATE_TEMPLATE_FROM_TEMPLATE",
          "oracle.assistants.dbca.driver.backend.steps.CreateTemplateFromTemplateStep");

  public static final StepID PREPARE_STEP = new StepID("PREPARE_STEP",
          "oracle.assistants.dbca.driver.backend.steps.PrepareStep");

/**
 * Builds a StepID in the same way as the indented constants, despite the different layout.
 */
public static final StepID LISTENER_CONFIG = new StepID("LISTENER_CONFIG",
          "oracle.assistants.dbca.driver.backend.steps.ListenerConfigStep");

  public static final StepID RMAN_DUPLICATE = new StepID("RMAN_DUPLICATE",
          "oracle.assistants.dbca.driver.backend.steps.RmanDuplicateStep");
  public static final StepID POST_DUPLICATE = new StepID("POST_DUPLICATE",
          "oracle.assistants.dbca.driver.backend.steps.PostDuplicateDatabaseStep");

public static final StepID CONFIGURE_DG = new StepID("CONFIGURE_DG",
          "oracle.assistants.dbca.driver.backend.steps.ConfigureDGStep");

public static final StepID POST_CONFIG_ACTIONS = new StepID("POST_CONFIG_ACTIONS",
                                                                          "oracle.sysman.assistants.dbca.backend.PostConfigActionsStep");
/**
 * The id PARALLEL_SERVER names DBOptionOPSStep; the class name does not repeat the id.
 */
public static final StepID PARALLEL_SERVER    = new StepID("PARALLEL_SERVER",
                                                          "oracle.sysman.assistants.dbca.backend.DBOptionOPSStep");

//move datafiles step
public static final StepID MOVE_DATA_FILES = new StepID("MOVE_DATA_FILES",
          "oracle.assistants.dbca.driver.backend.steps.MoveDataFilesStep");

//move controlfiles step
public static final StepID MOVE_CONTROL_FILES = new StepID("MOVE_CONTROL_FILES",
          "oracle.assistants.dbca.driver.backend.steps.MoveControlFilesStep");

//move logfiles step
public static final StepID MOVE_REDOLOG_FILES = new StepID("MOVE_REDOLOG_FILES",
          "oracle.assistants.dbca.driver.backend.steps.MoveRedologFilesStep");

//move tempfiles step
public static final StepID MOVE_TEMP_FILES = new StepID("MOVE_TEMP_FILES",
          "oracle.assistants.dbca.driver.backend.steps.MoveTempFilesStep");

  //recovery area step
  public static final StepID MOVE_RECOVERY_AREA_FILES = new StepID("MOVE_RECOVERY_AREA_FILES",
                                                                 "oracle.assistants.dbca.driver.backend.steps.MoveRecoveryAreaFilesStep");

  /**
   * Follows the MOVE_ ids above, which each name their own class in the driver steps package.
   */
  public static final StepID POST_MOVE_DATABASE_FILES = new StepID("POST_MOVE_DATABASE_FILES",
          "oracle.assistants.dbca.driver.backend.steps.PostMoveDatabaseFilesStep");

  public static final StepID STANDBY_DB_PLUG_DATABASE = new StepID("STANDBY_DB_PLUG_DATABASE",
                                                                        "oracle.assistants.dbca.driver.backend.steps.StandbyDBPlugDatabaseStep");

  public static final StepID QUERY_DATABASE            = new StepID("QUERY_DATABASE",
                                                                    "oracle.assistants.dbca.driver.backend.steps.QueryDatabaseStep");

  /**
   * The id abbreviates the word resource to RES, while the class is StartDBResourceStep.
   */
  public static final StepID START_DB_RES            = new StepID("START_DB_RES",
                                                                    "oracle.assistants.dbca.driver.backend.steps.StartDBResourceStep");

  public static final StepID PREPARE_DB_FOR_MOVE    = new StepID("PREPARE_DB_FOR_MOVE",
                                                                    "oracle.assistants.dbca.driver.backend.steps.PrepareDBForMoveStep");
  /**
   * Not the same step as RMAN_RESTORE_FROM_BKP: the id, the class and the package root all differ.
   */
  public static final StepID RMAN_RESTORE_FROM_BACKUP    = new StepID("RMAN_RESTORE_FROM_BACKUP",
                                                                    "oracle.assistants.dbca.driver.backend.steps.RMANRestoreFromBackupStep");

  public static final StepID CONFIGURE_TDE = new StepID("CONFIGURE_TDE",
                        "oracle.assistants.dbca.driver.backend.steps.ConfigureTDEStep");
// step ids for PDB snapshots
  public static final StepID CREATE_PDB_SNAPSHOT         = new StepID("CREATE_PDB_SNAPSHOT",
                                                                     "oracle.assistants.dbca.driver.backend.steps.PDBSnapshotCreationStep");

  /**
   * Together with CREATE_PDB_SNAPSHOT and CONFIGURE_PDB_SNAPSHOT, these PDB snapshot ids each name
   * their own PDBSnapshot or ConfigurePDBSnapshot class in the driver steps package.
   */
  public static final StepID DELETE_PDB_SNAPSHOT         = new StepID("DELETE_PDB_SNAPSHOT",
                                                                     "oracle.assistants.dbca.driver.backend.steps.PDBSnapshotDeletionStep");

  public static final StepID CONFIGURE_PDB_SNAPSHOT         = new StepID("CONFIGURE_PDB_SNAPSHOT",
          						   "oracle.assistants.dbca.driver.backend.steps.ConfigurePDBSnapshotStep");

  /**
   * The last StepID declared. Any constant added below the rbundle field would still be built, but
   * it would come after that field in initialization order.
   */
  public static final StepID UPDATE_VAULT_FILES_PERMISSION =new StepID("UPDATE_VAULT_FILES_PERMISSION",
                                                                       "oracle.assistants.dbca.driver.backend.steps.UpdateVaultFilesPermissionStep");
  /**
   * Retrieves the string from DBCA's resource bundle that corresponds to the
   * passed id.
   * 
   * @param id key  
   * @return The string from the resource bundle.   
   */
  public static String getString(String id)
  {
    // Looks the key up in the bundle read once at class initialization. Through the standard
    // ResourceBundle contract, a key that is missing throws MissingResourceException, and a null
    // key throws NullPointerException. CustomScriptStep uses this with the key CUSTOM_SCRIPT_NAME.
    return (rbundle.getString(id));
  }

  /**
   * Initialized last among the static fields because it is declared last. A static initializer
   * placed above it that called getString would find this field still null and fail. Building a
   * StepID here does not call getString, so the current constants are unaffected.
   */
  private static ResourceBundle rbundle =
    BackendResource.getBackendResource().getStringResource();

}

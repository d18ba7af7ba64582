/* Replacement library class (stubs/): pluggable database lookups and defaults. */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/** The PDBs of a container database, and the defaults a new PDB gets. */
public class PluggableDatabaseUtils
{
  private static final String USERS = "USERS";
  private final StepContext m_context;

  /** Opens every pluggable database (on all instances of a cluster database). */
  public static void openAllPDBs(StepSQLInterface engine, boolean isCluster) throws SQLFatalErrorException, InterruptedException
  {
    engine.executeSql("alter pluggable database all open" + (isCluster ? " instances=all" : ""));
  }

  public PluggableDatabaseUtils(StepContext context)
  {
    m_context = context;
  }

  /**
   * @param dbUniqueName the database's unique name (its clusterware resource; none on a single host)
   * @param context the context of the operation
   */
  public PluggableDatabaseUtils(String dbUniqueName, StepContext context)
  {
    this(context);
  }

  /** @return the directory of the root container's SYSTEM datafile, or null when there is none */
  public static String getPDBRootLocation(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    String[] files = engine.executeQuery(
        "select file_name from dba_data_files where tablespace_name = 'SYSTEM' order by file_id");
    return files.length == 0 ? null : new File(files[0]).getParent();
  }

  /**
   * Reopens the seed READ ONLY (the mode new PDBs are copied from), unless the database reports
   * it so already; scriptMode: the statements are only recorded, so no mode is read.
   */
  public void updatePDBSeedOpenMode(StepSQLInterface engine, boolean scriptMode)
      throws SQLFatalErrorException, InterruptedException
  {
    if (!scriptMode)
    {
      String[] mode = engine.executeQuery("select open_mode from v$pdbs where name = 'PDB$SEED'");
      if (mode.length > 0 && mode[0].trim().equals("READ ONLY"))
      {
        return;
      }
    }
    String instances = m_context.isOPS() ? " instances=all" : "";
    engine.executeSql("alter session set \"_oracle_script\"=true");
    engine.executeSql("alter pluggable database pdb$seed close immediate" + instances);
    engine.executeSql("alter pluggable database pdb$seed open read only" + instances);
    engine.executeSql("alter session set \"_oracle_script\"=false");
  }

  /** Saves the PDB's current open mode, so that it opens the same way when the database starts. */
  public void savePDBsOpenModeStatus(String pdbName) throws SQLFatalErrorException, InterruptedException
  {
    engine().executeSql("alter pluggable database \"" + pdbName + "\" save state"
        + (m_context.isOPS() ? " instances=all" : ""));
  }

  /** @return the context's SQL interface; one that cannot be had is a fatal SQL error */
  private StepSQLInterface engine() throws SQLFatalErrorException
  {
    try
    {
      return m_context.getStepSQLInterface();
    }
    catch (IOException e)
    {
      throw new SQLFatalErrorException(e.getMessage());
    }
  }

  /** @return the GUID of the PDB (v$pdbs, name in any case), or null when there is no such PDB */
  public String getPDBGUID(String pdbName) throws SQLFatalErrorException, InterruptedException
  {
    String[] guid = engine().executeQuery("select guid from v$pdbs where upper(name) = upper('"
        + pdbName.replace("'", "''") + "')");
    return guid.length == 0 || guid[0] == null ? null : guid[0].trim();
  }

  /** @return the PDB names (the seed excluded) of the container database on the engine's connection */
  public String[] getAllPDBs(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    return engine.executeQuery("select name from v$pdbs where name <> 'PDB$SEED' order by con_id");
  }

  /**
   * @return the PDB names of the local instance sid, asked over an operating-system authenticated
   *         connection; none when the instance cannot answer
   */
  public String[] getAllPDBs(String sid)
  {
    StepSQLInterface engine = StepSQLInterface.create(m_context, sid, false, false);
    try
    {
      engine.connect("", "", "SYSDBA");
      String[] pdbs = getAllPDBs(engine);
      engine.done();
      return pdbs;
    }
    catch (SQLFatalErrorException | InterruptedException | IOException e)
    {
      Trace.out("cannot list the PDBs of " + sid + ": " + e.getMessage());
      return new String[0];
    }
  }

  /**
   * Adds the PDB's user tablespace USERS with one datafile users01.dbf in folder; its size and
   * growth are those of the root's USERS datafile, and its extents those of the root's USERS,
   * when the database has one (else the extents are allocated automatically, as the server does).
   */
  public void populateDefaultUserTablespaceAttr(PluggableDatabaseBean pdb, String folder)
  {
    StorageTablespaceBean root = m_context.getDBStorageAtributes().getTablespace(USERS);
    StorageDatafileBean file = new StorageDatafileBean();
    if (root != null && !root.getDatafilesList().isEmpty())
    {
      StorageDatafileBean r = root.getDatafilesList().get(0);
      file.setSize(r.getSize());
      file.setSizeUnit(r.getSizeUnit());
      file.setAutoExtend(r.isAutoExtend());
      file.setIncrement(r.getIncrement());
      file.setIncrementUnit(r.getIncrementUnit());
      file.setMaxSize(r.getMaxSize());
      file.setMaxSizeUnit(r.getMaxSizeUnit());
    }
    file.setPath(folder + File.separator);
    file.setName("users01.dbf");
    file.setTablespace(USERS);
    file.setReuse(true);
    file.setContainerID(pdb.getContainerId());
    StorageTablespaceBean ts = new StorageTablespaceBean();
    ts.setTablespaceName(USERS);
    ts.setDefaultUserTablespace(true);
    ts.setContainerID(pdb.getContainerId());
    ts.useDefaultExtentSize(root == null || root.isDefaultExtentSize());
    if (root != null)
    {
      ts.setLocal(root.isLocal());
      ts.setExtentSize(root.getExtentSize());
    }
    ts.getDatafilesList().add(file);
    pdb.getUserTableSpaces().add(ts);
  }

  /** Has the container database remember the open mode of its PDBs for its next start. */
  public void savePDBsOpenModeStatus() throws SQLFatalErrorException, InterruptedException
  {
    engine().executeSql("alter pluggable database all save state");
  }

  /** Drops the remembered open modes of the PDBs. */
  public void discardPDBsSavedOpenModeStatus() throws SQLFatalErrorException, InterruptedException
  {
    engine().executeSql("alter pluggable database all discard state");
  }

  /** Drops the remembered open modes of the PDBs, on the given engine's session. */
  public void discardPDBsSavedOpenModeStatus(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
    engine.executeSql("alter pluggable database all discard state");
  }
}

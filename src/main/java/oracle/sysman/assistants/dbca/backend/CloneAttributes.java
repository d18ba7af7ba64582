package oracle.sysman.assistants.dbca.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Settings of a clone template operation: the source database and its credentials, the datafile
 * archive (jar) name and location, and the datafiles and tempfiles recorded for it.
 */
public class CloneAttributes
{
  public String m_jarFileLocation;
  public String m_jarFileName;
  public String m_sourceDB_SID;
  public String m_sysUserName;
  public String m_sysPassword;
  /** Whether an existing datafile archive may be replaced. */
  public boolean m_bReplace = false;
  /** CloneDatafileAttributes of the archive. */
  public Vector m_datafiles = new Vector();
  /** CloneTempfileAttributes of the template. */
  public Vector m_tempfiles = new Vector();

  /**
   * @param templateName the clone template name without extension
   * @return the name of its datafile archive
   */
  public static String getJarFileName(String templateName)
  {
    // No extension is stripped, so templateName must be the bare name.
    return templateName + TemplateManager.CLONE_DATA_FILE_JAR_EXT;
  }

  /**
   * @param pdb a PDB of the storage attributes
   * @return whether the PDB comes with the template (its datafiles are in the template's backup)
   */
  public static boolean isPDBFromTemplate(PluggableDatabaseBean pdb)
  {
    // A null PDB, or one with no datafiles or an empty list of them, counts as not coming from the
    // template.
    return pdb != null && pdb.getDatafiles() != null && !pdb.getDatafiles().isEmpty();
  }

  /**
   * The datafiles of the PDBs held in the current template (not their tempfiles).
   *
   * @param host the host holding the storage attributes
   * @param undoOnly only the undo datafiles
   */
  public static List<CloneDataFileAttributes> getPDBDatafilesIfPresentInTemplate(Host host, boolean undoOnly)
  {
    List<CloneDataFileAttributes> result = new ArrayList<CloneDataFileAttributes>();
    List<PluggableDatabaseBean> pdbs = host.getDBStorageAtributes().getPdbBeanList();
    // With no PDB list the result is empty, not an error.
    if (pdbs == null)
    {
      return result;
    }
    for (PluggableDatabaseBean pdb : pdbs)
    {
      if (pdb == null || pdb.getDatafiles() == null)
      {
        continue;
      }
      for (CloneDataFileAttributes file : pdb.getDatafiles())
      {
        // Temporary files are always left out. With undoOnly, only the undo datafiles remain.
        if ((!undoOnly || file.isUndo()) && !file.isTemporary())
        {
          result.add(file);
        }
      }
    }
    return result;
  }

  /**
   * The new names of the datafiles held in the template's backup, by datafile number: the
   * template's names with the variables of the new database filled in (copies made for other
   * cluster instances are not in the backup).
   */
  public static Map<String, String> getDatafileIdNameMapping(Host host)
      throws VariableNotFoundException, VariableFormatException
  {
    CommonAttributes common = host.getCommonAttributes();
    Map<String, String> map = new LinkedHashMap<String, String>();
    // The CDB's datafiles are named first, then each PDB's, and the LinkedHashMap keeps that
    // order. A later file with the same id replaces an earlier entry.
    putNewNames(map, host.getDBStorageAtributes().getCloneDatabaseBean().getDatafiles(), common);
    // a PDB's files go to its folder: PDB_NAME names it while they are named, then is restored
    String pdbNameVariableValue = common.getVariable("PDB_NAME");
    for (PluggableDatabaseBean pdb : host.getDBStorageAtributes().getPdbBeanList())
    {
      common.setVariable("PDB_NAME", host.getPDBFolderNameForPDBName(pdb));
      putNewNames(map, pdb.getDatafiles(), common);
    }
    common.setVariable("PDB_NAME", pdbNameVariableValue);
    return map;
  }

  private static void putNewNames(Map<String, String> map, List<CloneDataFileAttributes> files, CommonAttributes common)
      throws VariableNotFoundException, VariableFormatException
  {
    for (CloneDataFileAttributes file : files)
    {
      // Files already cloned and files without an id are left out. Keys are trimmed, e.g. " 3"
      // becomes "3".
      if (!file.isCloned() && file.m_ID != null)
      {
        map.put(file.m_ID.trim(), common.replaceVariables(file.getName()));
      }
    }
  }

  /**
   * Gives the template's datafiles the names the database now has, read from a view with the
   * columns file# and name (e.g. V$DATAFILE).
   */
  public static void setDataFileNames(Host host, String view) throws SQLFatalErrorException, InterruptedException
  {
    // Each row is {file#, name}.
    String[][] rows = host.getStepSQLInterface().getResultFromQuery("select file#, name from " + view);
    List<CloneDataFileAttributes> files = new ArrayList<CloneDataFileAttributes>(
        host.getDBStorageAtributes().getCloneDatabaseBean().getDatafiles());
    // The PDBs' datafiles from the template are renamed too; their tempfiles are not.
    files.addAll(getPDBDatafilesIfPresentInTemplate(host, false));
    for (String[] row : rows)
    {
      for (CloneDataFileAttributes file : files)
      {
        // Ids are compared trimmed, and every file with that id takes the name. A row that matches
        // no file changes nothing.
        if (file.m_ID != null && file.m_ID.trim().equals(row[0].trim()))
        {
          file.setName(row[1]);
        }
      }
    }
  }
}

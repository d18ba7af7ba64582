package oracle.sysman.assistants.dbca.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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
    return templateName + TemplateManager.CLONE_DATA_FILE_JAR_EXT;
  }

  /**
   * The datafiles of the PDBs held in the current template.
   *
   * @param host the host holding the storage attributes
   * @param undoOnly only the undo datafiles
   */
  public static List<CloneDataFileAttributes> getPDBDatafilesIfPresentInTemplate(Host host, boolean undoOnly)
  {
    List<CloneDataFileAttributes> result = new ArrayList<CloneDataFileAttributes>();
    List<PluggableDatabaseBean> pdbs = host.getDBStorageAtributes().getPdbBeanList();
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
        if (!undoOnly || file.isUndo())
        {
          result.add(file);
        }
      }
    }
    return result;
  }
}

/* Replacement library class (stubs/): the datafiles and backup of a seed (clone) database. */
package oracle.sysman.assistants.util.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.initParam.InitParameterFile;

/**
 * What a seed template records about its database: the backup ("jar") file holding the datafiles,
 * the datafiles and tempfiles, transportable datafiles added on top, the source database name and
 * id, whether it was a container database and whether its datafiles are encrypted.
 */
public class CloneDatabaseBean
{
  public Vector m_tempfiles = new Vector();
  public Vector m_transportableDatafiles = new Vector();
  /** the SYSDBA user and password to connect to the source database with */
  public String m_sysUserName;
  public String m_sysPassword;

  private ArrayList<CloneDataFileAttributes> m_datafiles = new ArrayList<CloneDataFileAttributes>();
  /** By default the home's templates folder, where seed templates ship with their backups. */
  private String m_jarFileLocation = "{ORACLE_HOME}" + File.separator + "assistants" + File.separator + "dbca"
      + File.separator + "templates" + File.separator;
  private String m_jarFileName;
  private String m_sourceDBName;
  private String m_dbId;
  /** The parameter file the restored database is mounted with under its source name. */
  private InitParameterFile m_tempPfile;
  private boolean m_sourceIsCDB;
  private boolean m_datafilesEncrypted;

  public ArrayList<CloneDataFileAttributes> getDatafiles()
  {
    return m_datafiles;
  }

  /** @return the datafiles of one container */
  public ArrayList<CloneDataFileAttributes> getDatafiles(int conId)
  {
    ArrayList<CloneDataFileAttributes> list = new ArrayList<CloneDataFileAttributes>();
    for (CloneDataFileAttributes df : m_datafiles)
      if (df.m_conId == conId)
        list.add(df);
    return list;
  }

  /** Adds a datafile. */
  public void setDatafile(CloneDataFileAttributes datafile)
  {
    m_datafiles.add(datafile);
  }

  /** @return the directory of the backup file, ending with a separator */
  public String getJarFileLocation()
  {
    return m_jarFileLocation;
  }

  public void setJarFileLocation(String location)
  {
    m_jarFileLocation = location;
  }

  public String getJarFileName()
  {
    return m_jarFileName;
  }

  public void setJarFileName(String name)
  {
    m_jarFileName = name;
  }

  /** @return the backup file name for a template name (name plus .dfb) */
  public String getJarFileNameFromTemplateName(String templateName)
  {
    return templateName + ".dfb";
  }

  /** @return the backup control file beside the backup file (same name, .ctl), or null */
  public String getBackupControlfileName()
  {
    if (m_jarFileLocation == null || m_jarFileName == null)
      return null;
    int dot = m_jarFileName.lastIndexOf('.');
    String base = dot > 0 ? m_jarFileName.substring(0, dot) : m_jarFileName;
    return m_jarFileLocation + base + ".ctl";
  }

  /**
   * Moves the datafiles and tempfiles to another storage: for ASM (storageType 1) into
   * location/{DB_UNIQUE_NAME}/.
   */
  public void updateCloneAttributes(int storageType, String location)
  {
    if (storageType != 1 || location == null)
      return;
    String dir = location + "/{DB_UNIQUE_NAME}/";
    for (CloneDataFileAttributes df : m_datafiles)
      df.m_filepath = dir;
    for (Object o : m_tempfiles)
      ((CloneTempfileAttributes)o).m_filepath = dir;
  }

  public String getSourceDBName()
  {
    return m_sourceDBName;
  }

  public void setSourceDBName(String name)
  {
    m_sourceDBName = name;
  }

  public String getDbId()
  {
    return m_dbId;
  }

  public boolean isSourceACDB()
  {
    return m_sourceIsCDB;
  }

  public void setIsSourceACDB(Boolean isCDB)
  {
    m_sourceIsCDB = isCDB != null && isCDB.booleanValue();
  }

  public boolean isDatafilesEncrypted()
  {
    return m_datafilesEncrypted;
  }

  public void setDatafilesEncrypted(Boolean encrypted)
  {
    m_datafilesEncrypted = encrypted != null && encrypted.booleanValue();
  }

  /**
   * The backup file that holds datafiles of a block size: the file itself for the database's
   * default block size, otherwise the name with "_<size>k" before its extension
   * (e.g. Seed.dfb with 16384 gives Seed_16k.dfb).
   */
  public static String getCompressedFileName(String jarFile, int blockSize, InitParamAttributes initParams)
  {
    if (jarFile == null || blockSize <= 0 || initParams == null || blockSize == initParams.getDefaultBlockSize())
      return jarFile;
    int sep = jarFile.lastIndexOf(File.separatorChar);
    int dot = jarFile.lastIndexOf('.');
    String suffix = "_" + (blockSize / 1024) + "k";
    if (dot <= sep)
      return jarFile + suffix;
    return jarFile.substring(0, dot) + suffix + jarFile.substring(dot);
  }

  /** @return the tempfiles (CloneTempfileAttributes) */
  public Vector getTempFiles()
  {
    return m_tempfiles;
  }

  public void setDbId(String dbId)
  {
    m_dbId = dbId;
  }

  public InitParameterFile getTempPfile()
  {
    return m_tempPfile;
  }

  public void setTempPfile(InitParameterFile pfile)
  {
    m_tempPfile = pfile;
  }
}

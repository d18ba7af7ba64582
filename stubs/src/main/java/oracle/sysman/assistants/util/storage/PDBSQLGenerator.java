/* Replacement library class (stubs/): the CREATE PLUGGABLE DATABASE statement of a PDB bean. */
package oracle.sysman.assistants.util.storage;

import java.io.File;

import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * The statement that creates a PDB, by its creation type: 1 (and 5, a PDB a template lists) from the
 * seed (ADMIN USER), 2 from an
 * archive, 3 from a restored backup and 4 from a metadata file (USING), 6 as a clone (FROM). Its
 * files go to CREATE_FILE_DEST for managed files, stay in place with a metadata file location or
 * a restored backup, and are otherwise renamed from the source's folder to the PDB's folder
 * (FILE_NAME_CONVERT).
 */
class PDBSQLGenerator implements SQLGenerator
{
  private final PluggableDatabaseBean m_pdb;
  private final StepContext m_context;
  private final String m_sourceConvert;
  private final String m_fileConvert;
  private final boolean m_copy;
  private String m_error;

  PDBSQLGenerator(PluggableDatabaseBean pdb, StepContext context, String sourceConvert, String fileConvert,
                  boolean copy)
  {
    m_pdb = pdb;
    m_context = context;
    m_sourceConvert = sourceConvert;
    m_fileConvert = fileConvert;
    m_copy = copy;
  }

  public String filespecsClause()
  {
    try
    {
      return locationClause();
    }
    catch (Exception e)
    {
      m_error = e.getMessage();
      return null;
    }
  }

  /** @return the statement, or null (see getErrorMessage) when it cannot be made */
  public String getDefinitionText()
  {
    int type = m_pdb.getCreatePDBType();
    StringBuilder b = new StringBuilder("CREATE PLUGGABLE DATABASE ").append(m_pdb.m_pdbDBName);
    if (type == 1 || type == 5)
    {
      if (m_pdb.getAdminUserName() == null || m_pdb.getAdminUserPassword() == null)
      {
        m_error = "no PDB administrator user or password given";
        return null;
      }
      b.append(" ADMIN USER \"").append(m_pdb.getAdminUserName()).append("\" IDENTIFIED BY \"")
          .append(m_pdb.getAdminUserPassword()).append("\" ROLES=(DBA)");
    }
    else if (type == 6)
    {
      b.append(" FROM \"").append(m_pdb.getSourcePDBName()).append('"');
    }
    else
    {
      String file = type == 2 ? archive() : join(m_pdb.m_metaDataFileLocation, m_pdb.m_metaDataFileName);
      if (file == null)
      {
        m_error = "no " + (type == 2 ? "archive" : "metadata") + " file given";
        return null;
      }
      b.append(" USING '").append(file).append('\'');
      if (type == 4 && m_sourceConvert != null && !m_sourceConvert.isEmpty())
      {
        b.append(" SOURCE_FILE_NAME_CONVERT=(").append(pairs(m_sourceConvert)).append(')');
      }
      if (type == 3 && m_pdb.getPdbDatafileFolder() != null)
      {
        // the backup was restored into the PDB's folder: each file under its own name
        String restored = m_pdb.getPdbDatafileFolder();
        try
        {
          restored = m_context.getCommonAttributes().replaceVariables(restored);
        }
        catch (Exception e)
        {
          m_error = e.getMessage();
          return null;
        }
        java.util.Set<String> folders = new java.util.LinkedHashSet<String>();
        for (StorageTablespaceBean ts : m_pdb.getDataFileListFromMDFile())
        {
          for (StorageDatafileBean df : ts.getDatafilesList() == null ? new java.util.ArrayList<StorageDatafileBean>()
              : ts.getDatafilesList())
          {
            folders.add(new File(df.getName()).getParent());
          }
        }
        StringBuilder pairs = new StringBuilder();
        for (String folder : folders)
        {
          pairs.append(pairs.length() > 0 ? ", " : "").append('\'').append(folder).append("', '").append(restored)
              .append('\'');
        }
        if (pairs.length() > 0)
        {
          b.append(" SOURCE_FILE_NAME_CONVERT=(").append(pairs).append(')');
        }
      }
      if (type == 3 || type == 4)
      {
        b.append(type == 3 || !m_copy ? " NOCOPY" : " COPY");
      }
    }
    String location = filespecsClause();
    if (location == null)
    {
      return null;
    }
    return b.append(location).append(';').toString();
  }

  /** @return why getDefinitionText gave null, or null */
  public String getErrorMessage()
  {
    return m_error;
  }

  private String locationClause() throws VariableNotFoundException, VariableFormatException,
      SQLFatalErrorException, InterruptedException, java.io.IOException
  {
    int type = m_pdb.getCreatePDBType();
    if (m_pdb.useMetaDataFile() || type == 3 || type == 4 && !m_copy)
    {
      return "";
    }
    String folder = m_pdb.getPdbDatafileFolder();
    if (folder != null)
    {
      folder = m_context.getCommonAttributes().replaceVariables(folder);
    }
    if (m_pdb.isCreateFromOMF() || m_pdb.isASM())
    {
      return folder == null ? "" : " CREATE_FILE_DEST='" + folder + "'";
    }
    if (m_fileConvert != null && !m_fileConvert.isEmpty())
    {
      return " FILE_NAME_CONVERT=(" + pairs(m_fileConvert) + ")";
    }
    if (folder == null)
    {
      String root = m_context.getDBStorageAtributes().getDefaultDatafilePath(m_context, false);
      // the PDB's folder is named as the PDB_NAME variable names it, where its USERS tablespace goes
      folder = root + File.separator + m_pdb.m_pdbDBName;
    }
    String source = sourceFolder(type);
    if (source == null)
    {
      throw new VariableNotFoundException("the folder of the source PDB's datafiles is not known");
    }
    return " FILE_NAME_CONVERT=('" + source + "', '" + folder + "')";
  }

  /** The archive file: its folder and name, or (as the command line gives it) its path alone. */
  private String archive()
  {
    String location = m_pdb.m_tarFileLocation;
    return m_pdb.m_tarFileName == null || m_pdb.m_tarFileName.isEmpty()
        ? (location == null || location.isEmpty() ? null : location) : join(location, m_pdb.m_tarFileName);
  }

  /**
   * The folder of the seed's (or the clone source's) first datafile, as the database reports it;
   * for an archive the folder it is in, where the database unpacks it. In script mode nothing has
   * run: the seed's folder is the one the CREATE DATABASE of the same scripts names (SEED
   * FILE_NAME_CONVERT), the "pdbseed" folder beside the root's datafiles.
   */
  private String sourceFolder(int type) throws SQLFatalErrorException, InterruptedException, java.io.IOException,
      VariableNotFoundException, VariableFormatException
  {
    if (type == 2)
    {
      return new File(archive()).getAbsoluteFile().getParent();
    }
    if (type != 6 && m_context.getStepSQLInterface() instanceof SQLScript)
    {
      return m_context.getDBStorageAtributes().getDefaultDatafilePath(m_context, false) + File.separator + "pdbseed";
    }
    String name = type == 6 ? m_pdb.getSourcePDBName() : "PDB$SEED";
    String[] files = m_context.getStepSQLInterface().executeQuery("select d.name from v$datafile d, v$containers c"
        + " where d.con_id = c.con_id and upper(c.name) = upper('" + name.replace("'", "''") + "') order by d.file#");
    return files.length == 0 ? null : new File(files[0].trim()).getParent();
  }

  private static String join(String dir, String name)
  {
    if (name == null || name.isEmpty())
    {
      return null;
    }
    return dir == null || dir.isEmpty() ? name : new File(dir, name).getPath();
  }

  /** "a,b,c,d" as 'a', 'b', 'c', 'd' */
  private static String pairs(String list)
  {
    StringBuilder b = new StringBuilder();
    for (String p : list.split(","))
    {
      String v = p.trim();
      if (v.startsWith("'") && v.endsWith("'") && v.length() > 1)
      {
        v = v.substring(1, v.length() - 1);
      }
      b.append(b.length() > 0 ? ", " : "").append('\'').append(v).append('\'');
    }
    return b.toString();
  }
}

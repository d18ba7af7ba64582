/* Replacement library class (stubs/): makes the CREATE TABLESPACE text of a tablespace. */
package oracle.sysman.assistants.util.storage;

import java.util.List;

/** The SQL of a tablespace, from its attributes and datafiles (variables are left in). */
public class TablespaceSQLGenerator implements SQLGenerator
{
  private final StorageTablespaceBean m_tbs;

  public TablespaceSQLGenerator(StorageTablespaceBean tbs)
  {
    m_tbs = tbs;
  }

  /** @return the specifications of the tablespace's files, comma separated */
  public String filespecsClause()
  {
    StringBuilder sb = new StringBuilder();
    List<StorageDatafileBean> files = m_tbs.getDatafilesList();
    for (StorageDatafileBean df : files)
    {
      sb.append(sb.length() > 0 ? "," : "").append(' ').append(filespec(df));
    }
    return sb.toString();
  }

  /** One file: 'name' SIZE nU [REUSE] [AUTOEXTEND ON NEXT nU MAXSIZE m|UNLIMITED]. */
  static String filespec(StorageDatafileBean df)
  {
    StringBuilder sb = new StringBuilder();
    if (!df.OMFMode && df.getName() != null && df.getName().length() > 0)
      sb.append('\'').append(df.getPath()).append(df.getName()).append("' ");
    if (df.getSize() > 0)
      sb.append("SIZE ").append(size(df.getSize(), df.getSizeUnit())).append(' ');
    if (df.isReuse() && !df.OMFMode)
      sb.append("REUSE ");
    if (df.isAutoExtend())
    {
      sb.append("AUTOEXTEND ON NEXT ").append(size(df.getIncrement(), df.getIncrementUnit()))
        .append(" MAXSIZE ").append(df.getMaxSize() < 0 ? "UNLIMITED" : size(df.getMaxSize(), df.getMaxSizeUnit()));
    }
    return sb.toString().trim();
  }

  /** @return e.g. 550M for 550 "MB" */
  static String size(long value, String unit)
  {
    StorageEntity e = StorageEntity.fromString(unit);
    return value + (e == StorageEntity.BYTES ? "" : e.stringValue().substring(0, 1));
  }

  /**
   * @return the extent clause: EXTENT MANAGEMENT LOCAL AUTOALLOCATE (allocation 1), LOCAL UNIFORM
   *         SIZE nK (2) or DICTIONARY with the default storage (0), with a leading space
   */
  public String getExtentMgmtClause()
  {
    switch (m_tbs.getAllocation())
    {
      case 2:
        return " EXTENT MANAGEMENT LOCAL UNIFORM SIZE " + m_tbs.getExtentSize() + "K";
      case 1:
        return " EXTENT MANAGEMENT LOCAL AUTOALLOCATE";
      default:
        return " EXTENT MANAGEMENT DICTIONARY DEFAULT STORAGE ( INITIAL " + m_tbs.getExtentSize() + "K NEXT "
          + m_tbs.getExtentSize() + "K )";
    }
  }

  /** @return CREATE [BIGFILE|SMALLFILE] [UNDO|TEMPORARY] TABLESPACE ... with files, block size and extents */
  public String getDefinitionText()
  {
    StringBuilder sb = new StringBuilder("CREATE ");
    sb.append(m_tbs.isBigfile() ? "BIGFILE " : "SMALLFILE ");
    if (m_tbs.isUndo())
      sb.append("UNDO ");
    else if (m_tbs.isTemporary())
      sb.append("TEMPORARY ");
    sb.append("TABLESPACE \"").append(m_tbs.getTablespaceName()).append("\" ");
    if (!m_tbs.isUndo() && !m_tbs.isTemporary())
      sb.append(m_tbs.isLogging() ? "LOGGING " : "NOLOGGING ");
    sb.append(m_tbs.isTemporary() ? "TEMPFILE" : "DATAFILE").append(filespecsClause());
    if (m_tbs.getBlockSize() > 0)
      sb.append(" BLOCKSIZE ").append(m_tbs.getBlockSize() / 1024).append('K');
    if (!m_tbs.isUndo())
      sb.append(getExtentMgmtClause());
    if (!m_tbs.isUndo() && !m_tbs.isTemporary() && m_tbs.isLocal())
      sb.append(" SEGMENT SPACE MANAGEMENT ").append(m_tbs.isAutoSegmentManagement() ? "AUTO" : "MANUAL");
    return sb.toString();
  }
}

/* Replacement library class (stubs/): what is known about one database's storage use. */
package oracle.assistants.common.bean;

import oracle.assistants.common.base.bean.Size;

/** A database by name and the sizes measured for it. */
public class DBSettings
{
  private String m_dbName;
  private Size m_dbSize;
  private Size m_dataFilesSize;
  private Size m_dbUsedSize;
  private Size m_fraSizeUsed;

  public String getDBName()
  {
    return m_dbName;
  }

  /** Total size of datafiles, tempfiles and redo logs. */
  public void setDbSize(Size size)
  {
    m_dbSize = size;
  }

  public void setDataFilesSize(Size size)
  {
    m_dataFilesSize = size;
  }

  /** Space used in the datafiles. */
  public void setDbUsedSize(Size size)
  {
    m_dbUsedSize = size;
  }

  /** Space used in the fast recovery area. */
  public void setFraSizeUsed(Size size)
  {
    m_fraSizeUsed = size;
  }
}

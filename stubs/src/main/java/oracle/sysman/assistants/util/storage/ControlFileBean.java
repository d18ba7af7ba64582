/* Replacement library class (stubs/): the control files of a database and their limits. */
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.assistants.util.sqlEngine.SQLEngine;

/**
 * The control file copies and the MAX* limits they were created with.
 */
public class ControlFileBean extends StorageBean
{
  public int maxDatafiles;
  public int maxLogfiles;
  public int maxLogMembers;
  public int maxInstances;
  public int maxLogHistory;

  private ArrayList<ControlFile> m_controlFiles = new ArrayList<ControlFile>();

  public int getMaxDatafiles()
  {
    return maxDatafiles;
  }

  public int getMaxLogfiles()
  {
    return maxLogfiles;
  }

  public int getMaxLogMembers()
  {
    return maxLogMembers;
  }

  public int getMaxInstances()
  {
    return maxInstances;
  }

  public int getMaxLogHistory()
  {
    return maxLogHistory;
  }

  /** @return the control file copies, in order */
  public ArrayList<ControlFile> getcontrolFiles()
  {
    return m_controlFiles;
  }

  /**
   * Reads the control file limits of the running database. The keys are l_mdatf (datafiles),
   * l_mlogf (log files), l_mlogm (log members), l_minst (instances) and l_mlogh (log history);
   * the map is empty when the limits cannot all be read.
   */
  public static HashMap getMaxInfo(SQLEngine engine)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    try
    {
      String[] rows = engine.executeQuery(
        "SELECT type||'|'||records_total FROM v$controlfile_record_section");
      for (int i = 0; rows != null && i < rows.length; i++)
      {
        int bar = rows[i].lastIndexOf('|');
        if (bar < 0)
          continue;
        String type = rows[i].substring(0, bar).trim().toUpperCase();
        String total = rows[i].substring(bar + 1).trim();
        if (type.equals("DATAFILE"))
          map.put("l_mdatf", total);
        else if (type.equals("REDO LOG"))
          map.put("l_mlogf", total);
        else if (type.equals("REDO THREAD"))
          map.put("l_minst", total);
        else if (type.equals("LOG HISTORY"))
          map.put("l_mlogh", total);
      }
      String[] members = engine.executeQuery("SELECT MAX(members) FROM v$log");
      if (members != null && members.length > 0 && members[0].trim().length() > 0)
        map.put("l_mlogm", members[0].trim());
    }
    catch (Exception e)
    {
      map.clear();
    }
    if (map.size() < 5)
      map.clear();
    return map;
  }

  public void addControlfile(ControlFile file)
  {
    m_controlFiles.add(file);
  }
}

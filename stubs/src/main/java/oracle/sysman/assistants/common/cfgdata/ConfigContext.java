/* Replacement library class (stubs/): the context a validation run reads (homes, source database, nodes, pools). */
package oracle.sysman.assistants.common.cfgdata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a validation works on: the homes, the source database, the node list and server pools. */
public class ConfigContext
{
  private final String m_oracleHome;
  private String m_sourceHome;
  private String m_targetHome;
  private DatabaseInfo m_sourceDbInfo;
  private String m_localNodeName;
  private List<String> m_nodeList;
  private List<String[]> m_serverpools;
  private Object m_pdbInfo;
  private Object m_customData;
  private String m_logDir;

  /** A context for the Oracle home of this process (system property ORACLE_HOME, then environment). */
  public ConfigContext()
  {
    String oh = System.getProperty("ORACLE_HOME");
    m_oracleHome = oh != null ? oh : System.getenv("ORACLE_HOME");
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setSourceHome(String sourceHome)
  {
    m_sourceHome = sourceHome;
  }

  public String getSourceHome()
  {
    return m_sourceHome;
  }

  public void setTargetHome(String targetHome)
  {
    m_targetHome = targetHome;
  }

  public void setSourceDbInfo(DatabaseInfo info)
  {
    m_sourceDbInfo = info;
  }

  public void setLocalNodeName(String nodeName)
  {
    m_localNodeName = nodeName;
  }

  /** Sets the node list (null: none). */
  public void setNodeListFromArray(String[] nodes)
  {
    m_nodeList = nodes == null ? null : new ArrayList<String>(Arrays.asList(nodes));
  }

  /** Sets the server pools, each as {name, cardinality, isNew, type} (null: none). */
  public void setServerpoolList(List<String[]> serverpools)
  {
    m_serverpools = serverpools;
  }

  /** Sets the server pools from parallel arrays of names, cardinalities, "true"/"false" new flags and types. */
  public void setServerPoolObjects(String[] names, String[] cardinalities, String[] isNew, String[] types)
  {
    List<String[]> pools = new ArrayList<String[]>();
    for (int i = 0; names != null && i < names.length; i++)
    {
      pools.add(new String[] { names[i], cardinalities[i], isNew[i], types[i] });
    }
    m_serverpools = pools;
  }

  /** Sets the description of the pluggable database being plugged in. */
  public void setPDBInfo(Object pdbInfo)
  {
    m_pdbInfo = pdbInfo;
  }

  /** Sets extra data for the validation (such as the storage settings). */
  public void setCustomData(Object customData)
  {
    m_customData = customData;
  }

  public void setLogDir(String logDir)
  {
    m_logDir = logDir;
  }
}

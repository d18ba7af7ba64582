/* Replacement library class (stubs/): the identifier of a step (its key and the class that implements it). */
package oracle.sysman.assistants.util.step;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Identifies a step by a key and names the class that performs it. Every id made is registered
 * under its key, so {@link #getStepID(String)} finds it again.
 */
public class StepID
{
  private static final Map<String, StepID> s_ids = new LinkedHashMap<String, StepID>();

  public static final StepID JSERVER = new StepID("JSERVER", "oracle.sysman.assistants.util.step.dboption.JServerDBOptionStep");
  public static final StepID ORACLE_TEXT = new StepID("ORACLE_TEXT", "oracle.sysman.assistants.util.step.dboption.OracleTextDBOptionStep");
  public static final StepID IMEDIA = new StepID("IMEDIA", "oracle.sysman.assistants.util.step.dboption.IMediaDBOptionStep");
  public static final StepID ORD_INST = new StepID("ORD_INST", "oracle.sysman.assistants.util.step.dboption.OrdInstDBOptionStep");
  public static final StepID CWMLITE = new StepID("CWMLITE", "oracle.sysman.assistants.util.step.dboption.CwmLiteDBOptionStep");
  public static final StepID SPATIAL = new StepID("SPATIAL", "oracle.sysman.assistants.util.step.dboption.SpatialDBOptionStep");
  public static final StepID OMS = new StepID("OMS", "oracle.sysman.assistants.util.step.dboption.OMSDBOptionStep");
  public static final StepID SAMPLE_SCHEMA = new StepID("SAMPLE_SCHEMA", "oracle.sysman.assistants.util.step.dboption.SampleSchemaDBOptionStep");
  public static final StepID APEX = new StepID("APEX", "oracle.sysman.assistants.util.step.dboption.APEXDBOptionStep");
  public static final StepID DV = new StepID("DV", "oracle.sysman.assistants.util.step.dboption.DVDBOptionStep");
  public static final StepID XDB_PROTOCOLS = new StepID("XDB_PROTOCOLS", "oracle.sysman.assistants.util.step.dboption.XDBProtocolsDBOptionStep");
  public static final StepID EM_REPOSITORY = new StepID("EM_REPOSITORY", "oracle.sysman.assistants.util.step.dboption.EMRepositoryDBOptionStep");
  public static final StepID OWB = new StepID("OWB", "oracle.sysman.assistants.util.step.dboption.OWBDBOptionStep");
  public static final StepID NET_EXTENSIONS = new StepID("NET_EXTENSIONS", "oracle.sysman.assistants.util.step.dboption.NetExtensionsDBOptionStep");
  public static final StepID CONFIGURE_SERVICES = new StepID("CONFIGURE_SERVICES", "oracle.sysman.assistants.util.step.network.ConfigureHAServicesStep");
  public static final StepID HA_REGISTRATION_SIDB = new StepID("HA_REGISTRATION_SIDB", "oracle.sysman.assistants.util.step.network.HARegistrationStep");
  public static final StepID UPDATE_NET_FILES = new StepID("UPDATE_NET_FILES", "oracle.sysman.assistants.util.step.network.UpdateNetFilesStep");
  public static final StepID LISTENER_CONFIGURATION = new StepID("LISTENER_CONFIGURATION", "oracle.sysman.assistants.util.step.network.ListenerConfigurationStep");
  public static final StepID UPDATE_NET_FILES_OPS = new StepID("UPDATE_NET_FILES_OPS", "oracle.sysman.assistants.util.step.network.UpdateNetFilesStepOPS");
  public static final StepID DIR_SERVICE = new StepID("DIR_SERVICE", "oracle.sysman.assistants.util.step.network.DirServiceStep");
  public static final StepID EM_CONFIG = new StepID("EM_CONFIG", "oracle.sysman.assistants.util.step.em.EMConfigStep");
  public static final StepID OLS_OID_CONFIG = new StepID("OLS_OID_CONFIG", "oracle.sysman.assistants.util.step.network.OLSOIDConfigStep");

  private final String m_key;
  private final String m_stepClass;

  /**
   * @param key the identifier, unique among step ids
   * @param stepClass the fully qualified name of the class that implements the step
   */
  public StepID(String key, String stepClass)
  {
    m_key = key;
    m_stepClass = stepClass;
    synchronized (s_ids)
    {
      s_ids.put(key.toUpperCase(), this);
    }
  }

  /** @return the name of the class that implements the step. */
  public String getStepClass()
  {
    return m_stepClass;
  }

  /** @return the id registered under the given key (case ignored), or null. */
  public static StepID getStepID(String key)
  {
    if (key == null)
    {
      return null;
    }
    synchronized (s_ids)
    {
      return s_ids.get(key.trim().toUpperCase());
    }
  }

  /** @return the key. */
  public String toString()
  {
    return m_key;
  }
}

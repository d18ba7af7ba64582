/* Replacement library class (stubs/): the management server (cloud control) registration settings. */
package oracle.sysman.assistants.util.em;

/** Management server host, port and credentials for registering the database, plus the ASM monitoring password. */
public class ManagementOptionBean
{
  private final String m_omsHost;
  private final String m_omsPort;
  private final String m_emUser;
  private final String m_emPassword;
  private String m_asmSnmpPassword;

  public ManagementOptionBean(String omsHost, String omsPort, String emUser, String emPassword)
  {
    m_omsHost = omsHost;
    m_omsPort = omsPort;
    m_emUser = emUser;
    m_emPassword = emPassword;
  }

  public void setAsmSnmpPassword(String asmSnmpPassword)
  {
    m_asmSnmpPassword = asmSnmpPassword;
  }
}

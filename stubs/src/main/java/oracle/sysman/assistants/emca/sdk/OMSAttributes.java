/* Replacement library class (stubs/): the management server a database target is registered with. */
package oracle.sysman.assistants.emca.sdk;

/** Host and port of a management server. */
public class OMSAttributes
{
  private final String m_omsHost;
  private final String m_omsPort;

  OMSAttributes(String omsHost, String omsPort)
  {
    m_omsHost = omsHost;
    m_omsPort = omsPort;
  }

  public String getOMSHost()
  {
    return m_omsHost;
  }

  public String getOMSPort()
  {
    return m_omsPort;
  }
}

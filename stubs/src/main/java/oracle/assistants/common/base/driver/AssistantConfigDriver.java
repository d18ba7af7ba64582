/* Replacement library class (stubs/): the driver of an assistant's configuration session. */
package oracle.assistants.common.base.driver;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.install.commons.base.driver.common.SetupDriver;

/** The session of a configuration assistant, stamped with the time the process started. */
public class AssistantConfigDriver extends SetupDriver
{
  private final String m_sessionTimeStamp = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-a", Locale.ENGLISH)
      .format(new Date(ManagementFactory.getRuntimeMXBean().getStartTime()));

  /** The session's start as text fit for file names, e.g. 2024-05-01_10-32-07-AM. */
  public String getSessionTimeStamp()
  {
    return m_sessionTimeStamp;
  }
}

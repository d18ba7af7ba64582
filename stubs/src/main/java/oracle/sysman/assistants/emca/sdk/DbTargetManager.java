/* Stand-in (stubs/): the management server's registry of database targets, kept as files under the Oracle base. */
package oracle.sysman.assistants.emca.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Database targets registered with a management server. A registration is the file
 * {@code <ORACLE_BASE>/admin/<db unique name>/em/oms.properties} with the keys omsHost and omsPort.
 */
public class DbTargetManager
{
  DbTargetManager()
  {
  }

  /**
   * The management server the database is registered with (so that deleting the database asks
   * for its credentials), or null when it is not registered.
   */
  public OMSAttributes isShowOMSInputScreenForDeleteDbTarget(String dbUniqueName, String oracleBase)
  {
    if (dbUniqueName == null || oracleBase == null)
    {
      return null;
    }
    File reg = new File(oracleBase, "admin" + File.separator + dbUniqueName + File.separator + "em" + File.separator + "oms.properties");
    if (!reg.isFile())
    {
      return null;
    }
    Properties p = new Properties();
    InputStream in = null;
    try
    {
      in = new FileInputStream(reg);
      p.load(in);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot read " + reg + ": " + e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (in != null) in.close();
      }
      catch (IOException e)
      {
        // closing a read stream
      }
    }
    return new OMSAttributes(p.getProperty("omsHost"), p.getProperty("omsPort"));
  }
}

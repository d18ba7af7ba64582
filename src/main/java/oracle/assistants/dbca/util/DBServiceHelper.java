package oracle.assistants.dbca.util;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.ops.mgmt.trace.Trace;

/** Creates the database services of a PDB. */
public final class DBServiceHelper
{
  private DBServiceHelper()
  {
  }

  public static DBServiceHelper getInstance()
  {
    return new DBServiceHelper();
  }

  /**
   * Creates and starts the PDB's read-write service (and its read-only service when one is named
   * and the database is not RAC One Node, or when forced) inside the PDB. A service name without
   * a domain gets the database's domain.
   */
  public void createPDBService(DBServiceConfigSettings settings, DBInfo dbInfo) throws AssistantException
  {
    dbInfo.executeQuery("alter session set container = \"" + settings.getPdbName() + "\"");
    createService(dbInfo, settings.getRWServiceName(), settings);
    if (settings.getROServiceName() != null && (!settings.isRACOne() || settings.isForceCreateROService()))
    {
      createService(dbInfo, settings.getROServiceName(), settings);
    }
    dbInfo.executeQuery("alter session set container = CDB$ROOT");
  }

  private void createService(DBInfo dbInfo, String name, DBServiceConfigSettings settings) throws AssistantException
  {
    if (name == null || name.isEmpty())
    {
      return;
    }
    String domain = settings.getDbDomain();
    String network = name.contains(".") || domain == null || domain.isEmpty() ? name : name + "." + domain;
    Trace.out("creating service " + name + " of PDB " + settings.getPdbName() + " on " + settings.getNodeNames());
    dbInfo.executeQuery("begin dbms_service.create_service('" + name + "', '" + network + "'); end;");
    dbInfo.executeQuery("begin dbms_service.start_service('" + name + "'); end;");
  }
}

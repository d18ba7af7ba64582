package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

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

  /**
   * Removes the PDB's services (those named after the PDB) of the database from the clusterware:
   * they are stopped on the nodes, then removed; in a Data Guard configuration the broker keeps them.
   */
  public void deletePDBServices(String dbUniqueName, String pdbName, String[] nodeNames, boolean isDataGuardEnv)
      throws AssistantException
  {
    if (isDataGuardEnv)
    {
      Trace.out("services of PDB " + pdbName + " are kept by the Data Guard configuration");
      return;
    }
    try
    {
      HADatabaseUtils db = new HADatabaseUtils(dbUniqueName);
      List<String> pdbServices = new ArrayList<String>();
      for (String svc : db.getServicesNames())
      {
        String s = svc.toLowerCase();
        if (s.equals(pdbName.toLowerCase()) || s.startsWith(pdbName.toLowerCase() + "_") || s.startsWith(pdbName.toLowerCase() + "."))
        {
          pdbServices.add(svc);
        }
      }
      Trace.out("stopping services " + pdbServices + " of PDB " + pdbName + " on " + Arrays.toString(nodeNames));
      db.stopService(pdbServices.toArray(new String[pdbServices.size()]));
      for (String svc : pdbServices)
      {
        db.removeService(svc);
      }
    }
    catch (SoftwareModuleException | NotExistsException e)
    {
      throw new AssistantException(e.getMessage());
    }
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

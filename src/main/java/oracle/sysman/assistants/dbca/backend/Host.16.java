package oracle.sysman.assistants.dbca.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.cluster.logger.TraceLogger;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.SQLQueryExecutionHelper;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class Host extends StepContext
{
  private TraceLogger          traceLogger;

 public List<String> getAllDatafiles(
    StepSQLInterface engine,
    boolean includeControlFiles,
    boolean includeTempFiles,
    boolean includeRedoLogs,
    boolean isCDB
  )
  {
    if (engine == null)
    {
      engine = getStepSQLInterface();
    }
    try
    {
      // Callers may pass null; the connection is then made over the context's own interface as SYS
      // with SYSDBA, using the credentials chosen by getSysUser/getSysPassword.
      engine.connect(getSysUser(), getSysPassword(), "SYSDBA");
      List<String> allfiles = new ArrayList<String>();
      String result[] = null;
      if(includeRedoLogs)
      {
        result = engine.executeQuery("select member from v$logfile ");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
        }
      }
      // Data files are always included; the flags control only redo logs, temp files and control
      // files. Order in the list is redo logs, data files, seed data files, temp files, control
      // files.
      result = engine.executeQuery("SELECT file_name FROM cdb_data_files ORDER BY 1");
      if (result != null && result.length > 0)
      {
        allfiles.addAll(Arrays.asList(result));
      }
      // The seed is looked up only for a CDB; the cast assumes the interface is a SQLEngine.
      if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
       {
         // Seed files are not returned by the root query, so the session is switched to the seed,
         // queried, then switched back to the root; later queries expect to run in the root
         // container.
         engine.executeSql("alter session set container=pdb$seed");
         result = engine.executeQuery("SELECT file_name FROM cdb_data_files ORDER BY 1");
         if (result != null && result.length > 0)
         {
           allfiles.addAll(Arrays.asList(result));
         }
         engine.executeSql("alter session set container=cdb$root");
       } 
      if (includeTempFiles)
      {
        result = engine.executeQuery("SELECT file_name FROM cdb_temp_files");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
        }
        if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
        {
          engine.executeSql("alter session set container=pdb$seed");
          result = engine.executeQuery("SELECT file_name FROM cdb_temp_files");
          if (result != null && result.length > 0)
          {
            allfiles.addAll(Arrays.asList(result));
          }
          engine.executeSql("alter session set container=cdb$root");
        }
      }
      if(includeControlFiles)
      {
        result = engine.executeQuery("SELECT name FROM v$controlfile");
        if (result != null && result.length > 0)
        {
          allfiles.addAll(Arrays.asList(result));
          return allfiles;
        }
      }
      return allfiles;
    } catch (SQLFatalErrorException e)
    {
      Trace.out("Exception occurred while executing query for datafiles", new Object[]
        { e
        });
    } catch (InterruptedException e)
    {
      Trace.out("Interrupted Exception occurred while executing query for datafiles", new Object[]
        { e
        });
    }
    // Null, not an empty list, means a query failed or was interrupted; an empty list means the
    // queries returned no rows.
    return null;
  }  
 public List<String> getTablespaces(
    StepSQLInterface engine, boolean isCDB
  )
  {
    if (engine == null)
    {
      engine = getStepSQLInterface();
    }
    try
    {
      engine.connect(getSysUser(), getSysPassword(), "SYSDBA");
      List<String> tablespaces = new ArrayList<String>();
      String result[] = null;
      // Each entry has the form "NAME|CON_ID", with a null container id reported as 1, so for
      // example SYSTEM in the root reads "SYSTEM|1".
      result = engine.executeQuery("SELECT tablespace_name||'|'||NVL(con_id,1) FROM cdb_tablespaces ORDER BY 1");
      if (result != null && result.length > 0)
      {
        tablespaces.addAll(Arrays.asList(result));
      }
       
      // Seed tablespaces are appended after the root rows, so the combined list is sorted only
      // within each part.
      if(isCDB && SQLQueryExecutionHelper.isPDBSeedExist((SQLEngine) engine))
       {
         engine.executeSql("alter session set container=pdb$seed");
         result = engine.executeQuery("SELECT tablespace_name||'|'||NVL(con_id,1) FROM cdb_tablespaces ORDER BY 1");
         if (result != null && result.length > 0)
         {
           tablespaces.addAll(Arrays.asList(result));
         }
         engine.executeSql("alter session set container=cdb$root");
       } 
      return  tablespaces;
    } catch (SQLFatalErrorException e)
    {
      Trace.out("Exception occurred while executing query for tablespaces", new Object[]
        { e
        });
    } catch (InterruptedException e)
    {
      Trace.out("Interrupted Exception occurred while executing query for tablespaces", new Object[]
        { e
        });
    }
    return null;
  }    
 public String getSysUser()
  {
    // When creating a database or generating scripts the fixed SYSDBA account is used; in other
    // modes the credentials supplied by the user are used.
    if ((isDBCreationMode() || isDBScriptGenMode()))
    {
      return CommonAttributes.SYSDBA_USER_NAME;
    } else
    {
      return getCredUser();
    }
  }
  public String getSysPassword()
  {
    if ((isDBCreationMode() || isDBScriptGenMode()))
    {
      return (getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME));
    } else
    {
      return getCredPw();
    }
  } 
  
 /**
 * Setup the TraceLogger for logging tracing information
 * @param traceLogger
 */
public void setTraceLogger(TraceLogger traceLogger)
{
  this.traceLogger = traceLogger;

}
 
public String getPDBFolderNameForPDBName(PluggableDatabaseBean pdbBean)
{
  // The seed's container name is mapped to "pdbseed" for folder naming; every other PDB keeps its
  // name as given, with case kept.
  String pdbName = pdbBean.m_pdbDBName.equals("PDB$SEED") ? "pdbseed" : pdbBean.m_pdbDBName;
        
  return(pdbName);
}

/**
 * Switch the current session container to pdb
 * @param engine interface over which query execution to happen
 * @param pdb container name
 * @throws SQLFatalErrorException
 * @throws InterruptedException
 */
public void alterSessionToPDB(StepSQLInterface engine, String pdb)
    throws SQLFatalErrorException, InterruptedException
{
  // The name is double-quoted, so it is matched exactly, with case kept, rather than folded to
  // upper case.
  engine.executeSql("ALTER SESSION SET CONTAINER = \"" + pdb + "\"");
}

/**
 * Checks whether the compatible init parameter is 12.2.0 or higher
 * @return true if compatible param is 12.2.0 or higher, or is not set
 */
public boolean isCompatibleParam1220OrHigher()
{
  boolean isCompatibleParam1220OrHigher = true;
  InitParamAttributes initParamAttrib = this.getInitParamAttributes();

  String dbCompatibleParam = null;
  if (initParamAttrib != null)
  {
    dbCompatibleParam = initParamAttrib.getDatabaseCompatibility();
  }
  
  // A null or empty compatible value leaves the result true.
  if (dbCompatibleParam != null && !dbCompatibleParam.isEmpty())
  {

    isCompatibleParam1220OrHigher = InstallUtils.compareVersion(
        dbCompatibleParam, "12.2.0", 3) >= 0;
  }
  Trace.out("isCompatibleParam1220OrHigher: " + isCompatibleParam1220OrHigher);

  return isCompatibleParam1220OrHigher;
}
}

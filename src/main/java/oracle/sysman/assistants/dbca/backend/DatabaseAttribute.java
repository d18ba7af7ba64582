package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.template.TemplateGenInitParamInterpreter;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageException;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.assistants.util.storage.dbattributes.StorageObjectFactory;

/**
 * Class used to get attributes of a running database.
 *
 */

public class DatabaseAttribute
{
  /*SQLEngine instance*/
  protected static SQLEngine sqlEngine;

  /*Host object*/
  protected Host m_host;

  /*DatabaseStorageAttributes object*/
  private DatabaseStorageAttributes m_dbstorageAttributes;

  /*member variable defining role*/
  private String m_role = "";

  /*
   * Constructor
   * @param host, Host object
   */
  public DatabaseAttribute(Host host)
  {
    m_host = host;
    // The engine is held in a static field, so constructing another DatabaseAttribute replaces the
    // engine used by every existing instance.
    sqlEngine = (SQLEngine)host.getStepSQLInterface();
    m_dbstorageAttributes = host.getDBStorageAtributes();
  }

  public void setRole(String role)
  {
    m_role = role;
  }

  public DatabaseStorageAttributes getStorageAttributes()
  {
    return m_dbstorageAttributes;
  }

  /**
   * This function detects which database options are installed after reading database information
   * and records them, together with the tablespace of each installed option.
   *
   */
  public void getDBOptionAttributes()
  {
    DatabaseOption[] dbOptions = m_host.getStepManager().getAllOptions();
    DBOptionAttributes attr = m_host.getDBOptionAttributes();

    for(int i = 0; i < dbOptions.length; i++)
    {
      String sqlQuery = dbOptions[i].generateDetectOption();

      if(sqlQuery != null)
      {
        try
        {
          String str[] = sqlEngine.executeQuery(sqlQuery);
          boolean selected = false;
          if(str != null)
          {
            if(str.length > 0)
              if(!str[0].equals("0"))
                selected = true;
          }
          attr.setOptionSelected(selected, dbOptions[i].getID());
        }
        catch (SQLFatalErrorException e)
        {
          attr.setOptionSelected(false, dbOptions[i].getID());
        }
        catch (InterruptedException e)
        {
          attr.setOptionSelected(false, dbOptions[i].getID());
        }
      }

      if(attr.isOptionSelected(dbOptions[i].getID()))
      {
        sqlQuery = dbOptions[i].getTablespaceNameSQLQuery();
        if(sqlQuery != null)
        {
          try
          {
            String str[] = sqlEngine.executeQuery(sqlQuery);
            if(str != null && str.length > 0)
            {
              m_dbstorageAttributes.setOptionTablespace(dbOptions[i].getID(), str[0]);
            }
          }
          catch (SQLFatalErrorException e)
          {
            Trace.out(e);
          }
          catch (InterruptedException e)
          {
            Trace.out(e);
          }

        }
      }
    }
    // Populate DBOptions HashSet for each PDB as for Template, PDB Options would be same as CDB Options
    if (m_host.getCurrentMode() == Host.FROM_DB_TEMPLATE_GEN_MODE)
    {
      // Got DB Options
      // Populate PDB Options for each PDB
      CommonAttributes commonAttr = m_host.getCommonAttributes();
      Map <StepID,Boolean> dbOptionsMap = commonAttr.getDBOptions();
      if( dbOptionsMap != null )
      {
        commonAttr.setPDBOptions(dbOptionsMap);
      }
    }

  }




  /**
   * This function builds a structure using InitParamAttributes object.
   * It queries the database and stores all the non-default init.ora paramter
   * values from v$parameter to that InitParamAttributes object.
   * Last, it reads the character sets and the archive log mode of the database.
   *
   */
  public void getInitParamAttributes() throws SQLFatalErrorException, InterruptedException
  {
    String sqlQuery;
    DBParameter param = null;
    //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();
    // Only non-default parameters are read, and both name and value are cut to 512 characters so
    // each row fits the "name|value" layout parsed below.
    sqlQuery = "SELECT substr(name, 0, 512)||'|'||nvl(substr(value, 0, 512), 'DBCA_NULL') FROM v$parameter WHERE isdefault='FALSE' ORDER BY name";

    String[] initParamresult = sqlEngine.executeQuery(sqlQuery);

    InitParamAttributes initAtributes = m_host.getInitParamAttributes();
    Trace.out(sqlQuery);

    //Sets isLocalListenerEntry to FALSE
    initAtributes.setLocalListenerEntry(false);

    CommonAttributes commAttr = m_host.getCommonAttributes();

    if(initParamresult != null && initParamresult.length > 0)
    {
      StringTokenizer tok = null;

      //Getting singleton instance of the classtemplateInitParamInterpreter
      TemplateGenInitParamInterpreter  initParamInterpreter = TemplateGenInitParamInterpreter.getInstance();

      for (int i = 0; i < initParamresult.length; i++)
      {
        String paramName = null;
        String paramValue = null;
        tok = new StringTokenizer(initParamresult[i], "|");

        while(tok.hasMoreTokens())
        {
          paramName  = (tok.nextToken()).trim();
          paramValue = (tok.nextToken()).trim();
          // DBCA_NULL is the marker the query puts in place of a null value; it is turned back
          // into an empty string here.
          if(paramValue.equals("DBCA_NULL"))
            paramValue = "";
        }

        // The second argument is passed as true for every row from v$parameter; the returned
        // parameter may be null, which the include branch checks but the else branch below does
        // not.
        param = initAtributes.getDBParameter(paramName, true);

        //Check whether the parameter can be included in the template
        if(initParamInterpreter.canIncludeInitParam(paramName, TemplateGenInitParamInterpreter.TemplateOperationType.STRUCT_TMPLT_GEN_FROM_DB, (m_host.isOPS()==true)?TemplateGenInitParamInterpreter.DBConfigType.RAC:TemplateGenInitParamInterpreter.DBConfigType.SI))
        {
          if(param != null)
          {
            if(m_host.isOPS())
            {
              if(param.getName().equalsIgnoreCase("thread") ||
                 param.getName().equalsIgnoreCase("instance_name") ||
                 param.getName().equalsIgnoreCase("instance_number") ||
                 param.getName().equalsIgnoreCase("local_listener") ||
                 param.getName().equalsIgnoreCase("undo_tablespace"))
               //For RAC, By default we will not have local_listener parameter in the template-DBCA is supposed to take care about this
              {
               param.setInclude(false);
              }
              else if(param.getName().equalsIgnoreCase("rollback_segments") ||
              param.getName().equalsIgnoreCase("cluster_interconnects"))
               {
               param.setInclude(false);
               }
            }

            //If param value length is non zero , set that current value to that param, else let value of param has been set into default value of param,while creating param in  InitParamAttribute
            if(paramValue.length() > 0)
            {
              /* If database is container database, exclude 'service' attribute while parsing log_archive_dest parameter */
              if(m_host.getCurrentMode() == Host.FROM_DB_TEMPLATE_GEN_MODE 
                && ( paramName.startsWith("log_archive_dest_") || paramName.startsWith("log_archive_dest")
                 || paramName.startsWith("log_archive_duplex_dest")))
              {
                if(!paramValue.toUpperCase().startsWith("SERVICE"))
                {
                  param.parseNsetValue(paramValue);
                }
              }
              else
              {
                param.parseNsetValue(paramValue);
              }
            }
            else
              param.parseNsetValue("");
            // With OFA enabled, dump and audit destinations are replaced by their variable forms
            // so the result does not hold this host's paths.
            if(bOFAEnabled)
            {
              //process the parameter values to include variables
              if (param.getName().equalsIgnoreCase("user_dump_dest"))
              {
                  param.setValue(m_host.getCommonAttributes().getUDumpFolderInVars());
              }
              else if (param.getName().equalsIgnoreCase("background_dump_dest"))
              {
                param.setValue(m_host.getCommonAttributes().getBDumpFolderInVars());
              }
            else if (param.getName().equalsIgnoreCase("core_dump_dest"))
              {
                param.setValue(m_host.getCommonAttributes().getCDumpFolderInVars());
              }
              // Dump Folder for Audit Files
              else if (param.getName().equalsIgnoreCase("audit_file_dest"))
              {
                param.setValue(m_host.getCommonAttributes().getADumpFolderInVars());
              }
            }
          }//param != null
        }//'CanIncludeInitParam'
        else if(!(initParamInterpreter.isIncludeDefaultValue(param)))
        {
          //Will Not be included in Template. Switch "Include in template" off if the parameter is not already added
          if(initParamInterpreter.isIncludeEmptyValue(param))
          {
            //Since this parmeter will have to be present in the template with empty value
            //Setting the param value to empty would be enough, if this parameter from run-time database already
            //contains empty value, else setting the param modeified will take care adding this to the user added parameters list
            param.setValue("", param.isInclude());
          }
          else
          {
             //Switch off the "IncludeInTemplate" property of the parameter
             param.setInclude(false);
          }
        }

      }//for

    }//if(initParamresult != null && initParamresult.length > 0)

    String[][] result = null;

    if(m_host.isOPS())
    {
      if(initAtributes.useSPFile())
      {
        // With an SPFILE, per-instance values are those whose sid is not '*'; without one, only
        // the listed instance-specific parameters are read from gv$parameter.
        sqlQuery = "SELECT unique substr(sid, 0, 512),  substr(name, 0, 512) name, substr(value, 0, 512) FROM v$spparameter WHERE sid!='*' and value IS NOT NULL ORDER BY name";
        Trace.out("sqlQuery="+sqlQuery);
        result = sqlEngine.getResultFromQuery(sqlQuery);
      }
      else
      {
        sqlQuery = "SELECT substr(instance_name, 0, 512), substr(name, 0, 512), substr(value, 0, 512) FROM gv$parameter, gv$instance WHERE name in('thread','instance_name','instance_number', 'rollback_segments','local_listener','undo_tablespace') AND isdefault='FALSE' and gv$instance.inst_id = gv$parameter.inst_id ORDER BY name";
        Trace.out("sqlQuery="+sqlQuery);
        result = sqlEngine.getResultFromQuery(sqlQuery);
      }

      // Each row is sid or instance name, parameter name and value; a parameter not already known
      // for that instance is added as an instance-specific one.
      if(result != null && result.length > 0 && result[0].length > 0)
      {
        for(int i = 0; i < result.length; i++)
        {
          param = initAtributes.getDBParameter(result[i][0], result[i][1]);
          if(param != null)
          {
            param.setValue(result[i][2]);
          }
          else
          {
            initAtributes.addOPSParameter(result[i][0], result[i][1], result[i][2]);

          }
          Trace.out("----setting the value of "+result[i][0]+"."+result[i][1]+" to "+result[i][2]);

        }
      }
    }



    // Memory settings are reconciled after all values are read, so the include flags reflect the
    // final parameter set.
    updateMemoryParameters(initAtributes);

    //for MTS dispatchers
    if(initAtributes.isMTSForXDBConfigured())
    {
      param = initAtributes.getDBParameter("dispatchers");
      String varDisp = commAttr.getXDBDispatcherInVars(param.getStringValue());
      param.setValue(varDisp);
    }

    /* The bufffer cache is calulated from the block size
    ** and number of db_block_buffers and is kept in db_cache_size
    */
    param = initAtributes.getDBParameter("db_block_buffers"); //Checking 'db_block_buffers' parameter
    // When db_block_buffers is in use, it is replaced by db_cache_size expressed in megabytes,
    // computed from the block size and buffer count.
    if(param.isInclude())
    {
      int buffCache = initAtributes.getBufferCacheInMB();
      param.setInclude(false);
      param = initAtributes.getDBParameter("db_cache_size");
      param.setUnit(StorageEntity.MBYTES.intValue());
      param.setValue(buffCache);
      param.setInclude(true);
    }
    if(bOFAEnabled)
    {
      //for log_archive_dest and log_archive_duplex_dest
      for(int i = 0; i < initAtributes.m_nTotalArchiveDests; i++)
      {
        param = initAtributes.getDBParameter(InitParamAttributes.getArchiveDestName(i));
        if((param != null) && (param.isInclude()))
        {
          String value = InitParamAttributes.getArchDestinationFromParam(param.getStringValue());
          if(value != null)
          {
            File dir = new File(value);
            param.setValue("'LOCATION=" + commAttr.getDatafileFolderInVars() + dir.getName() + "'");
          }
        }
      }
      param = initAtributes.getDBParameter("log_archive_dest");
      if((param != null) && (param.isInclude()))
      {
        File dir = new File(param.getStringValue());
        param.setValue(commAttr.getDatafileFolderInVars() + dir.getName());
      }
      param = initAtributes.getDBParameter("log_archive_duplex_dest");
      if((param != null) && (param.isInclude()))
      {
        File dir = new File(param.getStringValue());
        param.setValue(commAttr.getDatafileFolderInVars() + dir.getName());
      }
      //use variables for db_create_file_dest and db_recovery_file_dest
      param = initAtributes.getDBParameter("db_create_file_dest");
      if((param != null) && (param.isInclude()))
      {
        param.setValue(commAttr.getDatabaseAreaInVars());
      }
      param = initAtributes.getDBParameter("db_recovery_file_dest");
      if((param != null) && (param.isInclude()))
      {
        param.setValue(commAttr.getRecoveryAreaInVars());
      }
    }

    String[] charResult = null;
    // props$ rows are "name|value" with DBCA_NULL for null values; only the two character set rows
    // are used.
    sqlQuery = "SELECT name || '|' ||  nvl(value$,'DBCA_NULL') from props$";
    charResult = sqlEngine.executeQuery(sqlQuery);
    if (charResult != null && charResult.length > 0)
    {
       StringTokenizer tok;
       for (int i = 0; i < charResult.length; i++)
       {
              String paramName = null, paramValue = null;
              tok = new StringTokenizer(charResult[i], "|");

              while(tok.hasMoreTokens())
              {
                 paramName  = tok.nextToken().trim();
                 paramValue = tok.nextToken().trim();
                 if("DBCA_NULL".equals(paramValue))
                    paramValue = "";
              }
              Trace.out("paramName: " + paramName + " ; paramValue: " + paramValue);
              if ("NLS_CHARACTERSET".equalsIgnoreCase(paramName) &&
                  paramValue != null && paramValue.length() > 0 )
              {
                m_host.getInitParamAttributes().setCharacterSet(paramValue);
              }
              else if("NLS_NCHAR_CHARACTERSET".equalsIgnoreCase(paramName) &&
                  paramValue != null && paramValue.length() > 0 )
              {
                m_host.getInitParamAttributes().setNationalCharacterSet(paramValue);
              }
       }
    }

    sqlQuery = "select LOG_MODE from v$database";
    String[] logResult = sqlEngine.executeQuery(sqlQuery);
    boolean bArchMode = false;
    // Archive mode is on only when the first row is exactly ARCHIVELOG; an empty result leaves it
    // off.
    if (logResult != null && logResult.length > 0 && logResult[0].equals("ARCHIVELOG"))
      bArchMode = true;
    m_host.getInitParamAttributes().setArchiveMode(bArchMode);

    }//End of 'getInitParamAttributes'

  public void updateMemoryParameters(InitParamAttributes initAtributes)
  {
    if(initAtributes != null)
    {
      DBParameter memoryTargetParam = initAtributes.getDBParameter("memory_target");
      DBParameter sgaTargetParam = initAtributes.getDBParameter("sga_target");
      DBParameter pgaAggregateTarget = initAtributes.getDBParameter("pga_aggregate_target");
      DBParameter sharedPoolSizeParam = initAtributes.getDBParameter("shared_pool_size");
      DBParameter largePoolSizeParam = initAtributes.getDBParameter("large_pool_size");
      DBParameter javaPoolSizeParam = initAtributes.getDBParameter("java_pool_size");
      DBParameter dbCacheSizeParam = initAtributes.getDBParameter("db_cache_size");

      /*  If atleast one of SGA Parameters like shared pool are included then set isCustomSGA to true
      *   and mark sga_target and memory_target as not included. if none of them are included
      *   check to see which is included between memory_target,sga_target.
      *   set sga_target and pga_aggregate_target as notincluded if memory_target is included
      *   Set memory_target as notincluded if sga_target is included
      */
      initAtributes.m_bCustomSGA = false;
      if(
          ( (sharedPoolSizeParam !=null) && (sharedPoolSizeParam.isInclude() == true)) ||
          ( (largePoolSizeParam !=null) && (largePoolSizeParam.isInclude() == true)) ||
          ( (javaPoolSizeParam !=null) && (javaPoolSizeParam.isInclude() == true)) ||
          ( (dbCacheSizeParam !=null)  && (dbCacheSizeParam.isInclude() == true) )
        )
       {
        initAtributes.m_bCustomSGA = true;
        if(memoryTargetParam !=null)
              memoryTargetParam.setInclude(false);
         if(sgaTargetParam !=null)
              sgaTargetParam.setInclude(false);
       }
       else if((memoryTargetParam !=null) && (memoryTargetParam.isInclude() == true))
       {
         if(sgaTargetParam !=null)
              sgaTargetParam.setInclude(false);
         if(pgaAggregateTarget !=null)
              pgaAggregateTarget.setInclude(false);
       }
       else if((sgaTargetParam !=null) && (sgaTargetParam.isInclude() == true))
       {
               if(memoryTargetParam !=null)
               memoryTargetParam.setInclude(false);
        }
        else
              initAtributes.m_bCustomSGA = true; // to include none of the above 4 sga parameters

    }//if(initAtributes)

  }


  /**
   * This method is used to get all the tablespaces and datafiles attributes.
   * Queries the database, gets all the tablespaces and datafiles info and stores
   * them in the DatabaseStorageAttribute object.
   *
   */
  public void getTablespaceAttributes() throws SQLFatalErrorException, InterruptedException,
                                               StorageException
  {
    StorageBean obj = null;
    //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();

    // it is ok adding both CDB and DB tablespace names into m_dbstorageAttributes
    // so just reuse getTablespaces.
    List <String> tablespaces = m_host.getTablespaces((StepSQLInterface)sqlEngine, m_host.isCDB());
    String result[] = null;
    if((tablespaces != null) && (tablespaces.size() > 0 ))
      result = tablespaces.toArray(new String[0]);



    if(result != null && result.length > 0)
    {

      String fileDestination = null;

      boolean bOMFMode = m_host.getInitParamAttributes().isOMFMode();
      Trace.out("bOMFMode=" + bOMFMode);

      for(int i = 0; i < result.length; i++)
      {
        String tbName = null;
        // The container id defaults to 1 when a row carries no id.
        int con_id = 1;
        StringTokenizer tok = new StringTokenizer(result[i], "|");
        // Each row is "tablespace|con_id"; a row with only one token makes the second nextToken
        // throw.
        while (tok.hasMoreTokens())
        {
          tbName = (tok.nextToken()).trim();
          String strConId = (tok.nextToken()).trim();
          con_id = Integer.valueOf(strConId).intValue();
        }

        obj = StorageObjectFactory.getDatabaseObject(StorageTablespaceBean.class, sqlEngine, tbName,
                                                     con_id);
        StorageTablespaceBean attributes = (StorageTablespaceBean)obj;
        attributes.OMFMode = bOMFMode;
        if(bOFAEnabled)
        {
          //process the tablespace datafile paths
          fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
          for(int j = 0; j < attributes.getDatafilesList().size(); j++)
          {
            StorageDatafileBean datafileAttr = (StorageDatafileBean)(attributes.getDatafilesList()).get(j);
            String datafileDestination = fileDestination;
            // Container ids above 1 belong to pluggable databases; id 2 always uses the folder
            // name pdbseed, and other ids use the PDB name.
            if (datafileAttr.getContainerID() > 1)
            {
              // the PDB may not be found; then the datafile keeps the common destination
              PluggableDatabaseBean pdbBean = m_dbstorageAttributes.getPluggableDB(datafileAttr.getContainerID());
              if (pdbBean != null)
              {
                String pdbName = pdbBean.getName();
                if(datafileAttr.getContainerID() == 2)
                  pdbName = "pdbseed";
                datafileDestination = fileDestination + pdbName + OsUtils.FILE_SEPARATOR;
              }
            }
            // Backslashes and forward slashes are both turned into the local separator so
            // File.getName extracts the file name whatever platform wrote the path.
            String fileName = (datafileAttr.getName()).replace('\\', File.separatorChar);
            fileName = fileName.replace('\\', File.separatorChar);
            datafileAttr.setName(fileName);
            fileName = fileName.replace('/', File.separatorChar);
            File file = new File(fileName);
            datafileAttr.setName(datafileDestination + file.getName());
            datafileAttr.setPath(datafileDestination);
          }
        }
        m_dbstorageAttributes.addTablespace(attributes);
      }//for each tablespace
    }
  } // getTablespaceAttributes

  /**
   * This method is used to get only the undo tablespaces and related datafiles attributes.
   * Queries the database, gets the undo tablespaces and datafiles info and stores
   * them in the DatabaseStorageAttribute object.
   *
   */
  public void getUndoTablespaceAttributes() throws SQLFatalErrorException, InterruptedException,
                                               StorageException
  {
    StorageBean obj = null;
    //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();

    //Get the undo tablespace from the database.

    String sqlQuery = "SELECT UPPER(value) FROM v$parameter WHERE name = 'undo_tablespace'";
    String[] result = sqlEngine.executeQuery(sqlQuery);

    if(result != null && result.length > 0)
    {

      boolean bOMFMode = m_host.getInitParamAttributes().isOMFMode();
      Trace.out("bOMFMode=" + bOMFMode);

      for(int i = 0; i < result.length; i++)
      {
        // The tablespace name comes from v$parameter and is put into the SQL text as is; the
        // lowest container id is used, and 0 when no row is found.
        String undoTblsSpaceQuery = "SELECT NVL(con_id,1) FROM sys.cdb_tablespaces where tablespace_name = '"+result[i]+"' order by con_id;";
        String[] conId_result = sqlEngine.executeQuery(undoTblsSpaceQuery);
        int con_id = 0;
        if(conId_result!=null && conId_result.length>0)
        {
          con_id = Integer.valueOf(conId_result[0]).intValue();
        }
        obj = StorageObjectFactory.getDatabaseObject(StorageTablespaceBean.class, sqlEngine, result[i],con_id);

        StorageTablespaceBean attributes = (StorageTablespaceBean)obj;
        attributes.OMFMode = bOMFMode;
        // The tablespace is added before its datafile names are rewritten, so the rewrite acts on
        // the stored object.
        m_dbstorageAttributes.addTablespace(attributes);
        if(bOFAEnabled)
        {
          //process the tablespace datafile paths
          String fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
          for(int j = 0; j < attributes.getDatafilesList().size(); j++)
          {
           StorageDatafileBean datafileAttr = (StorageDatafileBean)(attributes.getDatafilesList()).get(j);
           File file = new File(datafileAttr.getName());
           datafileAttr.setName(fileDestination + file.getName());
          }
        }
      }
    }
  }
  /*
    Get the control file attribute and update the DatabaseStorageAttributes object.
    In case OFA is enabled then if current file destination is from variables then
    then modify the current file paths to use variables.
  */
  public void getControlfileAttributes() throws StorageException
  {
    StorageBean obj = null;
     //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();
    obj = StorageObjectFactory.getDatabaseObject(ControlFileBean.class, sqlEngine, null);

    ControlFileBean attr = (ControlFileBean)obj;
    HashMap ctrlFilemap = ControlFileBean.getMaxInfo(sqlEngine);
    // Values from the control file are used when available; otherwise fixed defaults apply.
    if((ctrlFilemap != null) && (ctrlFilemap.size() > 0))
    {
      attr.maxDatafiles =  new Integer((String)ctrlFilemap.get("l_mdatf")).intValue();
      attr.maxLogfiles = new Integer((String)ctrlFilemap.get("l_mlogf")).intValue();
      attr.maxLogMembers =  new Integer((String)ctrlFilemap.get("l_mlogm")).intValue();
      attr.maxInstances = new Integer((String)ctrlFilemap.get("l_minst")).intValue();
      attr.maxLogHistory = new Integer((String)ctrlFilemap.get("l_mlogh")).intValue();
      Trace.out(" max ctrl file attributes for structure only template "+attr.maxDatafiles+
      ", "+attr.maxInstances+", "+attr.maxLogHistory+","+attr.maxLogfiles+"'"+attr.maxLogMembers);
    }
    else
    {
      // Default values for Max* Attributes
      attr.maxDatafiles =  100;
      attr.maxLogfiles = 16;
      attr.maxLogMembers =  3;
      attr.maxInstances = 8;
      attr.maxLogHistory = 1;
    }

    if(bOFAEnabled)
    {
      String ctlFiledest;
      String fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
      ctlFiledest = fileDestination;
      String recoveryDest = m_host.getCommonAttributes().getRecoveryAreaInVars()
       + CommonAttributes.FILE_SEPARATOR + "{DB_UNIQUE_NAME}";
      for(int j = 0; j < attr.getcontrolFiles().size(); j++)
      {
        ControlFile image= (ControlFile)(attr.getcontrolFiles()).get(j);
        // With OFA, control files alternate: even positions go to the datafile folder, odd
        // positions to the recovery area under {DB_UNIQUE_NAME}.
        if(j % 2 != 0)
        ctlFiledest=recoveryDest;
        else
        ctlFiledest=fileDestination;
        image.setPath(ctlFiledest);
      }
    }
    //Add to Structure
    m_dbstorageAttributes.setControlFileAttribute(attr);
    // control_files is rebuilt from the stored control file list after the paths have been
    // rewritten.
    if(bOFAEnabled)
    {
      // finally set the control_files param to include the variables
      DBParameter param = m_host.getInitParamAttributes().getDBParameter("control_files");
      param.setValue((m_dbstorageAttributes.getControlFilesForInitParam()));
    }
  }//end getControlfileAttributes

  /*
    This method is used to get the datafile attribute and update the DatabaseStorageAttributes object.
    In case OFA is enabled then if current file destination is from variables then
    then modify the current file paths to use variables.
  */
  public void getDatafileAttributes() throws SQLFatalErrorException, InterruptedException,
                                             StorageException
  {
    StorageBean obj = null;
     //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();

    // it is ok adding both CDB and DB datafiles into m_dbstorageAttributes
    // so just reuse getAllDatafiles.
    List <String> allDataFiles = m_host.getAllDatafiles((StepSQLInterface)sqlEngine, false, true, false, m_host.isCDB());
    String result[] = null;
    if((allDataFiles != null) && (allDataFiles.size() > 0 ))
      result = allDataFiles.toArray(new String[0]);


    if(result != null && result.length > 0)
    {
      for(int i = 0; i < result.length; i++)
      {
        obj = StorageObjectFactory.getDatabaseObject(StorageDatafileBean.class, sqlEngine, result[i]);
        StorageDatafileBean attributes = (StorageDatafileBean)obj;
        if(bOFAEnabled)
        {
          String fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
          if (attributes.getContainerID() > 1)
          {
            // the PDB may not be found; then the datafile keeps the common destination
            PluggableDatabaseBean pdbBean = m_dbstorageAttributes.getPluggableDB(attributes.getContainerID());
            if (pdbBean != null)
            {
              String pdbName = pdbBean.getName();
              if(attributes.getContainerID() == 2)
                pdbName = "pdbseed";
                fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars() + pdbName + OsUtils.FILE_SEPARATOR;
            }
          }
          else
            fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();

          String fileName = (attributes.getName()).replace('\\', File.separatorChar);
          fileName = fileName.replace('/', File.separatorChar);
          File file = new File(fileName);
          attributes.setName(fileDestination + file.getName());
          attributes.setPath(fileDestination);
        }
        m_dbstorageAttributes.addDatafile(attributes);
     }
    }
  } // end getDatafileAttributes



  public void getRedoLogGroupAttributes() throws SQLFatalErrorException, InterruptedException,
                                                 StorageException
  {
    StorageBean obj = null;
     //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();

    String fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
    String sqlQuery = "SELECT group# FROM v$log";

    String[] result = sqlEngine.executeQuery(sqlQuery);


    if(result != null && result.length > 0)
    {

      boolean bOMFMode = m_host.getInitParamAttributes().isOMFMode();
      Trace.out("bOMFMode=" + bOMFMode);

      for(int i = 0; i < result.length; i++)
      {

        obj = StorageObjectFactory.getDatabaseObject(RedoLogGroupBean.class, sqlEngine, result[i]);
        RedoLogGroupBean attribute = (RedoLogGroupBean)obj;
        attribute.OMFMode = bOMFMode;
        m_dbstorageAttributes.addRedoLogGroup(attribute);

        if(bOFAEnabled)
        {
          for(int j = 0; j < attribute.getRedoMembers().size(); j++)
          {
            RedoFile member = (RedoFile)(attribute.getRedoMembers()).get(j);
            member.setPath(fileDestination);
          }
        }
      }
    }

  }

  public String[] getAllRedoLogGroupNames() throws SQLFatalErrorException, InterruptedException
  {
    String sqlQuery = "SELECT distinct group# FROM v$logfile order by group#";

    Trace.out("Trying to execute sqlQuery = " + sqlQuery);

    String[] result = sqlEngine.executeQuery(sqlQuery);
    String[] retResult = null;

    if(result != null && result.length > 0)
    {
      retResult = new String[result.length];
      for(int i = 0; i < result.length; i++)
        retResult[i] = result[i];
    }
    else
    {
      Trace.out("Could not get All Next Redo Log Group Names");
    }

    return retResult;
  }

  public void updateSPFileInfo()
  {

    String[] result = null;
    String name;

    try
    {
      result = sqlEngine.executeQuery("select value from v$parameter where name='spfile'");
    }
    catch(Exception e)
    {
      Trace.out("Got an exception: "+e.getMessage());
      Trace.out(e);
    }

    boolean bUseSpFile = false;

    CommonAttributes commAttr = m_host.getCommonAttributes();
    InitParamAttributes initAttr = m_host.getInitParamAttributes();

    // A blank spfile value means the instance uses no server parameter file.
    if((result != null) && (result.length > 0) && (result[0].trim().length() > 0))
    {
      name = getSpFile(result[0], commAttr, m_host.isOFAInTemplateEnabed());
      if(name != null)
      {
        // The file name is forced to spfile{SID}.ora in the same directory; for example
        // /dbs/spfileorcl.ora becomes /dbs/spfile{SID}.ora.
        if(!(name.endsWith("spfile{SID}.ora")))
        {
          File spfile = new File(name);
          name = name.substring(0, (spfile.getPath().lastIndexOf(CommonAttributes.FILE_SEPARATOR))+1);
          name = name+"spfile{SID}.ora";
        }
        initAttr.setSPFile(name);
        bUseSpFile = true;
      }
    }
    initAttr.setUseSPFile(bUseSpFile);
  }

 public static String getSpFile(String name, CommonAttributes commAttr, boolean bUseOFA)
 {
  if(name == null)
    return name;

    name = name.trim();

    // A leading ? stands for the Oracle home and is replaced with its variable; a lone ? gives
    // null.
    if(name.startsWith("?"))
    {
      if (name.length() > 1)
        name = CommonAttributes.getVariableWithMarkers("ORACLE_HOME") + name.substring(1);
      else
        name = null;
    }
    if(name != null)
    {
      // An @ in the name stands for the SID and is replaced with the SID variable, including when
      // it is the last character.
      int sidIndex = name.indexOf('@');
      if(sidIndex != -1)
      {
        if((name.length()-1) != sidIndex)
          name = name.substring(0, sidIndex)+CommonAttributes.getVariableWithMarkers("SID")+
                 name.substring(sidIndex+1);
        else
          name = name.substring(0, sidIndex)+CommonAttributes.getVariableWithMarkers("SID");
      }
      // With OFA, any path found is discarded and the standard location under the Oracle home init
      // directory is used.
      if(bUseOFA)
      {
        OsUtils osUtil = OsUtilsBase.getOsUtils();
        name = CommonAttributes.getVariableWithMarkers("ORACLE_HOME") +
               CommonAttributes.FILE_SEPARATOR + osUtil.getDefaultInitDirName() +
               CommonAttributes.FILE_SEPARATOR + "spfile" + CommonAttributes.getVariableWithMarkers("SID") +
               ".ora";
      }
    }
    return name;
  }


  /*
    This method is used to get the Redo Log Group attributes and
    update the DatabaseStorageAttributes object.
    In case OFA is enabled then if current file destination is from variables then
    then modify the current redo log file paths to use variables.
  */
  public void getRedoLogGroupAttributes(String instName) throws SQLFatalErrorException, InterruptedException,
                                                 StorageException
  {
    StorageBean obj = null;
     //get the OFA enabled/disabled option from Host
    boolean bOFAEnabled = m_host.isOFAInTemplateEnabed();

    String fileDestination = m_host.getCommonAttributes().getDatafileFolderInVars();
    String sqlQuery = "SELECT THREAD# FROM V$THREAD WHERE UPPER(INSTANCE) = UPPER(" + "'" + instName + "'" + ")";
    Trace.out("thread query SQL = " + sqlQuery);

    String[] threadNum = sqlEngine.executeQuery(sqlQuery);

    if(threadNum != null && threadNum.length > 0)
    {
      Trace.out(instName + "==>" + (String)threadNum[0]);
    }

    // threadNum is indexed without a check, so an instance with no thread row throws here.
    sqlQuery = "SELECT GROUP# FROM V$LOG WHERE THREAD# = " + threadNum[0];

    String[] result = sqlEngine.executeQuery(sqlQuery);


    if(result != null && result.length > 0)
    {

      for(int i = 0; i < result.length; i++)
      {

        obj = StorageObjectFactory.getDatabaseObject(RedoLogGroupBean.class, sqlEngine, result[i]);

        RedoLogGroupBean attr = (RedoLogGroupBean)obj;

        m_dbstorageAttributes.addRedoLogGroup(attr);

        if(bOFAEnabled)
        {
        for(int j = 0; j < attr.getRedoMembers().size(); j++)
          {
            // Redo member paths are rewritten unless both modes 4096 and 2048 are set.
            if(!m_host.isModeSet(Host.ADD_INSTANCE_MODE) || (!m_host.isModeSet(Host.DELETE_INSTANCE_MODE))){
                  RedoFile member = (RedoFile)(attr.getRedoMembers()).get(j);
                  member.setPath(fileDestination);
          }
        }
      }
    }
    }

  }

  public void getPDBAttributes() throws SQLFatalErrorException, InterruptedException
  {
    // The list is cleared so repeated calls do not duplicate PDB entries.
    m_dbstorageAttributes.m_pdbBeanList.clear();

    // Only PDBs that are open read write or read only are read
    String[] pdbs = sqlEngine.executeQuery("select a.PDB_ID||'|'||a.PDB_NAME||'|'||a.DBID from dba_pdbs a, v$pdbs b where  a.con_id=b.con_id and ( b.open_mode='READ WRITE' or  b.open_mode='READ ONLY') order by a.PDB_ID;");
    if(pdbs != null && pdbs.length > 0)
    {
      StringTokenizer tok;
      for (int j = 0; j < pdbs.length; j++) 
      {
        tok = new StringTokenizer(pdbs[j], "|");
        //add dbid for pdb
        while (tok.hasMoreTokens())
        {
          String pdbId = tok.nextToken().trim();
          String pdbName = tok.nextToken().trim();
          String dbId = tok.nextToken().trim();
          PluggableDatabaseBean pdbBean = new PluggableDatabaseBean(pdbName,Integer.valueOf(pdbId).intValue(), dbId);
          m_dbstorageAttributes.m_pdbBeanList.add(pdbBean);
        }
      }
    }
  }

  public String[] getDatafileNames() throws SQLFatalErrorException, InterruptedException, StorageException 
  {
     List <String> allDataFiles = m_host.getAllDatafiles((StepSQLInterface)sqlEngine, false, true, false, m_host.isCDB());
    String result[] = null;
    if((allDataFiles != null) && (allDataFiles.size() > 0 ))
    {
       result = allDataFiles.toArray(new String[0]);
    }
    
    return result;
  }

}

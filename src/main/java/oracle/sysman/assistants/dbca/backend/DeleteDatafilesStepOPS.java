/*
 * Removes what a cluster database leaves behind once it is deleted: password files, the
 * clusterware database resource and its server group, instance entries, init and lock files, and
 * the diag, admin, archive and audit directories, followed by datafiles and destination
 * directories. executeImpl first works out the participating nodes and whether the Oracle home and
 * Oracle base are shared. A shared location is cleaned once on the local file system, and an
 * unshared one is cleaned on each node through OsUtilsOPS. It then classifies the database as RAC
 * One Node and/or database-centric and derives a SID prefix, an instance-to-node map and a list of
 * possible instance names, and these steer every later deletion. Caught failures are traced and
 * sometimes shown to the user rather than stopping the step, and in script generation mode none of
 * the deletions run.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Cluster-aware datafile deletion step. All of its work happens in executeImpl, which reads its
 * inputs from the Host passed in as the step context.
 */
public class DeleteDatafilesStepOPS extends DeleteDatafilesStep
{
  protected static final int PROGRESS_UNIT  = 100;  
  private static final String LOG_FILE_NAME = "DeleteDBfiles.log";


  /**
   * Passes the step name DELETE_DATAFILES_OPS to the base step.
   */
  public DeleteDatafilesStepOPS()
  {
    super("DELETE_DATAFILES_OPS");
  }

  /**
   * Runs in four phases separated by the three progress updates: password file and database
   * classification, clusterware resource removal, per-instance and per-node file cleanup, then
   * datafiles and destination directories. currentState must be a Host, because it is cast without
   * a check.
   */
  @Override
  protected void executeImpl(StepContext currentState) throws StepExecutionException, InterruptedException
  {
    Host host = (Host)currentState;

    // These are the nodes walked by the Unix instance-entry loop and the Windows RAC One loop. For
    // a database-centric RAC One database they are later replaced by the candidate servers.
    String[] clusterNodeNames = host.getNodeNames();

    // osUtils deletes on the local file system. osUtilsOPS takes node names and deletes on those
    // nodes.
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    // This stays null in script generation mode, when the unique name is empty, or when
    // construction fails. Every later use checks for null except the candidate server lookup,
    // which runs only when isRACOne was set from this object.
    HADatabaseUtils hadbUtils   = null;


      InitParamAttributes initAtr = host.getInitParamAttributes();
      CommonAttributes comnAtr = host.getCommonAttributes();
      CommonOPSAttributes opsAttr = comnAtr.getOPSAttributes();

    String home = comnAtr.getOracleHome();
    String dbUniqName = comnAtr.getDBUniqueName();
    
    String[] instanceNames = opsAttr.getInstanceNames();
    
    // bShared selects the instance entry manipulator for this home. It also decides, for each file
    // below, between one local deletion and one deletion on each node.
    boolean bShared  = host.validateShared();
    InstanceEntryManipulatorOPS instanceEntryObj = InstanceEntryManagerOPS.getInstanceEntryManipulator(home, bShared);

    // Defaults to true. It changes only inside the block that needs a unique name: first from the
    // instance name guess, then from clusterware when hadbUtils exists.
    boolean isDBCentricDB = true;
    boolean isRACOne = false;   
    // This stays empty unless classification runs. The generated RAC One and non-centric instance
    // names are built from it.
    String sidPrefix = new String();
    // Maps instance name to node name. It is filled before the database resource is deleted, and
    // read later by the per-instance loop and by the audit directory removal.
    HashMap instanceNodeMap = new HashMap();    
    String nodeNames[] = null;
    StepContext.TDEKeystoreConfigType tdeKeystoreConfigType = host.getTDEKeystoreConfigType();
    try
    {
      // Database-centric databases take their nodes from the OPS attributes, and others take every
      // cluster node. If a lookup throws, nodeNames stays null and each node-wide deletion below
      // that depends on it is skipped.
      HAUtils haUtils = HAUtils.getInstance(home);
      HADatabaseUtils haDBUtils = new HADatabaseUtils(host.getCommonAttributes().getDBUniqueName());
      if (haDBUtils.isDBCentricDatabase())
      {        
        nodeNames = comnAtr.getOPSAttributes().getNodeNames();
      }
      else
      {
        nodeNames = haUtils.getAllNodes();
      }
    }
    catch (ClusterUtilException clustUtilExp)
    {
      Trace.out(clustUtilExp.getMessage());
    }
    catch (SoftwareModuleException softModExp)
    {
      Trace.out(softModExp.getMessage());
    }
    catch (ServerGroupException e)
    {
      Trace.out(e.getMessage());
    }
    catch (NotExistsException e)
    {
      Trace.out(e.getMessage());
    }
    
    // True only when the Oracle base is shared across nodeNames. It decides whether admin, archive
    // and audit directories are removed once locally or on each node.
    boolean bSharedObase = false;
    if (nodeNames != null)
    {
      ClusterUtils clusterUtils = ClusterUtils.getInstance();
      bSharedObase = clusterUtils.isShared(comnAtr.getOracleBase(), nodeNames);           
    }
    
    Trace.out("DeleteDatafilesStepOPS bShared = " + bShared);
    Trace.out("DeleteDatafilesStepOPS bSharedObase = " + bSharedObase);

    // In script generation mode this whole block is skipped and execution goes straight to the
    // final trace.
    if (!(host.getCurrentMode() == Host.SCRIPT_GEN_MODE))
    {
      // Without a DB unique name, hadbUtils stays null, and the calls on it further down are
      // skipped.
      if (dbUniqName != null && !dbUniqName.equals(""))
      {
        try
        {
          hadbUtils = new HADatabaseUtils(dbUniqName);
        }
        catch (SoftwareModuleException e)
        {
          Trace.out(e.getMessage());
          Trace.out(e);
        }
      }         
    
      // storage type 1: ASM
      if (host.getStorageType() == 1) {
          Trace.out("password file is on asm");
          // Deletes the password file by unique name through the OracleHome. An IOException is
          // traced and cleanup continues.
          try {
              Trace.out("calling orapwd to delete password file with dbuniquename, if any");
              CommonUtils.deletePasswordFileForDBUniqueName(new OracleHome(home),dbUniqName);
              Trace.out("deleted password file");
          }
          catch (IOException ie) {
              Trace.out(ie.getMessage());
              Trace.out(ie);
          }
      // storage type 3: Exascale
      } else if (host.getStorageType() == 3) {

          // If the first datafile is an Exascale path, its vault name is extracted and the
          // password file for dbUniqName is deleted from that vault. Nothing is deleted when the
          // path is not Exascale or no vault name comes back.
          try {
              Trace.out("password file is on EXASCALE");
              String pwdFileOnExascale = null;
              // the vault name is taken from the first datafile
              if(host.m_datafilesList != null && host.m_datafilesList.elementAt(0) != null) {
                  pwdFileOnExascale = (String) host.m_datafilesList.elementAt(0);
                  if (pwdFileOnExascale != null && !(pwdFileOnExascale.isEmpty()) && StringUtil.isExaScalePath(pwdFileOnExascale)) {
                      Trace.out("datafile " + pwdFileOnExascale + " used to extract Exascale vault name");
                      pwdFileOnExascale = StringUtil.getVaultNameFromLocation(pwdFileOnExascale);
                      Trace.out("Vault Name " + pwdFileOnExascale + " used to delete the pwd file ");
                      if (pwdFileOnExascale != null && !(pwdFileOnExascale.isEmpty())) {
                          Trace.out("calling orapwd to delete password file from exascale vault");
                          CommonUtils.deletePasswordFileAtExascale(new OracleHome(home), pwdFileOnExascale, dbUniqName);
                          Trace.out("deleted password file");
                      }
                  }
              }
          } catch (IOException ie) {
              Trace.out("Exception occured: Delete of the password file on EXASCALE");
              Trace.out(ie.getMessage());
              Trace.out(ie);

          }
      } else {
          try
          {
            // For any other storage type, the password file name comes from the clusterware
            // database resource. Nothing is deleted when hadbUtils is null or the name is blank.
            String passwordFile = hadbUtils == null ? null : hadbUtils.getPwdFileName();
            Trace.out("Password file for non-ASM RAC DB is " + passwordFile);
            if ((passwordFile != null) && (!passwordFile.trim().equals("")))
            {
             deletePwdFile(osUtils, comnAtr, passwordFile);                                            
            }              
          }
          catch (DatabaseException e)
          {
            Trace.out(e.getMessage());
          }
          catch (NotExistsException e)
          {
            Trace.out(e.getMessage());
          }
          catch (AssistantException e)
          {
            Trace.out(e.getMessage());
          }
          catch (CmdToolUtilException e)
          {
            Trace.out(e.getMessage());
          }
      }
    
        try
        {      
          // Classification runs only when there is a local instance name or an instance list, and
          // inside that only with a non-empty unique name.
          if(opsAttr.getLocalInstanceName() != null || instanceNames != null)
          {       
            if(dbUniqName != null && !dbUniqName.equals(""))
            {
              // Fallback guess in case clusterware cannot answer. A first instance name with an
              // underscore, such as orcl_1, or no instance names at all, marks the database as not
              // database-centric. A name such as orcl1 leaves it centric.
              if ((instanceNames != null && instanceNames.length > 0 &&
                  instanceNames[0] != null && instanceNames[0].contains("_")) || 
                  instanceNames == null || (instanceNames != null && instanceNames.length == 0))             
              {
                isDBCentricDB = false;
              }
              
              try
              {
                Trace.out("setting isRACOne and isDBCentricDB");
                if (hadbUtils != null)
                {
                  // The type lookup runs before isDBCentricDatabase. If it throws, isRACOne stays
                  // false and the guessed isDBCentricDB is kept.
                  DatabaseType dbType = hadbUtils.getDatabaseType();
                  isRACOne = (dbType != null && dbType == DatabaseType.RACOneNode);
                  isDBCentricDB = hadbUtils.isDBCentricDatabase();
                }
                Trace.out("set isRACOne and isDBCentricDB");
              }
              catch (NotExistsException e)
              {
                Trace.out(e.getMessage());
                Trace.out(e);
              }
              catch (ServerGroupException e)
              {
                Trace.out(e.getMessage());
                Trace.out(e);
              }
              Trace.out("Is db a RAC One DB : " + isRACOne);
              Trace.out("Is db a Database-Centric DB : " + isDBCentricDB);
                                
              Trace.out("re-set clusterNodeNames in case of racone");
              if(isRACOne && isDBCentricDB)
              {                
                // For a database-centric RAC One database, only the candidate servers are visited
                // in the later node loops.
                clusterNodeNames = hadbUtils.getCandidateServer();
              }                                  
              Trace.out("set sidPrefix");
              // The default prefix is the unique name cut to its first 8 characters, so
              // salesprod01 gives salespro.
              sidPrefix = dbUniqName;              
              if(dbUniqName.length() > 8)
              {
                sidPrefix = dbUniqName.substring(0, 8);                
              }
              Trace.out("Default SID Prefix is " + sidPrefix);
              if(!(isRACOne) && isDBCentricDB)
              {
                //do nothing
              }
              else 
              {
                // For RAC One and non-centric databases the prefix is everything before the last
                // underscore of the first instance name, so orcl_2 gives orcl. A name without an
                // underscore keeps the default prefix.
                if(instanceNames != null && instanceNames.length > 0 && instanceNames[0] != null)
                {
                  int sidSufixIndex = instanceNames[0].lastIndexOf("_");
                  if(sidSufixIndex != -1)
                  {
                    sidPrefix = instanceNames[0].substring(0, sidSufixIndex);
                    Trace.out("SID sufix found.");
                  }
                  else
                  {
                    Trace.out("No SID sufix found.");
                  }
                }             
              }                            
              Trace.out("SID Prefix is " + sidPrefix);
              Trace.out("set hashmap to hold instance name & node name pairs");
              // This fills instanceNodeMap with instance-to-node pairs. An instance whose node lookup fails is
              // left out, and the loop further down then skips it.
              for (int i = 0; hadbUtils != null && instanceNames != null && i < instanceNames.length; i++)
              {                               
                try
                {
                  String nodeName = hadbUtils.getNode(instanceNames[i]);
                  instanceNodeMap.put(instanceNames[i], nodeName);
                  Trace.out("nodeName = " + nodeName + " instanceName = " + instanceNames[i]);
                }
                catch (NodeException e)
                {
                  Trace.out(e.getMessage());
                  Trace.out(e);
                }
                catch (NotExistsException e)
                {
                  Trace.out(e.getMessage());
                  Trace.out(e);
                }
              }                     
            }        
          }        
        }      
        catch (SoftwareModuleException smExp)
        {     
          // A SoftwareModuleException here ends classification at that point. Flags and map
          // entries already set are kept, the message is shown, and deletion continues.
          Trace.out(smExp.getMessage());             
          Trace.out(smExp);
          host.getMessageHandler().showMessage(smExp.getMessage());
        }
        
        // First progress update, reported after the password file and classification work.
        progressByPercentage(30);

        try
        {
          Trace.out("removing OPS static information");

          String delGrpNames[] = null;
          // Server groups are read only for a database-centric database, and before the resource
          // is stopped and deleted below. Only the first group in the array is later checked and
          // removed.
          if(isDBCentricDB && hadbUtils != null)
          {
            delGrpNames = hadbUtils.getServerGroups();
          }         
          try
          {
            Trace.out("stopping the DB");

            // An AlreadyStoppedException is treated like a successful stop, so the resource
            // deletion still runs.
            if (hadbUtils != null)
            {
              hadbUtils.stop();
            }

            Trace.out("stopped the DB");
          }
          catch (AlreadyStoppedException aExp)
          {
            Trace.out(aExp.getMessage());
            Trace.out(aExp);
          }          

          Trace.out("deleting the DB resource from HA Server");

          if (hadbUtils != null)
          {
            hadbUtils.delete();
          }

          Trace.out("deleted the DB resource from HA Server");
          
          
          if(delGrpNames != null)
          {
            HAUtils haUtils = HAUtils.getInstance();
            boolean sgExist = false;
            try
            {
              // If the existence check throws a ServerException, sgExist stays false and the group
              // is left in place.
              sgExist = haUtils.isServerGroupExist(delGrpNames[0]);
              Trace.out("does servergroup exist : " + sgExist);
            }
            catch (ServerException e)
            {
              Trace.out(e.getMessage());
              Trace.out(e);
            }            
            
            if(sgExist)
            {
              Trace.out("Deleting ServerGroup : " + delGrpNames[0] );
              haUtils.deleteServerGroup(delGrpNames[0]);
              Trace.out("Deleted ServerGroup : " + delGrpNames[0] );
            }
          }          
          
          Trace.out("removed OPS static information");
        }
        catch(SoftwareModuleException softModExp)
        {
          // Any exception caught here ends the rest of the resource removal block and its message
          // is shown. The file cleanup that follows still runs.
          Trace.out(softModExp.getMessage());
          Trace.out(softModExp);
          host.getMessageHandler().showMessage(softModExp.getMessage(), 1);
        }
        catch(AlreadyRunningException areadyrunExp)
        {
          Trace.out(areadyrunExp.getMessage());
          Trace.out(areadyrunExp);
          host.getMessageHandler().showMessage(areadyrunExp.getMessage(), 1);
        }        
        catch(NotExistsException notExistsExp)
        {
          Trace.out(notExistsExp.getMessage());
          Trace.out(notExistsExp);
          host.getMessageHandler().showMessage(notExistsExp.getMessage(), 1);
        }
        catch(ServerException servExp)
        {
          Trace.out(servExp.getMessage());
          Trace.out(servExp);
          host.getMessageHandler().showMessage(servExp.getMessage(), 1);
        }
        catch (CompositeOperationException compExp)
        {
          Trace.out(compExp.getMessage());
          Trace.out(compExp);
          host.getMessageHandler().showMessage(compExp.getMessage(), 1);
        }
      
      progressByPercentage(30);

      try
      {      
        if(opsAttr.getLocalInstanceName() != null || instanceNames != null)
        {
          Trace.out("set sidNameforPwdfile");
          // The password file SID is the configured SID cut at its first underscore, so orcl_1
          // becomes orcl. A SID without an underscore is used whole.
          String sidNameforPwdfile = comnAtr.getSID(); 
          if(sidNameforPwdfile != null && sidNameforPwdfile.contains("_"))
          {
            sidNameforPwdfile = sidNameforPwdfile.substring(0, sidNameforPwdfile.indexOf("_"));
          }
          
          Trace.out("sidNameforPwdfile = " + sidNameforPwdfile);
            

          // Resolved at most once, on Unix, from the password file path with symbolic links
          // followed. It is deleted locally near the end unless it lies on a raw device.
          String canonicalPwdFile = null;
                    
          Trace.out("set possibleInstNames");
          String[] possibleInstNames;
          // RAC One always gets prefix_1 and prefix_2. A non-centric database gets one name per
          // node, so prefix orcl on three nodes gives orcl_1, orcl_2 and orcl_3. Otherwise the
          // actual instance names are copied. These names drive the Windows RAC One cleanup and
          // the audit directory removal.
          if(isRACOne)
          {
            possibleInstNames = new String[] {(sidPrefix + "_1"), (sidPrefix + "_2")};
          }
          else if(!isDBCentricDB && nodeNames != null)
          {
            possibleInstNames = new String[nodeNames.length];
            for (int i = 0; i < nodeNames.length; i++)
            {
              int count = i + 1;
              possibleInstNames[i] = sidPrefix + "_" + count;
            }        
          }
          else
          {
            // This is an empty array when there are no instance names, so the loops over it do
            // nothing.
            possibleInstNames = new String[instanceNames == null ? 0 : instanceNames.length];
            if (instanceNames != null)
            {
              possibleInstNames = Arrays.copyOf(instanceNames, instanceNames.length);
            }
          }
        
          // not a service centric db, or a RAC One Node db
          if(!(isDBCentricDB) || isRACOne)
          {
            Trace.out("is not service centric db or is racone");
            Trace.out("bShared " + bShared);
            // With a shared home the one password file is removed locally. Otherwise it is removed
            // on each node inside the Unix loop below.
            if(bShared)
            {
              Trace.out("deleting password file");
              osUtils.deleteFile(instanceEntryObj.getPasswordFile(sidNameforPwdfile));
              Trace.out("deleted password file");
            }
            if(OsUtilsBase.isUnix())
            {           
              for (String nName : clusterNodeNames)
              {
                Trace.out("deleting oratab entry from node " + nName);
                // The unique name is passed as both the database and the instance name here,
                // unlike the per-instance removal further down.
                instanceEntryObj.removeEntry(dbUniqName, dbUniqName, nName);
                Trace.out("deleted oratab entry from node " + nName);
                if (!bShared)
                {
                  try
                  {
                    // Resolved from the local path before the first per-node deletion, so a link
                    // at that path can still be followed.
                    if (OsUtilsBase.isUnix() && canonicalPwdFile == null)
                    {
                      canonicalPwdFile = new File(instanceEntryObj.getPasswordFile(sidNameforPwdfile))
                          .getCanonicalPath();
                    }
                  }
                  catch (IOException e)
                  {
                    Trace.out(e.getMessage());
                    Trace.out(e);
                  }
                  Trace.out("deleting " + instanceEntryObj.getPasswordFile(sidNameforPwdfile) + " from node " + nName);
                  osUtilsOPS.deleteFile(nName, instanceEntryObj.getPasswordFile(sidNameforPwdfile));
                  Trace.out("deleted " + instanceEntryObj.getPasswordFile(sidNameforPwdfile) + " from node " + nName);
                }                
              }         
            }                       
            
            
            // Every node is paired with every possible instance name. A failure for one pair is
            // traced and the remaining pairs are still tried.
            if(isRACOne && OsUtilsBase.isWindows())
            {                       
              for(int i=0;i< clusterNodeNames.length;i++)
              {
                for (int j = 0; j < possibleInstNames.length; j++)
                {
                  try
                  {
                    Trace.out("stopping Windows sid service on node " + clusterNodeNames[i]);
                    boolean bStopStatus = instanceEntryObj.stopSidService(possibleInstNames[j],clusterNodeNames[i]);
                    Trace.out("stopped Windows sid service with status = " + bStopStatus + " on node " + clusterNodeNames[i]);
                    Trace.out("deleting sid from Windows registry on node " + clusterNodeNames[i]);
                    instanceEntryObj.deleteSidFromRegistry(clusterNodeNames[i], possibleInstNames[j]); 
                    Trace.out("deleted sid from Windows registry on node " + clusterNodeNames[i]);
                    Trace.out("removing Windows sid service " + possibleInstNames[j] + " if present on node " + clusterNodeNames[i]);
                    instanceEntryObj.removeEntry(dbUniqName, possibleInstNames[j], clusterNodeNames[i]);
                    Trace.out("removed Windows sid service " + possibleInstNames[j] + " if present on node " + clusterNodeNames[i]);
                  }
                  catch (InstanceAccessException iaExp)
                  {
                    Trace.out(iaExp.getMessage());
                    Trace.out(iaExp);
                  }
                }        
              }     
            }          
          }
                           
          // Each mapped instance is cleaned on its own node. Instances missing from
          // instanceNodeMap, or mapped to a blank node, are skipped entirely, including their
          // init, password and cdb.json files.
          for (int i = 0; instanceNames != null && i < instanceNames.length; i++)
          {       
           String sid = instanceNames[i];
           String nodeName = (String)instanceNodeMap.get(sid);           
           Trace.out("nodeName = " + nodeName + " instanceName = " + sid);
           if(nodeName != null && nodeName.trim().length() > 0)
           {
   
             // RAC One instances skip this service and registry cleanup; their entries are handled
             // by the node loops above. Only removeEntry is wrapped, so a failure there is traced
             // and the loop continues.
             if(!isRACOne)
             {                                     
              Trace.out("is not raceone");
              Trace.out("Stopping service");
              boolean bStopStatus = instanceEntryObj.stopSidService(sid,nodeName); 
              Trace.out("stopped service with status = " + bStopStatus);
              Trace.out("deleting sid from registry");
              instanceEntryObj.deleteSidFromRegistry(nodeName, sid);  
              Trace.out("deleted sid from registry");
              if(isDBCentricDB || OsUtilsBase.isWindows())
              {
                try
                {
                  Trace.out("removing instance entry");
                  instanceEntryObj.removeEntry(dbUniqName, sid, nodeName);
                  Trace.out("removed instance entry");
                }
                catch (InstanceAccessException anExp) 
                { 
                  Trace.out(anExp.getMessage());
                  Trace.out(anExp);
                }
              }
             }
             // For a database-centric, non-RAC-One database, the password file name is taken from
             // this instance's SID. Otherwise the name derived from the configured SID is kept.
             if (isDBCentricDB && !isRACOne) {
                 sidNameforPwdfile = sid;
             }
             Trace.out("sidNameforPwdfile: " + sidNameforPwdfile);
             
            try
            {
              if(OsUtilsBase.isUnix() && canonicalPwdFile == null)
              {
                canonicalPwdFile = new File(instanceEntryObj.getPasswordFile(sidNameforPwdfile)).getCanonicalPath();
              }
            }
            catch (IOException e)
            {
              Trace.out(e.getMessage());
              Trace.out(e);
            }
            

            // With a shared home, files are deleted once locally. The per-SID password file is
            // removed here only for database-centric non-RAC-One databases, because the other
            // kinds had theirs deleted above.
            if(bShared)
            {
              if(isDBCentricDB && !isRACOne)
              {
                Trace.out("is centric DB and is not RACOne");
                Trace.out("deleting password file for dbcentric");
                osUtils.deleteFile(instanceEntryObj.getPasswordFile(sid));
                Trace.out("deleted password file for dbcentric");
              }
              Trace.out("deleting init<SID>.ora file");
              osUtils.deleteFile(osUtils.getIFileFolder(home) + OsUtils.FILE_SEPARATOR + "init" + sid + ".ora");
              Trace.out("deleted init<SID>.ora file");
            }
            else         
            {
              // With an unshared home, the password and init files are removed on the instance's
              // own node, whatever the database kind.
              Trace.out("is not centric DB or is RACOne");
              Trace.out("deleting password file on node " + nodeName);
              osUtilsOPS.deleteFile(nodeName, instanceEntryObj.getPasswordFile(sidNameforPwdfile));
              Trace.out("deleted password file on node " + nodeName);
              Trace.out("deleting init<SID>.ora file on node " + nodeName);
              osUtilsOPS.deleteFile(nodeName, osUtils.getIFileFolder(home) + OsUtils.FILE_SEPARATOR + "init" + sid + ".ora");
              Trace.out("deleted init<SID>.ora file on node " + nodeName);
            } 
            // cdb.json is removed for this node and instance only when the keystore config type is
            // supported by the TDE command line and the PKCS11 factory returns an implementation
            // for it.
            if (tdeKeystoreConfigType != null &&
                    TransparentDataEncryptionHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)){
                    if(TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType))
                            != null){
                        Trace.out("Deleting cdb.json file on node " + nodeName + " for instance " + sid);
                    TDEPKCS11Factory.getInstance(TransparentDataEncryptionHelper.getFromHostTdeConfigType(tdeKeystoreConfigType))
                            .removeCDBJson(true, nodeName, sid);
                }
            }

          }
        }

        // For example, a diag folder of /u01/app/oracle and unique name orcl give
        // /u01/app/oracle/diag/rdbms/orcl, with / as separator.
        String diag_dest = comnAtr.getDiagDestFolder() + OsUtils.FILE_SEPARATOR + "diag"
            + OsUtils.FILE_SEPARATOR + "rdbms" + OsUtils.FILE_SEPARATOR
            + dbUniqName;
          
        Trace.out("deleting diag dest: " + diag_dest);
        
        // A shared home gets one recursive local delete. Otherwise the directory is removed
        // recursively on each node, which is skipped when nodeNames is null.
        if(bShared)
        {
          File diagDestDir = new File(diag_dest);
          osUtils.recDelete(diagDestDir);
        }
        else if(nodeNames != null)
        {
          osUtilsOPS.deleteDirectory(nodeNames, diag_dest, true);          
        }
        
        Trace.out("deleted diag dest: " + diag_dest);
        
        Trace.out("canonicalPwdFile = " + canonicalPwdFile);
        Trace.out("deleting canonicalPwdFile: " + canonicalPwdFile);
        // Removes the resolved password file target after the per-instance deletions. It is
        // skipped when nothing was resolved or the path is on a raw device.
        if(canonicalPwdFile != null && !host.getClusterUtils().isRaw(canonicalPwdFile))
        {
          osUtils.deleteFile(canonicalPwdFile);
        }
        Trace.out("deleted canonicalPwdFile: " + canonicalPwdFile);
        
        // Only a file-system spfile whose name is not the generic spfile.ora is removed, after its
        // variables are expanded. Any failure is traced and ignored.
        if(initAtr.useSPFile() && host.getStorageType() == 0)
        {
          String spfile = initAtr.getSPFile();
          if (spfile != null && !spfile.endsWith("spfile.ora"))
          {                   
            try
            {
              spfile = comnAtr.replaceVariables(spfile);
              if (!host.getClusterUtils().isRaw(spfile))
              {
                Trace.out("deleting spfile: " + spfile);
                osUtils.deleteFile(spfile);
                Trace.out("deleted spfile: " + spfile);
              }
            }
            catch (Exception e)
            {
              Trace.out(e.getMessage());
              Trace.out(e);
            }
            
          }
        }
        // On Unix the lock file is deleted locally using the DB name for a shared home, or on each
        // node using the unique name otherwise, upper-cased in both cases: orcl gives lkORCL.
        if (OsUtilsBase.isUnix())
        {
          Trace.out("deleting lk<DBNAME> file on unix");
          if (bShared)
          {
            osUtils.deleteFile(osUtils.getIFileFolder(home) + OsUtils.FILE_SEPARATOR
                + "lk" + comnAtr.getDBName().toUpperCase());
          }
          else if (nodeNames != null)
          {
            osUtilsOPS.deleteFile(nodeNames, osUtils.getIFileFolder(home) + OsUtils.FILE_SEPARATOR
                + "lk" + dbUniqName.toUpperCase());
          }
          Trace.out("deleted lk<DBNAME> file on unix");
        }
      
        // getDBName is dereferenced here, so it must not be null. An empty DB name skips the
        // admin, archive and audit cleanup in this block.
        if(!comnAtr.getDBName().equals(""))
        {  
          Trace.out("bSharedObase: " + bSharedObase);

          // A shared Oracle base is cleaned once locally. Otherwise each directory is removed on
          // every node in nodeNames.
          if(bSharedObase)
          {
            Trace.out("deleting admin directory");
            File adminDir = new File(comnAtr.getAdminFolder()); // delete the admin directory
            osUtils.recDelete(adminDir);   
            Trace.out("deleted admin directory");
            
            Trace.out("deleting oradata archive directory");
            // "archive" is appended with no separator added, so a datafile folder of
            // /u02/oradata/ORCL/ gives /u02/oradata/ORCL/archive.
            File oradataArchDir = new File(comnAtr.getDatafileFolder() + "archive");
            osUtils.recDelete(oradataArchDir);
            Trace.out("deleted oradata archive directory");

            Trace.out("deleting audit directory");
            // Removes one audit directory per possible instance name, under the next-generation
            // audit location of the Oracle base.
            for (int i = 0; i < possibleInstNames.length; i++)
            {
              File auditDir = new File(CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
                  + OsUtils.FILE_SEPARATOR + possibleInstNames[i]);
              osUtils.recDelete(auditDir);
            }   
            Trace.out("deleted audit directory");
          }
          else
          {
            boolean bRecursive = true;
            Trace.out("deleting admin directory on all nodes");          
            String adminDir = comnAtr.getAdminFolder();// delete the admin directory    
            if(nodeNames != null)
            {  
              osUtilsOPS.deleteDirectory(nodeNames, adminDir, bRecursive);
              Trace.out("deleted admin directory on all nodes " + Arrays.toString(nodeNames));  
            }   
            
            Trace.out("deleting oradata archive directory on all nodes");          
            String oradataArchDir = comnAtr.getDatafileFolder() + "archive";    
            if(nodeNames != null)
            {
              osUtilsOPS.deleteDirectory(nodeNames, oradataArchDir, bRecursive);
              Trace.out("deleted oradata archive directory on all nodes " + Arrays.toString(nodeNames));
            }
            
            Trace.out("deleting audit directory on all nodes");
            for (int i = 0; i < possibleInstNames.length; i++)
            {          
              // A database-centric, non-RAC-One instance's audit directory is removed only on the
              // node the instance mapped to in instanceNodeMap.
              if (!(isRACOne) && isDBCentricDB)
              {
                String nodeName[] = new String[1];
                nodeName[0] = (String) instanceNodeMap.get(possibleInstNames[i]);
                Trace.out("nodeName = " + nodeName[0] + " instanceName = "+ possibleInstNames[i]);
                String auditDir = CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
                              + OsUtils.FILE_SEPARATOR + possibleInstNames[i];          
                osUtilsOPS.deleteDirectory(nodeName, auditDir, bRecursive);            
              }
              else
              {
                String auditDir = CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
                +  OsUtils.FILE_SEPARATOR + possibleInstNames[i];
                if(nodeNames != null)
                {
                  osUtilsOPS.deleteDirectory(nodeNames, auditDir, bRecursive);
                }
              }
            }
            Trace.out("deleted audit directory on all nodes");
          }
        }   
        
        Trace.out("bSharedObase: " + bSharedObase);
        
        // This audit removal uses the same node choice as the block above, but it runs even when
        // the DB name is empty.
        if(bSharedObase)
        {
          Trace.out("deleting audit directory");
          for (int i = 0; i < possibleInstNames.length; i++)
          {
            File auditDir = new File(CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
            + OsUtils.FILE_SEPARATOR + possibleInstNames[i]);
            osUtils.recDelete(auditDir);
          }   
          Trace.out("deleted audit directory");
        }
        else
        {
          boolean bRecursive = true;          
          
          Trace.out("deleting audit directory on all nodes");
                  
          for (int i = 0; i < possibleInstNames.length; i++)
          {          
            // Database-centric non-RAC-One instances have their audit directory removed only on
            // the node mapped in instanceNodeMap.
            if (!(isRACOne) && isDBCentricDB)
            {
              String nodeName[] = new String[1];
              nodeName[0] = (String) instanceNodeMap.get(possibleInstNames[i]);
              Trace.out("nodeName = " + nodeName[0] + " instanceName = "+ possibleInstNames[i]);
              String auditDir = CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
                            + OsUtils.FILE_SEPARATOR + possibleInstNames[i];          
              osUtilsOPS.deleteDirectory(nodeName, auditDir, bRecursive);           
            }
            else
            {
              String auditDir = CommonAttributes.getNextGenAudit(comnAtr.getOracleBase()) 
                              + OsUtils.FILE_SEPARATOR + possibleInstNames[i];
              if(nodeNames != null)
              {  
                osUtilsOPS.deleteDirectory(nodeNames, auditDir, bRecursive);
              }
            }
          }
          Trace.out("deleted audit directory on all nodes");
        }

        // Third progress update, reported before datafiles and destination directories are
        // removed.
        progressByPercentage(30);

        // Only file-system storage deletes datafiles one by one. Each entry of m_datafilesList is
        // cast to a path string.
        if (host.getStorageType() == 0)
        {
          if(host.m_datafilesList != null)
          {
            Trace.out("deleting datafiles");
            for (int i = 0; i < host.m_datafilesList.size(); i++)
            {
              osUtils.deleteFile((String) host.m_datafilesList.elementAt(i));     		  
            }
            Trace.out("deleted datafiles");
          }          
        }
      
        if(!comnAtr.getDBName().equals(""))
        {
          String datafileFolder = comnAtr.getDatafileFolder();
          File fileFolder = new File(datafileFolder);
          // The folder is checked on the local file system. A shared home deletes it with
          // deleteFile, and an unshared one removes it on each node with recursion turned off,
          // unlike the other directory removals.
          if(fileFolder.exists() && fileFolder.isDirectory())
          {
              Trace.out("deleting datafile directory");

              if(bShared)
              {
                osUtils.deleteFile(comnAtr.getDatafileFolder());
              }
              else if(nodeNames != null)
              {
                osUtilsOPS.deleteDirectory(nodeNames, comnAtr.getDatafileFolder(), false);            
              }

              Trace.out("deleted datafile directory");
          }
          String dbName = null;
          // The destination subdirectory is the upper-cased unique name, or the upper-cased DB
          // name when the unique name is empty: orcl gives ORCL.
          if ((comnAtr.getDBUniqueName() != null) && (!comnAtr.getDBUniqueName().isEmpty()))  {
            dbName = comnAtr.getDBUniqueName().toUpperCase();
          } else {
            dbName = comnAtr.getDBName().toUpperCase();
          }

        if (host.getStorageType() == 0)
        {
          Trace.out("Storage type is FS : Try to remove the dbDest Location directory");
          String racDBDestLoc = opsAttr.getOraDataDestination();
          // && binds tighter than ||, so the configured destination is used when it is non-empty
          // or when there are no datafiles, and /u02/oradata with ORCL gives /u02/oradata/ORCL.
          // Otherwise the parent of the first datafile is used, so /u02/oradata/ORCL/system01.dbf
          // gives /u02/oradata/ORCL.
          if(racDBDestLoc != null && !racDBDestLoc.isEmpty() || 
              host.m_datafilesList == null || host.m_datafilesList.size() <= 0)
          {
            // adding dbName to the dbDest path
            racDBDestLoc = racDBDestLoc + File.separator +dbName ;
          }
          else
          {
            racDBDestLoc = (String) host.m_datafilesList.elementAt(0);
            racDBDestLoc = new File(racDBDestLoc).getParent();
          }

          Trace.out("Storage type is FS and is shared: Try to remove the  directory " + racDBDestLoc);
          // This directory is deleted recursively on the local file system only, even when the
          // home is not shared.
          osUtils.recDelete(new File(racDBDestLoc));
          // with forced archive log deletion the recovery area directory is removed too
          if(host.getCommandLineArguments().isForceArchiveLogDeletion())
          {
             // The recovery area subdirectory is built the same way, so /u03/fra with ORCL gives
             // /u03/fra/ORCL.
             String racFRADestLoc = opsAttr.getRecoveryAreaDestination();
              racFRADestLoc = racFRADestLoc + File.separator +dbName ;
              Trace.out("Storage type is FS and is shared: Try to remove the FRA directory " + racFRADestLoc);
              osUtils.recDelete(new File(racFRADestLoc));
          }
        } // FSStorage= 0
        
        if (host.getStorageType() == 1) 
        {          
          Trace.out("Storage type is ASM :");
          ASMUtils asmUtils = ASMUtils.getASMUtils();   
          // The folder is the current disk group name, a separator and the upper-cased name from
          // above.
          String asmDBNameDir = asmUtils.getCurrentDiskGroupName() ;
          // adding dbName to the asm disk group
          asmDBNameDir = asmDBNameDir + File.separator +dbName ;
      
         
        
         try {
          // The folder is dropped only when it is an ASM path, exists and is empty, so a folder
          // that still holds files stays in place. Every exception here is traced and ignored.
          if (ASMUtils.isASMPath(asmDBNameDir) && asmUtils.isDirOrFileExistInDiskGroup(asmDBNameDir) && asmUtils.isDirEmptyInDiskGroup(asmDBNameDir)) {              
            Trace.out("Storage type is ASM : DBUNIQUENAME folder exists, remove the Folder");
            Trace.out("Invoking API dropFileOnDiskGroup to remove the DBUNIQUENAME folder " + asmDBNameDir);
            asmUtils.dropDirOnDiskGroup(asmUtils.extractDiskGroupName(asmDBNameDir),asmDBNameDir);
            Trace.out("DBUNIQUENAME folder " + asmDBNameDir + " is removed from the ASM Disk");
          }
          else
          {
            Trace.out("DBUNIQUENAME folder " + asmDBNameDir + " is not empty in the ASM Disk"); 
            Trace.out("DBCA will not remove DBUNIQUENAME folder " + asmDBNameDir + " from the ASM Disk");

          }

         }

        catch (SQLFatalErrorException sfe)
        {
          Trace.out("Failed to remove DBUNIQUENAME folder " + asmDBNameDir + " from the ASM Disk");
          Trace.out("SQLFatalErrorException exception occured");
          Trace.out(sfe.getMessage());
          Trace.out(sfe);

        }
        
          catch (InterruptedException ie)
        {
          Trace.out("Failed to remove DBUNIQUENAME folder " + asmDBNameDir + " from the ASM Disk");
          Trace.out("InterruptedException exception occured");
          Trace.out(ie.getMessage());
          Trace.out(ie);

        }  

         catch (Exception e)
        {
          Trace.out("Failed to remove DBUNIQUENAME folder " + asmDBNameDir + " from the ASM Disk");
          Trace.out("Exception occured");
          Trace.out(e.getMessage());
          Trace.out(e);
        }

        } // ASMStorage = 1    
          
        }       
      }   
      }
      catch(InstanceAccessException iaExp)
      {
        // An InstanceAccessException that reaches this handler ends all remaining cleanup from the
        // point where it was thrown, and its message is shown.
        Trace.out(iaExp.getMessage());
        Trace.out(iaExp);
        host.getMessageHandler().showMessage(iaExp.getMessage());
      }    
  }
    // Also reached in script generation mode, where only the node and sharing lookups ran before
    // it.
    Trace.out("Done!");
  }

}

package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CheckpointContext;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.OsUtilsWindowsOPS;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Base for the backend steps. setUpForOperation() prepares the directories and the generated
 * directory-creation script that the selected operation modes need before any step runs.
 */
public abstract class Host extends StepContext
{
  protected CommandLineArguments m_cmdArgs;

  private int m_modes = 0x00;

  private boolean m_bOPS = false;

  private ResourceBundle      m_msgBundle;

  private String              m_scriptsDest;

  private StepSQLInterface m_sqlInterface;

  /**
   * Returns false once a user-visible error has been shown and the operation should stop. Modes
   * are tested as individual bits of m_modes, so several blocks can run in one call.
   */
  private boolean setUpForOperation()
  {
    Trace.out("setUpForOperation: Mode = " + m_modes);
    // A checkpoint context is created only for a retry run without interaction (silent or
    // progress-only) in mode 1 or 128. Otherwise any existing m_ckContext is left as it is.
    if((isModeSet(1) || isModeSet(128))
      && (m_cmdArgs.isSilent() ||  m_cmdArgs.isProgressOnly()) && m_cmdArgs.isRetryOperation())
    {
       m_ckContext = new CheckpointContext();
       m_ckContext.setRetryOperation(true);
    }
   
    // User equivalence is checked only in non-interactive cluster runs, and only when
    // validateShared() reports false.
    if(isOPS() && !m_cmdArgs.isInteractive())
    {
       if(!validateShared())
       {
          String [] nodes = null;
          // Modes 4096 and 2048 check only the local node and the modified node, not the whole
          // cluster.
          if(isModeSet(4096) || isModeSet(2048))
          {
             nodes = new String[2];
             nodes[0] = m_commonAttr.getOPSAttributes().getLocalNodeName();
             nodes[1] = m_commonAttr.getOPSAttributes().getModifiedNodeName();
             Trace.out("Local node :" + nodes[0] + ",Modified node :"+nodes[1]);
          }
          else if(isModeSet(8192))
          {
              // Only validate user equivalence on the nodes that can be reached
              HAUtils haUtils  = HAUtils.getInstance();
              String[] nodelist = m_commonAttr.getOPSAttributes().getNodeNames();
              nodes = haUtils.getAccessibleNodes(nodelist);
          }
          else
          {
              nodes = m_commonAttr.getOPSAttributes().getNodeNames();
          }
              
          try
          {
              OsUtilsBaseOPS.getOsUtilsOPS().validateUserEquivalence(nodes);	     
          }
          catch(ClusterException  e)
          {
              Trace.out(e);
              getMessageHandler().showMessage(e.getMessage());
              // In mode 2048 a failed equivalence check is shown but does not stop the operation.
              // Every other mode returns false here.
              if(!isModeSet(2048))
              return false;
          
          } 
       }
    }
    
    // Mode 8 returns at the end of this block, so the later template, PDB, datafile and script
    // handling is never reached in this mode.
    if (isModeSet(8))
    {
      try
      {
        String templateLocation = getTemplateManager().getDefaultTemplateLocation();
        if (templateLocation != null && !templateLocation.isEmpty())
        {
          createDirectories(templateLocation);
        }
        CloneDatabaseBean cloneAttr = getDBStorageAtributes().getCloneDatabaseBean();

        // The jar location can hold variables. An undefined or malformed variable surfaces as one
        // of the two exceptions caught below and aborts the operation.
        String jarDir = m_commonAttr.replaceVariables( cloneAttr.getJarFileLocation());
        createDirectories(jarDir);
      }
      catch (VariableFormatException formatEx)
      {
        getMessageHandler().showMessage(formatEx.getMessage());
        return false;
      }
      catch (VariableNotFoundException notDefEx)
      {
        getMessageHandler().showMessage(notDefEx.getMessage());
        return false;
      }
      return true;
    }

    if (isModeSet(16))
    {
      String templateLocation = getTemplateManager().getDefaultTemplateLocation();
      if (templateLocation != null && !templateLocation.isEmpty())
      {
        createDirectories(templateLocation);
      }
    }
    // Verify template
    if (isModeSet(4))
    {
      String templateLocation = getTemplateDirectory();
      if (templateLocation != null && !templateLocation.isEmpty())
      {
        createDirectories(templateLocation);
      }
    }

    if (isModeSet(131072))
    {
      PluggableDatabaseBean pdbAttr  = getDBStorageAtributes().getPluggableDatabaseBean();
      // Archive type 1 needs only the tar location, type 3 only the metadata location, and type 2
      // both. Any other value creates nothing.
      switch (pdbAttr.getPDBArchiveType())
      {
        case 1:
          createDirectories(pdbAttr.m_tarFileLocation);
        break;
        case 2:
          createDirectories(pdbAttr.m_metaDataFileLocation);
          createDirectories(pdbAttr.m_tarFileLocation);
        break;
        case 3:
          createDirectories(pdbAttr.m_metaDataFileLocation);
        break;
      }
    }
    
    boolean isWindows = OsUtilsBase.isWindows();

    // Verify datafile directories
    if (isDBCreationMode() ||
        (m_bOPS &&
         isModeSet(4096)) ||
        (isModeSet(256) && getCommandLineArguments().isMoveDatabaseFiles()))
    {
      String[] nodeList = null;    
     
      // add PQ pool nodes for big cluster rim nodes
      if (m_bOPS && isDBCreationMode())
      {
      	nodeList = m_commonAttr.getOPSAttributes().getNodeNames();
        try
        {
          HAUtils hautils = HAUtils.getInstance();
          String[] pqs =  m_commonAttr.getOPSAttributes().getPQPools();
          if (!getIsDBCentric() && hautils.isBigCluster() && pqs != null && pqs.length > 0)
          {
            Trace.out("Big cluster database -  adding RIM nodes also into NODELIST");
            String[] rims = hautils.getRimNodes();
            if (rims != null && rims.length > 0)
            {
              ArrayList<String> allNodesList =  new ArrayList<String>();
              if (nodeList != null && nodeList.length > 0)
              {
                for (int y = 0; y < nodeList.length; y++)
                {
                  allNodesList.add(nodeList[y]);
                }
                for (int z = 0; z < rims.length; z++)
                {
                  allNodesList.add(rims[z]);
                }
              }
              if (allNodesList != null && allNodesList.size() > 0)
              {
                String[] nodeArr = allNodesList.toArray(new String[0]);
                if (nodeArr != null && nodeArr.length > 0)
                {
                  nodeList = nodeArr;
                }
              }
            }
          }
        }
        catch (ClusterUtilException e)
        {
          // Failing to query the cluster type is only traced, and nodeList stays as the plain node
          // names.
          Trace.out(" exception getting isBC "+ e.getMessage());
        }
      }
      else if (m_bOPS && isModeSet(4096))
      {
        String[] nodes = m_commonAttr.getOPSAttributes().getNodeNames();

        // Add the existing nodes and the modified node to the node list
        nodeList = new String[nodes.length + 1];
        for (int i = 0; i < nodes.length; i++)
        {
          nodeList[i] = nodes[i];
        }
        nodeList[nodes.length] =
            m_commonAttr.getOPSAttributes().getModifiedNodeName();
      }
      else if (isModeSet(256)
          && getCommandLineArguments().isMoveDatabaseFiles())
      {
        nodeList = m_commonAttr.getOPSAttributes().getNodeNames();
      }

      
      // A failure to create the SQL interface is only traced. Directory creation still proceeds
      // without it.
      if(m_sqlInterface == null)
      {
        try
        {
          m_sqlInterface = createStepSQLInterface();
        }
        catch(IOException e)
        {
          Trace.out("Exception occurred while creating sql interface.");
        }
      }

       try
       {
          String[] dirList = getFolders();

          HAUtils haUtils  = HAUtils.getInstance();
          // Sort the path to create parent first.
          List<String> pathsToCreate = Arrays.asList(dirList);
          // Lexical order puts a parent such as /u01/a before /u01/a/b, so each parent is created
          // before its children.
          Collections.sort(pathsToCreate); 

          for(String path : pathsToCreate)
          {
            if(path != null && !path.trim().isEmpty())
            {
              Trace.out("creating directory:" + path);
              // Entries without a file separator are skipped as not being directory paths.
              if(path.indexOf(File.separator) == -1)
              {
                continue;
              }
              else
              {
                if (StringUtil.isExaScalePath(path))
                {
                  Trace.out(path + " is Exascale path. skip directory creation..");
                  continue;
                }
                // ASM paths are created inside the disk group. SQL and interrupt failures are only
                // traced and never abort the operation.
                if (ASMUtils.isASMPath(path))
                {
                  try
                  {
                    ASMUtils.getASMUtils().createDirOnDiskGroup(path);
                  }
                  catch(SQLFatalErrorException e)
                  {
                    Trace.out("SQLFatalErrorException occured while creating directory:" + path);
                  }
                  catch(InterruptedException e)
                  {
                    Trace.out("InterruptedException occured while creating directory:" + path);
                  }
                  continue;
                }
                else
                {
                  boolean bShared = true;
                  boolean isACFSPath=haUtils.isPathOnACFS(path);
                  if(m_bOPS)
                  {
                    bShared =
                        ClusterUtils.isShared(path, nodeList);
                    Trace.out("Folder:" + path + " on shared partition="
                        + bShared);
                  }
                  Trace.out("Folder:" + path + " is on acfs =" + isACFSPath);
                  boolean pathOnDNFS = false;
                  if (isWindows)
                  {
                    try
                    {
                      pathOnDNFS = FileSystemInfo.getInstance().isPathOnDNFS(path, m_commonAttr.getOracleHome());
                      Trace.out("Location is on DNFS: " + pathOnDNFS);
                    }
                    catch (AssistantException e)
                    {
                      Trace.out(Level.WARNING, "Failed to locate dNFS location." +
                              "Path " + path +  "is not DNFS enabled " + e.getMessage());
                      Trace.out(e);
                    }
                  }
                  // A path is created locally when the run is not on a cluster, or when the path
                  // is shared or on ACFS, because a single creation is then visible to every node.
                  // Otherwise it is created per node below.
                  if (!m_bOPS || (bShared || isACFSPath))
                  {
                    File dir = new File(path);
                    // A path that already exists is not recreated. On Windows, ACLs are only added
                    // to it, whereas a newly created directory has its ACLs set.
                    if (!dir.isDirectory())
                    {
                      boolean isDirCreated = false;
                      try
                      {
                        if (pathOnDNFS && isWindows)
                        {
                          Trace.out("Creating dNFS directory: " + dir);
                          isDirCreated = OsUtilsBaseOPS.getOsUtilsOPS().createDirectoryOnDnfs(path, m_commonAttr.getOracleHome());
                        }
                        else
                        {
                          Trace.out("Creating directory: " + dir);
                          isDirCreated = dir.mkdirs();
                        }
                      }
                      catch (ClusterException e)
                      {
                        Trace.out(Level.WARNING, "Failed to create dNFS location." +
                                "Path " + path +  "is not DNFS enabled " + e.getMessage());
                        Trace.out("Stacktrace: " + e);
                      }
                      // A dNFS ClusterException leaves isDirCreated false, so it ends in the same
                      // error message as a failed mkdirs.
                      if (!isDirCreated)
                      {
                        String[] values = new String[1];
                        values[0] = dir.getPath();
                        getMessageHandler().showMessage(
                            MessageFormat.format(m_msgBundle
                                .getString("DIR_CREATE_ERROR"), (Object[]) values));
                        return false;
                      }
                      else if (isWindows)
                      {
                        Trace.out("Setting ACLs on: " + dir);
                        OsUtilsBase.getOsUtils().setACLs(m_commonAttr.getOracleHome(), new String[] {path});
                      }
                    }
                    else if (isWindows)
                    {
                      Trace.out("Adding ACLs on: " + dir);
                      OsUtilsBase.getOsUtils().addACLs(m_commonAttr.getOracleHome(), new String[] {path}, false);
                    }
                  }
                  else
                  {
                    try
                    {
                      if (isDBCreationMode())
                      {
                        File dir = new File(path);
                        // Whether the directory existed is recorded before it is created, so the
                        // code can choose between setting ACLs on a new directory and adding ACLs
                        // to an existing one.
                        boolean dirExists = dir.exists();
                        if (OsUtilsBase.isUnix())
                        {
                          // On Unix the directory is created on every node in nodeList with mode
                          // 750.
                          OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(
                              nodeList, path, "750");
                        }
                        else
                        {
                          Trace.out(
                              "Before calling DNFS API the Path is: ", path);
                          if (pathOnDNFS)
                          {
                            OsUtilsBaseOPS.getOsUtilsOPS().createDirectoryOnDnfs(path, m_commonAttr.getOracleHome());
                          }
                          else
                          {
                            OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(nodeList, path);
                          }
                        }
                        if (isWindows)
                        {
                          if (!dirExists)
                          {
                            Trace.out("Setting ACLs on: " + path);
                            ((OsUtilsWindowsOPS)OsUtilsBaseOPS
                            .getOsUtilsOPS())
                            .setACLs(
                                 m_commonAttr.getOracleHome(),
                                 new String[] {path}, nodeList);
                          }
                          else
                          {
                            Trace.out("Adding ACLs on: " + path);
                            ((OsUtilsWindowsOPS)OsUtilsBaseOPS
                            .getOsUtilsOPS())
                            .addACLs(
                                 m_commonAttr.getOracleHome(),
                                 new String[] {path}, nodeList);
                          }
                        }

                      }
                      else if (isModeSet(4096))
                      {
                        OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(
                            m_commonAttr.getOPSAttributes().getModifiedNodeName(), path);
                        if(isWindows)
                        {
                          ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS())
                          .setACLs(
                               m_commonAttr.getOracleHome(),
                               new String[] {path},
                               new String[] { m_commonAttr.getOPSAttributes().getModifiedNodeName() });
                        }
                      }
                    }
                    catch (ClusterException e)
                    {
                      getMessageHandler().showMessage(
                          e.getMessage());
                      return false;
                    }
    
                  }
                }
              }
            }
          }
        }
        catch (VariableFormatException formatEx)
        {
          getMessageHandler().showMessage(formatEx.getMessage());
          return false;
        }
        catch (VariableNotFoundException notDefEx)
        {
          getMessageHandler().showMessage(notDefEx.getMessage());
          return false;
        }
        
        // Without mode 2 the method finishes here. With mode 2 it falls through to the script
        // generation.
        if (!isModeSet(2))
          return true;
      }

    // verify script location
    if (isModeSet(2))
    {
      // A PDB with no datafile folder inherits the path of its first datafile. This step only
      // fills empty values.
      if(getCommonAttributes().isEnableDBConsolidation())
      {
        if(getDBStorageAtributes().getPdbBeanList() != null && getDBStorageAtributes()
          .getPdbBeanList().size() > 0)
        {
          for(PluggableDatabaseBean pdbBean : getDBStorageAtributes().getPdbBeanList())
          {
            if((pdbBean.getPdbDatafileFolder() == null || pdbBean.getPdbDatafileFolder().isEmpty()) && (pdbBean.getDatafiles() != null && (!pdbBean.getDatafiles().isEmpty())))
            {
              pdbBean.setPdbDatafileFolder(((CloneDataFileAttributes)(pdbBean.getDatafiles().get(0))).m_filepath);
            }
          }
        }
      }
      File scriptsDest = new File(getScriptsDestination());
      boolean bCreateDir = true;
      boolean isLocationShared = false;
      String[] nodes = getNodeNames();
      // Sharing is checked only when there are at least two nodes. With one node or none,
      // isLocationShared stays false.
      if(null!=nodes && nodes.length>1)
      {
        isLocationShared  = ClusterUtils.isShared(scriptsDest.getPath(), nodes);
      }

      // A local or shared scripts destination is created once here. Otherwise it is created on
      // every node.
      if (!m_bOPS || (m_bOPS && isLocationShared))
      {
        // An existing directory keeps bCreateDir true, so only a failed mkdirs reports an error.
        if (!scriptsDest.isDirectory()) bCreateDir = scriptsDest.mkdirs();

        if (!bCreateDir) 
        {
          String[] values = new String[1];
          values[0] = m_scriptsDest;
          getMessageHandler().showMessage(
            MessageFormat.format(m_msgBundle.getString("DIR_CREATE_ERROR"), (Object[]) values));
          return false;
        }
        else if (isWindows) 
        {
          OsUtilsBase.getOsUtils().setACLs(m_commonAttr.getOracleHome(), new String[] {m_scriptsDest});
        }
      }
      else
      {
	try
	{
	  OsUtilsBaseOPS.getOsUtilsOPS().createDirectory(m_commonAttr.getOPSAttributes().getNodeNames(),scriptsDest.getAbsolutePath());
          if(isWindows)
          {
            ((OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS())
              .setACLs(
                m_commonAttr.getOracleHome(),
                new String[] { m_scriptsDest },
       		m_commonAttr.getOPSAttributes().getNodeNames());

          }
          
	}
	catch(ClusterException e)
	{
	  getMessageHandler().showMessage(e.getMessage());
	  return false;
	}
      }

      try
      {
        String[] dirList = getFolders();
        List<String> asmPaths = new ArrayList<String>();
        List<String> fsPaths = new ArrayList<String>();
        // Paths are split so that ASM paths are created through sqlplus and the rest through
        // mkdir.
        for (String path : dirList) {
          if (ASMUtils.isASMPath(path)) asmPaths.add(path);
          else fsPaths.add(path);
        }
        
        List<String> mainScriptContent = new ArrayList<String>();
        // On multi-node clusters the script first asks whether it has already run on the remote
        // nodes. Any answer other than y or Y exits before anything is created.
        if(m_bOPS && (m_commonAttr.getOPSAttributes().getNodeNames().length >1))
        {
          if (OsUtilsBase.isUnix()) {
            mainScriptContent.add("# Prompt if script is run on remote nodes");
            mainScriptContent.add("echo \"Is the script run on all the remote nodes?  [y/n] (n)\"");
            mainScriptContent.add("read ans");
            mainScriptContent.add("if [ $ans = 'y' -o $ans = \"Y\" ]; then");
            mainScriptContent.add("echo \"\"");
            mainScriptContent.add("else");
            mainScriptContent.add("echo \"Please run the script on all the remote nodes first.\"");
            mainScriptContent.add("exit 0");
            mainScriptContent.add("fi");
            mainScriptContent.add("# Finish prompt");
          } else {
            mainScriptContent.add("@echo off");
            mainScriptContent.add("REM Prompt if script is run on remote nodes");
            mainScriptContent.add("SET ans=n");
            mainScriptContent.add("SET /P ans= Is the script run on all the remote nodes?  [y/n] (n):");
            mainScriptContent.add("IF \"%ans%\"==\"Y\" SET ans=y");
            mainScriptContent.add("IF \"%ans%\"==\"y\" GOTO :Begin_Script_Run");
            mainScriptContent.add("ECHO Please run the script on all the remote nodes first.");
            mainScriptContent.add("EXIT /B");
            mainScriptContent.add(":Begin_Script_Run");
            mainScriptContent.add("REM Finish prompt");
          }
        }
        if ((asmPaths != null) && (asmPaths.size() > 0))
        {
          ASMUtils asmUtils = ASMUtils.getASMUtils();
          if(OsUtilsBase.isUnix())
          {
            // ORACLE_HOME and ORACLE_SID point to the ASM home for the sqlplus call. The database
            // home is saved in DB_HOME and restored afterwards.
            mainScriptContent.add("DB_HOME=$ORACLE_HOME");
            mainScriptContent.add("ASM_HOME="+asmUtils.getASMOracleHome());
            mainScriptContent.add("ORACLE_HOME=$ASM_HOME; export ORACLE_HOME");
            mainScriptContent.add("ORACLE_SID="+asmUtils.getSID()+"; export ORACLE_SID");
          }
          else
          {
            mainScriptContent.add("set DB_HOME=%ORACLE_HOME%");
            mainScriptContent.add("set ASM_HOME="+asmUtils.getASMOracleHome());
            mainScriptContent.add("set ORACLE_HOME=%ASM_HOME%");
            mainScriptContent.add("set ORACLE_SID=" + asmUtils.getSID());
          }
          
          // For larger PERL5LIB list,retain the original value with ORACLE_HOME/rdbms/admin inserted at first.
          if(isWindows)
          {
            mainScriptContent.add("set PERL5LIB=%ORACLE_HOME%/rdbms/admin;%PERL5LIB%");
          }
          else
          {
            mainScriptContent.add("PERL5LIB=$ORACLE_HOME/rdbms/admin:$PERL5LIB; export PERL5LIB");
          }
            
          String mkdirScript = constructASMMakeDirCommand(asmPaths);
          mainScriptContent.add(asmUtils.getASMOracleHome() + File.separator + "bin" + File.separator
              + "sqlplus /nolog @" + mkdirScript);

          if(OsUtilsBase.isUnix())
          {
            mainScriptContent.add("ORACLE_HOME=$DB_HOME; export ORACLE_HOME");
          } 
          else
          {
            mainScriptContent.add("set ORACLE_HOME=%DB_HOME%");
          }
        }
        if ((fsPaths != null) && (fsPaths.size() > 0)) {
          String mkdirOption = OsUtilsBase.isUnix()?"-p ":"";
          String mkdirCmd = "mkdir " + mkdirOption;
          if (!isWindows) {
            mainScriptContent.add("OLD_UMASK=`umask`");
            // umask 0027 makes the new directories group-readable and gives no access to others.
            // The previous umask is restored after the mkdirs.
            mainScriptContent.add("umask 0027");
          }
          // This loop walks the whole sorted dirList and skips entries starting with "+" as ASM
          // paths. Entries with no separator are not skipped here, unlike in the creation loop
          // above.
          for(int i=0;i < dirList.length; i++)
          {
            if (!dirList[i].startsWith("+")) {
              mainScriptContent.add(mkdirCmd + dirList[i]);
              try
              {
                // With storage type 0 on Windows, an oradim ACL command follows each mkdir. A bad
                // argument only drops that ACL line.
                if (getStorageType() == 0 && isWindows) 
                {
                  String OBJECT_PERMISSION_TO_SET = "diag";
                  
                  OsUtilsWindows.OraDimUtilityACLPermissionOptions oraDimUtilityACLPermissionOptions = OsUtilsWindows.OraDimUtilityACLPermissionOptions.SETPERM;
                  OsUtilsWindows.OraDimUtilityObjectType oraDimUtilityObjectType = OsUtilsWindows.OraDimUtilityObjectType.DIR;
                  
                  String oraDimCommandForSetACL = ((OsUtilsWindows)OsUtilsBase.getOsUtils()).getOraDimACLCommand(m_commonAttr.getOracleHome(), oraDimUtilityACLPermissionOptions, OBJECT_PERMISSION_TO_SET, oraDimUtilityObjectType , dirList[i] , false) ;
                  mainScriptContent.add(oraDimCommandForSetACL) ;
                }
              }
              catch (IllegalArgumentException e) {
                Trace.out(" received an exception, while genrating OraDim Command "+e.getMessage());
                Trace.out(e);
                
              }
            }
          } // end of for loop
          if (!isWindows) {
            mainScriptContent.add("umask ${OLD_UMASK}");
          }
        }
        // For larger PERL5LIB list,retain the original value with ORACLE_HOME/rdbms/admin inserted at first.
        if(isWindows){
          mainScriptContent.add("set PERL5LIB=%ORACLE_HOME%/rdbms/admin;%PERL5LIB%");
        }
        else
        {
          mainScriptContent.add("PERL5LIB=$ORACLE_HOME/rdbms/admin:$PERL5LIB; export PERL5LIB");
        }

        // dirList is reused to hold the script lines. The directory list is no longer needed after
        // this point.
        dirList = mainScriptContent.toArray(new String[mainScriptContent.size()]);
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        osUtils.writeCommandIntoFile(getScriptName(), dirList);
      }
      catch(Exception e)
      {
        Trace.out(e);
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }
    return true;
  }
}

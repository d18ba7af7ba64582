package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.SilentMessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepProgressor;

/**
 * Class that handles DBCA operations in silent mode.
 */

public class SilentHost extends Host implements StepProgressor
  {
  /**
   * Holds the plain file name until initialize() replaces it with a full time stamped path in the
   * logging folder. It is set to null when logging goes to stdout, and cleanup() then skips the
   * copy and the log file notice.
   */
  private static String m_tempLogFile = "silent.log";

  private String[] m_steps;

  /**
   * m_total and m_currentTotal count progress units, m_currentStep indexes m_steps, and
   * m_currentPercentage is the last percentage fired. It only ever rises, so progress events are
   * never sent for a lower value.
   */
  private int m_total = 0;
  private int m_currentTotal = 0;
  private int m_currentStep = 0;
  private int m_currentPercentage = 0;
  /**
   * Creates a Host backend, sets command arguments passed in Command Line and initializes the message handler.
   *
   * @param oracleHome The Oracle home directory set in the environment
   * @param cmdArgs The CommandlineArguments passed in Command Line.
   */
  public SilentHost(String oracleHome, CommandLineArguments cmdArgs)
    {
    // The parent has to be built before the handler is set. The handler writes to stdout (null
    // file) until initialize() picks a log file.
    super(oracleHome, cmdArgs);
    
    // Set MessageHandler
    MessageHandler m_messageHandler = new SilentMessageHandler(null);
    super.setMessageHandler(m_messageHandler);
    
    }

  /**
   * Overloaded constructor.
   * @param oracleHome The Oracle home directory
   * @param cmdArgs The dbca command line arguments to be parsed
   * @param initializeLogging flag to indicate if we want to initilize logging for this operation or not
   */
  public SilentHost(String oracleHome, CommandLineArguments cmdArgs, boolean initializeLogging)
    {
    super(oracleHome, cmdArgs, initializeLogging);

    // Set MessageHandler
    MessageHandler m_messageHandler = new SilentMessageHandler(null);
    super.setMessageHandler(m_messageHandler);

    }
  
  /**
   * Sets up the message handler, either logging to stdout or to a
   * time stamped silent log file in the logging folder.
   */
  @Override
  public void initialize()
    {
    // double check for valid o/s
    OsUtilsBase.getOsUtils();
     
    // When logging goes to stdout there is no log file. Clearing m_tempLogFile is what stops
    // cleanup() from copying, deleting or reporting a file.
    if(m_cmdArgs.getLogToStdOut())
    {
      MessageHandler m_messageHandler = new SilentMessageHandler(null);
      super.setMessageHandler(m_messageHandler);
      m_tempLogFile = null;
      Trace.out("SilentHost-> initialize: Log to StdOut");
    }
    else
    {
    // The log name is time stamped so that repeated silent runs in the same logging folder do not
    // overwrite each other's logs.
    String loggingFolder = getLoggingFolder();
    // Set the silent logfile path.
    m_tempLogFile = loggingFolder + CommonAttributes.FILE_SEPARATOR + InstallUtils.getTimeStampedLogFileName("silent.log");
    Trace.out("SilentHost-> initialize: m_tempLogFile = " + m_tempLogFile);

    // Now that we have a temp file, use a message handler that logs to it.
    MessageHandler m_messageHandler = new SilentMessageHandler(m_tempLogFile);
    super.setMessageHandler(m_messageHandler);
    }
  }

  
  /**
   * Method to set the log file name.
   * 
   * @param silentLogFile
   *          for logging
   */
public void setSilentLogFile(String  silentLogFile)
  {
  // A null or empty name is ignored, so the current log file and handler stay as they are.
  if ((silentLogFile == null ) || silentLogFile.isEmpty()) {
    return;
  }
  m_tempLogFile = silentLogFile;
  
  // update the message handler also for temp log file
  MessageHandler messageHandler = getMessageHandler();
  // Only a silent handler can be told about the new file. With any other handler just the field
  // changes, and cleanup() still uses the field.
  if (messageHandler instanceof SilentMessageHandler) {
    ((SilentMessageHandler)messageHandler).setTempLogFile(m_tempLogFile);
  }
  
  return;
  }

  /**
   * This method determines based on the Host Operation mode, whether to create&manage databases
   * in a clustered or non-clustered environment.
   * The Host Operation mode indicates whether to create a new database on a single instance
   * or clustered environment or manage an existing database in clustered and non-clustered
   * environment.
   */
  protected void performOperation()
    {
      
    ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
    // If it is OPS, then proceed with the OPS specific initializations
    if (isOPS())
      {
      ResourceBundle sbundle = BackendResource.getBackendResource().getStringResource();
      // Mode 2 and creation mode skip this block and go to the create/clone branch. Modes 4096 and
      // 2048 are the ones this code treats as add and delete instance.
      if (!isDBCreationMode() && !isModeSet(SCRIPT_GEN_MODE))
        {
        if (isModeSet(ADD_INSTANCE_MODE) || isModeSet(DELETE_INSTANCE_MODE))
          {
          // add or delete instance
          Trace.out("SilentHost->performOperation: add/delete instance");
          CommonOPSAttributes opsAttrib = m_commonAttr.getOPSAttributes();
          // get the GDB Name from the command line, set it and then call
          // getDatabaseSid which will set the dbuniquename
          m_commonAttr.setGDBName(m_cmdArgs.m_gdbname);
          // Called for its side effect, which sets the database unique name. getDBUniqueName()
          // below depends on this having run first.
          super.getDatabaseSid(m_commonAttr.getGlobalDBUniqueName());
          // set credentials
          setCredUser(m_cmdArgs.m_sysDBAUserName);
          setCredPw(m_cmdArgs.m_sysDBAPassword);
          if (!super.validate())
            {
            setExitStatus(1);
            return;
            }
          String localInstanceName = opsAttrib.getLocalInstanceName();
          Trace.out("localInstanceName = " + localInstanceName);
          // get the default connect service for the database based on the dbuniquename
          // and set it in the host
          HADatabaseUtils dbUtils = null;
          try
            {
            dbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            }
          catch (SoftwareModuleException e)
            {
            Trace.out(e);
            setExitStatus(1);
            return;
            }
          // Needs the unique name set above. A null connect string ends the operation with exit
          // status 1 before any credentials are sent.
          String credService = dbUtils.getDefaultListenerConnectString(false);
          Trace.out("setting connect service " + credService);
          if (credService == null)
            {
            Trace.out("Cred service was null, operation failed.");
            setExitStatus(1);
            return;
            }
          setCredService(credService);

          // Set the user name and password.
          CommonAttributes.SYSDBA_USER_NAME = getCredUser();
          m_commonAttr.setPassword(getCredUser(), getCredPw());

          // A blank or whitespace only local instance name stops both add and delete. The message
          // is filled with the operation label, the unique name and the local node.
          if (localInstanceName == null || localInstanceName.trim().length() == 0)
            {
            String[] args = new String[3];
            if (isModeSet(ADD_INSTANCE_MODE))
              {
              args[0] = sbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE");
              }
            else
              if (isModeSet(DELETE_INSTANCE_MODE))
                {
                args[0] = sbundle.getString("DELETE_INSTANCE_MSG");
                }
            args[1] = m_commonAttr.getDBUniqueName();
            args[2] = opsAttrib.getLocalNodeName();
            getMessageHandler().showMessage(MessageFormat.format(msgBundle.getString("LOCAL_INSTANCE_NULL"),
                                                  (Object[])args));
            setExitStatus(1);
            return;
            }
          else if (isModeSet(DELETE_INSTANCE_MODE))
            {
              
            // check if the instance being deleted can be deleted and proceed only if it can
            if (!super.isInstanceDeletable(m_cmdArgs.m_instanceName))
              {
              setExitStatus(1);
              return;
              }
            }
          // The JDBC credential check comes after the local instance test, so a database with no
          // local instance is reported without trying to connect.
          boolean bVerify = getVerifier().validateCredentials(getCredUser(), getCredPw(), "SYSDBA", getCredService(), true);
          if (!bVerify) 
            {
            Trace.out("Could not make JDBC connection to the database.  Operation failed.");
            setExitStatus(1);
            return;
            }
            
          if (isModeSet(ADD_INSTANCE_MODE))
            {
            setContextOperation(4); 
            // store the passed in details of the node to add to the instance
            opsAttrib.setModifiedNodeName(m_cmdArgs.m_nodeinfo[0]);
            if (!super.validateVIPs(sbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE")))
            {
                Trace.out("VIPs could not be validated, aborting operation.");
                setExitStatus(1);
                return;
            }
            // call checkDaemons to see if the CRS daemons are running on the specified node
            if (!super.getVerifier().checkDaemons(m_cmdArgs.m_nodeinfo))
              {
              Trace.out("Verifier.checkDaemons failed, aborting operation.");
              setExitStatus(1);
              return;
              }
            // The configuration has to exist before the SID check, because
            // getModifiedInstanceName() is read from it.
            createOPSConfiguration();
            // Check the SID of the instance to be added; on error report it and stop.
            String sidError = getVerifier().getSIDError(opsAttrib.getModifiedInstanceName());
            if (sidError != null)
              {
              Trace.out("sidError=" + sidError);
              getMessageHandler().showMessage(sidError);
              setExitStatus(1);
              return;
              }
              
            }
          else if (isModeSet(DELETE_INSTANCE_MODE))
            {
            // Delete instance works on exactly one node: the one that hosts the named instance,
            // looked up from the cluster database.
            String nodeList[] = new String[1];
            // use the database classes to get the nodeName for the specified instance
            try
              {
              HADatabaseUtils hadbUtils = new HADatabaseUtils(getCommonAttributes().getDBUniqueName());
              nodeList[0] = hadbUtils.getNode(m_cmdArgs.m_instanceName);
              }
            catch (SoftwareModuleException e)
              {
              Trace.out("Failed to retrieve node name for instance=" + m_cmdArgs.m_instanceName);
              getMessageHandler().showMessage(e.getMessage());
              setExitStatus(1);
              return;
              }
            catch (NotExistsException e)
              {
              Trace.out("Failed to retrieve node name for instance=" + m_cmdArgs.m_instanceName);
              getMessageHandler().showMessage(e.getMessage());
              setExitStatus(1);
              return;
              }
            catch (NodeException e)
              {
              Trace.out("Failed to retrieve node name for instance=" + m_cmdArgs.m_instanceName);
              getMessageHandler().showMessage(e.getMessage());
              setExitStatus(1);
              return;
              }
            // check if the corresponding node is up
            
            if (!super.getVerifier().checkDaemons(nodeList))
              {
              Trace.out("Verifier.checkDaemons failed, aborting operation.");
              setExitStatus(1);
              return;
              }
            opsAttrib.setModifiedNodeName(nodeList[0]);
            opsAttrib.setModifiedInstanceName(m_cmdArgs.m_instanceName);
            setUpForInstanceMgmt(opsAttrib.getLocalInstanceName());
            }
          Trace.out("The instance/node/local instance to be operated on = " + opsAttrib.getModifiedInstanceName() + ","
                     + opsAttrib.getModifiedNodeName() + "," + opsAttrib.getLocalInstanceName());
          }
        }
      else
        {
          // Create or clone operation: the configuration is created.
          String[] nodeList = m_cmdArgs.getNodeinfo();
          CommonOPSAttributes opsAttrib = m_commonAttr.getOPSAttributes();
          
        // If the node list is specified on the cmd line, then use it.
          if (nodeList == null)
            nodeList = opsAttrib.getNodeNames();
          
          Trace.out("NodeList length = " + nodeList.length);
          createOPSConfiguration();
          Trace.out("NodeList length = " + nodeList.length);
        }
      }

      // This runs outside the cluster check, so add instance reaches it even when isOPS() is
      // false.
      if (isModeSet(ADD_INSTANCE_MODE))
      {
        CommonOPSAttributes opsAttrib = m_commonAttr.getOPSAttributes();
        // This method is executed in order to retrieve the memory_target of the
        // existing database.
        setUpForAddInstanceMgmt();
        InitParamAttributes initParamAttrib = getInitParamAttributes();
        // Get the memory target DB parameter object
        DBParameter param = initParamAttrib.getDBParameter("memory_target");
        // Converts bytes to MB, for example 2147483648 bytes gives 2048. If the existing database
        // has no memory_target parameter, param is null and the memory check is skipped.
        long memTarget = (param != null) ? param.getLongValue() / (1024L * 1024L) : 0L;
        Trace.out("Memory Target value of existing instance(s) " + memTarget);
        String[] nodes = new String[1];
        nodes[0] =
            opsAttrib.getModifiedNodeName();
            // The memory check runs only on Linux. On other systems add instance goes ahead
            // without it.
            if (param != null && OsUtilsBase.isLinux())
        {
          boolean ret =
              MemoryCalculator.checkUnifiedMemoryAvailableOPS(nodes,
                  memTarget, this);
          if (!ret)
          {
            // not enough memory available on the node being added
            setExitStatus(1);
            return;
          }
        }
      }
      // Process the raw config file for database creation or setting init params.
      if (isDBCreationMode() || isModeSet(PLUG_DATABASE))
      {
        // The result is only traced, so a failure here does not stop the operation. The validation
        // context is set up anyway.
        boolean bValid = getVerifier().processRawConfigFile();
        Trace.out("processRawConfigFile=" + bValid);
        initializeValidationContext();
        Trace.out("after initialize validation context for silent mode");
      }
    // Make a call to the verifier object to validate the template
    if(isModeSet(ADD_INSTANCE_MODE) || isModeSet(SCRIPT_GEN_MODE))
    {
      // The config file is processed a second time for add instance and mode 2. Only the template
      // validation result decides whether the operation ends.
      boolean bValid = getVerifier().processRawConfigFile();
      Trace.out("processRawConfigFile=" + bValid);
      bValid = getVerifier().validateTemplate();
      Trace.out("validateTemplate=" + bValid);
      if (!bValid)
      {
        setExitStatus(1);
        return;
      }
    }
    // Add and delete instance have already been validated above.
    if(!isModeSet(ADD_INSTANCE_MODE) && !isModeSet(DELETE_INSTANCE_MODE))
    {
    // Add and delete were already checked through super.validate() in the cluster branch. Calling
    // validate() again would repeat those checks.
    if (!validate())
      {
      // Set exit status to one, if we get an error
      setExitStatus(1);
      }
    else
      {
      // Now that the initialization has been done, execute the steps.
      executeSteps(this);
        
      }
    }
    else
      executeSteps(this);
      
    }

  /**
   * Cleans up the logs,removes the temporary files/directories created during the <code>silent</code>
   * operation and exits the application.
   */
  public void cleanup()
    {
    this.cleanup(true);
    }
  
  /**
   * Cleans up the logs,removes the temporary files/directories created during the <code>silent</code>
   * operation and exits the application.
   * @param exitApplication true if we want to exit application
   */
  public void cleanup(boolean exitApplication)
    {
    // The parent cleanup runs first. After that, the log is renamed using the database name.
    super.cleanup();
    // Retrieve the processor reference
    OsUtils utils = OsUtilsBase.getOsUtils();

    // Get database name
    String dbname = m_commonAttr.getDBName();
    if (dbname != null && !dbname.equals(""))
      {
      String loggingFolder = getLoggingFolder();
      // getUniqueFileName avoids overwriting a <dbname>.log left by an earlier run in the same
      // folder.
      String logfile = utils.getUniqueFileName(loggingFolder + CommonAttributes.FILE_SEPARATOR + dbname + ".log");
      if (m_tempLogFile != null)
        {
        // The temp log is deleted and the path switched only if the copy succeeds. On failure the
        // temp log stays and is the one reported.
        boolean result = utils.copyFile(m_tempLogFile, logfile);
        if (result == true)
          {
          utils.deleteFile(m_tempLogFile);
          m_tempLogFile = logfile;
          }
        }
      }
    File f;
    if (m_tempLogFile != null)
      {
      ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
      String[] values = new String[1];
      f = new File(m_tempLogFile);

      // The notice is printed only if the file exists, so a log that was never written is not
      // reported.
      if (f != null && f.exists())
        {
        values[0] = m_tempLogFile;
        Trace.traceToStdOut(MessageFormat.format(rbundle.getString("SILENT_LOG_FILE"), (Object[])values) + "\n");
        }
      }

    // Exit the application with the exit status
    if (exitApplication)
      {
      // Exit with warning status
      if (this.getCommandLineArguments().m_exitWithWarnStatus)
        System.exit(getMessageHandler().getExitStatus());
      else
        // Default behavior
        System.exit(getExitStatus());
    }
  }

  /**
   * Called by DBCA classes to set the operation to log progress messages.
   * Nothing is logged in silent mode.
   *
   * @param name The operation name to be logged in progress messages.
   */
  public void setOperationName(String name)
    {
    }

  /**
   * Sets the operation message. Nothing is logged in silent mode.
   *
   * @param name The operation name to be logged in progress messages.
   */
  public void setOperationMessage(String name)
    {
    }

  /**
   * Sets the steps to be performed during the operation progress.
   *
   * @param steps Collection of String objects.
   */
  public void setSteps(String[] steps)
    {
    m_steps = steps;
    }

  /**
   * Sets the progress items. Not used in silent mode.
   *
   * @param progressItems Collection of String objects.
   */
  public void setProgressItems(Vector progressItems)
    {
    }

  /**
   * Sets the total of progress units for the operation.
   */
  public void setTotal(int total)
    {
    m_total = total;
    }

  /**
   * Changes the status of the current progress item.
   * No progress info is displayed in silent mode.
   *
   * @param progressItem The name of the progress item as it will be displayed to the user.
   * @param status The current status of the progress item indicating whether it is <code>
   *               PROCESSING</code>, <code>DONE</code> or <code>FAILED</code>
   */
  public void progressToNextStep(String progressItem, String status)
    {
    }

  /**
   * This method displays the message of the next step in the output.
   *
   * @param bVal not used in this method.
   */
  public void progressToNextStep(boolean bVal)
    {

    // Each call shows the next step name once. Extra calls after the last step do nothing.
    if (m_steps != null && m_steps.length > 0 && m_currentStep < m_steps.length)
      {
      getMessageHandler().showMessage(m_steps[m_currentStep]);
      m_currentStep++;
      }
    }

  /**
   * Initializes the progressor. Nothing is displayed in silent mode.
   */
  public void startProgressor()
    {
    }

  
  /**
   * Stops the progressor and fires the final progress update.
   */
  public void endProgressor()
    {
    // Always fires 100 as the final value, because progress() never fires once the total is
    // reached.
    DBCAPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.progressUpdatedEvent",
                                                               m_currentPercentage, 100);
    }


  /**
   * Called by the logger classes to display the activity log file name.
   * No activity log info is displayed in silent mode.
   *
   */
  public void setActivityLogFile(String logFile)
    {
    }
    
  /**
   * Called by the logger classes to display the alert log file name.
   * No alert log info is displayed in silent mode.
   *
   */
  public void setAlertLogFile(String logFile)
    {
    }

  /**
   * Adds the given units to the progress and fires a progress update
   * when the completed percentage increases.
   *
   * @param unit The incrementor for progress.
   */
  public void progress(int unit)
    {
    m_currentTotal += unit;

    // No event fires for totals at or above m_total or when m_total is 0, which also rules out
    // division by zero. Completion is left to endProgressor().
    if (m_total > 0 && m_currentTotal > 0 && m_currentTotal < m_total)
      {
      // Integer percentage, for example 150 of 200 units gives 75. A very large unit count can
      // overflow m_currentTotal * 100.
      int currentPercentage = (m_currentTotal * 100) / m_total;
      // Only an increase fires an event, so several small units inside the same percent do not
      // send repeated updates.
      if (m_currentPercentage < currentPercentage)
        {
        int oldValue = m_currentPercentage;
        m_currentPercentage = currentPercentage;
        DBCAPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.progressUpdatedEvent",
                                                                   oldValue, m_currentPercentage);

        }
      }
    }

  /**
   * Called by DBCA classes to obtain the message profile that can be used to log progress
   * messages.
   *
   * @return MessageHandler
   */
  public MessageHandler getMessageHandler()
    {
    return super.getMessageHandler();
    }
    public void setProgressDone(boolean progressDone){}

  }

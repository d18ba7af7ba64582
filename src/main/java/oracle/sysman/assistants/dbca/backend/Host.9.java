package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public abstract class  Host extends StepContext
{
  protected CommandLineArguments    m_cmdArgs;
  private String bkpsysPwd;
  private String bkpsystemPwd;
  private String bkpsysmanPwd;
  private String bkpdbsnmpPwd;
  private String bkpdvOwnerPassword;
  private String bkpdvAccountManagerPassword;
  private String bkphostPwd;
  private String bkpasmPwd;
  private String bkppdbAdminPwd;
  private String bkpTdeWalletPassword;
  private String bkpsrcTdeWalletPassword;
  private String currentVersion;
  protected CloneAttributes         m_cloneAttr;
  protected StepManager             m_stepManager;
  private Verifier                  m_verifier;
  private ResourceBundle            m_msgBundle;

  private StepSQLInterface          m_sqlInterface;  // SQL interface used by the current step

  private TemplateManager           m_templateManager;
  private int                       m_currentMode;
  private String                    m_templateName;
  private String                    m_templateDir;
  private String                    m_templateDesc;
  private boolean m_bOPS            = false;
  protected DBOptionAttributes      m_dbOptionAttr;
  private static Host instance;

  //-------------------------------------------------------------
  // METHOD: prepareStep
  // true is returned if the specified mode of operation can be created
  // successfully.
  //-------------------------------------------------------------
  @SuppressWarnings("unchecked")
  public boolean prepareStep()
  {
    // Checks the selected modes in a fixed priority order and returns at the first match, so when
    // several mode bits are set, only the first one found here becomes m_currentMode. Returns
    // false only when setup or SQL-interface creation fails, or ASM validation fails.
    ResourceBundle rbundle = BackendResource.getBackendResource()
        .getStringResource();
    Trace.out("Executing steps....");

    // For RAC add instance on ASM storage, validate the ASM instance and
    // the disk space before going on.

    if(m_bOPS && isModeSet(4096)) {
        if(getStorageType() == 1) {
            Trace.out("In add instance, super.getContextOperation()="
                    + super.getContextOperation());
            // The context operation is switched to add-instance (4) before the ASM checks run, so
            // those checks see the add-instance context.
            setContextOperation(4);
            ASMUtils utils = ASMUtils.getASMUtils();

            // Check if the ASM instance is running on the target host.
            try {
                utils.validateASMInstance();
            } catch (InstanceAccessException e) {
                getMessageHandler().showMessage(e.getMessage());
                return false;
            }

            // For OPS ASM AddInstance mode, Validate below Disk space if it is changed.  
            if(!m_verifier.validateASMDiskSpace()) {
               return false; 
            }
        }
    }


    // If we are running in silent or progress-only mode for a RAC database
    // creation, place the password file next to the spfile.
    if (m_bOPS
        && (m_cmdArgs.isSilent() || m_cmdArgs.isProgressOnly())
        && this.isDBCreationMode())
    {
      String spFile = m_initParamAttributes.getSPFile();
      Trace.out("spfile " +spFile);

      String passwordFile = this.getCommonAttributes().getPasswordFile();
      Trace.out("current password File : " + passwordFile);

      try
      {
        String file = this.getCommonAttributes().replaceVariables(spFile);
        file    = CommonUtils.updatePathWithOSSeparator(file);

        Trace.out("spfile: = "+file);
        String pwdFilePath = new File(file).getParent();
        String pwdfile = "orapw" +
            this.getCommonAttributes().getSID();

        pwdfile = pwdFilePath + File.separator + pwdfile;
        Trace.out("new pwdfile: = "+pwdfile);

	// Substitution errors on the password path are only traced; the unresolved path is then still
	// assigned below.
	try{
          pwdfile = this.getCommonAttributes().replaceVariables(pwdfile);
	  pwdfile = CommonUtils.updatePathWithOSSeparator(pwdfile);
	}catch (VariableNotFoundException e){
		Trace.out(e.getMessage());
	}catch (VariableFormatException e){
		Trace.out(e.getMessage());
	}

	// A password file already on an ExaScale path keeps its setting and is not moved next to the
	// spfile.
	if(!StringUtil.isExaScalePath(passwordFile))
  		this.getCommonAttributes().setPasswordFile(pwdfile.trim());
      }
      catch (VariableNotFoundException e)
      { Trace.out(e.getMessage()); }
      catch (VariableFormatException e)
      { Trace.out(e.getMessage()); }
    }

    // Setup has to succeed before any mode is chosen. A failure sets exit status 1 so the caller
    // can report it.
    if (!setUpForOperation())
    {
      Trace.out("setupForOperation returned: false");
      setExitStatus(1);
      return false;
    }
    Trace.out("setupForOperation returned: true");

    // Pass the registered ACFS locations in case any files are going to ACFS
    if (isDBCreationMode() || isModeSet(2))
    {
      try
      { setSpecifiedACFSLocations(getVerifier().getRegistedACFSLocations()); }
      catch (VariableFormatException ex)
      { Trace.out(ex.getMessage()); }
        catch (VariableNotFoundException ex) { Trace.out(ex.getMessage()); }

    }

    if (isModeSet(8))
    {
      m_currentMode = 8;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(4194304))
    {
      m_currentMode = 4194304;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }
    if (isModeSet(8388608))
    {
      m_currentMode = 8388608;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { Trace.out("Exception while creating sql interface"+e.getMessage());
        return false;
      }
    }
    if(isModeSet(16777216))
    {
    	m_currentMode = 16777216;
    	try{
    		m_sqlInterface = createStepSQLInterface();
    		return true;
    	} catch (IOException e)
    	{
    		Trace.out("Exception while creating sql interface" + e.getMessage());
    		return false;
    	}
    }
    if (isModeSet(16))
    {
      m_currentMode = 16;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(32))
    {
      m_currentMode = 32;
      return true;
    }

    if (isModeSet(4))
    {
      m_currentMode = 4;
      // The context operation is read and then written back unchanged, then set to 0. Only the
      // final value 0 remains in effect.
      int ctxCurrMode = getContextOperation();
      setContextOperation(ctxCurrMode);
      setContextOperation(0);
      return true;
    }

    // From here on, each mode sets its own context operation before creating the SQL interface, so
    // that the interface is built for that operation.
    if (isModeSet(131072))
    {
      setContextOperation(9);
      m_currentMode = 131072;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(2097152))
    {
      setContextOperation(7);
      m_currentMode = 2097152;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(262144))
    {
      setContextOperation(6);
      m_currentMode = 262144;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    if (isModeSet(524288))
    {
      setContextOperation(8);
      m_currentMode = 524288;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { e.printStackTrace();
        return false;
      }
    }

    // Modes 32 and 64 return true without creating a SQL interface, so m_sqlInterface keeps
    // whatever value it had before.
    if (isModeSet(64))
    {
      m_currentMode = 64;
      return true;
    }

    if (isModeSet(128))
    {
       setContextOperation(0);
      m_currentMode = 128;
      try {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch(IOException e) {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    if (isModeSet(1))
    {
      setContextOperation(0);
      m_currentMode = 1;
      try {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch(IOException e) {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    if (isModeSet(8192))
    {
      setContextOperation(1);
      m_currentMode = 8192;
      Trace.out("executeStep mode="+m_currentMode);
      try
      {
        m_sqlInterface = createStepSQLInterface();
        Trace.out("m_sqlInterface ="+m_sqlInterface);
        return true;
      } catch (IOException e)
      { Trace.out("Received IOException="+e.getMessage());
      Trace.out(e);
        return false;
      }
    }

    if (isModeSet(256))
    {
      setContextOperation(2);
      m_currentMode = 256;
      try
      {
        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { return false;
      }
    }



    // Reached only if no earlier mode matched. With OPS ASM storage, the add-instance checks above
    // have already run for this mode.
    if (isModeSet(4096))
    {
      setContextOperation(4);
      m_currentMode = 4096;
      try
      {
        Trace.out("Operation name is "
            + rbundle.getString("ADD_INSTANCE_PROGRESS_MESSAGE"));
        Trace.out("Operation name set correctly");
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        Trace.out("New Instance SID:" + instanceName + " OH="
          + m_commonAttr.getOracleHome());

        m_sqlInterface = createStepSQLInterface();
      } catch (IOException e)
      {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
      Trace.out("Before calling runMode");
      return true;
    }

    if (isModeSet(2048))
    {
        
      setContextOperation(5);
      m_currentMode = 2048;
      // The instance name is looked up but not used further in this branch.
      String instanceName = new String();
      try
      {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        instanceName = opsAttr.getModifiedInstanceName();

        m_sqlInterface = createStepSQLInterface();
        return true;
      } catch (IOException e)
      { return false;
      }
    }

    // Mode 32768 is honoured only for OPS. If nothing matches, the method still returns true with
    // no mode selected.
    if (m_bOPS)  //OPS
    {
      if (isModeSet(32768))
      {
        setContextOperation(2);
        m_currentMode = 32768;
        return true;
      }
    }
    //end OPS

    return true;
  }

  //-------------------------------------------------------------
  // METHOD: addPasswordPromptForScriptGen
  // The sql script resulting from the bubbling up of a CreateStep
  // or DeleteStep must be modified to allow for password prompts if
  // login information is sensitive.
  //-------------------------------------------------------------
    @SuppressWarnings("unchecked")
  public boolean addPasswordPromptForScriptGen()
  {
    // Puts the context into script-generation operation and mode 2 before the SQL interface is
    // built, so the master script it produces belongs to this generation pass.
    setContextOperation(3);
    m_currentMode = 2;
    try
    { m_sqlInterface = createStepSQLInterface();
    } catch (IOException e)
    { getMessageHandler().showMessage(e.getMessage());
      return false;
    }
    ArrayList<PluggableDatabaseBean> pdbBeanList = 
       getDBStorageAtributes().getPdbBeanList();
    
    // Every real password is saved before it is swapped for a SQL*Plus substitution variable, so
    // setPasswordBack can restore it once the step has bubbled up. A null backup means that
    // credential was never set, so it gets no prompt and is not restored.
    bkpsysPwd = m_commonAttr.getPassword(CommonAttributes.SYSDBA_USER_NAME);
    bkpsystemPwd = m_commonAttr.getPassword("SYSTEM");
    bkpsysmanPwd = m_commonAttr.getPassword(CommonAttributes.SYSMAN_USER_NAME);
    bkpdbsnmpPwd = m_commonAttr.getPassword(CommonAttributes.DBSNMP_USER_NAME);
    bkpdvOwnerPassword = m_commonAttr.getDVOwnerPassword();
    bkpdvAccountManagerPassword = m_commonAttr.getDVAcctMgrPassword();
    bkppdbAdminPwd = m_commonAttr.getPassword("PDBADMIN");
    bkpTdeWalletPassword = instance.getTdeWalletPassword();
    bkpsrcTdeWalletPassword =instance.getSourceTdeWalletPassword();
    bkphostPwd = m_commonAttr.getBackupPassword();
    // Cleared on every call so an ASM password saved by an earlier run is not restored when this
    // run does not use ASM storage in EM central mode.
    bkpasmPwd = null;
    if(m_commonAttr.isEMCentralMode() && getStorageType() == 1)
      bkpasmPwd=m_commonAttr.getASMSNMPPassword();

    Vector prompts = new Vector(10);
    // Turning verify off keeps SQL*Plus from echoing the substituted text, and with it the entered
    // passwords, when the "&&" variables are expanded.
    prompts.addElement("set verify off");
    if (bkpsysPwd != null)
    {
      prompts.addElement("ACCEPT sysPassword CHAR PROMPT 'Enter new password for SYS: ' HIDE");
      // The "&&" form tells SQL*Plus to reuse the value accepted once above for every later
      // reference in the generated script, so each password is asked for only once.
      m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME,
                               "&&sysPassword");
    }
    if (bkpsystemPwd != null)
    {
      prompts.addElement("ACCEPT systemPassword CHAR PROMPT 'Enter new password for SYSTEM: ' HIDE");
      m_commonAttr.setPassword("SYSTEM",
                               "&&systemPassword");
    }
    if (bkpsysmanPwd != null)
    {
      prompts.addElement("ACCEPT sysmanPassword CHAR PROMPT 'Enter new password for SYSMAN: ' HIDE");
      m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME,
                               "&&sysmanPassword");
    }
    if (bkpdbsnmpPwd != null)
    {
      prompts.addElement("ACCEPT dbsnmpPassword CHAR PROMPT 'Enter new password for DBSNMP: ' HIDE");
      m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME,
                               "&&dbsnmpPassword");
    }
    // The PDBADMIN prompt is added only when consolidation is on and at least one PDB exists. With
    // no PDBs there is nothing to write the placeholder into.
    if (bkppdbAdminPwd != null && getCommonAttributes().isEnableDBConsolidation() && getDBStorageAtributes().getPdbCount()>0)
    {
      prompts.addElement("ACCEPT pdbAdminPassword CHAR PROMPT 'Enter new password for PDBADMIN: ' HIDE");
      // Each PDB gets the placeholder "&&pdbadminPassword", while the ACCEPT above defines
      // pdbAdminPassword. Both the prompt text and this placeholder have to change together if
      // either variable name is changed.
      for(PluggableDatabaseBean pdbBean:pdbBeanList)        
          pdbBean.setAdminUserPassword("&&pdbadminPassword");
    }
    if( bkpTdeWalletPassword != null )
    {
     Trace.out("prompt for tdewallet password");
     prompts.addElement("ACCEPT tdeWalletPassword CHAR PROMPT 'Enter password for the TDE wallet: ' HIDE");
   instance.setTdeWalletPassword("&&tdeWalletPassword");
    }
    if( bkpsrcTdeWalletPassword != null)
    {
     Trace.out("prompt for srctdewallet password");
     prompts.addElement("ACCEPT srctdeWalletPassword CHAR PROMPT 'Enter TDE wallet password for sourceDB: ' HIDE");
   // The placeholder for the source wallet is written with setTdeWalletPassword, the same setter
   // used for the target wallet, so it replaces the target wallet value set just above.
   instance.setTdeWalletPassword("&&srctdeWalletPassword");
    }
    if (bkphostPwd != null)
    {
      //prompt text: "Enter Password for host user "<user>":"
      prompts.addElement("ACCEPT hostPassword CHAR PROMPT 'Enter password for host user "
                         + m_commonAttr.getBackupUserName() +
                         ": ' HIDE");
      m_commonAttr.setBackupPassword("&&hostPassword");
    }
    if (bkpasmPwd != null)
    {
      //prompt text: "Enter ASM SYS user password:"
      prompts.addElement(
          "ACCEPT asmSysPassword CHAR PROMPT 'Enter ASM SYS user password: ' HIDE");
      m_commonAttr.setASMSNMPPassword("&&asmSysPassword");
    }
    if (bkpdvOwnerPassword != null)
    {
      //prompt text: "Enter <DV Owner> user password:
      prompts.addElement(
          "ACCEPT dvOwnerPassword CHAR PROMPT 'Enter " + m_commonAttr.getDVOwnerName() +
          " user password: ' HIDE");
      m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), "&&dvOwnerPassword");
    }
    if (bkpdvAccountManagerPassword != null)
    {
      prompts.addElement(
          "ACCEPT dvAccountManagerPassword CHAR PROMPT 'Enter " + m_commonAttr.getDVAcctMgrName() +
          " user password: ' HIDE");
      m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), "&&dvAccountManagerPassword");
    }
    

    // Prompts keep their insertion order, so "set verify off" always comes first in the file,
    // ahead of every ACCEPT.
    String[] promptArray = new String[prompts.size()];
    prompts.copyInto(promptArray);

    String sqlScript = ( (SQLScript) m_sqlInterface).getMasterSQLScript();
    try
    {
      // The prompt lines are written into the master SQL script. The cast assumes that
      // createStepSQLInterface returned a SQLScript for mode 2.
      OsUtilsBase.getOsUtils().writeCommandIntoFile(sqlScript, promptArray);
    } catch (IOException e)
    {
      getMessageHandler().showMessage(e.getMessage());
      return false;
    }

    return true;

  }

  public boolean showWarningForDBOperations() {

    // Database deletion goes ahead only if the user picks the option whose result code is 4. Any
    // other answer cancels it.
    if (isModeSet(8192) ) {
        String message=null;
        if (m_bOPS){
            message = m_msgBundle.getString("DELETE_DATABASE_WARNING_OPS");
        }
        else {
            message= m_msgBundle.getString("DELETE_DATABASE_WARNING");
        }
        int result = getMessageHandler().showMessage(
                message,
                0,
                3,
                4);
        Trace.out("After calling the getMessageHandler().showMessage");
        if (result != 4)
            return false;
    } else if (isModeSet(2048)) {

        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        String instanceName = opsAttr.getModifiedInstanceName();
        Vector svcWarning = new Vector();
        String removedSvc = new String();
        String relocatedSvc = new String();
        String modifiedSvc = new String();
        StringBuffer svcWarningStr = new StringBuffer();

        // Create an object of HADatabaseUtils from the DBUniqueName and get
        // the services to be removed, modificed due to delete instance
        try {
            // Lookup failures are only traced; the service strings then stay empty and no service
            // detail is added to the warning.
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            svcWarning = hadbUtils.deleteInstanceWarning(instanceName);

            // Expects a vector of at least three strings: removed, relocated and modified
            // services, in that order.
            removedSvc = (String)svcWarning.get(0);
            relocatedSvc = (String)svcWarning.get(1);
            modifiedSvc = (String)svcWarning.get(2);

        } catch (SoftwareModuleException sme) {
            Trace.out(sme);
        } catch (NotExistsException nee) {
            Trace.out(nee);
        }

        // If there is atleast one service which will be affected due to delete instance
        // compose the warning message
        if ((removedSvc != null && removedSvc.length() > 0) ||
            (relocatedSvc != null && relocatedSvc.length() > 0) ||
            (modifiedSvc != null && modifiedSvc.length() > 0)) {
            svcWarningStr.append("\n\n" +
                                 m_msgBundle.getString("DELETE_INSTANCE_SERVICE_WARNING"));
        }

        if (removedSvc != null && removedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = removedSvc;
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_REMOVE_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        if (relocatedSvc != null && relocatedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = relocatedSvc.toString();
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_RELOCATE_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        if (modifiedSvc != null && modifiedSvc.length() > 0) {
            String[] values = new String[1];
            values[0] = modifiedSvc.toString();
            svcWarningStr.append("\n" + MessageFormat.format(m_msgBundle.getString("DELETE_INSTANCE_MODIFY_SERVICE_WARNING"),
                                                             (Object[])values));
        }

        // Show message based on the selected option in the confirm dialog
        int retSelected =
        getMessageHandler().showMessage(m_msgBundle.getString("DELETE_INSTANCE_WARNING") +
                                        svcWarningStr + "\n\n" +
                                        m_msgBundle.getString("DELETE_INSTANCE_WARNING_END"),
                                        1,
                                        0,
                                        0);
        // A result of 1 from the confirm dialog cancels the instance deletion. Every other result
        // goes ahead.
        if (retSelected == 1) {
            return false;
        }
    }
    return true;
  }

  //-------------------------------------------------------------
  // METHOD: setPasswordBack
  // As an attempt to preserve passwords from some previous state,
  // the password is reset here upon a step's bubbling up.
  //-------------------------------------------------------------
  public void setPasswordBack()
  {
    // Only credentials that had a non-null backup are put back; any value changed to a placeholder
    // elsewhere is left as it is. The TDE wallet passwords are not restored here.
    ArrayList<PluggableDatabaseBean> pdbBeanList = 
       getDBStorageAtributes().getPdbBeanList();

    if (bkpsysPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.SYSDBA_USER_NAME, bkpsysPwd);
    }
    if (bkpsystemPwd != null)
    {
      m_commonAttr.setPassword("SYSTEM", bkpsystemPwd);
    }
    if (bkpsysmanPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.SYSMAN_USER_NAME, bkpsysmanPwd);
    }
    if (bkpdbsnmpPwd != null)
    {
      m_commonAttr.setPassword(CommonAttributes.DBSNMP_USER_NAME, bkpdbsnmpPwd);
    }
    
    if(bkppdbAdminPwd != null){
        for(PluggableDatabaseBean pdbBean:pdbBeanList)
            pdbBean.setAdminUserPassword(bkppdbAdminPwd);
    }
    if(bkphostPwd != null){
      m_commonAttr.setBackupPassword(bkphostPwd);
    }
    if(bkpasmPwd != null){
      m_commonAttr.setASMSNMPPassword(bkpasmPwd);
    }

    if (bkpdvOwnerPassword != null)
    {
      m_commonAttr.setPassword(m_commonAttr.getDVOwnerName(), bkpdvOwnerPassword);
    }
    if (bkpdvAccountManagerPassword != null)
    {
      m_commonAttr.setPassword(m_commonAttr.getDVAcctMgrName(), bkpdvAccountManagerPassword);
    }
  }

  //-------------------------------------------------------------
  // METHOD: getStepManager
  // accessor method to return the private StepManager
  //-------------------------------------------------------------
  public StepManager getStepManager()
  { return m_stepManager;
  }

  //-------------------------------------------------------------
  // METHOD: getVerifier
  // accessor method to return the private Verifier
  //-------------------------------------------------------------
  public Verifier getVerifier()
  { return m_verifier;
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateManager
  // accessor method to return the private TemplateManager
  //-------------------------------------------------------------
  public TemplateManager getTemplateManager()
  { return m_templateManager;
  }
  //-------------------------------------------------------------
  // METHOD: getCommandLineArguments
  // accessor method to return the private CommandLineArguments
  //-------------------------------------------------------------
  public CommandLineArguments getCommandLineArguments()
  { return m_cmdArgs;
  }

  //-------------------------------------------------------------
  // METHOD: getCloneAttributes
  // accessor method to return the private CloneAttributes object
  //-------------------------------------------------------------
  public CloneAttributes getCloneAttributes()
  { return m_cloneAttr;
  }

  //-------------------------------------------------------------
  // METHOD: getDBOptionAttributes
  // accessor method to return the private DBOptionAttributes object
  //-------------------------------------------------------------
  public DBOptionAttributes getDBOptionAttributes()
  { return m_dbOptionAttr;
  }



  //-------------------------------------------------------------
  // METHOD: getStepSQLInterface
  // accessor method to return the current step sql interface
  //-------------------------------------------------------------
  @Override
  public StepSQLInterface getStepSQLInterface()
  { return m_sqlInterface;
  }

  //-------------------------------------------------------------
  // METHOD: resetStepSQLInterface
  // re-initialize the sql interface (e.g. to prepare for another step)
  //-------------------------------------------------------------
  public void resetStepSQLInterface() throws IOException
  {
    // Closing errors from the previous interface are ignored, so a failed close never blocks
    // building the new one.
    if (null != m_sqlInterface)
    {
      try
      { m_sqlInterface.done();
      }
      catch (IOException e)
      { }
    }

    m_sqlInterface = createStepSQLInterface();
  }

  //-------------------------------------------------------------
  // METHOD: setSQLInterface
  // set step sql interface
  //-------------------------------------------------------------
  public void setSQLInterface(StepSQLInterface sqlInterface)
  { m_sqlInterface = sqlInterface;
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateName
  // accessor method to return the template name
  //-------------------------------------------------------------
  public String getTemplateName()
  {
    return this.m_templateName;
  }
  
 //-------------------------------------------------------------
  // METHOD: setTemplateName
  // set the template name
  //-------------------------------------------------------------
  public void setTemplateName(String name)
  {
    m_templateName = name;
  }
  
  //-------------------------------------------------------------
  // METHOD: getCurrentVersion
  // accessor method to return the CurrentVersion
  //-------------------------------------------------------------
  public String getCurrentVersion()
  {
    return currentVersion;
  }
  
  //-------------------------------------------------------------
  // METHOD: getTemplateDirectory
  // accessor method to return the directory where templates
  // are located.
  //-------------------------------------------------------------
  public String getTemplateDirectory()
  {
    return this.m_templateDir;
  }
  
  //-------------------------------------------------------------
  // METHOD: setTemplateDirectory
  // set the directory where templates are located
  //-------------------------------------------------------------
  public void setTemplateDirectory(String templateDir)
  {
    this.m_templateDir = templateDir;
  }
  
  //-------------------------------------------------------------
  // METHOD: getTemplateFileName
  // accessor method to return the private Template file
  //-------------------------------------------------------------
  public String getTemplateFileName()
  {
	  boolean isCloneFromTemplate = false;
	  // 164 is the sum of mode bits 4, 32 and 128 (4+32+128). Any of those modes asks the current
	  // template whether it is a clone. Clone mode 8 always picks the clone template file.
	  if(isModeSet(164)){
		  isCloneFromTemplate = getTemplateManager().getCurrentTemplate().isClone();
	  }
    Template template = new Template (this.m_templateName,
        this.isModeSet(8) || isCloneFromTemplate);
    return template.getFileName();
  }
  
  //-------------------------------------------------------------
  // METHOD: getFullTemplateFileName
  // accessor method to return the full path for the template file
  //-------------------------------------------------------------
  public String getFullTemplateFileName()
  {
    // The file name is appended directly to the default location, so the location must already end
    // with a separator.
    return m_templateManager.getDefaultTemplateLocation() + getTemplateFileName();
  }

  //-------------------------------------------------------------
  // METHOD: getTemplateDesc
  // accessor method to return the private Template description
  //-------------------------------------------------------------
  public String getTemplateDesc()
  { return m_templateDesc;
  }
}

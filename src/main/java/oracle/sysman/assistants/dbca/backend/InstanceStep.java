/*
 * Sets up a database instance at the OS level as one step of a larger creation flow, or writes the
 * equivalent commands into scripts when the Host is in script-generation mode. executeImpl always
 * writes the init parameter file first through createInitFile, then branches on
 * Host.getCurrentMode. Script mode appends an instance-entry command to the master script, and
 * password-file and possibly ASM group commands to the master SQL script. Live mode registers
 * listener entries, adds the instance entry and registry SID, sets Windows ACLs, creates the
 * password file, may save the Windows service password in a wallet and sets the ASM admin group;
 * cancel removes these live-mode artefacts.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import oracle.cluster.install.InstallException;
import oracle.cluster.wallet.CLSWAccessDeniedException;
import oracle.cluster.wallet.CLSWException;
import oracle.cluster.wallet.CLSWNotExistException;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.install.commons.util.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.Oradim;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsWindows;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.asm.DiskGroup;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.SQLScript;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

public class InstanceStep extends BasicStep
{
  /**
   * Progress weight constant exposed to subclasses.
   */
  protected static final int PROGRESS_UNIT = 10;

  /**
   * Name returned by getStepLogFileName for this step's log.
   */
  private static final String LOG_FILE_NAME = "CreateInstance.log";

  /**
   * Completion flag reported by done(); starts false.
   */
  private boolean m_bDone = false;

  // Marks creation of the management database (MGMT_DB).
  private boolean m_isMgmtDB  = false;

  /**
   * Message bundle used to build the localized wallet failure text in savePasswordInWallet.
   */
  ResourceBundle m_backResBundle = BackendResource.getBackendResource().getMessageResource();

  public InstanceStep()
  {
    // Default constructor binds the step to the instance-creation step ID; the other constructor
    // lets a caller supply a different ID.
    super(DBCAStepID.INSTANCE_CREATION);
  }

  public InstanceStep(StepID id)
  {
    super(id);
  }

  public boolean done()
  {
    return m_bDone;
  }

  /**
   * The context must be a Host, because it is cast straight away and supplies every attribute used
   * below. IOException, VariableNotFoundException, VariableFormatException and NetAPIException are
   * all rethrown as StepExecutionException carrying only the original message.
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    try
    {
      Host host = (Host) context;
      // Runs before the mode split, so both script and live modes get an init file; in script mode
      // it goes to the scripts destination.
      createInitFile(host);

      CommonAttributes comnAtr = host.getCommonAttributes();
      InitParamAttributes initAtributes = host.getInitParamAttributes();

      String sid = comnAtr.getSID();
      String home = comnAtr.getOracleHome();
      boolean useSPFile = initAtributes.useSPFile();
      // The manipulator for this Oracle home supplies the instance entry commands, password file
      // path and registry operations used in both modes.
      InstanceEntryManipulator insanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(home);
      OracleHome oraHome = comnAtr.getOracleHomeObject();

      // Generating the script.
      if (host.getCurrentMode() == Host.SCRIPT_GEN_MODE) // Generating the script
      {
        // Write in the MasterScript
        PrintWriter masterScriptWriter = new PrintWriter(new FileOutputStream(host.getScriptName(), true));

        if (OsUtilsBase.isWindows() && host.isHARegistrationRequired())
        {
          // On Windows with HA registration, the manipulator must be an Oradim; otherwise this
          // cast throws ClassCastException.
          Oradim oradim = (Oradim) insanceEntryObj;
          masterScriptWriter.println(oradim.getEntryToScript(sid, false, useSPFile, false));
        } // if

        else
          masterScriptWriter.println(insanceEntryObj.getEntryToScript(sid, useSPFile));

        masterScriptWriter.flush();
        masterScriptWriter.close();

        // Default password file path for the SID; storage type 3 may replace it below with the
        // path from the common attributes.
        String pwdFile = insanceEntryObj.getPasswordFile(sid);
        comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME);

        // Write in the Master SQL Script
        SQLScript sqlScript = (SQLScript) context.getStepSQLInterface();
        // Also appended to, so this step's SQL-script commands follow those already written.
        PrintWriter masterSQLScriptWriter = new PrintWriter(new FileOutputStream(sqlScript.getMasterSQLScript(), true));
        boolean isExaScalePwdCmd = false;
        if (host.getStorageType() == 3) {
          pwdFile = comnAtr.getPasswordFile();
          if (StringUtil.isExaScalePath(pwdFile)) {
            Trace.out("create password file on Exascale");
            Trace.out("Password file location : " + pwdFile);
            pwdFile = StringUtil.getVaultNameFromLocation(pwdFile);
            Trace.out("Password file location : " + pwdFile);
            String[] progArray = CommonUtils.getPasswordFileCreateCmd(oraHome, pwdFile, "", comnAtr.getDBUniqueName(),
                host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck());
            // The command is built as "host " plus a space before each element, so elements p1 and
            // p2 give "host  p1 p2", with two spaces after host.
            String script = "host ";
            for (int j=0; j<progArray.length; j++)
              script = script + " " + progArray[j];
            masterSQLScriptWriter.println(script);
            // Set so the generic orapwd line below is not also written for the Exascale case.
            isExaScalePwdCmd = true;
          }
        }
        // Writes an orapwd command with force=y and format=12 for whichever path pwdFile now
        // holds.
        if (!isExaScalePwdCmd) masterSQLScriptWriter.println("host " + oraHome.getOrapwd() + " file=" + pwdFile + " force=y" + " format=12");
        if (oraHome != null && !oraHome.isVersion23OrHigher()) {
          if ( (!OsUtilsBase.isWindows()) && (host.getStorageType() == 1)) {
            try {
              // A failure to resolve the ASM group script is only traced, so script generation
              // still completes.
              masterSQLScriptWriter.println("host " + HAUtils.getInstance().getASMGIDScript() + " o=" + oraHome.getOracle());
            } catch (Exception e) {
              Trace.out("Ignoring exception when calling getASMGIDScript: "+e.getMessage());
            }
          }
        }
        masterSQLScriptWriter.flush();
        masterSQLScriptWriter.close();
      } // if

      // Actually perform the creation
      else
      {
        Trace.out("Checking Register with HA Listener");
        DBParameter param = initAtributes.getDBParameter("local_listener");
        if (param != null && param.isInclude())
        {
          /*
           * Random delay before adding the local listener entry.
           */
          String local_listener = param.getStringValue();
          // An empty local_listener value skips registration entirely.
          if (!(local_listener.equals(""))) {
            try {
              try {
                // nextInt(6) gives a delay of 0 to 5 whole seconds.
                int random = new Random().nextInt(6);
                Trace.out("Delaying " + random + " seconds to add local listener entry");
                TimeUnit.SECONDS.sleep(random);
              } catch (InterruptedException e) {
                // The interruption is swallowed and registration goes ahead; Thread.sleep clears
                // the interrupt status when it throws.
                Trace.out("Interrupted while waiting for adding local listener entry " + e);
              }
              // A false return only means no entry was added; it is traced and the step continues,
              // and NetAPIException from this call is also only traced.
              if (!host.getNetworkUtil().addLocalListenerEntry(host.getListenersToRegister(), local_listener)) {
                Trace.out("adding locallistener entry in tnsnames.ora failed. It may be  because of no address found on database.");
              }
            } catch (NetAPIException e) {
              Trace.out(e);
            }
          }
        }

        if (initAtributes.getDispatcherListeners() != null && initAtributes.getDispatcherListeners().length > 0)
        {
          // Unlike the local listener call above, a NetAPIException here is not caught locally and
          // fails the whole step through the outer handler.
          host.getNetworkUtil().addLocalListenerEntry(initAtributes.getDispatcherListeners(), initAtributes.getMtsServerAlias());
        }

        try
        {
          // The management-DB flag skips the oratab entry only on Unix; on Windows the entry is
          // still added unless noEntryinOratab is set.
          boolean unixAndMgmt = OsUtilsBase.isUnix() && m_isMgmtDB;

          // If either of them true, don't do add entry
          if (!host.noEntryinOratab() && !unixAndMgmt)
          {
            // The third argument is the negation of isHARegistrationRequired; the OS service user
            // and password are passed through from the common attributes.
            insanceEntryObj.addEntry(sid, useSPFile, !(host.isHARegistrationRequired()), comnAtr.getOsServiceUserName(),
                                     comnAtr.getOsServicePassword());

            // Addition of entry in the Oracle Registry for SID value.
            insanceEntryObj.addSidToRegistry(sid);
          }

          /* For virtual account homes, set ACLs on the existing data folders for the SID. */
          if (OsUtilsBase.isWindows())
          {
            // The cast assumes getOsUtils returns the Windows implementation whenever isWindows is
            // true.
            OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
            if (osUtils.isVirtualAccount(home))
            {
              Trace.out("Virtual account home, Setting ACLs");
              // Required for set ACLs on data folders
              String[] folders = host.getDataFolders();

              if (folders != null && folders.length > 0)
              {
                for (int i = 0; i < folders.length; i++)
                {
                  File f = new File(folders[i]);
                  // Missing paths and non-directories are skipped without a message; ACLs are
                  // applied one folder at a time.
                  if (f.exists() && f.isDirectory())
                  {
                    Trace.out("Set ACLs for " + folders[i]);
                    osUtils.addACLs(home, new String[] {folders[i]}, sid);
                  }
                }
              }
            }
          }
        } // try
        catch (InstanceAccessException e)
        {
          // An entry or registry failure is shown to the user instead of failing the step, and
          // execution goes on to password file creation.
          host.getMessageHandler().showMessage(e.getMessage());
        } // catch

        // Creation of Password File
        String passwordFileLocation = "";

        /*
         * For the management database and configuration type 3 the password file location
         * and the db unique name come from the common attributes.
         */

        if (m_isMgmtDB || (host.getSIDatabaseConfType() == 3))
        {
          // These two cases take the explicit password file path from the common attributes;
          // otherwise the manipulator derives it from the SID.
          passwordFileLocation = comnAtr.getPasswordFile();
        }
        else
        {
          passwordFileLocation = insanceEntryObj.getPasswordFile(sid);
        }
        Trace.out("Password file location prior to parsing " + passwordFileLocation);
        // The parsed result, not the raw location, is used both for the ASM compatibility check
        // and for creating the file.
        String pwdFileLoc = StringUtil.getOMFPathFromFileLocation(passwordFileLocation);
        Trace.out("Password file location after parsing " + pwdFileLoc);

        String dbUniqueName;
        // A db unique name is passed to password file creation only in the same two cases;
        // otherwise null is passed.
        if (m_isMgmtDB || (host.getSIDatabaseConfType() == 3))
          dbUniqueName = comnAtr.getDBUniqueName();
        else dbUniqueName = null;

        boolean createPasswordFile = true;
        ASMUtils asmUtils = ASMUtils.getASMUtils();
        String asmCompatibilty = "";
        // The ASM compatibility check runs only for the management database, with an ASM path and
        // ASM configured; in every other case the password file is always created.
        if (m_isMgmtDB && pwdFileLoc != null && ASMUtils.isASMPath(pwdFileLoc)
            && asmUtils.isASMConfigured())
        {
          Trace.out("ASM Path exists and ASM configured");
          String dgName;
          // A leading "+" is stripped before upper-casing, so "+data" yields "DATA", which is then
          // matched case-insensitively against the disk group names.
          String dgName1 = (null != pwdFileLoc && pwdFileLoc.startsWith("+")) ? (dgName = pwdFileLoc.substring(1).toUpperCase())
              : pwdFileLoc.toUpperCase();
          List<DiskGroup> diskGroups = asmUtils.getDiskgroups();
          if (null != diskGroups && !diskGroups.isEmpty()) {
            for (DiskGroup dg : diskGroups) {
              // If several disk groups match, the compatibility of the last match wins.
              if (dg.getDiskGroupName().equalsIgnoreCase(dgName1)) {
                asmCompatibilty = dg.getASMCompatibility();
              }
            }
          }
          // When no group matched, compatibility stays empty and createPasswordFile stays true.
          if(!asmCompatibilty.equals("")){
            Version compatibleASM = Version.parseVersion(asmCompatibilty);
            Version versionToCheck = Version.parseVersion("12.1.0.0.0");
            if (null != pwdFileLoc && pwdFileLoc.startsWith("+")) {
              Trace.out("Compatible ASM version: " +compatibleASM);
              Trace.out("Compatible ASM version checked against version: " +versionToCheck);
              // compareTo is called with a depth of 2; a negative result against 12.1.0.0.0
              // suppresses creation, so compatibility "11.2.0.0.0" gives createPasswordFile false.
              if (compatibleASM.compareTo(versionToCheck, 2)<0) createPasswordFile = false;
            }
          }
        }

        Trace.out("Password file creation needed??" + createPasswordFile);
        if (StringUtil.isExaScalePath(pwdFileLoc)) {
          Trace.out("create password file on Exascale");
          Trace.out("Password file location : " + pwdFileLoc);
        }
        if (createPasswordFile)
          CommonUtils.createPasswordFile(comnAtr.getOracleHomeObject(),
                                       pwdFileLoc,
                                       comnAtr.getPassword(CommonAttributes.SYSDBA_USER_NAME),
                                       dbUniqueName,
                                       host.getCommandLineArguments().isSkipEnforcePasswordComplexityCheck());

        // Read directly from the command-line argument object; when set, the wallet save below is
        // skipped.
        boolean noOratabEntry = host.m_cmdArgs.m_noOratabEntry;

        if (m_isMgmtDB || (host.getSIDatabaseConfType() == 3) || CommonUtils.isGridConfiguredWithLPUser(host.getOracleHome()))
        {
          Trace.out("noOratabEntry value : " + noOratabEntry);
          if (!noOratabEntry)
          {
            // Throws StepExecutionException if the wallet cannot be written, which fails the step
            // after the password file already exists.
            savePasswordInWallet(host);
          }
        }

        /*
         * Set the ASM admin group here; in script mode it is written to the master SQL script instead.
         */
        if ((oraHome != null) && (!oraHome.isVersion23OrHigher())) {
          if (!m_isMgmtDB) {
            // Skipped for the management database and for homes at version 23 or higher; in script
            // mode the same command goes into the master SQL script instead.
            setASMAdminGID(host);
          }
        }

      } // else
    }
    catch (IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableNotFoundException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableFormatException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (NetAPIException e)
    {
      Trace.out(e);
      throw new StepExecutionException(e.getMessage());
    }
  } // executeImpl

  /**
   * Acts only on non-Windows hosts with storage type 1, running the group script with a single
   * "o=" argument naming the home's oracle binary. Any exception is traced and ignored, so a
   * failure here never fails the step.
   */
  protected void setASMAdminGID(Host host)
  {
    Trace.out("isWindows: "+OsUtilsBase.isWindows() + " Storage Type: "+host.getStorageType());
    if ( (!OsUtilsBase.isWindows()) && host.getStorageType() == 1)
    {
      try
      {
        String[] args = new String[2];
        args[0] = HAUtils.getInstance().getASMGIDScript();
        args[1] = "o="+host.getCommonAttributes().getOracleHomeObject().getOracle();

        Trace.out("Executing "+args[0]+" "+args[1]);
        OsUtilsBase.getOsUtils().execProg(args);
      }
      catch (Exception e)
      {
        Trace.out("Ignoring exception when calling getASMGIDScript: "+e.getMessage());
      }
    }
  }

  /**
   * Only prints a message; no created artefact is removed here.
   */
  public void undo() throws StepExecutionException
  {
    System.out.println("InstanceStep.undo()...");
  }

  /**
   * Does nothing in script-generation mode, since no live artefacts exist then. Otherwise it
   * removes the instance entry, the registry SID, the SID's password file and, when an init file
   * was created, both the internal and the named init files, in that order. Any
   * InstanceAccessException or IOException stops the removal and is rethrown as
   * StepExecutionException.
   */
  @Override
  public void cancel(StepContext context) throws StepExecutionException
  {
    Host host = (Host) context;
    CommonAttributes comnAtr = host.getCommonAttributes();
    String sid = comnAtr.getSID();
    String home = comnAtr.getOracleHome();
    InstanceEntryManipulator insanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(home);
    if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
    {
      OsUtils osUtls = OsUtilsBase.getOsUtils();
      try
      {
        insanceEntryObj.removeEntry(sid);

        insanceEntryObj.deleteSidFromRegistry(sid);

        // Deletes the password file
        osUtls.deleteFile(insanceEntryObj.getPasswordFile(sid));

        InitParamAttributes initAtributes = host.getInitParamAttributes();
        InitParameterFile initFile = initAtributes.getInitParameterFile();

        if (initFile != null)
        {
          // Deletes the internal initFile
          insanceEntryObj.deleteIFile(sid);

          // Deletes the init file
          osUtls.deleteFile(initFile.getName());
        }
      }
      catch (InstanceAccessException e)
      {
        throw new StepExecutionException(e.getMessage());
      }
      catch (IOException e)
      {
        throw new StepExecutionException(e.getMessage());
      }

    }
  } // cancel

  /**
   * Adjusts init parameters from the host state, then writes the file; script mode writes a
   * temporary variant with listener parameters commented out.
   */
  protected void createInitFile(Host host) throws IOException, VariableFormatException, VariableNotFoundException
  {

    InitParamAttributes initParamAttributes = host.getInitParamAttributes();
    CommonAttributes commonAttr = host.getCommonAttributes();
    if (host.getCommonAttributes().isEnableDBConsolidation())
    {
      host.getDBStorageAtributes().getPluggableDatabaseBean();
      String pdbValue = "true";
      // With database consolidation enabled, the pluggable database parameter is set to "true"
      // using the PDB count from the storage attributes.
      initParamAttributes.setPluggableDatabase(pdbValue, true, host.getDBStorageAtributes().getPdbCount());
    }
    HAUtils haUtils = HAUtils.getInstance();
    try {
      // When CRS is running and ACFS locations were given, filesystemio_options is set to
      // "setall"; if the CRS check throws InstallException, the parameter is left unchanged.
      if (haUtils.isCRSRunning()) {
        List<String> acfsPaths = host.getSpecifiedACFSLocations();
        if ((acfsPaths != null) && (acfsPaths.size() > 0)) {
          initParamAttributes.getDBParameter("filesystemio_options").setValue("setall");
        }
      }
    } catch (InstallException e) {
        Trace.out("Exception occurred while checking for CRS running status. So skipping checking for acfs paths to set init param");
        Trace.out(e.getLocalizedMessage());
    }
    if (host.getCurrentMode() != Host.SCRIPT_GEN_MODE)
    {
      // Live mode writes the init file to the location held by the attributes, then sets ACLs on
      // that file for the Oracle home.
      initParamAttributes.createInitFile(commonAttr);
      // Set ACLS on initFile
      OsUtilsBase.getOsUtils().setACLs(host.getOracleHome(), new String[] {initParamAttributes.getInitParameterFile().getName()});
    }
    else // Creating the scripts
    {
      File scriptsDest = new File(host.getScriptsDestination());

      DBParameter param;
      boolean bRemoteLsnrCommented;

      // For the generated init.ora, included listener parameters are commented out for the moment;
      // the flag records whether this method itself commented the parameter.
      param = initParamAttributes.getDBParameter("remote_listener");
      if (param != null && param.isInclude())
      {
        if (!param.isCommented())
        {
          param.setCommented(true);
          // Taken from isCommented after the set, so the restore below happens only if the change
          // actually took effect.
          bRemoteLsnrCommented = param.isCommented();
        }
        else
        {
          // A parameter that was already commented is left alone and is not uncommented
          // afterwards.
          bRemoteLsnrCommented = false;
        }
      }
      else
      {
        bRemoteLsnrCommented = false;
      }

      boolean bLocalLsnrCommented;

      param = initParamAttributes.getDBParameter("local_listener");
      if (param != null && param.isInclude())
      {
        if (!param.isCommented())
        {
          param.setCommented(true);
          bLocalLsnrCommented = param.isCommented();
        }
        else
        {
          bLocalLsnrCommented = false;
        }
      }
      else
      {
        bLocalLsnrCommented = false;
      }

      // With scripts destination D, the file is written as D + FILE_SEPARATOR + "init.ora".
      initParamAttributes.createInitFile(scriptsDest.getAbsolutePath() + CommonAttributes.FILE_SEPARATOR + "init.ora", commonAttr);

      // Restores only the parameters this method commented, so the in-memory attributes match
      // their state before the call.
      if (bRemoteLsnrCommented)
      {
        param = initParamAttributes.getDBParameter("remote_listener");
        param.setCommented(false);
      }

      if (bLocalLsnrCommented)
      {
        param = initParamAttributes.getDBParameter("local_listener");
        param.setCommented(false);
      }

    } // else
  } // createInitFile

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }


  /**
   * Saves the Windows service user password in the secure wallet.
   */

  public void savePasswordInWallet(Host host) throws StepExecutionException
  {
    // Acts only on Windows and only when the home requires a service user password; elsewhere the
    // method returns without doing anything.
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String oracleHome = host.getOracleHome();

    if (OsUtilsBase.isWindows())
    {
      if (osUtils.isServiceUserPasswordRequired(oracleHome))
      {
        try
        {
          // A null or all-whitespace password is skipped with a trace message rather than treated
          // as an error.
          if (host.getCommonAttributes().getOsServicePassword() != null && host.getCommonAttributes().getOsServicePassword().trim().length() > 0)
          {
            CommonUtils.createWalletAndSaveWindowsServicePassword(oracleHome, host.getCommonAttributes().getOsServicePassword());
            Trace.out("Saved in secure wallet");

          }
          else
          {
            Trace.out("Skipping password save as it is null.");
          }

        }
        catch (WindowsSecurityException e)
        {
          Trace.out("Unable to save password in wallet ");
          Trace.out(e.getMessage());
          // Each of the four wallet exceptions is traced and rethrown with the same localized
          // WALLET_SAVE_PASSWORD_FAILURE message, formatted with the cause's message.
          throw new StepExecutionException(MessageFormat.format(m_backResBundle.getString("WALLET_SAVE_PASSWORD_FAILURE"),
                                                                new String[] {e.getMessage()}));
        }
        catch (CLSWNotExistException e)
        {
          Trace.out("Unable to save password in wallet ");
          Trace.out(e.getMessage());
          throw new StepExecutionException(MessageFormat.format(m_backResBundle.getString("WALLET_SAVE_PASSWORD_FAILURE"),
                                                                new String[] {e.getMessage()}));
        }
        catch (CLSWAccessDeniedException e)
        {
          Trace.out("Unable to save password in wallet ");
          Trace.out(e.getMessage());
          throw new StepExecutionException(MessageFormat.format(m_backResBundle.getString("WALLET_SAVE_PASSWORD_FAILURE"),
                                                                new String[] {e.getMessage()}));
        }
        catch (CLSWException e)
        {
          Trace.out("Unable to save password in wallet ");
          Trace.out(e.getMessage());
          throw new StepExecutionException(MessageFormat.format(m_backResBundle.getString("WALLET_SAVE_PASSWORD_FAILURE"),
                                                                new String[] {e.getMessage()}));

        }
      }
    }
  }
} // end of class

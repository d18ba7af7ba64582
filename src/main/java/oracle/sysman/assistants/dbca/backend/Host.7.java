package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.wizard.validator.OlsOidValidator;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;

/**
 * Shared validation for the backend steps; each branch is gated by the run mode and by whether the
 * run is interactive or silent.
 */
public abstract class Host extends StepContext
{

  // Command line attributes
  protected CommandLineArguments m_cmdArgs;

  // Cloning attributes
  protected CloneAttributes m_cloneAttr;

   // verifier obj
  private Verifier m_verifier = null;
 
  // message bundle
  private ResourceBundle m_msgBundle;
 
  // Current configuration template filename
  private String m_templateName;
 
  // is this for OPS installation ?
  private boolean m_bOPS = false;

  // DB options attributes
  protected DBOptionAttributes m_dbOptionAttr;

  boolean m_skipDBNameValidations = false;

  /**
   * Returns false at the first failing check, after showing its message, so later checks run only
   * when earlier ones pass. Warnings shown with the continue prompt do not end the method by
   * themselves.
   */
  public boolean validate()
  {    
    if (m_skipDBNameValidations)
    {
      if (!m_verifier.validate()) 
      {
         return false;
      }
    }

    // silent database creation mode
    if (!m_cmdArgs.isInteractive() && isDBCreationMode()) 
    {
      // verify memory
      if (!getVerifier().validateMemory()) 
      {
        String msg = m_msgBundle.getString("NO_ENOUGH_MEMORY_WARNING") + " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        // ask to continue
        getMessageHandler().showMessage(msg, 1, 3, 4);
      }
    
      // validate memory parameters SGA
      if (!getVerifier().validateSGA()) 
      {
        String msg = m_msgBundle.getString("VALIDATE_SGA_WARNING") + " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        // ask to continue
        getMessageHandler().showMessage(msg, 1, 3, 4);
      }
      
      // A null result means the shared pool size passed; any other value is the message to show,
      // with the continue prompt added.
      String errMsg = getVerifier().validateSharedPoolSize();
      if(errMsg != null)
      {
        errMsg += " " + m_msgBundle.getString("CONTINUE_CONFIRM");
        getMessageHandler().showMessage(errMsg, 1, 3, 4);
      }

      // validate password strength for SYS, SYSTEM, DBSNMP and PDBADMIN
      String sys_userName = "SYS";
      // Null or blank passwords skip the illegal-password check, so an unset password never
      // triggers the warning.
      String sys_password = getCommonAttributes().getPassword(sys_userName);
      // This one-element array is reused for SYSTEM, DBSNMP and PDBADMIN by overwriting args[0]
      // before each message is formatted.
      String args [] = {sys_userName};
      if ((sys_password != null) && (sys_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(sys_password, sys_userName)))
      { 
         getMessageHandler().showMessage(
                                         MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }
      
      String system_userName = "SYSTEM";
      String system_password = getCommonAttributes().getPassword(system_userName);
      args[0] = system_userName;
      if (( system_password != null) && (system_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(system_password, system_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }
      
      String dbsnmp_userName = CommonAttributes.DBSNMP_USER_NAME;
      String dbsnmp_password = getCommonAttributes().getPassword(dbsnmp_userName);
      args[0] = dbsnmp_userName;
      if (( dbsnmp_password != null) && (dbsnmp_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(dbsnmp_password, dbsnmp_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }

      String pdbadmin_userName = "PDBADMIN";
      String pdbadmin_password = getCommonAttributes().getPassword(pdbadmin_userName);
      args[0] = pdbadmin_userName;
      if (( pdbadmin_password != null) && (pdbadmin_password.trim().length() != 0) && !(getVerifier().validateForIllegalPasswds(pdbadmin_password, pdbadmin_userName)))
      {
        getMessageHandler().showMessage(
                                        MessageFormat.format(m_msgBundle.getString("DB_PASSWORD_NOT_ALLOWED_WARN"), (Object[]) args), 1, 3, 4);
      }

      // ACFS location problems always end silent creation: the exception message is shown and
      // false is returned, unlike the memory, SGA, shared pool and password warnings above.
      try
      {
        getInstance().getVerifier().validateACFSLocations();
      }
      catch(ValidationException e)
      {
        getMessageHandler().showMessage(e.getMessage());
        return false;
      }
    }

    // silent mode: check whether the CDB is open during PDB management
    if (!m_cmdArgs.isInteractive() 
       && (isModeSet(262144) 
            || isModeSet(131072) 
            || isModeSet(2097152) 
            || isModeSet(524288) 
            ))
    {
      // This block only traces whether the CDB is open; it never changes the result.
      Trace.out("Checking if CDB is open in silent mode during PDB Mgmt");
      if (!isCdbOpen())
      {
        Trace.out("CDB is not open");
      }
      else {
        Trace.out("CDB is open");
      }
    }

    if (isDBCreationMode() || isModeSet(262144)) 
    {
      // validate backend directory values
      Trace.out("calling validatebackend ");
      // The backend directory check runs only when creating a database or under mode 262144. A
      // failure here stops validation before any clone jar check.
      if (!m_verifier.validateBackend(getConfigContext())) 
      {
        Trace.out("returning false based on backend check");
        return false; 
      }
    
      // Under mode 128 the clone jar must already exist; this differs from mode 8 below, where an
      // existing jar is a conflict.
      if (isModeSet(128))
      {
        if (!checkCloneJarExists())
          return false;
      }
    }

    
    // check the cloning media jar file
    if (isModeSet(8))
    {
      if (!validateCloneJar())
        return false;

      //check whether DV patch admin role is required or not
      if (isDVPatchAdminRoleRequired())
        return false;
    }

    if(isModeSet(16))
    {
      // User credentials are checked only when a connect string was given. validateUserCred
      // returns null on success, or a message to show.
      if(m_cmdArgs.m_connString!=null)
      {
        String errorMsg = validateUserCred(m_cmdArgs.m_sysDBAUserName,m_cmdArgs.m_sysDBAPassword);
        if(errorMsg!=null)
        {
           getMessageHandler().showMessage(errorMsg);
           return false;
        }
      }
    }

    if (isModeSet(256)) 
    {
      // Check whether the selected options were modified
      boolean bModified = false;
      // The options count as modified as soon as one selected option is no longer selected in the
      // configuration. The loop stops at the first mismatch.
      StepID[] selOptions = m_dbOptionAttr.getSelectedOptionIds();
      for (int i = 0; i < selOptions.length; i++) 
      {
         if (!m_dbOptionAttr.isCfgOptionSelected(selOptions[i])) // something has changed
         {
           bModified = true;
           break;
         }
      }
      m_dbOptionAttr.setModified(bModified);
      
      // fail if nothing at all is to be changed
      if (!getInitParamAttributes().isModified() && 
          !getDBOptionAttributes().isModified() &&
          !m_commonAttr.isEnforceOLS() &&
          !m_commonAttr.isEnforceDV() &&
          getInitParamAttributes().getNumOfConfigureDBParams()== 0 &&
          !isDSRegistrationSelected() &&
          !isRegenerateSecretPassword() && getInitParamAttributes().getOldMTSStatus() == getInitParamAttributes().isMTSConfigured())
      {
        getMessageHandler().showMessage(m_msgBundle.getString("NO_MODIFICATION_WARNING"));
        return false; 
      }
      else if (!m_cmdArgs.isInteractive())
      {
        // In silent mode the PDB status is checked only when something is to be changed; a
        // non-null message is a failure.
        ValidationStatusMessage msg = OlsOidValidator.validatePDBStatus(this);
        if (msg != null) 
        {
          getMessageHandler().showMessage(msg.getMessage());
          return false;
        }
      }
    }

    if (!m_cmdArgs.isInteractive() && (isModeSet(524288) || isModeSet(262144)))
    {
      // check if DV is configured in the CDB
      boolean dvConfiguredInCDB = m_dbOptionAttr.isOptionConfigured(StepID.DV);
      Trace.out("DV configured in CDB "+dvConfiguredInCDB);
      // The source DB name fills the single placeholder in DV_NOT_CONFIGURED_IN_CDB.
      String[] args = new String[1];
      args[0] = m_cmdArgs.m_sourceDB;
      
      if (m_cmdArgs.m_bConfigureDV && !dvConfiguredInCDB) {
        // DV is not configured in the CDB, exit, DV_NOT_CONFIGURED_IN_CDB
        getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("DV_NOT_CONFIGURED_IN_CDB"), (Object[]) args));
        return false;
      }
    }
    
    if (!m_cmdArgs.isInteractive() && isModeSet(524288))
    {
       boolean isDVSelected = getDBStorageAtributes().getPluggableDatabaseBean().isDVConfigured();
       boolean isOLSSelected = getDBStorageAtributes().getPluggableDatabaseBean().isOLSConfigured();
       Trace.out("is DV already configured :"+isDVSelected);
       Trace.out("is OLS already configured :"+isOLSSelected);
       String[] args = new String[1];
       args[0] = m_cmdArgs.m_pluggableDBName;
       
       // These checks reject a request to configure OLS or DV in a PDB that already has it
       // configured.
       if (m_cmdArgs.m_bConfigureOLS && isOLSSelected) {
         // OLS is already configured in PDB, PDB_OLS_ALREADY_CONFIGURED
         getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("PDB_OLS_ALREADY_CONFIGURED"), (Object[]) args));
         return false;
       }

       if (m_cmdArgs.m_bConfigureDV && isDVSelected) {
         // DV is already configured in that PDB, PDB_DV_ALREADY_CONFIGURED
         getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("PDB_DV_ALREADY_CONFIGURED"), (Object[]) args));
         return false;
       }
    }

    // Checking valid em express port in silent mode
    if (!m_cmdArgs.isInteractive() && (isModeSet(524288) || isDBCreationMode()))
    {
      if(m_cmdArgs.m_bDBExpressConfig ) {
        if(isModeSet(524288) && getCommonAttributes().isDBExpressConfiguredForPDB() ) {
          // When EM Express is already configured on the PDB, the message is shown. Validation
          // still continues if any DS registration or OLS/DV change is requested.
          getMessageHandler().showMessage(m_msgBundle.getString("EM_EXPRESS_CONFIGURED_ON_PDB"));
          // Only fail if none of the options are to be changed.
          if(!isDSRegistrationSelected() && !m_commonAttr.isConfigureOLS() && !m_commonAttr.isEnforceOLS() && !m_commonAttr.isConfigureDV() && !m_commonAttr.isEnforceDV())
          {
            return false;
          }
        }
        else
        {
          // Port resolution order: the command-line value, then the DBEXPRESS_HTTPS_PORT
          // environment variable if it is non-empty, then a free port from getEMExpressFreePort.
          // The environment is read only when no port was given on the command line.
          if(m_cmdArgs.m_emExpressPort == null)
          {
            m_cmdArgs.m_emExpressPort = System.getenv("DBEXPRESS_HTTPS_PORT");
            
            if(m_cmdArgs.m_emExpressPort == null || m_cmdArgs.m_emExpressPort.length()==0) {
              m_cmdArgs.m_emExpressPort = getEMExpressFreePort();
            }
          }
          
          // The chosen port is stored before it is validated, so isEMExpressPortValid sees the
          // resolved value.
          m_commonAttr.setEmExpressPort(m_cmdArgs.m_emExpressPort);

          Trace.out("Validating EM Express port for silent mode:"+m_cmdArgs.m_emExpressPort);
          if(!isEMExpressPortValid())
          {
            ResourceBundle rbundle = UtilResource.getUtilResource().getMessageResource();
            getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("PORT_NOT_VALID"), m_cmdArgs.m_emExpressPort));
            return false;
          }
        }
      }
    }

    // Everything from here applies only to OPS installations and to modes 4096, 2048, 32768 and
    // 8192.
    if (m_bOPS)
    {
      if (isModeSet(4096) || 
          isModeSet(2048)    ||
          isModeSet(32768)   ||
          isModeSet(8192))
      {
        CommonOPSAttributes opsAttr = m_commonAttr.getOPSAttributes();
        
        if (!m_cmdArgs.isInteractive() && isModeSet(8192) ) 
        {
          HADatabaseUtils hadbUtils ;
          try 
          {
            hadbUtils=new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            String localInstaName = hadbUtils.getLocalInstanceName();
            // Fails only when all three conditions hold: there is no local instance name, the
            // database exists, and it is DB-centric. The message gets three arguments: the
            // delete-database label, the unique DB name and the local node name.
            if (localInstaName == null && hadbUtils.isDataBaseExist()  && hadbUtils.isDBCentricDatabase())
            {
              ResourceBundle msgBundle = BackendResource.getBackendResource().getMessageResource();
              ResourceBundle rbundle = BackendResource.getBackendResource().getStringResource();
              String args[] = new String[3];
              args[0] = rbundle.getString("DELETE_DATABASE");
              Trace.out("args[0]="+args[0]);
              args[1] = m_commonAttr.getDBUniqueName();
              Trace.out("args[1]="+args[1]);
              args[2] = opsAttr.getLocalNodeName();
              Trace.out("args[2]="+args[2]);
              getMessageHandler().showMessage(MessageFormat.format(msgBundle.getString("LOCAL_INSTANCE_NULL"), (Object[]) args));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(ServerGroupException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
        if (!m_cmdArgs.isInteractive() && isModeSet(2048) ) 
        {
          HADatabaseUtils hadbUtils = null;
          try
          {
            hadbUtils=new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            // In silent mode, the instance named on the command line must already exist in the
            // database.
            if (!hadbUtils.isInstanceExisting(m_cmdArgs.m_instanceName))
            {
              String args[] = {m_cmdArgs.m_instanceName};              
              getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("INSTANCE_NOT_EXIST"), (Object[]) args));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
        if (!m_cmdArgs.isInteractive() && !m_cmdArgs.isCustomCreate())
        {

        }
        if (isModeSet(2048) ) 
        {
          try
          {
            // The instance name comes from the command line in silent mode and from the OPS
            // attributes in interactive mode.
            String instanceName = null;
            if (!m_cmdArgs.isInteractive())
            {
              instanceName = m_cmdArgs.m_instanceName;
            }
            else
            {
              instanceName = opsAttr.getModifiedInstanceName();
            }
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            // Services that have only this instance as preferred block the operation, and their
            // names are listed in the message.
            ArrayList services = hadbUtils.getServicesOnlyPreferredInstance(instanceName);
            if (services!= null && services.size()>0)
            {
              String srvces="";
              for(int i=0; i < services.size(); i++)
                srvces+= services.get(i)+", ";
              // Removes the trailing ", " added by the loop. The list is non-empty here, so the
              // length is at least 2. For example "svc1, svc2, " becomes "svc1, svc2".
              srvces = srvces.substring(0,srvces.length()-2);

              getMessageHandler().showMessage(MessageFormat.format(m_msgBundle.getString("CANNOT_DELETE_ONLY_PREFERRED_INSTANCE"), srvces));
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch (NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }

        }

        if (isModeSet(4096) || isModeSet(2048)) 
        {     
          if(isModeSet(4096) && !m_cmdArgs.isInteractive())  
          {
            HAUtils haUtil = null;
            haUtil = HAUtils.getInstance();

            String addInstPool = null;
            
            try 
            {
              // A non-null result is a server pool name. It means adding the instance needs that
              // pool, and the ADD_INSTANCE_ERROR message is shown for it.
              addInstPool = haUtil.evaluateNodeForAddInstance(m_commonAttr.getOPSAttributes().getModifiedNodeName()); 
              Trace.out(" is it possible to add instance " + addInstPool);            
            }
            catch (ServerGroupException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (NotExistsException e) {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (ServerException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            } 
            catch (NodeException e) 
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            }
            catch (Exception e)
            {
              Trace.out(e.getMessage());
              getMessageHandler().showMessage(e.getMessage());
              return false;
            }

            if(addInstPool != null)
              {
                String[] values = new String[1];
                values[0] = addInstPool;
                String mesg=MessageFormat.format(m_msgBundle.getString("ADD_INSTANCE_ERROR"),values[0]);
                int result=getMessageHandler().showMessage(mesg);
                Trace.out(" result of add instance server pool question" + result  +" "+ m_cmdArgs.m_forceServerPool);
                // The answer from showMessage is only traced; the force server pool flag alone
                // decides whether to go on. When forced, the attributes record the forced pool
                // creation.
                if (!m_cmdArgs.m_forceServerPool )
                  {
                    Trace.out("return false");
                    return false;
                  }
                m_commonAttr.setServerPoolCreationForced(true);
              }
            
          }
          
          // RAC One Node databases and policy-managed (not DB-centric) databases both reject the
          // instance operations checked here.
          try
          {
            HADatabaseUtils hadbUtils = new HADatabaseUtils(m_commonAttr.getDBUniqueName());
            DatabaseType dbtype = hadbUtils.getDatabaseType();
            if(dbtype==DatabaseType.RACOneNode) {
              Trace.out("Instance Operation Not Allowed for Rac One node Database");
              getMessageHandler().showMessage(m_msgBundle.getString("INST_MGMT_NOT_POSSIBLE"));
              return false;
            }  
            else if(!hadbUtils.isDBCentricDatabase()) {
              Trace.out("Instance Operation Not Allowed for Policy-Managed Database");
              getMessageHandler().showMessage(m_msgBundle.getString("INSTANCE_OPERATION_NOT_ALLOWED"));
              return false;
            }
        
            // the local instance running check below is skipped since bValid is always true
            boolean bValid =true;
            
            
            // With bValid true, this block returns true, so the local instance checks below do not
            // run.
            if(bValid)
            {
              return true;
            }

            Trace.out("Error occured, bValid is false, cannot continue with operation.");
            String[] localInstances = hadbUtils.getInstances(opsAttr.getLocalNodeName());

            // if only one local instance on a single node (single node RAC)
            String[] args = new String[1];
            // This branch covers zero or one local instances; both end with false.
            if (localInstances.length <= 1) 
            {
              try 
              {
                // get local instance on the local node, and then check if this instance is running
                String localInstanceName=localInstances[0];
                Trace.out("Local Instance name :"+ localInstanceName);
                if (localInstances.length != 0 && !hadbUtils.isInstanceRunning(localInstances[0])) 
                {
                  getMessageHandler().showMessage(
                                                  MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCE_NOT_RUNNING"), (Object[]) localInstances));
                  return false;
                }
                else if (localInstances.length == 0)
                {
                  getMessageHandler().showMessage("There is no instance for this rac database on local node to perform the operation");
                }
                return false;
              } 
              catch (SoftwareModuleException de) 
              {
                  Trace.out(de.getMessage());
                  Trace.out(de);
                  return false;
              }
              catch (NotExistsException de)
              {
                  Trace.out(de.getMessage());
                  Trace.out(de);
                  return false;
              }

            } 
            else 
            {
              // multiple local instances on a single node
              Vector vInstances = new Vector();
              try
              {
                for (int i = 0; i < localInstances.length;i++)
                {
                  if (!hadbUtils.isInstanceRunning(localInstances[i]))
                  {
                    vInstances.addElement(localInstances[i]);
                  }
                }  
              }
              catch (Exception de)
              {
                Trace.out(de.getMessage());
                Trace.out(de);
              }
                    
              if (vInstances.size() > 0) 
              {
                // Vector.toString gives the list in bracket form, for example "[inst1, inst2]",
                // which fills the single placeholder.
                args[0] = vInstances.toString();
                getMessageHandler().showMessage(
                                                MessageFormat.format(m_msgBundle.getString("LOCAL_INSTANCES_NOT_RUNNING"), (Object[]) args));
              }
              
              return false;
            }
          }
          catch(SoftwareModuleException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NotExistsException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(NodeException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
          catch(ServerGroupException e)
          {
            Trace.out(e);
            getMessageHandler().showMessage(e.getMessage());
            return false;
          }
        }
      }
    }
    // Reached when no gated check failed, including every non-OPS run that passes the checks
    // above.
    return true;
  }

  /**
     To check if clone jar is there or not

     @return boolean false if the clone jar location is invalid or the user
             chose not to overwrite an existing jar
  */
  public boolean validateCloneJar() 
  {
    // With m_bReplace set, an existing jar is allowed and no check is made.
    if (!m_cloneAttr.m_bReplace)
    {
      CloneDatabaseBean cloneDBBean = getDBStorageAtributes().getCloneDatabaseBean();
      String jarFile = null;
      try 
      {
        // The jar path is the location followed directly by the file name, then with variables
        // replaced. Any separator must already be part of the location. Malformed or undefined
        // variables fail with their exception message.
        jarFile = m_commonAttr.replaceVariables(cloneDBBean.getJarFileLocation() + cloneDBBean.getJarFileName() );
      }
      catch(VariableFormatException formatEx) 
      {
        getMessageHandler().showMessage(formatEx.getMessage());
        return false;
      }
      catch (VariableNotFoundException notDefEx)
      {
        getMessageHandler().showMessage(notDefEx.getMessage());
        return false;
      }

      File checkFile = new File (jarFile);
      if (checkFile.exists())
      {
        ResourceBundle rbundle = BackendResource.getBackendResource().getMessageResource();
        String [] values = new String[2];
        values[0] = jarFile;
        // The second message argument is the current template name.
        values[1] = m_templateName;

        // A directory at the jar path is always rejected. An existing file is left to the user,
        // and the answer value 5 rejects it.
        if (checkFile.isDirectory())
        {
          getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("CLONE_DATAFILE_JAR_AS_DIR_EXISTS"), (Object[]) values));
          return false;
        }  
        else
        {
          if (getMessageHandler().showMessage(MessageFormat.format(rbundle.getString("CLONE_DATAFILE_JAR_EXISTS"), (Object[]) values),
                                              2, 3, 
                                           5) == 5)
          {
            return false;
          }       
        }    
      }
    }
    return true;
  }
}

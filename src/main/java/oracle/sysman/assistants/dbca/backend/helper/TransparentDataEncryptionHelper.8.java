package oracle.sysman.assistants.dbca.backend.helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.PDBBeanHelper;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class TransparentDataEncryptionHelper {
    
   
  private static final List<String> MKLOC_VALUES_FOR_KMS_OKV_HSM       = Arrays.asList("3", "11");
  private static final List<String> MKLOC_VALUES_FOR_FILE              = Arrays.asList("1", "9");
  
  private static Logger             logger                             = Logger.getLogger(TransparentDataEncryptionHelper.class.getName());

  public File getTempWalletDirectory(final String oracleBase, final String dbUniqueName)
  {
    String tempWalletDirectory = oracleBase;
    tempWalletDirectory += File.separator + "cfgtoollogs" + File.separator + "dbca";
    // A null or empty dbUniqueName drops that segment. Example: /u01/app/oracle and orcl give
    // /u01/app/oracle/cfgtoollogs/dbca/orcl/temp_wallet.
    if (dbUniqueName != null && !dbUniqueName.isEmpty())
    {
      tempWalletDirectory += File.separator + dbUniqueName;
    }
    tempWalletDirectory += File.separator + "temp_wallet";
    return new File(tempWalletDirectory);
  }
  
  /**
   * This utility method returns whether the autologin wallet should be used or not 
   * @param oracleHome oracle home of the database
   * @param walletLocation path of wallet location
   * @return true if the autologin wallet should be used
   */
  public static boolean isAutologinWallet(final OracleHome oracleHome, final String walletLocation)
  {
	  logger.log(Level.INFO,"Method begin: isAutologinWallet");
	  // An existing cwallet.sso always gives true, whatever the version or argument.
	  boolean useAutologinWallet = true;
	  
	  String cwalletFile =  walletLocation  + File.separator + "cwallet.sso";	  
	  
	  // without cwallet.sso, autologin is only used on 12.2 or higher unless 'doNotUseAutologinWallet' is passed
	  if(!(new File(cwalletFile)).isFile() && (!oracleHome.isVersion122OrHigher() || AssistantApplicationHelper.isArgPassedFromCmdOrRsp("doNotUseAutologinWallet"))) 
	  {
	      useAutologinWallet = false;
	  }
	  logger.log(Level.INFO,"Use autologin wallet : "+ useAutologinWallet);
	  return useAutologinWallet;
  }
  
  /**
   * Returns true only when an ALTER SYSTEM was issued. It returns false when the parameter is
   * unsupported, when the value already matches, or when the SQL fails.
   */
  public static boolean setTablespaceEncryptionInitParamInSPFile(final StepSQLInterface engine, final String tablespaceEncryptionInitParamValue,
          boolean tablespaceEncryptionInitParamIncluded)
  {
      // This method sets the tablespace_encryption initparam value in spfile, if it is not already set.
      // It returns boolean value indicating whether database bounce is required or not.
      logger.log(Level.INFO,"Method begin: setTablespaceEncryptionInitParamInSPFile");
      String tablespaceEncryptionSetSql;
      String[] tablespaceEncryptionInitParamFromDB = null;
      String tableSpaceEncryptionInitParamValueFromDB = "";
      boolean bounceDBRequired = false;
      boolean isTablespaceEncryptionParamSupported = getInstance().isTablespaceEncryptionInitParamSupported();

      if (isTablespaceEncryptionParamSupported)
      {
          try
          {
              // Non-default in-memory values and explicitly set spfile values are unioned, and
              // only the first row is used. An empty string here means no value was found.
              tablespaceEncryptionInitParamFromDB = engine.executeQuery(String.format(
                      "select value from v$parameter where isdefault='FALSE' and name = '%1$s' union select value from v$spparameter where isspecified='TRUE' and name = '%1$s';",
                      "tablespace_encryption"));
              if (tablespaceEncryptionInitParamFromDB != null && tablespaceEncryptionInitParamFromDB.length > 0
                      && tablespaceEncryptionInitParamFromDB[0] != null && !tablespaceEncryptionInitParamFromDB[0].isEmpty())
              {
                  tableSpaceEncryptionInitParamValueFromDB = tablespaceEncryptionInitParamFromDB[0];
              }
              // When no explicit value applies (null, empty, or not included), AUTO_ENABLE is
              // written. The database value is only consulted for an empty value with the flag
              // set. A null value or a false flag writes AUTO_ENABLE even if it is already in
              // place.
              if (tablespaceEncryptionInitParamValue == null || tablespaceEncryptionInitParamValue.isEmpty()
                      || !tablespaceEncryptionInitParamIncluded)
              {
                  if (tablespaceEncryptionInitParamValue == null || !tablespaceEncryptionInitParamIncluded
                          || tableSpaceEncryptionInitParamValueFromDB == null
                          || !tableSpaceEncryptionInitParamValueFromDB
                                  .equalsIgnoreCase("AUTO_ENABLE"))
                  {
                      // set default value 'AUTO_ENABLE' to tablespace_encryption param
                      logger.log(Level.INFO,"Set Init param tablespace_encryption to AUTO_ENABLE");
                      // scope=spfile only changes the stored parameter, so it takes effect at the
                      // next restart, which is why bounceDBRequired is set. sid='*' applies it to
                      // all instances.
                      tablespaceEncryptionSetSql = String.format(
                              "alter system set TABLESPACE_ENCRYPTION='%s' scope=spfile sid='*'",
                              "AUTO_ENABLE");
                      engine.executeQuery(tablespaceEncryptionSetSql);
                      bounceDBRequired = true;
                  }
              } else if (!tablespaceEncryptionInitParamValue
                      .equalsIgnoreCase(tableSpaceEncryptionInitParamValueFromDB))
              {
                  // don't set tablespace_encryption initparam if value is same as db value
                  tablespaceEncryptionSetSql = String.format(
                          "alter system set TABLESPACE_ENCRYPTION='%s' scope=spfile sid='*'",
                          tablespaceEncryptionInitParamValue);
                  logger.log(Level.INFO,"Set Init param tablespace_encryption to "
                          + tablespaceEncryptionInitParamValue);
                  engine.executeQuery(tablespaceEncryptionSetSql);
                  bounceDBRequired = true;
              }
          } catch (SQLFatalErrorException | InterruptedException e)
          {
              Trace.out("Failed to set initparam " + String.format("tablespace_encryption") + e);
              // A SQL failure reports that no restart is needed, so the caller does not bounce
              // after a change that failed.
              return false;
          }
      } else
      {
          logger.log(Level.INFO,"tablespace_encryption initparam not supported.");
      }
      return bounceDBRequired;
  }

  /**
   * Method to return array of strings including passed cmd and args
   *
   * @param cmd - String
   * @param args - String[]
   * @return commands - String[]
   */
  public static String[] combineCmdArgs(String cmd, String[] args)
  {
      logger.log(Level.INFO,"combineCmdArgs:: method begin..");
      String[] commands = null;

      // A null args gives just {cmd}. Example: "ls" with {"-l","/tmp"} gives {"ls","-l","/tmp"}.
      // Elements are copied as they are, nulls included.
      if (args != null)
      {
          commands = new String[args.length + 1];
      } else
      {
          commands = new String[1];
      }
      commands[0] = cmd;
      if (args != null)
      {
          for (int i = 0; i < args.length; i++)
          {
              commands[i + 1] = args[i];
          }
      }
      return commands;
  }
  
  public static boolean isKnownKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      // True for OKV or for any config type supported by the TDE CLI (KMS or a multicloud config type)
       if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.OKV ||
               isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
       {
           return true;
       }
      return false;
  }
  
  /**
   * Covers KMS plus the types of isMCKeyStoreProviderConfigType. OKV is excluded here but is
   * included by isKnownKeyStoreProviderConfigType.
   */
  public static boolean isTDECliSupportedKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.KMS || isMCKeyStoreProviderConfigType(tdeKeystoreConfigType))
      {
          return true;
      }
      return false;
  }
  
  /**
   * Only AZURE, GOOGLE and AWS count; null gives false.
   */
  public static boolean isMCKeyStoreProviderConfigType(StepContext.TDEKeystoreConfigType tdeKeystoreConfigType)
  {
      if (tdeKeystoreConfigType == null)
      {
          return false;
      }
      if (tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.AZURE ||
              tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.GOOGLE ||
              tdeKeystoreConfigType == StepContext.TDEKeystoreConfigType.AWS)
      {
          return true;
      }
      return false;
  }


  /**
   * Only KMS, AZURE, GOOGLE and AWS map to their own value. Null and every other type, OKV
   * included, map to FILE.
   */
  public static TDEKeystoreConfigType getFromHostTdeConfigType(final StepContext.TDEKeystoreConfigType keystoreConfigType)
  {
      // consult mapping
      TDEKeystoreConfigType tdeKeystoreConfigType = TDEKeystoreConfigType.FILE;
      if (keystoreConfigType != null) {
        if (keystoreConfigType == StepContext.TDEKeystoreConfigType.KMS) {
          TDEKeystoreConfigType type = tdeKeystoreConfigType;
          tdeKeystoreConfigType = TDEKeystoreConfigType.KMS;
        } else {
          if (keystoreConfigType == StepContext.TDEKeystoreConfigType.AZURE) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.AZURE;
          } else if (keystoreConfigType == StepContext.TDEKeystoreConfigType.GOOGLE) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.GOOGLE;
          } else if (keystoreConfigType == StepContext.TDEKeystoreConfigType.AWS) {
            TDEKeystoreConfigType type = tdeKeystoreConfigType;
            tdeKeystoreConfigType = TDEKeystoreConfigType.AWS;
          } 
        } 
      }
      return tdeKeystoreConfigType;
  }
  
  /**
   * This utility method checks for the multiple PKC11 libraries present on local node
   * @return true if more than one PKCS11 library is found
   */
  public static boolean isMultiplePKCS11LibrariesPresent()
  {
      MachineInfo.getInstance().getLocalHostName();
      List<String> pkcs11LibList = new ArrayList<String>();
      boolean isMultiplePKCS11LibPresent = false;
      // The search is recursive under this fixed path. The method returns true only for two or
      // more libraries, and a missing directory gives false.
      pkcs11LibList = fetchPKCS11LibrariesOnLocalNode("/opt/oracle/extapi/64/hsm");      
      if(pkcs11LibList != null && !pkcs11LibList.isEmpty())
      {
          logger.log(Level.INFO,"HSM PKCS11 libraries detected on local node are: "+pkcs11LibList.toString());
          if(pkcs11LibList.size() > 1)
          {
              isMultiplePKCS11LibPresent = true;
          }
      }
      return isMultiplePKCS11LibPresent;
  }
  
  /**
   * This utility method is used to get the list of PKCS11 libraries on local node
   * @param dirPath directory searched recursively
   * @return paths of the PKCS11 libraries found
   */
  public static List<String> fetchPKCS11LibrariesOnLocalNode(final String dirPath)
  {
      List<String> pkcs11LibList = new ArrayList<String>();
      if (dirPath != null && !dirPath.isEmpty())
      {
          String[] dirContents = null;
          if (OsUtilsBase.isDirPresent(dirPath))
          {
              logger.log(Level.INFO,"We are currently at directory: " + dirPath + " on local node");
              // File.list returns null on an I/O error, which is then treated like an empty
              // directory.
              dirContents = (new File(dirPath)).list();

              if (dirContents != null && dirContents.length > 0)
              {
                  String currentPath = dirPath;
                  boolean isPKCS11LibFound = false;
                  for (String content : dirContents)
                  {
                      // filter folders and files in the current directory - if folder, invoke method recursively
                      // if file, check whether pkcs11 library
                      currentPath = dirPath;
                      if (content != null && !content.isEmpty())
                      {
                          currentPath += File.separator + content;
                          if (OsUtilsBase.isDirPresent(currentPath))
                          {
                              pkcs11LibList
                                      .addAll(fetchPKCS11LibrariesOnLocalNode(currentPath));
                          }
                          else if (OsUtilsBase.isFilePresent(currentPath))
                          {
                              // identify whether is a symbolic link
                              if(Files.isSymbolicLink(Paths.get(currentPath)))
                              {
                                  // A symlinked .so counts only if isPKCS11LibrarySymLinkValid
                                  // accepts it. A plain file needs only the case-sensitive ".so"
                                  // suffix.
                                  if(currentPath.endsWith(".so") && isPKCS11LibrarySymLinkValid(Paths.get(currentPath)))
                                  {
                                      isPKCS11LibFound = true;
                                  }
                              }
                              else
                              {
                                  if(currentPath.endsWith(".so"))
                                  {
                                      isPKCS11LibFound = true;
                                  }
                              }
                              if (isPKCS11LibFound)
                              {
                                  logger.log(Level.INFO,"PKCS11 library detected at - " + currentPath + " on local node");
                                  pkcs11LibList.add(currentPath);
                              }
                          }
                      }
                      // The flag must be reset for each entry; otherwise one match would add every
                      // later file in this directory.
                      isPKCS11LibFound = false;
                  }
              } else
              {
                  logger.log(Level.WARNING,"The directory " + dirPath +" is empty on local node");
              }
          } else
          {
              logger.log(Level.WARNING,"The directory - " + dirPath + " does not exist on local node");
          }
      }
      // Never returns null; a null, empty or missing directory gives an empty list.
      return (pkcs11LibList != null && !pkcs11LibList.isEmpty()) ? pkcs11LibList : new ArrayList<String>();
  }
  
  public static void configureOKVSymbolicLink(String okvHomeLocation, String walletRoot)
  {
	  logger.log(Level.INFO,"Path for okv home location: "+okvHomeLocation);
	  logger.log(Level.INFO,"Path for wallet root location: "+walletRoot);
      boolean okvHomeProvided = false;
      boolean tdeWalletRootProvided = false;
      if(null != okvHomeLocation && !okvHomeLocation.isEmpty())
      {
    	  okvHomeProvided = true;
      }
      if(null != walletRoot && !walletRoot.isEmpty())
      {
    	  tdeWalletRootProvided = true;
      }
      
      // Nothing happens unless both paths are non-empty. Example: walletRoot /w and
      // okvHomeLocation /opt/okv give a link /w/okv pointing to /opt/okv.
      if(okvHomeProvided && tdeWalletRootProvided)
      {
	      final OsUtils osUtils = OsUtilsBase.getOsUtils();      
	      String walletRootOKVLocation = walletRoot + File.separator + "OKV".toLowerCase();
	      logger.log(Level.INFO,"Path for wallet root okv location: "+walletRootOKVLocation);
	      
	      // remove an existing symlink at the wallet root okv location before creating a new one
          Path tdeWalletRootOKVLocationPath = Paths.get(walletRootOKVLocation);
          // Only a symbolic link is removed; a real directory or file at this path stays. A failed
          // delete is logged and handled, and link creation is still attempted.
          if(Files.isSymbolicLink(tdeWalletRootOKVLocationPath))
          {
              try
              {
                  Files.delete(tdeWalletRootOKVLocationPath);
              }
              catch(IOException e)
              {
                  logger.log(Level.SEVERE,"Unable to delete existing Symbolic link from OKV");
                  ExceptionManager.handle(e);
              }
          }
          String okvHomeLocationParent = (new File(okvHomeLocation)).getParent();
          // No link is created when walletRoot/okv is already the parent of the OKV home, because
          // the home then lies inside that path and a link there would point into itself. The
          // comparison is on path names and resolves neither links nor "..".
          if ((new File(walletRootOKVLocation)).compareTo(new File(okvHomeLocationParent)) != 0)
          {
              osUtils.createSymLink(walletRootOKVLocation, okvHomeLocation);
              logger.log(Level.INFO, "Symlink created from " + walletRootOKVLocation + " to " + okvHomeLocation);	        	  
          }
      }
  }
  
  public static String getTDETempWalletLocation(String oracleBase, String dbName)
  {
	  // Example: /u01/app/oracle and orcl give /u01/app/oracle/admin/orcl/temp_wallet_loc. dbName
	  // is not checked, so null becomes the segment "null".
	  String tempWalletLocation = oracleBase+File.separator + "admin" + File.separator + dbName + File.separator + "temp_wallet_loc";
	  logger.log(Level.INFO, "Temporary TDE wallet location: "+tempWalletLocation);	  
	  return tempWalletLocation;
  }
  
  /**
   * This utility method is for converting key from Hex to base64.
   * @param hexString - key in hexadecimal representation
   * @return - base64 encoded string
   */
  private static String convertKeyFromHexToB64(String hexString) {
    // Expects an even count of hex digits. With an odd count, the last charAt(i+1) throws
    // StringIndexOutOfBoundsException, which getTdeMasterKeyID catches and logs. Example: "01FF"
    // gives the bytes 0x01 and 0xFF, encoded as "Af8".
    byte[] byteArray = new byte[hexString.length() / 2];
    for (int i = 0; i < hexString.length(); i += 2) {
      byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                             + Character.digit(hexString.charAt(i+1), 16));
    }
    // Padding is dropped so that no "=" appears; getTdeMasterKeyID fills the remaining length
    // itself.
    return Base64.getEncoder().withoutPadding().encodeToString(byteArray);
  }
  
  /**
  * This method returns tdeMasterKeyID
  *
  * @param engine SQLEngine handler
  * @return the master key ID of CDB$ROOT, or null if it could not be determined
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  */
  public String getTdeMasterKeyID(StepSQLInterface engine) throws SQLFatalErrorException, InterruptedException
  {
      String masterKeyID = null;
      // A null engine returns null without running any query.
      if (engine != null)
      {
          String currentConnName = "";
          String[] result = engine.executeQuery("show con_name;");
          // Only a single non-empty row is taken as the container name; otherwise currentConnName
          // stays empty.
          if (result != null && result.length == 1 && result[0] != null && !result[0].isEmpty())
          {
              // get current/active container
              currentConnName = result[0];
              Trace.out("Current active container is : "+currentConnName);
          }
          // switch to CDB$ROOT
          boolean containerSwitched = PDBBeanHelper.switchContainer(engine, "CDB$ROOT");
          
          String[] output = null;
          try
          {
              // con_id=1 limits the query to the root container. When several distinct id/location
              // pairs come back, only the first row is used.
              output = engine.executeQuery("select distinct mkid||'|'||mkloc from x$kcbtek where mkid != '00000000000000000000000000000000' and con_id=1;");
      
              if (output != null && output.length > 0)
              {
                  String[] data = output[0].trim().split("\\|");
                  // split takes a regex, so the pipe must be escaped. split also drops trailing
                  // empty strings, so a row with an empty mkloc gives one element and lands in the
                  // error branch.
                  if (data != null && data.length == 2)
                  {
                      String mkidInHex = (null != data[0]) ? data[0].trim() : data[0];
                      String mkloc = (null != data[1]) ? data[1].trim() : data[1];
                      
                      // mkloc decides the format. Values in MKLOC_VALUES_FOR_FILE get the padded
                      // Base64 form, values in MKLOC_VALUES_FOR_KMS_OKV_HSM keep the hex with a
                      // "06" prefix, and any other value leaves the result null.
                      if (MKLOC_VALUES_FOR_FILE.contains(mkloc))
                      {
                          // get b64 key value from x$kcbtek output
                          try
                          {
                              // The hex id gets "01" prepended before conversion, and the Base64
                              // text is then right-filled with "A", the Base64 digit for six zero
                              // bits, up to 52 characters. For a 32-digit mkid this is 34 hex
                              // digits, 17 bytes and 23 characters without padding, followed by 29
                              // "A"s. A result longer than 52 characters is not cut.
                              StringBuilder convertedMkid = new StringBuilder(convertKeyFromHexToB64("01" + mkidInHex));
                              for (int i = convertedMkid.length(); i < 52; i++)
                              {
                                  convertedMkid.append("A");
                              }
                              masterKeyID = convertedMkid.toString();
                          } catch (Exception e)
                          {
                              logger.log(Level.WARNING,"Unable to convert key " + mkidInHex + " to b64", e);
                          }
                      } else if (MKLOC_VALUES_FOR_KMS_OKV_HSM.contains(mkloc))
                      {
                          masterKeyID = "06" + mkidInHex;
                      } else
                      {
                          Trace.out("Unidentified key location value "+mkloc+" for key " + mkidInHex);
                      }
                  } else
                  {
                      Trace.out("error while running GET_MASTER_KEY_ID ");
                  }                  
                  Trace.out("master key ID=" + masterKeyID);
              } else
              {
                  Trace.out("error while running GET_MASTER_KEY_ID ");
              }
          }
          catch (SQLFatalErrorException | InterruptedException e)
          {
              Trace.out("Failed to get Master key ID " + e);
          }
          
          // This runs after the catch, so the previous container is restored even when the key
          // query fails. It is skipped when the switch to CDB$ROOT did not succeed.
          if (containerSwitched)
          {
              // switch back to previous container
              Trace.out("Alter session to container: " +currentConnName);
              PDBBeanHelper.switchContainer(engine, currentConnName);
          }
      } else
      {
          Trace.out("Error connecting to sqlEngine");
      }
      return masterKeyID;
  }
  
  /**
  * This utility method activates the master key of the root container in the PDB.
  *
  * @param host - Host
  * @param engine - StepSQLInterface
  * @param pdbName - String
  * @param isAutologinWallet - boolean - true if autologin else false
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  * @throws AssistantException 
  */
  public void useCDBMasterKeyForPDB(final Host host, final StepSQLInterface engine, final String pdbName, final boolean isAutologinWallet) throws SQLFatalErrorException,
  InterruptedException, AssistantException
   {
       // The password passed on is chosen by getKeystorePasswordBasedOnConfigType from the wallet
       // password, the HSM password and the keystore config type.
       String tdeKeystorePassword = TransparentDataEncryptionHelper.getKeystorePasswordBasedOnConfigType(host.getTdeWalletPassword(),
               host.getTDEHSMPassword(), host.getTDEKeystoreConfigType());
       useCDBMasterKeyForPDB(engine, pdbName, isAutologinWallet,tdeKeystorePassword);
   }
  
  /**
  * This utility method activates the master key of the root container in the PDB.
  *
  * @param engine - StepSQLInterface
  * @param pdbName - String
  * @param isAutologinWallet - boolean - true if autologin else false
  * @param tdeKeystorePassword - String - password to open wallet
  * @throws SQLFatalErrorException
  * @throws InterruptedException
  * @throws AssistantException 
  */
  public void useCDBMasterKeyForPDB(final StepSQLInterface engine, final String pdbName, final boolean isAutologinWallet, final String tdeKeystorePassword) throws SQLFatalErrorException,
  InterruptedException, AssistantException
   {
       logger.log(Level.INFO,"useMasterKeyForPDB:: method begin");
       // 1. Get cdb$root masterKeyID
       // 2. Activate master key in pdb
      String masterKeyID = "";
      try
      {
    	  // getTdeMasterKeyID catches failures of its key query itself and returns null for them.
    	  // This catch therefore only sees failures from reading or switching the container, but
    	  // both paths end in the same error code.
    	  masterKeyID = getTdeMasterKeyID(engine);
      }
      catch (SQLFatalErrorException | InterruptedException e)
      {
    	throw new AssistantException(e,DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR);
      }
      // A null or empty id is an error, so the PDB key is never activated without a root key id.
      if (masterKeyID != null && !masterKeyID.isEmpty())
      {
          // use master key in PDB
          Trace.out("activate cdb master key in PDB");
          activateMasterKeyInPDB(engine, masterKeyID, tdeKeystorePassword, isAutologinWallet, pdbName, true);
      }
      else
      {
          Trace.out("Error while getting cdb$root TDE master key. Master key is not set ");
          throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR);
      }
   }
}

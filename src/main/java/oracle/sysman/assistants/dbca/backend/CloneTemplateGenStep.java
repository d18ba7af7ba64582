/*
 * Builds a clone template from a running database and, when cloud upload attributes ask for it,
 * pushes the result to an object store. executeImpl connects the host's SQL engine as SYSDBA,
 * adjusts init parameters and has TemplateManager write the clone template. It then uploads the
 * template encrypted under a ".enc" name and, for data-file backups with a TDE wallet, uploads the
 * wallet file unencrypted. Each upload goes through uploadFileToCloudObjectStore, whose false
 * result executeImpl turns into a StepExecutionException. Local copies are deleted only after a
 * successful upload, and cancel removes the generated template file.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

import oracle.assistants.dbca.util.FileCryptographyHelper;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;

/**
    This class represents the step on dbca in clone mode for template creation
*/

public final
class CloneTemplateGenStep extends Step
{
   /**
    * Handed to the Step constructor as this step's progress unit.
    */
   protected static final int         PROGRESS_UNIT = 50;

   private static final String LOG_FILE_NAME = "CloneDataGathering.log";

   public CloneTemplateGenStep()
   {
      super(DBCAStepID.CLONE_TEMPLATE_GEN, DBCAStepID.getString("CLONE_TEMPLATE_FILE_GEN"), PROGRESS_UNIT);
   }

   public boolean
   done()
   {
      // Reports false unconditionally, so the step is never marked done from here.
      return false;
   }

   protected void
   executeImpl(StepContext context)
      throws StepExecutionException, InterruptedException
   {
      try
      {
          Host host = (Host)context;
          DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();
          CloneDatabaseBean cloneAttr = storageAttr.getCloneDatabaseBean();
          // The engine is shared through the host; when none exists yet, the interface is reset
          // and fetched again before use.
          SQLEngine engine = (SQLEngine)host.getStepSQLInterface();

          if (engine == null)
          {
              // lazy init...
              host.resetStepSQLInterface();
              engine = (SQLEngine)host.getStepSQLInterface();

          }
          // Every later SQL call, including the TDE wallet check, relies on this SYSDBA connection
          // made with the clone bean's sys credentials.
          engine.connect(cloneAttr.m_sysUserName, cloneAttr.m_sysPassword, "SYSDBA");

          engine.setEchoOn();
          // no error handler installed for this step
          engine.setSQLErrorHandler(null);

          StepSQLInterface stepSqlInterface = (StepSQLInterface)engine;

          // manager offering services for template file
          TemplateManager templManager = host.getTemplateManager();

          host.checkCurrentThreadStatus();

          // Init parameters are adjusted for template generation before createCloneTemplate reads
          // them from the host.
          host.getInitParamAttributes().updateForTemplateGen(host);
          templManager.createCloneTemplate(host.getTemplateFileName(), host);

          /* Upload the template to cloud*/

          CloudUploadAttributes cloudUploadAttributes = host.getCloudUploadAttributes();
          // Path of the file just written, e.g. location "/t" and name "c.dbc" give "/t/c.dbc"; it
          // is the file checked, uploaded and then deleted.
          String templateFile   = templManager.getDefaultTemplateLocation() + File.separator +
                                  host.getTemplateFileName();

          /* If user provided object store attributes for uploading template
             then upload database template to object store
           */
          if (cloudUploadAttributes != null && cloudUploadAttributes.isCloudTemplate())
          {
              OsUtils osUtils = OsUtilsBase.getOsUtils();
             // Check if template file exist
             File tempFile = new File(templateFile);

             // A missing template fails the step before any network request is made.
             if(!tempFile.exists())
                throw new StepExecutionException("Template to be uploaded does not exist.");
             
             // The ".enc" suffix matches the encrypted upload requested below, e.g. "c.dbc"
             // becomes object "c.dbc.enc".
             String fileNameToUpload = host.getTemplateFileName()+".enc";

             // The template is encrypted while streaming, with the RMAN encryption password from
             // the upload attributes.
             boolean templateUploaded = uploadFileToCloudObjectStore(templateFile, cloudUploadAttributes, fileNameToUpload, true);

             if(!templateUploaded)
                throw new StepExecutionException("Failed to upload the template.");
             else
            {
                // The local template is removed only once the upload has returned HTTP 201.
                Trace.out("The template upload was successful");
                //Once upload is done, delete the template
                osUtils.deleteFile(templateFile);
             }

             TransparentDataEncryptionHelper tdeHelper =
                TransparentDataEncryptionHelper.getInstance();
            
             // Upload the TDE wallet used for taking backup when selected during template
             // creation.
             if(tdeHelper.isTDEWalletConfigured(stepSqlInterface) &&
                     host.getCommandLineArguments().isDataFileBackup())
             {
                // Reached only when the database reports a configured TDE wallet and data-file
                // backup was requested on the command line.
                Trace.out("TDE Wallet is configured, uploading the wallet to cloud");
                //Determine the keystore location and backup it as part of the 
                //wallet upload
                if (host.isModeSet(Host.CLONE_TEMPLATE_GEN_MODE))
                {
                    // Keeps the text before the first dot, e.g. "gold.dbc.jar" becomes "gold"; it
                    // names the local wallet directory.
                    String templateJarFileName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
                    if (templateJarFileName.contains("."))
                    {
                        templateJarFileName = templateJarFileName.split("\\.")[0];
                    }
                    String walletLocationForTemplateGen=null;
                    CommonAttributes comnAttr =
                        host.getCommonAttributes();
                    try {
                        // The jar location and stripped name are joined with no separator added,
                        // then variables are replaced; if replacement throws, the failure is only
                        // traced and the location stays null.
                        walletLocationForTemplateGen = comnAttr.replaceVariables(host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileLocation() +
                            templateJarFileName);
                    } catch (VariableFormatException | VariableNotFoundException e) {
                        Trace.out("Exception occured for variable replacement");
                    }
                    // Remote name uses the same stripped prefix, e.g. "gold/tde/ewallet.p12".
                    String walletFileNameToUpload = getWalletFileNameToUpload(host);
                    // Local wallet path is <wallet location>/tde/ewallet.p12.
                    String walletFileName = walletLocationForTemplateGen + File.separator+"tde" + File.separator+"ewallet.p12";
                    File walletFile = null;
                    if(walletFileName!=null && !walletFileName.isEmpty()){
                        walletFile = new File(walletFileName);
                    }
                    // A missing local wallet or an empty remote name fails the step before any
                    // upload.
                    if (walletFile == null || !walletFile.exists() || walletFileNameToUpload == null || walletFileNameToUpload.isEmpty())
                    {
                       throw new StepExecutionException("Wallet File to be uploaded does not exist.");
                    }
                    // The wallet is sent as is, without the file encryption applied to the
                    // template.
                    boolean walletUploaded = uploadFileToCloudObjectStore(walletFileName, cloudUploadAttributes,
                                 walletFileNameToUpload, false);
                    if (!walletUploaded) {
                         throw new StepExecutionException("Failed to upload the wallet File.");
                    }
                    else
                    {
                        Trace.out("The walletFile upload was successful");
                        Trace.out("Delete wallet location:" + walletLocationForTemplateGen + ":after wallet upload");
                        // The whole wallet directory, not just the uploaded file, is removed
                        // recursively after a successful upload.
                        osUtils.recDelete(new File(walletLocationForTemplateGen));
                    }
                }
             }
          }           
      }
      catch(IOException | SQLFatalErrorException e)
      {
         // Only the message of IO and fatal SQL errors is kept in the rethrown step exception.
         throw new StepExecutionException(e.getMessage());
      }
   }

    /**
     * Function to get the wallet file name to upload to the container in cloud
     * for templategen with encrypted backups
     *
     * @param host
     * @return name of the wallet file to upload to object store
     */
    private String getWalletFileNameToUpload(Host host)
    {
        Trace.out("getWalletFileNameToUpload method begin..");
        // Derives the object name from the jar name's prefix before the first dot, e.g. "gold.dbt"
        // gives "gold/tde/ewallet.p12"; forward slashes are used because it is an object store
        // path, not a local one.
        String templateName = host.getDBStorageAtributes().getCloneDatabaseBean().getJarFileName();
        if (templateName.contains("."))
        {
            templateName = templateName.split("\\.")[0];
        }
        String walletNameForCloudUpload = templateName+ "/tde/ewallet.p12";
        Trace.out("walletNameForCloudUpload :" + walletNameForCloudUpload);
        return walletNameForCloudUpload;
    }

    /**
    * This uploads the given file to cloud object store
    * @param fileToUpload
    * @return True if file is uploaded successfully else false
    */
   private boolean uploadFileToCloudObjectStore(String fileToUpload, CloudUploadAttributes cloudUploadAttributes, String fileNameToUpload,
                                                boolean encryptFile)
   {
       Trace.out("uploadFileToCloudObjectStore method begin..");
      Trace.out("uploadFileToCloudObjectStore for file:"+fileToUpload);
      // Invalid arguments give false without any network traffic.
      if(fileToUpload == null || fileToUpload.isEmpty() || cloudUploadAttributes == null)
          return false;
      File fileName = new File(fileToUpload);
      String Uri = null;
      // The target URI is host/container/objectName and is only built when the local file exists;
      // otherwise Uri stays null, new URL throws MalformedURLException, and the method returns
      // false.
      if(fileName != null && fileName.exists())
      {
          Trace.out("File name to upload:"+fileNameToUpload);
          //Uri is used for uploading the file to cloud object store
          Uri = cloudUploadAttributes.getopcHost() + "/"+ cloudUploadAttributes.getopcContainer()+"/"+ fileNameToUpload;
      }
         HttpsURLConnection httpConn;
         FileInputStream inputStream;
         OutputStream writer = null;
         try
         {
             //Put the file in object store
             URL url = new URL(Uri);
             httpConn = (HttpsURLConnection)url.openConnection();

             // Basic authentication header made by Base64-encoding "user:password"; getBytes uses
             // the platform default charset.
             String credentials = cloudUploadAttributes.getopcUser() + ":" + cloudUploadAttributes.getopcPassword();
             String basicAuth = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
             httpConn.setRequestProperty("Authorization", basicAuth);

             // Method, auth header and output mode must be set before getOutputStream, which opens
             // the request.
             httpConn.setRequestMethod("PUT");
             httpConn.setDoOutput(true);
             writer = httpConn.getOutputStream();
             byte[] buffer = new byte[4096];
             int bytesRead = -1;

             // In encrypted mode FileCryptographyHelper writes the ciphertext straight into the
             // request body, so no plain copy of the file is sent.
             if(encryptFile)
             {
                 Trace.out("Uploading file in encrypted format");
                 FileCryptographyHelper.encryptFile(fileToUpload,cloudUploadAttributes.getRmanEncryptionPasword(),writer);
                 Trace.out("Completed encrypted file upload");
             }
             
             else
             {
                 //Read the file that needs to be uploaded to object store
                 inputStream = new FileInputStream(fileToUpload);
                 // Plain mode copies the file into the request in 4096-byte chunks.
                 while ((bytesRead = inputStream.read(buffer)) != -1)
                 {
                     writer.write(buffer, 0, bytesRead);
                 }
                 inputStream.close();
                 writer.flush();
             }
             //checks server's status code first
             int status = httpConn.getResponseCode();
             httpConn.disconnect();
             // Only HTTP 201 Created counts as success; any other status, including 200, falls
             // through to false.
             if(status == HttpURLConnection.HTTP_CREATED)
                 return true;

         }
         catch(MalformedURLException e)
         {
            // URL and IO errors, including a non-existent file, are traced and end in false rather
            // than an exception.
            Trace.out("Exception while reporting progress in REST mode", e);
         }
         catch(IOException e)
         {
            Trace.out("Exception while reporting progress in REST mode", e);
         }
         catch(GeneralSecurityException e)
         {
             Trace.out("Exception in encrypting the file: " + e.getMessage(), e);
         }
         finally
         {
             // The request stream is closed whether or not the upload succeeded; errors from close
             // are ignored.
             if(null != writer)
                 try
                 {
                     writer.close();
                 }
                 catch (IOException e)
                 {
                     //No idea what to do, just ignore
                 }
         }
         return false;
   }

   public void
   undo()
   throws StepExecutionException
   {
      // Nothing is reverted; the call is only printed.
      System.out.println("CloneTemplateGenStep.undo()...");
   }

   @Override
   public void
   cancel(StepContext context)
   throws StepExecutionException
   {
      Host host = (Host)context;

      // remove the template file since it is of no use after cancel
      File templateFile = new File(host.getFullTemplateFileName());
      // Only an existing, non-directory template file is deleted; the result of delete is not
      // checked.
      if (!templateFile.isDirectory() && templateFile.exists()) templateFile.delete();
   }

   @Override
   public String
   getStepLogFileName()
   {
      return LOG_FILE_NAME;
   }
}

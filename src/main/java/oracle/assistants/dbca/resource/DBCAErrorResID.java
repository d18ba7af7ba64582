/*
 * Gives the English message and cause of each DBCAErrorCode to the ApplicationResourceBundle base
 * class, which reads them through getData. Each code takes two rows in contents: one keyed by the
 * enum constant itself that holds the message, and one keyed by ResourceKey.cause of that constant
 * that holds the cause. Placeholders {0} and {1} take the arguments passed with the error, in
 * their order.
 */
package oracle.assistants.dbca.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * English messages of DBCAErrorCode: for each code its message and its cause
 * (ResourceKey.cause). Placeholders index the argument list passed with the error.
 */
public class DBCAErrorResID extends ApplicationResourceBundle
{
  /**
   * Returns the static table itself, so every instance shares the same rows and no copy is made on
   * any call.
   */
  protected Object[][] getData()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text. Inside the texts, a doubled single quote is how a
   * MessageFormat pattern writes one literal quote, so ''{0}'' prints the argument in quotes. The
   * last cause is only {1}: TDEPKCS11Factory raises FAILED_TO_RUN_TDE_CLI_ERR with the tool path
   * and then its failure text. For a KMS tool that exits with status 2, the message names
   * /usr/bin/kms-tde-cli in quotes, and the cause reads "It exited with status 2." or the same
   * words followed by the tool's last printed line.
   */
  static final Object[][] contents = {
    { DBCAErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR,
      "Unable to create the TDE SEPS wallet directory ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR),
      "The directory could not be created on the file system or on the disk group." },
    { DBCAErrorCode.FAILED_TO_ADD_CLIENT_IN_TDE_SEPS_WALLET_ERR,
      "Unable to add the secret of client ''{0}'' to the TDE SEPS wallet ''{1}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_ADD_CLIENT_IN_TDE_SEPS_WALLET_ERR),
      "The ADMINISTER KEY MANAGEMENT ADD SECRET statement failed." },
    { DBCAErrorCode.FAILED_TO_UPDATE_CLIENT_IN_TDE_SEPS_WALLET_ERR,
      "Unable to update the secret of client ''{0}'' in the TDE SEPS wallet ''{1}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_UPDATE_CLIENT_IN_TDE_SEPS_WALLET_ERR),
      "The secret was already present and the ADMINISTER KEY MANAGEMENT UPDATE SECRET statement failed." },
    { DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
      "Unable to create the TDE wallet location directory ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN),
      "The directory could not be created on the file system, on the disk group or on the cluster nodes." },
    { DBCAErrorCode.FAILED_TO_REMOVE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
      "Unable to remove the TDE wallet location directory ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_REMOVE_TDE_WALLET_LOCATION_DIRECTORY_WARN),
      "The directory could not be deleted from the file system or from the disk group." },
    { DBCAErrorCode.FAILED_TO_COPY_TDE_WALLET_CONTENT_ERR,
      "Unable to copy the TDE wallet contents to the remote nodes." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_COPY_TDE_WALLET_CONTENT_ERR),
      "Copying the wallet directory from the local node to the other cluster nodes failed." },
    { DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
      "Unable to determine the TDE keystore configuration of database ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR),
      "Neither the tde_configuration parameter nor the sqlnet.ora file names a keystore configuration, or they could not be read." },
    { DBCAErrorCode.MULTIPLE_LIBRARIES_PRESENT_ERR,
      "Unable to determine the keystore library in use." },
    { ResourceKey.cause(DBCAErrorCode.MULTIPLE_LIBRARIES_PRESENT_ERR),
      "More than one HSM PKCS11 library is installed on the local node." },
    { DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR,
      "Unable to get the TDE master key ID of the root container." },
    { ResourceKey.cause(DBCAErrorCode.UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR),
      "The master key of CDB$ROOT could not be read or is not set." },
    { DBCAErrorCode.UNABLE_TO_DELETE_DBLINK_ERROR,
      "Unable to delete the database link ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.UNABLE_TO_DELETE_DBLINK_ERROR),
      "The DROP DATABASE LINK statement failed." },
    { DBCAErrorCode.FAILED_TO_RUN_TDE_CLI_ERR,
      "Unable to run the TDE command line tool ''{0}''." },
    { ResourceKey.cause(DBCAErrorCode.FAILED_TO_RUN_TDE_CLI_ERR),
      "{1}" },
  };
}

package oracle.assistants.dbca.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

/**
 * Errors of the assistant's shared helpers (TDE wallets and keystores, PDB links). The enum name
 * is the key of the message in DBCAErrorResID; its id joined with the "DBT" type is the public
 * error number.
 */
@ErrorCodeCategory(type="DBT",
resourceBundle="oracle.assistants.dbca.resource.DBCAErrorResID",
helpId="oracle.assistants.dbca.resource.DBCAErrorCode.helpId",
hintId="oracle.assistants.dbca.resource.DBCAErrorCode.hintId")
public enum DBCAErrorCode implements ErrorCode
{
  /**
   * Ids must stay unique and unchanged, since each forms a public error number. Each constant
   * needs a message entry and a cause entry in DBCAErrorResID.
   */
  @ErrorCodeDef(id="50001", severity=Severity.FATAL)
  FAILED_TO_CREATE_TDE_SEPS_WALLET_DIRECTORY_ERR,
  @ErrorCodeDef(id="50002", severity=Severity.FATAL)
  FAILED_TO_ADD_CLIENT_IN_TDE_SEPS_WALLET_ERR,
  @ErrorCodeDef(id="50003", severity=Severity.FATAL)
  FAILED_TO_UPDATE_CLIENT_IN_TDE_SEPS_WALLET_ERR,
  @ErrorCodeDef(id="50004", severity=Severity.FATAL)
  FAILED_TO_CREATE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
  @ErrorCodeDef(id="50005", severity=Severity.FATAL)
  FAILED_TO_REMOVE_TDE_WALLET_LOCATION_DIRECTORY_WARN,
  @ErrorCodeDef(id="50006", severity=Severity.FATAL)
  FAILED_TO_COPY_TDE_WALLET_CONTENT_ERR,
  @ErrorCodeDef(id="50007", severity=Severity.FATAL)
  TDE_KEYSTORE_CONFIG_METHOD_NOT_LOADED_ERR,
  @ErrorCodeDef(id="50008", severity=Severity.FATAL)
  MULTIPLE_LIBRARIES_PRESENT_ERR,
  @ErrorCodeDef(id="50009", severity=Severity.FATAL)
  UNABLE_TO_GET_CDBROOT_MASTER_KEY_ID_ERR,
  /**
   * The message takes the link name as its argument {0}.
   */
  @ErrorCodeDef(id="50010", severity=Severity.FATAL)
  UNABLE_TO_DELETE_DBLINK_ERROR,
  /**
   * Takes two arguments: {0} is the tool path and {1} is the failure text. TDEPKCS11Factory passes
   * them in that order.
   */
  @ErrorCodeDef(id="50011", severity=Severity.FATAL)
  FAILED_TO_RUN_TDE_CLI_ERR;
}

/*
 * Lists the backend failures that can be raised as error codes, one enum constant per failure,
 * each tied by its annotation to a numeric id and a severity. Ids run from 90000 to 90019 in
 * declaration order, and every constant is FATAL. The message text is not stored here. The
 * category annotation points to the DBCABackendErrorResID table, which holds a main text and a
 * cause text for each constant.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

/**
 * The bundle, help and hint names are plain strings rather than class literals, so the compiler
 * will not catch a rename or move of the resource class; such a change must be copied into this
 * string by hand.
 */
@ErrorCodeCategory(type="DBT", 
resourceBundle="oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorResID",
helpId="oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode.helpId",
hintId="oracle.sysman.assistants.dbca.backend.resource.DBCABackendErrorCode.hintId")
public enum DBCABackendErrorCode implements ErrorCode {
	
	@ErrorCodeDef(id="90000", severity=Severity.FATAL)
	FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
	@ErrorCodeDef(id="90001", severity=Severity.FATAL)
	FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
	@ErrorCodeDef(id="90002", severity=Severity.FATAL)
	FAILED_TO_CREATE_PDB_ERR,
	@ErrorCodeDef(id="90003", severity=Severity.FATAL)
	FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
	@ErrorCodeDef(id="90004", severity=Severity.FATAL)
	FAILED_TO_CREATE_PDB_SERVICES_ERR,
	@ErrorCodeDef(id="90005", severity=Severity.FATAL)
	FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
	@ErrorCodeDef(id="90006", severity=Severity.FATAL)
	FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
	@ErrorCodeDef(id="90007", severity=Severity.FATAL)
	FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
	/**
	 * In the bundle this code shares its main text with FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
	 * so only the cause text tells the two apart.
	 * FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR and its FETCH_DETAILS counterpart pair up
	 * the same way.
	 */
	@ErrorCodeDef(id="90008", severity=Severity.FATAL)
	FAILED_TO_RESTART_DB_ERR,
	@ErrorCodeDef(id="90009", severity=Severity.FATAL)
	FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
	@ErrorCodeDef(id="90010", severity=Severity.FATAL)
	FAILED_TO_ADD_CLIENT_SECRET_ERR,
	@ErrorCodeDef(id="90011", severity=Severity.FATAL)
	FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
	@ErrorCodeDef(id="90012", severity=Severity.FATAL)
	FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
	@ErrorCodeDef(id="90013", severity=Severity.FATAL)
	FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
	@ErrorCodeDef(id="90014", severity=Severity.FATAL)
	FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
	@ErrorCodeDef(id="90015", severity=Severity.FATAL)
	FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
	@ErrorCodeDef(id="90016", severity=Severity.FATAL)
	FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
	@ErrorCodeDef(id="90017", severity=Severity.FATAL)
	FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
	@ErrorCodeDef(id="90018", severity=Severity.FATAL)
	FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
	@ErrorCodeDef(id="90019", severity=Severity.FATAL)
	FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR;

}

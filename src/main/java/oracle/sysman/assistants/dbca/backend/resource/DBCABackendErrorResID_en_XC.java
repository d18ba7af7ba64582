/*
 * Supplies fixed English message and cause text for backend failures during database and pluggable
 * database creation, keyed by error code. The class inherits its lookup behavior from
 * ApplicationResourceBundle and overrides only getData, which returns the static contents table.
 * That one class-level array is the sole state and is shared by every instance. Each error code
 * contributes two rows: the code itself maps to a headline message, and ResourceKey.cause(code)
 * maps to the matching explanation. Many values carry numbered placeholders such as {0} and {1},
 * which the caller must fill with arguments in the positions each entry expects.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Resource bundle for translation.
 */
public class DBCABackendErrorResID_en_XC extends ApplicationResourceBundle {

	/**
	 * Supplies the rows the inherited bundle works from. Nothing is computed per instance or per
	 * call, so every instance of this class yields the identical table. Adding or changing a
	 * message therefore means editing a row in contents, never this method, and both rows for a
	 * code (headline and cause) should be kept in step.
	 */
	@Override
	protected Object[][] getData() {
		// Hands out the static array itself, not a copy. Any write into the returned rows or the
		// outer array would change the text that every later lookup sees, across all instances and
		// for the rest of the run.
		return contents;
	}

	/**
	 * Each inner array is a {key, value} pair, and each value wraps the English text as [[source
	 * path:::key expression:::text]]. Placeholder numbers are per entry, not sequential:
	 * FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR uses {1} and {0} in its headline and {2} in its
	 * cause. In MessageFormat syntax a doubled single quote gives one literal quote. So with
	 * arguments PDB1, temp01.dbf and disk full, that headline reads: Failed to create the temp
	 * file 'temp01.dbf' for the pluggable database 'PDB1'. Several codes share wording, such as
	 * the two restart failures, so only the key tells them apart.
	 */
	static final Object[][] contents = {

			{
					DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR:::Unable to create the pluggable database ''{1}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR):::Failed to retrieve the open mode of the source pluggable database ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR:::Unable to create the pluggable database ''{1}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR):::Failed to initialize SQL generator during pdb creation owing to the following error: ''{0}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR:::Unable to create the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR):::Failed to create the pluggable database owing to this error: ''{1}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR:::Failed to create the temp file ''{1}'' for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR):::Encountered the following error while creating the temp file: ''{2}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR:::Failed to create the services for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR):::Encountered the following error while creating the pdb services: ''{1}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR:::Failed to configure Data Vault for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR):::Encountered the following error while configuring DV: ''{1}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR:::Failed to create USERS tablespace for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR):::Encountered the following error while creating the USERS tablespace: ''{1}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR:::Failed to drop UNDO tablespace for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR):::Encountered the following error while dropping the UNDO tablespace: ''{1}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR:::Failed to restart the database.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR):::Encountered the following error while restarting the database : ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR:::Failed to create the autologin wallet.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR):::Encountered the following error while creating the autologin wallet : ''{0}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR:::Failed to add ''{0}'' client secret to the TDE wallet.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR):::Encountered the following error while adding the client secret : ''{1}''.]]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR:::Failed to create the TDE SEPS wallet.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR):::Encountered the following error while creating TDE SEPS wallet : ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR:::Failed to complete the RAC and EM configurations for the database.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR):::Encountered the following error while configuring the database: ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR:::Failed to execute the custom scripts while configuring the database.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR):::Encountered the following error while executing the custom scripts: ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR:::Failed to fetch the node details while creating the services for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR):::Encountered the following error while configuring the pdb: ''{1}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR:::Failed to orchestrate the creation of USERS tablespace for the pluggable database ''{0}''.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR):::Encountered the following error while configuring the pdb: ''{1}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR:::Failed to restart the database.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR):::Encountered the following error while orchestrating the database restart operation : ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR:::Failed to complete the RAC and EM configurations for the database.]]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR):::Encountered the following error while orchestrating the database configurations : ''{0}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR:::Failed to configure the pluggable database ''{0}'' after it''s creation.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR):::Encountered the following error while configuring the pdb: ''{1}''.]]" },
			{
					DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
					"[[assistants/src/oracle/sysman/assistants/dbca/backend/resource/DBCABackendErrorResID.java:::DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR:::Failed to create the pluggable database ''{0}'' after CDB creation.]]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR),
					"''{1}'' " }
			};
}

/*
 * Gives every backend error code a right-to-left display variant of the default English text. Each
 * message is the base wording wrapped as follows: an opening bracket, a right-to-left mark and a
 * right-to-left override; then the text; then a pop directional formatting, another right-to-left
 * mark and a closing bracket. The override makes the Latin characters render in reversed visual
 * order, while the stored string and its placeholders keep their normal order. The brackets show
 * on screen where each message begins and ends. Keys, row order and argument numbering match
 * DBCABackendErrorResID row for row.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * The _ar_XB suffix follows the Java resource bundle naming of base name, language and country.
 * The class extends the same base class as the default table and adds nothing beyond its own data.
 */
public class DBCABackendErrorResID_ar_XB extends
		ApplicationResourceBundle {
	/**
	 * Hands the base bundle this class's own rows, in the same key and text pair layout as the
	 * default table. The keys are the same enum constants and cause keys, so a lookup for a given
	 * code finds a matching row here.
	 */
	protected Object[][] getData() {
		// As in the default table, the shared static array is returned directly, not copied.
		return contents;
	}

	/**
	 * Every main and cause text carries the bracket and direction marks, except the final cause
	 * row. A new code therefore needs both of its rows added here, wrapped the same way, as well
	 * as in DBCABackendErrorResID. The marks are written as Unicode escapes, which keeps them
	 * visible in the source, since the characters themselves show no width. Doubled quotes and
	 * placeholders stay unchanged inside the marks. For example, the temp-file row still puts the
	 * database in {0}, the file in {1} and the error text in {2}, so the same arguments fill it in
	 * the same order. The final cause row keeps the plain base text, with no brackets or marks.
	 */
	static final Object[][] contents = {
			{ DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
					"[\u200f\u202eUnable to create the pluggable database ''{1}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
					"[\u200f\u202eFailed to retrieve the open mode of the source pluggable database ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
					"[\u200f\u202eUnable to create the pluggable database ''{1}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
					"[\u200f\u202eFailed to initialize SQL generator during pdb creation owing to the following error: ''{0}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
					"[\u200f\u202eUnable to create the pluggable database ''{0}''.\u202c\u200f]" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
					"[\u200f\u202eFailed to create the pluggable database owing to this error: ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
					"[\u200f\u202eFailed to create the temp file ''{1}'' for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
					"[\u200f\u202eEncountered the following error while creating the temp file: ''{2}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
					"[\u200f\u202eFailed to create the services for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
					"[\u200f\u202eEncountered the following error while creating the pdb services: ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
					"[\u200f\u202eFailed to configure Data Vault for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
					"[\u200f\u202eEncountered the following error while configuring DV: ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
					"[\u200f\u202eFailed to create USERS tablespace for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
					"[\u200f\u202eEncountered the following error while creating the USERS tablespace: ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
					"[\u200f\u202eFailed to drop UNDO tablespace for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey
							.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
					"[\u200f\u202eEncountered the following error while dropping the UNDO tablespace: ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
					"[\u200f\u202eFailed to restart the database.\u202c\u200f]" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
					"[\u200f\u202eEncountered the following error while restarting the database : ''{0}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
					"[\u200f\u202eFailed to create the autologin wallet.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
					"[\u200f\u202eEncountered the following error while creating the autologin wallet : ''{0}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
					"[\u200f\u202eFailed to add ''{0}'' client secret to the TDE wallet.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
					"[\u200f\u202eEncountered the following error while adding the client secret : ''{1}''.\u202c\u200f]" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
					"[\u200f\u202eFailed to create the TDE SEPS wallet.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
					"[\u200f\u202eEncountered the following error while creating TDE SEPS wallet : ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"[\u200f\u202eFailed to complete the RAC and EM configurations for the database.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"[\u200f\u202eEncountered the following error while configuring the database: ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
					"[\u200f\u202eFailed to execute the custom scripts while configuring the database.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
					"[\u200f\u202eEncountered the following error while executing the custom scripts: ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
					"[\u200f\u202eFailed to fetch the node details while creating the services for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
					"[\u200f\u202eEncountered the following error while configuring the pdb: ''{1}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
					"[\u200f\u202eFailed to orchestrate the creation of USERS tablespace for the pluggable database ''{0}''.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
					"[\u200f\u202eEncountered the following error while configuring the pdb: ''{1}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
					"[\u200f\u202eFailed to restart the database.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
					"[\u200f\u202eEncountered the following error while orchestrating the database restart operation : ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"[\u200f\u202eFailed to complete the RAC and EM configurations for the database.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"[\u200f\u202eEncountered the following error while orchestrating the database configurations : ''{0}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
					"[\u200f\u202eFailed to configure the pluggable database ''{0}'' after it''s creation.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
					"[\u200f\u202eEncountered the following error while configuring the pdb: ''{1}''.\u202c\u200f]" },
			{
					DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
					"[\u200f\u202eFailed to create the pluggable database ''{0}'' after CDB creation.\u202c\u200f]" },
			{
					ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR),
					"''{1}'' " } };

}

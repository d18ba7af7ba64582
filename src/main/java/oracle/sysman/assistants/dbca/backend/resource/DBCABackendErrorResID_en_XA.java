/*
 * Supplies the en_XA texts for backend error codes raised while creating pluggable databases,
 * their tablespaces and services, restarting the database, building wallets and running
 * configuration steps. A two-column table pairs each key with its text, and getData hands that
 * table to the ApplicationResourceBundle base class. Each error code appears twice: once by itself
 * for the headline message, and once wrapped by ResourceKey.cause for the explanatory cause. The
 * texts are patterns that carry braced argument indexes such as {0}, {1} and {2}.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Adds no lookup logic of its own; its only behaviour is supplying the key/text table through
 * getData, so a new message is added by adding rows to contents.
 */
public class DBCABackendErrorResID_en_XA extends ApplicationResourceBundle {
	/**
	 * Each row is {key, text}. The key is a DBCABackendErrorCode constant or ResourceKey.cause of
	 * one. The text follows java.text.MessageFormat pattern syntax, where a doubled single quote
	 * prints one quote, so ''{0}'' shows argument 0 in quotes and it''s prints as it's. Within a
	 * pair the indexes need not match. For FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, the
	 * headline names argument 1 and the cause names argument 0. For
	 * FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, the headline uses 1 and 0 and the cause uses 2. Any
	 * edit to a text must keep its indexes aligned with the arguments supplied for that code.
	 */
	static final Object[][] contents = {
			
			{DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR,
				"[PX][Unable to create the pluggable database ''{1}''. éëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
			    "[PX][Failed to retrieve the open mode of the source pluggable database ''{0}''. éëžéëžéëžéëžéëžé]"},
			
			{DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR,
				"[PX][Unable to create the pluggable database ''{1}''. éëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
				"[PX][Failed to initialize SQL generator during pdb creation owing to the following error: ''{0}''. éëžéëžéëžéëžéëžéëžéëžé]"},
			
			{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR,
			    "[PX][Unable to create the pluggable database ''{0}''. éëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), 
			    "[PX][Failed to create the pluggable database owing to this error: ''{1}''. éëžéëžéëžéëžéëž]"},
			
			{DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
			    "[PX][Failed to create the temp file ''{1}'' for the pluggable database ''{0}''. éëžéëžéëžéëžéëžé]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR), 
				"[PX][Encountered the following error while creating the temp file: ''{2}''. éëžéëžéëžéëžéëž]"},
			
			{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
			    "[PX][Failed to create the services for the pluggable database ''{0}''. éëžéëžéëžéëžé]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
			    "[PX][Encountered the following error while creating the pdb services: ''{1}''. éëžéëžéëžéëžéëžé]"},
			
			{DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
			    "[PX][Failed to configure Data Vault for the pluggable database ''{0}''. éëžéëžéëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
				"[PX][Encountered the following error while configuring DV: ''{1}''. éëžéëžéëžéëžé]"},

			{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
			    "[PX][Failed to create USERS tablespace for the pluggable database ''{0}''. éëžéëžéëžéëžéëž]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
			    "[PX][Encountered the following error while creating the USERS tablespace: ''{1}''. éëžéëžéëžéëžéëžéë]"},
			
			{DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
			    "[PX][Failed to drop UNDO tablespace for the pluggable database ''{0}''. éëžéëžéëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR), 
				"[PX][Encountered the following error while dropping the UNDO tablespace: ''{1}''. éëžéëžéëžéëžéëžéë]"},
			
			{DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR,
			    "[PX][Failed to restart the database. éëžé]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), 
				"[PX][Encountered the following error while restarting the database : ''{0}''. éëžéëžéëžéëžéëžé]"},			
			
			{DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR,
			    "[PX][Failed to create the autologin wallet. éëžéëž]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR), 
				"[PX][Encountered the following error while creating the autologin wallet : ''{0}''. éëžéëžéëžéëžéëžéë]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
			    "[PX][Failed to add ''{0}'' client secret to the TDE wallet. éëžéëžéëžé]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
				"[PX][Encountered the following error while adding the client secret : ''{1}''. éëžéëžéëžéëžéëžé]"},

			{DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR,
			    "[PX][Failed to create the TDE SEPS wallet. éëžéëž]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
				"[PX][Encountered the following error while creating TDE SEPS wallet : ''{0}''. éëžéëžéëžéëžéëžé]"},
			
			{DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
			    "[PX][Failed to complete the RAC and EM configurations for the database. éëžéëžéëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), 
				"[PX][Encountered the following error while configuring the database: ''{0}''. éëžéëžéëžéëžéëžé]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
			    "[PX][Failed to execute the custom scripts while configuring the database. éëžéëžéëžéëžéëž]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR), 
				"[PX][Encountered the following error while executing the custom scripts: ''{0}''. éëžéëžéëžéëžéëžéë]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
			    "[PX][Failed to fetch the node details while creating the services for the pluggable database ''{0}''. éëžéëžéëžéëžéëžéëžéëžéë]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR), 
				"[PX][Encountered the following error while configuring the pdb: ''{1}''. éëžéëžéëžéëžéë]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
			    "[PX][Failed to orchestrate the creation of USERS tablespace for the pluggable database ''{0}''. éëžéëžéëžéëžéëžéëžéëž]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR), 
				"[PX][Encountered the following error while configuring the pdb: ''{1}''. éëžéëžéëžéëžéë]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR,
			    "[PX][Failed to restart the database. éëžé]"},
			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR), 
				"[PX][Encountered the following error while orchestrating the database restart operation : ''{0}''. éëžéëžéëžéëžéëžéëžéëžé]"}, 
			
			{DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
   			    "[PX][Failed to complete the RAC and EM configurations for the database. éëžéëžéëžéëžéë]"},
   			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), 
   				"[PX][Encountered the following error while orchestrating the database configurations : ''{0}''. éëžéëžéëžéëžéëžéëžéëž]"},
   			
   			{DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
   			    "[PX][Failed to configure the pluggable database ''{0}'' after it''s creation. éëžéëžéëžéëžéëž]"},
   			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR), 
   				"[PX][Encountered the following error while configuring the pdb: ''{1}''. éëžéëžéëžéëžéë]"},
   			
   			{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
   			    "[PX][Failed to create the pluggable database ''{0}'' after CDB creation. éëžéëžéëžéëžéë]"},
   			{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), 
   				"''{1}'' "}

	};

	/**
	 * Returns the static contents array itself, not a copy, so every instance and every call see
	 * the same rows. Some codes share a headline text: FAILED_TO_RESTART_DB_ERR and
	 * FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR both read as a failed restart, and only their
	 * cause texts differ (restarting versus orchestrating the restart). The last cause entry holds
	 * nothing but the quoted argument 1, so whatever that argument carries is the whole cause
	 * text.
	 */
	protected Object[][] getData() {
		return contents;
	}

}

/*
 * Supplies Brazilian Portuguese texts for backend error codes raised while building databases. The
 * codes cover pluggable database creation, tablespaces, services, Data Vault, wallets, restarts,
 * RAC and EM setup, and custom scripts. The class passes one fixed two-column table to its
 * ApplicationResourceBundle parent through the getData override. Each row pairs a key with a
 * pattern string. Every error code supplies two rows: one keyed by the code itself for the
 * headline message, and one keyed by ResourceKey.cause of the code for the cause text.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * The class has no behavior beyond the getData override and no state beyond the static table. The
 * zh_CN class in the same package lists the same keys in the same order, so the two tables line up
 * row for row.
 */
public class DBCABackendErrorResID_pt_BR extends ApplicationResourceBundle
{
	/**
	 * Returns the static contents table itself rather than a copy. Every call yields the same
	 * array instance, so a change to any row would show in all later lookups.
	 */
	@Override
	protected Object[][] getData()
	{
		// No per-call work happens here. The table is built once during class initialization,
		// because contents is a static final field assigned in its declaration.
		return contents;
	}

	/**
	 * Rows are {key, pattern} pairs in MessageFormat syntax, where a doubled apostrophe prints one
	 * literal apostrophe and the {n} inside is still substituted, so ''{0}'' with the argument
	 * PDB1 renders as 'PDB1'. Placeholder indices are positional and differ within a pair:
	 * FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR uses {0} and {1} in its message but {2} in its cause,
	 * so an edit must keep each index. FAILED_TO_RESTART_DB_ERR and
	 * FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR share one headline, and only their cause rows tell
	 * them apart.
	 */
	static final Object[][] contents = {

			{ DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "Não é possível criar o banco de dados plugável ''{1}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
					"Falha ao recuperar o modo aberto do banco de dados plugável de origem ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "Não é possível criar o banco de dados plugável ''{1}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
					"Falha ao inicializar o gerador de SQL durante a criação do pdb, por causa do seguinte erro: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "Não é possível criar o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), "Falha ao criar o banco de dados plugável por causa deste erro: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, "Falha ao criar o arquivo temp ''{1}'' para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
					"Foi encontrado o seguinte erro ao criar o arquivo temp: ''{2}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR, "Falha ao criar os serviços para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
					"Foi encontrado o seguinte erro ao criar os serviços do pdg: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR, "Falha ao configurar o Data Vault para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
					"Foi encontrado o seguinte erro durante a configuração do DV: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR, "Falha ao criar o tablespace USERS para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
					"Foi encontrado o seguinte erro ao criar o tablespace USERS: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, "Falha ao eliminar o tablespace USERS para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
					"Foi encontrado o seguinte erro ao eliminar o tablespace UNDO: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "Falha ao reiniciar o banco de dados." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), "Foi encontrado o seguinte erro ao reiniciar o banco de dados: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "Falha ao criar a wallet de log-in automático." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
					"Foi encontrado o seguinte erro ao criar a wallet de log-in automático: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR, "Falha ao adicionar o segredo do cliente ''{0}'' à wallet de TDE." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
					"Foi encontrado o seguinte erro ao adicionar o segredo do cliente: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "Falha ao criar a wallet TDE SEPS." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
					"Foi encontrado o seguinte erro ao criar a wallet de TDE SEPS: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"Falha ao concluir as configurações do RAC e do EM para o banco de dados." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"Foi encontrado o seguinte erro ao configurar o banco de dados: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR,
					"Falha ao executar os scripts personalizados ao configurar o banco de dados." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
					"Foi encontrado o seguinte erro ao executar os scripts personalizados: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
					"Falha ao extrair os detalhes do nó ao criar os serviços para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
					"Foi encontrado o seguinte erro durante a configuração do pdb: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
					"Falha ao orquestrar a criação do tablespace USERS para o banco de dados plugável ''{0}''." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
					"Foi encontrado o seguinte erro durante a configuração do pdb: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "Falha ao reiniciar o banco de dados." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
					"Foi encontrado o seguinte erro ao orquestrar a operação de reiniciar o banco de dados: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
					"Falha ao concluir as configurações do RAC e do EM para o banco de dados." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"Foi encontrado o seguinte erro ao orquestrar as configurações de banco de dados: ''{0}''." },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
					"Falha ao configurar o banco de dados plugável ''{0}'' após sua criação." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
					"Foi encontrado o seguinte erro durante a configuração do pdb: ''{1}''." },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
					"Falha ao criar o banco de dados plugável ''{0}'' após a criação do CDB." },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' " } };
}

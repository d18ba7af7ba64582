/*
 * Supplies Simplified Chinese texts for the same backend error codes as the pt_BR table, through
 * the same getData override that returns one static key/pattern array. Each error code again has a
 * headline row keyed by the code and a cause row keyed by ResourceKey.cause of the code. The rows
 * follow the Portuguese order.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * The class holds no logic of its own. Its placeholder indices match the pt_BR rows one for one,
 * so both locales draw on the same argument positions; for example, FAILED_TO_CREATE_PDB_ERR puts
 * {0} in the headline and {1} in the cause in both tables.
 */
public class DBCABackendErrorResID_zh_CN extends ApplicationResourceBundle
{
	/**
	 * Hands the parent the contents array directly, with no copy, so each call returns the
	 * identical instance.
	 */
	@Override
	protected Object[][] getData()
	{
		// Nothing is looked up or filtered here; the whole static table is exposed at once.
		return contents;
	}

	/**
	 * Patterns use MessageFormat quoting, so ''{0}'' with a database name such as PDB1 prints
	 * 'PDB1'. The full-width Chinese punctuation stays outside the quotes and is printed as
	 * written. Several headlines are shared, for instance between
	 * FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR and its FETCH_DETAILS counterpart, so the
	 * cause rows carry the distinction. The final cause row is only the quoted {1} followed by a
	 * trailing space, so it shows just the second argument.
	 */
	static final Object[][] contents = {
			{ DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "无法创建可插入数据库 ''{1}''。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR), "无法检索源可插入数据库 ''{0}'' 的打开模式。" },
			{ DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "无法创建可插入数据库 ''{1}''。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
					"由于以下错误，在创建 pdb 期间无法初始化 SQL 生成器：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "无法创建可插入数据库 ''{0}''。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), "由于此错误，无法创建可插入数据库：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, "无法为可插入数据库 ''{0}'' 创建临时文件 ''{1}''。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR), "创建临时文件时遇到以下错误：''{2}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR, "无法为可插入数据库 ''{0}'' 创建服务。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR), "创建 pdb 服务时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR, "无法为可插入数据库 ''{0}'' 配置 Data Vault。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR), "配置 DV 时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR, "无法为可插入数据库 ''{0}'' 创建 USERS 表空间。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR), "创建 USERS 表空间时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, "无法为可插入数据库 ''{0}'' 删除 UNDO 表空间。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR), "删除 UNDO 表空间时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "无法重新启动数据库。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), "重新启动数据库时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "无法创建 autologin wallet。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR), "创建 autologin wallet 时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR, "无法将 ''{0}'' 客户端密钥添加到 TDE wallet。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR), "添加客户端密钥时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "无法创建 TDE SEPS wallet。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR), "创建 TDE SEPS wallet 时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "无法为数据库完成 RAC 和 EM 配置。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "配置数据库时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR, "配置数据库时无法执行定制脚本。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR), "执行定制脚本时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
					"为可插入数据库 ''{0}'' 创建服务时，无法提取节点详细信息。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR), "配置 pdb 时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR, "无法为可插入数据库 ''{0}'' 编排 USERS 表空间创建。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR), "配置 pdb 时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "无法重新启动数据库。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR), "编排数据库重新启动操作时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "无法为数据库完成 RAC 和 EM 配置。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
					"编排数据库配置时遇到以下错误：''{0}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR, "创建可插入数据库 ''{0}'' 后无法配置该数据库。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR), "配置 pdb 时遇到以下错误：''{1}''。" },
			{ DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR, "创建 CDB 后无法创建可插入数据库 ''{0}''。" },
			{ ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' " } };
}

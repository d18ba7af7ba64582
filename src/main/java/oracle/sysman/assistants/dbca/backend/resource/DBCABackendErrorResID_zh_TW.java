/*
 * Supplies Traditional Chinese message text for DBCA backend error codes as a two-column table of
 * key and template. Each error code appears twice: once as itself for the headline message, and
 * once wrapped by ResourceKey.cause for the matching cause text. The ApplicationResourceBundle
 * base class reaches the table only through getData. The templates carry numbered placeholders
 * such as {0} that are filled from the arguments supplied with the error.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Placeholder numbers are not restarted for each template, so a cause can refer to a higher index
 * than its message. In the temp-file pair, the message uses {0} and {1} and the cause uses {2}.
 * Anyone adding or editing an entry must keep each index in line with the arguments passed for
 * that code. Doubled quotes such as ''{0}'' follow java.text.MessageFormat syntax, where they
 * print as one literal quote around the value.
 */
public class DBCABackendErrorResID_zh_TW extends ApplicationResourceBundle {

	/**
	 * Overrides the base bundle's data hook, so lookups by error code or by its cause key resolve
	 * against the contents table below. Each inner array must stay a pair of key then text.
	 */
	@Override
	protected Object[][] getData() {
		// Hands back the single static table rather than building a new one, so every call and
		// every instance of this bundle share the same entries.
		return contents;
	}

	/**
	 * The Resource data, indexed by DBCABackendErrorCode <br>
	 */
	static final Object[][] contents = { 
		{DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "無法建立可插拔資料庫 ''{1}''."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR), "無法擷取來源可插拔資料庫 ''{0}'' 的開啟模式."},
		{DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "無法建立可插拔資料庫 ''{1}''."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR), "建立 PDB 時無法起始 SQL 產生器, 發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "無法建立可插拔資料庫 ''{0}''."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), "無法建立可插拔資料庫, 發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, "無法建立可插拔資料庫 ''{0}'' 的暫存檔 ''{1}''."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR), "建立暫存檔時發生下列錯誤: ''{2}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR, "無法建立可插拔資料庫 ''{0}'' 的服務."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR), "建立 PDB 服務時發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR, "無法設定可插拔資料庫 ''{0}'' 的 Data Vault."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR), "設定 DV 時發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR, "無法建立可插拔資料庫 ''{0}'' 的 USERS 表格空間."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR), "建立 USERS 表格空間時發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, "無法刪除可插拔資料庫 ''{0}'' 的 UNDO 表格空間."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR), "刪除 UNDO 表格空間時發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "無法重新啟動資料庫."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), "重新啟動資料庫時發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "無法建立自動登入公事包."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR), "建立自動登入公事包時發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR, "無法將 ''{0}'' 從屬端加密密碼新增至 TDE 公事包."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR), "新增從屬端加密密碼時發生下列錯誤: ''{1}''."},
		{DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "無法建立 TDE SEPS 公事包."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR), "建立 TDE SEPS 公事包時發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,	"無法完成資料庫的 RAC 與 EM 組態."},
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "設定資料庫時發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR, "設定資料庫時, 無法執行自訂命令檔."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR), "執行自訂命令檔時發生下列錯誤: ''{0}''."},
		{DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR, "建立可插拔資料庫 ''{0}'' 的服務時, 無法擷取節點詳細資訊."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR), "設定 PDB 時發生下列錯誤: ''{1}''."}, 
		{DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR, "無法協調建立可插拔資料庫 ''{0}'' 的 USERS 表格空間."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR), "設定 PDB 時發生下列錯誤: ''{1}''."}, 
		{DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "無法重新啟動資料庫."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR), "協調資料庫重新啟動作業時發生下列錯誤: ''{0}''."}, 
		{DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "無法完成資料庫的 RAC 與 EM 組態."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "協調資料庫組態時發生下列錯誤: ''{0}''."}, 
		{DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR, "可插拔資料庫 ''{0}'' 在建立後便無法設定."}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR), "設定 PDB 時發生下列錯誤: ''{1}''."}, 
		{DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR, "建立 CDB 後無法建立可插拔資料庫 ''{0}''。"}, 
		{ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' "}};
}

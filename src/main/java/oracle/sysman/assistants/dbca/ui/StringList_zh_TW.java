/*
 * Supplies the Traditional Chinese (Taiwan) text for the database configuration assistant's user
 * interface as a list resource bundle. The lookup machinery lives in java.util.ListResourceBundle:
 * it calls getContents to obtain one static table of key and value pairs, builds its lookup from
 * that table the first time a key is requested, and answers each getString or getObject call from
 * it. The class holds no other state and no methods beyond getContents. Callers reach these
 * strings through ResourceBundle.getBundle with a zh_TW locale rather than by naming the class.
 */
package oracle.sysman.assistants.dbca.ui;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix _zh_TW to the family
 * base name oracle.sysman.assistants.dbca.ui.StringList, so the class name and package must keep
 * that exact form. If a key is missing here, the lookup falls back to the parent bundle in the
 * same family, such as a zh or base bundle. If no bundle in the chain has the key, getString
 * throws MissingResourceException. Because this bundle's table always yields the same rows, its
 * loaded lookup does not change after it is built.
 */
public class StringList_zh_TW extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this method when it builds its lookup, and the returned rows define
     * every key this bundle answers for. Each row must be a two-element array whose first element
     * is the String key and whose second is the value.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, so every load of this bundle reads the same
        // table and no per-call copy is made.
        return contents;
    }

    /**
     * Each row pairs an English-style key, which callers use as the identifier, with the
     * Traditional Chinese text shown to the user. Keys are case-sensitive, and their spelling must
     * match the caller exactly (for example PDB_Archive_TYPE_SUMMARY). Row order has no effect on
     * lookup. Values split across lines with + are constant expressions, so the compiler joins
     * them into one string. Embedded \n characters produce line breaks in labels and dialogs.
     * Placeholders such as {0} and {1} are left for the caller to fill. For example, if
     * USER_PASSWORD_LABEL is formatted with java.text.MessageFormat and the argument SYS, the
     * result is "SYS 密碼:". The field is package-visible, so classes in this package can also read
     * the table directly.
     */
    static final Object[][] contents =
    {

            {
                    "DBCA_TITLE", "資料庫組態輔助程式"
            },
            {
                    "OLTP", "線上異動處理 (OLTP)"
            },
            {
                    "MULTIPURPOSE", "多用途"
            },
            {
                    "DATA_WAREHOUSE", "資料倉儲"
            },

            //RAC strings	
            {
                    "WELCOME_OPS_PAGE_TITLE", "歡迎"
            },
            {
                    "WELCOME_OPS_PAGE_DESC",
                    "歡迎使用 Oracle Real Application Clusters 的「資料庫組態輔助程式」.\n\n"
                            + "您可以使用「資料庫組態輔助程式」來建立, 設定或刪除叢集資料庫以及管理資料庫樣板. 您也可以新增及刪除叢集資料庫的執行處理.\n\n"
                            + "請選取您要建立或管理的資料庫類型:"
            },

            {
                    "OPS_RADIO", "Oracle Real Application Clusters (RAC) 資料庫"
            },
            {
                    "RAC_ONE_RADIO", "Oracle RAC One Node 資料庫"
            },
            {
                    "NON_OPS_RADIO", "Oracle 單一執行處理資料庫"
            },
            {
                    "DB_INSTANCE_MGMT_OPERATION", "執行處理管理"
            },

            {
                    "INSTANCE_MGMT_PAGE_TITLE", "執行處理管理"
            },
            {
                    "INSTANCE_MGMT_PAGE_DESC", "選取您要執行的執行處理管理作業:"
            },
            {
                    "INSTANCE_CREATE_OPERATION", "新增執行處理"
            },
            {
                    "INSTANCE_DELETE_OPERATION", "刪除執行處理"
            },
            {
                    "ACTIVE", "作用中"
            },
            {
                    "INACTIVE", "非作用中"
            },

            {
                    "DATABASE_LIST_PAGE_TITLE", "叢集資料庫清單"
            },
            {
                    "SECURE_CONFIG_PAGE_TITLE", "安全性設定值"
            },
            {
                    "INSTANCE_LIST_PAGE_TITLE", "叢集資料庫執行處理清單"
            },
            {
                    "OPS_INSTANCE_LIST_DELETE_PAGE_DESC",
                    "從叢集資料庫 \"{0}\" 的執行處理清單中選取要刪除的執行處理"
            },
            {
                    "OPS_INSTANCE_LIST_ADD_PAGE_DESC",
                    "按一下「下一步」新增執行處理. 下列清單會顯示叢集資料庫 \"{0}\" 中現有執行處理的名稱."
            },

            {
                    "DELETE_OPS_DATABASE_PAGE_DESC",
                    "請選取一個要刪除執行處理的作用中叢集資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },

            {
                    "OPS_INSTANCE_ADD_PAGE_TITLE", "執行處理命名與節點選擇"
            },
            {
                    "OPS_INSTANCE_ADD_PAGE_DESC_DEFAULT",
                    "預設的執行處理名稱是 \"{0}\".  視需要編輯執行處理名稱, 選取要新增執行處理的節點, 然後按一下「下一步」."
            },
            {
                    "OPS_INSTANCE_ADD_INSTANCE_NAME", "執行處理名稱:"
            },
            {
                    "ADD_INSTANCE_NODE_NAME", "節點名稱:"
            },
            {
                    "OPS_INSTANCE_ADD_PAGE_DESC",
                    "輸入執行處理名稱, 選取要新增執行處理的節點, 然後按一下「下一步」."
            },
            {
                    "ADD_OPS_DATABASE_PAGE_DESC",
                    "請選取一個要新增執行處理的作用中叢集資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },
            {
                    "OPS_USER_PASSWD_DESC", "請指定可用來連線資料庫的 SYSDBA 證明資料."
            },

            {
                    "OPS_NODE_LIST_PAGE_TITLE", "選取節點"
            },
            {
                    "OPS_NODE_LIST_PAGE_DESC",
                    "選取要建立叢集資料庫的節點. 本機節點 \"{0}\" 永遠都會被使用 (無論是否選取)."
            },
            {
                    "OPS_NODE_LIST_PAGE_DESC_NEW",
                    "選取要建立叢集資料庫的節點. 本機節點 \"{0}\" 永遠都會被選取."
            },
            {
                    "RAC_ONE_NODE_LIST_PAGE_DESC",
                    "選取您要建立 RAC One Node 資料庫的候選節點. 一律會使用本機節點 \"{0}\" (無論是否選取)."
            },
            {
                    "RAC_ONE_NODE_LIST_PAGE_DESC_NEW",
                    "選取您要建立 RAC One Node 資料庫的候選節點. 請一律選取本機節點 \"{0}\"."
            },

            {
                    "OPS_NODE_LIST_PAGE_NOTE",
                    "DBCA 無法從產品目錄擷取 Oracle 本位目錄 \"{0}\" 的節點清單. 請僅選取安裝此本位目錄的節點. "
            },

            {
                    "ASM_DG_NODE_LIST_PAGE_DESC", "選取要管理 ASM 磁碟群組的節點. 本機節點 \"{0}\" 永遠都會被使用 (無論是否選取)."
            },

            {
                    "OPS_SID_LABEL", "SID 前置碼:"
            },
            {
                    "OPS_SID_DESC",
                    "資料庫會被每一個叢集資料庫節點的 Oracle 執行處理參照. 請指定要用來命名叢集資料庫執行處理的前置碼."
            },
            {
                    "SERV_LABEL", "服務名稱:"
            },
            {
                    "SERV_DESC_LABEL", "「資料庫服務名稱」可供應用程式用來連線 RAC One Node 資料庫."
            },
            {
                    "INIT_PARAMS_INSTANCE_LABEL", "執行處理"
            },

            {
                    "INSTANCE_MGMT_OPTION_TITLE", "執行處理管理選項"
            },
            {
                    "INSTANCE_MGMT_OPTION_PAGE_DESC", "請選取下列的執行處理管理選項:"
            },
            {
                    "GENERATE_ADD_INSTANCE_SCRIPTS", "產生新增執行處理命令檔"
            },
            {
                    "GENERATE_DELETE_INSTANCE_SCRIPTS", "產生刪除執行處理命令檔"
            },
            {
                    "OPS_SUMMARY_DESC", "將使用下列參數建立叢集資料庫."
            },
            {
                    "ADD_INSTANCE_SUMMARY_DESC", "將執行下列的新增執行處理作業."
            },
            {
                    "DELETE_DATABASE_SUMMARY_DESC", "將執行下列的刪除資料庫作業."
            },
            {
                    "DELETE_INSTANCE_SUMMARY_DESC", "將執行下列的刪除執行處理作業."
            },
            {
                    "OPS_SUMMARY_TITLE", "資料庫組態輔助程式: 摘要"
            },
            {
                    "OPS_DETAILS_TITLE", "資料庫組態輔助程式: 樣板詳細資訊"
            },
            {
                    "OPS_SUMMARY_TITLE_ON_PAGE", "摘要"
            },
            {
                    "SELECT_ALL_NODES", "全選"
            },
            {
                    "DESELECT_ALL_NODES", "取消全選"
            },
            {
                    "OPS_DELETE_DATABASE_DESC_STRING",
                    "選取要刪除的叢集資料庫. 所選資料庫的全部執行處理都將會被刪除."
            },
            {
                    "INSTANCE_NUMBER", "執行處理編號"
            },
            {
                    "DELETE_INST_SUMMARY", "刪除執行處理摘要"
            },
            //RAC string end 

            {
                    "PREREQ_CHECK", "先決條件檢查"
            },

            //db info page strings 
            {
                    "DATABASE_SELECTION", "選取"
            },
            {
                    "DATABASE_NAME_LABEL", "資料庫名稱"
            },
            {
                    "DATABASE_TYPE_LABEL", "狀態"
            },
            {
                    "DATABASE_CONF_TYPE", "類型"
            },
            {
                    "LOCAL_INST_STATUS", "執行處理狀態"
            },
            {
                    "RUNNING", "執行中"
            },
            {
                    "NOT_RUNNING", "不在執行中"
            },

            {
                    "WELCOME_PAGE_TITLE", "歡迎"
            },
            {
                    "WELCOME_PAGE_DESC",
                    "歡迎使用 Oracle Database 的「資料庫組態輔助程式」.\n\n"
                            + "您可以使用此「資料庫組態輔助程式」來建立資料庫, 設定現有資料庫的資料庫選項, 刪除資料庫以及管理資料庫樣板."
            },
            {
                    "WARNING_FAILURE",
                    "資料庫建立先決條件檢查出現警告或錯誤. 您必須先修正這些警告和錯誤之後, 才能繼續進行作業."
            },
            {
                    "CLUSTER_VERIFICATION", "叢集驗證檢查"
            },
            {
                    "STORAGE_VERIFICATION", "儲存檢查"
            },
            {
                    "DB_VERIFICATION", "資料庫驗證檢查"
            },
            {
                    "IGNORE_ALL", "全部忽略"
            },
            {
                    "SHOW_TYPE_WARNING_AND_FAILURE", "警告和失敗"
            },
            {
                    "SHOW_TYPE_ALL", "全部"
            },
            {
                    "SHOW_TYPE_WARNING_AND_FAILURE", "警告和失敗"
            },
            {
                    "SHOW_TYPE_FAILURE_ONLY", "僅限失敗項目"
            },

            {
                    "ACTION_FIX", "修正"
            },
            {
                    "ACTION_IGNORE", "忽略"
            },
            {
                    "ACTION_REVALIDATE", "重新驗證"
            },

            {
                    "LABEL_SHOW", "顯示"
            },
            {
                    "LABEL_SET_ACTION", "設定動作"
            },
            {
                    "LABEL_VALIDATION", "驗證"
            },
            {
                    "LABEL_STATUS", "嚴重"
            },
            {
                    "LABEL_FIXABLE", "可修正"
            },
            {
                    "LABEL_ACTION", "動作"
            },
            {
                    "LABEL_VALIDATION_RESULT", "驗證結果"
            },
            {
                    "LABEL_VALIDATION_DETAIL", "驗證詳細資訊"
            },
            {
                    "LABEL_CHECK_AGAIN", "再檢查一次"
            },
            {
                    "LABEL_FIX_CHECK", "套用動作"
            },

            {
                    "STATUS_SUCCESS", "成功"
            },
            {
                    "STATUS_WARNING", "發生警告"
            },
            {
                    "STATUS_FAILURE", "失敗"
            },
            {
                    "STATUS_ALERT", "發生警示"
            },
            {
                    "FIXABLE_YES", "是"
            },
            {
                    "FIXABLE_NO", "否"
            },

            //database operations strings

            {
                    "DB_OPERATIONS_PAGE_TITLE", "作業"
            },
            {
                    "DB_OPERATIONS_PAGE_DESC", "選取要執行的作業."
            },

            {
                    "DB_CREATE_OPERATION", "建立資料庫"
            },
            {
                    "DB_CONFIGURE_OPERATION", "設定資料庫選項"
            },
            {
                    "DB_DELETE_OPERATION", "刪除資料庫"
            },
            {
                    "DB_TEMPLATE_MGMT_OPERATION", "管理樣板"
            },
            {
                    "ASM_DG_CONFIG_OPERATION", "設定自動儲存管理"
            },

            //template management strings 
            {
                    "TEMPLATE_PAGE_TITLE", "資料庫樣板"
            },
            {
                    "TEMPLATE_PAGE_DESC",
                    "包括資料檔的樣板包含預先建立的資料庫. 您可以利用它們快速建立新資料庫, 而不需要花上很長的時間. 請只在必要時才使用不含資料檔的樣板, 例如需要變更建立資料庫後即無法更改的屬性 (例如區塊大小).\n\n"
                            + "請為您的資料庫選取一個樣板."
            },

            {
                    "TEMPLATE_CREATE_PAGE_DESC", "選取要用來建立新樣板的來源樣板:"
            },
            {
                    "TEMPLATE_DELETE_PAGE_DESC", "從下列清單選取要移除的樣板:"
            },

            {
                    "SELECT_A_TEMPLATE_MSG", "從可用的樣板清單選取樣板."
            },

            {
                    "TEMPLATE_SELECTION", "選取"
            },
            {
                    "TEMPLATE_TYPE_LABEL", "包括資料檔"
            },
            {
                    "TEMPLATE_NAME_LABEL", "樣板"
            },

            {
                    "SHOW_DETAILS_BUTTON", "顯示詳細資訊..."
            },
            {
                    "PRE_DEFINED", "(預先定義)"
            },
            {
                    "DB_NAME_PAGE_TITLE",
                    "請提供進行資料庫唯一存取所需的 ID 資訊. Oracle Database 使用「全域」資料庫名稱作為唯一識別, 其格式一般為 \"name.domain\". 此外, 資料庫至少會由一個 Oracle 執行處理參照, 而此執行處理使用 Oracle 系統 ID (SID) 作為與此系統上其他執行處理區分的唯一識別."
            },
            {
                    "DB_NAME_PAGE_DESC", "指定下列的資料庫資訊."
            },

            {
                    "GDB_NAME_DESC",
                    "請提供進行資料庫唯一存取所需的 ID 資訊. Oracle Database 使用「全域資料庫名稱」作為唯一識別, 其格式一般為 \"name.domain\"."
            },
            {
                    "GDB_NAME_LABEL", "全域資料庫名稱:"
            },

            {
                    "DB_NAME", "資料庫名稱:"
            },
            {
                    "DB_DOMAIN", "資料庫網域:"
            },

            {
                    "SID_DESC",
                    "資料庫至少會由一個 Oracle 執行處理參照, 而此執行處理使用「Oracle 系統 ID (SID)」作為與此系統上其他執行處理區分的唯一識別."
            },

            {
                    "DATABASE_INFO_GROUP", "資料庫資訊"
            },
            {
                    "DATABASE_CREDENTIAL_GROUP", "資料庫證明資料"
            },
            {
                    "USER_PASSWORD_LABEL", "{0} 密碼:"
            },
            {
                    "CONFIRM_PASSWORD_LABEL", "確認 {0} 密碼:"
            },

            {
                    "DB_OPTION_PAGE_TITLE", "資料庫內容"
            },
            {
                    "DB_OPTION_TAB_TITLE", "資料庫元件"
            },
            {
                    "CUSTOM_SCRIPT_TAB_TITLE", "自訂命令檔"
            },
            {
                    "PLUGIN_TBS_TAB_TITLE", "範例綱要"
            },
            {
                    "SAMPLE_SCHEMA_CUSTOMS_CRIPT_TAB_TITLE", "範例綱要"
            },

            {
                    "DB_OPTION_TAB_DESC",
                    "選取要為資料庫設定的元件. 請選擇要用於元件的表格空間."
            },

            {
                    "DB_OPTION_TAB_CLONE_DB_DESC",
                    "您可以藉由「範例綱要」的示範瞭解如何使用分層的方式來簡化複雜性, 部分示範程式中已經在使用這些範例綱要了. 如果選擇安裝, 將在您的資料庫中安裝下列綱要:「人力資源」,「訂單輸入」,「線上目錄」,「產品媒體」,「資訊交換」,「銷售歷史記錄」. 它會同時建立一個名稱為 {0} 的表格空間, 其空間大約有 {1} MB.\n\n"
                            + "請指定是否要將「範例綱要」加到您的資料庫."
            },

            //executed custom script options
            {
                    "CUSTOM_SCRIPT_TAB_DESC",
                    "指定要在建立資料庫後執行的 SQL 命令檔. 命令檔會依照下方所列的順序執行."
            },
            {
                    "NO_CUSTOM_SCRIPT", "沒有可執行的命令檔"
            },
            {
                    "RUN_CUSTOM_SCRIPT", "執行下列的命令檔"
            },
            {
                    "CUSTOM_SCRIPT_NAME", "命令檔名稱"
            },
            {
                    "ADD_SCRIPT", "新增..."
            },
            {
                    "SCRIPT_SELECT_LABEL", "選取命令檔:"
            },
            {
                    "ADD_SCRIPT_DLG_TITLE", "選取 SQL 命令檔"
            },

            //tablespace page strings
            {
                    "CREATE_NEW_TABLESPACE", "<新建>"
            },

            //Db credentials page strings                        
            {
                    "SYSTEM_USER_PWD", "系統使用者密碼:"
            },
            {
                    "SYS_USER_PWD", "SYS 使用者密碼:"
            },

            //db config shared server tab strings
            {
                    "DB_CONN_PAGE_TITLE", "連線模式"
            },
            {
                    "CONF_MTS_PARAMETERS", "編輯共用的伺服器參數..."
            },
            {
                    "SHARED_SERVER_DLG_TITLE", "編輯共用的伺服器參數"
            },
            {
                    "DB_CONN_DESC", "選取您資料庫的預設作業模式:"
            },

            {
                    "DEDICATED_CONN_RADIO", "專用伺服器模式"
            },
            {
                    "SHARED_CONN_RADIO", "共用伺服器模式"
            },

            {
                    "DEDICATED_CONN_DESC",
                    "資料庫會為每一個從屬端連線配置專用的資源. 當預期的從屬端連線總數很小, 或者從屬端對資料庫發出固定, 長期執行的要求時, 請使用此模式."
            },
            {
                    "SHARED_CONN_DESC",
                    "多個從屬端連線會共用一個資料庫配置的資源集區. 當大量的使用者需要同時連線資料庫, 並且又要有效的利用系統資源時, 請使用此模式.  將會啟用 Oracle 共用的伺服器功能."
            },
            {
                    "SHARED_SERVER_DESC",
                    "指定「共用的伺服器」數目, 這將會是執行處理啟動時所要建立的處理作業數目."
            },
            {
                    "SHARED_SERVER_LABEL", "共用的伺服器:"
            },
            {
                    "DEFAULT_STRING", "<預設>"
            },
            {
                    "DEFAULT_LABEL", "預設"
            },
            {
                    "SPECIFY_VALUE_LABEL", "指定值"
            },
            {
                    "ENABLE_LABEL", "啟用連線集區"
            },
            {
                    "DISABLE_LABEL", "停用"
            },
            {
                    "OVERRIDE_DEFAULT_LABEL", "改寫預設值:"
            },

            {
                    "SHARED_MODE_CONFIG_DLG_TITLE", "共用伺服器組態"
            },

            {
                    "SECURE_CONF_LABEL",
                    "Oracle 建議您使用增強的預設安全性設定值."
            },

            {
                    "DISABLE_OPTIONS_VALIDATION_MSG", "至少選取一個類別."
            },
            {
                    "KEEP_SECURE_COFIG_ENABLED",
                    "保留增強的 11g 預設安全性設定值 (建議)"
            },
            {
                    "REVERT_TO_PRE11G_DEFAULT", "回復為 11g 前的預設安全性設定值"
            },
            {
                    "REVERT_AUDIT_PRE11G_DEFAULT",
                    "將稽核設定值回復為 11g 前的預設值"
            },
            {
                    "REVERT_PASSWORD_PRE11G_DEFAULT",
                    "將密碼設定檔設定值回復為 11g 前的預設值"
            },
            {
                    "APPLY_ENHANCED_SETTINGS",
                    "套用增強的 11g 預設安全性設定值 (建議)"
            },
            {
                    "KEEP_PRE11G_DEFAULTS",
                    "保持目前的稽核和預設密碼設定檔設定值"
            },
            {
                    "APPLY_LABEL",
                    "這些設定值包括啟用稽核功能以及新的預設密碼設定檔."
            },
            {
                    "REVERT_LABEL",
                    "若要停用相容用途的一個特定增強設定值類別, 請選擇下列選項."
            },
            {
                    "KEEP_LABEL",
                    "目前的稽核和預設密碼設定檔設定值似乎是自訂或 11g 前的預設值."
            },

            {
                    "MTS_BASIC_CONF_TAB_TITLE", "一般"
            },
            {
                    "PROTOCOL_LABEL", "協定:"
            },
            {
                    "NUM_DISPATCHER_LABEL", "分配器的數目"
            },
            {
                    "MAX_CONN_PER_DISP_LABEL", "每一分配器的連線數目上限"
            },
            {
                    "MAX_DISPATCHERS_LABEL", "分配器上限"
            },
            {
                    "NUM_SERVER_PROCESSES_LABEL", "伺服器處理作業數目"
            },
            {
                    "MAX_NUM_SERVER_PROCESSES_LABEL", "共用的伺服器上限"
            },

            {
                    "DV_CREDS_PAGE_TITLE", "Oracle Database Vault 證明資料"
            },
            {
                    "DV_CREDS_PAGE_DESC",
                    "指定 Database Vault 擁有者和密碼. 您可以選擇建立一個個別的「Database Vault 帳戶管理員」, 以分別管理帳戶和安全性原則."
            },
            {
                    "CLONE_DV_PAGE_DESC",
                    "複製其中已設定 Database Vault 的資料庫時, 不需要提供 Database Vault 證明資料."
            },
            {
                    "DV_CREDS_PAGE_DESC", "指定 Database Vault 擁有者和密碼."
            },
            {
                    "DV_CREDS_OWNER", "Database Vault 擁有者:"
            },
            {
                    "DV_CREDS_OWNER_PASSWORD", "Database Vault 擁有者密碼:"
            },
            {
                    "DV_CREDS_ACT_MANAGER", "帳戶管理員:"
            },
            {
                    "DV_CREDS_ACT_PASS", "Database Vault 帳戶管理員密碼:"
            },
            {
                    "DV_CREDS_CREATE_ACT", "建立個別的帳戶管理員"
            },
            {
                    "LBACSYS_PWD_STRING", "LBACSYS 密碼:"
            },

            {
                    "MTS_ADV_CONF_TAB_TITLE", "分配器"
            },
            {
                    "MULTIPLEXING_LABEL", "多工:"
            },
            {
                    "CONNECTION_POOL_LABEL", "連線集區"
            },
            {
                    "TICKS_IN_SECS_LABEL", "刻度大小 (秒):"
            },
            {
                    "IN_CONN_TIMEOUT_IN_TICKS_LABEL", "內送連線逾時 (刻度) :"
            },
            {
                    "OUT_CONN_TIMEOUT_IN_TICKS_LABEL", "外送連線逾時 (刻度) :"
            },
            {
                    "MAX_NET_SESSIONS_LABEL", "網路階段作業上限"
            },
            {
                    "SERVICE_NAME", "服務名稱"
            },
            {
                    "LISTENERS", "分配器將註冊的監聽器"
            },

            // advanced dispatcher configuration dialog  
            {
                    "ADV_OPTIONS", "進階選項..."
            },
            {
                    "ADVANCED_DISPATCHER_CONFIG", "進階分配器組態"
            },
            {
                    "CONN_POOL_OFF_LABEL", "關閉所有連線"
            },
            {
                    "CONN_POOL_ON_LABEL", "開啟所有連線"
            },
            {
                    "CONN_POOL_IN_CONN_LABEL", "僅開啟內送連線"
            },
            {
                    "CONN_POOL_OUT_CONN_LABEL", "僅開啟外送連線"
            },

            // all init params dialog
            {
                    "INIT_PARAMS_PAGE_TITLE", "初始化參數"
            },
            {
                    "ALL_INIT_PARAMS_DLG_TITLE", "所有初始化參數"
            },
            {
                    "ALL_INIT_PARAMS_LABEL", "所有初始化參數..."
            },
            {
                    "SHOW_DESCRIPTION_BUTTON", "顯示描述"
            },
            {
                    "HIDE_DESCRIPTION_BUTTON", "隱藏描述"
            },
            {
                    "DESCRIPTION_LABEL", "描述"
            },
            {
                    "SHOW_ADVANCE_PARAMS_BUTTON", "顯示進階參數"
            },
            {
                    "HIDE_ADVANCE_PARAMS_BUTTON", "隱藏進階參數"
            },
            {
                    "INIT_PARAMS_NAME_LABEL", "名稱"
            },
            {
                    "INIT_PARAMS_VALUE_LABEL", "值"
            },
            {
                    "INIT_PARAMS_INCLUDED_YN_LABEL", "覆寫預設值"
            },
            {
                    "INIT_PARAMS_ISBASIC_LABEL", "基本"
            },
            {
                    "INIT_PARAMS_CATEGORY_LABEL", "類別"
            },

            // memory tab strings
            {
                    "MEMORY_TAB_TITLE", "記憶體"
            },
            {
                    "ARCHIVE_TAB_TITLE", "存檔"
            },

            {
                    "UNIFIED_MEM_MGMT", "統一"
            },
            {
                    "OPTIONS_TAB_TITLE", "DB 大小和字元集"
            },
            {
                    "DB_SIZING_TITLE", "大小"
            },
            {
                    "CHAR_SET_TITLE", "字元集"
            },
            {
                    "FILE_LOCATIONS_TAB_TITLE", "參數檔"
            },
            {
                    "DATABASE_CHAR_SET", "資料庫字元集"
            },
            {
                    "NATIONAL_CHAR_SET", "本國字元集"
            },
            {
                    "USE_DEFAULT_CHAR_SET", "使用預設"
            },
            {
                    "DB_CHARSET_DESC", "指定資料庫字元集 "
            },
            {
                    "NATIONAL_CHARSET_DESC", "指定從屬端字元設定值. "
            },
            {
                    "DEFAULT_CHAR_SET_NOTE",
                    "此資料庫的預設字元集是根據此作業系統的語言設定而定: {0}."
            },
            {
                    "DEFAULT_NATIONAL_SET_NOTE",
                    "此資料庫的預設本國字元集為 {0}."
            },
            {
                    "USE_UNICODE_CHAR_SET", "使用 Unicode ({0})"
            },
            {
                    "UNICODE_CHAR_SET_NOTE",
                    "將字元集設定為 Unicode ({0}), 您就可以儲存多個語言群組."
            },
            {
                    "COMMON_CHAR_SET", "選擇一個通用字元集"
            },
            {
                    "CHAR_SET_LIST", "從字元集清單選擇"
            },

            {
                    "SHOW_RECOMMENDED_CHARSET_ONLY", "僅顯示建議的字元集"
            },
            {
                    "DB_STORAGE_PAGE_TITLE", "資料庫儲存"
            },
            {
                    "STORAGE_TYPE", "儲存類型:"
            },
            {
                    "DBFILES_STORAGE_TYPE", "資料庫檔案儲存類型:"
            },
            {
                    "FRA_STORAGE_TYPE", "復原檔案儲存類型:"
            },

            {
                    "INSTANCE_STORAGE_PAGE_TITLE", "執行處理儲存"
            },

            {
                    "CANCEL_MESSAGE", "確定要結束此應用程式?"
            },
            {
                    "DBCA_MESSAGE_TITLE", "資料庫組態輔助程式"
            },
            {
                    "DBCA_ERROR_MESSAGE_TITLE", "資料庫組態輔助程式: 錯誤"
            },

            {
                    "DETAILS_TITLE", "樣板詳細資訊"
            },

            {
                    "SUMMARY_TITLE", "確認"
            },
            {
                    "SUMMARY_TITLE_ON_PAGE", "摘要"
            },
            {
                    "SUMMARY_DESC", "資料庫詳細資訊:"
            },
            {
                    "SAVE_SUMMARY", "另存為 HTML 檔..."
            },
            {
                    "DB_RESTART_WARNING", "建立樣板將會重新啟動資料庫."
            },

            {
                    "CLONE_TEMPLATE_OFA_FILE_LOCATION",
                    "樣板檔案位置使用 OFA 結構"
            },
            {
                    "TEMPLATE_NAME_SUMMARY_DESC", "樣板名稱"
            },
            {
                    "CREATEDB_TEMPLATE_NAME_SUMMARY", "樣板名稱:"
            },
            {
                    "TEMPLATE_DESCRIPTION_SUMMARY_DESC", "樣板描述"
            },
            {
                    "SOURCE_DATABASE", "來源資料庫"
            },

            // Buttons
            {
                    "OK_BUTTON", "確定"
            },
            {
                    "CANCEL_BUTTON", "取消"
            },
            {
                    "STOP_BUTTON", "停止"
            },
            {
                    "DONE_BUTTON", "完成"
            },
            {
                    "DISMISS_BUTTON", "關閉"
            },
            {
                    "HELP_BUTTON", "說明"
            },
            {
                    "BROWSE_BTN", "瀏覽..."
            },
            {
                    "ADD_LABEL", "新增"
            },
            {
                    "REMOVE_LABEL", "移除"
            },
            {
                    "YES_LABEL", "是"
            },
            {
                    "NO_LABEL", "否"
            },
            {
                    "CREATE_LABEL", "建立"
            },
            {
                    "DELETE_LABEL", "刪除"
            },

            // Labels
            {
                    "PARAMETERS_FILENAME", "參數檔名稱"
            },
            {
                    "USE_INIT_FILE", "建立初始化參數檔 (IFILE)"
            },
            {
                    "INIT_FILE_NAME", "初始化參數檔名稱:"
            },
            {
                    "USE_SPFILE", "建立伺服器參數檔 (SPFILE)"
            },

            {
                    "SP_FILE_DESC",
                    "固定預存參數的作業方式與在 init.ora 檔案中, 或透過 ALTER SYSTEM 或 ALTER SESSION 設定的傳統 RDBMS 參數類似. 這些參數是儲存在資料庫伺服器端, 為二進位格式, 以消除啟動資料庫時需要的區域 init.ora."
            },
            {
                    "SP_FILE_NAME", "伺服器參數檔名稱:"
            },
            {
                    "TRACE_FILE_DIR_GROUP", "追蹤檔案目錄"
            },
            {
                    "USER_PROCESSES", "用於使用者處理作業:"
            },
            {
                    "BACKGROUND_PROCESSES", "用於背景處理作業:"
            },
            {
                    "CORE_DUMPS", "用於核心傾印:"
            },
            {
                    "TYPICAL_GROUP", "一般設定值"
            },
            {
                    "MAX_CONN_USERS", "同時連線的使用者數目上限:"
            },
            {
                    "PERCENT_SGA", "百分比:"
            },
            {
                    "PERCENT_SIGN", "%"
            },
            {
                    "DATABASE_TYPE", "資料庫類型:"
            },

            {
                    "SGA_DISTRIBUTION_BTN", "顯示記憶體分配狀況..."
            },
            {
                    "CUSTOM_GROUP", "自訂設定值"
            },
            {
                    "SHARED_POOL", "共用集區大小:"
            },
            {
                    "BUFFER_CACHE", "緩衝區快取大小:"
            },
            {
                    "JAVA_POOL", "Java 集區大小:"
            },
            {
                    "LARGE_POOL", "大型集區大小:"
            },
            {
                    "PGA", "PGA 大小:"
            },
            {
                    "TOTAL_MEM", "Oracle 的總共記憶體:"
            },
            {
                    "SGA_MANAGEMENT", "共用記憶體管理:"
            },
            {
                    "SGA", "SGA 大小:"
            },
            {
                    "AUTOMATIC", "自動"
            },
            {
                    "MANUAL", "手動"
            },
            {
                    "MEMORY_TARGET", "記憶體大小 (SGA 和 PGA):"
            },

            {
                    "MEMORY_MANAGEMENT", "記憶體管理"
            },
            {
                    "AUTOMATIC_MEMORY_MANAGEMENT", "自動記憶體管理"
            },
            {
                    "AUTOMATIC_SHARED_MEMORY_MANAGEMENT", "自動共用記憶體管理"
            },
            {
                    "MANUAL_SHARED_MEMORY_MANAGEMENT", "手動共用記憶體管理"
            },
            {
                    "USE_AUTOMATIC_MEMORY_MANAGEMENT", "使用自動記憶體管理"
            },

            {
                    "OPTIONS_PAGE_DESC", "複查下列與資料庫區塊/排序區域大小和字元集相關的重要參數:"
            },
            {
                    "DBSIZING_PAGE_DESC", "複查下列與資料庫區塊/排序區域大小相關的重要參數:"
            },
            {
                    "BLOCK_SIZE_DESC",
                    "區塊是用於配置和 I/O 的最小儲存單位. 資料庫建立之後就無法變更區塊."
            },
            {
                    "BLOCK_SIZE", "區塊大小:"
            },
            {
                    "SORT_AREA_SIZE_DESC",
                    "指定排序作業時所能使用的記憶體數量上限. 數值越大, 大型排序的效率就越佳."
            },
            {
                    "SORT_AREA_SIZE", "排序區域大小:"
            },

            {
                    "CHARACTER_SET_GRP", "字元集"
            },
            {
                    "CHARCTER_SET", "資料庫字元集:"
            },
            {
                    "NATIONAL_CHARCTER_SET", "本國字元集:"
            },

            {
                    "ARCHIVE_PAGE_DESC",
                    "指定是否要在存檔日誌模式下執行資料庫."
            },
            {
                    "SGA_DIST_DLG_TITLE", "記憶體分配狀況"
            },
            {
                    "CLOSE_BUTTON", "關閉"
            },

            {
                    "CTL_OPTION_TAB_TITLE", "選項"
            },
            {
                    "MAX_DATAFILES", "資料檔上限:"
            },
            {
                    "MAX_LOGFILES", "重做日誌檔上限:"
            },
            {
                    "MAX_LOGMEMBERS", "日誌成員上限:"
            },
            {
                    "MAX_LOGHISTORY", "日誌歷史記錄上限:"
            },
            {
                    "MAX_INSTANCES", "執行處理上限:"
            },
            {
                    "MAXINSTANCES_LLIMIT",
                    "執行處理的數目上限不能小於叢集資料庫的 \"{0}\""
            },
            {
                    "MAXLOGMEMBERS_LLIMIT",
                    "日誌成員的數目上限不能小於叢集資料庫的 \"{0}\""
            },
            {
                    "MAXLOGFILES_LLIMIT",
                    "重做日誌檔的數目上限不能小於目前控制檔組態的 \"{0}\""
            },
            {
                    "MAXDATAFILES_LLIMIT",
                    "資料檔的數目上限不能小於叢集資料庫的 \"{0}\""
            },
            {
                    "MAXLOGFILES_ULIMIT",
                    "重做日誌檔的數目上限不能大於 \"{0}\""
            },
            {
                    "MAXINSTANCES_ULIMIT",
                    "執行處理的數目上限不能大於此平台的 \"{0}\""
            },
            {
                    "MAXLOGMEMBERS_ULIMIT",
                    "日誌成員的數目上限不能大於此平台的 \"{0}\""
            },
            {
                    "MAXLOGFILES_ULIMIT",
                    "重做日誌檔的數目上限不能大於此平台的 \"{0}\""
            },
            {
                    "MAXDATAFILES_ULIMIT",
                    "資料檔的數目上限不能大於此平台的 \"{0}\""
            },
            {
                    "MAXLOGHISTORY_ULIMIT",
                    "日誌歷史記錄的上限不能大於此平台的 \"{0}\""
            },

            {
                    "CREATION_OPTION_TITLE", "建立選項"
            },
            {
                    "CLONE_DATAFILES_TITLE", "樣板資料檔位置"
            },
            {
                    "CREATION_OPTION_PAGE_DESC", "選取資料庫建立選項."
            },
            {
                    "CREATE_DATABASE", "建立資料庫"
            },
            {
                    "SAVE_AS_TEMPLATE", "另存為資料庫樣板"
            },
            {
                    "INSTALL_SAMPLE_SCHEMAS", "安裝範例綱要"
            },
            {
                    "TEMPLATE_NAME", "名稱:"
            },
            {
                    "TEMPLATE_DESC", "描述:"
            },
            {
                    "GENERATE_SCRIPTS", "產生建立資料庫命令檔"
            },
            {
                    "SCRIPTS_DEST_DLG_TITLE", "命令檔目的地目錄"
            },

            {
                    "SCRIPTS_DEST_DLG_DESC", "選取要儲存建立資料庫命令檔的目錄:"
            },

            {
                    "SCRIPTS_DESTINATION", "目的地目錄:"
            },

            {
                    "TEMPLATE_FILE_DIALOG_HEADER", "選取樣板資料檔"
            },

            // NetConfigurationPage strings
            {
                    "NET_CONF_PAGE_TITLE", "網路組態"
            },
            {
                    "LISTENER_TAB_TITLE", "監聽器"
            },
            {
                    "LISTENER_CONF_DESC", "選取要註冊此資料庫的監聽器:"
            },
            {
                    "REG_ALL_LISTENERS", "在所有監聽器註冊此資料庫"
            },
            {
                    "CONF_SELECTED_LISTENERS",
                    "僅在選取的監聽器註冊此資料庫"
            },
            {
                    "AVAIL_LISTENERS", "可用的監聽器"
            },
            {
                    "SELECTED_LISTENERS", "選取的監聽器"
            },
            {
                    "DS_TAB_TITLE", "目錄服務"
            },
            {
                    "DS_REG_QUESTION", "要在目錄服務註冊此資料庫嗎?"
            },
            {
                    "DS_UN_REG_QUESTION",
                    "資料庫已在目錄服務註冊. 要取消註冊資料庫嗎?"
            },
            {
                    "DS_REG_CREDENTIALS_QUESTION",
                    "提供在目錄服務註冊資料庫時所要使用的使用者 DN (辨別名稱) 和密碼."
            },
            {
                    "DS_UN_REG_CREDENTIALS_QUESTION",
                    "提供要取消註冊在目錄服務之資料庫的使用者 DN (辨別名稱) 和密碼."
            },
            {
                    "DS_NO_REG_RADIO", "否, 不要註冊資料庫"
            },
            {
                    "DS_YES_REG_RADIO", "是, 註冊資料庫"
            },
            {
                    "DS_KEEP_REG_RADIO", "否, 保持資料庫註冊"
            },
            {
                    "DS_UN_REG_RADIO", "是, 取消註冊資料庫"
            },
            {
                    "DS_USER_NAME", "使用者 DN: "
            },
            {
                    "DS_PASSWORD_NAME", "密碼:"
            },
            {
                    "DS_REG_DB_DESC",
                    "這將允許從屬端機器無須區域命名檔案 (tnsnames.ora) 即可連線至此資料庫, 同時可使用屬於 ASO 的「企業使用者安全性」功能."
            },
            {
                    "DS_UN_REG_DB_DESC",
                    "從屬端必須要有區域命名檔案 (tnsnames.ora) 才能連線此資料庫."
            },

            // All Variables Dialog strings
            {
                    "VARIABLES_BUTTON", "檔案位置變數..."
            },
            {
                    "VARIABLES_DLG_TITLE", "檔案位置變數"
            },
            {
                    "VARIABLES_DLG_DESC",
                    "變數是用來指定資料檔, 控制檔, 重做日誌以及資料庫所使用之其他檔案的參數化檔案位置. \n\n"
                            + "例如, 可以將控制檔指定為\n    {ORACLE_BASE}/oradata/{DB_NAME}/control01.ctl"
            },
            {
                    "VARIABLE_COL_HEADER", "變數"
            },
            {
                    "VALUE_COL_HEADER", "值"
            },
            {
                    "BROWSE_COL_HEADER", "瀏覽"
            },
            {
                    "TEMPLATE_MGMT_PAGE_TITLE", "樣板管理"
            },
            {
                    "TEMPLATE_MGMT_PAGE_DESC", "選取要執行的樣板管理作業:"
            },
            {
                    "CREATE_TEMPLATE", "建立資料庫樣板"
            },
            {
                    "FROM_TEMPLATE", "從現有的樣板"
            },
            {
                    "FROM_DB", "從現有的資料庫 (僅結構)"
            },
            {
                    "FROM_DB_DESC",
                    "樣板會包含來源資料庫的結構資訊, 包括來源資料庫中指定的資料庫選項, 表格空間, 資料檔和初始化參數. 使用者定義的綱要和他們的資料, 將不會成為建立之樣板的一部分."
            },
            {
                    "FOR_CLONE_TEMPLATE", "從現有的資料庫 (結構與資料)"
            },
            {
                    "FOR_CLONE_TEMPLATE_DESC",
                    "樣板將會包含結構資訊以及來源資料庫中所指定的實體資料檔. 使用此樣板建立的資料庫將和來源資料庫完全相同. 使用者定義的綱要和他們資料, 將會成為樣板的一部分."
            },
            {
                    "DELETE_TEMPLATE", "刪除資料庫樣板"
            },
            {
                    "TEPLATE_PROPERTIES_PAGE_TITLE", "樣板特性"
            },
            {
                    "TEMPLATE_PROPERTIES_STRUCTURE_PAGE_DESC",
                    "指定要建立之僅結構樣板的名稱和描述:"
            },
            {
                    "TEMPLATE_PROPERTIES_DATA_PAGE_DESC",
                    "指定要建立之結構與資料樣板的名稱、描述和壓縮資料檔備份的位置:"
            },
            {
                    "DATAFILE_DESC",
                    "指定包含用於樣板中之資料檔 (壓縮格式) 的檔案名稱:"
            },
            {
                    "CLONE_DATAFILE_DESC",
                    "樣板中所指定的樣板資料檔 \"{0}\" 不存在. 請指定樣板資料檔的新位置:"
            },
            {
                    "DATAFILE_DESC_LABEL", "資料檔備份:"
            },
            {
                    "SOURCE_DB_PAGE_TITLE", "來源資料庫"
            },
            {
                    "CLONE_SOURCE_DB_DESC",
                    "選擇要建立樣板的資料庫. 資料庫必須位於此機器上.\n注意: 來源資料庫會在建立樣板期間會關閉.\n\n"
            },
            {
                    "SOURCE_DB_DESC",
                    "選擇要建立樣板的資料庫. 此資料庫必須位於此機器上.\n\n"
            },
            {
                    "FROM_DB_TMPLT_SOURCE_DB_DESC",
                    "選擇要建立樣板的資料庫. 資料庫可以在本機或在遠端機器上.\n\n請指定具有 DBA 角色的使用者."
            },
            {
                    "FROM_DB_TMPLT_SOURCE_DB_NOTE",
                    "祕訣: 如果此 Oracle 本位目錄未設定您的 Oracle Net 服務, 則可以使用  <host>:<port>:<sid> 格式來指定服務. 例如: orange:1521:orcl."
            },
            {
                    "SOURCE_DB_USER", "使用者名稱:"
            },
            {
                    "SOURCE_DB_PASSWORD", "密碼:"
            },
            {
                    "CLONE_SOURCE_INSTANCE_LABEL", "資料庫執行處理:"
            },
            {
                    "FROM_DB_TMPLT_INSTANCE_LABEL", "服務:"
            },
            {
                    "CANCEL_OPERATION_PROGRESS", "確定要停止作業 \"{0}\" 的進行?"
            },
            {
                    "DATABASE_SERVICE_ABSENT_ERROR", "未選取資料庫服務."
            },

            // Database delete strings
            {
                    "DATABASES_PAGE_TITLE", "資料庫"
            },
            {
                    "AVAILABLE_INSTANCES", "資料庫:"
            },
            {
                    "DELETE_DATABASE_DESC_STRING_WITHOUT_PSWD",
                    "請選取想要刪除的資料庫. 將會刪除所有資料庫檔案. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },

            {
                    "DELETE_DATABASE_DESC_STRING",
                    "選取要刪除的資料庫並指定具有 SYSDBA 系統權限的使用者. 所有的資料庫檔案都會被刪除."
            },
            {
                    "DELETE_DATABASE_DESC_STRING_OPS",
                    "選取要刪除之資料庫的執行處理並指定具有 SYSDBA 系統權限的使用者. 所有的資料庫檔案都會被刪除."
            },

            // Database configure strings
            {
                    "DATAFILE_LOC", "資料檔"
            },
            {
                    "CONFIGURE_DESC_STRING_WITHOUT_PSWD",
                    "請選取想要設定的資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },
            {
                    "CONFIGURE_DESC_STRING",
                    "選取要設定選項的資料庫, 並指定具有 DBA 角色的使用者:"
            },

            // initialization file locator strings 
            {
                    "FILE_LOCATOR_DESC",
                    "選擇的作業需要重新啟動資料庫. Oracle 需要初始化參數檔 (pfile) 才能啟動資料庫. 您以可接受建議的檔案或瀏覽目錄."
            },
            {
                    "SPFILE_LOCATOR_DESC",
                    "選擇的作業需要重新啟動資料庫."
            },
            {
                    "RESTART_QUERY",
                    "是否要讓「資料庫組態輔助程式」重新啟動資料庫? 如果希望稍後要以手動方式重新啟動資料庫, 請選擇「否」."
            },
            {
                    "INIT_FILE_NAME_LABEL", "檔案名稱"
            },
            {
                    "FILE_NOT_EXIST_ERROR",
                    "指定的檔案不存在, 請尋找有效的檔案."
            },
            {
                    "FILE_LOCATOR_TITLE", "尋找初始化檔案"
            },
            {
                    "RESTART_TITLE", "重新啟動資料庫"
            },
            {
                    "DETECT_OPTION", "正在從資料庫擷取資訊..."
            },
            {
                    "DETECT_WAIT_TITLE", "擷取資訊"
            },
            {
                    "SUMMARY_TEMPLATE_DESC", "作業樣板的詳細資訊:"
            },
            {
                    "FILE_DESTINATIONS_TITLE", "資料庫相關檔案的位置"
            },
            {
                    "FILE_DESTINATIONS_DESC",
                    "指定是否要將所有資料庫相關檔案位置轉換成 Oracle Flexible Archeitecutre (OFA), 或想維持樣板中的檔案位置."
            },
            {
                    "CONVERT_TO_OFA_FILE_DESTINATIONS",
                    "將檔案位置轉換成使用 OFA 結構"
            },
            {
                    "OFA_FILE_DESTINATIONS_DESC",
                    "樣板中的檔案位置將會轉換成 OFA. 如果要使用此樣板建立資料庫的機器有不同的目錄結構, 則建議將檔案位置轉換成 OFA."
            },
            {
                    "DO_NOT_CONVERT_FILE_DESTINATIONS", "保持檔案位置"
            },
            {
                    "DO_NOT_CONVERT_FILE_DESTINATIONS_DESC",
                    "樣板中的檔案位置會和來源資料庫中使用的檔案位置相同.\n您可以在與來源資料庫機器有相似目錄結構的機器上使用此樣板來建立資料庫. 如果目錄結構不同, 您將必須變更樣板中的檔案位置."
            },
            {
                    "PASSWORDS_CONFIG_BUTTON", "設定密碼..."
            },
            {
                    "PASSWORDS_DIALOG_TITLE", "密碼組態"
            },
            {
                    "PASSWORDS_DIALOG_DESC",
                    "所有的資料庫使用者帳戶都已經鎖定. 請以 SYSDBA 連線, 以解除使用者帳戶鎖定. 解除使用者帳戶鎖定後, 請務必重設預設密碼, 以避免任何安全上的問題."
            },
            {
                    "USER_NAME_LABEL", "使用者名稱"
            },
            {
                    "PASSWORD_LABEL", "密碼:"
            },
            {
                    "PASSWORD_CONFIRM_LABEL", "確認密碼:"
            },
            {
                    "LOCK_LABEL", "鎖定"
            },
            {
                    "EXPIRE_LABEL", "到期"
            },
            {
                    "ALERT_TITLE", "資料庫組態輔助程式警示"
            },
            {
                    "INSUFFICIENT_LARGE_POOL", "大型集區大小至少要有 {0} KB."
            },
            {
                    "INSUFFICIENT_REPLI_SHARED_POOL",
                    "「進階複製」支援至少需要有 {0} MB 大小的共用集區."
            },
            {
                    "INSUFFICIENT_SPATIAL_SHARED_POOL",
                    "Oracel Spatial 支援至少需要有 {0} MB 大小的共用集區."
            },
            {
                    "INSUFFICIENT_IM_SHARED_POOL",
                    "Oracle Multimedia 支援至少需要有 {0} MB 大小的共用集區."
            },
            {
                    "INSUFFICIENT_JSERVER_SHARED_POOL",
                    "使用此資料庫組態的 Java 至少需要有 {0} MB 大小的共用集區."
            },
            {
                    "INSUFFICIENT_DISK_SPACE",
                    "可用的磁碟空間不足, 無法建立資料庫. 您在 {0} 至少需要 {1} KB 的可用空間. 要繼續?"
            },
            {
                    "INVALID_DBNAME_1",
                    "資料庫名稱必須介於 1 到 8 個字元間."
            },
            {
                    "INVALID_DBNAME_2",
                    "無效的資料庫名稱.  資料庫名稱的開頭必須是字母字元."
            },
            {
                    "INVALID_DBNAME_3",
                    "無效的資料庫名稱.  資料庫名稱只能包含字母字元、數字、'_'、'#' 或 '$' 字元."
            },
            {
                    "INVALID_DBDOMAIN_1",
                    "資料庫網域名稱必須介於 0 到 128 個字元間."
            },
            {
                    "INVALID_DBDOMAIN_2",
                    "無效的資料庫網域名稱.  資料庫網域名稱的開頭必須是字母字元."
            },
            {
                    "INVALID_DBDOMAIN_3",
                    "無效的資料庫網域名稱.  資料庫網域名稱只能包含字母字元、數字、'.'、'_'、'#' 或 '$' 等字元."
            },
            {
                    "INVALID_SID_1",
                    "SID 名稱的長度必須介於 1 和 {0} 個文數字字元之間. "
            },
            {
                    "INVALID_SID_2",
                    "SID 名稱只能包含文數字字元, 並且必須以文字為開頭."
            },
            {
                    "DATAFILE_EXISTS",
                    "資料檔 {0} 已經存在. 您必須指定其他檔案名稱."
            },
            {
                    "INVALID_DIR",
                    "目錄無效: {0}."
            },
            {
                    "NO_WRITE_PERMISSION",
                    "無法寫入下列檔案.  請檢查相關的權限."
            },
            {
                    "SID_EXISTS",
                    "已經有此系統 ID 的 Oracle 服務存在. 您必須刪除目前的資料庫和檔案, 或重新命名要建立之資料庫的系統 ID."
            },
            {
                    "DB_EXPRESS_INFO",
                    "EM Database Express URL:"
            },
            {
                    "PASS_CHANGE_NOTE",
                    "注意: 除了 SYS、SYSTEM 以及 DBSNMP 之外, 所有資料庫帳戶都是鎖定狀態. 若要檢視完整的鎖定帳戶清單或管理資料庫帳戶 (DBSNMP 除外), 請選取「密碼管理」按鈕. 您可以從「密碼管理」視窗中, 將要使用的帳戶解除鎖定. Oracle 強烈建議您在解除鎖定帳戶之後立即變更預設密碼."
            },
            {
                    "PASS_CHANGE_NOTE_EM_GC",
                    "注意: 除了 SYS、SYSTEM、DBSNMP、SYSMAN 以及 MGMT_VIEW 之外, 所有資料庫帳戶都是鎖定狀態. 若要檢視完整的鎖定帳戶清單或管理資料庫帳戶 (DBSNMP、SYSMAN 以及 MGMT_VIEW 除外), 請選取「密碼管理」按鈕. 您可以從「密碼管理」視窗中, 將要使用的帳戶解除鎖定. Oracle 強烈建議您在解除鎖定帳戶之後立即變更預設密碼."
            },
            {
                    "PASS_CHANGE_NOTE_NO_EM",
                    "注意: 除了 SYS 和 SYSTEM 之外, 所有資料庫帳戶都是鎖定狀態. 若要檢視完整的鎖定帳戶清單或管理資料庫帳戶, 請選取「密碼管理」按鈕. 您可以從「密碼管理」視窗中, 將要使用的帳戶解除鎖定. Oracle 強烈建議您在解除鎖定帳戶之後立即變更預設密碼."
            },
            {
                    "CHANGE_PASS_BTN", "密碼管理..."
            },
            {
                    "EXIT_BUTTON", "結束"
            },
            {
                    "TEMPLATE_LOAD_MSG", "正在載入資料庫樣板, 請稍候..."
            },
            {
                    "ADDTNL_DB_CONFIG_BTN", "標準資料庫元件..."
            },
            {
                    "DATABASE_CONTENT_NOTE",
                    "停用的元件可能是未安裝或與未選取的元件相依."
            },
            {
                    "ADDTNL_DB_CONFIG_DLG_TITLE", "標準資料庫元件"
            },
            {
                    "ADDTNL_DB_CONFIG_DLG_DESC",
                    "選取要為資料庫設定的標準資料庫元件. Oracle 建議您在您的資料庫安裝這些元件. 取消選取這些元件會造成您不能再選擇上一頁的部分元件."
            },
            {
                    "REQD_USERS_PSWD_DLG_TITLE", "指定密碼"
            },
            {
                    "REQD_USERS_PSWD_DLG_DESC", "請提供下列資料庫使用者的密碼:"
            },
            {
                    "EDIT_DATA_FILE_DLG_TITLE", "編輯資料檔"
            },
            {
                    "ADD_DATA_FILE_DLG_TITLE", "新增資料檔"
            },
            {
                    "CREATE_TABLESPCE_DLG_TITLE", "建立表格空間"
            },
            {
                    "CREATE_DATAFILE_DLG_TITLE", "建立資料檔"
            },
            {
                    "CREATE_ROLLBACK_SEGMENT_DLG_TITLE", "建立倒回區段"
            },
            {
                    "CREATE_REDO_LOG_GROUP_DLG_TITLE", "建立重做日誌群組"
            },
            {
                    "TOTAL_MEMORY_NOTE",
                    "總共的記憶體包括 {0}MB 的「Oracle 處理作業大小」和空白參數的預設值 (如果有的話)."
            },
            {
                    "ORACLE_PROCESS_SIZE", "Oracle 處理作業大小:"
            },
            {
                    "CUSTOMIZE_OPTION", "自訂..."
            },
            {
                    "CUSTOMIZE_DIALOG_TITLE", "自訂 {0}"
            },
            {
                    "SECURITY_INFO",
                    "為了安全上的理由, 您必須為新資料庫中的下列使用者帳戶指定密碼."
            },
            {
                    "CHANGE_PWDS", "變更密碼"
            },
            {
                    "NLS_LANGUAGE_LABEL", "預設語言:"
            },
            {
                    "NLS_TERRITORY_LABEL", "預設區域:"
            },
            {
                    "STAR_TRANSFORMATION_NOTE",
                    "啟用星型轉換可決定是否要將成本式的查詢轉換套用至星型查詢."
            },
            {
                    "STAR_TRANSFORMATION_LABEL", "啟用星型轉換:"
            },
            {
                    "OPEN_CURSORS_DESC",
                    "指定階段作業一次可以開啟的游標 (專用 SQL 區域的處理) 數目上限 ."
            },
            {
                    "OPEN_CURSORS_LABEL", "開啟游標:"
            },
            {
                    "SESSIONS_DESC",
                    "指定可以在系統中建立的階段作業數目上限."
            },
            {
                    "SESSIONS_LABEL", "階段作業:"
            },
            {
                    "PROCESSES_DESC",
                    "指定可以同時連線此資料庫的作業系統使用者處理作業數目上限. 此參數的值包括使用者處理作業和 Oracle 背景處理作業."
            },
            {
                    "PROCESSES_LABEL", "處理作業:"
            }, // database storage arena strings
            {
                    "FILE_LOCATIONS_TAB_DESC",
                    "使用 Oracle Managed File 位置將可大幅簡化資料庫的管理. Oracle 會視需要, 自動在指定的「資料庫」區域和「快速復原」區域建立及刪除資料庫檔案."
            },
            {
                    "DB_RECOVERY_FILE_DEST_LABEL", "快速復原區域"
            },
            {
                    "DB_RECOVERY_FILE_SIZE_NOTE",
                    "DB 復原檔案大小參數可決定配置給復原區域的空間量."
            },
            {
                    "DB_RECOVERY_FILE_SIZE_LABEL", "快速復原區域大小"
            },
            {
                    "DB_CREATE_FILE_DEST_LABEL", "資料庫區域"
            },
            {
                    "DB_CREATE_ONLINE_LOG_DEST_NOTE",
                    "建議您將線上重做日誌和控制檔寫入不同磁碟的多個位置, 以提供更佳的容錯能力."
            },
            {
                    "DB_CREATE_ONLINE_LOG_DEST_LABEL", "重做日誌和控制檔目的地"
            },

            {
                    "STORAGE_OPTIONS_TITLE", "儲存選項"
            },
            {
                    "STORAGE_OPTIONS_DESC", "指定資料庫檔案的儲存類型和位置."
            },

            {
                    "FILE_SYSTEM", "檔案系統"
            },
            {
                    "FILE_SYSTEM_DESC", "使用「資料庫的檔案系統」儲存."
            },
            {
                    "ORACLE_STORAGE_MANAGER", "自動儲存管理 (ASM)"
            },
            {
                    "ASM_OP_USING_USMCA", "您必須使用 Oracle Grid Infrastructure 本位目錄中的「自動儲存管理組態輔助程式 (ASMCA)」來執行 ASM 組態作業."
            },
            {
                    "ORACLE_STORAGE_MANAGER_DESC", "「自動儲存管理 (ASM)」可簡化資料庫儲存管理並最佳化 I/O 效能的資料庫配置. 若要使用此選項, 您必須指定一組磁碟來建立 ASM 磁碟群組, 或指定現有的 ASM 磁碟群組."
            },
            {
                    "RAW_DEVICES", "原始裝置"
            },

            {
                    "RAW_DEVICES_DESC",
                    "如果您未使用「自動儲存管理」, 而且也無法使用「叢集檔案系統」時, 原始分割區或磁碟區可以提供 Real Application Clusters (RAC) 資料庫所需的共用儲存.  您必須為計畫在資料庫中建立的每一個資料檔, 控制檔和日誌檔建立一個原始裝置."
            },

            {
                    "STORAGE_MECHANISM", "儲存類型: "
            },
            {
                    "STORAGE_LOCATIONS", "儲存位置:"
            },

            {
                    "ASM_TEMPLATE_NAME", "名稱"
            },
            {
                    "ASM_TEMPLATE_REDUNDANCY", "冗餘"
            },
            {
                    "ASM_TEMPLATE_STRIPE", "分割"
            },
            {
                    "ASM_TEMPLATE_INTERNAL", "內部"
            },

            // OSM strings
            {
                    "OSM_CONFIG_TITLE", "ASM 磁碟群組"
            },
            {
                    "OSM_WARNING_TITLE", "ASM 警告"
            },
            {
                    "OSM_CREATE_TITLE", "建立 ASM 執行處理"
            },
            {
                    "OSM_MODIFY_TITLE", "修改 ASM 執行處理"
            },
            {
                    "OSM_MOUNTED_ON", "掛載於: {0}"
            },

            {
                    "OSM_CREATE_INFO",
                    "若要使用「自動儲存體管理 (ASM)」, 您需要在機器上執行 ASM 執行處理. 此機器上沒有執行中的 ASM 執行處理.  請使用此頁面來指定新 ASM 執行處理的參數, 按「下一步」後即會建立新 ASM 執行處理."
            },

            {
                    "OSM_CREATE_INFO_2",
                    "建立 ASM 執行處理的預設設定值適用於大部分的安裝作業. 若要變更預設值, 請按「ASM 參數」按鈕."
            },

            {
                    "OSM_DOWN_INFO",
                    "DBCA 在此機器上偵測到一個設定的 ASM 執行處理. 但是此執行處理並未啟動和在執行中. 若要使用 ASM 作為儲存選項, 您必須啟動 ASM 並讓它變成執行中. 請按一下「啟動」按鈕來啟動 ASM 執行處理."
            },
            {
                    "OSM_CONFIG_DESC",
                    "使用「ASM 磁碟群組」頁面, 您可以檢視與管理現有的磁碟群組. 您可以選擇建立新磁碟群組, 或將磁碟新增至現有的磁碟群組."
            },
            {
                    "OSM_CONFIG_DESC_RAC",
                    "使用「ASM 磁碟群組」頁面, 您可以檢視與管理現有的磁碟群組. 您可以選擇建立新磁碟群組或將磁碟新增至現有的磁碟群組.  所有作業將會在上一頁選取的一組節點上執行."
            },
            {
                    "OSM_DG_SELECTION_DESC",
                    "選取一或多個要當成資料庫之儲存使用的磁碟群組. 您可以選擇建立新的磁碟群組或新增磁碟至現有的磁碟群組."
            },
            {
                    "OSM_CREATE_LABEL",
                    "建立"
            },
            {
                    "OSM_PARAMETERS", "ASM 參數"
            },
            {
                    "OSM_PROPERTIES", "自動儲存管理特性: "
            },
            {
                    "OSM_CREDENTIALS",
                    "ASM 證明資料"
            },
            {
                    "OSM_CREDENTIALS_DESC",
                    "新的 ASM 執行處理有自己的 SYS 使用者 (用於遠端管理). 請指定該使用者的密碼."
            },
            {
                    "OSM_PARAMETERS_DESC",
                    "選擇要用於新 ASM 執行處理的參數檔類型."
            },
            {
                    "OSM_USEDB_CREDENTIALS",
                    "使用為資料庫指定的 SYS 密碼"
            },
            {
                    "OSM_SPECIFIC_CREDENTIALS",
                    "指定 ASM 特定的 SYS 密碼"
            },
            {
                    "ASMSNMP_SPECIFIC_CREDENTIALS",
                    "指定 ASM 特定的 ASMSNMP 密碼"
            },
            {
                    "ALL_OSM_PARAMS_LABEL",
                    "ASM 參數..."
            },
            {
                    "CREATE_OSM_LABEL",
                    "建立 ASM..."
            },
            {
                    "OSM_CREATE_CONFIRMATION",
                    "DBCA 現在將會建立並啟動 ASM 執行處理. 啟動 ASM 執行處理後, 您就可以建立要用來儲存您資料庫的磁碟群組."
            },
            {
                    "STARTUP_OSM_LABEL",
                    "啟動 ASM"
            },
            {
                    "OSM_STATUS_LABEL", "ASM 執行處理狀態:"
            },
            {
                    "OSM_STARTED", "啟動"
            },
            {
                    "OSM_SHUTDOWN", "關閉"
            },
            {
                    "OSM_ORACLE_HOME", "ASM Oracle 本位目錄:"
            },

            {
                    "OSM_DISKSTRING_DESC",
                    "磁碟尋找路徑是一個參數, 會指定磁碟群組中或可能新增至磁碟群組的一組磁碟. 如果將這個值留空白, 將會使用連接埠特定位置中具有適當權限的所有磁碟."
            },
            {
                    "OSM_MODIFY_LABEL",
                    "套用"
            },
            {
                    "OSM_DISKSTRING_LABEL",
                    "磁碟尋找路徑:"
            },
            {
                    "AVAILABLE_DG",
                    "可用的磁碟群組"
            },
            {
                    "DG_ADD_DISK",
                    "新增磁碟"
            },
            {
                    "DG_NEW",
                    "新建"
            },
            {
                    "MOUNT",
                    "掛載"
            },
            {
                    "MOUNTALL",
                    "全部掛載"
            },
            {
                    "MANAGE_TEMPLATES",
                    "管理 ASM 樣板"
            },
            {
                    "MANAGE_TEMPLATE_NOTE",
                    "注意: 只能修改冗餘為 NORMAL 之磁碟群組的樣板的冗餘屬性."
            },

            {
                    "DG_NAME", "磁碟群組名稱"
            },
            {
                    "DG_SIZE", "大小 (MB)"
            },
            {
                    "DG_FREE", "可用 (MB)"
            },
            {
                    "DG_SIZE_UNIT", "單位"
            },
            {
                    "DG_REDUNDANCY", "冗餘"
            },
            {
                    "DG_NORMAL_STRING", "一般"
            },
            {
                    "DG_HIGH_STRING", "高"
            },
            {
                    "DG_EXTERNAL_STRING", "外部"
            },
            {
                    "DG_HEADER_UNKNOWN", "不明"
            },
            {
                    "DG_HEADER_CANDIDATE", "候選"
            },
            {
                    "DG_HEADER_INCOMPATIBLE", "不相容"
            },
            {
                    "DG_HEADER_PROVISIONED", "已佈建"
            },
            {
                    "DG_HEADER_MEMBER", "成員"
            },
            {
                    "DG_HEADER_FORMER", "前身"
            },
            {
                    "DG_HEADER_CONFLICT", "衝突"
            },
            {
                    "DG_HEADER_FOREIGN", "外來"
            },
            {
                    "DG_STATE_CONNECTED", "已連線"
            },
            {
                    "DG_STATE_BROKEN", "中斷"
            },
            {
                    "DG_STATE_DISMOUNTED", "已卸載"
            },
            {
                    "DG_STATE_MOUNTED", "已掛載"
            },
            {
                    "DG_STATE_UNKNOWN", "不明"
            },
            {
                    "DG_TEMPLATE_UNPROTECTED", "未受保護"
            },
            {
                    "DG_TEMPLATE_MIRROR", "鏡射"
            },
            {
                    "DG_TEMPLATE_COARSE", "粗略"
            },
            {
                    "DG_TEMPLATE_FINE", "精細"
            },
            {
                    "DG_STATE", "狀態"
            },
            {
                    "SIZE_GB", "大小 (GB)"
            },
            {
                    "FREEMB_NOTE",
                    "注意:「可用 (MB)」代表的是可使用的可用空間 (冗餘也計入其中)."
            },
            {
                    "DISK_GROUP_TITTLE", "建立磁碟群組"
            },
            {
                    "DG_ADD_DISK_TITTLE", "新增磁碟"
            },
            {
                    "DG_NAME_LABEL", "磁碟群組名稱:"
            },
            {
                    "DG_HIGH", "高"
            },
            {
                    "DG_NORMAL", "一般"
            },
            {
                    "DG_EXTERNAL", "外部"
            },
            {
                    "DG_MEMBER_DISKS", "選取成員磁碟"
            },
            {
                    "DG_SHOW_CANDIDATES", "顯示候選磁碟"
            },
            {
                    "DG_SHOW_ALL", "全部顯示"
            },
            {
                    "DG_SHOW_MEMBERS", "顯示成員"
            },
            {
                    "DG_DISK_PATH", "磁碟路徑 "
            },
            {
                    "DG_HEADER_STATUS", "標頭狀態"
            },
            {
                    "DG_OSM_DISK_NAME", "ASM 名稱"
            },
            {
                    "DG_FAILURE_GROUP", "失敗群組"
            },
            {
                    "DG_FORCE", "強制"
            },
            {
                    "DISK_STRING_NOTE",
                    "注意: 如果您找不到可以使用的磁碟, 請檢查磁碟權限或變更磁碟尋找路徑."
            },
            {
                    "CHANGE_DISKSTRING_LABEL",
                    "變更磁碟尋找路徑..."
            },
            {
                    "CHANGE_DISKSTRING_TITLE",
                    "變更磁碟尋找路徑"
            },
            {
                    "CHANGE_DISKSTRING_NOTE",
                    "變更磁碟尋找路徑將會影響所有磁碟群組."
            },
            {
                    "OSM_CREATION_WAIT",
                    "建立 ASM 執行處理...\n\n"
            },
            {
                    "OSM_CREATION_WAIT_TITTLE",
                    "建立 ASM"
            },
            {
                    "DG_CREATION_WAIT",
                    "建立 ASM 磁碟群組...\n\n"
            },
            {
                    "DG_ADD_DISK_WAIT",
                    "新增磁碟至磁碟群組...\n\n"
            },
            {
                    "DG_CREATE_ALTER_WAIT_TITTLE",
                    "ASM 磁碟群組"
            },

            {
                    "SELECT_FROM_DISKGROUPS",
                    "選取磁碟群組"
            },

            {
                    "STAMP_DISKS_LABEL",
                    "為磁碟加上戳記..."
            },
            {
                    "DG_MOUNT_WAIT",
                    "正在掛載磁碟群組...\n\n"
            },
            // end OSM strings

            {
                    "SHARED_SERVER_DESC",
                    "「共用的伺服器」會指定當執行處理啟動時所要建立的伺服器處理作業數目."
            },
            {
                    "SHARED_SERVER_LABEL", "共用伺服器:"
            },

            {
                    "DATABASE_AREA_TITLE", "檔案位置:"
            },
            {
                    "DATABASE_RECOVERY_AREA_TITLE", "復原組態"
            },

            {
                    "FILE_LOCATIONS_DESC",
                    "指定要建立「資料庫」檔案的位置."
            },
            {
                    "RECOVERY_PAGE_DESC",
                    "選擇資料庫的復原選項."
            },
            {
                    "TEMPALTE_LOCATIONS_OPTION",
                    "使用樣板的資料庫檔案位置"
            },

            {
                    "VIEW_DETAILS_LABEL",
                    "檢視詳細資訊..."
            },
            {
                    "VIEW_DETAILS_TITLE",
                    "檢視詳細資訊"
            },

            {
                    "DATABASE_AREA_OPTION",
                    "所有資料庫檔案皆使用共同位置"
            },
            {
                    "USE_OMF",
                    "使用 Oracle-Managed Files"
            },
            {
                    "RECOVERY_AREA_OPTION",
                    "指定快速復原區域"
            },
            {
                    "DATABASE_AREA",
                    "資料庫區域:"
            },
            {
                    "DATABASE_FILE_LOCATION",
                    "資料庫檔案位置:"
            },
            {
                    "DATABASE_DEST_LABEL",
                    "資料庫檔案位置"
            },
            {
                    "DATABASE_REDO_CONTROL_FILES_LABEL",
                    "資料庫重做日誌與控制檔位置"
            },
            {
                    "RECOVERY_AREA",
                    "快速復原區域:"
            },
            {
                    "RECOVERY_AREA_SIZE",
                    "快速復原區域大小:"
            },
            {
                    "DATABASE_AREA_DESC",
                    "若要為資料庫檔案指定其他位置, 請選擇以上的任一個選項 (Oracle-Managed Files 除外), 然後使用後面的「儲存」頁面自訂每個檔案位置. 如果您使用 Oracle-Managed Files, Oracle 會自動產生資料庫檔案的名稱, 而這些名稱將無法在「儲存」頁面中變更."
            },
            {
                    "RECOVERY_AREA_DESC",
                    "所有磁碟式備份和復原作業都會使用此作為預設值, 同時這也是使用 Enterprise Manager 進行自動磁碟式備份所必要的. Oracle 建議您將資料庫檔案和復原檔案放在不同的磁碟上, 以便保護資料並提高效能."
            },
            {
                    "MULTIPLEX_REDO",
                    "多工重做日誌和控制檔..."
            },
            {
                    "MULTIPLEX_REDO_TITLE",
                    "多工重做日誌和控制檔"
            },

            {
                    "ENABLE_BACKUP",
                    "啟用每日備份"
            },
            {
                    "ENABLE_BACKUP_DESC",
                    "指定備份排程和主機證明資料."
            },
            {
                    "START_TIME",
                    "備份開始時間:"
            },
            {
                    "ENABLE_ARCHIVE_MODE",
                    "啟用存檔"
            },
            {
                    "EDIT_ARCHIVE_PARAMETERS",
                    "編輯存檔模式參數..."
            },
            {
                    "EDIT_ARCHIVE_PARAMS_TITLE",
                    "編輯存檔模式參數"
            },
            {
                    "AUTOMATIC_ARCHIVAL",
                    "自動存檔"
            },
            {
                    "ARCHIVE_LOG_FORMAT",
                    "存檔日誌檔格式"
            },
            {
                    "ARCHIVE_LOG_DEST_LABEL",
                    "存檔日誌目的地"
            },
            {
                    "ARCHIVE_LOG_DESC",
                    "如果您已經指定「快速復原區域」, 存檔日誌將會儲存至該處. 如果您指定其他目的地, 則除了「快速復原區域」之外, 也會使用這些目的地. 建議您將存檔日誌檔寫入不同磁碟的多個位置."
            },
            {
                    "AM_LABEL",
                    "AM"
            },
            {
                    "PM_LABEL",
                    "PM"
            },
            {
                    "DBTYPE_DESC",
                    "叢集資料庫組態可以是「受原則管理」或「受管理員管理」.「受原則管理」資料庫是動態的, 其執行處理是根據伺服器集區來進行自動管理, 以獲得有效的資源利用.「受管理員管理」資料庫則會使執行處理繫結到特定的伺服器.\n"
            },
            {
                    "RAC_ONE_DBTYPE_DESC",
                    "RAC One Node 資料庫可以是「受管理員管理」或「受原則管理」. 原則管理的 RAC One Node 資料庫會從相關的伺服器集區中選取容錯移轉候選伺服器. 管理員管理的 RAC One Node 資料庫則需設定特定的候選伺服器來進行容錯移轉.\n"
            },
            {
                    "SERVER_POOL_DESC",
                    "伺服器集區是一群共同運作以代管主機資料庫工作負載的伺服器.\n從現有清單選取伺服器集區或指定新伺服器集區的詳細資訊, 以供資料庫使用."
            },
            {
                    "SELECT_DB_TYPE",
                    "組態類型:"
            },
            {
                    "DB_CENTRIC_DATABASE",
                    "受管理員管理"
            },
            {
                    "SERVICE_CENTRIC_DATABASE",
                    "受原則管理"
            },
            {
                    "CREATE_NEW_SERVER_POOL",
                    "建立此資料庫的新伺服器集區"
            },
            {
                    "SERVER_POOL_NAME",
                    "伺服器集區名稱:"
            },
            {
                    "PQ_SERVER_POOL_NAME",
                    "PQ 伺服器集區名稱:"
            },
            {
                    "CARDINALITY",
                    "基數:"
            },
            {
                    "EXISTING_SERVER_POOL",
                    "使用此資料庫的現有伺服器集區"
            },
            {
                    "SELECT_SERVER_POOL",
                    "選取伺服器集區 [基數]:"
            },
            {
                    "NO_SERVER_POOL_FOUND",
                    "找不到伺服器集區"
            },
            {
                    "SERVER_POOLS",
                    "伺服器集區"
            },

            {
                    "DELETE_SP_ERROR",
                    "無法刪除現有伺服器集區"
            },

            {
                    "EDIT_SP_ERROR",
                    "無法編輯現有伺服器集區"
            },

            {
                    "OPERATION_ERROR",
                    "錯誤"
            },

            {
                    "SERVERPOOL_DETAIL",
                    "輸入伺服器集區詳細資訊"
            },
            {
                    "TEMPLATE_LOADING",
                    "載入樣板"
            },
            {
                    "ASM_DEFAULT_LOADING",
                    "載入磁碟群組"
            },
            {
                    "FS_DEFAULT_LOADING",
                    "載入叢集檔案系統"
            },
            {
                    "SUMMARY_LOADING",
                    "產生摘要"
            },
            {
                    "DATABASE_LOADING",
                    "載入資料庫資訊"
            },
            {
                    "SPECIFY_SP_DETAIL",
                    "指定伺服器集區詳細資訊:"
            },
            {
                    "NEW_SP_NAME",
                    "新伺服器集區名稱:"
            },
            {
                    "NEW_SP_CARDINALITY",
                    "伺服器集區基數:"
            },
            {
                    "NEW_SP_CATEGORY",
                    "類別:"
            },

            {
                    "SELECT_NODES", "選取節點"
            },

            //option page strings
            {
                    "MANAGEMENT_OPTIONS_TITLE", "管理選項"
            },
            {
                    "EM_OPTIONS_TITLE", "Enterprise Manager"
            },
            {
                    "MANAGEMENT_AGENT_HOME", "管理代理程式本位目錄"
            },
            {
                    "SWITCH_TO_GRID_LABEL", "切換至 Grid Control 來管理資料庫"
            },
            {
                    "KEEP_DBCONTROL_LABEL", "保留設定 Database Control 的資料庫"
            },
            {
                    "REMOVE_DBCONTROL_LABEL", "移除 Database Control"
            },
            {
                    "EM_INFO",
                    "您可以使用 Oracle Enterprise Manager Grid Control 來集中管理每個 Oracle 資料庫, 或者使用 Oracle Enterprise Manager Grid Control 從本機管理每個 Oracle 資料庫. 請選擇您要用於管理此資料庫的管理選項."
            },
            {
                    "DB_CREDENTIALS_PASSWORD",
                    "管理密碼"
            },
            {
                    "EM_SWITCH_INFO",
                    "資料庫已經設定 Database Control. 您可以選擇切換至 Grid Control 來管理資料庫. 這項作業將會關閉並移除 Database Control. 或者, 您可以選擇保留 Database Control 組態以及 Grid Control. "
            },
            {
                    "EM_CONFIGURE_OPTION",
                    "使用 Enterprise Manager 設定資料庫"
            },
            {
                    "CENTRAL_MODE",
                    "使用 Grid Control 管理資料庫"
            },
            {
                    "CENTRAL_MODE_ASM",
                    "使用 Grid Control 管理 ASM"
            },
            {
                    "SELECT_OMS",
                    "管理服務"
            },
            {
                    "NO_AGENTS_FOUND",
                    "找不到代理程式          "
            },
            {
                    "LOCAL_MODE",
                    "使用 Database Control 管理資料庫"
            },
            {
                    "ENABLE_EMAIL",
                    "啟用電子郵件通知"
            },
            {
                    "SMTP_SERVER",
                    "外送郵件 (SMTP) 伺服器:"
            },
            {
                    "EMAIL_ADDRESS",
                    "電子郵件地址:"
            },
            {
                    "EM_WARNING",
                    "此機器上沒有中央代理程式, 而且選取的樣板也未包括「Enterprise Manager 儲存區域」, 因此無法透過 Enterprise Manager 管理."
            },

            {
                    "SAME_PASSWORDS", "所有帳戶皆使用相同管理密碼"
            },
            {
                    "DIFFERENT_PASSWORDS", "使用其他管理密碼"
            },

            {
                    "DB_START_WAIT_TITLE", "啟動叢集資料庫"
            },
            {
                    "DB_START_WAIT", "正在啟動叢集資料庫 \"{0}\"...\n\n"
            },

            {
                    "DB_AND_SVCS_START_WAIT_TITLE", "啟動叢集資料庫和 HA 服務"
            },
            {
                    "DB_AND_SVCS_START_WAIT", "正在啟動叢集資料庫執行處理 \"{0}\" 和 HA 服務 \"{1}\"...\n\n"
            },

            // no templates warning message
            {
                    "NO_TEMPLATES_WARNING", "DBCA 無法建立資料庫, 因為 \"{0}\" 下沒有樣板.\n"
            },

            // summary page strings
            {
                    "NODE_LIST", "節點清單:"
            },
            {
                    "SID_LIST", "SID 清單:"
            },
            {
                    "MEM_CONF_TYPE", "記憶體組態類型: "
            },
            {
                    "DB_CONF_TYPE", "資料庫組態類型:"
            },
            {
                    "DB_CONF_SUMMARY", "資料庫組態摘要"
            },
            {
                    "CREATE_DB_SUMMARY", "建立資料庫  - 摘要"
            },
            {
                    "CREATE_TEMPLATE_SUMMARY", "建立樣板 - 摘要"
            },
            {
                    "RESTART_ENABLED", "已啟用 Oracle Restart"
            },
            {
                    "MGMT_OPTION_TYPE", "管理選項類型: "
            },
            {
                    "GRID_CONTROL", "Grid Control"
            },
            {
                    "DB_CONTROL", "Database Control"
            },
            {
                    "NONE", "無"
            },
            {
                    "CLUSTER", " 叢集資料庫"
            },
            {
                    "SINGLE_INSTANCE", "單一執行處理"
            },
            {
                    "USE_EXISTING_SP", "使用伺服器集區:"
            },
            {
                    "CREATE_SP", "建立伺服器集區:"
            },
            {
                    "CREATE_SP_PQ", "建立 PQ 伺服器集區: "
            },

            //Database Configuration Detail for summary page 

            {
                    "DB_CONF_DETAIL", "資料庫組態詳細資訊"
            },

            //Delete DB menu string
            {
                    "DELETE_DATABASE", "刪除資料庫"
            },

            //Pluggable database menu string 
            {
                    "MANAGE_PLUGGABLE_DB", "管理可插拔資料庫"
            },

            //Configurations dialog strings
            {
                    "DB_WITH_DEFAULT_CONFIG", "以預設組態建立資料庫"
            },
            {
                    "DB_WITH_ADVANCE_CONFIG",
                    "允許自訂儲存位置、初始化參數、管理選項、資料庫選項和管理員使用者帳戶的其他密碼."
            },
            {
                    "ADMIN_PASSWORD", "管理密碼 :"
            },
            {
                    "ASM_PASSWORD", "ASMSNMP 密碼 :"
            },

            {
                    "ENABLE_DB_CONSOLIDATION", "建立為容器資料庫"
            },
            {
                    "PDB_NUMBER_SUMMARY", "可插拔資料庫數目:"
            },

            {
                    "ADD_PDB_LBL", "PDB 數目:"
            },
            {
                    "SELECT_DATABASE_TYPE", "選取要設定的資料庫類型."
            },
            {
                    "SELECT_TEMPLATE", "選取樣板"
            },

            {
                    "ENABLE_LARGE_CLUSTER", "組態類型:"
            },
            {
                    "DB_CONSOLIDATION_DESC",
                    "建立一個資料庫容器以便將多個資料庫合併為單一資料庫, 並啟用資料庫虛擬. 容器資料庫 (CDB) 可有零或多個可插拔資料庫 (PDB)."
            },
            {
                    "DB_CONSOLIDATION",
                    "資料庫合併"
            },
            {
                    "NODE_NAME", "節點名稱"
            },
            {
                    "NODE_REACHABILITY", "節點連線能力"
            },
            {
                    "SRVPOOL_NAME", "伺服器集區名稱"
            },
            {
                    "CARDINALITY", "基數"
            },
            {
                    "ASSGN_NODES", "指定的節點"
            },
            {
                    "DO_NOT_CREATE_PDB_LBL", "建立空白的容器資料庫"
            },
            {
                    "CREATE_PDB_LBL", "建立內含一或多個 PDB 的容器資料庫"
            },
            {
                    "CREATE_PDB_LBL_SE", "建立內含一個 PDB 的容器資料庫"
            },
            {
                    "PDB_NAMKE_PREFIX", "PDB 名稱前置碼:"
            },
            {
                    "PDB_NAME_LBL", "PDB 名稱:"
            },

            {
                    "DATABASE_FILES",
                    "選取「資料庫」檔案的儲存類型與檔案位置選項."
            },
            {
                    "RECOVERY_RELATED_FILES",
                    "選取「復原」檔案的儲存類型, 並且指定「快速復原區域」位置."
            },

            {
                    "CUSTOMIZE_STORAGE",
                    "自訂儲存位置..."
            }, {
                    "BYTES",
                    "位元組"
            },{
                    "K_BYTES",
                    "KB"
            },{
                    "M_BYTES",
                    "MB"
            },{
                    "G_BYTES",
                    "GB"
            },{
                    "T_BYTES",
                    "TB"
            },

            {
                    "SELECT_DB_AREA",
                    "選取資料庫區域"
            },
            {
                    "SELECT_FRA_AREA",
                    "選取快速復原區域"
            },

            {
                    "ASNMP_PWD_PROMPT",
                    "提供 ASMSNMP 密碼"
            },
            {
                    "ASNMP_PWD_DIALOG_TITLE",
                    "ASMSNMP 密碼:"
            },
            {
                    "PDB_OP_PAGE_DESC",
                    "選取您要在容器資料庫內執行的作業:"
            },
            {
                    "CREATE_PDB_OPTION",
                    "建立可插拔資料庫"
            },
            {
                    "DELETE_PDB_OPTION",
                    "刪除可插拔資料庫"
            },
            {
                    "UNPLUG_PDB_OPTION",
                    "拔除可插拔資料庫"
            },
            {
                    "CONF_PDB_OPTION",
                    "設定可插拔資料庫"
            },
            {
                    "CONF_OID_PDB_OPTION",
                    "在「目錄服務」註冊 PDB"
            },
            {
                    "PDB_NAME",
                    "可插拔資料庫名稱:"
            },
            {
                    "PDB_NAME_PREFIX",
                    "可插拔資料庫前置碼:"
            },
            {
                    "CREATE_DEFAULT_PDB",
                    "建立新的可插拔資料庫"
            },
            {
                    "USE_PDB_ARCHIVE",
                    "從 PDB 存檔建立可插拔資料庫"
            },
            {
                    "USE_PDB_BACKUP",
                    "使用 PDB 檔案集建立可插拔資料庫"
            },
            {
                    "PDB_ARCHIVE_LOCATION",
                    "可插拔資料庫存檔:"
            },
            {
                    "PDB_ARCHIVE_LOCATION_DIALOG_HEADER",
                    "選取資料庫存檔"
            },
            {
                    "PDB_METADATA_FILE",
                    "可插拔資料庫描述資料檔案:"
            },
            {
                    "PDB_BACKUP_FILE",
                    "可插拔資料庫資料檔備份:"
            },
            {
                    "PDB_BACKUP_FILE_STR",
                    "可插拔資料庫資料檔備份"
            },
            {
                    "PDB_CREATE_AS_CLONE",
                    "以複製 (Clone) 方式建立"
            },
            {
                    "PDB_STORAGE_OPTION",
                    "PDB 儲存"
            },
            {
                    "PDB_ADMINISTRATOR",
                    "PDB 使用者"
            },
            {
                    "PDB_FILE_LOC",
                    "資料庫位置:"
            },
            {
                    "PDB_WORK_AREA",
                    "工作區域:"
            },
            {
                    "PDB_ADMIN_USER",
                    "管理員使用者名稱:"
            },
            {
                    "PDB_ADMIN_PWD",
                    "管理員密碼:"
            },
            {
                    "PDB_ADMIN_CNF_PWD",
                    "確認管理員密碼:"
            },
            {
                    "PDB_WORK_AREA_FILE_DIALOG",
                    "選取工作區域"
            },
            {
                    "LOCK_USERS",
                    "鎖定所有現有的 PDB 使用者"
            },
            {
                    "ADD_NEW_ADMIN_USER",
                    "建立新管理員"
            },
            {
                    "PDB_DETAIL_TITLE",
                    "識別"
            },
            {
                    "PDB_WITH_OMF",
                    "使用 Oracle Managed Files"
            },
            {
                    "PDB_WITH_METADATA_FILE",
                    "使用 PDB 描述資料檔案的位置"
            },
            {
                    "PDB_COMMON_AREA",
                    "指定共同位置"
            },
            {
                    "PDB_CREATE_USER_TS",
                    "建立預設使用者表格空間"
            },
            {
                    "SELECT_PDB",
                    "選取可插拔資料庫:"
            },
            {
                    "CREATE_PDB_ARCHIVE",
                    "產生可插拔資料庫存檔"
            },
            {
                    "CREATE_PDB_BACKUP",
                    "建立可插拔資料庫檔案集"
            },
            {
                    "CREATE_PDB_ARCHIVE_LOCATION",
                    "可插拔資料庫存檔位置:"
            },
            {
                    "SELECT_PDB_ARCHIVE_LOCATION",
                    "可插拔資料庫存檔位置"
            },
            {
                    "SELECT_METADATA_FILE_LOCATION",
                    "描述資料檔案位置"
            },
            {
                    "SELECT_PDB_BACKUP_LOCATION",
                    "可插拔資料庫備份位置"
            },
            {
                    "PDB_TDE_KEY_TRANSPORT_SECRET",
                    "PDB TDE 金鑰傳輸加密密碼"
            },
            {
                    "CONFIRM_PASSWORD",
                    "確認密碼 :"
            },
            {
                    "WALLET_PASSWORD",
                    "公事包密碼 :"
            },
            {
                    "WALLET_DESC",
                    "註冊資料庫時, 將會使用適合此資料庫和目錄服務之密碼認證的證明資料來建立 Oracle Wallet. 請輸入新資料庫公事包的密碼."
            },
            {
                    "CUSTOM_DB_NAME",
                    "自訂資料庫名稱 :"
            },
            {
                    "ORACLE_TEST",
                    "Oracle Text"
            },
            {
                    "ORACLE_OLAP",
                    "Oracle OLAP"
            },
            {
                    "ORACLE_SPATIAL",
                    "Oracle Spatial"
            },
            {
                    "ORACLE_LABEL_SECURITY",
                    "Oracle Label Security"
            },
            {
                    "SAMPLE_SCHEMA",
                    "範例綱要"
            },
            {
                    "EM_REPOSITORY",
                    "Enterprise Manager 儲存區域"
            },
            {
                    "ORACLE_WAREHOUSE_BUILDER",
                    "Oracle Warehouse Builder"
            },
            {
                    "ORACLE_DV",
                    "Database Vault 與 Label Security"
            },
            {
                    "EM_EXPRESS",
                    "Enterprise Manager Database Express"
            },
            {
                    "DV_CONF_LABEL",
                    "Database Vault 組態:"
            },
            {
                    "ENFORCE_DV",
                    "強制 Database Vault"
            },
            {
                    "CONFIGURE_DV",
                    "設定 Database Vault"
            },
            {
                    "CONFIGURE_DV_ON_CDB",
                    "「可插拔資料庫」上使用 OID 之 Label Security 和 Database Vault 的組態必須相同, 才能夠在「容器資料庫」設定."
            },
            {
                    "NONE_DV",
                    "無"
            },
            {
                    "ENFORCE_DV_DESC",
                    "設定 Database Vault 使用者並強制 Database Vault"
            },
            {
                    "CONFIGURE_DV_DESC",
                    "設定 Database Vault 使用者"
            },
            {
                    "NONE_DV_DESC",
                    "請勿設定 Database Vault 使用者"
            },
            {
                    "DV_LABEL",
                    "Database Vault"
            },
            {
                    "ACC_MGR_DETAILS",
                    "帳戶管理員詳細資訊"
            },
            {
                    "OLS_LABEL",
                    "選取 Label Security 組態選項."
            },
            {
                    "ENFORCE_OLS",
                    "強制 Label Security"
            },
            {
                    "CONFIGURE_OLS",
                    "設定 Label Security"
            },
            {
                    "CONFIGURE_OLS_OID",
                    "在 OID 設定"
            },
            {
                    "UNREGISTER_FROM_OID",
                    "取消在 OID 註冊資料庫"
            },
            {
                    "ORACLE_LABEL_SECURITY_LABEL",
                    "Oracle Label Security:"
            },
            {
                    "TYPICAL_MODE",
                    "一般模式"
            },
            {
                    "ADVANCED_MODE",
                    "進階模式"
            },
            {
                    "DEFAULT_PATH_LOAD_TIMEOUT",
                    "無法載入預設儲存位置"
            },
            {
                    "SINGLE_INSTANCE_DB",
                    "單一執行處理"
            },
            {
                    "DATABASE_LABEL",
                    "資料庫"
            },
            {
                    "LOCAL_INSTANCE_LABEL",
                    "本機執行處理"
            },
            {
                    "STATUS",
                    "狀態"
            },
            {
                    "INSTANCE_NAME",
                    "執行處理名稱"
            },
            {
                    "NODE_NAME",
                    "節點名稱"
            }, 
            {
                    "WIN_USER_SECURITY_INFO", "資料庫 Oracle 本位目錄是由「Oracle 本位目錄使用者」\"{0}\" 安裝. 資料庫的 Windows 服務將會設定為以「Oracle 本位目錄使用者」帳戶執行."
            },
            {
                    "WINDOWS_USER_PASSWORD_LABEL", "Oracle 本位目錄使用者密碼"
            },
            {
                    "WINDOWS_USER_PASSWORD_WITH_USER_LABEL", "{0} 密碼"
            },
            {
                    "WINDOWS_USER_PASSWORD_LABEL", "Oracle 本位目錄使用者密碼"
            },
            {
                    "UNPLUG_DATABASE_DESC_STRING",
                    "請選取需要從中拔除可插拔資料庫的容器資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },
            {
                    "PLUG_DATABASE_DESC_STRING",
                    "請選取可在其中建立可插拔資料庫的容器資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },
            {
                    "DELETE_PLUGGABLE_DATABASE_DESC_STRING",
                    "請選取需要刪除其中之可插拔資料庫的資料庫. 此外, 請一併指定可用來連線資料庫的 SYSDBA 證明資料. 如果啟用作業系統認證, 將會忽略這些證明資料."
            },
            {
                    "PDB_SUMMARY",
                    "建立可插拔資料庫"
            },
            {
                    "PDB_CONF_SUMMARY",
                    "設定可插拔資料庫"
            },
            {
                    "CDB_NAME_STRING",
                    "容器資料庫"
            },
            {
                    "PDB_NAME_STR",
                    "可插拔資料庫"
            },
            {
                    "PDB_SOURCE_STR",
                    "可插拔資料庫來源"
            },
            {
                    "PDB_DATAFILE_LOC",
                    "資料檔位置"
            },
            {
                    "PDB_METADATA_FILE_SUMMARY_STR",
                    "可插拔資料庫描述資料檔案"
            },
            {
                    "PDB_BKUP_FILE_STR",
                    "可插拔資料庫存檔"
            },
            {
                    "PDB_DEF_TYPE_SUMMARY",
                    "預設"
            },
            {
                    "PDB_Archive_TYPE_SUMMARY",
                    "存檔"
            },

            {
                    "PDB_FILE_SET_TYPE_SUMMARY",
                    "PDB 檔案集"
            },
            {
                    "UNPLUG_PDB",
                    "拔除可插拔資料庫"
            },
            {
                    "DELETE_PDB",
                    "刪除可插拔資料庫"
            },
            {
                    "DELETE_DB_SUMMARY",
                    "刪除資料庫 - 摘要"
            },
            {
                    "DATAFILE_TO_DELETE",
                    "將刪除下列資料檔:"
            },
            {
                    "CONTROLFILE_TO_DELETE",
                    "將刪除下列控制檔:"
            },
            {
                    "OPTION_NOT_SUPPORTED",
                    "尚未支援此選項"
            },
            {
                    "VERIFYING_ARCHIVE_FILE",
                    "正在驗證存檔檔案"
            },
            {
                    "MANAGEMENT_OPTIONS_DESC",
                    "指定資料庫的管理選項:"
            },
            {
                    "CONFIGURE_EM_EXPRESS",
                    "設定 Enterprise Manager (EM) Database Express"
            },
            {
                    "REGISTER_GRID_CONTROL",
                    "在 Enterprise Manager (EM) Cloud Control 註冊"
            },
            {
                    "DEREGISTER_GRID_CONTROL",
                    "從 Enterprise Manager (EM) Cloud Control 取消註冊"
            },
            {
                    "OMS_HOST",
                    "OMS 主機:"
            },
            {
                    "OMS_PORT",
                    "OMS 連接埠:"
            },
            {
                    "EM_ADMIN_PASSWORD",
                    "EM 管理員密碼:"
            },
            {
                    "EM_ADMIN_USERNAME",
                    "EM 管理員使用者名稱:"
            },
            {
                    "CLONED_TEMPLATE_DESC",
                    "這是從現有樣板建立的樣板 - {0}."
            },
            {
                    "CREATE_PDB_USING_METAXML",
                    "使用 PDB 描述資料 XML 建立可插拔資料庫"
            },
            {
                    "GENERATLE_PDB_METAXML",
                    "產生 PDB 描述資料 XML"
            },
            {
                    "CUSTOMIZED_LOCATIONS",
                    "自訂檔案位置"
            },
            {
                    "MAP_DATAFILES",
                    "對應資料檔"
            },
            {
                    "MAP_DATAFILES_DESC",
                    "如果位置與在 PDB 描述資料 XML 檔案中指定的不同, 請指定來源資料庫檔案的位置."
            },

            {
                    "COPY_DATAFILES",
                    "複製資料檔"
            },
            {
                    "COPY_DATAFILES_DESC",
                    "指定插入作業要複製之 PDB 資料庫檔案的位置."
            },
            {
                    "SOURCE_LOC_1",
                    "描述資料 XML 的資料檔"
            },
            {
                    "SOURCE_LOC_2",
                    "目前資料檔位置"
            },
            {
                    "DEST_LOC_1",
                    "來源資料檔位置"
            },
            {
                    "DEST_LOC_2",
                    "目標資料檔位置"
            },
            {
                    "SAMPLE_SCHEMA_PDB",
                    "範例綱要 PDB:"
            }
    };
}

/*
 * Supplies Traditional Chinese (Taiwan) texts for the database configuration assistant's messages,
 * prompts, titles and command-line usage lines, as a table of key and text pairs that Java's
 * ListResourceBundle turns into a lookup. ResourceBundle.getBundle picks this class by the zh_TW
 * suffix on the base name MessageList, and any key not found here is looked up in the parent
 * bundle of the chain, if one exists. Callers fetch entries by key through getString or getObject.
 * Many texts hold numbered placeholders such as {0} and {1} for callers to fill in, so an edit
 * must keep each placeholder's index and count.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (Taiwan) resource bundle
 */
public class MessageList_zh_TW extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this the first time a key is looked up, not on every lookup, and
     * copies the pairs into its own map. Each inner array must have exactly two elements: a
     * non-null String key and a non-null value. A null in either place throws NullPointerException
     * while that map is being built. If a key appears twice, the later pair replaces the earlier
     * one with no error. The keys must match those used by the callers and by the other locale
     * bundles, or lookups fail with MissingResourceException.
     */
    public Object[][] getContents() 
    { 
        // Hands back the shared static array itself, with no copy, so every call returns the same
        // object. The bundle reads the array once and keeps the entries in its own map, so
        // changing the array after that first lookup has no effect on that bundle instance. When
        // editing the texts, keep the placeholder rules in mind if a value is passed through
        // java.text.MessageFormat: a doubled single quote, as in ''{0}'', comes out as one quote,
        // and an unmatched single quote turns off placeholder substitution for the rest of that
        // text.
        return contents; 
    }

    // Localized messages
    static final Object[][] contents = 
    {
        {"NO_OPS_DATABASE", "未在此叢集中偵測到叢集資料庫. 至少必須建立一個叢集資料庫, 才能進行執行處理管理作業."},

        {"INSTANCE_NAME_NULL", "未輸入執行處理名稱. 請輸入新的執行處理名稱. 執行處理名稱是由資料庫名稱和新節點之執行處理的繫線 ID 組成."},

        {"INSTANCE_NOT_EXIST", "執行處理名稱 {0} 不存在叢集資料庫中. 請輸入有效的執行處理名稱, 然後重試作業."},

        {"INSTANCE_DELETE_NAME_NULL", "未選取執行處理. 請選取要刪除的執行處理名稱."},

        {"NODE_NAME_NULL", "未選取節點. 請為新執行處理選取節點."},

        {"CAN_NOT_USE_ASM", "無法將 ASM 用於資料庫儲存, 原因如下:"},

        {"NO_DISKGROUPS_FOUND", "找不到磁碟群組. "},

        {"NO_NODE_SELECTED", "未選取節點. 請選取要新增執行處理的節點."},

        {"SKIP_VALIDATION", "目前作業不進行先決條件檢查"},

        {"NO_NODE_AVAILABLE", "資料庫 \"{0}\" 在所有叢集節點上都已經有執行處理, 因此新增執行處理沒有可用的節點. 您無法使用「資料庫組態輔助程式」將執行處理新增到此資料庫."},

        {"OPS_NAME_NULL", "未輸入叢集資料庫名稱. 請選取要進行執行處理管理作業的叢集資料庫."},

        {"ACTIVE_INSTANCE_DELETE_WARNING", "目前刪除的執行處理正在作用中, 所有與執行處理相關的儲存物件都會被刪除."},

        {"INACTIVE_INSTANCE_DELETE_WARNING", "目前刪除的執行處理不在作用中, 不會刪除與執行處理相關的儲存物件."},

        {"NO_ACTIVE_INSTANCE", "錯誤: 沒有任何執行中的叢集資料庫執行處理"},

        {"ASM_PASSWORD_VERIFICATION_ERROR", "因為以下錯誤, 所以無法驗證 ASMSNMP 密碼 -  \"{0}\". 要繼續? 如果繼續, 不會將 ASM 設定成受 Database Control 監督."},

        {"JDBC_CONNECTION_ERROR", "無法建立資料庫連線, 因為監聽器可能已經停止作用. 請確定是否在監聽器註冊服務, 以及監聽器是否已經啟動."},

        {"UNABLE_TO_CONNECT_TO_DATABASE", "無法連線資料庫. 請提供具備 SYSDBA 權限的有效使用者名稱和密碼, 然後再試一次."},

        {"SYS_PASSWORD_PROMPT", "輸入 SYS 使用者密碼: "},

        {"SYSTEM_PASSWORD_PROMPT", "輸入 SYSTEM 使用者密碼: "},

        {"DBSNMP_PASSWORD_PROMPT", "輸入 DBSNMP 使用者密碼: "},

        {"SYSMAN_PASSWORD_PROMPT", "輸入 SYSMAN 使用者密碼: "},

        {"SYSDBA_PASSWORD_PROMPT", "輸入 SYSDBA 使用者密碼: "},

        {"ASMSYS_PASSWORD_PROMPT", "輸入 ASMSNMP 使用者密碼: "},

        {"HOSTUSER_PASSWORD_PROMPT", "輸入 EM 使用者密碼:"},

        {"WALLET_PASSWORD_PROMPT", "輸入 Oracle Wallet 密碼: "},

        {"DIRSERVICE_PASSWORD_PROMPT", "輸入「目錄服務」密碼: "},

        {"DVOWNER_PASSWORD_PROMPT", "輸入 Database Vault 擁有者密碼:"},

        {"DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT", "輸入 Database Vault 帳戶管理員密碼: "},

        {"SERVICE_USER_PASSWORD_PROMPT", "輸入 Oracle 本位目錄使用者密碼: "},

        {"PDB_ADMIN_PASSWORD_PROMPT", "輸入 PDBADMIN 使用者密碼: "},

        {"LBACSYS_PASSWORD_PROMPT", "輸入 LBACSYS 使用者密碼: "},

        {"DBCA_LAUNCH_FROM_HUB", "在 Flex Cluster 環境中, 只能從 HUB 節點呼叫「資料庫組態輔助程式」."},
                                        
        {"SPECIFY_LBACSYS_PWD", "指定 LBACSYS 密碼"},

        {"USER_PASSWORD_VALIDATION_ERROR", "驗證 {0} 證明資料時發生錯誤 - \n {1}"},

        {"RAW_DEVICE_NO_FILE_ENTERED", "尚未輸入 {0}, 請在控制檔的「儲存頁面」特性表輸入."},

        {"RAW_DEVICE_INVALID_FILE", "{0} \"{1}\" 不是有效的原始裝置"},

        {"CANNOT_VALIDATE_RAW_DEVICE", "{0} \"{1}\" 的原始裝置驗證檢查失敗, {2}"},
                
        {"SPFILE_NOT_ENTERED", "未輸入固定初始化參數檔 (spfile). 請輸入有效的原始裝置名稱及其完整路徑."},

        {"SPFILE_VERIFY_LOC", "請先檢查 Spfile/Pfile 的位置, 再繼續接下來的作業."},

        {"SPFILE_VALIDATE_FAILED_NODELISTLENGTH", "無法判斷 {0} 之伺服器參數檔的共用性, 因為選取的節點數目是 1. 要繼續使用此 Spfile 位置?  如果不要, 請於「參數檔」頁籤中修改 Spfile/Pfile 的位置."},

        {"FILE_SYSTEM_NOT_ALLOWED", "在 Oracle 叢集資料庫中不能使用非叢集的檔案系統資料檔. 請為所有的資料檔指定共用的原始裝置或共用的叢集檔案系統檔."},

        {"DATAFILE_MIXTURE_NOT_ALLOWED", "叢集資料庫中的所有資料檔應為共用的原始裝置或叢集的檔案系統檔, 不能同時使用二者."},

        {"SPFILE_ERROR", "輸入之固定初始化參數檔 (spfile) 的檔案名稱 \"{0}\" 不是有效的原始裝置. 請輸入有效的原始裝置名稱及其完整路徑."},

        {"ATLEAST_ONE_NORMAL_POOL", "必須至少選取一個 HUB 類別伺服器集區"},

        {"ATLEAST_ONE_CREATE_OPTION", "必須至少選取一個建立選項."},

        {"INSTANCE_NOT_SELECTED_FOR_DELETION", "請選取有效的執行處理來進行刪除."},

        {"LOCAL_INSTANCE_DELETE_WARNING", "執行處理 \"{0}\" 是一個本機執行處理. 您無法刪除本機執行處理. 請由叢集的另一個節點嘗試這項作業."},

        {"LAST_INSTANCE_DELETION_ERROR", "無法刪除上一個執行處理.  請使用資料庫刪除功能來刪除執行處理和資料庫."},

        {"DBCA_INSTANCE_DELETION_NODELIST_MISMATCH", "執行處理 \"{0}\" 未在節點 \"{1}\" 上執行. 請為執行處理名稱與對應的節點指定正確的值."},

        {"DBCA_MESSAGE_TITLE", "資料庫組態輔助程式"},

        {"DBCA_ERROR_MESSAGE_TITLE", "資料庫組態輔助程式: 錯誤"},

        {"DBCA_WARNING_MESSAGE_TITLE", "資料庫組態輔助程式: 警告"},

        {"DS_CREATE_ERROR", "無法在目錄服務建立資料庫項目."},

        {"CARDINALITY_IS_NUMBER", "「基數」應為數字."},

        {"DS_DELETE_ERROR", "無法將資料庫項目從目錄服務刪除."},

        {"DS_AUTHENTICATION_ERROR", "目錄服務證明資料無效."},

        {"DS_ACCESS_CTL_ERROR", "目錄服務存取違規."},

        {"DS_UNKNOWN_ERROR", "嘗試存取目錄服務時發生不明的錯誤."},

        {"SID_EMPTY", "未輸入 Oracle 系統 ID (SID). 請指定有效的 SID."},

        {"USER_NAME_EMPTY", "未輸入使用者名稱. 請輸入有效的使用者名稱."},

        {"PASSWORD_EMPTY", "未輸入密碼. 請輸入有效的密碼."},

        {"CLONE_JAR_LOCATION_EMPTY", "資料檔的目的地無效. 請指定有效的資料檔目的地."},

        {"INCORRECT_VARIABLE_FORMAT", "不正確的變數格式. 請使用 <variable_name> 格式來定義變數."},

        {"VARIABLE_NOT_DEFINED", "未定義 \"{0}\" 變數."},

        {"SID_EXISTS", "Oracle 系統 ID (SID) \"{0}\" 已經存在. 請指定其他 SID."},

        {"CLUSTER_DB_EXISTS", "叢集資料庫 (DB_NAME) \"{0}\" 已經存在. 請指定其他的 DB_NAME."},

        {"SID_DOES_NOT_EXIST", "Oracle 系統 ID (SID) 不存在."},

        {"DIR_CREATE_ERROR", "無法建立目錄 \"{0}\"."},
        
        {"CLONE_TEMPLATE_GEN_COMPLETE", "成功產生複製資料庫樣板 \"{0}\"."},

        {"CLONE_TEMPLATE_UPLOAD_COMPLETE", "已順利將複製資料庫樣板 \"{0}\" 上傳至雲端儲存."},

        {"SCRIPT_GEN_COMPLETE", "成功產生命令檔 \"{0}\"."},

        {"PARRALLELISM_NUMBER", "併行執行值應為數字."},

        {"MAXSETSIZE_USAGE", "備份集大小上限 (MB)"},

        {"PARALLELISM_USAGE", "併行執行值"},

        {"MAXSETSIZE_NUMBER", "備份集大小上限應為數字."},

        {"DB_CREATION_COMPLETE", "資料庫建立完畢. 請參閱位於 {0} 的日誌檔, 取得詳細資訊.\n\n資料庫資訊:\n\n  全域資料庫名稱:  {1}\n  資料庫系統 ID (SID):  {2}\n  SYS 帳戶密碼:  {3}\n  SYSTEM 帳戶密碼:  {4}.\n注意: 所有其他的資料庫帳戶都已鎖定. Oracle 強烈建議您變更所有使用者的預設密碼."},

        {"TEMPLATE_CREATION_COMPLETE", "樣板 \"{0}\" 已經建立完畢."},

        {"CLONE_DB_CREATION_COMPLETE", "已經建立複製資料庫. 請參閱位於 {0} 的日誌檔, 取得詳細資訊.\n\n資料庫資訊:\n\n  全域資料庫名稱:  {1}\n  資料庫系統 ID (SID):  {2}\n  SYS 帳戶密碼:  {3}\n  SYSTEM 帳戶密碼:  {4}"},
									  
        {"CLONE_DATAFILE_JAR_AS_DIR_EXISTS", "目錄 \n\"{0}\"\n已經存在.\n無法建立名稱為 \n\"{0}\"\n且含有複製樣板 \"{1}\" 之資料檔資訊的檔案.\n請重新命名, 刪除此目錄或變更樣板名稱, 繼續建立複製樣板 \"{1}\""},
    
        {"CLONE_DATAFILE_JAR_EXISTS", "檔案 \"{0}\" 已經存在.\n無法建立含有複製樣板 \"{1}\" 之資料檔資訊的檔案.\n要取代現有的檔案?"},
        
        {"TEMPLATE_FILE_EXISTS", "樣板檔 \"{0}\" 已經存在. 要取代現有的檔案?"},
    
        {"CLONE_TEMPLATE_FAILURE_JAR_EXISTS", "已經停止產生複製資料庫樣板 \"{0}\", 因為檔案 \"{0}\" 含有無法建立之複製樣板的資料檔資訊."},
        
        {"TEMPALTE_XML_SYNTACTICALLY_INCORRECT", "無效的樣板檔案 \"{0}\". 樣板資料不是使用預期的格式."},
        
        {"CANCEL_MSG", "正在取消作業, 請稍候!"},
        
        {"SILENT_PROGRESS_ARE_EXCLUSIVE", "\"SILENT\" 和 \"PROGRESS_ONLY\" 旗標互斥. 這兩者不能同時使用."},

        {"RQD_OPTIONS_NOT_PROVIDED_FOR_COMMAND", "命令 \"{0}\" 沒有所有必要的選項."},

        {"INVALID_COMMAND", "{0} 是無效的命令行引數."},
        
        {"ASM_COMMAND_NOT_SUPPORTED", "已不支援此作業. 請從 Grid Infrastructure/Clusterware 本位目錄使用「自動儲存管理組態輔助程式 (ASMCA)」來刪除 ASM."},

        {"INVALID_VALUE_FOR_COMMAND", "\"{0}\" 對於選項 \"{1}\" 無效."},

        {"REFER_MANUAL", "請參考手冊瞭解詳細資訊."},

        {"USAGE_TEXT", "請參考手冊瞭解詳細資訊.\n您可以輸入下列其中一個命令:"},

        {"PQ_CARDINALITY", "為要建立的新 PQ 集區指定「平行查詢 (PQ)」集區基數"},

        {"PQ_POOL_NAME_DESC", "「平行查詢 (PQ)」集區名稱. 若要建立伺服器集區, 請指定單一伺服器集區名稱, 若為現有伺服器集區, 則請指定伺服器集區名稱清單 (使用逗號區隔)"},

        {"NO_PQ", "無法在此叢集中指定「平行查詢 (PQ)」伺服器集區選項. 只有在 Flex Cluster 中才可指定這些選項."},
        
        {"CREATE_DB_COMMAND", "請指定下列參數來建立資料庫:"},

        {"DELETE_DB_COMMAND", "請指定下列參數來刪除資料庫:"},

        {"EXISTING_TEMPLATE_USAGE", "預設位置中現有樣板的名稱或完整的樣板路徑"},

        {"GDBNAME_USAGE", "全域資料庫名稱"},

        {"SERVICE_CENTRIC_USAGE", "受原則管理資料庫或受管理員管理資料庫, 預設值為受管理員管理資料庫"},

        {"CREATE_SERVERPOOL_USAGE", "建立要由即將建立的資料庫使用的「伺服器集區」"},

        {"FORCE_CREATE_SERVERPOOL_USAGE", "當可用的伺服器不足時, 強制建立伺服器集區. 這樣會影響已經執行的資料庫"},

        {"SERVERPOOL_NAME_USAGE", "若要建立伺服器集區, 請指定單一伺服器集區名稱, 若為現有伺服器集區, 則請指定伺服器集區名稱清單 (使用逗號區隔)"},

        {"CARDINALITY_USAGE", "指定要建立的新伺服器集區的基數, 預設為合格節點的數目"},

        {"SID_USAGE", "資料庫系統 ID"},

        {"INIT_FAILED", "「資料庫組態輔助程式」無法偵測這個「Oracle 安裝」的選項. \n{0}\n由於此失敗, 將無法使用部分「資料庫組態輔助程式」功能. 要繼續?"},

        {"SYS_PASSWORD_USAGE", "SYS 使用者密碼"},

        {"SYSTEM_PASSWORD_USAGE", "SYSTEM 使用者密碼"},

        {"EM_CONFIGURATION_USAGE", "DBEXPRESS|CENTRAL|BOTH|NONE"}, 

        {"PDB_EM_CONFIGURATION_USAGE", "DBEXPRESS|NONE"}, 

        {"SYSMAN_PASSWORD_USAGE", "SYSMAN 使用者密碼"},

        {"DBSNMP_PASSWORD_USAGE", "DBSNMP 使用者密碼"},

        {"HOST_USERNAME_USAGE", "EM 備份工作的主機使用者名稱"},

        {"HOST_PASSWORD_USAGE", "EM 備份工作的主機使用者密碼"},

        {"BACKUP_SCHEDULE_USAGE", "以 hh:mm 格式排程每日備份"},

        {"AGENT_HOME_USAGE", "Enterprise Manager 中央代理程式首頁"},

        {"AGENT_PORT_USAGE", "Enterprise Manager 中央代理程式連接埠"},

        {"OMS_HOST_USAGE", "EM 管理伺服器主機名稱"},

        {"OMS_PORT_USAGE", "EM 管理伺服器連接埠號碼"},

        {"OMS_USER_NAME_USAGE", "用以新增或修改目標的 EM 管理員使用者名稱"},

        {"OMS_PASSWORD_USAGE", "EM 管理員使用者密碼"},

        {"EM_EXPRESS_PORT_USAGE", "EM Database Express 連接埠號碼"},

        {"ASM_PASSWORD_USAGE", "進行 ASM 監督時所使用的 ASMSNMP 密碼"},

        {"SMTP_SERVER_USAGE", "電子郵件通知的外送電子郵件 (SMTP) 伺服器"},

        {"EMAIL_ADDRESS_USAGE", "電子郵件通知的電子郵件地址"},

        {"CONFIGURE_DB_COMMAND", "請指定下列參數來設定資料庫:"},

        {"CONFIGURE_DG_COMMAND", "請指定下列參數來設定 ASM 磁碟群組:"},

        {"NO_ASM_ADMIN", "若要建立 ASM 執行處理, 您必須啟用作業系統認證, 以具 SYSASM 系統權限的使用者身分連線. 請參考安裝手冊, 瞭解如何啟用 SYSASM 系統權限之作業系統認證的詳細資訊."},

        {"LISTENER_NOT_RUNNING_WARNING", "若要設定資料庫使用 Database Control, 必須先在目前的 Oracle 本位目錄中設定監聽器.\n您必須先執行 Netca 來設定監聽器, 才能繼續進行作業. 或者, 您可以選擇繼續但不設定 Database Control 組態."},

        {"GI_LISTENER_NOT_RUNNING_WARNING", "若要設定資料庫使用 Database Control, 必須先在目前的 Oracle 本位目錄或在 Grid Infrastructure 本位目錄中設定監聽器.\n您必須先執行 Netca 來設定監聽器, 才能繼續進行作業. 或者, 您可以選擇繼續但不設定 Database Control 組態."},

        {"DEF_LISTENER_NOT_RUNNING_WARNING", "若要建立啟用 Oracle Restart 的資料庫, 必須在 Grid Infrastructure 本位目錄中設定和執行預設監聽器. 請先使用 Grid Infrastructure 本位目錄 - \"{0}\" 中的 NETCA 設定一個監聽器, 再繼續進行作業."},

        {"RAC_DEF_LISTENER_NOT_RUNNING_WARNING", "若要建立叢集資料庫, 必須在 Grid Infrastructure 本位目錄中設定和執行預設監聽器. 請先使用 Grid Infrastructure 本位目錄 - \"{0}\" 中的 NETCA 設定一個監聽器, 再繼續進行作業."},

        {"SCAN_LISTENER_NOT_RUNNING_WARNING", "「掃描監聽器」不是從 Grid Infrastructure 本位目錄執行. 要繼續?"},

        {"USER_ABORT_RUN_NETCA", "將停止作業. 請在順利執行 NetCA 後, 重新執行 DBCA."},

        {"REMOVE_XDB_SELECTION", "許多 Oracle 提供的套裝程式, 例如 UTL_TCP, UTL_HTTP, UTL_SMTP, UTL_MAIL 和 UTL_INADDR 等, 均使用 Oracle XML DB 元件. 其他像 Oracle Application Express 和 Oracle Multimedia 的 Oracle 元件也使用此元件. 因此, 如果您取消選取 Oracle XML Database 選項, 您就無法在您的資料庫應用程式中使用這些套裝程式和元件. \n\n確定要取消選取 Oracle XML Database?"},

        {"ORACLE_BASE_WARNING", "您環境 \"{0}\" 中的 ORACLE_BASE 值與安裝 \"{1}\" 時所指定的這個值不同.  DBCA 使用來自環境變數的 ORACLE_BASE 值來衍生資料庫的預設檔案位置和初始化參數. 確定要使用新的 ORACLE_BASE 設定?"},

        {"SID_USAGE_RAC", "資料庫系統 ID 前置碼"},

        {"DATAFILE_DEST_USAGE", "所有資料庫檔案的目的地目錄."},

        {"RECOVERY_DEST_USAGE", "所有復原檔案的目的地目錄. 若要停用「快速復原區域」, 請指定 \"NONE\"."},

        {"DATAFILE_MAPPING_USAGE", "包含資料庫物件的文字檔, 物件可為控制檔, 表格空間, 重做日誌檔, 以及它們的相對原始裝置檔名稱對應的 spfile, 格式為 name=value."},

        {"REDOLOG_FILESIZE_USAGE", "每個重做日誌檔的大小 (MB)"},

        {"SCRIPTFILE_DEST", "所有命令檔的目的地"},

        {"GENERATE_SCRIPT_NOT_SUPPORTED", "{0} 是一個原始內建樣板. 不支援使用原始內建樣板產生命令檔."},

        {"DB_CREATE_DATAFILE_JAR_USAGE", "資料檔 jar 的位置, 僅用於建立複製資料庫"},

        {"CHAR_SET_USAGE", "資料庫的字元集"},

        {"NODE_LIST_USAGE", "資料庫的節點名稱 (使用逗號區隔)"},

        {"ADD_INSTANCE_COMMAND", "請指定下列參數來將執行處理新增至叢集資料庫:"},

        {"NEW_INSTANCE_USAGE", "要新增之執行處理的名稱"},

        {"NEW_NODE_USAGE", "要新增之執行處理的節點名稱"},

        {"DELETE_INSTANCE_COMMAND", "指定下列參數來刪除叢集資料庫的執行處理:"},

        {"DELETE_INSTANCE_USAGE", "要移除之執行處理的名稱"},

        {"DELETE_NODE_USAGE", "要移除之執行處理的節點名稱"},

        {"N_CHAR_SET_USAGE", "資料庫的本國字元集"},

        {"DIR_USER_USAGE", "目錄服務的使用者名稱"},

        {"DIR_PSWD_USAGE", "目錄服務的密碼"},

        {"DV_USAGE", "指定 \"true\" 以設定和啟用 Database Vault "},

        {"DV_USER_NAME_USAGE", "指定 Database Vault 擁有者使用者名稱"},

        {"DV_PASSWORD_USAGE", "指定 Database Vault 擁有者密碼"},

        {"DV_ACCT_MANAGER_USAGE", "指定個別的 Database Vault 帳戶管理員 "},

        {"DV_ACCT_MANAGER_PASSWORD_USAGE", "指定 Database Vault 帳戶管理員密碼"},

        {"CVU_CHECK_USAGE", "若要在叢集環境中定期執行「叢集驗證公用程式」檢查, 請指定 \"true\""},

        {"OLS_USAGE", "指定 \"true\" 以設定和啟用 Oracle Label Security "},

        {"WALLET_PSWD_USAGE", "資料庫公事包的密碼"},

        {"ADD_OPTION_USAGE", "以逗號區隔的清單方式, 指定下列任何資料庫選項: JSERVER | ORACLE_TEXT | IMEDIA | CWMLITE | SPATIAL | OMS | APEX | DV"},

        {"LISTENERS_USAGE", "設定資料庫的監聽器清單"},

        {"VARS_FILE_USAGE", "樣板中變數之變數值組的檔案名稱"},

        {"COMMA_NV_PAIR_USAGE", "使用逗號區隔的名稱與值組清單"},

        {"MEM_PERCENT_USAGE", "Oracle 的實體記憶體百分比"},

        {"ADD_INSTANCE_ERROR", "選取的節點已經是目前代管受原則管理資料庫之現有伺服器集區 \"{0}\" 的一部分. 若您新增執行處理至此節點, 將會關閉所有目前在此節點執行的受原則管理資料庫."},

        {"SELECT_NODES", "選擇用於建立資料庫的節點. 請一律選取本機節點."},

        {"TOTAL_MEM_USAGE", "配置給 Oracle 的記憶體 (MB)"},

        {"VALID_DV_MANAGER_PASSWORD", "請指定有效的帳戶管理員密碼."},

        {"DV_MANAGER_PASSWORD_MATCH", "「帳戶管理員」密碼不符. 請重新確認帳戶管理員密碼."},

        {"DV_MANAGER_PASSWORD_SAME", "「帳戶管理員」密碼不能與「Database Vault 擁有者」或「Database Vault 帳戶管理員」相同. 請指定一個有效的「帳戶管理員」密碼."},

        {"DV_MANAGER_PASSWORD_INVALID", "「帳戶管理員」密碼不能包含重複的字元. 請指定一個有效的「帳戶管理員」密碼."},

        {"DV_MANAGER_PASSWORD_RULE", "「帳戶管理員」密碼的長度必須在 8 到 30 個字元之間. 除此以外, 密碼至少必須要有一個字母, 一個數字和一個非文數字字元. 非文數字字元必須是下列其中之一: 井號 (#), 百分比 (%), (^), 虛線 (-), 底線 (_), 加號 (+), 波狀符號 (~), 左方括號 ([), 右方括號 (]), 句號 (.) 或逗號 (,). 請指定一個有效的「帳戶管理員」密碼."},

        {"VALID_DV_OWNER_PASSWORD", "請指定有效的「Database Vault 擁有者」密碼."},

        {"DV_OWNER_PASSWORD_MATCH", "「Database Vault 擁有者」密碼不符. 請重新確認「Database Vault 擁有者」密碼."},

        {"DV_OWNER_PASSWORD_SAME", "「Database Vault 擁有者」密碼不能與「Database Vault 擁有者」或「Database Vault 帳戶管理員」相同. 請指定一個有效的「Database Vault 擁有者」密碼."},

        {"DV_OWNER_PASSWORD_INVALID", "「Database Vault 擁有者」密碼不能包含重複的字元. 請指定一個有效的「Database Vault 擁有者」密碼."},

        {"DV_OWNER_PASSWORD_RULE", "「Database Vault 擁有者」密碼的長度必須在 8 到 30 個字元之間. 除此以外, 密碼至少必須要有一個字母, 一個數字和一個非文數字字元. 非文數字字元必須是下列其中之一: 井號 (#), 百分比 (%), (^), 虛線 (-), 底線 (_), 加號 (+), 波狀符號 (~), 左方括號 ([), 右方括號 (]), 句號 (.) 或逗號 (,). 請指定一個有效的「Database Vault 擁有者」密碼."},

        {"DV_MANAGER_MESSAGE", "請指定一個有效的「Database Vault 帳戶管理員」."},

        {"DV_MANAGER_LENGTH", "「Database Vault 帳戶管理員」使用者名稱長度必須在 2 到 30 (含) 個字元之間, 而且不可包含特殊字元 (例如 $ 或 %). 請指定有效的「Database Vault 帳戶管理員」使用者名稱."},

        {"DV_MANAGER_SAME", "「Database Vault 帳戶管理員」不能與「Database Vault 擁有者」相同."},

        {"DV_MANAGER_CONFLICT", "您所指定的「Database Vault 帳戶管理員」與某個現有資料庫帳戶或資料庫角色衝突. 請指定其他的「Database Vault 帳戶管理員」值."},

        {"DV_OWNER_MESSAGE", "請指定一個有效的「Database Vault 擁有者」."},

        {"DV_OWNER_LENGTH", "「Database Vault 擁有者」使用者名稱長度必須在 2 到 30 (含) 個字元之間, 而且不可包含特殊字元 (例如 $ 或 %). 請指定有效的「Database Vault 擁有者」使用者名稱."},

        {"DV_OWNER_CONFLICT", "您所指定的「Database Vault 擁有者」與某個現有資料庫帳戶或資料庫角色衝突. 請指定其他的「Database Vault 擁有者」值."},

        {"CONTAINER_COMMON_USER_START", "會將指定的使用者建立成容器資料庫中的一般使用者. 一般使用者名稱應以 'C##' 作為開頭."},

        {"PDB_USER_START", "會將指定的使用者建立成可插拔資料庫中的本機使用者. 本機使用者名稱不應以 'C##' 作為開頭."},

        {"INVALID_LOCAL_USER_NAME", "無效的使用者名稱. 使用者名稱不應以 'C##' 作為開頭."},

        {"CREATE_TMPLT_FROM_DB_COMMAND", "請指定下列參數, 從現有的資料庫建立樣板:"},

        {"CREATE_CLONE_TMPLT_COMMAND", "請指定下列參數, 從現有的資料庫建立複製樣板:"},

        {"CLONE_SOURCE_DB_USAGE", "「RAC 資料庫」的資料庫唯一名稱和「單一執行處理資料庫」的 SID"},

        {"CLONE_SOURCE_DB_USAGE_RAC", "來源資料庫的本機 instance_name"},

        {"DELETE_SOURCE_DB_USAGE", "來源資料庫 SID"},

        {"DELETE_SOURCE_DB_USAGE_RAC", "「RAC 資料庫」的資料庫唯一名稱和「單一執行處理資料庫」的 SID"},

        {"DELETE_SID_USAGE_RAC", "來源資料庫的本機 instance_name"},

        {"SOURCE_DB_USAGE", "「RAC 資料庫」的資料庫唯一名稱和「單一執行處理資料庫」的 SID"},

        {"SYS_DBA_USER_USAGE", "具有 SYSDBA 權限的使用者名稱"},

        {"SYS_DBA_PSWD_USAGE", "sysDBAUserName 使用者名稱的密碼"},

        {"CONN_STRING_USAGE", "用以連線遠端資料庫的 EZCONNECT 字串, 例如 \"host:port/servicename\""},

        {"NEW_TEMPLATE_USAGE", "新樣板名稱"},

        {"CLONE_TMPLT_DATAFILE_JAR_USAGE", "儲存壓縮格式之資料檔的目錄"},

        {"HELP_USAGE", "請指定下列選項, 查詢說明:"},

        {"NO_RIM_FOR_ADMIN_MANAGED_ADD", "無法為新增執行處理作業指定葉節點. 請指定 HUB 節點"},

        {"NO_RIM_FOR_ADMIN_MANAGED_CREATE", "無法為建立資料庫作業指定葉節點 \"{0}\". 請只指定 HUB 節點."},

        {"VALUE_OF_ARG_NOT_SUPPLIED", "未提供命令行引數 \"{0}\" 的值. 沒有此引數值就無法繼續."},

        {"NO_OPERATION_SPECIFIED", "未指定要執行的命令. 請指定下列其中一個命令:\n"},

        {"RESPONSE_FILE_DOESNOT_EXIST", "回應檔 `{0}` 不存在."},

        {"RESPONSE_FILE_ARGUMENT_ERROR", "讀取回應檔 {2} 中區段 {1} 的變數 {0} 時發生錯誤. 預期的類型為 {3}. 指定的值可能無效."},

        {"TEMPLATE_DOESNOT_EXIST", "樣板 {0} 不存在. 請指定現有的樣板, 以用於建立資料庫."},
        
        {"INVALID_DS_CREDENTIALS", "提供的目錄服務證明資料無效."},

        {"DIR_SERVICE_NOT_INSTALLED", "找不到目錄服務組態."},

        {"DB_REGISTERED", "資料庫已使用「目錄服務」註冊."},

        {"DB_NOT_REGISTERED", "資料庫未使用「目錄服務」註冊"},

        {"INVALID_CHARCTER_SET", "提供的字元集無效, 使用預設的字元集."},

        {"INVALID_N_CHARCTER_SET", "提供的本國字元集無效, 使用預設的本國字元集."},                       

        {"SILENT_LOG_FILE", "請參閱日誌檔 \"{0}\", 取得解進一步的詳細資訊."},

        {"DELETE_DATABASE_WARNING", "「資料庫組態輔助程式」將刪除您資料庫的 Oracle 執行處理和資料檔. 資料庫中的所有資訊都會損毀. 要繼續?"},

        {"DELETE_DATABASE_WARNING_OPS", "「資料庫組態輔助程式」將刪除您資料庫的 Oracle 執行處理和資料檔. 資料庫中的所有資訊都會刪除. 要繼續?"},

        {"STANDARD_EDITION_ASMONLY", "偵測到目前的本位目錄有 Standard Edition 2 授權.  您必須選擇 ASM 作為資料庫儲存."},
        
        {"DELETE_INSTANCE_WARNING", "「資料庫組態輔助程式」將刪除 Oracle 執行處理及其相關的 OFA 目錄結構. 有關此執行處理的所有資訊都會刪除."},

        {"DELETE_INSTANCE_SERVICE_WARNING", "與此執行處理相關的服務將修改如下:"},

        {"DELETE_INSTANCE_MODIFY_SERVICE_WARNING", "從服務中移除此執行處理, 以更新服務 [ {0} ]."},

        {"DELETE_INSTANCE_RELOCATE_SERVICE_WARNING", "服務 [ {0} ] 將搬移至其他可用的執行處理."},

        {"DELETE_INSTANCE_REMOVE_SERVICE_WARNING", "服務 [ {0} ] 將會移除, 因為這是服務設定的唯一執行處理."},

        {"DELETE_INSTANCE_WARNING_END", "要繼續?"},

        {"DELETE_CONFIRMATION", "確定要進行?"},

        {"DELETE_WITHOUT_SHUTTINGDOWN_DB", "資料庫無法啟動, 因此無法判斷 SID 為 \"{0}\" 的資料庫資料檔. DBCA 將會繼續刪除服務."},

        {"DELETE_WITHOUT_SHUTTINGDOWN_DB_OPS", "資料庫無法啟動, 因此無法判斷 DB_NAME 為 \"{0}\" 的資料庫資料檔. DBCA 將會繼續刪除資料庫."},

        {"DELETE_INSTANCE_NOT_UP", "無法判斷叢集資料庫 \"{1}\" 之執行處理 \"{0}\" 的資料檔, 因為它未啟動. 在此情況下, 刪除執行處理不會將它的資料庫物件 (例如還原表格空間, 重做日誌等) 刪除, 要繼續?"},

        {"DELETE_COMPLETE", "資料庫刪除完畢."},

        {"DIR_DELETE_ERROR", "無法刪除目錄 \"{0}\"."},

        {"INVALID_USERIDPWD", "連線至資料庫失敗, 請驗證使用者名稱和密碼, 然後再試一次."},

        {"CANCEL_DELETE", "已取消刪除資料庫"},

        {"CLONE_JAR_NOT_FOUND", "找不到內含資料檔資訊的檔案 \"{0}\". 請指定有效的檔案."},

        {"CONFIG_DB_COMPLETE_WITH_RESTART", "已儲存舊的初始化檔案. 您必須關閉並重新啟動資料庫, 讓初始化檔案的變更生效."},

        {"CONFIG_DB_COMPLETE", "已順利完成資料庫組態."},

        {"PDB_ADD_COMPLETE", "已順利插入可插拔資料庫 \"{0}\"."},

        {"PDB_UNPLUG_COMPLETE", "已順利拔除可插拔資料庫 \"{0}\"."},

        {"PDB_DELETE_COMPLETE", "已順利刪除可插拔資料庫 \"{0}\"."},

        {"DV_NOT_CONFIGURED_IN_CDB", "未在容器資料庫 \"{0}\" 中設定 Database Vault. 請先在容器資料庫中設定 Database Vault 後, 再於 PDB 中設定."},

        {"PDB_CONF_COMPLETE", "已順利設定可插拔資料庫 \"{0}\"."},

        {"PDB_DV_ALREADY_CONFIGURED", "已經在可插拔資料庫 \"{0}\" 中設定 Data Vault."},

        {"PDB_OLS_ALREADY_CONFIGURED", "已經在可插拔資料庫 \"{0}\" 中設定 OLS."},

        {"ADD_INSTANCE_COMPLETE", "已順利在節點 \"{1}\" 上新增執行處理 \"{0}\"."},

        {"DELETED_INSTANCE_COMPLETE", "已順利從節點 \"{1}\" 刪除執行處理 \"{0}\"."},

        {"NO_MODIFICATION_WARNING", "未設定任何組態, 資料庫不會更新. 請按一下「確定」按鈕返回精靈."},

        {"DBCA_PRODUCT_TITLE", "資料庫組態輔助程式"},

        {"DBCA_INITIALIZE_MESSAGE", "正在初始化..."},
    
        {"DBCA_COPYRIGHT", "著作權所有 (c) {0}, {1}, Oracle. 保留一切權利."},

        {"OPTION_TABLESPACE_NOT_FOUND", "找不到資料庫選項 {0} 的表格空間. 無法在資料庫安裝此選項."},

        {"MANDATORY_TABLESPACE", "無法移除表格空間 {0}. 這是建立資料庫所需的必要表格空間."},
    
        {"IMMUTABLE_TABLESPACE", "無法重新命名{0} 表格空間. 這是建立資料庫所需的必要表格空間."},
    
        {"INVALID_TABLESPACE_NAME", "無效的表格空間名稱."},

        {"INVALID_DATAFILE_NAME", "無效的資料檔名稱."},

        {"INVALID_REDO_NAME", "無效的重做群組名稱."},

        {"NO_OPTION_TABLESPACE_REMOVE", "無法移除表格空間 {0}. 此表格空間是用於資料庫選項 {1}. 當您取消選取此資料庫選項時, 才能刪除表格空間."},

        {"REMOVE_OPTION_TABLESPACE", "您已經取消選取資料庫選項 \"{0}\". 此資料庫選項有一個相關的表格空間 \"{1}\".\n要刪除此表格空間?"},
        
        {"NEED_TEMP_TABLESPACE", "無法移除本機管理之資料庫的預設暫時表格空間."},

        {"COMPLETION_TEXT", "資料庫建立完畢. 請參閱儲存在以下位置的日誌檔瞭解詳細資訊:\n {0}."},

        {"COMPLETION_INFO", "資料庫資訊:"},
            
        {"GDB_INFO", "全域資料庫名稱:"},
    
        {"SID_INFO", "系統 ID (SID):"},

        {"SID_PREFIX_INFO", "系統 ID (SID) 前置碼:"},
        
        {"ACT_PASS_INFO","{0} 密碼:"},

        {"DB_NAME_LENGTH", "資料庫名稱必須介於 1 到 30 個字元之間."},
        
        {"GDB_NAME_LENGTH", "全域資料庫名稱不能超過 128 個字元."},

        {"DB_NAME_START_ALPHA", "無效的資料庫名稱.  資料庫名稱的開頭必須是字母字元."},    
        
        {"DB_NAME_VALID_CHARS", "無效的資料庫名稱.  資料庫名稱只能包含字母字元、數字、'_'、'#' 或 '$' 字元."},
        
        {"DB_DOMAIN_LENGTH", "資料庫網域名稱必須介於 0 到 128 個字元間."},
        
        {"DB_DOMAIN_START_ALPHA", "無效的資料庫網域名稱.  資料庫網域名稱的開頭必須是字母字元."},    
        
        {"DB_DOMAIN_VALID_CHARS", "無效的資料庫網域名稱.  資料庫網域名稱只能包含字母字元、數字、'.'、'-'、'_'、'#' 或 '$' 字元."},
        
        {"SID_LENGTH_NT", "SID 名稱的長度必須在 1 到 12 個文數字字元之間."},    
        
        {"CLUSTDB_SID_LENGTH_NT", "SID 前置碼的長度必須在 1 到 8 個文數字字元之間."},
        
        {"SID_LENGTH_UNIX", "SID 名稱的長度必須在 1 到 12 個文數字字元之間."},    
        
        {"CLUSTDB_SID_LENGTH_UNIX", "SID 前置碼的長度必須在 1 到 8 個文數字字元之間."},

        {"SID_LENGTH_VALID_CHARS", "SID 名稱只能包含文數字字元."},    
        
        {"SID_NAME_START_ALPHA", "SID 名稱必須以字母字元為開頭."},    
        
        {"NO_USER_NAME", "未指定使用者名稱."},    
        
        {"SPECIFY_SYS_USER_NAME", "指定具有 SYSDBA 權限的使用者名稱"},    
        
        {"NO_PSWD", "未指定密碼."},    
        
        {"NO_SERVICE", "未指定服務名稱或執行處理名稱."},    
        
        {"INVALID_CREDS", "使用者名稱, 密碼和 (或) 服務或執行處理名稱可能不正確."},    

        {"INVALID_CREDS_OPS", "連線至資料庫失敗. 請確定服務 \"{0}\" 是否已在監聽器註冊, 使用者名稱 \"{1}\" 是否具有 SYSDBA 權限, 密碼是否正確, 然後再試一次."},    

        {"NON_SYSDBA_USER", "指定的使用者 \"{0}\" 沒有 SYSDBA 權限. 請重新輸入具有 SYSDBA 權限的使用者, 使用者的密碼和服務, 然後再試一次."},    

        {"NOT_ALL_RQWD_PSWD_GIVEN", "請指定所有使用者的密碼."},    
        
        {"FILE_DOES_NOT_EXIST", "指定的檔案 \"{0}\" 不存在. 請指定現有的檔案."},
        
        {"CANNOT_VERIFY", "無法驗證密碼, 原因為:\n {0}."},
        
        {"INVALID_PASSWORD", "使用者 \"{0}\" 的密碼無效. 請指定有效的密碼."},

        {"PACKAGE_NOT_FOUND", "遺漏讓 Oracle Database 正常運作所需的 \"{0}\" 套裝程式.\n請先安裝必要的套裝程式, 再繼續建立資料庫."},
        
        {"INSUFF_DISK_SPACE_TO_CREATE_FRA", "指定的「快速復原區域」位置中可用的磁碟空間不足. 您在 \"{1}\" 只有 {0} MB 的可用空間. 要繼續?"},
        
        {"INSUFF_DISK_SPACE_TO_COPY_URL_JAR", "可用的磁碟空間不足, 無法將遠端樣板資料檔 {0} 複製到本機機器."},

        {"INSUFFICIENT_DISK_SPACE", "可用的磁碟空間不足, 無法建立資料庫."},

        {"INSUFFICIENT_SPACE_BY_VOLUME", "您在 {0} 至少需要 {1} KB, 您只有 {2} KB 可用."},
        
        {"INSUFFICIENT_SPACE_BY_DISKGROUP", "您在磁碟群組 {0} 至少要有 {1} MB 的空間, 您只有 {2} MB 的可用空間."},        

        {"CONTINUE_CONFIRM", "您要繼續嗎?"},
        
        {"ASK_MORE_SPACE", "請配置更多可用的磁碟空間."},

        {"ASK_MORE_DISKGROUP_SPACE", "請新增其他儲存至選取的磁碟群組, 或選取有足夠可用空間的磁碟群組來建立資料庫."},

        {"REMOVE_DATAFILE_WARNING", "確定要移除資料檔 \"{0}\"?"},
        
        {"SELECT_ATLEAST_OPTION_BEFORE_FINISH", "按下「完成」前, 請先選取一個選項."},
        
        {"TEMPLATE_DELETION_COMPLETE", "樣板 \"{0}\" 刪除完畢."},

        {"DELETE_TEMPLATE_WARNING", "「資料庫組態輔助程式」將刪除樣板 \"{0}\". 要繼續?"},
        
        {"CONTINUE_MESSAGE", "要執行其他作業?"},
        
        {"REDO_LOG_ERROR_MESSAGE", "您至少必須在「儲存頁面」上建立 2 個新的重做日誌群組, 目前的新重做日誌群組數目是 \"{0}\" 個."},
        
        {"RBS_ERROR_MESSAGE", "您至少必須在「儲存頁面」上建立 2 個新的倒回區段, 目前的新倒回區段數目是 \"{0}\" 個."},

        {"RBS_EXISTS", "倒回區段 \"{0}\" 已經是叢集資料庫 \"{1}\" 的一部分. 請先在「儲存頁面」變更倒回區段名稱, 然後再繼續."},
        
        {"NO_RBS_EXISTS", "目前沒有倒回區段. 請先在「儲存頁面」上至少為每一個執行處理建立 4 個倒回區段, 然後再繼續."},
        
        {"LOCAL_INSTANCE_NOT_RUNNING", "本機節點執行處理 \"{0}\" 未執行. 請啟動執行處理, 然後按一下「確定」繼續."},

        {"LOCAL_INSTANCES_NOT_RUNNING", "本機節點執行處理 \"{0}\" 未執行. 請啟動其中一個執行處理, 然後按一下「確定」繼續."},

        {"LISTENER_PORT_NOT_FOUND", "找不到與執行處理 \"{0}\" 相關之監聽器的 TCP/IP 連接埠號碼. 請確定已經為執行處理 \"{0}\" 相關的監聽器設定 TCP/IP 連接埠."},
        
        {"LOCAL_NODE_NOTIN_NODELIST", "建立資料庫期間, 在節點清單中找不到本機節點 \"{0}\"."},
        
        {"OVERWRITE_WARNING", "下列檔案會在建立資料庫時改寫.\n如果選擇不改寫這些檔案, 請按「否」, 然後變更「儲存頁面」的檔案名稱/位置. \n "},
        
        {"ORAC_CONFIG_NOT_SUPPORTED", "您不能在叢集資料庫資料檔使用非叢集的檔案系統檔. 請在「儲存頁面」手動以共用的原始裝置名稱取代預設的資料檔名稱, 或執行包含設定原始裝置的預先安裝步驟, 再重新啟動 DBCA."},

        {"CONTROL_FILE_COUNT_INVALID", "叢集資料庫至少需要 2 個控制檔, 目前的控制檔數目是 \"{0}\" 個."},
                        
        {"UNDOTBS_COUNT_INVALID", "目前組態的叢集資料庫需要 \"{0}\" 個還原表格空間, 現有的還原表格空間數目是 \"{1}\" 個."},

        {"REDOLOG_COUNT_INVALID", "執行處理繫線 \"{0}\" 至少需要 \"{1}\" 個重做日誌群組, 現有的重做群組數目是 \"{2}\"."},

        {"DBCA_RAW_CONFIG_NOT_SET", "未設定 DBCA_RAW_CONFIG 環境變數. 請將其設定在內含原始裝置名稱 (格式為 <name>=<value>) 的完整路徑名稱文字檔."},
                        
        {"DBCA_RAW_CONFIG_DOESNOT_EXIST", "DBCA_RAW_CONFIG 環境變數設定在不存在的檔案 \"{0}\". 請將 DBCA_RAW_CONFIG 設定在內含原始裝置名稱 (格式為 <name>=<value>) 的完整路徑名稱文字檔."},
                        
        {"CANNOT_READ_DBCA_RAW_CONFIG", "DBCA_RAW_CONFIG 環境變數設定在無法讀取的檔案 \"{0}\". 請在 \"{0}\" 檔案設定讀取權限."},
            
        {"TEMPLATENAME_REQUIRED_MESSAGE", "必須提供樣板名稱."},
        
        {"LISTENER_NOT_RUNNING", "至少要有一個執行中的監聽器, 才能設定資料庫使用 DB Control. 目前沒有執行中的監聽器.\n是否要 DBCA 啟動監聽器並繼續建立資料庫以及設定 DB Control 組態?"},
    
        {"DATAFILE_MAPPING_LOC_DOESNOT_EXIST", "資料檔對應設定到不存在的檔案 \"{0}\". 請提供內含 <name>=<value> 格式之項目的文字檔的完整路徑名稱."},
                        
        {"CANNOT_READ_DATATFILE_MAPPING_LOC", "資料檔對應設定到無法讀取的檔案 \"{0}\". 請設定 \"{0}\" 檔案的讀取權限."},

        {"MIN_SHARED_POOL", "建議共用集區大小至少為 {0}MB."},

        {"MIN_SGA", "建議 SGA 的大小至少為 {0}MB."},
        
        {"MIN_MEMORY_TARGET", "建議至少要有 {0}MB 的記憶體."},
        
        {"MIN_JAVA_POOL", "建議 Java 集區大小至少為 {0}MB."},

        {"MIN_BUFFER_CACHE", "建議緩衝區快取至少為 {0}MB."},
        
        {"MIN_PGA", "建議 PGA 大小至少為 {0}MB."},
        
        {"INIT_PARAM_MIN_SIZE_ERROR", "\"{0}\" 參數至少應為 {1}MB."},
        
        {"MIN_PARAM_REQUIREMENT_WARNING", "下列參數不符合建議的大小下限需求:"},
        
        {"CONFIGURE_INSUFFICIENT_SGA_MSG", "是否要「資料庫組態輔助程式」變更參數?"},
        
        {"INVALID_PATH", "檔案路徑 {0} 無效. 請檢查權限."},
        
        {"MIN_PERCENTAGE_ERROR", "最少需要 {0}MB (總共實體記憶體的 {1} %). 請將百分比設為最小需求."},
        
        {"MIN_SHARED_POOL_ERROR", "指定的共用集區大小或 SGA 大小 \"{0}MB\" 不符合建議的最低大小需求 \"{1}MB\". 這樣會導致資料庫建立失敗."},
        
        {"VALIDATE_SGA_WARNING", "指定的 SGA 大小大於系統上的 shmmax. 這可能會導致資料庫建立失敗, 發生的錯誤為 ORA-27125 無法建立共用記憶體區段."},
        
        {"VALIDATE_MEMORY_WARNING", "Oracle 的總共記憶體 ({0}MB) 大於目前可用的實體記憶體 ({1}MB). 這可能會使 Oracle 在虛擬記憶體上執行或發生記憶體不足的錯誤. 要繼續?"},
        
        {"NO_ENOUGH_MEMORY_WARNING", "為 Oracle 指定的記憶體總計大小大於目前可用的實體記憶體. 這可能會導致 Oracle 使用虛擬記憶體執行或發生記憶體不足錯誤."},
        
        {"NOT_ENOUGH_SHMDEV_WARNING", "若要使用「自動記憶體管理」功能, \"{0}\" 中需要有 {1}MB 的空間. \"{0}\" 目前只有 {2}MB 的可用空間. 如果您要使用「自動記憶體管理」功能, 請釋出 /dev/shm 中的部分空間, 或減少配置給 Oracle 的記憶體."},
        
        {"DATAFILE_CHOICE_WARNING", "您可以選擇在資料庫資料檔使用原始裝置或檔案系統檔. 請選取下列其中一個選項繼續."},
        
        {"DATAFILE_CHOICE_WARNING_RAC", "您可以選擇在資料庫資料檔使用原始裝置或叢集檔案系統檔. 請選取下列其中一個選項繼續."},
        
        {"DBCA_OPERATION_WARNING", "叢集資料庫 \"{1}\" 上有正在執行 \"{0}\" 作業的其他 DBCA 作業階段. 請等待該作業完成, 或選取其他叢集資料庫執行作業 \"{2}\"."},

        {"RAW_DATAFILE_EXISTS", "資料檔 \"{0}\" 已經是叢集資料庫 \"{1}\" 的一部分, 請為還原表格空間指定其他原始裝置."},

        {"RAW_REDO_LOGFILE_EXISTS", "重做日誌檔 \"{0}\" 已經是叢集資料庫 \"{1}\" 的一部分, 請為重做日誌檔指定其他原始裝置."},
        
        {"REDO_GROUP_EXISTS", "重做群組編號 \"{0}\" 已經是叢集資料庫 \"{1}\" 的一部分, 請將群組編號變更成其他值."},
        
        {"SERVICES_CONFIG_COMPLETE", "已順利完成服務的組態設定."},
        
        {"NOT_ABLE_TO_GET_ALL_REDO_LOG_NAMES", "無法擷取現有的「重做日誌群組」."},

        {"CONFIRM_ACT_PASS_INFO", "確認 {0} 密碼:"},
        
        {"PWD_INVALID_ERROR", "密碼遺漏或無效."},
        
        {"ACT_PWD_INVALID_ERROR", "使用者 {0} 的密碼遺漏或無效."},
                
        {"SAME_PWD_MATCH_ERROR", "輸入的密碼不相符."},
        
        {"PASSWORD_SPACE_ERROR", "密碼不能包含任何空格"},
        
        {"PWD_MATCH_ERROR", "輸入的 {0} 密碼不相符."},
        
        {"PWD_DEFAULT_ERROR", "{0} 的新密碼不能與預設密碼 ({1}) 相同."},
        
        {"NO_DATAFILE_SYMLINK", "請先在共用的磁碟上建立一個原始分割區, 接著建立此分割區的 symlink (名稱為 \"{0}\"), 然後再繼續."},
        
        {"NO_DATAFILE_RAWDEVICE", "請先建立一個內含 {0}=raw_device_name (此處的 raw_device_name 是表格空間 \"{0}\" 的原始裝置資料檔名稱) 項目的文字檔, 並將 DBCA_RAW_CONFIG 環境變數設成文字檔的絕對路徑名稱, 然後再繼續."},

        {"LOCAL_INSTANCE_NULL", "若要在受管理員管理資料庫 {1} 進行 \"{0}\" 作業, 必須在本機節點設定執行處理. 本機節點 \"{2}\" 並無任何設定的執行處理."},

        {"LOCAL_INSTANCE_NULL_ALL_OP", "需要有本機執行處理才能繼續此作業. 本機節點 \"{0}\" 上未設定任何執行處理."},

        {"INVALID_VALUE", "輸入 {0} 的有效值."},

        {"DISK_LIST_USAGE", "資料庫區域磁碟群組的磁碟清單 (使用逗號區隔)"},

        {"DISK_GROUP_NAME_USAGE", "資料庫區域磁碟群組名稱"},

        {"INVALID_DISK_GROUP", "\"{0}\" 不是有效的磁碟群組"},

        {"INVALID_FILE_SYSTEM", "\"{0}\" 不是有效的檔案系統"},

        {"INVALID_FILE", "\"{0}\" 不是有效的檔案"},

        {"RECOVERY_DISK_LIST_USAGE", "復原區域磁碟群組的磁碟清單 (使用逗號區隔)"},

        {"RECOVERY_DISK_GROUP_NAME_USAGE", "復原區域磁碟群組名稱"},

        {"DISK_STRING_USAGE", "ASM 所使用的磁碟尋找路徑"},

        {"GENERATE_SCRIPTS_COMMAND", "請指定下列參數來產生建立資料庫的命令檔:"}, 

        {"INVALID_OSM_COMMANDLINE", "您必須提供 ASM 所要使用的磁碟清單"},

        {"OSM_DG_MINIMUM_DISKS", "您至少需要兩個不同失敗群組的磁碟才能建立具有一般冗餘的「磁碟群組」"},

        {"OSM_DG_MINIMUM_DISKS_HIGH", "您至少需要三個不同失敗群組的磁碟才能建立具有高度冗餘的「磁碟群組」"},

        {"OSM_DG_MINIMUM_DISKS_EXTERNAL", "您至少需要一個磁碟才能建立具有外部冗餘的「磁碟群組」"},

        {"OSM_INVALID_DG_NAME", "無效的「磁碟群組」名稱.「磁碟群組」名稱的長度必須在 1 到 30 個字元之間. 名稱必須以字母字元為開頭, 且只能包括字母字元, 數字, 或者 '_', '#', 或 '$' 字元."},

        {"OSM_DG_ADD_DISKS_MESG", "選取一或多個要新增至「磁碟群組」的磁碟"},

        {"OSM_DG_MINIMUM_DGS", "您至少需要選取一個磁碟群組."},

        {"OSM_DG_CREATE_AND_SELECT", "您至少需要建立和選取一個磁碟群組."},

        {"DG_NOT_MOUNTED", "未掛載選取的磁碟群組 \"{0}\"."},

        {"OSM_NOT_RUNNING_DBCREATE", "DBCA 無法啟動在此節點上設定的 ASM 執行處理. 若要繼續使用 ASM 建立資料庫, 必須啟動並執行 ASM 執行處理. 要在此節點上重新建立 ASM 執行處理?"},

        {"OSM_NOT_RUNNING_DGCONFIG", "DBCA 無法啟動在此節點上設定的 ASM 執行處理. 若要繼續進行 ASM 磁碟群組管理, 必須啟動和執行 ASM 執行處理. 要在此節點上重新建立 ASM 執行處理?"},

        {"OSM_NOT_RUNNING_REMOTE_DBCREATE", "DBCA 無法在選取的遠端節點上啟動一或多個執行處理. 需要手動重新建立這些執行處理.  如果您選擇繼續, 將無法啟動 ASM 未執行之節點上的資料庫執行處理.  要繼續建立資料庫?"},

        {"OSM_NOT_RUNNING_REMOTE_DGCONFIG", "DBCA 無法啟動節點 {0} 上的 ASM 執行處理.  需要手動重新建立這些執行處理.  如果您選擇繼續, 將不會在未啟動的遠端 ASM 執行處理掛載 ASM 磁碟群組.  要繼續進行 ASM 磁碟群組管理?"},

        {"OSM_REMOTE_START_ERROR", "啟動節點 {0} 上的 ASM 執行處理時發生錯誤:  {1}"},

        {"OSM_INVALID_CREDENTIALS", "輸入的 ASM SYSDBA 密碼無效."},

        {"OSM_REMOTE_CONNECT_ERROR", "連線至節點 {0} 上的 ASM 執行處理時發生錯誤:  {1}"},

        {"LOCAL_ASM_SI_DBCREATE", "本機節點上設定的 ASM 執行處理是單一執行處理 ASM.  若要使用此 ASM 執行處理來建立單一執行處理資料庫, 請重新啟動 DBCA, 然後選取「單一執行處理」資料庫選項.  若要使用此 ASM 執行處理來建立 RAC 資料庫, 請先將它轉換成 RAC ASM."},

        {"LOCAL_ASM_SI_DGCONFIG", "本機節點上設定的 ASM 執行處理是單一執行處理 ASM.  若要以單一執行處理 ASM 來管理此執行處理, 請重新啟動 DBCA, 然後選取「單一執行處理」資料庫選項.  若要以 RAC ASM 來管理此執行處理, 請先將它轉換成 RAC ASM."},

        {"NO_LOCAL_ASM_PRESENT_DGCONFIG", "DBCA 偵測到本機節點未設定 ASM 執行處理, 但在一或多個選取的遠端節點建立其他 RAC-ASM 執行處理.  若要管理 ASM 磁碟群組, 請在下列其中一個已設定 ASM 的節點執行 DBCA: {0}."},

        {"NO_LOCAL_ASM_PRESENT_DBCREATE", "DBCA 偵測到本機節點未設定 ASM 執行處理, 但在一或多個選取的遠端節點建立其他 RAC-ASM 執行處理.  若要使用 ASM 來建立資料庫, 請在下列其中一個已設定 ASM 的節點執行 DBCA: {0}."},

        {"DB_RECOVERY_DESTINATION", "復原目的地 \"{0}\" 不能與資料檔目的地 \"{1}\" 相同. 請輸入其他的復原目的地目錄名稱."},

        {"INSUFFICIENT_SPACE_ON_RECOVERY_DEST", "「快速復原區域」大小 \"{0}\" 大於復原目的地 \"{2}\" 目錄的可用磁碟空間 \"{1}\"."},

        {"DB_RECOVERY_DESTINATION_SIZE", "建議「快速復原區域」大小 \"{0}\" 至少為資料庫大小的兩倍."},

        {"DUPLICATE_ONLINE_LOG_DESTINATIONS", "線上重做日誌目的地必須是唯一的, 重複的目的地 \"{0}\"."},

        {"SELECT_SYSTEM_TABLESPACE", "Oracle Corporation 強烈建議您不要將任何使用者相關的資料放置在 SYSTEM 表格空間中. 仍要選擇 SYSTEM?"},

        {"INVALID_OBFUSCATED_PASSWORDS", "混淆編碼的密碼無效."},

        {"RUN_SCRIPT_FROM_NODE1", "從節點 \"{0}\" 執行此命令檔."},

        {"RUN_SCRIPT_FROM_NODE2", "如果尚未執行, 請從節點 \"{1}\" 執行命令檔 \"{0}\"."},

        {"EM_CONFIG_FAILURE", "發生下列錯誤, 因此 Enterprise Manager 組態設定失敗 -"},

        {"EMCA_SCRIPT_SUGGESTION", "您可以於稍後手動執行 {0} 命令檔, 再次使用 Enterprise Manager 來設定此資料庫."},

        {"INVALID_SMTP", "SMTP 伺服器無效或遺漏. 請輸入有效的 SMTP 伺服器."},

        {"INVALID_EMAIL", "電子郵件地址無效或遺漏. 請輸入有效的電子郵件地址."},

        {"DISABLE_BACKUP_QUESTION", "您已啟用每日自動備份資料庫, 但尚未指定「快速復原區域」."},

        {"DISABLE_BACKUP_QUESTION2", "要繼續並停用每日自動備份?"},

        {"DISABLE_EM_QUESTION", "您選擇在本機使用 Enterprise Manager 來管理您的資料庫, 但尚未選擇新增「Enterprise Manager 儲存區域」綱要."},

        {"DISABLE_EM_QUESTION2", "要繼續並停用本機管理?"},

        {"NO_ARCHIVE_DEST_SET", "啟用「存檔」功能但未指定「快速復原區域」時, 您必須在「編輯存檔模式參數」對話方塊中, 至少設定一個「存檔日誌目的地」."},

        {"INVALID_SPFILE_LOCATION", "伺服器參數檔 {0} 位置無效. {1}"},

        {"SPFILE_USE_INIT_PAGE", "使用「所有初始化參數」頁面, 輸入有效的 spfile 名稱及其完整路徑."},

        {"SPFILE_ALREADY_EXISTS", "伺服器參數檔案 \"{0}\" 已經存在.\n是否要覆寫此檔案?"},

        {"SET_DBNK_CACHE_SIZE", "表格空間 \"{0}\" 區塊大小 {1} 和設定的區塊大小不符. 請在「所有初始化參數」頁面上設定 \"{2}\" 參數."},

        {"PERCENT_PROGRESS", "{0} 完成"},

        {"OPERATION_FAILED", "DBCA 作業失敗."},
        
        {"SHMMAX_VALIDATE", "SGA 大小不能超過共用記憶體區段大小上限 ({0}). 請參考 Oracle 安裝手冊來設定您的作業系統核心參數."},

        {"ORA_BASE_IS_NOT_WRITABLE", "「Oracle 基本目錄」不存在或者無法從所有節點寫入. 請建立目錄並讓它可以從所有節點寫入, 再繼續作業."},
        
        {"ASM_NOT_REGISTERED_WITH_LISTENER_ERROR", "找不到適合連線「ASM 執行處理」的監聽器. 請在 Oracle 本位目錄 \"{0}\" 設定監聽器. 您應該要建立監聽器, 並將 ASM 執行處理註冊到新的監聽器, 才能繼續接下來的作業."},
        
        {"ASM_NOT_REGISTERED_WITH_LISTENER_CREATE", "找不到適合連線 ASM 執行處理的監聽器. 要建立監聽器?"},
                
        {"ASM_LISTENER_REGISTER_FAILED", "無法建立監聽器, 必須建立監聽器才能繼續接下來的作業."},
        
        {"DELETE_ASM_COMMAND", "刪除 ASM 執行處理:"},
        
        {"DELETE_ASM_NODE_LIST", "要移除 RAC ASM 執行處理的節點名稱"},

        {"HA_NOT_CONFIGURED", "Grid Infrastructure 本位目錄已經安裝但尚未設定. 將不會向 Oracle Restart 註冊建立的資料庫. 要繼續?"},

        {"HA_NOT_RUNNING", "Oracle Restart 未在 Grid Infrastructure 本位目錄中執行. 將不會向 Oracle Restart 註冊建立的資料庫. 要繼續?"},

        {"HA_NOT_CURRENT_VERSION", "如果繼續, 將不會在 Oracle Restart 註冊已建立的資料庫."},

        {"SERVER_POOL_ALREADY_EXIST", "伺服器集區 \"{0}\" 已經存在, 請為伺服器集區指定其他名稱, 或從現有的伺服器集區清單中選取."},

        {"CARDINALITY_ONLY_NUMBERS_ALLOWED", "「基數」只接受數字值"},

        {"CARDINALITY_LESS_THEN_ONE", "基數不可小於 1"},

        {"INVALID_SP_NAME", "伺服器集區名稱不能空白"},

        {"CARDINALITY_IS_MORE", "指定的基數大於叢集中伺服器的數目."},

        {"DB_CAN_NOT_COME_UP", "只能在可用的伺服器上啟動「資料庫執行處理」."},

        {"SP_NAME_VALID_CHAR", "無效的伺服器集區名稱. 伺服器集區名稱只能包含字母字元或數字"},

        {"DEFAULT_LSNR_NOT_COFG", "Grid Infrastructure 本位目錄中未設定預設監聽器 \"LISTENER\". 請使用 NetCA 設定預設監聽器並重新執行 DBCA"},
     
        {"DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "預設監聽器未在節點 {0} 上執行. 將無法從這些節點存取資料庫 \"{1}\". 要繼續?"},
    
        {"INSTANCE_OPERATION_NOT_ALLOWED", "不能在「受原則管理資料庫」進行執行處理作業"},
    
        {"GEN_INSTANCE_OPERATION_NOT_ALLOWED", "{0} 資料庫不允許執行處理作業"},
    
        {"SCAN_LSNR_NOT_COFG", "Oracle Grid Infrastructure 本位目錄中未設定「掃描監聽器」. 若要建立資料庫, 必須設定掃描監聽器"},
    
        {"SELSECT_SERVERPOOL", "選取「伺服器集區」來繼續進行作業."},
    
        {"DB_CENTRIC_SERVER_NOT_AVAILABLE", "選取的伺服器 {0} 是其他伺服器集區的一部分, 這些集區可能代管其他資料庫. 選取這些伺服器可能導致這項資料庫建立作業將伺服器從其他伺服器集區中移出. 要繼續?"},
        
        {"SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_CREATE", "沒有足夠的伺服器可配置給此伺服器集區. 資料庫執行處理可能無法以指定的基數啟動. 要繼續?"},
        
        {"SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "選取的伺服器集區沒有任何指定的伺服器. 資料庫執行處理在建立之後可能無法啟動. 要繼續?"},
        
        {"CRSADMIN_ROLE_REQ", "您必須具備 CRSAdmin 權限, 才能建立伺服器集區."},
    
        {"SP_AS_DBNAME_EXIST", "管理員管理的資料庫組態需要建立與資料庫名稱同名的伺服器集區.\n 名稱為 \"{0}\" 的伺服器集區已經存在. 請選擇其他資料庫名稱."},
    
        {"PATH_NOT_WRITABLE", "無法寫入目錄位置 \"{0}\"."},
    
        {"DIR_PATH_NOT_EXISTING", "目錄位置 \"{0}\" 不存在."},

        {"NODE_NOT_ACCESSIBLE", "無法存取叢集節點 {0}. 請檢查是否使用 ssh/rsh 並讓 Oracle Grid Infrastructure 執行, 即可存取這些節點. 資料庫執行處理可能無法在這些節點啟動. 要繼續?"},
    
        {"WINDOWS_NODE_NOT_ACCESSIBLE", "無法存取叢集節點 {0}. 請檢查這些節點是否可供存取, 同時確定 Oracle Grid Infrastructure 為執行中狀態.「資料庫執行處理」可能無法在這些節點上啟動. 要繼續進行?"},     

        {"SID_NOT_UNIQUE", "指定的資料庫名稱 \"{0}\" 與已經存在的叢集資料庫 \"{1}\" 衝突. 資料庫名稱的前 8 個字元必須是唯一的, 因為會使用它們來產生受原則管理資料庫的執行處理名稱."},
    
        {"ACFS_WARNING", "選取的位置 \"{0}\" 位於「ASM 叢集檔案系統 (ACFS)」上.  Oracle 不建議使用 ACFS 存放資料庫檔案. 建議您直接使用相關的 ASM 磁碟群組作為資料庫儲存, 以獲得最佳資料庫效能. 要繼續?"},
    
        {"ACFS_ERROR", "選取的位置 \"{0}\" 位於 ASM 叢集檔案系統 (ACFS). ACFS 位置不允許充當叢集資料庫的共用儲存. 您應該指定 ASM 磁碟群組或任何支援的共用儲存位置."},
    
        {"ACFS_DEPENDANCY_ERROR", "檔案系統位置 \"{0}\" 是一個「ASM 叢集檔案系統」, 但未在「叢集軟體」註冊. 請在「Oracle Grid Infrastructure 本位目錄」使用 \"srvctl add filesystem\" 命令, 將此檔案系統註冊為一項資源."},

        {"INST_EXIST", "節點 \"{1}\" 已經存在另一個名稱為 \"{0}\" 的執行處理."},
        
        {"FRA_SIZE_WARNING", "指定的「快速復原區域」大小 \"{0} {1}\" 小於建議的值. 快速復原區域大小至少必須是資料庫大小 \"{2} {3}\" 的三倍. 要繼續進行?"},

        {"SP_DOES_NOT_EXIST", "伺服器集區 {0} 不存在."},
        
        {"DV_BLOCK_SIZE_CHECK", "資料庫區塊大小 2048 不可以用於 Database Vault. Database Vault 最小的區塊大小為 4096 或更大."},
        {"ADMIN_MGD_INSUFFICIANT_SERVER", "選取的伺服器 {0} 是代管下列資源之其他伺服器集區的一部分. 使用這些伺服器建立管理員管理的資料庫會將伺服器從現有的伺服器集區中移出, 並停止下方列出的資源."},        
        {"POLICY_MGD_SP_CREATE_MSG", "沒有足夠的伺服器可配置給此伺服器集區. 若要使用指定的基數建立伺服器集區, 您需要停止下列資源並搬移伺服器以釋出伺服器集區."},        

        {"POLICY_MGD_SP_CREATE_CNFRM", "如果您繼續而未搬移必要的伺服器, 資料庫執行處理可能無法以指定的基數啟動."},
        
        {"POLICY_SP_CREATE_WARNING", "建立新伺服器集區可能會影響下列資源:"},
        
        {"POLICY_DB_OMF_WARN", "建立受原則管理資料庫時, Oracle 建議使用 Oracle Managed Files (OMF). 藉由使用 OMF, 增加資料庫伺服器集區基數時, 資料庫會動態建立所需的重做日誌群組與還原表格空間. 若未使用 OMF, 增加資料庫伺服器集區基數之前, 必須手動新增其他重做日誌群組與還原表格空間."},

        {"CARDILALITY_LESS_THAN_ONE", "選取的伺服器集區基數小於 2.\n"},
        
        {"POLICY_DB_INST_FAIL_WARN", "若要保護資料庫不受執行處理失敗的影響,伺服器集區的基數至少應為 2.\n"},
        
        {"ADMIN_DB_INST_FAIL_WARN", "僅選取了一個節點來建立資料庫.\n若要保護資料庫不受節點或執行處理失敗的影響, 至少應選取兩個節點.\n"},
        
        {"INST_MGMT_NOT_POSSIBLE", "RAC One Node 資料庫不允許「執行處理管理」."},
        
        {"RAC_ONE_SERV_NAME_USAGE", "要為 RAC One Node 資料庫建立之服務的服務名稱."},

        {"SERV_NAME_NOT_VALID", "指定的服務名稱無效."},

        {"SERV_NAME_START_ALPHA", "無效的服務名稱.  服務名稱的開頭必須是字母字元."},
        
        {"CANNOT_DELETE_ONLY_PREFERRED_INSTANCE", "無法刪除選取的執行處理, 因為它屬於服務 ''{0}'', 且為唯一偏好的執行處理. 請修改服務, 然後再試一次."},
        
        {"SP_CREATION_FAILED", "建立伺服器集區失敗"},
        
        {"PDB_FILEDEST_CREATE_FAILED", "無法建立「可插拔」資料檔目的地目錄."},
        
        {"CREATE_PDB_USAGE", "請指定下列參數以建立「可插拔資料庫」:"},
        
        {"PDB_FILE_ARCHIVE_USAGE", "使用 FILEARCHIVE 建立新 PDB 時, 需要「PDB 存檔」檔案的完整路徑和名稱"},
        
        {"PDB_BACKUP_FILE_USAGE", "使用 RMANBACKUP 建立新 PDB 時, 需要 PDB 備份檔的完整路徑和名稱"},
        
        {"PDB_METADATA_FILE_USAGE", "使用 RMANBACKUP 建立新 PDB 時, 需要 PDB 描述資料檔案的完整路徑和名稱"},
        
        {"PDB_MULTI_BACKUP_USAGE", "<false|true> 如果不應該使用多個可用的備份集插入 PDB, 請指定 false."},
        
        {"PDB_ADMIN_USER_USAGE", "只有在建立新 PDB 時才需要 PDB 管理員使用者名稱"},
        
        {"PDB_ADMIN_PWD_USAGE", "只有在建立新 PDB 時才需要 PDB 管理員使用者密碼"},
        
        {"PDB_DATA_FILE_USAGE", "PDB 資料檔區域"},
         
        {"PDB_NAME_USAGE", "新可插拔資料庫名稱"},
        
        {"EXISTING_PDB_NAME_USAGE", "可插拔資料庫名稱"},
        
        {"PDB_CREATE_AS_CLONE_USAGE", "以複製 (clone) 方式建立 PDB. 若傳送 \"true\", 就會為插入的 PDB 產生新的 PDB GUID."},

        {"UNPLUG_PDB_USAGE", "請指定下列參數以拔除「可插拔資料庫」:"},
        
        {"DEELTE_PDB_USAGE", "請指定下列參數以刪除「可插拔資料庫」:"},
        
        {"CONFIGURE_PDB_USAGE", "請指定下列參數以設定「可插拔資料庫」:"},
        
        {"PDB_FILE_ARCHIVE_UNPLUG_USAGE", "「PDB 存檔」檔案的絕對檔案路徑和名稱"},
        
        {"PDB_FILE_BACKUP_UNPLUG_USAGE", "當存檔類型為 RMAN 時, 需要 PDB 備份檔的絕對檔案路徑和名稱"},
        
        {"PDB_FILE_METADATA_FILE_UNPLUG_USAGE", "當存檔類型為 RMAN 或 NONE 時, 必須提供 PDB 描述資料檔案的絕對檔案路徑和名稱"},
        
        {"PDB_MDFILE_USAGE", "如果要使用 PDB 存檔檔案內描述資料檔中定義的資料檔路徑來擷取資料檔, 請指定 true."},
        
        {"PDB_USER_TS_USAGE", "如果需要在新的 PDB 中建立預設使用者表格空間, 請指定 true."},
        
        {"CREATE_NEW_ADMIN_USAGE", "如果從「存檔」或「檔案集」插入 PDB 後需要建立新的 PDB 管理員使用者, 請指定 true."},
        
        {"SOURCE_FILE_CONVERT_USAGE", "此子句指定如何尋找 PDB XML 描述資料檔中所列的檔案."},
        
        {"FILE_NAME_CONVERT_USAGE", "此子句指定如何產生檔案名稱."},
        
        {"COPY_PDBFILES_USAGE", "如果需要複製 PDB 資料檔, 請指定 true."},
        
        {"LBACSYS_PSWD_USAGE", "設定含目錄服務的 OLS 時, 必須提供 LBACSYS 使用者密碼."},
        
        {"PDB_NAME_LENGTH", "可插拔資料庫名稱必須介於 1 到 30 個字元之間."},
       
        {"SPECIFY_PDB_NAME", "指定可插拔資料庫名稱"},
        
        {"SPECIFY_OMF_WOR_AREA", "指定 OMF 工作區域以解壓縮存檔檔案"},
        
        {"SPECIFY_ASM_WORK_AREA", "指定 ASM 工作區域以解壓縮存檔檔案"},
        
        {"SPECIFY_DB_FILE_LOC", "指定資料庫檔案位置"},
        
        {"SPECIFY_PDBADMIN_USER", "指定「管理員」使用者名稱"},
        
        {"SPECIFY_PDBADMIN_PWD", "指定「管理員」使用者密碼"},
       
        {"ENTER_SYSTEM_PWD", "輸入「範例綱要」的「系統」使用者密碼"},
        
        {"SAMPLE_SCHEMA_CANT_BE_CONFIGURED", "無法設定「範例綱要」. 若要設定範例綱要, 本機節點至少必須是其中一個指定之伺服器集區 \"{0}\" 的成員."},
        
        {"SAMPLE_SCHEMA_CANT_BE_CONFIGURED_ON_NEW_SERVERPOOL", "對於「受原則管理資料庫」, 本機節點上是否啟動資料庫執行處理主要視節點可用性而定. 必須在本機節點上啟動資料庫執行處理後, 才能夠設定本機節點範例綱要."},
        
        {"SKIPPING_SAMPLE_SCHEMA_CONFIGURATION_FOR_PDB", "未在本機節點上設定資料庫執行處理, 因此略過「範例綱要」組態設定. 唯有在本機節點上啟動資料庫執行處理後, 才能夠設定本機節點範例綱要."},
        
        {"INVALID_PDB_NAME", "可插拔資料庫名稱無效."},
        
        {"INVALID_PDB_NAME_PREFIX", "無效的可插拔資料庫名稱前置碼."},
        
        {"PDB_START_WITH_ALPHA", "可插拔資料庫名稱必須以字母字元為開頭."},
        
        {"PDB_START_WITH_ALPHA_PREFIX", "可插拔資料庫名稱前置碼必須以字母字元為開頭."},
        
        {"PDB_GDB_NAME_MATCH", "可插拔資料庫名稱不可與容器資料庫名稱相同."},
        
        {"PDB_NAME_NOT_UNIQUE", "可插拔資料庫名稱 \"{0}\" 已存在."},
        
        {"PDB_NUMBER_MAX_LIMIT", "已設定的可插拔資料庫數量應介於 {0} 和 {1} 之間."},

        {"PDB_NUMBER_MAX_LIMIT_SE", "建立超過一個以上的可插拔資料庫需要企業版授權."},

        {"NO_OF_PDB_USAGE", "要建立的可插拔資料庫數量, 預設為 0"},
        
        {"PDB_STATUS_MIGRATE", "可插拔資料庫 \"{0}\" 目前為「升級」模式. 請參考 Database Upgrade Guide, 瞭解完成設定可插拔資料庫組態的升級步驟."},
            
        {"DBCA_NOTSUPPORTED_IN_GRID_HOME", "DBCA 不支援在 Grid Infrastructure Oracle 本位目錄中的此項作業.\n從資料庫 Oracle 本位目錄執行 DBCA 以進行資料庫相關作業."},
        
        {"INCORRECT_PASSWORD_WALLET", "公事包中的「Oracle 本位目錄使用者」密碼錯誤. 執行 \"orasvcuserctl\" 工具以更正此密碼並重新執行 dbca."},
    
        {"WALLET_SAVE_PASSWORD_FAILURE", "無法儲存公事包中的「Oracle 本位目錄使用者」證明資料. 相關問題 : \n {0}"},
    
        {"DATAVAULT_ENABLED_CONFIG_ERROR", "所選資料庫中已設定 Database Vault. 應停用 Database Vault 以執行此作業. 請停用 Database Vault 然後再試一次."},
    
        {"NO_PDB_FOUND_ERR", "資料庫 {0} 未包含任何可插拔資料庫."},
        
        {"SELECTED_DB_NOT_CDB", "所選的資料庫 {0} 不是容器資料庫."},
              
        {"NOT_VALID_ARCHIVE_FILE", "{0} 不是有效的可插拔資料庫存檔檔案"},
                
        {"MDFILE_ON_ASM_ERROR", "PDB 描述資料檔定義 ASM 的資料檔. 描述資料選項只適用於「檔案系統」."},
    
        {"NOT_VALID_PDB_ARCHIVE", "請輸入有效的「PDB 存檔」檔案."},
        {"SEPCIFY_PDB_METADATA_FILE", "請輸入有效的「PDB 描述資料」檔案."},
        {"SEPCIFY_PDB_BACKUP_FILE", "請輸入有效的 PDB 資料庫資料檔備份."},
        {"NOT_VALID_PDB_METADATA_FILE", "{0} 不是有效的「PDB 描述資料」檔案."},
        
        {"PDB_ON_ASM_ERROR", "PDB \"{0}\" 有一或多個 ASM 的資料檔. 對於有 ASM 之資料檔的 PDB, 不支援使用「PDB 存檔」選項拔除 PDB."},
        
        {"PDB_DF_WITH_MULTIPLE_BS_ERROR", "PDB \"{0}\" 之表格空間的區塊大小不同. 對於表格空間之區塊大小不同的 PDB, 不支援使用「PDB RMAN 檔案集」選項拔除 PDB."},
        
        {"NO_CONF_SEL_PDB", "沒有為可插拔資料庫選取組態變更."},

        {"DATABASE_NOT_OPEN", "資料庫未開啟"},
        {"PDB_NOT_OPEN", "可插拔資料庫 \"{0}\" 未開啟"},
        {"CDB_NOT_OPEN", "容器資料庫 \"{0}\" 未開啟"},
        {"PDB_STATUS_NOT_OPEN", "可插拔資料庫 \"{0}\" 狀態不是 ''NORMAL''"},
        {"NOT_VALID_PDB_ARCHIVE_LOC", "請輸入有效的「PDB 存檔」檔案位置."},
        {"PDB_ARCHIVE_NOT_IN_GZIP_FORMAT", "「PDB 存檔」必須是 GZIP 格式, 而且副檔名必須是 tar.gz."},
        {"ARCHIVE_FILE_EXISTS", "指定的檔案 \"{0}\" 已經存在."},
        
        {"FILE_DOES_NOT_EXISTS", "指定的檔案 \"{0}\" 不存在."},
        {"ARCHIVE_METADATA_FILE_EXISTS", "拔除作業需要建立名稱為 \"{0}\" 的描述資料檔案. 此檔案與相同位置中另一個現有的檔案衝突."},
          
        {"MGMTDB_RUNNING_REMOTE_NODE", "節點 \"{0}\" 上仍有執行中的 Oracle Grid Management 資料庫. 請在節點 \"{0}\" 上執行 dbca 將資料庫刪除."},
    
        {"ORACLEHOME_USERPASSWORD_USAGE", "如果使用「Oracle 本位目錄使用者」安裝「Oracle 本位目錄」, 請指定「Oracle 本位目錄使用者」密碼"},
        
        {"DATAVAULT_ENABLED_PLUG_ERROR1", "插入的 PDB 已啟用 Database Vault. DBCA 將略過 Database Vault 與 Label Security 組態. PDB 使用者作業 (例如建立額外的使用者和鎖定使用者) 也將一併略過."},
        
        {"DATAVAULT_ENABLED_PLUG_ERROR2", "插入的 PDB 已啟用 Database Vault. DBCA 將略過設定 Database Vault 與 Label Security."},
    
        {"DATAVAULT_ENABLED_PLUG_ERROR3", "插入的 PDB 已啟用 Database Vault. DBCA 將略過 PDB 使用者作業 (例如建立額外的使用者和鎖定使用者)."},
    
        {"OPTION_NOT_ENABLED",  "PDB 中未安裝 {0} 選項. DBCA 將略過 {0} 組態設定."},
     
        {"OPTION_ALREADY_CONFIGURED", "PDB 中已經設定 {0} 選項. DBCA 將略過 {0} 組態設定."},

        {"PDB_DF_LOCATION_NOT_EMPTY", "PDB 資料檔位置 \"{0}\" 不是空的. 建議讓 PDB 資料檔使用空的位置."},

        {"DV_OWNER_PERM_REQUIRED", "若要從已設定 Database Vault 的資料庫建立樣板, SYS 使用者必須具有 DV_PATCH_ADMIN 權限. 請授予權限, 然後再試一次."},
        {"EM_EXPRESS_CONFIGURED_ON_PDB", "已經替此「可插拔資料庫」設定 EM Database Express."},
        {"MULTIPLE_RMAN_BACKUPSETS_FOUND_PROMPT", "發現多個「可插拔資料庫資料檔」備份集. 要從下列所有備份檔案建立可插拔資料庫嗎?{0}"},
        {"SINGLE_PDB_BACKUP_USAGE", "發現多個「可插拔資料庫資料檔」備份集. 只使用 {0} 進行回復."},
        {"MULTI_PDB_BACKUP_USAGE", "發現多個「可插拔資料庫資料檔」備份集. 使用所有備份集: {0}"},
        {"DB_STARTUP_FAILURE", "無法啟動資料庫 \"{0}\". 請檢查資料庫是否存在."},
        {"ENABLE_DB_CONSOLIDATION_PASSED_FOR_NONCDB_TEMPLATE", "無法從非「容器資料庫」樣板建立容器資料庫."},
        {"ACFS_PATH_SPECIFIED_ON_HA_ENV_ERR", "一或多個指定的儲存位置 \"{0}\" 位於 Oracle ACFS 上. 只有在 Oracle 叢集環境中, 才能將資料檔和重做日誌放在 Oracle ACFS 上."},
        {"ACFS_PATH_SPECIFIED_BUT_NOT_REGISTERED_ERR", "一或多個指定的儲存位置 \"{0}\" 位於 Oracle ACFS 上, 但沒有在 Oracle Clusterware 註冊成為受管理資源. 只有在 Oracle Clusterware 將該路徑註冊成為受管理資源, 才能將資料檔和重做日誌放在 Oracle ACFS 上. 請參閱相關文件, 瞭解在 Oracle Clusterware 將 ACFS 註冊成為受管理資源的準確步驟."},
        {"TEMPLATE_FILE_NOT_SPECIFIED_ERR", "樣板檔案空值或空白."},
        {"TEMPLATE_FILE_DOES_NOT_EXIST_ERR", "指定的樣板檔案 \"{0}\" 不存在."},
        {"TEMPLATE_FILE_FORMAT_INCORRECT_ERR", "指定樣板的格式不支援載入資料檔 jar 位置."},
        {"DB_SUPER_PASSWORD_NOT_ALLOWED_WARN", "提供的密碼是關鍵字之一, 不建議使用此密碼."},
        {"DB_PASSWORD_NOT_ALLOWED_WARN", "為帳戶 {0} 提供的密碼是關鍵字之一, 不建議使用此密碼."},
        {"INCORRECT_WALLET_PASSWORD", "公事包中的「Oracle 本位目錄使用者」密碼不正確. 請執行 \"{0}\" 工具進行更正, 然後重新執行 dbca."},
        {"ENCRYPTION_WALLET_NOT_OPEN_ERROR", "無法開啟加密公事包. 請提供公事包加密密碼並重新執行 dbca."},
        {"DATAPATCH_FAILURE_WARN", "datapatch 執行失敗. 請確定在資料庫作業之後重新執行 datapatch. 查看 \"{0}\" 中的 datapatch 日誌以瞭解進一步的詳細資訊."},
        {"UNABLE_TO_FETCH_INVALID_OBJECTS_WARN", "無法從 PDB 擷取無效的物件."},

        {"FAILURE_TO_CONNECT_TO_DB_RESOURCE", "無法連線至資料庫資源, 可能是向監聽器註冊的資料庫發生延遲所造成.\n{0}"},
        {"SET_KMS_KEY_VERSION_ERROR", "在進行設定 KMS 金鑰版本作業時, 啟用主要金鑰失敗."},
        {"ADD_TDE_METADATA_ERROR", "使用 'kms-tde-cli' 新增 TDE 描述資料失敗."},
        {"FAILED_TO_REMOVE_AUTOLOGIN_WALLET_ERROR", "無法移除自動登入金鑰存放區."},
        {"FAILED_TO_ADD_CLIENT_SECRET_ERROR", "無法新增從屬端加密密碼 \"{0}\"."},
        {"FAILED_TO_RESTART_DATABASE_ERROR", "無法重新啟動資料庫."},
        {"FAILED_TO_CREATE_TDE_SEPS_WALLET_ERROR", "無法建立 TDE SEPS 公事包."},
        {"FAILED_TO_REMOVE_ACL_ENTRIES_WARN", "無法清除資料庫的防火牆 ACL 項目."}
    };
}

/*
 * Supplies the Traditional Chinese texts for the same message keys, and ResourceBundle.getBundle
 * chooses it for a zh_TW locale. Keys absent here fall back along the parent chain, such as the zh
 * bundle and then the base one.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese messages for the database validation tasks.
 */
public class DbcxValidationResourceBundle_zh_TW extends ListResourceBundle
{
   /*
    *  Methode implemented from ListResourceBundle
    *  return the table containing the pair(Tag, contents)  
    */
   @Override
   public Object[][] getContents()
   {
      // Hands the static table straight to ListResourceBundle, which builds its key lookup from it
      // once.
      return(contents);
   }
   
   /**
    * Rows pair a key with its text and must use exactly the keys of the other locale bundles. The
    * quoted {0} in the template-file message is the slot for the argument supplied at format time.
    */
   static final Object[][] contents = {
	  {"CREATE_DATABASE_ERROR", "建立資料庫失敗."},
	  {"CREATE_PDB_ERROR", "PDB 建立失敗."},
	  {"CREATE_DATABASE_PREREQS_ERROR", "資料庫建立的先決條件檢查失敗."},
	  {"CREATE_PDB_PREREQS_ERROR", "建立 PDB 的先決條件檢查失敗."},
   	  {"DELETE_DATABASE_ERROR", "資料庫刪除失敗."},
	  {"DELETE_DATABASE_PREREQS_ERROR", "刪除資料庫的先決條件檢查失敗."},
	  {"DELETE_PDB_ERROR", "PDB 刪除失敗."},
	  {"DELETE_PDB_PREREQS_ERROR", "刪除 PDB 的先決條件檢查失敗."},
	  {"CREATE_DATABASE_PREREQS_SUCCESS", "資料庫建立的先決條件檢查成功."},
	  {"CREATE_TEMPLATE_ERROR", "資料庫樣板建立失敗."},
	  {"PREREQS_SUCCESS", "先決條件檢查成功."},
	  {"TEMPLATE_VALIDATION_SHORT", "資料庫樣板檢查"},
	  {"TEMPLATE_LOADED_SUCCESS", "資料庫樣板已存在, 並已順利載入."},
	  {"TEMPLATE_LOADED_ERROR", "載入資料庫樣板 {0} 時發生錯誤."},
	  {"TEMPALTE_XML_SYNTACTICALLY_INCORRECT", "無效的樣板檔案 \"{0}\". 樣板資料不是使用預期的格式."},
	  {"CHECK_NODE_ACCESSIBILITY", "正在檢查節點存取性"},
	  {"VALIDATE_VIPS", "正在驗證節點 VIP"},
	  {"VALIDATE_DAEMONS", "正在檢查 CRS 完整性"},
	  {"CHECK_STORAGE_TYPE", "正在檢查資料庫檔案位置的儲存類型"},
	  {"CHECK_RAC_LISTENERS", "正在檢查預設監聽器與掃描監聽器"},
	  {"VALIDATE_SERVER_POOLS", "正在驗證伺服器集區"},
      {"VALIDATE_FILE_LOCATIONS", "正在驗證檔案位置"},
	  {"VALIDATE_STORAGE_SPACE", "正在驗證必要的儲存空間"},
	  {"VALIDATE_CRS_VERSION", "正在驗證 Grid Infrastructure 版本"},
	  {"VALIDATE_CLONE_TEMPLATE", "正在驗證樣板中的資料檔"},
	  {"VALIDATE_DBIDENTIFICATION", "正在驗證資料庫識別屬性"}
	  };

}

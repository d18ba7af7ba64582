/*
 * Supplies Korean message text for backend error codes, so that each code resolves to a localized
 * message and a separate localized cause. The class's only behaviour is to hand its static
 * key/text table to the ApplicationResourceBundle base through getData(). Each code appears twice
 * in the table: once as itself, for the main message, and once wrapped by ResourceKey.cause, for
 * the cause text. Messages take positional {n} arguments.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * The _ko suffix matches the Korean locale suffix that java.util.ResourceBundle lookup appends to
 * a base bundle name. The class adds no state beyond the static table.
 */
public class DBCABackendErrorResID_ko
  extends ApplicationResourceBundle
{
  /**
   * Hands back the shared static array itself, not a copy, so the same rows are seen on every call
   * and by every caller.
   */
  protected Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Rows pair a key with its text, and a main message and its cause text for one code use
   * different argument positions. For FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, the main text uses
   * {0} for the pluggable database name and {1} for the temp file, and the cause uses {2} for the
   * error. For FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR the order is reversed: the main text
   * uses {1} and the cause uses {0}. Any change to argument order must therefore be checked
   * against both texts of a code. The doubled quotes around each argument follow MessageFormat
   * quoting, where '' prints one quote mark. The form 을(를) covers both Korean object particles,
   * since the name it follows is not known in advance. The last cause text is only the quoted {1}
   * argument followed by a space.
   */
  static final Object[][] contents = { 
    { DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "플러거블 데이터베이스 ''{1}''을(를) 생성할 수 없습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR), "소스 플러거블 데이터베이스 ''{0}''의 열기 모드 검색을 실패했습니다." }, 


    { DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "플러거블 데이터베이스 ''{1}''을(를) 생성할 수 없습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR), "다음 오류로 인해 pdb 생성 중 SQL 생성기 초기화를 실패했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "플러거블 데이터베이스 ''{0}''을(를) 생성할 수 없습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR), "이 오류로 인해 플러거블 데이터베이스 생성을 실패했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR, "플러거블 데이터베이스 ''{0}''에 대한 임시 파일 ''{1}'' 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR), "임시 파일을 생성하는 중 다음 오류가 발생했습니다: ''{2}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR, "플러거블 데이터베이스 ''{0}''에 대한 서비스 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR), "pdb 서비스를 생성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR, "플러거블 데이터베이스 ''{0}''에 대한 Data Vault 구성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR), "DV를 구성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR, "플러거블 데이터베이스 ''{0}''에 대한 USERS 테이블스페이스 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR), "USERS 테이블스페이스를 생성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR, "플러거블 데이터베이스 ''{0}''에 대한 UNDO 테이블스페이스 삭제를 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR), "UNDO 테이블스페이스를 삭제하는 중 다음 오류가 발생했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "데이터베이스 재시작을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR), "데이터베이스를 재시작하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "자동 로그인 전자 지갑 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR), "자동 로그인 전자 지갑을 생성하는 중 다음 오류가 발생했습니다: ''{0}''." }, 


    { DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR, "TDE 전자 지갑에 ''{0}'' 클라이언트 암호 추가를 실패했습니다." }, 


    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR), "클라이언트 암호를 추가하는 중 다음 오류가 발생했습니다: ''{1}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "TDE SEPS 전자 지갑 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR), "TDE SEPS 전자 지갑을 생성하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "데이터베이스에 대한 RAC 및 EM 구성 완료를 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "데이터베이스를 구성하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR, "데이터베이스를 구성하는 중 사용자정의 스크립트 실행을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR), "사용자정의 스크립트를 실행하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR, "플러거블 데이터베이스 ''{0}''에 대한 서비스를 생성하는 중 노드 세부정보 인출을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR), "pdb를 구성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 


    { DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR, "플러거블 데이터베이스 ''{0}''에 대한 USERS 테이블스페이스 생성의 조정을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR), "pdb를 구성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 


    { DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "데이터베이스 재시작을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR), "데이터베이스 재시작 작업을 조정하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "데이터베이스에 대한 RAC 및 EM 구성 완료를 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR), "데이터베이스 구성을 조정하는 중 다음 오류가 발생했습니다: ''{0}''." }, 



    { DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR, "플러거블 데이터베이스 ''{0}''을(를) 생성한 후 구성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR), "pdb를 구성하는 중 다음 오류가 발생했습니다: ''{1}''." }, 


    { DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR, "CDB 생성 후 플러거블 데이터베이스 ''{0}'' 생성을 실패했습니다." }, 

    { ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' " } };
}

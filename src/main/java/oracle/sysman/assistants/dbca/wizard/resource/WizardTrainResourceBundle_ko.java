/*
 * Supplies Korean display text for the database configuration wizard through the standard resource
 * bundle lookup, keyed by dotted strings. The table pairs each wizard page's ".name" and ".tag"
 * keys with a page title, and each screen control's ".conciseHelpText" and ".extendedHelpText"
 * keys with a short and a long help message. A few leading entries hold image resource paths and
 * the application title instead of translated text. The "_ko" suffix on the class name is how
 * ResourceBundle.getBundle finds this class when asked for a Korean locale under the same base
 * name. Code that reads the bundle asks for text only by key and never touches the array directly.
 */
package oracle.sysman.assistants.dbca.wizard.resource;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so its only job is to return the key/value table; the superclass
 * builds the lookup map from it and answers getString and getObject calls. Java's standard
 * getBundle lookup may give this bundle a parent bundle. If so, a key missing here is looked up in
 * that parent before MissingResourceException is thrown. When a key is listed twice in the table,
 * the superclass keeps the later value, so the order of entries matters if keys repeat. Every key
 * and value is a non-null string literal, which matters because the superclass throws
 * NullPointerException for a null key or value while building its map.
 */
public class WizardTrainResourceBundle_ko extends ListResourceBundle
{
   /**
    * This resource bundle defines the constants used in our train application.
    */

   private static final Object[][] contents =
   {
      {
         "application.splash", "/oracle/sysman/assistants/util/wizard/images/splash.png"
      }
      , {
         "application.logo", "/oracle/sysman/assistants/util/wizard/images/logo.png"
      }
      , {
         "application.name", "Database Configuration Assistant"
      }
      , {
         // The default metrics for the wizards

         "databaseOperationPage.name", "데이터베이스 작업"
      }
      , {
         "databaseOperationPage.tag", "데이터베이스 작업"
      }
      , {
         "racPlacement.name", "데이터베이스 배치"
      }
      , {
         "racPlacement.tag", "데이터베이스 배치"
      }
      , {
         "templateManagementPage.name", "템플리트 관리"
      }
      , {
         "templateManagementPage.tag", "템플리트 관리"
      }
      , {
         "databaseTemplatePage.name", "데이터베이스 템플리트"
      }
      , {
         "databaseTemplatePage.tag", "데이터베이스 템플리트"
      }
      , {
         "sourceDatabaseTemplatePage.name", "소스 데이터베이스 템플리트"
      }
      , {
         "sourceDatabaseTemplatePage.tag", "소스 데이터베이스 템플리트"
      }
      , {
         "templatePropertiesPage.name", "템플리트 속성"
      }
      , {
         "templatePropertiesPage.tag", "템플리트 속성"
      }
      , {
         "databaseFilesLocationPage.name", "데이터베이스 파일 위치"
      }
      , {
         "databaseFilesLocationPage.tag", "데이터베이스 파일 위치"
      }
      , {
         "sourceDatabasePage.name", "소스 데이터베이스"
      }
      , {
         "sourceDatabasePage.tag", "소스 데이터베이스"
      }
      , {
         "templateDataProperitesPage.name", "템플리트 속성"
      }
      , {
         "templateDataPropertiesPage.tag", "템플리트 속성"
      }
      , {
         "deleteDatabasePage.name", "데이터베이스 삭제"
      }
      , {
         "deleteDatabasePage.tag", "데이터베이스 삭제"
      }
      , {
         "selectModePage.name", "생성 모드"
      }
      , {
         "selectModePage.tag", "생성 모드"
      }
      , {
         "dataVaultCredentialsPage.name", "Database Vault 및 Label Security"
      }
      , {
         "dataVaultCredentialsPage.tag", "Database Vault 및 OLS"
      }
      , {
         "instanceOperationPage.name", "인스턴스 작업"
      }
      , {
         "instanceOperationPage.tag", "인스턴스 작업"
      }
      , {
         "databasePasswordPage.name", "데이터베이스 목록"
      }
      , {
         "databasePasswordPage.tag", "데이터베이스 목록"
      }
      , {
         "databaseListPage.name", "데이터베이스 목록"
      }
      , {
         "databaseListPage.tag", "데이터베이스 목록"
      }
      , {
         "listInstancePage.name", "인스턴스 나열"
      }
      , {
         "listInstancePage.tag", "인스턴스 나열"
      }
      , {
         "addInstancePage.name", "인스턴스 추가"
      }
      , {
         "addInstancePage.tag", "인스턴스 추가"
      }
      , {
         // Database Characteristics data
         "databaseTypePage.name", "데이터베이스 템플리트"
      }
      , {
         "databaseTypePage.tag", "데이터베이스 템플리트"
      }
      , {
         "databaseIdentificationPage.name", "데이터베이스 ID"
      }
      , {
         "databaseIdentificationPage.tag", "데이터베이스 ID"
      }
      , {
         // RAC Database Characteristics data
         "racDatabaseIdentificationPage.name", "데이터베이스 ID"
      }
      , {
         "racDatabaseIdentificationPage.tag", "데이터베이스 ID"
      }
      , {
         "networkConfigurationPage.name", "네트워크 구성"
      }
      , {
         "networkConfigurationPage.tag", "네트워크 구성"
      }
      , {
         "dbDVConfigPage.name", "데이터베이스 옵션"
      }
      , {
         "dbDVConfigPage.tag", "데이터베이스 옵션"
      }
      , {
         "connectionModePage.name", "접속 모드"
      }
      , {
         "connectionModePage.tag", "접속 모드"
      }
      , {
         "dataVaultCredentials.name", "Database Vault 인증서"
      }
      , {
         "dataVaultCredentials.tag", "Database Vault 인증서"
      }
      , {
         "databaseCredentialsPage.name", "데이터베이스 인증서"
      }
      , {
         "databaseCredentialsPage.tag", "데이터베이스 인증서"
      }
      , {
         "storageLocationsPage.name", "저장 영역 위치"
      }
      , {
         "storageLocationsPage.tag", "저장 영역 위치"
      }
      , {
         "databaseOptionsPage.name", "데이터베이스 옵션"
      }
      , {
         "databaseOptionsPage.tag", "데이터베이스 옵션"
      }
      , {
         "initParamsPage.name", "초기화 매개변수"
      }
      , {
         "initParamsPage.tag", "초기화 매개변수"
      }
      , {
         "creationOptionsPage.name", "생성 옵션"
      }
      , {
         "creationOptionsPage.tag", "생성 옵션"
      }
      , {
         "progressPage.name", "진행 페이지"
      }
      , {
         "progressPage.tag", "진행 페이지"
      }
      , {
         "managePluggableDatabasesPage.name", "플러그인할 수 있는 데이터베이스 관리"
      }
      , {
         "managePluggableDatabasesPage.tag", "플러그인할 수 있는 데이터베이스 관리"
      }
      , {
         "createPluggableDatabasePage.name", "플러그인할 수 있는 데이터베이스 생성"
      }
      , {
         "createPluggableDatabasePage.tag", "플러그인할 수 있는 데이터베이스 생성"
      }
      , {
         "pdbDBOption.name", "플러그인할 수 있는 데이터베이스 옵션"
      }
      , {
         "pdbDBOption.tag", "플러그인할 수 있는 데이터베이스 옵션"
      }
      , {
         "unplugDatabasePage.name", "플러그인할 수 있는 데이터베이스 언플러그"
      }
      , {
         "unplugDatabasePage.tag", "플러그인할 수 있는 데이터베이스 언플러그"
      }
      , {
         "deletePDB.name", "플러그인할 수 있는 데이터베이스 삭제"
      }
      , {
         "deletePDB.tag", "플러그인할 수 있는 데이터베이스 삭제"
      }
      , {
         "PDBList.name", "플러그인할 수 있는 데이터베이스 목록"
      }
      , {
         "PDBList.tag", "플러그인할 수 있는 데이터베이스 목록"
      }
      , {
         "ConfigurePluggableDB.name", "플러그인할 수 있는 데이터베이스 옵션"
      }
      , {
         "ConfigurePluggableDB.tag", "플러그인할 수 있는 데이터베이스 옵션"
      }
      , {
         "summaryPage.name", "요약"
      }
      , {
         "summryPage.tag", "요약"
      }
      , {
         "validation.tag", "필요 조건 검사"
      }
      , {
         "validation.name", "필요 조건 검사"
      }
      , {
         "dataVaultExistingUsers.tag", "Database Vault 인증서"
      }
      , {
         "dataVaultExistingUsers.name", "Database Vault 인증서"
      }
      , {
         "managementOptionPage.tag", "관리 옵션"
      }
      , {
         "managementOptionPage.name", "관리 옵션"
      }
      , {
         "customizePDBFilesPage.tag", "PDB 데이터 파일 위치"
      }
      , {
         "customizePDBFilesPage.name", "PDB 데이터 파일 위치"
      }
      , {
         "completionPage.name", "완료"
      }
      , {
         "completionPage.tag", "완료"
      }
      , {
         "DatabaseOperationsPage.createDBrb.conciseHelpText", "새 데이터베이스 생성"
      }
      , {
         "DatabaseOperationsPage.createDBrb.extendedHelpText", "새 데이터베이스를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseOperationsPage.configureDBrb.conciseHelpText", "기존 데이터베이스 구성"
      }
      , {
         "DatabaseOperationsPage.configureDBrb.extendedHelpText", "기존 데이터베이스를 구성하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseOperationsPage.deletedbrb.conciseHelpText", "기존 데이터베이스 삭제"
      }
      , {
         "DatabaseOperationsPage.deletedbrb.extendedHelpText", "기존 데이터베이스 및 연관된 모든 파일을 삭제하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseOperationsPage.instmgmtrb.conciseHelpText", "데이터베이스 인스턴스 관리"
      }
      , {
         "DatabaseOperationsPage.instmgmtrb.extendedHelpText", "기존의 관리자 관리 Oracle Real Application Clusters 데이터베이스에서 인스턴스를 추가 또는 삭제하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseOperationsPage.templaterb.conciseHelpText", "데이터베이스 템플리트 관리"
      }
      , {
         "DatabaseOperationsPage.templaterb.extendedHelpText", "데이터베이스 템플리트를 생성 및 관리하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseOperationsPage.pdbrb.conciseHelpText", "플러그인할 수 있는 데이터베이스 관리"
      }
      , {
         "DatabaseOperationsPage.pdbrb.extendedHelpText", "플러그인할 수 있는 데이터베이스를 생성, 삭제 또는 언플러그하려면 이 옵션을 선택합니다."
      }
      , {
         "TypicalDatabaseConfPage.cdbCheckBox.conciseHelpText", "데이터베이스 통합 사용"
      }
      , {
         "TypicalDatabaseConfPage.cdbCheckBox.extendedHelpText", "여러 데이터베이스를 하나의 데이터베이스로 통합하는 데 필요한 데이터베이스 컨테이너를 생성합니다."
      }
      , {
         "TypicalDatabaseConfPage.txtGDBName.conciseHelpText", "전역 데이터베이스 이름"
      }
      , {
         "TypicalDatabaseConfPage.txtGDBName.extendedHelpText", "Oracle 데이터베이스는 전역 데이터베이스 이름으로 고유하게 식별되며, 일반적인 형식은 \"name.domain\"입니다."
      }
      , {
         "TypicalDatabaseConfPage.cbxStorageType.conciseHelpText", "저장 영역 유형"
      }
      , {
         "TypicalDatabaseConfPage.cbxStorageType.extendedHelpText", "데이터베이스 파일 및 아카이브 파일에 대한 저장 영역 유형을 선택합니다."
      }
      , {
         "TypicalDatabaseConfPage.txtStorageLoc.conciseHelpText", "데이터베이스 파일 위치"
      }
      , {
         "TypicalDatabaseConfPage.txtStorageLoc.extendedHelpText",
         "데이터베이스 파일에 대한 위치를 지정합니다."
      }
      , {
         "TypicalDatabaseConfPage.txtRecoveryLoc.conciseHelpText", "빠른 복구 영역"
      }
      , {
         "TypicalDatabaseConfPage.txtRecoveryLoc.extendedHelpText", "아카이브 로그 및 백업에 대한 기본 위치입니다."
      }
      , {
         "TypicalDatabaseConfPage.pwdAdminPassword.conciseHelpText", "관리 비밀번호"
      }
      , {
         "TypicalDatabaseConfPage.pwdAdminPassword.extendedHelpText", "이 비밀번호는 잠금 해제 상태로 유지된 모든 데이터베이스 사용자에 대해 설정됩니다."
      }
      , {
         "TypicalDatabaseConfPage.m_pdbName.conciseHelpText", "플러그인할 수 있는 데이터베이스 이름 입력"
      }
      , {
         "TypicalDatabaseConfPage.m_pdbName.extendedHelpText", "PDB 이름은 서비스 이름으로 사용되며, 호스트 또는 클러스터의 모든 데이터베이스에서 고유하게 설정하는 것이 좋습니다."
      }
      , {
         "UIModeSelection.typicalrb.conciseHelpText", "일반 구성"
      }
      , {
         "UIModeSelection.typicalrb.extendedHelpText", "데이터베이스의 일반 구성을 허용합니다."
      }
      , {
         "UIModeSelection.advancerb.conciseHelpText", "고급 사용자정의"
      }
      , {
         "UIModeSelection.advancerb.extendedHelpText", "여러 데이터베이스 매개변수를 사용자정의하고 관리자 사용자 계정마다 서로 다른 비밀번호를 사용할 수 있습니다."
      }
      , {
         "DatabaseNamePage.txtSID.conciseHelpText", "Oracle 시스템 식별자 입력"
      }
      , {
         "DatabaseNamePage.txtSID.extendedHelpText", "SID(시스템 식별자)는 Oracle Database 인스턴스의 이름을 정의합니다."
      }
      , {
         "DatabaseNamePage.m_cdbCheckBox.conciseHelpText", "컨테이너 데이터베이스 생성"
      }
      , {
         "DatabaseNamePage.m_cdbCheckBox.extendedHelpText", "데이터베이스를 컨테이너 데이터베이스로 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseNamePage.m_noOfPDB.conciseHelpText", "플러그인할 수 있는 데이터베이스 수 입력"
      }
      , {
         "DatabaseNamePage.m_noOfPDB.extendedHelpText", "두 개 이상의 PDB를 생성하는 경우 시퀀스 번호가 추가되어 각 PDB에 대해 고유한 PDB 이름이 생성됩니다."
      }
      , {
         "DatabaseNamePageRAC.txtSrvName.conciseHelpText", "Oracle RAC One Node에 대한 서비스 이름 입력"
      }
      , {
         "DatabaseNamePageRAC.txtSrvName.extendedHelpText", "애플리케이션이 RAC One Node 데이터베이스에 접속하고 온라인 재배치 작업을 지원하는 데 사용할 서비스 이름입니다."
      }
      , {
         "DatabaseNamePage.m_createPDBs.conciseHelpText", "하나 이상의 PDB가 포함된 CDB 생성"
      }
      , {
         "DatabaseNamePage.m_createPDBs.extendedHelpText", "하니 이상의 PDB가 포함된 CDB를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseNamePage.m_createPDBs_SE.conciseHelpText", "하나의 PDB가 포함된 CDB 생성"
      }
      , {
         "DatabaseNamePage.m_createPDBs_SE.extendedHelpText", "하나의 PDB가 포함된 CDB를 생성하려면 이 옵션을 선택하십시오."
      }
      , {
         "DatabaseNamePage.m_doNotCreatePDB.conciseHelpText", "빈 CDB 생성"
      }
      , {
         "DatabaseNamePage.m_doNotCreatePDB.extendedHelpText", "PDB가 포함되지 않은 빈 CDB를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseNamePage.m_pdbPrefix.conciseHelpText", "PDB 이름 접두어 입력"
      }
      , {
         "DatabaseNamePage.m_pdbPrefix.extendedHelpText", "둘 이상의 PDB를 생성할 때 PDB 이름을 생성하는 데 사용되는 접두어입니다."
      }
      , {
         "PasswordPage.rbDiffPwd.conciseHelpText", "다른 비밀번호 지정"
      }
      , {
         "PasswordPage.rbDiffPwd.extendedHelpText", "테이블에 나열된 각 사용자 계정에 대해 다른 비밀번호를 입력하려면 이 옵션을 선택합니다."
      }
      , {
         "PasswordPage.rbSamePwd.conciseHelpText", "동일한 비밀번호 지정"
      }
      , {
         "PasswordPage.rbSamePwd.extendedHelpText", "모든 사용자 계정에 대해 동일한 비밀번호를 입력하려면 이 옵션을 선택합니다."
      }
      , {
         "PasswordPage.password.conciseHelpText", "비밀번호 입력"
      }
      , {
         "PasswordPage.password.extendedHelpText", "모든 계정에 대한 비밀번호를 입력합니다."
      }
      , {
         "PasswordPage.cnfrmPwd.conciseHelpText", "비밀번호 확인"
      }
      , {
         "PasswordPage.cnfrmPwd.extendedHelpText", "모든 계정에 대한 동일한 비밀번호를 다시 입력합니다."
      }
      , {
         "PasswordPage.winUserPassword.conciseHelpText", "Oracle 홈 사용자 비밀번호"
      }
      , {
         "PasswordPage.winUserPassword.extendedHelpText", "Oracle 홈 사용자 비밀번호를 입력합니다."
      }
      , {
         "PasswordPage.winUserPasswordDisable.conciseHelpText", "Oracle 홈 사용자 비밀번호"
      }
      , {
         "PasswordPage.winUserPasswordDisable.extendedHelpText", "Oracle 홈 사용자 비밀번호가 보안 전자 지갑에서 검색되었습니다."
      }
      , {
         "DatabaseAreaPage.cbxStorageType.conciseHelpText", "저장 영역 옵션 선택"
      }
      , {
         "DatabaseAreaPage.cbxStorageType.extendedHelpText", "데이터베이스 파일에 대한 저장 영역 옵션을 선택합니다."
      }
      , {
         "DatabaseAreaPage.cbxFRAStorageType.conciseHelpText", "빠른 복구 영역 선택"
      }
      , {
         "DatabaseAreaPage.cbxFRAStorageType.extendedHelpText", "빠른 복구 영역에 대한 저장 영역 옵션을 선택합니다."
      }
      , {
         "DatabaseAreaPage.m_templateLocationsChkBox.conciseHelpText", "템플리트 위치 사용"
      }
      , {
         "DatabaseAreaPage.m_templateLocationsChkBox.extendedHelpText", "DBCA 템플리트에 정의된 파일 위치를 사용하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseAreaPage.m_databaseDestChkBox.conciseHelpText", "공통 위치 사용"
      }
      , {
         "DatabaseAreaPage.m_databaseDestChkBox.extendedHelpText", "모든 데이터베이스 파일에 공통 위치를 사용하려면 이 옵션을 선택합니다."
      }
      , {
         "DatabaseAreaPage.m_dbCreateFileDestEdit.conciseHelpText", "데이터베이스 위치 영역 입력"
      }
      , {
         "DatabaseAreaPage.m_dbCreateFileDestEdit.extendedHelpText", "모든 데이터베이스 파일에 대한 공통 위치를 입력합니다."
      }
      , {
         "DatabaseAreaPage.m_omfChkBox.conciseHelpText", "Oracle Managed Files 사용"
      }
      , {
         "DatabaseAreaPage.m_omfChkBox.extendedHelpText", "Oracle Managed Files를 사용하면 데이터베이스 관리가 간소화됩니다."
      }
      , {
         "DatabaseAreaPage.m_recoveryAreaChkBox.conciseHelpText", "빠른 복구 영역 옵션 선택"
      }
      , {
         "DatabaseAreaPage.m_recoveryAreaChkBox.extendedHelpText", "[빠른 복구 영역] 필드를 사용하여 빠른 복구 영역의 위치 및 크기를 지정합니다."
      }
      , {
         "DatabaseAreaPage.m_dbRecoveryFileDestEdit.conciseHelpText", "빠른 복구 영역 위치 입력"
      }
      , {
         "DatabaseAreaPage.m_dbRecoveryFileDestEdit.extendedHelpText", "백업 및 복구 파일에 대한 중앙 집중식 디스크 위치를 제공하는 빠른 복구 영역 위치를 입력합니다."
      }
      , {
         "DatabaseAreaPage.m_dbRecoveryFileSizeEdit.conciseHelpText", "빠른 복구 영역 크기 입력"
      }
      , {
         "DatabaseAreaPage.m_dbRecoveryFileSizeEdit.extendedHelpText", "FRA(빠른 복구 영역) 크기를 입력합니다. 일반적으로 권장되는 FRA 크기는 데이터베이스 파일 크기의 2배입니다."
      }
      , {
         "DatabaseAreaPage.m_enableArchiveChkBox.conciseHelpText", "아카이브 사용"
      }
      , {
         "DatabaseAreaPage.m_enableArchiveChkBox.extendedHelpText", "데이터베이스의 리두 로그 아카이브를 사용으로 설정하려면 이 옵션을 선택합니다."
      }
      , {
         "RacPlacementPage.newSPrb.conciseHelpText", "새 서버 풀 생성"
      }
      , {
         "RacPlacementPage.newSPrb.extendedHelpText", "서버 풀 이름 및 기수를 지정합니다."
      }
      , {
         "RacPlacementPage.newSPrbBC.conciseHelpText", "새 서버 풀 생성"
      }
      , {
         "RacPlacementPage.newSPrbBC.extendedHelpText", "서버 풀 이름 및 기수를 지정합니다. PQ(병렬 질의) 데이터베이스를 생성하려면 PQ 서버 풀 이름 및 기수를 지정합니다."
      }
      , {
         "RacPlacementPage.existingSPrb.conciseHelpText", "기존 서버 풀 사용"
      }
      , {
         "RacPlacementPage.existingSPrb.extendedHelpText", "기존 서버 풀을 사용하여 정책 관리 데이터베이스를 생성합니다."
      }
      , {
         "RacPlacementPage.existingSPrbBC.conciseHelpText", "기존 서버 풀 사용"
      }
      , {
         "RacPlacementPage.existingSPrbBC.extendedHelpText", "PQ(병렬 질의) 데이터베이스를 생성하려면 \"rim\" 범주와 함께 서버 풀을 선택합니다."
      }
      , {
         "RacPlacementPage.txtSPName.conciseHelpText", "서버 풀 이름입니다."
      }
      , {
         "RacPlacementPage.txtSPName.extendedHelpText", "새 서버 풀은 \"허브\" 노드로 구성됩니다."
      }
      , {
         "RacPlacementPage.txtSPNameNoBC.conciseHelpText", "서버 풀 이름입니다."
      }
      , {
         "RacPlacementPage.txtSPNameNoBC.extendedHelpText", "서버 풀 이름을 지정하십시오."
      }
      , {
         "RacPlacementPage.txtSPNameOpt.conciseHelpText", "병렬 질의 서버 풀 이름입니다."
      }
      , {
         "RacPlacementPage.txtSPNameOpt.extendedHelpText", "새 병렬 질의 서버 풀은 \"최하위\" 노드로 구성됩니다."
      }
      , {
         "DirectoryServiceConfigPage.registerDB.conciseHelpText", "데이터베이스 등록"
      }
      , {
         "DirectoryServiceConfigPage.registerDB.extendedHelpText", "디렉토리 서버에 데이터베이스를 등록하려면 이 옵션을 선택합니다."
      }
      , {
         "DirectoryServiceConfigPage.dontRegisterDB.conciseHelpText", "데이터베이스 등록 안함"
      }
      , {
         "DirectoryServiceConfigPage.dontRegisterDB.extendedHelpText", "디렉토리 서버에 대한 데이터베이스 등록을 건너 뛰려면 이 옵션을 선택합니다."
      }
      , {
         "DirectoryServiceConfigPage.keepRegnDB.conciseHelpText", "데이터베이스 등록 유지"
      }
      , {
         "DirectoryServiceConfigPage.keepRegnDB.extendedHelpText", "데이터베이스를 디렉토리 서버에 등록된 상태로 유지하려면 이 옵션을 선택합니다."
      }
      , {
         "DirectoryServiceConfigPage.unRegisterDB.conciseHelpText", "데이터베이스 등록 해제"
      }
      , {
         "DirectoryServiceConfigPage.unRegisterDB.extendedHelpText", "디렉토리 서버에서 데이터베이스 등록을 해제하려면 이 옵션을 선택합니다."
      }
      , {
         "DirectoryServiceConfigPage.m_customDBEdit.conciseHelpText", "데이터베이스 CN(공통 이름)"
      }
      , {
         "DirectoryServiceConfigPage.m_customDBEdit.extendedHelpText", "데이터베이스 공통 이름을 지정합니다. 공통 이름은 디렉토리 서버에 데이터베이스를 등록하는 데 사용됩니다."
      }
      , {
         "DirectoryServiceConfigPage.m_userDNEdit.conciseHelpText", "사용자 DN 입력"
      }
      , {
         "DirectoryServiceConfigPage.m_userDNEdit.extendedHelpText", "디렉토리 서버에서 사용자를 고유하게 식별하는 DN(식별 이름)을 지정합니다."
      }
      , {
         "DirectoryServiceConfigPage.m_userpasswordEdit.conciseHelpText", "비밀번호 입력"
      }
      , {
         "DirectoryServiceConfigPage.m_userpasswordEdit.extendedHelpText", "디렉토리 서버 비밀번호를 지정합니다."
      }
      , {
         "DirectoryServiceConfigPage.m_walletPassEdit.conciseHelpText", "Oracle Wallet 비밀번호 입력"
      }
      , {
         "DirectoryServiceConfigPage.m_walletPassEdit.extendedHelpText", "Oracle 전자 지갑 비밀번호를 지정합니다."
      }
      , {
         "DirectoryServiceConfigPage.m_walletPassConfirmEdit.conciseHelpText", "전자 지갑 비밀번호 확인"
      }
      , {
         "DirectoryServiceConfigPage.m_walletPassConfirmEdit.extendedHelpText", "확인을 위해 전자 지갑 비밀번호를 다시 입력합니다."
      }
      , {
         "VaultCredentialsPage.m_configDV.conciseHelpText", "Database Vault 사용"
      }
      , {
         "VaultCredentialsPage.m_configDV.extendedHelpText", "Database Vault를 사용으로 설정하려면 이 옵션을 선택합니다. 이 옵션을 선택하면 Oracle Label Security(사용으로 설정되지 않은 경우)도 사용으로 설정됩니다."
      }
      , {
         "VaultCredentialsPage.m_ownerNameEdit.conciseHelpText", "Database Vault 소유자 사용자 이름 입력"
      }
      , {
         "VaultCredentialsPage.m_ownerNameEdit.extendedHelpText", "Database Vault 소유자 사용자는 Oracle Database Vault 보고서를 실행하고 Oracle Database Vault를 모니터할 수 있습니다."
      }
      , {
         "VaultCredentialsPage.m_ownerConfirmEdit.conciseHelpText", "비밀번호 입력"
      }
      , {
         "VaultCredentialsPage.m_ownerConfirmEdit.extendedHelpText", "Database Vault 소유자 비밀번호를 입력합니다."
      }
      , {
         "VaultCredentialsPage.m_ownerNameConfirmEdit.conciseHelpText", "비밀번호 확인"
      }
      , {
         "VaultCredentialsPage.m_ownerNameConfirmEdit.extendedHelpText", "동일한 Database Vault 소유자 비밀번호를 다시 입력합니다."
      }
      , {
         "VaultCredentialsPage.m_managerChkbox.conciseHelpText", "별도의 계정 관리자 생성"
      }
      , {
         "VaultCredentialsPage.m_managerChkbox.extendedHelpText", "이 롤이 부여된 사용자는 데이터베이스 계정과 프로파일을 생성 및 유지 관리할 수 있습니다."
      }
      , {
         "VaultCredentialsPage.m_accountEdit.conciseHelpText", "Database Vault 관리자 계정 이름 입력"
      }
      , {
         "VaultCredentialsPage.m_accountEdit.extendedHelpText", "Database Vault 관리자 사용자는 데이터베이스 계정과 프로파일을 생성 및 유지 관리할 수 있습니다."
      }
      , {
         "VaultCredentialsPage.m_managerEdit.conciseHelpText", "비밀번호 입력"
      }
      , {
         "VaultCredentialsPage.m_managerEdit.extendedHelpText", "Database Vault 관리자 비밀번호를 입력합니다."
      }
      , {
         "VaultCredentialsPage.m_managerConfirmEdit.conciseHelpText", "비밀번호 확인"
      }
      , {
         "VaultCredentialsPage.m_managerConfirmEdit.extendedHelpText", "동일한 Database Vault 관리자 비밀번호를 다시 입력합니다."
      }
      , {
         "VaultCredentialsPage.m_configOLS.conciseHelpText", "Oracle Label security 사용"
      }
      , {
         "VaultCredentialsPage.m_configOLS.extendedHelpText", "Oracle Label Security를 사용으로 설정하려면 이 옵션을 선택합니다."
      }
      , {
         "VaultCredentialsPage.m_olsOIDCheckBox.conciseHelpText", "Oracle Internet Directory로 Oracle Label Security 구성"
      }
      , {
         "VaultCredentialsPage.m_olsOIDCheckBox.extendedHelpText", "Oracle Internet Directory가 구성된 경우 디렉토리 서비스에 데이터베이스를 등록하려면 이 옵션을 선택합니다."
      }
      , {
         "VaultExistingUserPanel.m_ownerNameEdit.conciseHelpText", "Database Vault 소유자 사용자 이름 입력"
      }
      , {
         "VaultExistingUserPanel.m_ownerNameEdit.extendedHelpText", "생성할 새 Vault 소유자 사용자를 입력하거나 기존 사용자 중에서 선택합니다."
      }
      , {
         "VaultExistingUserPanel.m_accountEdit.conciseHelpText", "Database Vault 관리자 계정 이름 입력"
      }
      , {
         "VaultExistingUserPanel.m_accountEdit.extendedHelpText", "생성할 새 Vault 관리자 사용자를 입력하거나 기존 사용자 중에서 선택합니다."
      }
      , {
         "VaultExistingUserPanel.m_lbacsysPassword.conciseHelpText", "LBACSYS 사용자 비밀번호를 입력하십시오."
      }
      , {
         "VaultExistingUserPanel.m_lbacsysPassword.extendedHelpText", "OID를 사용하여 OLS를 구성하려면 LBACSYS 인증서가 필요합니다."
      }
      , {
         "VaultExistingUserPanel.m_userDN.conciseHelpText", "사용자 DN 입력"
      }
      , {
         "VaultExistingUserPanel.m_userDN.extendedHelpText", "디렉토리 서버에서 사용자를 고유하게 식별하는 DN(식별 이름)을 지정합니다."
      }
      , {
         "VaultExistingUserPanel.m_userDNPassword.conciseHelpText", "비밀번호 입력"
      }
      , {
         "VaultExistingUserPanel.m_userDNPassword.extendedHelpText", "디렉토리 서버 비밀번호를 지정합니다."
      }
      , {
         "SampleSchemaPage.specifySchema.conciseHelpText", "샘플 스키마"
      }
      , {
         "SampleSchemaPage.specifySchema.extendedHelpText", "샘플 스키마를 추가하려면 이 옵션을 선택합니다."
      }
      , {
         "SampleSchemaPage.specifySchemaPDB.conciseHelpText", "PDB의 샘플 스키마"
      }
      , {
         "SampleSchemaPage.specifySchemaPDB.extendedHelpText", "샘플 스키마가 포함된 PDB를 생성하려면 이 옵션을 선택하십시오."
      }
      , {
         "SampleSchemaPage.m_txtScriptPath.conciseHelpText", "사용자정의 스크립트 입력"
      }
      , {
         "SampleSchemaPage.m_txtScriptPath.extendedHelpText", "데이터베이스 작업 종료 시 실행해야 할 사용자정의 스크립트를 지정합니다."
      }
      , {
         "MemoryTabPage.m_typicalChkbox.conciseHelpText", "일반 옵션 선택"
      }
      , {
         "MemoryTabPage.m_typicalChkbox.extendedHelpText", "최소 메모리 구성으로 데이터베이스를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "MemoryTabPage.m_customChkbox.conciseHelpText", "사용자정의 옵션 선택"
      }
      , {
         "MemoryTabPage.m_customChkbox.extendedHelpText", "메모리 관리를 사용자정의하려면 이 옵션을 선택합니다."
      }
      , {
         "MemoryTabPage.m_memoryTargetTextField.conciseHelpText", "SGA 및 PGA 크기 입력"
      }
      , {
         "MemoryTabPage.m_memoryTargetTextField.extendedHelpText", "할당할 물리적 메모리의 총 SGA 및 PGA 크기를 입력합니다."
      }
      , {
         "MemoryTabPage.m_memorySlider.conciseHelpText", "SGA 및 PGA 크기 지정"
      }
      , {
         "MemoryTabPage.m_memorySlider.extendedHelpText", "할당할 물리적 메모리의 총 SGA 및 PGA 크기를 지정합니다."
      }
      , {
         "MemoryTabPage.m_memoryTargetChkbox.conciseHelpText", "자동 메모리 관리 사용"
      }
      , {
         "MemoryTabPage.m_memoryTargetChkbox.extendedHelpText", "자동 메모리 관리를 사용으로 설정하려면 이 옵션을 선택합니다."
      }
      , {
         "MemoryTabPage.m_autoMemChoice.conciseHelpText", "메모리 분산 사용자정의"
      }
      , {
         "MemoryTabPage.m_autoMemChoice.extendedHelpText", "SGA 및 PGA에 메모리를 분산할 방식을 사용자정의하려면 이 옵션을 선택합니다."
      }
      , {
         "MemoryTabPage.m_SGASpinEdit.conciseHelpText", "SGA 크기 입력"
      }
      , {
         "MemoryTabPage.m_SGASpinEdit.extendedHelpText", "할당할 총 SGA 크기를 입력합니다."
      }
      , {
         "MemoryTabPage.m_PGASpinEdit.conciseHelpText", "PGA 크기 입력"
      }
      , {
         "MemoryTabPage.m_PGASpinEdit.extendedHelpText", "할당할 총 PGA 크기를 입력합니다."
      }
      , {
         "MemoryTabPage.m_sharedPoolSpinEdit.conciseHelpText", "공유 풀 크기 입력"
      }
      , {
         "MemoryTabPage.m_sharedPoolSpinEdit.extendedHelpText", "할당할 총 공유 풀 크기를 입력합니다."
      }
      , {
         "MemoryTabPage.m_bufferCacheSpinEdit.conciseHelpText", "버퍼 캐시 크기 입력"
      }
      , {
         "MemoryTabPage.m_bufferCacheSpinEdit.extendedHelpText", "할당할 총 버퍼 캐시 크기를 입력합니다."
      }
      , {
         "MemoryTabPage.m_javaPoolSpinEdit.conciseHelpText", "Java 풀 크기 입력"
      }
      , {
         "MemoryTabPage.m_javaPoolSpinEdit.extendedHelpText", "할당할 총 Java 풀을 입력합니다."
      }
      , {
         "MemoryTabPage.m_largePoolSpinEdit.conciseHelpText", "대형 풀 크기 입력"
      }
      , {
         "MemoryTabPage.m_largePoolSpinEdit.extendedHelpText", "할당할 총 대형 풀 크기를 입력합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_defaultRadio.conciseHelpText", "기본 문자 집합 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_defaultRadio.extendedHelpText", "데이터베이스 애플리케이션이 현재 운영체제에 사용된 언어만 지원해야 할 경우 이 옵션을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_UTFRadio.conciseHelpText", "유니코드 사용"
      }
      , {
         "InitParamsCharacterSetPage.m_UTFRadio.extendedHelpText", "데이터베이스 사용자 및 데이터베이스 애플리케이션에 다중 언어 지원이 필요한 경우 이 옵션을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_charSetListRadio.conciseHelpText", "문자 집합 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_charSetListRadio.extendedHelpText", "운영체제에 사용된 기본 문자 집합 외에 다른 문자 집합을 사용하려면 이 옵션을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_charSetChoice.conciseHelpText", "데이터베이스 문자 집합 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_charSetChoice.extendedHelpText", "데이터베이스 문자 집합으로 설정할 문자 집합을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_recommendedCheck.conciseHelpText", "권장되는 문자 집합 표시"
      }
      , {
         "InitParamsCharacterSetPage.m_recommendedCheck.extendedHelpText", "문자 집합 드롭다운 목록에 Oracle에서 권장하는 문자만 표시되도록 하려면 이 옵션을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_nationalCharSetChoice.conciseHelpText", "국가별 문자 집합 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_nationalCharSetChoice.extendedHelpText", "유니코드 데이터베이스 문자 집합이 없는 데이터베이스에 유니코드 문자를 저장하는 데 사용할 대체 문자 집합을 선택합니다."
      }
      , {
         "InitParamsCharacterSetPage.m_nlsLangChoice.conciseHelpText", "기본 언어 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_nlsLangChoice.extendedHelpText", "기본 언어 설정에 따라 데이터베이스의 로케일 관련 정보 지원 방식이 결정됩니다."
      }
      , {
         "InitParamsCharacterSetPage.m_nlsTerritoryChoice.conciseHelpText", "데이터베이스 기본 영역 선택"
      }
      , {
         "InitParamsCharacterSetPage.m_nlsTerritoryChoice.extendedHelpText", "드롭다운 목록에서 영역을 선택합니다."
      }
      , {
         "ConnectionModePage.m_dedicatedConnChkBox.conciseHelpText", "전용 서버 모드 선택"
      }
      , {
         "ConnectionModePage.m_dedicatedConnChkBox.extendedHelpText", "각 사용자 프로세스에 전용 서버 프로세스가 필요한 경우 이 옵션을 선택합니다."
      }
      , {
         "ConnectionModePage.m_sharedConnChkBox.conciseHelpText", "공유 서버 모드 선택"
      }
      , {
         "ConnectionModePage.m_sharedConnChkBox.extendedHelpText", "여러 사용자 프로세스가 소수의 서버 프로세스를 공유할 수 있도록 하려면 이 옵션을 선택합니다."
      }
      , {
         "ConnectionModePage.m_SharedServerSpinEdit.conciseHelpText", "공유 서버 수 지정"
      }
      , {
         "ConnectionModePage.m_SharedServerSpinEdit.extendedHelpText", "시작할 공유 서버 수를 지정합니다."
      }
      , {
         // The metrics for ConsolidatedDB
         "ConsolidatedDBDetail.createPDB.conciseHelpText", "플러그인할 수 있는 데이터베이스 생성"
      }
      , {
         "ConsolidatedDBDetail.createPDB.extendedHelpText", "새 PDB를 생성하거나 언플러그된 PDB를 플러그하려면 이 옵션을 선택합니다."
      }
      , {
         "ConsolidatedDBDetail.unplugPDB.conciseHelpText", "플러그인할 수 있는 데이터베이스 언플러그"
      }
      , {
         "ConsolidatedDBDetail.unplugPDB.extendedHelpText", "기존 PDB를 언플러그하려면 이 옵션을 선택합니다. 언플러그 작업의 일부로, PDB 아카이브 또는 파일 집합이 생성된 후 선택된 PDB가 닫히고 삭제됩니다. \n"
      }
      , {
         "ConsolidatedDBDetail.deletePDB.conciseHelpText", "플러그인할 수 있는 데이터베이스 삭제"
      }
      , {
         "ConsolidatedDBDetail.deletePDB.extendedHelpText", "PDB 및 연관된 모든 파일을 삭제하려면 이 옵션을 선택합니다."
      }
      , {
         // ConfigurePluggableDB
         "PDBDatabaseArea.m_cbxStorageType.conciseHelpText", "저장 영역 유형 선택"
      }
      , {
         "PDBDatabaseArea.m_cbxStorageType.extendedHelpText", "PDB에 대한 저장 영역 유형을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_pdbDBAreaEdit.conciseHelpText", "플러그인할 수 있는 데이터베이스 파일 위치 입력"
      }
      , {
         "PDBDatabaseArea.m_pdbDBAreaEdit.extendedHelpText", "PDB 데이터 파일에 대한 위치를 지정합니다."
      }
      , {
         "PDBDatabaseArea.m_workAreaEdit.conciseHelpText", "임시 작업 영역 입력"
      }
      , {
         "PDBDatabaseArea.m_workAreaEdit.extendedHelpText", "파일을 대상에 복사하기 전에 PDB 아카이브가 추출되는 임시 파일 위치입니다."
      }
      , {
         "PDBDatabaseArea.m_OMFWorkAreaEdit.conciseHelpText", "임시 작업 영역 입력"
      }
      , {
         "PDBDatabaseArea.m_OMFWorkAreaEdit.extendedHelpText", "파일을 대상에 복사하기 전에 PDB 아카이브가 추출되는 임시 파일 위치입니다."
      }
      , {
         "PDBDatabaseArea.m_pdbAdminEdit.conciseHelpText", "PDB 관리자 사용자 입력"
      }
      , {
         "PDBDatabaseArea.m_pdbAdminEdit.extendedHelpText", "PDB 내에서 PDB_ADMIN 롤을 가진 로컬 사용자로 생성할 사용자 이름을 지정합니다."
      }
      , {
         "PDBDatabaseArea.m_pdbAdminPwdEdit.conciseHelpText", "비밀번호 입력"
      }
      , {
         "PDBDatabaseArea.m_pdbAdminPwdEdit.extendedHelpText", "PDB 관리자 사용자에 대한 비밀번호를 지정합니다."
      }
      , {
         "PDBDatabaseArea.m_pdbAdminConfPwdEdit.conciseHelpText", "비밀번호 확인"
      }
      , {
         "PDBDatabaseArea.m_pdbAdminConfPwdEdit.extendedHelpText", "PDB 관리자 사용자에 대한 비밀번호를 다시 입력합니다."
      }
      , {
         "PDBDatabaseArea.m_rbomf.conciseHelpText", "Oracle Managed Files 옵션 선택"
      }
      , {
         "PDBDatabaseArea.m_rbomf.extendedHelpText", "PDB 데이터 파일을 Oracle Managed Files로 설정하려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_rbmetaDataFile.conciseHelpText", "메타 파일 옵션 선택"
      }
      , {
         "PDBDatabaseArea.m_rbmetaDataFile.extendedHelpText", "PDB XML 메타데이터 파일에 지정된 파일 위치를 사용하려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_rbcommonArea.conciseHelpText", "공통 위치 지정"
      }
      , {
         "PDBDatabaseArea.m_rbcommonArea.extendedHelpText", "모든 PDB 데이터 파일에 공통 위치를 사용하려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_createUserTableSpace.conciseHelpText", "기본 사용자 테이블스페이스 생성"
      }
      , {
         "PDBDatabaseArea.m_createUserTableSpace.extendedHelpText", "PDB에 기본 사용자 테이블스페이스를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_lockUsers.conciseHelpText", "모든 기존 PDB 사용자 잠금"
      }
      , {
         "PDBDatabaseArea.m_lockUsers.extendedHelpText", "PDB를 플러그인한 후에 모든 기존 PDB 사용자를 잠그려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_createNewPDBAdmin.conciseHelpText", "새 PDB 관리자 생성"
      }
      , {
         "PDBDatabaseArea.m_createNewPDBAdmin.extendedHelpText", "PDB 내에서 PDB_ADMIN 롤을 가진 새 로컬 사용자를 생성하려면 이 옵션을 선택합니다."
      }
      , {
         "PDBDatabaseArea.m_createasClone.conciseHelpText", "복제본으로 PDB 생성"
      }
      , {
         "PDBDatabaseArea.m_createasClone.extendedHelpText", "선택할 경우 플러그인된 PDB에 대해 새 PDB GUID가 생성됩니다."
      }
      , {
         "PDBIdentificaion.defaultPDB.conciseHelpText", "새 플러그인할 수 있는 데이터베이스"
      }
      , {
         "PDBIdentificaion.defaultPDB.extendedHelpText", "PDB 시드를 사용하여 CDB에 PDB를 생성합니다."
      }
      , {
         "PDBIdentificaion.useArchive.conciseHelpText", "PDB 아카이브 사용"
      }
      , {
         "PDBIdentificaion.useArchive.extendedHelpText", "언플러그된 PDB 아카이브를 플러그인하려면 이 옵션을 사용합니다."
      }
      , {
         "PDBIdentificaion.useBackUp.conciseHelpText", "PDB 파일 집합 사용"
      }
      , {
         "PDBIdentificaion.useBackUp.extendedHelpText", "PDB 파일 집합(RMAN 백업 및 PDB XML 메타데이터 파일)을 사용하여 PDB를 플러그인하려면 이 옵션을 사용합니다."
      }
      , {
         "PDBIdentificaion.txtTemplateLoc.conciseHelpText", "PDB 아카이브"
      }
      , {
         "PDBIdentificaion.txtTemplateLoc.extendedHelpText", "PDB 아카이브는 PDB 언플러그 작업 중 생성된 PDB 데이터 파일 및 PDB XML 메타데이터 파일을 포함하는 압축된 TAR 파일입니다."
      }
      , {
         "PDBIdentificaion.txtMetadafile.conciseHelpText", "PDB 메타데이터 파일"
      }
      , {
         "PDBIdentificaion.txtMetadafile.extendedHelpText", "PDB XML 메타데이터 파일은 데이터 파일 및 언플러그된 PDB의 기타 속성 목록을 기술합니다."
      }
      , {
         "PDBIdentificaion.txtBackUpLoc.conciseHelpText", "PDB 데이터 파일 백업"
      }
      , {
         "PDBIdentificaion.txtBackUpLoc.extendedHelpText", "언플러그된 PDB의 모든 데이터 파일을 압축한 RMAN 백업입니다."
      }
      , {
         "PDBIdentificaion.useMetadataFile.conciseHelpText", "PDB 메타데이터 XML 사용"
      }
      , {
         "PDBIdentificaion.useMetadataFile.extendedHelpText", "PDB 메타데이터 XML 파일 및 기존 데이터 파일을 사용하여 PDB를 생성합니다."
      }
      , {
         "UnplugDatabase.createArchive.conciseHelpText", "PDB 아카이브 생성"
      }
      , {
         "UnplugDatabase.createArchive.extendedHelpText", "소스 및 대상 CDB가 모두 저장 영역에 파일 시스템을 사용할 때 권장되는 PDB 전송 옵션입니다. 저장 영역으로 ASM을 사용할 때는 PDB에 지원되지 않습니다."
      }
      , {
         "UnplugDatabase.createBackUp.conciseHelpText", "PDB 파일 집합 생성"
      }
      , {
         "UnplugDatabase.createBackUp.extendedHelpText", "소스 또는 대상 CDB가 저장 영역으로 ASM을 사용할 때 권장되는 PDB 전송 옵션입니다."
      }
      , {
         "UnplugDatabase.txtTemplateLoc.conciseHelpText", "아카이브 파일 이름 지정"
      }
      , {
         "UnplugDatabase.txtTemplateLoc.extendedHelpText", "PDB 아카이브의 경로 및 이름을 입력합니다. PDB 아카이브는 PDB 언플러그 작업 중 생성된 PDB 데이터 파일 및 PDB XML 메타데이터 파일을 포함하는 압축된 TAR 파일입니다."
      }
      , {
         "UnplugDatabase.txtMetadafile.conciseHelpText", "메타데이터 파일 이름 지정"
      }
      , {
         "UnplugDatabase.txtMetadafile.extendedHelpText", "PDB XML 메타데이터 파일의 경로 및 이름을 입력합니다. PDB XML 메타데이터 파일은 데이터 파일 및 언플러그된 PDB의 기타 속성 목록을 기술합니다."
      }
      , {
         "UnplugDatabase.txtBackUpLoc.conciseHelpText", "데이터 파일 백업 이름 지정"
      }
      , {
         "UnplugDatabase.txtBackUpLoc.extendedHelpText", "언플러그된 PDB의 모든 데이터 파일을 압축한 RMAN 백업의 경로 및 이름을 입력합니다."
      }
      , {
         "UnplugDatabase.generateMetadataFile.conciseHelpText", "PDB 메타데이터 XML 생성"
      }
      , {
         "UnplugDatabase.generateMetadataFile.extendedHelpText", "파일을 TAR 또는 RMAN 백업으로 패키지화할 수 없는 대형 PDB에 권장되는 옵션입니다. 언플러그된 PDB 데이터 파일은 수동으로 복사해야 합니다."
      }
      , {
         "ManagementOptionPage.cbxConfEmExpress.conciseHelpText", "EM(Enterprise Manager) Database Express 구성"
      }
      , {
         "ManagementOptionPage.txtEmExpressPort.conciseHelpText", "EM Database Express 포트 번호"
      }
      , {
         "ManagementOptionPage.txtWalletPwd.conciseHelpText", "전자 지갑 비밀번호"
      }
      , {
         "ManagementOptionPage.txtConfirmPwd.conciseHelpText", "비밀번호 확인"
      }
      , {
         "ManagementOptionPage.cbxRegisterGridControl.conciseHelpText", "EM(Enterprise Manager) Cloud Control에 등록"
      }
      , {
         "ManagementOptionPage.txtOmsHost.conciseHelpText", "OMS 호스트"
      }
      , {
         "ManagementOptionPage.txtOmsPort.conciseHelpText", "OMS 포트"
      }
      , {
         "ManagementOptionPage.txtAdminUsername.conciseHelpText", "EM 관리자 사용자 이름"
      }
      , {
         "ManagementOptionPage.txtAdminPwd.conciseHelpText", "EM 관리자 비밀번호"
      }
      , {
         "ManagementOptionPage.cbxConfCVU.conciseHelpText", "CVU 검사에 대한 데이터베이스 구성"
      }
      , {
         "ManagementOptionPage.cbxConfEmExpress.extendedHelpText", "EM Database Express는 Oracle 데이터베이스에 추가된 웹 기반 데이터베이스 관리 제품입니다."
      }
      , {
         "ManagementOptionPage.txtEmExpressPort.extendedHelpText", "EM Database Express 애플리케이션에서 사용할 포트를 지정합니다."
      }
      , {
         "ManagementOptionPage.txtWalletPwd.extendedHelpText", "전자 지갑 비밀번호"
      }
      , {
         "ManagementOptionPage.txtConfirmPwd.extendedHelpText", "비밀번호 확인"
      }
      , {
         "ManagementOptionPage.cbxRegisterGridControl.extendedHelpText",
         "데이터베이스 및 관련 엔티티(예: 리스너, ASM 및 Clusterware)를 EM Cloud Control에서 관리되는 대상으로 추가합니다."
      }
      , {
         "ManagementOptionPage.txtOmsHost.extendedHelpText", "EM 관리 서버의 호스트 이름입니다."
      }
      , {
         "ManagementOptionPage.txtOmsPort.extendedHelpText", "EM 관리 서버 포트 번호입니다"
      }
      , {
         "ManagementOptionPage.txtAdminUsername.extendedHelpText", "EM Cloud Control에서 대상을 추가할 수 있는 권한을 가진 EM 관리자 사용자의 이름입니다."
      }
      , {
         "ManagementOptionPage.txtAdminPwd.extendedHelpText", "EM Cloud Control에서 대상을 추가할 수 있는 권한을 가진 EM 관리자 사용자의 비밀번호입니다."
      }
      , {
         "ManagementOptionPage.cbxConfCVU.extendedHelpText", "DBSNMP 비밀번호는 CVU가 주기적으로 데이터베이스 구성 검사를 수행하기 위해 데이터베이스에 접속할 수 있도록 CVUDB 전자 지갑에 저장됩니다."
      }
      , {
         "TemplateProperties.m_templateName.conciseHelpText", "템플리트 이름"
      }
      , {
         "TemplateProperties.m_templateDesc.conciseHelpText", "템플리트 설명"
      }
      , {
         "TemplateProperties.m_datafile.conciseHelpText", "데이터 파일 백업"
      }
      , {
         "TemplateProperties.m_templateName.extendedHelpText", "템플리트 파일 이름으로 사용됩니다. 생성된 템플리트는 ORACLE_HOME/assistants/dbca/template 디렉토리에 저장됩니다."
      }
      , {
         "TemplateProperties.m_templateDesc.extendedHelpText", "템플리트에 대한 선택적 설명 텍스트를 입력합니다."
      }
      , {
         "TemplateProperties.m_datafile.extendedHelpText", "데이터베이스 템플리트의 모든 데이터 파일로 구성되는 압축 RMAN 백업의 위치입니다."
      }
      , {
         // ************** SampleSchemaForConfig *****************

         "SampleSchemaForConfig.m_systemPwd.conciseHelpText", "SYSTEM 사용자 비밀번호를 입력합니다."
      }
      , {
         "SampleSchemaForConfig.m_systemPwd.extendedHelpText", "샘플 스키마를 추가하려면 SYSTEM 인증서가 필요합니다."
      }
   };

   /**
    * Called by ListResourceBundle the first time a key is looked up or the key set is asked for,
    * and not on every lookup. The superclass then copies each two-element row into its own hash
    * map, using row[0] as the key and row[1] as the value. Changes to the static array made after
    * that first load therefore do not show up in lookups from this bundle instance. For example, a
    * call to getString("summaryPage.name") triggers the load once. It then finds the row whose
    * first element is that key and returns its second element, "요약".
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy, so every instance of this class
      // hands the superclass the same rows.
      return contents;
   }

}

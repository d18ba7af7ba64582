/*
 * Supplies Japanese message text for backend error codes as a two-column key and text table. Each
 * error code has two rows: one keyed by the code itself, holding the headline message, and one
 * keyed by ResourceKey.cause(code), holding the cause text. The only logic here is getData, which
 * hands the static contents table to the ApplicationResourceBundle superclass for lookup. The
 * texts use numbered placeholders such as {0} and {1}, so one caller argument array fills both
 * rows of a pair. The position each row reads must therefore match the order in which the caller
 * supplies its arguments.
 */
package oracle.sysman.assistants.dbca.backend.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * The class adds no lookup logic of its own and relies on the superclass to read the rows that
 * getData returns. The _ja suffix matches the locale-suffix naming that Java resource bundles use
 * for Japanese text.
 */
public class DBCABackendErrorResID_ja extends ApplicationResourceBundle {


  /**
   * Returns the static contents array itself rather than a copy. Every instance therefore shares
   * one table, and any change made to a returned row would be seen by all later lookups.
   */
  @Override
  protected Object[][] getData() {
    // No filtering, sorting or copying happens here, so the superclass receives the rows in the
    // same order they are written in contents.
    return contents;
  }

  /**
   * Each row is a key followed by its text, and rows come in pairs: a code, then ResourceKey.cause
   * of that same code. Within a pair the two texts can read different argument positions. For
   * example, with FAILED_TO_CREATE_PDB_ERR and arguments {"PDB1", "disk full"}, the message shows
   * PDB1 through {0} and the cause shows disk full through {1}. The temp-file pair reads {0} for
   * the database, {1} for the file and {2} for the error. In java.text.MessageFormat patterns a
   * doubled apostrophe prints as a single one, which puts quotes around each inserted value. The
   * final cause row holds only the quoted {1} value followed by a space.
   */
  static final Object[][] contents = { {
            DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR, "プラガブル・データベース''{1}''を作成できません。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RETRIEVE_SOURCE_PDB_OPEN_MODE_ERR),
            "ソース・プラガブル・データベース''{0}''のオープン・モードの取得に失敗しました。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR, "プラガブル・データベース''{1}''を作成できません。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_INITIALIZE_SQL_GENERATOR_FOR_PDB_CREATION_ERR),
            "次のエラーのため、pdb作成中にSQLジェネレータの初期化に失敗しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR, "プラガブル・データベース''{0}''を作成できません。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_ERR),
            "このエラー: ''{1}''のため、プラガブル・データベースの作成に失敗しました。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR,
            "プラガブル・データベース''{0}''の一時ファイル''{1}''の作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TEMP_FILE_FOR_PDB_ERR),
            "一時ファイルの作成中に次のエラーが発生しました: ''{2}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR,
            "プラガブル・データベース''{0}''のサービスの作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_SERVICES_ERR),
            "pdbサービスの作成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR,
            "プラガブル・データベース''{0}''のData Vaultの構成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_DV_FOR_PDB_ERR),
            "DVの構成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR,
            "プラガブル・データベース''{0}''のUSERS表領域の作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_USERS_TBSP_ERR),
            "USERS表領域の作成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR,
            "プラガブル・データベース''{0}''のUNDO表領域の削除に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_DROP_UNDO_TBSP_FOR_PDB_ERR),
            "UNDO表領域の削除中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR, "データベースの再起動に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_RESTART_DB_ERR),
            "データベースの再起動中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR, "自動ログイン・ウォレットの作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_AUTOLOGIN_WALLET_ERR),
            "自動ログイン・ウォレットの作成中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR,
            "TDEウォレットへの''{0}''クライアント・シークレットの追加に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ADD_CLIENT_SECRET_ERR),
            "クライアント・シークレットの追加中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR, "TDE SEPSウォレットの作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_TDE_SEPS_WALLET_ERR),
            "TDE SEPSウォレットの作成中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR, "データベースのRACおよびEM構成の完了に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "データベースの構成中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR, "データベースの構成中にカスタム・スクリプトの実行に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_EXECUTE_CUSTOM_SCRIPTS_ERR),
            "カスタム・スクリプトの実行中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR,
            "プラガブル・データベース''{0}''のサービスの作成中にノード詳細のフェッチに失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_NODE_DETAILS_FOR_PDB_SERVICE_CREATION_ERR),
            "pdbの構成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR,
            "プラガブル・データベース''{0}''のUSERS表領域の作成のオーケストレーションに失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_ORCHESTRATE_PDB_TBSP_CREATION_ERR),
            "pdbの構成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR, "データベースの再起動に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_RESTART_DB_ERR),
            "データベースの再起動操作のオーケストレーション中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR,
            "データベースのRACおよびEM構成の完了に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_FETCH_DETAILS_TO_CONFIGURE_RAC_AND_EM_ON_HA_RESOURCE_ERR),
            "データベース構成のオーケストレーション中に次のエラーが発生しました: ''{0}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR,
            "プラガブル・データベース''{0}''の作成後の構成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CONFIGURE_PDB_POST_CREATION_ERR),
            "pdbの構成中に次のエラーが発生しました: ''{1}''。"
        },
        {
            DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR,
            "CDB作成後のプラガブル・データベース''{0}''の作成に失敗しました。"
        },
        {
            ResourceKey.cause(DBCABackendErrorCode.FAILED_TO_CREATE_PDB_AFTER_CDB_CREATION_ERR), "''{1}'' "
        } };

}

/*
 * Supplies the Korean-locale text for this package as one fixed table of key/value pairs, read
 * through the standard ResourceBundle machinery. The class keeps no instance state. A single
 * static two-column array maps each message key to its translated string, and getContents hands
 * that array to the ListResourceBundle base, which does every key lookup. Callers fetch a value by
 * key with getString or getObject. Values that contain numbered placeholders such as {0} are then
 * filled in with MessageFormat, which takes its arguments by placeholder index.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _ko suffix on the base name when the Korean
 * locale is requested. A key absent here is looked up in whatever parent bundle getBundle chains
 * in, and getString throws MissingResourceException if no bundle in the chain has it. Keys are
 * matched exactly and case-sensitively, so "NAME" and "NAME:" are two separate entries with their
 * own values. A caller asking for a key spelled differently from the table gets the parent's text
 * or the exception, never a near match.
 */
public class StringList_ko extends ListResourceBundle
{

    /**
     * The ListResourceBundle base calls this when it builds its key map. It reads element 0 of
     * each row as the key and element 1 as the value. Every row must therefore hold a String key
     * first and a value second, and a row with fewer than two elements fails when the map is
     * built. Client code normally reaches these strings through getString or getObject rather than
     * by calling this method. This class holds no per-instance data, so every instance returns the
     * same content.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. Anything that writes into the
        // returned rows changes the table for every instance of this class in the same class
        // loader. Code that needs to adjust a message should format or concatenate the fetched
        // string rather than store into this array.
        return contents;
    }

    static final Object contents[][] = {
        {
            "DB_ENTRY_NAME", "Oracle \uC778\uC2A4\uD134\uC2A4 \uC0DD\uC131 \uBC0F \uC2DC\uC791 \uC911"
        }
        , 
        {
            "DB_CREATE_FILES_NAME", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uC0DD\uC131 \uC911"
        }
        , 
        {
            "DB_CATALOG_NAME", "\uB370\uC774\uD130 \uB515\uC154\uB108\uB9AC \uBDF0 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "VIR_NAME", "Oracle Visual Information Retrieval"
        }
        , 
        {
            "VIR_OPR_NAME", "Oracle Visual Information Retrieval \uCD94\uAC00 \uC911"
        }
        , 
        {
            "TS_NAME", "Oracle Time Series"
        }
        , 
        {
            "TS_OPR_NAME", "Oracle Time Series \uCD94\uAC00 \uC911"
        }
        , 
        {
            "REPLICATION_NAME", "Oracle Advanced Replication"
        }
        , 
        {
            "REPLICATION_OPR_NAME", "Advanced Replication \uCD94\uAC00 \uC911"
        }
        , 
        {
            "SQL_HELP_NAME", "SQL*Plus \uB3C4\uC6C0\uB9D0"
        }
        , 
        {
            "SQL_HELP_OPR_NAME", "SQL*Plus \uB3C4\uC6C0\uB9D0 \uCD94\uAC00 \uC911"
        }
        , 
        {
            "CUSTOM_SCRIPT_NAME", "\uC0AC\uC6A9\uC790\uC815\uC758 \uC2A4\uD06C\uB9BD\uD2B8 \uC2E4\uD589 \uC911"
        }
        , 
        {
            "POST_DB_CREATION_NAME", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC644\uB8CC \uC911"
        }
        , 
        {
            "POST_DB_CONFIGURE_NAME", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131 \uC644\uB8CC \uC911"
        }
        , 
        {
            "PRE_DB_CONFIGURE_NAME", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131 \uC900\uBE44 \uC911"
        }
        , 
        {
            "POST_CDB_PDB_CREATION", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "OPS_OPR_NAME", "\uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBDF0 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "CREATION_PROGRESS_MESSAGE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\" \uC0DD\uC131"
        }
        , 
        {
            "ADD_INSTANCE_PROGRESS_MESSAGE", "\uC778\uC2A4\uD134\uC2A4 \uCD94\uAC00 \uC911"
        }
        , 
        {
            "SCRIPT_GEN_PROGRESS_MESSAGE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8 \uC0DD\uC131"
        }
        , 
        {
            "CLONE_DATA_GATHERING", "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC815\uBCF4 \uC218\uC9D1 \uC911"
        }
        , 
        {
            "CLONE_DATA_JARRING", "\uB370\uC774\uD130 \uD30C\uC77C\uC744 jar \uD615\uC2DD\uC73C\uB85C \uC555\uCD95 \uC911"
        }
        , 
        {
            "CLONE_RMAN_COMPRESSION", "\uB370\uC774\uD130 \uD30C\uC77C \uBC31\uC5C5 "
        }
        , 
        {
            "CLONE_TEMPLATE_FILE_GEN", "\uD15C\uD50C\uB9AC\uD2B8 \uD30C\uC77C \uC0DD\uC131 \uC911"
        }
        , 
        {
            "CLONE_TEMPLATE_GEN_MESSAGE", "\uBCF5\uC81C \uD15C\uD50C\uB9AC\uD2B8 \uC0DD\uC131"
        }
        , 
        {
            "CLONE_DATA_UNJARRING", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uBCF5\uC0AC \uC911"
        }
        , 
        {
            "CLONE_DB_CREATION_RMAN_RESTORE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uBCF5\uC0AC \uC911"
        }
        , 
        {
            "CLONE_DB_CREATION_SETUP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uCD08\uAE30\uD654 \uC911"
        }
        , 
        {
            "CLONE_DB_CREATION", "Oracle \uC778\uC2A4\uD134\uC2A4 \uC0DD\uC131 \uBC0F \uC2DC\uC791 \uC911"
        }
        , 
        {
            "CLONE_DB_CREATION_MESSAGE", "\uBCF5\uC81C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\" \uC0DD\uC131"
        }
        , 
        {
            "CREATE_TEMPLATE", "\uD15C\uD50C\uB9AC\uD2B8 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "DATABASE_TEMPLATE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD15C\uD50C\uB9AC\uD2B8"
        }
        , 
        {
            "COMMON_OPTIONS", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131\uC694\uC18C"
        }
        , 
        {
            "OPTION_NAME", "\uAD6C\uC131\uC694\uC18C"
        }
        , 
        {
            "SELECTED", "\uC120\uD0DD\uB428"
        }
        , 
        {
            "INITIAL_OPTIONS", "\uCD08\uAE30\uD654 \uB9E4\uAC1C\uBCC0\uC218"
        }
        , 
        {
            "PARAM_NAME", "\uC774\uB984"
        }
        , 
        {
            "VALUE", "\uAC12"
        }
        , 
        {
            "INSTANCE", "\uC778\uC2A4\uD134\uC2A4"
        }
        , 
        {
            "THREAD", "\uC2A4\uB808\uB4DC"
        }
        , 
        {
            "FILENAME", "\uD30C\uC77C \uC774\uB984"
        }
        , 
        {
            "SPFILE", "\uC11C\uBC84 \uB9E4\uAC1C\uBCC0\uC218 \uD30C\uC77C"
        }
        , 
        {
            "CONTROL_FILES", "\uC81C\uC5B4 \uD30C\uC77C"
        }
        , 
        {
            "CONTROLFILE", "\uC774\uB984"
        }
        , 
        {
            "TABLESPACES", "\uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4"
        }
        , 
        {
            "STATUS", "\uC0C1\uD0DC"
        }
        , 
        {
            "NAME", "\uC774\uB984"
        }
        , 
        {
            "TYPE", "\uC720\uD615"
        }
        , 
        {
            "SIZE_M", "\uD06C\uAE30(M)"
        }
        , 
        {
            "SIZE_K", "\uD06C\uAE30(K)"
        }
        , 
        {
            "EXTENT_MANAGEMENT", "\uD655\uC7A5 \uC601\uC5ED \uAD00\uB9AC"
        }
        , 
        {
            "GROUP", "\uADF8\uB8F9"
        }
        , 
        {
            "SEGMENT_MANAGEMENT", "\uC138\uADF8\uBA3C\uD2B8 \uACF5\uAC04 \uAD00\uB9AC"
        }
        , 
        {
            "TABLESPACE", "\uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4"
        }
        , 
        {
            "DATA_FILES", "\uB370\uC774\uD130 \uD30C\uC77C"
        }
        , 
        {
            "DATAFILE", "\uB370\uC774\uD130 \uD30C\uC77C"
        }
        , 
        {
            "REDO_LOG_GROUPS", "\uB9AC\uB450 \uB85C\uADF8 \uADF8\uB8F9"
        }
        , 
        {
            "REDOLOG", "\uB9AC\uB450 \uB85C\uADF8"
        }
        , 
        {
            "ROLLBACK_SEGMENTS", "\uB864\uBC31 \uC138\uADF8\uBA3C\uD2B8"
        }
        , 
        {
            "CHAR_SETS", "\uBB38\uC790 \uC9D1\uD569"
        }
        , 
        {
            "DB_CHAR_SET", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBB38\uC790 \uC9D1\uD569"
        }
        , 
        {
            "N_CHAR_SET", "\uAD6D\uAC00\uBCC4 \uBB38\uC790 \uC9D1\uD569"
        }, 
        {
            "PROGRESS_SUFFIX", " \uC9C4\uD589 \uC911..."
        }
        , 
        {
            "CREATE_TEMPLATE_FROM_DB", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uD15C\uD50C\uB9AC\uD2B8 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "SHUTDOWN_INSTANCE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC811\uC18D \uC911"
        }
        , 
        {
            "DELETE_DATAFILES", "\uC778\uC2A4\uD134\uC2A4 \uBC0F \uB370\uC774\uD130 \uD30C\uC77C \uC0AD\uC81C \uC911"
        }
        , 
        {
            "DELETE_DATAFILES_OPS", "\uC778\uC2A4\uD134\uC2A4 \uBC0F \uB370\uC774\uD130 \uD30C\uC77C \uC0AD\uC81C \uC911"
        }
        , 
        {
            "UPDATE_NET_FILES_OPS", "Oracle \uB124\uD2B8 \uC7AC\uAD6C\uC131"
        }
        , 
        {
            "DELETE_DATABASE_MSG", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C"
        }
        , 
        {
            "DELETE_DATABASE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C"
        }
        , 
        {
            "DELETE_INSTANCE_MSG", "\uC778\uC2A4\uD134\uC2A4 \uC0AD\uC81C \uC911"
        }
        , 
        {
            "CONFIG_DATABASE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131"
        }
        , 
        {
            "SUMMARY_DESC", "\uC218\uD589\uB420 \uC791\uC5C5:\n"
        }
        , 
        {
            "DB_CREATION", "\"{0}\"(\uC774)\uB77C\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 \uC0DD\uC131\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CREATION_OPS", "DB \uC774\uB984 \"{0}\"\uC744(\uB97C) \uAC00\uC9C4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 \uC0DD\uC131\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "TEMPLATE_CREATION", "\"{0}\"(\uC774)\uB77C\uB294 \uD15C\uD50C\uB9AC\uD2B8\uAC00 \uC791\uC131\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "SCRIPT_CREATION", "\"{0}\"\uC5D0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8\uAC00 \uC800\uC7A5\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "SCRIPT_CREATION_OPS", "\"{0}\"\uC5D0 \uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8\uAC00 \uC800\uC7A5\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "TEMPLATE_FROM_DB_CREATION", "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{1}\"\uC5D0\uC11C \uD15C\uD50C\uB9AC\uD2B8 \"{0}\" \uC0DD\uC131"
        }
        , 
        {
            "TEMPLATE_FOR_CLONE", "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{1}\"\uC5D0\uC11C \uBCF5\uC81C \uD15C\uD50C\uB9AC\uD2B8 \"{0}\" \uC0DD\uC131. \uC774 \uBCF5\uC81C \uD15C\uD50C\uB9AC\uD2B8\uC5D0 \uB300\uD55C \uB370\uC774\uD130 \uD30C\uC77C \uC815\uBCF4\uB294 \"{2}\"\uC5D0 \uC800\uC7A5\uB429\uB2C8\uB2E4 ."
        }
        , 
        {
            "TEMPLATE_FOR_CLONE_SHUTDOWN_INFO", "\uCC38\uACE0: \uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\"\uC740(\uB294) \uD15C\uD50C\uB9AC\uD2B8\uB97C \uC0DD\uC131\uD558\uB294 \uB3D9\uC548 \uC885\uB8CC\uB429\uB2C8\uB2E4."
        }
        , 
        {
            "DB_DELETION", "\"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AD\uC81C\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "OPS_DB_DELETION", "\"{2}\" \uB178\uB4DC\uC5D0 \uAD6C\uC131\uB41C \"{1}\" \uC778\uC2A4\uD134\uC2A4\uB97C \uAC00\uC9C4 \"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AD\uC81C\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "SINGLE_INSTANCE_OPS_DB_DELETION", "\"{2}\" \uB178\uB4DC\uC5D0 \uAD6C\uC131\uB41C \"{1}\" \uC778\uC2A4\uD134\uC2A4\uB97C \uAC00\uC9C4 \"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AD\uC81C\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "INSTANCE_ADDITION", "\"{1}\" \uB178\uB4DC\uC5D0 \"{0}\" \uC778\uC2A4\uD134\uC2A4\uB97C \uCD94\uAC00\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "INSTANCE_DELETION", "\"{1}\" \uB178\uB4DC\uC5D0\uC11C \"{0}\" \uC778\uC2A4\uD134\uC2A4\uB97C \uC0AD\uC81C\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CONFIGURE", "\"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD55C \uC0C8 \uC124\uC815\uC744 \uAD6C\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CONFIGURE_RAC", "\"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD55C \uCD94\uAC00 \uAD6C\uC131\uC694\uC18C\uB97C \uAD6C\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CONFIGURE_REG", "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4\uC5D0 \"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uB4F1\uB85D\uD558\uB294 \uC911\uC785\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CONFIGURE_UNREG", "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4\uC5D0\uC11C \"{0}\" \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC758 \uB4F1\uB85D\uC744 \uD574\uC81C\uD558\uB294 \uC911\uC785\uB2C8\uB2E4."
        }
        , 
        {
            "DB_CONFIGURE_MEMORY_UPDATE", "\uAD8C\uC7A5\uB418\uB294 \uBA54\uBAA8\uB9AC \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC5C5\uB370\uC774\uD2B8\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "DELETE_TEMPLATE", "\uD15C\uD50C\uB9AC\uD2B8 \"{0}\" \uC0AD\uC81C \uC911"
        }
        , 
        {
            "COPY_JAR", "Jar \uD30C\uC77C \uBCF5\uC0AC \uC911"
        }
        , 
        {
            "UPDATE_NET_FILES", "\uB124\uD2B8\uC6CC\uD06C \uAD6C\uC131 \uD30C\uC77C \uC5C5\uB370\uC774\uD2B8 \uC911"
        }
        , 
        {
            "DATA_WAREHOUSE_DESC", "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD15C\uD50C\uB9AC\uD2B8\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB370\uC774\uD130 \uC6E8\uC5B4\uD558\uC6B0\uC9D5\uC744 \uC704\uD574 \uCD5C\uC801\uD654\uB418\uACE0 \uC0AC\uC804 \uAD6C\uC131\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "GENERAL_PURPOSE_DESC", "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD15C\uD50C\uB9AC\uD2B8\uB97C \uC0AC\uC6A9\uD558\uC5EC \uBC94\uC6A9\uC774\uB098 \uD2B8\uB79C\uC7AD\uC158 \uCC98\uB9AC\uC6A9\uC73C\uB85C \uCD5C\uC801\uD654\uB418\uACE0 \uC0AC\uC804 \uAD6C\uC131\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "TRANSACTION_PROCESSING_DESC", "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD15C\uD50C\uB9AC\uD2B8\uB97C \uC0AC\uC6A9\uD558\uC5EC \uD2B8\uB79C\uC7AD\uC158 \uCC98\uB9AC\uB97C \uC704\uD574 \uCD5C\uC801\uD654\uB418\uACE0 \uC0AC\uC804 \uAD6C\uC131\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "NEW_DATABASE_DESC", "\uC774 \uD15C\uD50C\uB9AC\uD2B8\uB97C \uC0AC\uC6A9\uD558\uC5EC \uC0AC\uC6A9\uC790\uC815\uC758 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4."
        }
        , 
        {
            "DATA_WAREHOUSE", "\uB370\uC774\uD130 \uC6E8\uC5B4\uD558\uC6B0\uC2A4"
        }
        , 
        {
            "GENERAL_PURPOSE", "\uBC94\uC6A9 \uB610\uB294 \uD2B8\uB79C\uC7AD\uC158 \uCC98\uB9AC"
        }
        , 
        {
            "NEW_DATABASE", "\uC0AC\uC6A9\uC790\uC815\uC758 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"
        }
        , 
        {
            "TRANSACTION_PROCESSING", "\uD2B8\uB79C\uC7AD\uC158 \uCC98\uB9AC"
        }
        , 
        {
            "SERVICES_CONFIG_MESSAGE", "\uC11C\uBE44\uC2A4 \uAD6C\uC131 \uC911"
        }
        , 
        {
            "POST_INSTANCE_MGMT_DESC", "\uC778\uC2A4\uD134\uC2A4 \uAD00\uB9AC \uC644\uB8CC \uC911\uC785\uB2C8\uB2E4."
        }
        , 
        {
            "PLUG_DATABASE_NAME", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC911"
        }
        , 
        {
            "UNPLUG_DATABASE_NAME", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC5B8\uD50C\uB7EC\uADF8 \uC911"
        }
        , 
        {
            "DELETE_PLUGGABLE_DATABASE_NAME", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C \uC911"
        }
        , 
        {
            "POST_PDBCREATION_NAME", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC644\uB8CC \uC911"
        }
        , 
        {
            "PDB_DATA_GATHERING", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC815\uBCF4 \uC218\uC9D1 \uC911"
        }
        , 
        {
            "PDB_CONFIGURATION", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131"
        }
        , 
        {
            "POST_CONFIG_ACTIONS_NAME", "\uC0AC\uD6C4 \uAD6C\uC131 \uC791\uC5C5 \uC2E4\uD589 \uC911"
        }
        , 
        {
            "ADD_INSTANCE_COMPLETION_MESSAGE", "\uC778\uC2A4\uD134\uC2A4 \uCD94\uAC00\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "CLONE_TEMPLATE_GEN_COMP_MESSAGE", "\uBCF5\uC81C \uD15C\uD50C\uB9AC\uD2B8 \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "CREATE_TEMPLATE_FROM_DB_COMP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD15C\uD50C\uB9AC\uD2B8 \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "CLONE_TEMPLATE_FILE_GEN_COMP", "\uD15C\uD50C\uB9AC\uD2B8 \uD30C\uC77C \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "UNPLUG_DATABASE_COMP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC5B8\uD50C\uB7EC\uADF8\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "DELETE_PLUGGABLE_DATABASE_COMP", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "PLUG_DATABASE_COMP", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "SCRIPT_GEN_PROGRESS_COMP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8 \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "CLONE_DB_CREATION_COMP", "\uBCF5\uC81C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\" \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "CREATION_COMPLETION_MESSAGE", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\" \uC0DD\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "DELETE_INSTANCE_COMP", "\uC778\uC2A4\uD134\uC2A4 \uC0AD\uC81C\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "DELETE_DATABASE_COMP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "DBCA_GEN_COMP", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131\uC774 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
        }
        , 
        {
            "SOURCE_DB", "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"
        }
        , 
        {
            "TARGET_DB", "\uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"
        }
        , 
        {
            "NAME:", "\uC774\uB984:"
        }
        , 
        {
            "ORACLE_HOME", "Oracle \uD648:"
        }
        , 
        {
            "VERSION", "\uB9B4\uB9AC\uC2A4:"
        }
        , 
        {
            "PDB_STRING", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"
        }
        , 
        {
            "PDB_NAME", "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"
        }
        , 
        {
            "VERSION_HEADER", "\uBC84\uC804"
        }
        , 
        {
            "INSTANCE_DETAILS", "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4"
        }
        , 
        {
            "INSTANCE_LIST_RESULT", "\uC774\uB3D9 \uD6C4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4 \uC0C1\uD0DC:"
        }
        , 
        {
            "INSTANCE_NAME", "\uC778\uC2A4\uD134\uC2A4 \uC774\uB984"
        }
        , 
        {
            "NODE_NAME", "\uB178\uB4DC \uC774\uB984"
        }
        , 
        {
            "ACTIVE", "\uD65C\uC131"
        }
        , 
        {
            "INACTIVE", "\uBE44\uD65C\uC131"
        }
    };

}

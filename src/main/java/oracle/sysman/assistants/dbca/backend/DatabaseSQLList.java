/*
 * Holds the SQL text that the assistant's backend runs against a database as string constants. The
 * queries read init parameters, tablespaces, data, temp, control and redo files, logging mode,
 * instance status and security settings. The statements switch the session container, set the
 * default profile's password check, or change a user. Several queries join columns with '|' and
 * turn a null value into the literal DBCA_NULL, so each row comes back as one string to split. The
 * last four fields are not final, and three of them hold a %s placeholder for a user name to be
 * filled in by string formatting.
 */
package oracle.sysman.assistants.dbca.backend;

/**
 * <B>Purpose:</B>
 * <UL>
 * <LI>Class holds the Database SQL for this application.
 * <LI>
 * </UL>
 * </B>
 * 
 * 
 * <B>Usage Requirements:</B> Defines static final strings
 * <UL>
 * <LI>
 * </UL>
 */
public class DatabaseSQLList {

    /* 
     * initialization parameters SQL
     */

    public final static String sGetInitParams = "SELECT substr(name, 0, 512)||'|'||nvl(substr(value, 0, 512), 'DBCA_NULL') FROM v$parameter WHERE isdefault='FALSE' ORDER BY name";

    // Get Init params
    public final static String sGetInitParam_OPS = "SELECT substr(name, 0, 512), substr(value, 0, 512) FROM v$parameter WHERE isdefault='FALSE' AND name!='local_listener' AND name!='ifile' "
            + "AND name!='spfile' AND name!='control_files' AND name!='instance_name' AND name!='service_names' "
            + "AND name!='event' AND name!='cluster_interconnects' AND name!='_catalog_foreign_restore' ORDER BY name";

    /**
     * Reads from the gv$ views across all instances, joined on inst_id, so each row is instance
     * name, parameter and value. It keeps only six parameters and only those set explicitly
     * (isdefault='FALSE').
     */
    public final static String sGetInitParamOPS_IF = "SELECT substr(instance_name, 0, 512), substr(name, 0, 512), substr(value, 0, 512) FROM gv$parameter, gv$instance WHERE name in('thread','instance_name','instance_number',"
            + " 'rollback_segments','local_listener','undo_tablespace') AND isdefault='FALSE' "
            + "and gv$instance.inst_id = gv$parameter.inst_id ORDER BY name";

    /**
     * Returns server parameter file entries bound to one sid; sid!='*' drops entries that apply to
     * every instance, unique removes repeated rows, and entries with a null value are left out.
     */
    public final static String sGetInitParamOPS_SP = "SELECT unique substr(sid, 0, 512), "
            + " substr(name, 0, 512) name, substr(value, 0, 512) FROM v$spparameter "
            + "WHERE sid!='*' and value IS NOT NULL ORDER BY name";

    /**
     * Selects only the name column, aliased as value$; the next query is the one that returns name
     * and value together.
     */
    public final static String sGetCharSet = "SELECT name value$ from props$";

    /**
     * Each row reads "name|value", with a null value given as DBCA_NULL, so a split on '|' still
     * yields a second part when the value is missing.
     */
    public final static String sGetCharSetNew = "SELECT name || '|' ||  nvl(value$,'DBCA_NULL') from props$";

    // Tablespace information
    public final static String sGetTablespace = "SELECT tablespace_name||'|'||NVL(con_id,1) FROM cdb_tablespaces ORDER BY 1";

    /**
     * Unlike the listing above, which returns every container's tablespaces as "name|con_id" with
     * a null con_id shown as 1, this keeps only non-temporary tablespaces with con_id 0 or 1.
     */
    public final static String sGetPermTablespace = "SELECT tablespace_name FROM cdb_tablespaces where contents !='TEMPORARY' and con_id <= 1 ORDER BY 1";

    //Get control file information
    public final static String sGetControlfile = "SELECT name FROM v$controlfile";

    // Get data file information
    public final static String sGetDatafile = "SELECT file_name FROM cdb_data_files ORDER BY 1";

    /**
     * UNION merges permanent and temp file names and removes duplicates; there is no ORDER BY, so
     * row order is not fixed.
     */
    public final static String sGetDatafile2 = "SELECT file_name FROM cdb_data_files UNION SELECT file_name FROM cdb_temp_files";

    // Get rollback segment information
    public final static String sGetRollbackSeg = "select s.segment_name from dba_rollback_segs r , dba_segments s where s.segment_type='ROLLBACK' and s.segment_name!='SYSTEM' and r.segment_name =s.segment_name ORDER BY 1";

    // Get redo log groups
    public final static String sGetRedoLogGroup = "SELECT group# FROM v$log";

    // Get sysaux tablespace files
    public final static String sGetSysauxTabSpace = "select file_name from dba_data_files where tablespace_name='SYSAUX'";

    /**
     * Get ALL database FILE names as a list of strings.
     */
    public static final String sGetAllDatabaseFilesSQL =
            "select member from v$logfile " + "union select file_name from cdb_data_files "
                    + "union select file_name from cdb_temp_files " + "union select name from v$controlfile";

    /**
     * The same text starts the all-files union above; here only the redo log members are returned.
     */
    public static final String sGetRedoLogFilesSQL = "select member from v$logfile ";

    public static final String sGetTempFilesSQL = "SELECT file_name FROM cdb_temp_files";

    /**
     * Moves the session into the seed container; queries that follow see the seed's dictionary
     * until the root statement below is run.
     */
    public static final String sPDBSeedSessionConnectionSQL = "alter session set container=pdb$seed";

    /**
     * Returns the session to the root container after a switch to the seed.
     */
    public static final String sCDBRootSessionConnectionSQL = "alter session set container=cdb$root";

    /**
     * Upper-case form of the root container name used in the statement above.
     */
    public static final String CDB$ROOT = "CDB$ROOT";

    public static final String sGetLogMode = "select LOG_MODE from v$database";

    public static final String sSpFileNameUsed = "select value from v$parameter where name='spfile'";

    public static final String sUndoManagement = "select value from v$parameter where name='undo_management'";

    public static final String sIFileNameUsed = "select value from v$parameter where name='ifile'";

    public static final String sRemoteListener = "select value from v$parameter where name='remote_listener'";

    public static final String sDispatchers = "select value from v$parameter where name='dispatchers'";

    public static final String sDbRunning = "select 'DB_RUNNING' from dual;";

    public static final String sVersion = "select banner from v$version;";

    /**
     * One row per redo thread, ascending, e.g. 1 then 2 on a two-thread database.
     */
    public static final String sThreadNum = "select thread# from v$thread order by thread# asc";

    /**
     * Counts system-wide audit options (user_name null) set BY ACCESS for both success and
     * failure; UNION ALL keeps duplicates, so the count is the sum over both views.
     */
    public static final String sAuditSecureSetting = "select count(*) from("
            + "select PRIVILEGE from dba_priv_audit_opts where SUCCESS = 'BY ACCESS' and FAILURE = 'BY ACCESS' and user_name  IS NULL UNION ALL "
            + "select AUDIT_OPTION from dba_stmt_audit_opts where SUCCESS = 'BY ACCESS' and FAILURE = 'BY ACCESS' and user_name  IS NULL)";

    /**
     * Counts how many of six DEFAULT profile password limits hold the listed values; 6 means all
     * match, and 5 means one limit differs. LIMIT is compared as text, so 'UNLIMITED' must match
     * exactly.
     */
    public static final String sPasswordProfileSecureSetting = "select count(*) from ("
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'FAILED_LOGIN_ATTEMPTS' and LIMIT='10' UNION ALL "
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'PASSWORD_LIFE_TIME' and LIMIT='180' UNION ALL "
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'PASSWORD_GRACE_TIME' and LIMIT='7' UNION ALL "
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_TIME' and LIMIT='UNLIMITED' UNION ALL "
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'PASSWORD_REUSE_MAX' and LIMIT='UNLIMITED' UNION ALL "
            + "select  resource_name from dba_profiles  where profile='DEFAULT' and resource_type='PASSWORD' and  resource_name = 'PASSWORD_LOCK_TIME' and LIMIT='1')";

    public static final String sDBControlReposStatus = "SELECT count(*) FROM SYSMAN.MGMT_TARGETS";

    /**
     * Unlike the queries, this changes the database: it sets the DEFAULT profile's password verify
     * function.
     */
    public static final String enfocePasswordComplexity = "ALTER PROFILE DEFAULT LIMIT PASSWORD_VERIFY_FUNCTION ora12c_verify_function";

    public static final String sDBStatus = "select status from v$instance";
    
    /**
     * %s takes the user name. The field is not final, so it can be reassigned at run time.
     */
    public static String sEnableDictionaryProtection = "alter user %s enable dictionary protection";
    
    public static String sDisableDictionaryProtection = "alter user %s disable dictionary protection";
    
    /**
     * Same %s user-name template as the dictionary protection statements.
     */
    public static String sAlterUserNoAuth = "alter user %s no authentication";
    
    public static String sGetDatabaseRole = "select DATABASE_ROLE from v$database";
}

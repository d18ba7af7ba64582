/*
 * Turns dictionary protection off and on for one schema by formatting statement templates from
 * DatabaseSQLList with the schema name and running them through the given SQL engine. Both methods
 * quietly do nothing when the Oracle home, engine or schema is null or the schema is blank. When
 * the home reports a version below 23, they only write a trace line. The enable path runs one more
 * statement than the disable path. SQL failures reach the caller as SQLFatalErrorException or
 * InterruptedException.
 */
package oracle.sysman.assistants.dbca.backend.helper;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DatabaseSQLList;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DatabaseSQLHelper {
	/**
	 * Disable dictionary protection
	 * @param sqlEngine
	 * @param schema
	 */
	public static void disableDictionaryProtection(StepSQLInterface sqlEngine,
			String schema, OracleHome oracleHome)  throws SQLFatalErrorException, InterruptedException {
		// Checks the Oracle home first because its version decides whether any SQL runs at all.
		if(oracleHome != null && sqlEngine != null && schema != null && schema.trim().length() > 0) {
			boolean isVersion23andAbove = oracleHome.isVersion23OrHigher();
			if(isVersion23andAbove){
				Trace.out("Disable dictionary protection for schema " + schema);
				final String disableDictionaryProtection = String.format(DatabaseSQLList.sDisableDictionaryProtection, schema);
				sqlEngine.executeSql(disableDictionaryProtection);
			} else {
				Trace.out("Skip disable dictionary protection version less than 23");
			}
		}
	}

	/**
	 * Enable dictionary protection
	 * @param sqlEngine
	 * @param schema
	 */
	public static void enableDictionaryProtection(StepSQLInterface sqlEngine,
			String schema, OracleHome oracleHome)  throws SQLFatalErrorException, InterruptedException{
		if(oracleHome != null && sqlEngine != null && schema != null && schema.trim().length() > 0) {
			boolean isVersion23andAbove = oracleHome.isVersion23OrHigher();
			if(isVersion23andAbove){
				Trace.out("Enable dictionary protection for schema " + schema);
				// The statement from sAlterUserNoAuth runs before protection is re-enabled, so the
				// schema change is made while protection is still off.
				final String alterUserSql = String.format(DatabaseSQLList.sAlterUserNoAuth, schema);
				sqlEngine.executeSql(alterUserSql);
				final String enableDictionaryProtection = String.format(DatabaseSQLList.sEnableDictionaryProtection, schema);
				sqlEngine.executeSql(enableDictionaryProtection);
			} else {
				Trace.out("Skip enable dictionary protection version less than 23");
			}
		}
	}
}

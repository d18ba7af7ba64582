package oracle.sysman.assistants.dbca.backend.helper;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Stateless helper; every operation is a static method, so the singleton holder carries no state.
 */
public class DBStorageHelper
{
	private static Logger logger = Logger.getLogger(DBStorageHelper.class.getName());
	private static DBStorageHelper dbStorageHelper;
	
	private DBStorageHelper() {		
	}
	
	/**
	 * Lazy creation is unsynchronized, so concurrent first calls may build more than one instance;
	 * harmless because the instance holds no state.
	 */
	public static DBStorageHelper getInstance() {
		if(null == dbStorageHelper) {
			dbStorageHelper = new DBStorageHelper();
		}
		return dbStorageHelper;
	}
	
	/**
	 * Returns false on a null engine, a null or empty name, no matching row, or a query failure,
	 * so callers cannot tell "absent" from "could not check".
	 */
	public static boolean isTableSpaceExists(StepSQLInterface engine, String tablespaceName) {
		logger.log(Level.INFO, "Entering method isTableSpaceExists..");
		boolean isTableSpaceExists = false;
		if(engine != null && tablespaceName != null && !tablespaceName.isEmpty()) {
			logger.log(Level.INFO, "tablespace name to check :" + tablespaceName);
			try {
				// Single quotes are doubled so a name such as O'X becomes O''X inside the SQL
				// literal; the comparison is exact and case-sensitive in the query.
				String[] tableSpaceNames = engine.executeQuery(String.format("select tablespace_name from dba_tablespaces where tablespace_name='%s' ", tablespaceName.replace("'", "''")));
				if(null != tableSpaceNames && tableSpaceNames.length > 0) {
					if(tablespaceName.equalsIgnoreCase(tableSpaceNames[0])) {
						isTableSpaceExists = true;
					}
				}
			} catch (SQLFatalErrorException | InterruptedException e) {
				logger.log(Level.WARNING, "Exception occurred" + e);
			}		
		}
		return isTableSpaceExists;
	}
	
	/**
	 * Every lookup here may yield null from getDatabaseSizeValue; such values are read as zero
	 * in the calculations below.
	 */
	public static void loadDatabaseSizeDetails(DBSettings dbSettings, DBInfo dbInfo) {	    
		long dbBlockSize = getSizeValue(DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "db_block_size", true, SizeUnitType.BYTES));
  
		//Total database size in MB
		Size dbTotalSize = DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "select ceil((select nvl(sum(bytes)/1024/1024,0) from v$datafile) + (select nvl(sum(bytes)/1024/1024,0) from v$tempfile) + (select nvl(sum(bytes * members)/1024/1024,0) from v$log)) SIZE_IN_MB from dual", false, SizeUnitType.MB);
		//Free space in tablespace in number of blocks
		long dbFreeSpaceInBlocks = getSizeValue(DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "select nvl(sum(blocks),0) from DBA_LMT_FREE_SPACE", false, SizeUnitType.BYTES));
		
		Size dbRecycleBinSizeInMB = DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "select nvl(round(SUM(SPACE*1024)/1024/1024),0) FROM DBA_RECYCLEBIN", false, SizeUnitType.MB);
		//Datafiles size in MB
		Size DataFileSize = DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "select ceil(nvl(sum(bytes)/1024/1024,0)) from v$datafile", false, SizeUnitType.MB);
		//Fast recovery area used size in MB
		Size fraUsedSize = DBStorageHelper.getDatabaseSizeValue(dbSettings, dbInfo, "select ceil(SPACE_USED/1024/1024) from V$RECOVERY_FILE_DEST", false, SizeUnitType.MB);
		// Free blocks times block size gives bytes, divided by 1024*1024 gives MB; e.g. 2048
		// blocks of 8192 bytes give 16 MB, to which the recycle bin MB is added.
		long dbFreeSpaceInMB = (dbFreeSpaceInBlocks * dbBlockSize)/(1024*1024) + getSizeValue(dbRecycleBinSizeInMB);
		//Set the size in dbSettings
		dbSettings.setDbSize(dbTotalSize);
		dbSettings.setDataFilesSize(DataFileSize);
		logger.log(Level.INFO, "dbDataFileSize " + DataFileSize+ " dbFreeSpaceInMB " + dbFreeSpaceInMB + " dbRecycleBinSizeInMB " + getSizeValue(dbRecycleBinSizeInMB) + " for db "+ dbSettings.getDBName());
		// Subtracts the MB free figure above from the MB datafile value, then converts the
		// result to GB.
		long dbUsedSpaceValueInGB = (getSizeValue(DataFileSize) - dbFreeSpaceInMB) / 1024 ;
		Size dbUsedSizeInGB = new Size();
		dbUsedSizeInGB.setValue(dbUsedSpaceValueInGB);
		dbUsedSizeInGB.setUnit(SizeUnitType.GB);
		dbSettings.setDbUsedSize(dbUsedSizeInGB);
		dbSettings.setFraSizeUsed(fraUsedSize);
	}

	/**
	 * Returns the value of the required size if available else returns null in case of query failure
	 * @param dbSettings
	 * @param dbInfo
	 * @param queryOrInitParam
	 * @param isInitParam
	 * @param queryValueUnit
	 * @return
	 */
	  public static Size getDatabaseSizeValue(DBSettings dbSettings, DBInfo dbInfo, String queryOrInitParam, boolean isInitParam, SizeUnitType queryValueUnit) {
	    // Failures never propagate: a query or init-parameter error leaves result null, and a
	    // parse error still returns a Size whose value was not set.
	    String result = null;
	    Size dbSize = null;
	    try {
	      logger.log(Level.INFO, "Loading database size details");
	      if (isInitParam) {
	    	 InitParamDetails initParamDetails = dbInfo.getInitParam(queryOrInitParam);
	    	 result = initParamDetails.getValue();
	      } else {
	        // getStringValue maps no rows to an empty string, which the check below treats like a
	        // failure and returns null.
	        result =getStringValue(dbInfo.executeQuery(queryOrInitParam, false)); 
	      }
	    } catch (Throwable e) {
	      logger.log(Level.WARNING, "Error while getting database size " + dbSettings.getDBName() + " using query or initparameter " +queryOrInitParam,e);
	    }
	    logger.log(Level.INFO, "Query result for database size is " + result);
	    if (result != null && !result.isEmpty()) {
	      dbSize = new Size();
	      try {
	        dbSize.setSizeValueString(result, queryValueUnit);
	      } catch (Throwable e) {
	        logger.log(Level.WARNING,"Error while converting size to required size " + dbSettings.getDBName() + ". " +e.getMessage(), e);
	      }
	    }
	    return dbSize;
	  }
	  
	  /**
	   * Only the first column of the first row is used, trimmed; null or empty input yields "".
	   */
	  private static String getStringValue(String[] result) {
		  if(result != null && result.length>0) {
			  if(result[0] != null) {
				  return result[0].trim();
			  }
		  }
		  return "";
	  }

	  private static long getSizeValue(Size size) {
		  return size != null ? size.getValue() : 0L;
	  }
}

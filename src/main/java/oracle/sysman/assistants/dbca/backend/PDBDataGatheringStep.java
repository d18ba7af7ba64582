/*
 * Gathers the datafile and tempfile layout of one pluggable database, named by the storage
 * attributes of the Host context, into that database's PluggableDatabaseBean. The step connects as
 * SYSDBA and opens the TDE wallet when it is configured but closed. It opens a MOUNTED PDB read
 * only and switches the session into that container. It then reads dba_data_files and
 * dba_temp_files into parallel arrays that are joined row by row. Fatal SQL errors and
 * IOExceptions both reach the caller as StepExecutionException carrying the original message.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Collects the datafile and tempfile information of a pluggable database.
 */
public class PDBDataGatheringStep extends Step
{

    // constants  ------------------------------------------------------------
    /**
     * Progress units of this step.
    **/
   protected static final int PROGRESS_UNIT = 100;
    
    /**
     * Handed to the base class as ignorable errors. Instance field initializers run right after
     * the super(...) call, so both arrays are already filled when the constructor body copies
     * them.
     */
    private final String[]  IGNORABLE_ERRORS =
    {
    		"ORA-65020",
    		"ORA-65107"
    };
    
    /**
     * Handed to the base class as fatal errors, using the same Vector copy as the ignorable list.
     */
    private final String[]  FATAL_ERRORS =
    { 
    		"ORA-01034",
    		"ORA-03114"
    		
    };
    
    /** @ROUTINE: Constructor
     * 
     * Constructor registers the fatal and ignorable errors of this step
     * and sets the progress unit to 100.
     */
   
    public PDBDataGatheringStep()
    {
      	// Registers the step id, its display name and PROGRESS_UNIT with Step; the error lists can
      	// only be set after this call.
      	super(DBCAStepID.PDB_DATA_GATHERING, DBCAStepID.getString("PDB_DATA_GATHERING"), PROGRESS_UNIT);
      	
      	// Fatal Errors
        Vector fatal_errors = new Vector();
        for(int i=0; i < FATAL_ERRORS.length; i++)
        {
            fatal_errors.addElement(FATAL_ERRORS[i]);
        }
        super.setFatalErrors(fatal_errors);
        
        // Ignorable Errors
        Vector errors = new Vector();
      	for(int i=0; i < IGNORABLE_ERRORS.length; i++)
        {
            errors.addElement(IGNORABLE_ERRORS[i]);
        }
        super.setIgnorableErrors(errors);
    }

    /** @ROUTINE: executeImpl(StepContext context)
     *
     * @throws StepExecutionException
     * @throws InterruptedException
	 */
    protected void executeImpl(StepContext context) throws 
    StepExecutionException, InterruptedException

    {
        try
        {

            // The context must be a Host; any other StepContext fails this cast before anything is
            // cleared.
            Host host = (Host)context;
            DatabaseStorageAttributes storageAttr = host.getDBStorageAtributes();
            PluggableDatabaseBean      pdbAttr = storageAttr.getPluggableDatabaseBean();
            DBOptionAttributes optionAttr = host.getDBOptionAttributes();

            /* clear all the collections before we proceed */
            storageAttr.initialize();
            // The tempfile vector is emptied here alongside initialize() and optionAttr.clear(),
            // so a repeated run appends to empty collections instead of stacking on old rows.
            pdbAttr.m_tempfiles.removeAllElements();
            optionAttr.clear();

            /* get the sql engine */
            SQLEngine engine = (SQLEngine)host.getStepSQLInterface();
            // A missing SQL interface is rebuilt once through resetStepSQLInterface and fetched
            // again.
            if( engine == null ) {
                host.resetStepSQLInterface();
                engine = (SQLEngine)host.getStepSQLInterface();
            }
 	
            /* register the error listener first */
            StepErrorHandler errHandler = host.getStepErrorHandler(); 
            // The handler is bound to this step and attached to the engine before connect, so
            // errors from the connect onward are judged against the fatal and ignorable lists
            // registered in the constructor.
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            
            // Connects with the SYSDBA user name and the password stored for it in the common
            // attributes, as role SYSDBA.
            engine.connect(CommonAttributes.SYSDBA_USER_NAME, 
                           host.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME), 
                           "SYSDBA");

            engine.setEchoOn();
            // Output of every later statement goes to the step log; spoolOff at the end of the try
            // block closes it.
            engine.setSpool(getStepLogFile());
            
            /* open the TDE wallet if it is configured but closed */
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
    		
             // The wallet is opened only when both checks hold, configured and then closed; an
             // open or unconfigured wallet is left alone.
             if(tdeHelper.isTDEWalletConfigured((StepSQLInterface)engine))
             {
            	 if (tdeHelper.isTDEWalletClosed((StepSQLInterface)engine)) {
            	     tdeHelper.openTDEWallet((StepSQLInterface)engine,host);
            	 }
             }
                  

            /* update the db_alert_log.info file if necessary. */
            Trace.out ("update db alert log File");
            // Runs before any PDB query so the alert log information is current for this database.
            host.updateDBAlertLogFile(this);

         // get the container id of the PDB; a mounted PDB is opened read only below
        		
        	String[] containerId = engine.executeQuery("select con_id from v$pdbs where con_id > 1 and upper(name)=upper('" +  quoteLiteralText(pdbAttr.m_pdbDBName) + "') ;");
        	
        	// get the open mode of the PDB
        	try
        	{	
	        	// The PDB name is escaped for the single-quoted literal, so a name such as PDB'1
	        	// is sent as PDB''1.
	        	String[] pdbStatus = engine.executeQuery("select OPEN_MODE from v$pdbs where upper(name) = upper('" +  quoteLiteralText(pdbAttr.m_pdbDBName) + "') ;");
	        	// Only MOUNTED triggers an open. An empty result, a null row or any other mode
	        	// goes straight to the container switch.
	        	if(pdbStatus.length > 0 && pdbStatus[0] != null && "MOUNTED".equalsIgnoreCase(pdbStatus[0].trim()))
	        	{
	        		// Progress of 20 is reported here and again after the tempfiles, so a mounted
	        		// PDB reports 40 in total and any other PDB reports 20.
	        		progressByPercentage(20);
	        		// For a cluster database the PDB is first closed immediately on all instances,
	        		// and only then opened read only below.
	        		if(true == host.isOPS())
	        		{
	        			Trace.out("RAC Case local PDB not open. Close all before opening local in read only mode");
	        			engine.executeSql("alter pluggable database \"" + quoteIdentifierText(pdbAttr.m_pdbDBName) + "\" CLOSE IMMEDIATE instances=all;");
	
	        		}
        			
	        		Trace.out("PDB: " + pdbAttr.m_pdbDBName + "is not open. opening it read only mode");
	        		// The identifier is double-quoted, so the name is used exactly as stored, with
	        		// embedded quotes doubled by quoteIdentifierText.
	        		engine.executeSql("alter pluggable database \"" + quoteIdentifierText(pdbAttr.m_pdbDBName) + "\" OPEN READ ONLY");
	        	}
        		
        		//now change the container for further processing
        		engine.executeSql("alter session set container=\"" + quoteIdentifierText(pdbAttr.m_pdbDBName) + "\" ;");
        	}
        	catch (SQLFatalErrorException e)
        	{
        		// A fatal error while opening the PDB or switching container stops the step here
        		// with the same message.
        		Trace.out(e.getMessage());
                Trace.out(e);
                throw new StepExecutionException(e.getMessage());
        	}
            		            
            // When the query returned no row, m_containerID keeps its earlier value.
            if (containerId.length > 0)
            {
            	pdbAttr.m_containerID = Integer.valueOf(containerId[0]);
            }

            /* Get the datafiles information. */
            engine.executeSql ("set num 30");

            // every query is ordered by file_id so that the rows of the results match
            String[] dataFiles = engine.executeQuery("select file_name FROM sys.dba_data_files order by file_id;");
            // Each query orders by file_id, so index i in every array describes the same datafile.
            String[] dataFileIds = engine.executeQuery("select file_id FROM sys.dba_data_files order by file_id;");
            String[] sizeInBytes = engine.executeQuery("select bytes FROM sys.dba_data_files order by file_id;");
            
            String[] tablespace = engine.executeQuery("select tablespace_name FROM sys.dba_data_files order by file_id;");

            String[] autoextend = engine.executeQuery("select autoextensible FROM sys.dba_data_files order by file_id;");
            // Block size comes from a join with dba_tablespaces, ordered by file_id like the other
            // arrays, so blocksize[i] pairs with dataFiles[i].
            String[] blocksize = engine.executeQuery("select block_size FROM sys.dba_tablespaces, sys.dba_data_files where sys.dba_tablespaces.tablespace_name = sys.dba_data_files.tablespace_name order by file_id;");
            // When sizeInBytes is null, size stays empty and no MB values are made.
            String[] size = new String[0];
            if (sizeInBytes != null) {
                size = new String[sizeInBytes.length];
                for (int j = 0; j < sizeInBytes.length; ++j) {
                    // convert the bytes to MB
                    java.math.BigInteger val = new java.math.BigInteger(sizeInBytes[j]);
                    if( val != null ) {
                        // Integer division by 1048576 (1024 * 1024) truncates: 10485760 bytes
                        // gives 10 and 1572864 bytes gives 1.
                        long sizeInMB = val.divide(new java.math.BigInteger("1048576")).longValue();
                        size[j] = Long.toString(sizeInMB);
                    }
                }
            }

            String[] tablespaceContents = null;
           
            // The loop runs over dataFiles and indexes every other array by i, so all of them are
            // expected to hold one row per datafile.
            for (int i = 0; i < dataFiles.length; i++)
            {
            	// Get the property of tablespace using tablespace in the selected PDB
            	tablespaceContents = engine.executeQuery("select CONTENTS from  sys.dba_tablespaces where TABLESPACE_NAME='" + quoteLiteralText(tablespace[i]) + "';");
            	
            	
            	// boolean for CloneDataFileAttributes
            	boolean b_autoextend = false;
            	// Only "YES", in any case, marks the file autoextensible; any other value leaves
            	// false.
            	if(autoextend[i].equalsIgnoreCase("YES"))
            		b_autoextend = true;
            		
                // size information
                double idfSize = StringUtil.getDoubleValue(size[i].trim());
                // The block size text must be an integer, otherwise Integer.valueOf throws
                // NumberFormatException.
                int iblkSize = Integer.valueOf(blocksize[i]);
                Trace.out(("datafiles[" + i + "]   : ") + dataFiles[i]);
                Trace.out(("tablespace[" + i + "]  : ") + tablespace[i]);
                Trace.out(("dataFileIds[" + i + "] : ") + dataFileIds[i]);
                Trace.out(("sizeInMB[" + i + "]        : ") + size[i]);
                Trace.out(("blocksize[" + i + "]   : ") + blocksize[i]);
                Trace.out(("autoextend[" + i + "]  : ") + autoextend[i]);
                // Each datafile is appended to the bean's list in file_id order.
                pdbAttr.getDatafiles().add(new CloneDataFileAttributes(
        							dataFiles[i],tablespace[i],
                                    dataFileIds[i],
                                    idfSize,
                                    tablespaceContents[0], 
                                    b_autoextend,
                                    iblkSize));                        
            }
            
            /* Collect the tempfiles information. */            
            String[] tempFiles = engine.executeQuery("select file_name FROM sys.dba_temp_files order by file_id;");
            // Tempfile ids, sizes and tablespaces are ordered by file_id like tempFiles, so index
            // j lines up across them.
            String[] tempFileIds = engine.executeQuery("select file_id FROM sys.dba_temp_files order by file_id;");
            String[] tempsize = engine.executeQuery("select bytes FROM sys.dba_temp_files order by file_id;");
            String[] tempTblSpaces = engine.executeQuery("select tablespace_name from dba_temp_files order by file_id;");
            String[] tempSizeInMB = new String[0];
            
            if (tempsize != null) {
                // The same truncating MB conversion is applied; the result stays a string because
                // CloneTempfileAttributes takes the size as text.
                tempSizeInMB = new String[tempsize.length];
                for (int j = 0; j < tempsize.length; j++) {
                    java.math.BigInteger val = new java.math.BigInteger(tempsize[j]);
                    if( val != null ) {
                        long sizeInMb = val.divide(new java.math.BigInteger("1048576")).longValue();
                        tempSizeInMB[j] = Long.toString(sizeInMb);
                    }
                }
            }
            // One CloneTempfileAttributes is built per tempfile row, using the first CONTENTS row
            // of its tablespace.
            for( int j=0; j<tempFiles.length; j++ )
            {
            	// Get the property of tablespace using tablespace in the selected PDB
            	tablespaceContents = engine.executeQuery("select CONTENTS from  sys.dba_tablespaces where TABLESPACE_NAME='" + quoteLiteralText(tempTblSpaces[j]) + "';");
            	
                Trace.out(("tempFiles[" + j + "]     : ") + tempFiles[j]);
                Trace.out(("tempTblSpaces[" + j + "] : ") + tempTblSpaces[j]);
                Trace.out(("tempFileIds[" + j + "]   : ") + tempFileIds[j]);
                Trace.out(("tempsizeInMB[" + j + "]      : ") + tempSizeInMB[j]);
                pdbAttr.m_tempfiles.addElement(new CloneTempfileAttributes(
                                    tempFiles[j], 
                                    tempTblSpaces[j],
                                    tempFileIds[j], 
                                    tempSizeInMB[j],
                                    tablespaceContents[0]));
            }
                                    
            // This is the second progress report, made after both file lists are filled.
            progressByPercentage(20);

            // Spooling is turned off only on this successful path.
            engine.spoolOff();

        }
        catch(SQLFatalErrorException e)
        {
            // Wraps any fatal SQL error from the rest of the step, keeping its message for the
            // caller.
            Trace.out(e.getMessage());
            Trace.out(e);
            throw new StepExecutionException(e.getMessage()); 
        }
        catch( IOException e ) {
            // IOExceptions are turned into a StepExecutionException the same way.
            Trace.out(e.getMessage());
            Trace.out(e);
            throw new StepExecutionException(e.getMessage()); 
        }
    }    
    /**
     * Returned by getStepLogFileName as this step's log file name.
     */
    private static final String LOG_FILE_NAME = "PDBDataGathering.log";

    /** Text for use inside a single-quoted SQL literal. */
    private static String quoteLiteralText(String value)
    {
        if (value == null) {
            return null;
        }
        // Doubling each single quote keeps the value inside the literal: PDB'1 becomes PDB''1.
        // Carriage returns and line feeds each become one space.
        return value.replace("'", "''").replaceAll("[\\r\\n]", " ");
    }

    /** Text for use inside a double-quoted SQL identifier. */
    private static String quoteIdentifierText(String value)
    {
        if (value == null) {
            return null;
        }
        // Doubling each double quote keeps the value inside a quoted identifier: a"b becomes a""b.
        // Line breaks become spaces.
        return value.replace("\"", "\"\"").replaceAll("[\\r\\n]", " ");
    }

    /**
     * Supplies the fixed log name to the base class.
     */
    @Override
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

}

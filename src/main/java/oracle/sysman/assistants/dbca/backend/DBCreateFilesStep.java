/*
 * Creates the database's remaining tablespaces and, when undo is managed manually, its rollback
 * segments. It runs each storage bean's definition SQL through the shared StepSQLInterface,
 * connected as SYSDBA and spooled to this step's log. executeImpl walks the tablespaces from
 * DatabaseStorageAttributes, skips those the creation script already made, adjusts SYSTEM storage
 * and NOLOGGING on the existing ones, and passes an encrypted temporary tablespace to
 * dropAndRecreateTEMPTablespace. That static method, which also accepts a pluggable database,
 * swaps in a plain `_NON_ENC` copy, drops and recreates the original, then drops the copy, using
 * bounceDatabaseAndDropTempTableSpace when the copy cannot simply be dropped. cancel deletes the
 * non-SYSTEM datafiles from disk.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RollbackSegmentBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.assistants.util.storage.TablespaceSQLGenerator;

/** 
 *  This step creates the tablespaces and rollback segments described by the
 *  storage attributes. It assumes the parameter file exists. It uses the
 *  StepSQLInterface class to execute the sql that creates them.
 */
public final class DBCreateFilesStep extends Step
{
	private static final String AES128 = "AES128";

    /** Progress units reserved for this step */
    protected static final int    PROGRESS_UNIT = 100;

    /** This is the name of the log file that for this step */
    private static final String   LOG_FILE_NAME = "CreateDBFiles.log";

    /**
     * SQL error prefixes that the constructor passes to the base class through setFatalErrors, so
     * the step's error handling treats them as fatal.
     */
    private final String          FATAL_ERRORS[] = { "ORA-00959"  /* tablespace does not exist */
                                                   , "ORA-12906"  /* datafile specification is too long */
                                                   };
    /**
     * Registers the step under DB_CREATE_FILES with its localized name and the PROGRESS_UNIT
     * budget, then copies FATAL_ERRORS into a Vector, the type setFatalErrors is given here.
     */
    public DBCreateFilesStep()
    {
        super( DBCAStepID.DB_CREATE_FILES, DBCAStepID.getString( "DB_CREATE_FILES_NAME" ), PROGRESS_UNIT );
        Vector<String> errors = new Vector<>();
        for( int i = 0; i < FATAL_ERRORS.length; i++ )
        {
            errors.addElement( FATAL_ERRORS[i] );
        }
        super.setFatalErrors( errors );
    }


    /**
     * Returns false unconditionally, so this method never reports the step as already complete.
     */
    public boolean done()
    {
        return false;
    }

    /**
    * Executes all SQL statements that are required to create the database files.
    * Those sql statements include creating :
    *    1.  all tablespace related files
    **/
    protected void executeImpl( StepContext context )
                              throws StepExecutionException, InterruptedException
    {
        // Every checked failure from variable substitution, SQL execution, I/O or bean cloning is
        // rethrown below as a StepExecutionException built from the original message.
        try
        {
            // The context must be a Host; any other StepContext fails here with a
            // ClassCastException before anything is executed.
            Host host = (Host)context;
            CommonAttributes comnAtr = host.getCommonAttributes();
            StepSQLInterface engine  = host.getStepSQLInterface();
            // Logging and the error handler are set up before connecting. The handler reports back
            // to this step, which carries the fatal error codes registered in the constructor.
            engine.setSqlStepLogging( getStepLogFileName() );
            StepErrorHandler errHandler = host.getStepErrorHandler();
            errHandler.setErrorListener( this );
            engine.setSQLErrorHandler( errHandler );
            // All statements in this method run as SYSDBA, using the password held in the common
            // attributes.
            engine.connect( CommonAttributes.SYSDBA_USER_NAME, comnAtr.getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA" );
            engine.setEchoOn();
            // Output is spooled to the step log file until spoolOff, which is reached only when no
            // exception is thrown.
            engine.setSpool( getStepLogFile() );

            DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();
            InitParamAttributes initAtributes = host.getInitParamAttributes();

            // Retrieve undo-related information if UNDO_MANAGEMENT is set to AUTO.
            InitParameterFile paramFile = initAtributes.getInitParameterFile();
            // undoTbs is filled only for a single instance and instanceName only in a cluster.
            // Both stay null when undo is manual or when there is no parameter file, and then
            // nothing is skipped as an undo tablespace.
            String undoTbs = null, instanceName = null;
            boolean bAutoUndoMgmt = false;
            if ( paramFile != null )
            {
                String undoMgmt = paramFile.getValue("undo_management");
                // A missing undo_management entry counts as AUTO. An explicit value such as MANUAL
                // leaves bAutoUndoMgmt false, and so does a null parameter file, which sends the
                // method down the rollback segment path later.
                if( (undoMgmt == null) || (undoMgmt.equalsIgnoreCase("AUTO")) )
                {
                    bAutoUndoMgmt = true;

                    // In a cluster only the first instance name is kept; an undo tablespace
                    // assigned to that instance is the one treated as already made.
                    if( comnAtr.isOPS() )
                        instanceName = comnAtr.getOPSAttributes().getInstanceNames()[0];
                    else
                        undoTbs = paramFile.getValue("undo_tablespace");
                }
            }

            // Now create all tablespaces
            String []tablespaceNames = storageAtributes.getTablespaceNames();

            // Records the name of each tablespace that gets the ENCRYPTION ENCRYPT clause below.
            HashSet<String> tbsEncrypted = new HashSet<>();

            // Number of undo tablespaces already created; starts at one when undo management is AUTO.
            int undoTbsCount = bAutoUndoMgmt ? 1 : 0;

            // Tablespaces are handled in the order getTablespaceNames returns them, which also
            // fixes the order in which undo tablespaces raise undoTbsCount.
            for( int i = 0; i < tablespaceNames.length; i++ )
            {
                StorageTablespaceBean tablespace = storageAtributes.getTablespace( tablespaceNames[i] );

                // SYSTEM, SYSAUX, SYSEXT and the temporary tablespace already exist, so they only
                // receive the adjustments in the else branch. Every other tablespace gets a CREATE
                // here unless the undo test below skips it.
                if( !(    tablespace.getTablespaceName().equals( "SYSTEM" )
                       || tablespace.getTablespaceName().equals( "SYSAUX" )
                       || tablespace.getTablespaceName().equals( "SYSEXT" )
                       || tablespace.getTablespaceName().equals( storageAtributes.getATempTablespace() )
                       )
                   )
                {
                    // If undo managemnt is AUTO and a tablespace specified for undo is already created by database creation script,
                    // skip creating these undo tablespaces
                    if( bAutoUndoMgmt )
                    {
                        // SINGLE-INSTANCE : If the current tablespace is used for UNDO and
                        //    we know the name of undo tablespace, skip creating it.
                        // OPS : If the current tablespace is used for UNDO and
                        //    number of undo instances instances already created is equal to the number
                        //    of instances in the cluster, skip creating it.
                        if( ( host.isOPS() )
                            ? (   (   tablespace.isUndo()
                                   && (   (tablespace.getInstanceName() != null)
                                       && (tablespace.getInstanceName().equalsIgnoreCase( instanceName ))
                                        || ((comnAtr.getOPSAttributes().getInstanceNames()).length == undoTbsCount)
                                       )
                                  )
                              )
                            : ( (undoTbs != null) && (tablespace.getTablespaceName().equals( undoTbs )) )
                          )
                        {
                            // The && inside the isUndo conjunction binds tighter than ||, so the
                            // count test applies only to undo tablespaces. Example with two
                            // instances: the count starts at 1 for the first instance's undo
                            // tablespace. The second instance's undo tablespace is created and
                            // raises the count to 2, and any further undo tablespace then matches
                            // the length check and is skipped.
                            continue;
                        }

                    }

                    // The definition text may contain variables. replaceVariables resolves them,
                    // and an unknown or malformed variable raises one of the exceptions caught at
                    // the end of the method.
                    String sqlStr = tablespace.getSQLGenerator().getDefinitionText();
                    sqlStr = comnAtr.replaceVariables( sqlStr );

                    // With TDE configured, a named tablespace flagged for encryption gets
                    // ENCRYPTION ENCRYPT appended to its CREATE statement.
                    if( host.isConfigureTDE() && (tablespace.getTablespaceName() != null) && (tablespace.isEncryptTablespace()) )
                    {
                        tbsEncrypted.add(tablespace.getTablespaceName());
                        sqlStr+=" ENCRYPTION ENCRYPT";
                    }

                    Trace.out("creating TBS SQL="+sqlStr);
                    engine.executeSql( sqlStr );
                    // Progress advances once per created tablespace; skipped tablespaces add
                    // nothing.
                    progressByPercentage(10);
                    // Only undo tablespaces actually created in a cluster raise the count used by
                    // the skip test above.
                    if(host.isOPS() && tablespace.isUndo())
                    {
                        undoTbsCount++;
                        Trace.out("current undoTbsCount ="+undoTbsCount);
                    }
                }
                else
                {
                    // SYSTEM already exists, so when it is dictionary-managed its DEFAULT STORAGE
                    // clause and anything after it are applied with ALTER TABLESPACE instead.
                    if( tablespace.getTablespaceName().equals( "SYSTEM" ) && (!tablespace.isLocal() ))
                    {
                        String defStr = tablespace.getSQLGenerator().getDefinitionText();
                        defStr = comnAtr.replaceVariables( defStr );
                        Trace.out( "Dictionary Managed: " + defStr );

                        // Analyze DEFINITION to alter storage parameters
                        //     eg. ... DEFAULT STORAGE ( INITIAL 10240 NEXT 10240 ... ) ... eg.
                        int index = defStr.indexOf( "DEFAULT STORAGE" );
                        if( index != -1 )
                        {
                            // Example: for "... DEFAULT STORAGE ( INITIAL 10240 NEXT 10240 )
                            // ONLINE", the cut keeps text from DEFAULT STORAGE onward. The first
                            // ')' ends the first ALTER, and " ONLINE" is issued as a second ALTER.
                            // Without a ')', index becomes -1 and substring(0, 0) sends an empty
                            // clause.
                            defStr = defStr.substring( index );
                            index = defStr.indexOf( ")" );
                            engine.executeSql( "ALTER TABLESPACE " + tablespace.getTablespaceName()
                                             + " " + defStr.substring( 0, index + 1 )
                                             );
                            Trace.out( "Dictionary Managed: defStr.substring: " + defStr.substring( index + 1 ) );

                            // Apply whatever follows the DEFAULT STORAGE clause, unless it is blank.
                            if( (defStr.substring( index + 1 ) != null) && (!defStr.substring( index + 1 ).trim().equals( "" )) )
                            {
                                engine.executeSql( "ALTER TABLESPACE " + tablespace.getTablespaceName()
                                                 + " " + defStr.substring( index + 1 )
                                                 );
                            }
                        }
                    }

                    // When TDE is configured and the temporary tablespace is flagged for
                    // encryption, it is rebuilt by dropAndRecreateTEMPTablespace. The null
                    // argument skips that method's pluggable-database close and reopen steps.
                    if ( host.isConfigureTDE() && (tablespace.getTablespaceName() != null) && (tablespace.getTablespaceName().equalsIgnoreCase( storageAtributes.getATempTablespace() )) && (tablespace.isEncryptTablespace()) )
                    {
                        //Create a non-encrypted temp tbsp and then drop the temporay TEMP tbsp created by DB creation process

                        Trace.out("Enable TDE: Encrypt Table space on TEMP TableSpace is selected, Creating TEMP tbsp");
                        Trace.out("Enable TDE: We will drop TEMPORARY TEMP_NON_ENC tbsp and recreate the TEMP tbsp again with encryption ");
                        dropAndRecreateTEMPTablespace(engine, tablespace, host, null);
                    }
                    // Existing tablespaces whose bean disables logging are switched to NOLOGGING;
                    // the temporary tablespace is left out of this ALTER.
                    if( !tablespace.isLogging() && !tablespace.getTablespaceName().equals( storageAtributes.getATempTablespace() ) )
                    {
                        engine.executeSql( "ALTER TABLESPACE " + tablespace.getTablespaceName()
                                         + " NOLOGGING"
                                         );
                    }
                }
            }

            //Establish the default user tablespace
            String defaulUserTablespaceName = storageAtributes.getDefaultUserTablespaceName();
            // The default tablespace is set only when a bean with that name exists. The name is
            // double-quoted, so it must match the stored name exactly, case included.
            if(storageAtributes.getTablespace(defaulUserTablespaceName)!=null)
            {
                // Establish the default permanent tablespace
                Trace.out("Establish "+defaulUserTablespaceName+" as the default permanent tablespace of the database");
                engine.executeSql( "ALTER DATABASE DEFAULT TABLESPACE \""+defaulUserTablespaceName +"\"");
            }

            Trace.out( "bAutoUndoMgmt  : " + bAutoUndoMgmt );

            //Now create all the rollback segments
            if( !bAutoUndoMgmt )
            {
                // Rollback segments are created only under manual undo management, in
                // getRollbackSegmentNames order.
                String []rollbackSegsNames = storageAtributes.getRollbackSegmentNames();
                for(int irbSegCount = 0; irbSegCount < rollbackSegsNames.length; irbSegCount++ )
                {
                    RollbackSegmentBean rollbackSeg = storageAtributes.getRollbackSegment( rollbackSegsNames[irbSegCount] );
                    String sql = rollbackSeg.getSQLGenerator().getDefinitionText();
                    String EOL = "\n";
                    StringBuffer sqlToRun = new StringBuffer();
                    int spaceIndx = -1;
                    do
                    {
                        // Each newline in the definition becomes a statement terminator. Example:
                        // "A\nB" turns into "A;" plus LINE_SEPARATOR plus "B", with no semicolon
                        // on the last piece, so one executeSql call carries several statements.
                        spaceIndx = sql.indexOf( EOL );
                        if ( spaceIndx != -1 )
                        {
                            sqlToRun.append(sql.substring(0, spaceIndx));
                            sqlToRun.append(";" + CommonAttributes.LINE_SEPARATOR);
                            sql = sql.substring(spaceIndx + EOL.length());
                        }
                        else
                        {
                            // The text after the last newline is appended unchanged and ends the
                            // loop; it is empty when the definition ends in a newline.
                            sqlToRun.append(sql);
                        }
                    }
                    while (spaceIndx != -1);

                    String sqlStr = sqlToRun.toString();
                    // Variables are replaced after the split, so newlines inside substituted
                    // values are not turned into terminators.
                    sqlStr = comnAtr.replaceVariables(sqlStr);
                    Trace.out( "sqlStr  : " + sqlStr );
                    engine.executeSql( sqlStr );
                }
            }

            // With TDE on but not every tablespace encrypted, creation of encrypted new
            // tablespaces is enabled again here, after all the CREATE TABLESPACE statements above,
            // if the init parameters show tablespace encryption enabled.
            if ( host.isConfigureTDE() && (!host.isEncryptAllTablespaces()) )
            {
                Trace.out( "TDE is selected : Encrypt tablespacea");
                if(PostDBCreationStep.isTablespceEncryptionEnabled(host.getInitParamAttributes()))
                {
                    Trace.out( "Enable TDE: reset encrypt_new_tablespace init param After CREATE DATABASE and Create TABLESPACE command execution completed" );
                    TransparentDataEncryptionHelper.getInstance().enableNewEncryptedTablespaceCreation( engine );
                }

            }
            engine.spoolOff();

        }

        catch( SQLFatalErrorException e )
        {
            throw new StepExecutionException( e.getMessage() );
        }

        catch( VariableNotFoundException e )
        {
            throw new StepExecutionException( e.getMessage() );
        }

        catch( VariableFormatException e )
        {
            throw new StepExecutionException( e.getMessage() );
        }

        catch( IOException e )
        {
            throw new StepExecutionException( e.getMessage() );
        }

        catch( CloneNotSupportedException e )
        {
            throw new StepExecutionException( e.getMessage() );
        }

    }

    /**
     * Replaces a temporary tablespace in six stages: create a copy named <name>_NON_ENC, make it
     * the default temporary tablespace, drop the original, recreate the original from its bean,
     * make it the default again, then drop the copy. The recreate adds ENCRYPTION ENCRYPT when TDE
     * is configured, the bean is flagged for encryption and isCompatibleParam1220OrHigher holds.
     * With a non-null pdbAttr the PDB is closed and reopened around the drop and the recreate.
     * Clone and script-generation flows restart the database before dropping an object in the root
     * container.
     */
    public static void dropAndRecreateTEMPTablespace(StepSQLInterface engine, StorageTablespaceBean tempTablespace,Host host,PluggableDatabaseBean pdbAttr) throws VariableFormatException, VariableNotFoundException, SQLFatalErrorException, InterruptedException, CloneNotSupportedException, IOException
    {
        Trace.out( "DBCreateFilesStep : dropAndRecreateTEMPTablespace method begins..." );
        CommonAttributes comnAtr = host.getCommonAttributes();
        String tempTblSpaceName = tempTablespace.getTablespaceName();

        if ( tempTablespace != null )
        {
            //Create a copy of the tbsp named <name>_NON_ENC
            StorageTablespaceBean tempTempTbspBean = (StorageTablespaceBean)tempTablespace.clone();
            String tempTempTbspName = null;

            tempTempTbspName = tempTblSpaceName + "_NON_ENC" ;
            if ( tempTempTbspName != null && !tempTempTbspName.isEmpty() )
            {
                tempTempTbspBean.setTablespaceName( tempTempTbspName );
            }

            // When OMFMode is false, each datafile path keeps its directory and takes the file
            // name temp01_NON_ENC.dbf. Example with a / separator: /u01/data/temp01.dbf becomes
            // /u01/data/temp01_NON_ENC.dbf. A path without a separator keeps its original name.
            for(StorageDatafileBean sdb : tempTempTbspBean.getDatafilesList() )
            {
                if ( sdb != null )
                {
                    // Keep the directory of the datafile and use temp01_NON_ENC.dbf as the file name
                    if ( !sdb.OMFMode )
                    {
                        String filePath = null;

                        filePath = CommonUtils.updatePathWithOSSeparator( sdb.getName() );
                        int index = filePath.lastIndexOf( File.separator );
                        String dataFile = null;
                        if ( index != -1 )
                        {
                            dataFile = filePath.substring( 0, index+1 );

                        }
                        if( dataFile != null && !dataFile.isEmpty() )
                        {
                            dataFile = dataFile + "temp01_NON_ENC.dbf";
                            sdb.setName( dataFile );
                        }
                    }
                }

            }


            // The copy is created without any ENCRYPTION clause.
            String tempTableSpaceSQL = generateTempTableSpaceSQL(tempTempTbspBean);
            tempTableSpaceSQL = comnAtr.replaceVariables(tempTableSpaceSQL);
            Trace.out("creating temp TBS SQL="+tempTableSpaceSQL);
            engine.executeSql(tempTableSpaceSQL);

            // Make the non-encrypted copy the default temp tablespace
            Trace.out("Establish "+tempTempTbspName+" as the default temp tablespace of the database");
            // The copy becomes the default first, because the original cannot be dropped while it
            // is the database's default temporary tablespace.
            engine.executeSql( "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \""+tempTempTbspName +"\"");

            //drop the TEMP tbsp
            Trace.out("We will drop "+tempTblSpaceName+" tbsp as we already created the TEMP tbsp");
            Trace.out("drop  "+ tempTblSpaceName + "  temp tablespace of the database");

            // For clone-template creation or script generation, a tablespace whose container ID is
            // 1 or lower (the trace ties this to CDB$ROOT) is dropped only after a shutdown, a new
            // SYSDBA connection and a restart, with all PDBs reopened in a CDB.
            if ( (host.isModeSet( Host.CLONE_DB_CREATION_MODE ) || host.isModeSet( Host.SCRIPT_GEN_MODE ) ) &&  ( host.getTemplateManager().getCurrentTemplate().isClone() ) )
            {
                if(tempTablespace.getContainerID()<=1)
                {
                    Trace.out( "Clone DB flow, restarting the DB to drop:"+tempTblSpaceName+" on CDB$ROOT");
                    engine.shutdown( 0 );
                    // Script-generation mode disconnects the session; otherwise engine.done() ends
                    // it before the new SYSDBA connection.
                    if(host.getCurrentMode()==Host.SCRIPT_GEN_MODE)
                    {
                        engine.disconnect();
                    }
                    else
                    {
                        engine.done();
                    }
                    engine.connect( CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA" );
                    host.startupDBWithApprInitFile(null,engine, true);

                    if(host.isCDB())
                    {
                        Trace.out( "Open all PDBs after CDB$ROOT bounce");
                        engine.executeSql( "ALTER PLUGGABLE DATABASE ALL OPEN ");
                    }
                }
            }
            // For a PDB, the session moves to the root and closes the PDB (on all instances in a
            // cluster). It then reopens the PDB through PDBBeanHelper and switches back into it
            // before the drop.
            if(pdbAttr!=null)
            {
                Trace.out( "Close and reopen pdb "+pdbAttr.getName()+" before drop");
                engine.executeSql( "alter session set container=cdb$root");
                 if( host.isOPS()){
                	 engine.executeSql( String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ",pdbAttr.getName())+" instances=all");
                }else{
                	 engine.executeSql( String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ",pdbAttr.getName()));
                }
                PDBBeanHelper.openPDB(engine,host,pdbAttr);
                host.alterSessionToPDB( engine, pdbAttr.getName());
            }
            Trace.out("drop "+ tempTblSpaceName + " of the database");

            // The original is dropped with its contents and datafiles, which frees its name for
            // the recreate below.
            engine.executeSql("drop tablespace "+ tempTblSpaceName + " including contents and datafiles;");

            // we dont provide encryption clause, if the TBSP is not enabled for encryption
            tempTableSpaceSQL = generateTempTableSpaceSQL(  tempTablespace );

            // The rebuilt tablespace is generated from tempTablespace under its original name, and
            // it receives the encryption clause only when all three conditions hold.
            if ( host.isConfigureTDE() && (tempTablespace.isEncryptTablespace()) && (host.isCompatibleParam1220OrHigher()))
            {
                Trace.out("Enable TDE: Adding encryption clause to tbsp stmt");
                tempTableSpaceSQL+=" ENCRYPTION ENCRYPT";
            }

            // For an unencrypted temporary tablespace when not every tablespace is encrypted,
            // creation of encrypted new tablespaces is switched off just for this CREATE. The
            // block after the default switch turns it back on.
            if ( host.isConfigureTDE() && (!tempTablespace.isEncryptTablespace()) && (!host.isEncryptAllTablespaces()))
            {
                if(PostDBCreationStep.isTablespceEncryptionEnabled(host.getInitParamAttributes()))
                {
                    Trace.out( "unset encrypt_new_tablespace init param before CREATE tablespace command execution" );
                    TransparentDataEncryptionHelper.getInstance().disableNewEncryptedTablespaceCreation( engine );
                }

            }

            // Substitution runs after the encryption clause is appended, so variables in the
            // generated filespecs are resolved as well.
            tempTableSpaceSQL = comnAtr.replaceVariables(tempTableSpaceSQL);

            Trace.out("creating temp TBS SQL="+tempTableSpaceSQL);

            engine.executeSql(tempTableSpaceSQL);

            Trace.out("Establish "+tempTblSpaceName+" as the default temp tablespace of the database");

            //Establish the default temp tablespace
            engine.executeSql( "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \""+tempTblSpaceName +"\"");
            if ( host.isConfigureTDE() && (!tempTablespace.isEncryptTablespace()) && (!host.isEncryptAllTablespaces()))
            {
                if(PostDBCreationStep.isTablespceEncryptionEnabled(host.getInitParamAttributes()))
                {
                    Trace.out( "reset encrypt_new_tablespace init param After CREATE TABLESPACE command execution completed" );
                    TransparentDataEncryptionHelper.getInstance().enableNewEncryptedTablespaceCreation( engine );
                }
            }



            // The PDB is closed and reopened again once the recreated tablespace is the default,
            // before the copy is dropped.
            if(pdbAttr!=null)
            {
                Trace.out( "Close and reopen pdb "+pdbAttr.getName()+" before drop");
                engine.executeSql( "alter session set container=cdb$root");
                if( host.isOPS()){
                	engine.executeSql( String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ",pdbAttr.getName())+" instances=all");
                }else{
                	engine.executeSql( String.format("ALTER PLUGGABLE DATABASE \"%s\" CLOSE IMMEDIATE ",pdbAttr.getName()));

                }
                PDBBeanHelper.openPDB(engine,host,pdbAttr);
                host.alterSessionToPDB( engine, pdbAttr.getName());
				// On homes where isVersion122OrHigher is false, the gv$encryption_wallet rows are
				// traced; a failing query is only logged and does not stop the method.
				OracleHome oracleHome = new OracleHome(host.getOracleHome());
				if (!oracleHome.isVersion122OrHigher()) {
					try {
						String[] result = engine.executeQuery(
								"select * from gv$encryption_wallet");
						if (null != result && result.length > 0) {
							Trace.out("Encryption wallet properties:\n" + Arrays.toString(result));
						}
					} catch (Exception e) {
						Trace.out("Failed to get the encryption wallet properties" + e.getMessage(), e);
					}
				}
            }

            // Outside script generation the copy is dropped directly. In script generation the
            // v$tablespace check is not run, and the drop always goes through the bounce method.
            if(!host.isModeSet( Host.SCRIPT_GEN_MODE ))
            {
                // A failed drop is only traced. The finally block then checks v$tablespace and
                // bounces and drops again only when exactly one non-empty name comes back.
                try
                {
                     Trace.out("drop "+ tempTempTbspName + " temp tablespace of the database");

                     engine.executeSql("drop tablespace "+ tempTempTbspName + " including contents and datafiles;");
                }
                catch(SQLFatalErrorException e)
                {
                    Trace.out("Exception occured while dropping temp tablespace.."+e.getMessage());
                }
                finally
                {
                    // If the tablespace still exists, bounce the database and drop it again
                    String [] result = engine.executeQuery(String.format( "select name from v$tablespace where name='%s';", tempTempTbspName));
                    // A null or empty query result means the copy is gone, and nothing more is
                    // done.
                    if(result!=null)
                    {
                        if((result.length==1)&&(result[0] != null)&&(!result[0].isEmpty()))
                        {
                        	 bounceDatabaseAndDropTempTableSpace(engine,tempTablespace,host,tempTblSpaceName,tempTempTbspName);
                        }
                    }

                }
            }
            else
            {
                // Here the restart depends only on the clone and container conditions inside the
                // bounce method.
                bounceDatabaseAndDropTempTableSpace(engine, tempTablespace, host, tempTblSpaceName, tempTempTbspName);
            }

        }


    }

    /**
     * Restarts the database under the same clone-template and container-ID condition as
     * dropAndRecreateTEMPTablespace, then drops the named copy with its contents and datafiles.
     * When the condition fails, this is only a plain drop. Unlike the other method,
     * script-generation mode issues "disconnect;" as SQL instead of calling engine.disconnect().
     */
    public static void bounceDatabaseAndDropTempTableSpace(StepSQLInterface engine,StorageTablespaceBean tempTablespace,Host host,String tempTblSpaceName, String tempTempTbspName) throws SQLFatalErrorException, InterruptedException, IOException
    {
        if ( (host.isModeSet( Host.CLONE_DB_CREATION_MODE ) || host.isModeSet( Host.SCRIPT_GEN_MODE )) && (host.getTemplateManager().getCurrentTemplate().isClone()) )
        {
            if(tempTablespace.getContainerID()<=1)
            {
                Trace.out( "Clone DB flow, restarting the DB to drop:" + tempTblSpaceName + " on CDB$ROOT" );
                engine.shutdown( 0 );
                if ( host.getCurrentMode() == Host.SCRIPT_GEN_MODE )
                {
                    engine.executeSql( "disconnect;" );
                }
                else
                {
                    engine.done();
                }
                engine.connect( CommonAttributes.SYSDBA_USER_NAME, host.getCommonAttributes().getPassword( CommonAttributes.SYSDBA_USER_NAME ), "SYSDBA" );
                host.startupDBWithApprInitFile( null, engine, true );

                if ( host.isCDB() )
                {
                    Trace.out( "Open all PDBs after CDB$ROOT bounce" );
                    engine.executeSql( "ALTER PLUGGABLE DATABASE ALL OPEN " );
                }
            }
        }
        Trace.out("drop "+ tempTempTbspName + " temp tablespace of the database after db bounce");

    	engine.executeSql("drop tablespace "+ tempTempTbspName + " including contents and datafiles;");

    }


    /**
     * Builds "CREATE SMALLFILE|BIGFILE TEMPORARY TABLESPACE <name> TEMPFILE <filespecs>" and adds
     * the generator's extent management clause only for locally managed beans whose allocation is
     * 2. Example: a smallfile bean named TEMP yields "CREATE SMALLFILE TEMPORARY TABLESPACE TEMP
     * TEMPFILE ...". A null bean yields just "CREATE ". Variables are left for the caller to
     * replace.
     */
    public static String generateTempTableSpaceSQL( StorageTablespaceBean tempTablespace )
    {
        Trace.out("generateTempTableSpaceSQL method begin..");
        StringBuffer createTbspSQL = new StringBuffer("CREATE ");
        if(tempTablespace!=null)
        {
            if(tempTablespace.isBigfile())
            {
                createTbspSQL.append("BIGFILE ");
            }
            else
            {
                createTbspSQL.append("SMALLFILE ");
            }

            createTbspSQL.append("TEMPORARY TABLESPACE "+tempTablespace.getTablespaceName()+" TEMPFILE "+tempTablespace.getSQLGenerator().filespecsClause().trim());

            if(tempTablespace.isLocal() && tempTablespace.getAllocation()==2)
            {
                // The cast requires the bean's generator to be a TablespaceSQLGenerator; any other
                // generator type fails here with a ClassCastException.
                createTbspSQL.append(((TablespaceSQLGenerator)tempTablespace.getSQLGenerator()).getExtentMgmtClause());
            }
            Trace.out("generateTempTableSpaceSQL method :temp tablespace SQL"+createTbspSQL.toString());
        }

        return createTbspSQL.toString();
    }

    /**
     * Does nothing; no created tablespace is rolled back here.
     */
    public void undo()
        throws StepExecutionException
    {
    }


    /** Removes the datafiles created for the tablespaces, except those of SYSTEM.
    @param context data attributes that are needed to carry out the step.
    @exception StepExecutionException thrown if some error occurs during cancel. */
    public void cancel( StepContext context )
        throws StepExecutionException
    {
        // Nothing is deleted in CONFIG_DATABASE_MODE or when raw devices are used.
        Host host = (Host) context;
        Trace.out( "DBCreateFilesStep.cancel(): useRawDevices =" + host.useRawDevices());
        // Deleting datafiles is not required for Oracle Managed Files or Raw Device approach
        if( !host.isModeSet( Host.CONFIG_DATABASE_MODE ) && !host.useRawDevices())
        {
            DatabaseStorageAttributes storageAtributes = host.getDBStorageAtributes();
            OsUtils util = OsUtilsBase.getOsUtils();
            try
            {
                // Delete datafiles
                String []tablespaceNames = storageAtributes.getTablespaceNames();
                for( int i = 0; i < tablespaceNames.length; i++ )
                {
                    StorageTablespaceBean tablespace =
                                  storageAtributes.getTablespace( tablespaceNames[i] );
                    // Only SYSTEM files are kept; every other tablespace in the storage
                    // attributes, temporary ones included, has its datafiles deleted.
                    if( tablespace.getTablespaceName().equals( "SYSTEM" ) )
                        continue;
                    List<StorageDatafileBean> datafileItems = tablespace.getDatafilesList();
                    for( StorageDatafileBean datafile : datafileItems )
                    {
                        // Each file path is getPath() joined directly to getName() and then passed
                        // through replaceVariables. A missing or malformed variable stops the
                        // remaining deletions with a StepExecutionException.
                        util.deleteFile( host.getCommonAttributes().replaceVariables( datafile.getPath() + datafile.getName() ) );
                    }
                }
            }
            catch( VariableNotFoundException e )
            {
                throw new StepExecutionException( e.getMessage() );
            }
            catch( VariableFormatException e )
            {
                throw new StepExecutionException( e.getMessage() );
            }
        }
    }

    /** returns the name of the log file created for this step.
    @return String, name of the log file which contains the sql stmnts. */
    public String getStepLogFileName()
    {
        // The same fixed name is returned for every instance of this step and is passed to
        // setSqlStepLogging when execution starts.
        return LOG_FILE_NAME;
    }

}

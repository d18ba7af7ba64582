/*
 * Restores a pluggable database's datafiles from an RMAN backup after the inherited restore step,
 * then records and removes the datafile copies RMAN left behind. restoreFiles builds the backup
 * path from the PDB bean and, on 12.2 or later homes, sets two hidden parameters around the work.
 * It then either runs the restore directly or, in script-generation mode, writes an RMAN script
 * and a host line that runs it. cleanupDatafileCopies asks getDatafileCopyList for a map from
 * datafile number to copy name, rekeys the bean's datafile-to-source map with the new names, and
 * removes the copies by the same two modes. m_host and m_pluggableDatabaseBean come from the
 * superclass.
 */
package oracle.sysman.assistants.dbca.backend.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.rmanUtil.RMANAttributes;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

public class RmanFileRestorer extends XMLFileRestorer
{

    /**
     * Taken once from the host in the constructor and used for every SQL statement, query and host
     * command in this class.
     */
    private StepSQLInterface m_engine = null;
    /**
     * Script file names written under the host's logging folder. They default to the constants
     * below, and the setters replace them only with non-empty names.
     */
    private String rmanPDBRestoreDataSQL = RMAN_PDB_RESTORE_DATA_SQL;
    private String rmanPDBCleanupDataSQL = RMAN_PDB_CLEANUP_DATA_SQL;
    public static final String RMAN_PDB_RESTORE_DATA_SQL = "rmanPDBRestoreDatafiles.sql";
    public static final String RMAN_PDB_CLEANUP_DATA_SQL = "rmanPDBCleanUpDatafiles.sql";

    public RmanFileRestorer(Host host)
    {
        super(host);
        m_engine = host.getStepSQLInterface();
    }

    @Override
    public void restoreFiles()
            throws FileRestoreException
    {
        // The inherited restore runs first. A FileRestoreException from it propagates before any
        // RMAN work, so the hidden parameters are neither set nor reset.
        super.restoreFiles();
        RMANConnectionInfo info = m_host.getRMANConnectionInfo();
        // For example "<logging folder>/rmanPDBRestoreDatafiles.sql" with the default name.
        String restoreScript = m_host.getLoggingFolder() + CommonAttributes.FILE_SEPARATOR
                + this.rmanPDBRestoreDataSQL;
        StringBuffer scriptCommands = new StringBuffer();
        // Built before the try so that the finally block can repeat the same version test.
        OracleHome home = new OracleHome(m_host.getOracleHome());

        try
        {
            RMANAttributes attribs = new RMANAttributes();
            String destFolder = m_pluggableDatabaseBean.getPdbDatafileFolder();
            Trace.out("destFolder " + destFolder);
            destFolder = m_host.getCommonAttributes().replaceVariables(destFolder);
            Trace.out("destFolder " + destFolder);
            // Joins the location and the file name with exactly one separator: "/bkp" plus
            // "pdb.bkp" gives "/bkp/pdb.bkp", and "/bkp/" is not doubled.
            String backupFile = m_pluggableDatabaseBean.m_backupFileLocation
                    + (m_pluggableDatabaseBean.m_backupFileLocation
                            .endsWith(CommonAttributes.FILE_SEPARATOR) ? ""
                            : CommonAttributes.FILE_SEPARATOR)
                    + m_pluggableDatabaseBean.m_backupFileName;

            // do not extract tar/zip file since we are restoring directly from RMAN backup
            Trace.out("compressedFileName " + backupFile);
            // The backup path and PDB name travel to RMANUtil through these attributes together
            // with the host's RMAN connection info.
            attribs.setFormat(backupFile);
            attribs.setPDBName(m_pluggableDatabaseBean.m_pdbDBName);
            RMANUtil util = RMANUtil.getRMANUtil(info, attribs);

            // 12.2 DBCA clone PDB from RMAN backup
            if(home.isVersion122OrHigher())
            {
                Trace.out("setting _catalog_foreign_restore");
                // Both parameters are set to TRUE here and reset to FALSE in the finally block
                // under the same version check, whether the restore succeeds or fails.
                m_engine.executeSql("alter system  set \"_catalog_foreign_restore\"=TRUE;");
                Trace.out("setting _restore_create_directory");
                m_engine.executeSql("alter system  set \"_restore_create_directory\"=TRUE;");
            }

            // mode 2 is script generation mode
            if ( m_host.getCurrentMode() == Host.SCRIPT_GEN_MODE )
            {
                // In script generation mode only generate script
                // that can be run manually
                home = new OracleHome(m_host.getOracleHome());
                
                // The host line that runs rman with the script and &&sysPassword goes to the
                // engine first, and the script file is written afterwards. The script's connect
                // line reads the password from &1, the first argument on that rman line.
                m_engine.executeSql("host " + home.getRman() + " @" + restoreScript + " &&sysPassword");

                scriptCommands.append("connect target sys/&1;");
                scriptCommands.append("\n \n");

                // Multi-piece backups use the backup-set restore command; otherwise the
                // single-backup command is used.
                if ( this.m_pluggableDatabaseBean.isMultiRmanBackup() )
                    scriptCommands.append(util.restorePDBBackUpSetsCommand(
                            this.m_pluggableDatabaseBean, destFolder));
                else scriptCommands.append(util
                        .restorePDBBackUpCommand(this.m_pluggableDatabaseBean, destFolder));

                scriptCommands.append("exit;");
                generateRestoreRmanCommand(scriptCommands, restoreScript);

            }
            else
                // silent or interactive mode
                util.restorePDBBackUp(this.m_pluggableDatabaseBean, destFolder);

            // Runs in both modes after the restore; its SQL and interrupt errors reach the catch
            // blocks below.
            this.cleanupDatafileCopies();
        }
        catch (VariableNotFoundException e)
        {
            // Each checked failure is rethrown as FileRestoreException carrying only the original
            // message.
            throw new FileRestoreException(e.getMessage());
        }
        catch (VariableFormatException e)
        {
            throw new FileRestoreException(e.getMessage());

        }
        catch (RMANFatalErrorException e)
        {
            throw new FileRestoreException(e.getMessage());
        }
        catch (SQLFatalErrorException e)
        {
            throw new FileRestoreException(e.getMessage());
        }
        catch (InterruptedException e)
        {
            throw new FileRestoreException(e.getMessage());
        }
        finally
        {
            if(home.isVersion122OrHigher())
            {
                //reset hidden parameters
                try
                {
                    // Each reset has its own try, so a failure of the first reset does not skip
                    // the second; failures are only traced.
                    Trace.out("reset _catalog_foreign_restore");
                    m_engine.executeSql("alter system  set \"_catalog_foreign_restore\"=FALSE;");
                }
                catch (Exception e)
                {
                    Trace.out("Failed to reset _catalog_foreign_restore");
                }
                try
                {
                    Trace.out("reset _restore_create_directory");
                    m_engine.executeSql("alter system  set \"_restore_create_directory\"=FALSE;");
                }
                catch (Exception e)
                {
                    Trace.out("Failed to reset _restore_create_directory");
                }
            }
        }
    }

    /**
     * Rekeys the bean's source map from old datafile names to copy names, stores the copy map on
     * the bean, then removes the copies directly or through a generated script.
     */
    private void cleanupDatafileCopies()
            throws InterruptedException, SQLFatalErrorException
    {
        StringBuffer datafileListBuf = new StringBuffer();
        HashMap<String, String> datafileCopiesMap = this.getDatafileCopyList();
        Map<String, String> datafileToSourceFileMap = this.m_pluggableDatabaseBean
                .getDatafileToSourceFileMap();
        if(datafileCopiesMap != null && datafileCopiesMap.size()>0) 
        {
           List<CloneDataFileAttributes> datafiles = m_pluggableDatabaseBean.getDatafiles();
           for(CloneDataFileAttributes datafile: datafiles)
           {
              // Temporary tablespace files are skipped; other files are looked up by m_ID, which
              // is the datafile-number key of the copy map.
              if(!"TEMPORARY".equals(datafile.m_tblSpaceContents))
              {
                 String updatedFileName = datafileCopiesMap.get(datafile.m_ID);
                 if(updatedFileName!=null && !updatedFileName.isEmpty())
                 {
                    String oldFileName = datafile.getName();
                    // For example, "/old/users01.dbf" mapped to source "s1" with copy
                    // "/new/users01.dbf" becomes "/new/users01.dbf" → "s1". In script mode the new
                    // key is a "&&pdbfileN" substitution variable.
                    String sourceFile  = datafileToSourceFileMap.get(oldFileName);
                    datafileToSourceFileMap.remove(oldFileName);
                    datafileToSourceFileMap.put(updatedFileName, sourceFile);
                    Trace.out("updated file names. oldFile:"+oldFileName+" newFile:"+updatedFileName +" sourcefile:"+sourceFile);
                 }
              }
           }
        }
        // Stored on the bean even when empty.
        this.m_pluggableDatabaseBean.setDatafileCopiesMap(datafileCopiesMap);
        if ( datafileCopiesMap.size() > 0 )
        {
            Collection<String> datafiles = datafileCopiesMap.values();
            for (String df : datafiles)
            {
                // Builds a quoted, comma-separated list: copies "/a.dbf" and "/b.dbf" give
                // "'/a.dbf','/b.dbf'", in HashMap iteration order.
                if ( datafileListBuf.length() != 0 ) datafileListBuf.append(",");
                datafileListBuf.append("'" + df + "'");
            }

            RMANConnectionInfo info = m_host.getRMANConnectionInfo();
            RMANAttributes attribs = new RMANAttributes();

            Trace.out(" filename to cleanup: " + datafileListBuf.toString());

            RMANUtil util = RMANUtil.getRMANUtil(info, attribs);

            // mode 2 is script generation mode
            if ( m_host.getCurrentMode() != Host.SCRIPT_GEN_MODE )
            {
                try
                {
                    // An RMAN failure is traced and not rethrown, so the restore still counts as
                    // successful.
                    util.cleanUpDataFieCopy(datafileListBuf.toString());
                }
                catch (RMANFatalErrorException e)
                {
                    Trace.out(e.getMessage());
                    Trace.out(e);
                }
            }
            else
            {
                OracleHome home = new OracleHome(m_host.getOracleHome());
                String restoreScript = m_host.getLoggingFolder()
                        + CommonAttributes.FILE_SEPARATOR + this.rmanPDBCleanupDataSQL;
                StringBuffer scriptCommands = new StringBuffer();

                try
                {
                    // The cleanup script uses cleanUpDataFieCopyCommand without the file list;
                    // here the list only appears in the trace.
                    m_engine.executeSql("host " + home.getRman() + " @" + restoreScript
                            + " &&sysPassword");

                    scriptCommands.append("connect target sys/&1;");
                    scriptCommands.append("\n \n");

                    scriptCommands.append(util.cleanUpDataFieCopyCommand());
                    scriptCommands.append("\nexit;");
                    generateRestoreRmanCommand(scriptCommands, restoreScript);

                }
                catch (InterruptedException e)
                {
                    Trace.out(e.getMessage());
                }
                catch (SQLFatalErrorException e)
                {
                    Trace.out(e.getMessage());

                }
            }
        }

    }

    /**
     * get datafiles that have been restored as datafile copies,
     * mapped from datafile number to copy name
     * 
     * query rows have the form: file#|name
     * 
     * @throws InterruptedException
     * @throws SQLFatalErrorException
     */
    private HashMap<String, String> getDatafileCopyList()
            throws InterruptedException, SQLFatalErrorException
    {
        // In script mode the copy names are unknown until the script runs, so each name becomes a
        // SQL*Plus substitution variable. Otherwise one query returns the names at once.
        DatabaseStorageAttributes storageAttr = m_host.getDBStorageAtributes();
        PluggableDatabaseBean pdbAttr = storageAttr.getPluggableDatabaseBean();
        HashMap<String, String> datafileCopiesMap = new HashMap<String, String>();

        // mode 2 is script generation mode
        if(m_host.getCurrentMode() == Host.SCRIPT_GEN_MODE) 
        {
           // For each datafile id from the metadata file, a column with NEW_VALUE pdbfileN is
           // declared and the id is mapped to "&&pdbfileN". The query that fills that variable
           // follows, so the second entry, with id "7", maps to "&&pdbfile1".
           HashMap metaDataFileMap = pdbAttr.getDatafileIDNameMapFromMDFile();
           Iterator it = metaDataFileMap.entrySet().iterator();
           int i=0;
           while (it.hasNext()) 
           {
              Map.Entry entry = (Map.Entry)it.next();
              String afn = (String)entry.getKey();
              
              m_engine.executeSql("column pdbfile" + i + " NEW_VALUE pdbfile" + i);
              datafileCopiesMap.put(afn,"&&pdbfile"+i);
              
              StringBuffer dfQuery = new StringBuffer();
              
              dfQuery.append("select dc.name pdbfile"+i+" from v$datafile_copy dc, v$rman_status rs");
              dfQuery.append(" where dc.name is not null and dc.status = 'A'");
              dfQuery.append(" and file# = "+afn);
              dfQuery.append(" and rs.recid = dc.rman_status_recid");
              dfQuery.append(" and rs.stamp =dc.rman_status_stamp");
              // Only available copies ('A') whose RMAN status command_id equals the PDB name are
              // selected.
              dfQuery.append(" and rs.command_id = '" + pdbAttr.getName() + "';");
              
              m_engine.executeQuery(dfQuery.toString());
          i++;
        }
        }
        else
        {
        StringBuffer dfQuery = new StringBuffer();
        dfQuery.append("select file#||'|'||dc.name from v$datafile_copy dc, v$rman_status rs");
        dfQuery.append(" where  dc.name is not null and dc.status = 'A'");
        dfQuery.append(" and  rs.recid = dc.rman_status_recid");
        dfQuery.append(" and rs.stamp =dc.rman_status_stamp");
        dfQuery.append(" and rs.command_id = '" + pdbAttr.getName() + "';");

        String[] result = m_engine.executeQuery(dfQuery.toString());
        // No rows gives an empty map, never null.
        if ( result == null || result.length == 0 )
            {
            Trace.out("ERROR getting files from datafile copy");
            return datafileCopiesMap;
        }

        for (int i = 0; i < result.length; i++)
        {
           // datafile#|name
           StringTokenizer tok = new StringTokenizer(result[i],"|");
           // Each row splits on "|": "12|/u01/x.dbf" gives "12" → "/u01/x.dbf". Tokens are read in
           // pairs, and nextToken throws NoSuchElementException if a pair's second token is
           // absent.
           while ( tok.hasMoreTokens() )
                {
               String fileNumber = tok.nextToken().trim();
               String file = tok.nextToken().trim();  
               Trace.out("adding "+fileNumber+" : "+ file);
               datafileCopiesMap.put(fileNumber, file);
            }
        }
        }
        return datafileCopiesMap;

    }

    /**
     * Generate file for script generation
     * 
     * @param buff
     * @param file
     */
    private void generateRestoreRmanCommand(StringBuffer buff, String file)
    {
        // Overwrites the file. If it cannot be opened, the error is only traced and the caller is
        // not told that no script was written.
        File fileObj = new File(file);
        FileOutputStream fout = null;
        PrintWriter pwrite = null;

        try
        {
            fout = new FileOutputStream(fileObj);
            pwrite = new PrintWriter(fout,true);
            pwrite.println(buff.toString());
        }
        catch (FileNotFoundException fe)
        {
            Trace.out(fe.getMessage());
        }
        finally
        {
            // pwrite is null only when the stream failed to open; closing it also closes fout.
            if ( pwrite != null )
            {
                pwrite.flush();
                pwrite.close();
            }
        }

    }

    public void setPDBRestoreSQLFileName(String fileName)
    {
        // A null or empty name keeps the current value.
        if ( fileName != null && !fileName.isEmpty() ) this.rmanPDBRestoreDataSQL = fileName;
    }

    public void setPDBCleanupSQLFileName(String fileName)
    {
        if ( fileName != null && !fileName.isEmpty() ) this.rmanPDBCleanupDataSQL = fileName;
    }

}

/*
 * Prepares destination directories for restored files and remembers which new local directories to
 * remove if the action is cancelled. createDestFolder first resolves variables in the path, then
 * takes one route: paths starting with "+" go to an ASM disk group unless OMF mode is on, Exascale
 * paths are skipped, script-generation mode sends a host mkdir through the host's SQL step
 * interface, and any other mode creates the directory on the local file system. When a local
 * mkdirs has to create missing ancestors, the highest missing one is added to a shared list, which
 * cleanupRestoredDirectories later walks. Subclasses supply restoreFiles.
 */
package oracle.sysman.assistants.dbca.backend.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

abstract public class FileRestorer
{
    private static Logger logger = Logger.getLogger(FileRestorer.class.getName());
    
    /**
     * Absolute paths of the highest ancestor directories that createDestFolder had to create
     * locally. The setter swaps in the caller's list object, so later additions go into that list.
     */
    private List<String> m_restoredDirectoryList = new ArrayList<String>();
    /**
     * Implemented by subclasses; any restore failure reaches the caller as FileRestoreException.
     */
    abstract public void restoreFiles() throws FileRestoreException;
    /**
     * Create destination folder.
     *   skip if ASM disk group.
     *   skip if exascale location.
     *   if mode is script generation, runs as Host command.
     * 
     * @param host
     * @param destFolder
     * @return true if success creating destination folder.   
     * @throws VariableFormatException
     * @throws VariableNotFoundException
     */
    public boolean createDestFolder(Host host, String destFolder)
    throws VariableFormatException, VariableNotFoundException
    {
        // Starts true, so the skip routes, script mode and an empty path all report success; only
        // a failed local mkdirs returns false.
        boolean isSuccess = true;

        // replace variables in dest paths
        destFolder = host.getCommonAttributes().replaceVariables(destFolder);

        // Don't attempt to create ASM directories manually.
        if ( destFolder != null && destFolder.startsWith("+") )
        {
            try
            {
                // In OMF mode nothing is created; otherwise the directory is created inside the
                // disk group.
                if ( host.getInitParamAttributes()!= null && host.getInitParamAttributes().isOMFMode() )
                {
                    // Assume ASM already has the directories created
                }
                else
                {
                    logger.log(Level.INFO, "create disk group:" + destFolder);
                    ASMUtils.getASMUtils().createDirOnDiskGroup(destFolder);
                }
            }
            catch (SQLFatalErrorException e)
            {
                // ASM errors are only logged; the method still returns true and the caller carries
                // on.
                logger.log(Level.WARNING,
                        "SQLFatalErrorException occured while creating directory:" + destFolder);
            }
            catch (InterruptedException e)
            {
                logger.log(Level.WARNING,
                        "InterruptedException occured while creating directory:" + destFolder);
            }

            return true;

        } // if ( destFolder != null && destFolder.startsWith("+") )
        else if ( destFolder != null && StringUtil.isExaScalePath(destFolder) )
        {
            logger.log(Level.INFO, "Folder to create: " + destFolder + " is Exascale vault");
            logger.log(Level.INFO, "Skip folder creation for Exascale vault:" + destFolder);
            return true;
        }

        // mode 2 is script generation mode
        if ( host.getCurrentMode() == Host.SCRIPT_GEN_MODE )
        {
            try
            {
                logger.log(Level.INFO, "Script gen mode, Create Folder: " + destFolder);
                // On Unix, "-p" also creates missing parents: "/u01/data" becomes "host mkdir -p
                // /u01/data", and elsewhere "host mkdir /u01/data". Errors are logged only, and
                // nothing is recorded for cleanup in this mode.
                String mkdirOption = OsUtilsBase.isUnix() ? "-p " : "";
                String mkdirCmd = "host mkdir " + mkdirOption + destFolder;
                host.getStepSQLInterface().executeSql(mkdirCmd);
            }
            catch (InterruptedException e)
            {
                logger.log(Level.WARNING, e.getMessage());
            }
            catch (SQLFatalErrorException e)
            {
                logger.log(Level.WARNING, e.getMessage());
            }
        }
        else
            // not script gen mode
        {
            // if destFolder is not specified, return true.
            if ( destFolder != null && destFolder.trim().length() > 0 )
            {
                File destFolderFile = new File(destFolder);
                // An existing directory needs no work and the result stays true.
                if ( !destFolderFile.isDirectory() )
                {
                    File parent = destFolderFile.getParentFile();
                    String directoryToDelete = null;
                    // Walks up to the highest missing ancestor. For dest /a/b/c with only /a
                    // present, /a/b is missing and recorded, then /a exists and the loop stops. If
                    // the parent already exists, nothing is recorded.
                    while ( parent != null && !parent.isDirectory() )
                    {
                        directoryToDelete = parent.getAbsolutePath();
                        parent = parent.getParentFile();
                    }
                    logger.log(Level.INFO, "Creating Destination file directory="
                            + destFolder);
                    // mkdirs creates the destination and every missing parent; its false result is
                    // returned to the caller.
                    isSuccess = destFolderFile.mkdirs();
                    logger.log(Level.INFO, "Destination folder " + destFolder
                            + " creation status = " + isSuccess);
                    // The contains check keeps a root shared by several destinations from being
                    // listed twice.
                    if ( directoryToDelete != null
                            && !getRestoredDirectoryList().contains(directoryToDelete) )
                    {
                        logger.log(Level.INFO, "Adding " + directoryToDelete
                                + " for deletion during cancel");
                        getRestoredDirectoryList().add(directoryToDelete);
                    }
                }
            }
        }

        return isSuccess;
        
    } // createDestFolder
    
    /**
     * Deletes the directories that gets created while executing the action during cancel.
     */
    public void cleanupRestoredDirectories()
    {
        for (String directoryPath : getRestoredDirectoryList())
        {
            File directoryToBeDeleted = new File(directoryPath);
            // Entries are deleted in list order with File.delete, which removes only empty
            // directories; the list keeps its entries afterwards.
            directoryToBeDeleted.delete();
        }
    } // cleanupRestoredDirectories

    public void setRestoredDirectoryList(List<String> restoredDirectoryList)
    {
        m_restoredDirectoryList = restoredDirectoryList;
    }

    public List<String> getRestoredDirectoryList()
    {
        return m_restoredDirectoryList;
    }

} // class

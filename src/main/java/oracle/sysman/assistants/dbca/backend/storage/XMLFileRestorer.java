/*
 * Prepares a PDB that is created from a metadata file, before it is plugged in. restoreFiles takes
 * the host's current PDB bean and fills its backup fields from its archive fields when only the
 * archive fields are set. It then loads the metadata file into the bean when a file name is given,
 * and creates the bean's datafile folder. Any failure reaches the caller as a FileRestoreException
 * that carries only the underlying error's message.
 */
package oracle.sysman.assistants.dbca.backend.storage;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.TarUtil;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;

/**
 * Prepares a pluggable database described by a metadata (XML) file: the file is read into the
 * current PDB bean, and the folder its datafiles go to is created.
 */
public class XMLFileRestorer extends FileRestorer
{
    protected Host m_host;
    protected oracle.sysman.assistants.util.storage.PluggableDatabaseBean m_pluggableDatabaseBean;

    public XMLFileRestorer(Host host)
    {
        m_host = host;
    }

    @Override
    public void restoreFiles() throws FileRestoreException
    {
        // The bean is fetched again on each call, so the field is null until the first call and
        // follows whichever PDB the host holds at that time.
        m_pluggableDatabaseBean = m_host.getDBStorageAtributes().getPluggableDatabaseBean();
        String location = m_pluggableDatabaseBean.m_metaDataFileLocation;
        String name = m_pluggableDatabaseBean.m_metaDataFileName;
        // the command line names the backup piece of a PDB made from a backup in the archive fields
        if (m_pluggableDatabaseBean.m_backupFileName == null && m_pluggableDatabaseBean.m_tarFileName != null
            && !m_pluggableDatabaseBean.m_tarFileName.isEmpty())
        {
            m_pluggableDatabaseBean.m_backupFileLocation = m_pluggableDatabaseBean.m_tarFileLocation;
            m_pluggableDatabaseBean.m_backupFileName = m_pluggableDatabaseBean.m_tarFileName;
        }
        try
        {
            if (name != null && !name.isEmpty())
            {
                // For example, location "/u01/pdbs" and name "pdb1.xml" give "/u01/pdbs/pdb1.xml";
                // a null or empty location leaves "pdb1.xml", which is resolved against the
                // working directory.
                File xml = location == null || location.isEmpty() ? new File(name) : new File(location, name);
                Trace.out("Reading PDB metadata file " + xml);
                new TarUtil().loadMetaDataInfoFromXML(xml.getPath(), m_pluggableDatabaseBean);
            }
            // The folder is read only after the metadata load. A null folder skips creation, while
            // a folder that createDestFolder reports as not created stops the restore.
            String folder = m_pluggableDatabaseBean.getPdbDatafileFolder();
            if (folder != null && !createDestFolder(m_host, folder))
            {
                throw new FileRestoreException("Cannot create the folder " + folder);
            }
        }
        catch (IOException e)
        {
            // Only the message is kept, so the cause's exception type and stack trace are not
            // passed on; a cause without a message gives a null message here.
            throw new FileRestoreException(e.getMessage());
        }
        catch (VariableFormatException e)
        {
            throw new FileRestoreException(e.getMessage());
        }
        catch (VariableNotFoundException e)
        {
            throw new FileRestoreException(e.getMessage());
        }
    }
}

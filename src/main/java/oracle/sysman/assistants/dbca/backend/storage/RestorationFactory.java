package oracle.sysman.assistants.dbca.backend.storage;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/**
 * Picks how the files of the PDB being created are put in place: a PDB from an RMAN backup (type
 * 3) has its datafiles restored from the backup, a PDB from a metadata file (type 4) has the file
 * read and its folder made. The seed, clones and archives need nothing beforehand (the CREATE
 * PLUGGABLE DATABASE statement copies or unpacks the files itself).
 */
public final class RestorationFactory
{
    /**
     * No instances; only the static getRestorer is used.
     */
    private RestorationFactory()
    {
    }

    /** @return the restorer for the host's current PDB, or null when none is needed */
    public static FileRestorer getRestorer(Host host)
    {
        PluggableDatabaseBean pdb = host.getDBStorageAtributes().getPluggableDatabaseBean();
        // Any type other than 3 or 4 returns null, so callers must check for null before calling
        // restoreFiles.
        switch (pdb.getCreatePDBType())
        {
            case 3:
                return new RmanFileRestorer(host);
            case 4:
                return new XMLFileRestorer(host);
            default:
                return null;
        }
    }
}

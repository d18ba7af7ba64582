package oracle.sysman.assistants.dbca.backend.storage;

/**
 * Thrown when the files of a pluggable database cannot be put in place before it is plugged in.
 */
public class FileRestoreException extends Exception
{
    /**
     * Only the message is kept, so callers wrapping another exception pass on its message alone.
     */
    public FileRestoreException(String message)
    {
        super(message);
    }
}

/* Replacement library class (stubs/): what makes the SQL text of a storage object. */
package oracle.sysman.assistants.util.storage;

/** The SQL of a storage object: its file specifications and its full definition. */
public interface SQLGenerator
{
  /** @return the file specifications ('file' SIZE ... [, ...]) as written after DATAFILE, LOGFILE ... */
  String filespecsClause();

  /** @return the statement(s) that create the object, one per line */
  String getDefinitionText();

  /** @return why getDefinitionText gave no statement; null when it did */
  default String getErrorMessage()
  {
    return null;
  }
}

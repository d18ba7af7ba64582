/* Replacement library class (stubs/): receives the errors the server returns to an SQL engine. */
package oracle.sysman.assistants.util.sqlEngine;

/**
 * Decides what an error returned for a statement means: returning lets the engine go on,
 * throwing stops the caller.
 */
public interface SQLErrorHandler
{
  /**
   * @param statement the statement or command that failed
   * @param error the error text, one ORA-/SP2- message per line
   */
  void handleSQLError(String statement, String error) throws SQLFatalErrorException;
}

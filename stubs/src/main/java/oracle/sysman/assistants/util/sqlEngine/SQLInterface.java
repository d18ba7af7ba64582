/* Replacement library class (stubs/): a session with the SQL command-line client. */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.IOException;

/** What a step needs of an SQL session: log on, run scripts, spool the output. */
public interface SQLInterface
{
  /** Errors the server returns go to handler (null: every error throws). */
  void setSQLErrorHandler(SQLErrorHandler handler);

  /** Logs on as user with role (e.g. "SYSDBA"); empty user and password use OS authentication. */
  void connect(String user, String password, String role) throws SQLFatalErrorException, InterruptedException;

  /** Echoes each statement into the spool file. */
  void setEchoOn();

  /** Spools all further output to file (appended). */
  void setSpool(String file) throws IOException;

  /** Runs "@script [arguments]". */
  void executeScript(String script) throws SQLFatalErrorException, InterruptedException;

  /** Stops spooling. */
  void spoolOff();
}

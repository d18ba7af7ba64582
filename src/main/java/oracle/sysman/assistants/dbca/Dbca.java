package oracle.sysman.assistants.dbca;

import java.util.ResourceBundle;

import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbca.backend.SilentHost;

/**
 * The start of the back end: parses the command line and runs the operation in silent mode.
 * The Oracle home comes from the ORACLE_HOME system property (bin/dbca sets it).
 */
public class Dbca
{
  public static void main(String[] args)
  {
    ResourceBundle rb = BackendResource.getBackendResource().getMessageResource();
    CommandLineArguments cmdArgs = new CommandLineArguments(args);
    String error = cmdArgs.getErrorMessage();
    if (error != null)
    {
      boolean noOperation = error.equals(rb.getString("NO_OPERATION_SPECIFIED"));
      if (!noOperation)
      {
        System.err.println(error);
      }
      System.err.print(CommandLineArguments.getUsage(noOperation ? "NO_OPERATION_SPECIFIED" : "USAGE_TEXT"));
      System.exit(1);
    }
    if (!cmdArgs.isSilent())
    {
      // only the silent host is part of this code: there is no wizard or progress window
      System.err.println(rb.getString("NO_INTERACTIVE_MODE"));
      System.err.print(CommandLineArguments.getUsage("USAGE_TEXT"));
      System.exit(1);
    }
    String oracleHome = System.getProperty("ORACLE_HOME");
    if (oracleHome == null || oracleHome.trim().length() == 0)
    {
      System.err.println(rb.getString("ORACLE_HOME_NOT_SET"));
      System.exit(1);
    }
    SilentHost host = new SilentHost(oracleHome, cmdArgs, true);
    Host.setInstance(host);
    host.initialize();
    try
    {
      host.startOperation();
    }
    catch (InvalidCmdLineArgException e)
    {
      host.getMessageHandler().showMessage(e.getMessage());
      host.setExitStatus(1);
    }
    host.cleanup(true);
  }
}

package oracle.sysman.assistants.dbca;

import java.io.File;
import java.util.ResourceBundle;

import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.DBCAPropertyChangeSupport;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbca.backend.SilentHost;
import oracle.sysman.assistants.dbca.wizard.UIHost;

/**
 * The start of the back end: parses the command line and runs the operation in silent mode, or
 * with -progressOnly in a window that then shows the completion page. The Oracle home comes from
 * the ORACLE_HOME system property (bin/dbca sets it).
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
      // A missing operation is not printed as an error; its own usage header introduces the usage
      // instead. Any other error is printed, then the general usage.
      boolean noOperation = error.equals(rb.getString("NO_OPERATION_SPECIFIED"));
      if (!noOperation)
      {
        System.err.println(error);
      }
      System.err.print(CommandLineArguments.getUsage(noOperation ? "NO_OPERATION_SPECIFIED" : "USAGE_TEXT"));
      System.exit(1);
    }
    if (!cmdArgs.isSilent() && !cmdArgs.isProgressOnly())
    {
      // only the silent and the progress window hosts are part of this code: there is no wizard
      System.err.println(rb.getString("NO_INTERACTIVE_MODE"));
      System.err.print(CommandLineArguments.getUsage("USAGE_TEXT"));
      System.exit(1);
    }
    String oracleHome = System.getProperty("ORACLE_HOME");
    // A blank ORACLE_HOME is refused like an unset one.
    if (oracleHome == null || oracleHome.trim().length() == 0)
    {
      System.err.println(rb.getString("ORACLE_HOME_NOT_SET"));
      System.exit(1);
    }
    // Only -silent gets SilentHost; a -progressOnly run gets UIHost, the only other mode left
    // after the check above.
    Host host = cmdArgs.isSilent() ? new SilentHost(oracleHome, cmdArgs, true) : new UIHost(oracleHome, cmdArgs, true);
    oracle.install.commons.util.Application.getInstance().setUIType(cmdArgs.isSilent()
        ? oracle.install.commons.util.UIType.NONE : oracle.install.commons.util.UIType.GUI);
    Host.setInstance(host);
    // The folders set below are read from the host, so it is initialized first.
    host.initialize();
    // the steps' temporary files (restore pfiles, control file copies) go beside the logs
    host.setWorkingDirectory(host.getLoggingFolder());
    // templates written without a window go to the default template location
    host.setTemplateDirectory(new File(host.getTemplateManager().getDefaultTemplateLocation()).getPath());
    if (host instanceof SilentHost)
    {
      // a silent run prints each rise of the progress that SilentHost fires
      final Host silent = host;
      // Registered before startOperation so that no progress event of the run is missed.
      DBCAPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.progressUpdatedEvent",
          e -> silent.getMessageHandler().showMessage(e.getNewValue() + "% complete"));
    }
    // Only a command line error found by the operation is caught: it sets exit status 1 and still
    // reaches the completion page and cleanup. Any other exception skips both.
    try
    {
      host.startOperation();
    }
    catch (InvalidCmdLineArgException e)
    {
      host.getMessageHandler().showMessage(e.getMessage());
      host.setExitStatus(1);
    }
    if (host instanceof UIHost)
    {
      ((UIHost) host).showCompletion();
    }
    host.cleanup(true);
  }
}

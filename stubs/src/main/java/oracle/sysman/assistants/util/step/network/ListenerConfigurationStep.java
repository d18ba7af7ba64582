/* Replacement library class (stubs/): the step that creates the listeners a new database needs. */
package oracle.sysman.assistants.util.step.network;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Adds each listener of the context's list ("NAME:PORT") to the home's listener.ora (TCP on this
 * host) unless the file already defines it, and starts it.
 */
public class ListenerConfigurationStep extends BasicStep
{
  public ListenerConfigurationStep()
  {
    super(StepID.LISTENER_CONFIGURATION);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    String[] listeners = context.getLsnrParamsToCreate();
    File ora = new File(context.getOracleHome() + File.separator + "network" + File.separator + "admin", "listener.ora");
    try
    {
      String text = ora.isFile() ? new String(Files.readAllBytes(ora.toPath()), StandardCharsets.UTF_8) : "";
      String host = InetAddress.getLocalHost().getHostName();
      for (int i = 0; listeners != null && i < listeners.length; i++)
      {
        String[] p = listeners[i].split(":");
        String name = p[0].trim().toUpperCase();
        if (text.toUpperCase().matches("(?s)(.*\\n)?" + java.util.regex.Pattern.quote(name) + "\\s*=.*"))
        {
          continue;
        }
        String entry = name + " =\n  (DESCRIPTION_LIST =\n    (DESCRIPTION =\n      (ADDRESS = (PROTOCOL = TCP)(HOST = "
            + host + ")(PORT = " + (p.length > 1 ? p[1].trim() : "1521") + "))\n    )\n  )\n";
        Files.write(ora.toPath(), ("\n" + entry).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
            StandardOpenOption.APPEND);
        text += entry;
        context.getNetworkUtil().startAppropriateListener(new String[] {name});
      }
    }
    catch (IOException e)
    {
      throw new StepExecutionException("Cannot configure the listeners in " + ora + ": " + e.getMessage());
    }
  }
}

/* Replacement library class (stubs/): the step that removes a deleted database's entries from the network files. */
package oracle.sysman.assistants.util.step.network;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Removes from the home's tnsnames.ora the entries of the database being deleted: the net
 * service names of the database (its global and plain unique name), the alias its local_listener
 * parameter names and the alias of its dispatchers' listeners (LISTENERS_&lt;unique name&gt;).
 * For any other operation (a database just created) it writes the database's net service entry.
 */
public class UpdateNetFilesStep extends Step
{
  /** The mode of the delete database operation. */
  private static final int DELETE_DATABASE = 8192;

  public UpdateNetFilesStep()
  {
    super(StepID.UPDATE_NET_FILES, "Updating network configuration files", 100);
  }

  protected UpdateNetFilesStep(StepID id, String name)
  {
    super(id, name, 100);
  }

  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    CommonAttributes comnAtr = context.getCommonAttributes();
    InitParamAttributes initAtr = context.getInitParamAttributes();
    if (context.getCurrentMode() != DELETE_DATABASE)
    {
      try
      {
        new NetworkUtils(context.getOracleHome()).createNetServiceEntries(comnAtr.getGlobalDBUniqueName(),
                                                                          !initAtr.isMTSConfigured());
        return;
      }
      catch (NetAPIException e)
      {
        throw new StepExecutionException(e.getMessage());
      }
    }
    Set<String> aliases = new HashSet<String>();
    aliases.add(comnAtr.getGlobalDBUniqueName().toUpperCase());
    aliases.add(comnAtr.getDBUniqueName().toUpperCase());
    aliases.add(initAtr.getMtsServerAlias().toUpperCase());
    DBParameter localListener = initAtr.getDBParameter("local_listener", false);
    String value = localListener == null || !localListener.isInclude() ? null : localListener.getStringValue();
    if (value != null && value.trim().length() > 0 && value.indexOf('(') < 0)
    {
      aliases.add(value.trim().toUpperCase());
    }
    File tns = new File(context.getOracleHome() + File.separator + "network" + File.separator + "admin", "tnsnames.ora");
    try
    {
      Trace.out("Removing " + aliases + " from " + tns + ": " + removeEntries(tns, aliases));
    }
    catch (IOException e)
    {
      throw new StepExecutionException("Cannot update " + tns + ": " + e.getMessage());
    }
  }

  /**
   * Drops the entries whose name is in names (upper case) from the file, with the lines of their
   * values up to the closing parenthesis. True if the file held one of them.
   */
  private static boolean removeEntries(File file, Set<String> names) throws IOException
  {
    if (!file.isFile())
    {
      return false;
    }
    List<String> out = new ArrayList<String>();
    boolean skip = false;
    boolean removed = false;
    int depth = 0;
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
    {
      String code = line.indexOf('#') < 0 ? line : line.substring(0, line.indexOf('#'));
      if (depth == 0 && code.trim().length() > 0 && !Character.isWhitespace(code.charAt(0)) && code.indexOf('=') > 0)
      {
        skip = names.contains(code.substring(0, code.indexOf('=')).trim().toUpperCase());
      }
      else if (depth == 0 && line.trim().startsWith("#"))
      {
        skip = false;
      }
      for (char c : code.toCharArray())
      {
        depth += c == '(' ? 1 : c == ')' ? -1 : 0;
      }
      removed |= skip;
      if (!skip)
      {
        out.add(line);
      }
    }
    if (removed)
    {
      Files.write(file.toPath(), out, StandardCharsets.UTF_8);
    }
    return removed;
  }
}

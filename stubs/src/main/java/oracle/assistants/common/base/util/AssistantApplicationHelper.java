/* Replacement library class (stubs/): what an assistant was told on its command line. */
package oracle.assistants.common.base.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Answers questions about the arguments this process was started with. */
public final class AssistantApplicationHelper
{
  private AssistantApplicationHelper()
  {
  }

  /**
   * True when {@code -argName} is on this process's command line, or the response file given
   * with {@code -responseFile} sets {@code argName} (names compared without case).
   */
  public static boolean isArgPassedFromCmdOrRsp(String argName)
  {
    String command = System.getProperty("sun.java.command", "");
    String[] tokens = command.trim().split("\\s+");
    String responseFile = null;
    for (int i = 0; i < tokens.length; i++)
    {
      if (tokens[i].equalsIgnoreCase("-" + argName))
      {
        return true;
      }
      if (tokens[i].equalsIgnoreCase("-responseFile") && i + 1 < tokens.length)
      {
        responseFile = tokens[i + 1];
      }
    }
    return responseFile != null && isSetInResponseFile(responseFile, argName);
  }

  private static boolean isSetInResponseFile(String file, String argName)
  {
    Properties rsp = new Properties();
    InputStream in = null;
    try
    {
      in = new FileInputStream(file);
      rsp.load(in);
    }
    catch (IOException e)
    {
      return false;
    }
    finally
    {
      try
      {
        if (in != null) in.close();
      }
      catch (IOException e)
      {
        // closing a read stream
      }
    }
    for (String key : rsp.stringPropertyNames())
    {
      if (key.trim().equalsIgnoreCase(argName) && !rsp.getProperty(key).trim().isEmpty())
      {
        return true;
      }
    }
    return false;
  }
}

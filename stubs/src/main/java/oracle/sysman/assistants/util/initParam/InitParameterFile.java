/* Replacement library class (stubs/): a text initialization parameter file (pfile). */
package oracle.sysman.assistants.util.initParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parameter file: "name=value" lines ("sid.name=value" for one instance), in the order added,
 * written by save().
 */
public class InitParameterFile
{
  private String m_name;
  private final LinkedHashMap<String, String> m_params = new LinkedHashMap<String, String>();

  /** A parameter file of that name, with no parameters yet. */
  public InitParameterFile(String name)
  {
    m_name = name;
  }

  /** @return the file name */
  public String getName()
  {
    return m_name;
  }

  /** Adds (or replaces) a parameter. */
  public void addParameter(String name, String value)
  {
    m_params.put(name, value);
  }

  /** Writes the parameters to the file, creating its folder when needed. */
  public void save() throws IOException
  {
    File file = new File(m_name);
    if (file.getParentFile() != null)
      file.getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)))
    {
      for (Map.Entry<String, String> e : m_params.entrySet())
        out.println(e.getKey() + "=" + e.getValue());
    }
  }
}

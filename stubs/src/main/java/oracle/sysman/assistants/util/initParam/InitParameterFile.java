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

  /** Gives the file another name (save() then writes there). */
  public void setName(String name)
  {
    m_name = name;
  }

  /** Adds (or replaces) a parameter. */
  public void addParameter(String name, String value)
  {
    m_params.put(name, value);
  }

  /** Sets a parameter, replacing its value wherever it was. */
  public void setParameter(String name, String value)
  {
    String key = key(name);
    m_params.put(key != null ? key : name, value);
  }

  /** @return the value of the parameter for all instances (outer quotes removed), or null */
  public String getValue(String name)
  {
    String key = key(name);
    if (key == null)
      return null;
    String v = m_params.get(key).trim();
    if (v.length() >= 2 && (v.startsWith("\"") && v.endsWith("\"") || v.startsWith("'") && v.endsWith("'")))
      v = v.substring(1, v.length() - 1);
    return v;
  }

  /** @return the value of the parameter for instance sid ("sid.name"), or null */
  public String getValue(String sid, String name)
  {
    return getValue(sid + "." + name);
  }

  private String key(String name)
  {
    for (String k : m_params.keySet())
      if (k.equalsIgnoreCase(name))
        return k;
    return null;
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

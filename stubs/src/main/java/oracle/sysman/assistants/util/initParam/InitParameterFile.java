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

  /** Adds (or replaces) a boolean parameter, written TRUE or FALSE. */
  public void addParameter(String name, boolean value)
  {
    addParameter(name, value ? "TRUE" : "FALSE");
  }

  /** Adds (or replaces) the parameter of one instance, written "sid.name=value". */
  public void addParameter(String sid, String name, String value)
  {
    addParameter(sid + "." + name, value);
  }

  /** Removes the parameter (any case of its name); nothing happens when it is not there. */
  public void deleteParameter(String name)
  {
    String key = key(name);
    if (key != null)
      m_params.remove(key);
  }

  /** @return a copy with the same name and parameters, changed independently of this one */
  public Object clone()
  {
    InitParameterFile copy = new InitParameterFile(m_name);
    copy.m_params.putAll(m_params);
    return copy;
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

  /** Sets a numeric parameter. */
  public void setParameter(String name, int value)
  {
    setParameter(name, String.valueOf(value));
  }

  /** @return the parameter as a number (a K, M, G or T suffix multiplies); 0 when missing or not a number */
  public long getLongValue(String name)
  {
    String v = getValue(name);
    if (v == null || !v.trim().matches("\\d+[KkMmGgTt]?"))
      return 0;
    v = v.trim();
    int shift = "KMGT".indexOf(Character.toUpperCase(v.charAt(v.length() - 1)));
    return shift < 0 ? Long.parseLong(v) : Long.parseLong(v.substring(0, v.length() - 1)) << (10 * (shift + 1));
  }

  /** Removes the parameters set for one instance only ("sid.name"). */
  public void removeInstanceSpecificParams()
  {
    java.util.Iterator<String> it = m_params.keySet().iterator();
    while (it.hasNext())
    {
      String k = it.next();
      if (k.indexOf('.') > 0 && !k.startsWith("*."))
        it.remove();
    }
  }

  /**
   * Writes the parameters to the file.
   *
   * @param replace whether an existing file may be overwritten
   * @throws IOException when it exists and replace is false, or cannot be written
   */
  public void save(boolean replace) throws IOException
  {
    if (!replace && new File(m_name).exists())
      throw new IOException("File already exists: " + m_name);
    save();
  }

  /** Sets a parameter of one instance, written as sid.name. */
  public void setParameter(String sid, String name, String value)
  {
    setParameter(sid + "." + name, value);
  }
}

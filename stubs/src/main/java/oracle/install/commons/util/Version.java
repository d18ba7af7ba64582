/* Replacement library class (stubs/): the installer commons' dotted release number. */
package oracle.install.commons.util;

/** A release number such as 19.16.0.0.0: its numeric components, compared from the left. */
public final class Version
{
  private final int[] m_parts;

  private Version(int[] parts)
  {
    m_parts = parts;
  }

  /**
   * Parses a dotted number ("12.1.0.2.0", "19.3", "18").
   *
   * @throws IllegalArgumentException when the text is empty or a component is not a number
   */
  public static Version parseVersion(String text)
  {
    if (text == null || text.trim().isEmpty())
    {
      throw new IllegalArgumentException("No version given");
    }
    String[] tokens = text.trim().split("\\.");
    int[] parts = new int[tokens.length];
    for (int i = 0; i < tokens.length; i++)
    {
      try
      {
        parts[i] = Integer.parseInt(tokens[i].trim());
      }
      catch (NumberFormatException e)
      {
        throw new IllegalArgumentException("Invalid version: " + text);
      }
    }
    return new Version(parts);
  }

  /**
   * Compares the first {@code digits} components with those of the other version (a missing
   * component counts as 0): negative, zero or positive as this one is lower, equal or higher.
   */
  public int compareTo(Version other, int digits)
  {
    for (int i = 0; i < digits; i++)
    {
      int a = i < m_parts.length ? m_parts[i] : 0;
      int b = i < other.m_parts.length ? other.m_parts[i] : 0;
      if (a != b)
      {
        return a < b ? -1 : 1;
      }
    }
    return 0;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m_parts.length; i++)
    {
      sb.append(i == 0 ? "" : ".").append(m_parts[i]);
    }
    return sb.toString();
  }
}

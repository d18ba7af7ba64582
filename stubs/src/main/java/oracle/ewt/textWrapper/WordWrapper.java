/* Replacement library class (stubs/): breaks text into lines at word boundaries. */
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/** Wraps text to a width: lines break at blanks (a word longer than the width gets its own line), and at line feeds. */
public class WordWrapper
{
  private static final WordWrapper s_instance = new WordWrapper();

  /** @return the shared word wrapper */
  public static WordWrapper getTextWrapper()
  {
    return s_instance;
  }

  /** @return the lines of text that fit width pixels in the font of fm */
  public String[] wrap(String text, FontMetrics fm, int width)
  {
    List<String> lines = new ArrayList<String>();
    for (String para : (text == null ? "" : text).split("\n", -1))
    {
      StringBuilder line = new StringBuilder();
      for (String word : para.split(" +"))
      {
        if (line.length() > 0 && fm.stringWidth(line + " " + word) > width)
        {
          lines.add(line.toString());
          line.setLength(0);
        }
        line.append(line.length() > 0 ? " " : "").append(word);
      }
      lines.add(line.toString());
    }
    return lines.toArray(new String[lines.size()]);
  }
}

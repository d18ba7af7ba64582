/* Replacement library class (stubs/): a lightweight one-line text label. */
package oracle.ewt.lwAWT;

import javax.swing.JLabel;

/** A label showing one line of text. */
public class LWLabel extends JLabel
{
  public LWLabel(String text)
  {
    super(text);
  }
}

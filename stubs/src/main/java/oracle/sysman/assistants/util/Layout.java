/* Replacement library class (stubs/): adds components to a grid-bag layout in one call. */
package oracle.sysman.assistants.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Grid-bag placement helper. */
public class Layout
{
  /**
   * Sets the constraints and adds comp to cont. The int values are GridBagConstraints values
   * (e.g. fill BOTH, anchor NORTHWEST, gridx RELATIVE, gridwidth REMAINDER).
   */
  public static void AddComponent(Component comp, Container cont, GridBagLayout gbl, GridBagConstraints gbc,
                                  int fill, int anchor, int gridx, int gridy, int gridwidth, int gridheight,
                                  double weightx, double weighty, Insets insets)
  {
    gbc.fill = fill;
    gbc.anchor = anchor;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.insets = insets;
    gbl.setConstraints(comp, gbc);
    cont.add(comp);
  }
}

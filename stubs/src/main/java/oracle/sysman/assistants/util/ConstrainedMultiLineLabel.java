/* Replacement library class (stubs/): a label whose text is wrapped to the width it is given. */
package oracle.sysman.assistants.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.ewt.textWrapper.WordWrapper;

/**
 * Multi-line text, broken into lines by a word wrapper at the label's width; until it is laid out
 * the width is constrained to {@value #DEFAULT_WIDTH} pixels. Its preferred height is that of the
 * wrapped lines.
 */
public class ConstrainedMultiLineLabel extends JComponent
{
  private static final int DEFAULT_WIDTH = 480;

  private final WordWrapper m_wrapper;
  private String m_text;

  public ConstrainedMultiLineLabel(WordWrapper wrapper, String text)
  {
    m_wrapper = wrapper;
    m_text = text == null ? "" : text;
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
  }

  /** @return the (unwrapped) text */
  public String getText()
  {
    return m_text;
  }

  /** Shows new text. */
  public void setText(String text)
  {
    m_text = text == null ? "" : text;
    revalidate();
    repaint();
  }

  private String[] lines(int width)
  {
    Insets in = getInsets();
    return m_wrapper.wrap(m_text, getFontMetrics(getFont()), Math.max(1, width - in.left - in.right));
  }

  @Override
  public Dimension getPreferredSize()
  {
    int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    Insets in = getInsets();
    int lineHeight = getFontMetrics(getFont()).getHeight();
    return new Dimension(width, lines(width).length * lineHeight + in.top + in.bottom);
  }

  @Override
  public Dimension getMinimumSize()
  {
    return new Dimension(0, getPreferredSize().height);
  }

  @Override
  public void setBounds(int x, int y, int width, int height)
  {
    boolean widthChanged = width != getWidth();
    super.setBounds(x, y, width, height);
    if (widthChanged && getPreferredSize().height != height)
    {
      // the wrapped text needs another height at this width: lay the parent out again
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          revalidate();
        }
      });
    }
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.setFont(getFont());
    g.setColor(getForeground());
    FontMetrics fm = g.getFontMetrics();
    Insets in = getInsets();
    int y = in.top + fm.getAscent();
    for (String line : lines(getWidth()))
    {
      g.drawString(line, in.left, y);
      y += fm.getHeight();
    }
  }
}

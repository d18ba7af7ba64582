/* Replacement library class (stubs/): one message of a validation result. */
package oracle.install.commons.flow.validation;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;

/** A validation message made from an error code and its arguments. */
public class ValidationStatusMessage
{
  private final ErrorCode m_code;
  private final Object[] m_args;

  public ValidationStatusMessage(ErrorCode code, Object[] args)
  {
    m_code = code;
    m_args = args;
  }

  /**
   * The code's text from the bundle its category names, with the arguments filled in; the code's
   * name when the bundle holds no text for it.
   */
  public String getMessage()
  {
    ErrorCodeCategory cat = m_code.getClass().getAnnotation(ErrorCodeCategory.class);
    String text = m_code.name();
    if (cat != null)
    {
      try
      {
        text = ResourceBundle.getBundle(cat.resourceBundle()).getString(m_code.name());
      }
      catch (MissingResourceException e)
      {
        text = m_code.name();
      }
    }
    return m_args == null || m_args.length == 0 ? text : MessageFormat.format(text, m_args);
  }
}

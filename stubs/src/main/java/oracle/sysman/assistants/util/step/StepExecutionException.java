/* Replacement library class (stubs/): the failure of a step. */
package oracle.sysman.assistants.util.step;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.install.commons.util.ResourceKey;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

/** Thrown by a step that failed; the message says why. */
public class StepExecutionException extends Exception
{
  private final boolean m_bFatal;

  public StepExecutionException(String message)
  {
    super(message);
    m_bFatal = true;
  }

  /**
   * @param cause what went wrong
   * @param code the error code; its message (and cause, after " CAUSE: ") comes from the bundle
   *        of its @ErrorCodeCategory, formatted with args, and is prefixed with "[TYPE-id]"
   * @param args the message arguments
   */
  public StepExecutionException(Throwable cause, ErrorCode code, Object[] args)
  {
    super(format(code, args), cause);
    ErrorCodeDef def = definition(code);
    m_bFatal = def == null || def.severity() == Severity.FATAL;
  }

  /** As {@link #StepExecutionException(Throwable, ErrorCode, Object[])} without a cause. */
  public StepExecutionException(ErrorCode code, Object[] args)
  {
    this(null, code, args);
  }

  /** @return whether the failure stops the operation. */
  boolean isFatal()
  {
    return m_bFatal;
  }

  private static ErrorCodeDef definition(ErrorCode code)
  {
    try
    {
      Field f = codeClass(code).getField(code.name());
      return f.getAnnotation(ErrorCodeDef.class);
    }
    catch (NoSuchFieldException e)
    {
      return null;
    }
  }

  private static Class<?> codeClass(ErrorCode code)
  {
    return code instanceof Enum ? ((Enum<?>) code).getDeclaringClass() : code.getClass();
  }

  private static String format(ErrorCode code, Object[] args)
  {
    ErrorCodeCategory cat = codeClass(code).getAnnotation(ErrorCodeCategory.class);
    ErrorCodeDef def = definition(code);
    String text = code.name();
    String prefix = "";
    if (cat != null)
    {
      if (def != null)
      {
        prefix = "[" + cat.type() + "-" + def.id() + "] ";
      }
      try
      {
        ResourceBundle bundle = ResourceBundle.getBundle(cat.resourceBundle());
        Object[] values = args == null ? new Object[0] : args;
        text = MessageFormat.format(bundle.getString(code.name()), values);
        if (bundle.containsKey(ResourceKey.cause(code)))
        {
          text += " CAUSE: " + MessageFormat.format(bundle.getString(ResourceKey.cause(code)), values);
        }
      }
      catch (MissingResourceException e)
      {
        text = code.name();
      }
    }
    return prefix + text;
  }
}

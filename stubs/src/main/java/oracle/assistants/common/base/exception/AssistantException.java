/* Replacement library class (stubs/): the assistants' checked exception carrying an error code. */
package oracle.assistants.common.base.exception;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.install.commons.util.ResourceKey;
import oracle.install.commons.util.exception.ErrorCode;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;

/**
 * A failure of an assistant operation. Built from an error code, its message is
 * "[TYPE-ID] text. CAUSE: text" with the texts taken from the code's bundle and the arguments
 * filled in.
 */
public class AssistantException extends Exception
{
  public AssistantException(String message)
  {
    super(message);
  }

  public AssistantException(ErrorCode code, Object... args)
  {
    super(format(code, args));
  }

  public AssistantException(Throwable cause, ErrorCode code, Object... args)
  {
    super(format(code, args), cause);
  }

  /** The message of the code from the bundle its enum names, with the arguments filled in. */
  private static String format(ErrorCode code, Object[] args)
  {
    Class<?> type = code instanceof Enum ? ((Enum<?>) code).getDeclaringClass() : code.getClass();
    ErrorCodeCategory category = type.getAnnotation(ErrorCodeCategory.class);
    String id = code.name();
    try
    {
      ErrorCodeDef def = type.getField(code.name()).getAnnotation(ErrorCodeDef.class);
      if (category != null && def != null)
      {
        id = category.type() + "-" + def.id();
      }
    }
    catch (NoSuchFieldException e)
    {
      // not a constant: the code is named by its name
    }
    String text = code.name();
    String cause = null;
    if (category != null)
    {
      try
      {
        ResourceBundle bundle = ResourceBundle.getBundle(category.resourceBundle());
        text = bundle.getString(code.name());
        if (bundle.containsKey(ResourceKey.cause(code)))
        {
          cause = bundle.getString(ResourceKey.cause(code));
        }
      }
      catch (MissingResourceException e)
      {
        // no text for this code: its name stands for it
      }
    }
    Object[] values = args == null ? new Object[0] : args;
    StringBuilder msg = new StringBuilder("[").append(id).append("] ")
        .append(MessageFormat.format(text, values));
    if (cause != null)
    {
      msg.append(" CAUSE: ").append(MessageFormat.format(cause, values));
    }
    return msg.toString();
  }
}

/* Replacement library class (stubs/): a failed validation. */
package oracle.install.commons.flow.validation;

/** A validation found a problem; the message says which. */
public class ValidationException extends Exception
{
  public ValidationException(String message)
  {
    super(message);
  }
}

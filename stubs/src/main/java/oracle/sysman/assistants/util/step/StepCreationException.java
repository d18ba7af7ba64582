/* Replacement library class (stubs/): the failure to make a step from its id. */
package oracle.sysman.assistants.util.step;

/** Thrown when the class that a step id names cannot be loaded or instantiated. */
public class StepCreationException extends RuntimeException
{
  public StepCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

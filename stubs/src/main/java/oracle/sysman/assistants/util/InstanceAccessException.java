/* Replacement library class (stubs/): the instance entry (oratab, registry) of a SID cannot be read or written. */
package oracle.sysman.assistants.util;

public class InstanceAccessException extends Exception
{
  public InstanceAccessException(String message)
  {
    super(message);
  }
}

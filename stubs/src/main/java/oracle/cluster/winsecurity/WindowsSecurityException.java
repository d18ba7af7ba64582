/* Replacement library class (stubs/): a failed Windows security operation. */
package oracle.cluster.winsecurity;

/** Thrown when a Windows security operation (e.g. saving a service password) fails. */
public class WindowsSecurityException extends Exception
{
  public WindowsSecurityException(String message)
  {
    super(message);
  }
}

/* Replacement library class (stubs/): failure reading or updating the network configuration. */
package oracle.sysman.assistants.util;

/** A network configuration file could not be read or updated. */
public class NetAPIException extends Exception
{
  public NetAPIException(String message)
  {
    super(message);
  }
}

/* Replacement library class (stubs/): a malformed {NAME} variable reference. */
package oracle.sysman.assistants.util.attributes;

public class VariableFormatException extends Exception
{
  public VariableFormatException(String text)
  {
    super("Badly formed variable reference in: " + text);
  }
}

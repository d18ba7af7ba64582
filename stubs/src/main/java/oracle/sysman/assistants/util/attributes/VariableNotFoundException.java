/* Replacement library class (stubs/): a {NAME} reference to an unknown variable. */
package oracle.sysman.assistants.util.attributes;

public class VariableNotFoundException extends Exception
{
  public VariableNotFoundException(String name)
  {
    super("Variable not found: " + name);
  }
}

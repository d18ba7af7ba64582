/* Replacement library class (stubs/): the kind of user interface an application runs with. */
package oracle.install.commons.util;

/** How the application talks to its user: windows, or none (silent). */
public enum UIType
{
  GUI, NONE
}

/* Replacement library class (stubs/): stands in for the installer commons' error severity. */
package oracle.install.commons.util.exception;

public enum Severity
{
  FATAL
}

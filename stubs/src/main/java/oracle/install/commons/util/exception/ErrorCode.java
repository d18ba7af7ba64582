/* Replacement library class (stubs/): stands in for the installer commons' error code type. */
package oracle.install.commons.util.exception;

/**
 * An error code: an enum constant whose class carries an {@link
 * oracle.install.commons.util.exception.annotation.ErrorCodeCategory} naming its message bundle.
 */
public interface ErrorCode
{
  String name();
}

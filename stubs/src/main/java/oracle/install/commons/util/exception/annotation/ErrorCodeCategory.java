/* Replacement library class (stubs/): stands in for the installer commons' error code annotation. */
package oracle.install.commons.util.exception.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the type prefix and the message bundle of an error code enum. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ErrorCodeCategory
{
  String type();
  String resourceBundle();
  String helpId();
  String hintId();
}

/* Replacement library class (stubs/): the installer commons' settings bean type. */
package oracle.install.commons.util;

/** The settings a session collects (the type a host keeps its setup bean as). */
public interface Bean
{
}

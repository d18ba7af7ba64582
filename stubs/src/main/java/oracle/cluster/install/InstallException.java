/* Replacement library class (stubs/): a failed query of the grid infrastructure installation. */
package oracle.cluster.install;

/** The grid infrastructure installation could not be queried. */
public class InstallException extends Exception
{
  public InstallException(String message)
  {
    super(message);
  }
}

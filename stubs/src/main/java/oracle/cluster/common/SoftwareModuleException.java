/* Replacement library class (stubs/): the clusterware software layer's failure. */
package oracle.cluster.common;

/** A clusterware call failed (the software is missing, or the call was refused). */
public class SoftwareModuleException extends ManageableEntityException
{
  public SoftwareModuleException(String message)
  {
    super(message);
  }
}

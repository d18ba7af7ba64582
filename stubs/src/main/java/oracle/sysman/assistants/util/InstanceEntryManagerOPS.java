/* Replacement library class (stubs/): hands out the keeper of instance entries on cluster nodes. */
package oracle.sysman.assistants.util;

/** Gives the keeper of instance entries of a home installed on cluster nodes. */
public class InstanceEntryManagerOPS
{
  private InstanceEntryManagerOPS()
  {
  }

  public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String oracleHome, boolean shared)
  {
    return new InstanceEntryManipulatorOPS(oracleHome, shared);
  }
}

/* Replacement library class (stubs/): makes the database target manager. */
package oracle.sysman.assistants.emca.sdk;

/** Factory of {@link DbTargetManager}. */
public class DbTargetManagerObjectFactory
{
  private DbTargetManagerObjectFactory()
  {
  }

  public static DbTargetManager createDbTargetManager()
  {
    return new DbTargetManager();
  }
}

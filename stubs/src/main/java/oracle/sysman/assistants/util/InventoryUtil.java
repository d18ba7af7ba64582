/* Replacement library class (stubs/): questions about a home answered from what it records. */
package oracle.sysman.assistants.util;

/** Questions about an installed home. */
public class InventoryUtil
{
  /** Whether the home is a clusterware (grid infrastructure) home. */
  public static boolean isCRSHome(String oracleHome)
  {
    return oracleHome != null && "Y".equalsIgnoreCase(new OracleHome(oracleHome).getProperty("CRS"));
  }
}

/* Replacement library class (stubs/): facts read from a database, kept as plain data. */
package oracle.assistants.common.lib.db;

/** A database's encryption wallet as V$ENCRYPTION_WALLET reported it. */
public class DBInfo
{
  private final String m_encryptedWRLType;
  private final String m_encryptionWRLParameter;

  /**
   * @param encryptedWRLType the wallet's WRL_TYPE (FILE, HSM ...), or null when it has none
   * @param encryptionWRLParameter the wallet's WRL_PARAMETER (its directory), or null
   */
  public DBInfo(String encryptedWRLType, String encryptionWRLParameter)
  {
    m_encryptedWRLType = encryptedWRLType;
    m_encryptionWRLParameter = encryptionWRLParameter;
  }

  public String getEncryptedWLRType()
  {
    return m_encryptedWRLType;
  }

  public String getEncryptionWRLParameter()
  {
    return m_encryptionWRLParameter;
  }
}

/* Replacement library class (stubs/): the TDE keystore kinds that a PKCS11 tool handles. */
package oracle.assistants.common.bean.enums;

/** Where the TDE master keys live: a wallet file or a cloud key management service. */
public enum TDEKeystoreConfigType
{
  FILE,
  KMS,
  AZURE,
  GOOGLE,
  AWS
}

/* Replacement library class (stubs/): settings for a seed template whose backup goes to object storage. */
package oracle.sysman.assistants.util.attributes;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Whether a seed template's backup is uploaded to object storage, the backup tag, and the backup
 * handles of the datafile and control file pieces. The tag is made when the object is created.
 */
public class CloudUploadAttributes
{
  private boolean m_cloudTemplate;
  private final String m_rmanTag = "DBCA_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  private String m_dataFileBackupHandle;
  private String m_controlFileBackupHandle;
  /** Object store endpoint, container and credentials, and the password the uploaded template is encrypted with. */
  private String m_opcHost;
  private String m_opcContainer;
  private String m_opcUser;
  private String m_opcPassword;
  private String m_rmanEncryptionPassword;

  public boolean isCloudTemplate()
  {
    return m_cloudTemplate;
  }

  public String getRmanTag()
  {
    return m_rmanTag;
  }

  public String getDataFileBackupHandle()
  {
    return m_dataFileBackupHandle;
  }

  public void setDataFileBackupHandle(String handle)
  {
    m_dataFileBackupHandle = handle;
  }

  public String getControlFileBackupHandle()
  {
    return m_controlFileBackupHandle;
  }

  public void setControlFileBackupHandle(String handle)
  {
    m_controlFileBackupHandle = handle;
  }

  public String getopcHost()
  {
    return m_opcHost;
  }

  public String getopcContainer()
  {
    return m_opcContainer;
  }

  public String getopcUser()
  {
    return m_opcUser;
  }

  public String getopcPassword()
  {
    return m_opcPassword;
  }

  public String getRmanEncryptionPasword()
  {
    return m_rmanEncryptionPassword;
  }
}

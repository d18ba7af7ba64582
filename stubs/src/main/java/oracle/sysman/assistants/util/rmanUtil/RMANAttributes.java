/* Replacement library class (stubs/): the settings of one backup or restore run of the backup tool. */
package oracle.sysman.assistants.util.rmanUtil;

import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;

/** Piece name format, tag, device, set size, channels and recovery point of a backup or restore. */
public class RMANAttributes
{
  String m_format;
  String m_tag;
  /** DISK unless a media manager type is set. */
  String m_deviceType = "DISK";
  String m_backupSetSizeMB;
  String m_parallelism;
  String m_scnToRecover;
  String m_pdbName;
  CloudUploadAttributes m_cloudUploadAttributes;

  /** The PDB a restore is for (its name tags the restored copies). */
  public void setPDBName(String pdbName)
  {
    m_pdbName = pdbName;
  }

  /** @param format backup piece name; %s stands for the backup set number */
  public void setFormat(String format)
  {
    m_format = format;
  }

  public void setTag(String tag)
  {
    m_tag = tag;
  }

  public void setDeviceType(String deviceType)
  {
    m_deviceType = deviceType;
  }

  /** @param sizeMB largest size of one backup set, in MB */
  public void setBackupSetSizeMB(String sizeMB)
  {
    m_backupSetSizeMB = sizeMB;
  }

  /** @param parallelism number of channels */
  public void setParallelism(String parallelism)
  {
    m_parallelism = parallelism;
  }

  public void setCloudUploadAttributes(CloudUploadAttributes attributes)
  {
    m_cloudUploadAttributes = attributes;
  }

  public void setScnToRecover(String scn)
  {
    m_scnToRecover = scn;
  }

  public String getScnToRecover()
  {
    return m_scnToRecover;
  }
}

package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;

/** The pluggable database being plugged, as the validation context carries it. */
public class PDBInfo
{
  private final PluggableDatabaseBean m_pdbBean;

  public PDBInfo(PluggableDatabaseBean pdbBean)
  {
    // Keeps the reference it is given. Nothing is checked here.
    m_pdbBean = pdbBean;
  }
}

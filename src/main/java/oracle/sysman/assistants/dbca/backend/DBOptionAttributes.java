package oracle.sysman.assistants.dbca.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.dboption.DatabaseOption;

/**
 * The database options (Java VM, Text, Spatial, Vault ...) of an operation: which are installed
 * in the Oracle home, which are selected for the database, which the existing database had
 * selected and configured before, plus the custom scripts to run after creation.
 */
public class DBOptionAttributes
{
  /** All options by name, in the order of the step manager. */
  private final Map<String, StepID> m_options = new LinkedHashMap<String, StepID>();
  /**
   * These sets hold option names (StepID.toString()), the same keys as m_options, so ids are
   * matched by name and not by object identity.
   */
  private final Set<String> m_installed = new HashSet<String>();
  private final Set<String> m_selected = new HashSet<String>();
  private final Set<String> m_cfgSelected = new HashSet<String>();
  private final Set<String> m_configured = new HashSet<String>();
  private boolean m_bModified = false;
  private String[] m_tablespaceNames = new String[0];
  private final Vector m_customScripts = new Vector();
  private final Map<String, Vector> m_ignorableErrors = new HashMap<String, Vector>();
  private boolean m_bRunCustomScripts = false;

  /**
   * Takes the options known to the step manager and notes which the Oracle home has installed.
   *
   * @param options all options
   * @param common the attributes holding the Oracle home
   */
  public void initOptions(DatabaseOption[] options, CommonAttributes common)
  {
    // Both are rebuilt from scratch. With null options nothing is known or installed, so
    // getSelectedOptionIds returns an empty array.
    m_options.clear();
    m_installed.clear();
    if (options == null)
    {
      return;
    }
    for (DatabaseOption option : options)
    {
      String name = option.getID().toString();
      m_options.put(name, option.getID());
      // Whether an option counts as installed depends on the Oracle home. A selected option that
      // is not installed is left out of getSelectedOptionIds.
      if (option.feasible(common.getOracleHomeObject()))
      {
        m_installed.add(name);
      }
    }
  }

  private static void set(Set<String> set, boolean value, StepID id)
  {
    if (value)
    {
      set.add(id.toString());
    }
    else
    {
      set.remove(id.toString());
    }
  }

  /** Forgets which options are selected and configured (before reading them from a database again). */
  public void clear()
  {
    // Leaves the known and installed options, the tablespace names and the custom scripts as they
    // are.
    m_selected.clear();
    m_cfgSelected.clear();
    m_configured.clear();
  }

  public void setOptionSelected(boolean selected, StepID id)
  {
    set(m_selected, selected, id);
  }

  public boolean isOptionSelected(StepID id)
  {
    return m_selected.contains(id.toString());
  }

  /** Options are created in the PDBs as in their container, so a PDB has what is selected. */
  public boolean isOptionSelectedInPDB(StepID id)
  {
    return isOptionSelected(id);
  }

  /**
   * Selects (or clears) an option together with the options it depends on. An option whose step
   * class does not exist is skipped, as a name that is no option is.
   */
  public void setOptionSelectedWithDependents(boolean selected, StepID id, Host host)
  {
    DatabaseOption option;
    try
    {
      option = host.getStepManager().getOption(id);
    }
    catch (StepCreationException e)
    {
      // The id's own selection is left unchanged when its step cannot be created.
      return;
    }
    setOptionSelected(selected, id);
    // The id is already set even when no option or no dependents are found for it.
    if (option == null || option.getDependents() == null)
    {
      return;
    }
    for (StepID dependent : option.getDependents())
    {
      // Only ids not yet in the wanted state are revisited, so the recursion ends even if
      // dependents refer back to each other. Clearing an option clears these ids as well.
      if (isOptionSelected(dependent) != selected)
      {
        setOptionSelectedWithDependents(selected, dependent, host);
      }
    }
  }

  /** The selection found in the existing database (before this configuration). */
  public void setCfgOptionSelected(boolean selected, StepID id)
  {
    set(m_cfgSelected, selected, id);
  }

  public boolean isCfgOptionSelected(StepID id)
  {
    return m_cfgSelected.contains(id.toString());
  }

  public void setOptionConfigured(boolean configured, StepID id)
  {
    set(m_configured, configured, id);
  }

  public boolean isOptionConfigured(StepID id)
  {
    return m_configured.contains(id.toString());
  }

  /** @return the selected options that are installed, in the step manager's order */
  public StepID[] getSelectedOptionIds()
  {
    List<StepID> ids = new ArrayList<StepID>();
    for (Map.Entry<String, StepID> e : m_options.entrySet())
    {
      // The order comes from m_options, which keeps the order in which initOptions put the
      // options.
      if (m_selected.contains(e.getKey()) && m_installed.contains(e.getKey()))
      {
        ids.add(e.getValue());
      }
    }
    return ids.toArray(new StepID[ids.size()]);
  }

  /** @return the installed options selected for the PDB */
  public StepID[] getSelectedPDBOptionIds()
  {
    List<StepID> ids = new ArrayList<StepID>();
    for (StepID id : getSelectedOptionIds())
    {
      if (isOptionSelectedInPDB(id))
      {
        ids.add(id);
      }
    }
    return ids.toArray(new StepID[ids.size()]);
  }

  public void setModified(boolean modified)
  {
    m_bModified = modified;
  }

  public boolean isModified()
  {
    return m_bModified;
  }

  /** The permanent tablespaces of the existing database. */
  public void setTablespaceNames(String[] names)
  {
    // The array is copied, so later changes to the caller's array are not seen here. Null becomes
    // an empty array.
    m_tablespaceNames = (names == null) ? new String[0] : names.clone();
  }

  /**
   * Adds a custom script run after creation.
   *
   * @param script the script file
   * @param ignorableErrors the errors (e.g. ORA-00955) the script may raise without failing
   */
  public void addCustomScript(String script, Vector ignorableErrors)
  {
    m_customScripts.addElement(script);
    // Null becomes an empty Vector, so getIgnorableErrors never returns null for an added script.
    // Adding a script twice lists it twice, but only the last error list is kept.
    m_ignorableErrors.put(script, ignorableErrors == null ? new Vector() : ignorableErrors);
  }

  /** @return the custom scripts (file names), in order */
  public Vector getCustomScripts()
  {
    // This is the live Vector, so changes made by the caller change this list.
    return m_customScripts;
  }

  /** @return the errors the script may raise, or null for an unknown script */
  public Vector getIgnorableErrors(String script)
  {
    return m_ignorableErrors.get(script);
  }

  /** Whether the custom script step runs (the template's choice). */
  public void setRunCustomScripts(boolean run)
  {
    m_bRunCustomScripts = run;
  }

  public boolean runCustomScripts()
  {
    return m_bRunCustomScripts;
  }
}

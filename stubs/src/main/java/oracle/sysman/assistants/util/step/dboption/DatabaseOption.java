/* Replacement library class (stubs/): a database option (a component that can be installed in a database). */
package oracle.sysman.assistants.util.step.dboption;

import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.step.StepID;

/** What is known about a database option: its id, the queries that detect it, its tablespace. */
public interface DatabaseOption
{
  /** @return the option's step id. */
  StepID getID();

  /** @return the display name. */
  String getName();

  /** @return the options this one needs. */
  StepID[] getDependents();

  /** @return whether the option can be installed from the given home. */
  boolean feasible(OracleHome home);

  /** @return a query whose first value is "0" when the option is not in the database. */
  String generateDetectOption();

  /** @return a query for the option's tablespace, or null. */
  String getTablespaceNameSQLQuery();

  /** @return a query whose first value is "0" when the option is not configured, or null. */
  String getOptionConfiguredQuery();

  /** @return whether the database must be restarted after the option is installed. */
  boolean bounceDBAfterInstall();

  /** @return the file name of the option's datafile (no folder), or null. */
  String getDefaultDatafileName();

  /** @return the option's tablespace, or null when it needs none. */
  String getDefaultTablespaceName();

  /** Marks the option as one that a standard install always has. */
  void setAsStandardOption(boolean standard);
}

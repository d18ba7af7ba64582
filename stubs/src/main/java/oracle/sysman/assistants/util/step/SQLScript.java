/* Replacement library class (stubs/): an SQL interface that writes scripts instead of running SQL. */
package oracle.sysman.assistants.util.step;

/** An SQL interface in script-generation mode: statements go to script files. */
public interface SQLScript
{
  /** @return the path of the master SQL script that runs the generated scripts */
  String getMasterSQLScript();
}

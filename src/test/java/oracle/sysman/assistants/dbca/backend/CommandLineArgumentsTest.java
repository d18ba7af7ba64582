/*
 * Builds CommandLineArguments straight from argument arrays, without running bin/dbca, and checks
 * the parsed fields and the error message kept for a refused line against MessageList texts
 * formatted by message.
 */
package oracle.sysman.assistants.dbca.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import org.junit.Test;

/** The command line rules the operations rest on. */
public class CommandLineArgumentsTest
{
  static String message(String key, Object... args)
  {
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.MessageList");
    return MessageFormat.format(rb.getString(key), args);
  }

  @Test
  public void valuesAreReadAsTheOperationsNeedThem()
  {
    // -SILENT is given in upper case and must still switch on silent mode.
    CommandLineArguments a = new CommandLineArguments(new String[] {
        "-SILENT", "-createPluggableDatabase", "-sourceDB", "cdb1", "-pdbName", "pdb3",
        "-createPDBFrom", "FILEARCHIVE", "-pdbArchiveFile", "/tmp/p.tar", "-sampleSchema", "true",
        "-recoveryAreaDestination", "NONE", "-variables", "A=1,B=2" });
    assertNull(a.getErrorMessage());
    assertTrue(a.isSilent());
    // FILEARCHIVE gives type 2, -sampleSchema true clears m_noSampleSchema, NONE leaves no
    // recovery area, and -variables A=1,B=2 splits into a map.
    assertEquals(2, a.m_createPDBType);
    assertFalse(a.m_noSampleSchema);
    assertNull(a.m_recoveryAreaDest);
    assertFalse(a.m_bSetRecoveryArea);
    assertEquals("2", a.m_variables.get("B"));
    // An unquoted PDB name is folded to upper case, pdb3 to PDB3; a double-quoted one keeps its
    // case and loses the quotes.
    assertEquals("PDB3", a.m_pluggableDBName);
    assertEquals("Pdb3", new CommandLineArguments(new String[] {"-silent", "-deletePluggableDatabase", "-sourceDB", "cdb1",
        "-pdbName", "\"Pdb3\""}).m_pluggableDBName);
  }

  @Test
  public void aFlagWithoutItsValueIsRefused()
  {
    CommandLineArguments a = new CommandLineArguments(new String[] {"-silent", "-deleteDatabase", "-sourceDB"});
    // -sourceDB is the last word with nothing after it, so the kept error is
    // VALUE_OF_ARG_NOT_SUPPLIED naming that flag.
    assertEquals(message("VALUE_OF_ARG_NOT_SUPPLIED", "-sourceDB"), a.getErrorMessage());
  }

  @Test
  public void databaseVaultWithoutItsOwnerIsRefused()
  {
    CommandLineArguments a = new CommandLineArguments(new String[] {"-silent", "-configureDatabase", "-sourceDB",
        "orcl", "-sysDBAUserName", "sys", "-sysDBAPassword", "x", "-dvConfiguration", "true", "-dvUserName", "dvo"});
    // A Database Vault configuration given only -dvUserName is refused with DV_OWNER_MESSAGE.
    assertEquals(message("DV_OWNER_MESSAGE"), a.getErrorMessage());
  }
}

/*
 * Supplies the English texts of the window by key as a ListResourceBundle, whose lookups take
 * their key-value pairs from getContents.
 */
package oracle.sysman.assistants.dbca.ui;

import java.util.ListResourceBundle;

/**
 * English base bundle of the window texts (base name StringList): the keys the window host and
 * the completion page read. The locale bundles (_de, _it ...) override them.
 */
public class StringList extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to load its table; returning the shared static array means every
   * instance of this bundle reads the same pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its string; UIHost reads DBCA_TITLE and CLOSE_BUTTON through getString,
   * and a key missing here and in the locale bundles makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents = {
    {"DBCA_TITLE", "Database configuration"},
    {"CLOSE_BUTTON", "Close"},
    {"INIT_FILE_NAME", "Initialization Parameter Filename:"},
    {"SP_FILE_NAME", "Server Parameter Filename:"},
    {"DB_EXPRESS_INFO", "EM Database Express URL:"},
    {"PASS_CHANGE_NOTE",
    "Note: All database accounts except SYS, SYSTEM and DBSNMP are locked. Select the Password Management button to view a complete list of locked accounts or to manage the database accounts (except DBSNMP). From the Password Management window, unlock only the accounts you will use. It is strongly recommended to change the default passwords immediately after unlocking the accounts."},
    {"PASS_CHANGE_NOTE_NO_EM",
    "Note: All database accounts except SYS and SYSTEM are locked. Select the Password Management button to view a complete list of locked accounts or to manage the database accounts. From the Password Management window, unlock only the accounts you will use. It is strongly recommended to change the default passwords immediately after unlocking the accounts."},
    {"CHANGE_PASS_BTN", "Password Management..."},
  };
}

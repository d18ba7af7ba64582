package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;

/**
 * Patches of an Oracle home that are applied in two stages (binaries first, then enabled in the
 * running cluster database).
 */
public final class TwoStagePatchUtil
{
  private TwoStagePatchUtil()
  {
  }

  /**
   * The ids of the home's installed patches (inventory/oneoffs/&lt;id&gt;) whose descriptor
   * etc/config/inventory.xml marks them two_stage_rolling="true".
   *
   * @throws AssistantException when a descriptor cannot be read
   */
  public static List<String> getTwoStagePatchesOnOracleHome(String oracleHome) throws AssistantException
  {
    List<String> patches = new ArrayList<String>();
    // listFiles returns null when the oneoffs folder is missing or cannot be listed, so such a
    // home yields an empty list rather than an error.
    File[] oneoffs = new File(oracleHome, "inventory" + File.separator + "oneoffs").listFiles();
    for (File patch : oneoffs == null ? new File[0] : oneoffs)
    {
      File inv = new File(patch, "etc" + File.separator + "config" + File.separator + "inventory.xml");
      // A patch folder without a descriptor is skipped silently.
      if (!inv.isFile())
      {
        continue;
      }
      try
      {
        String xml = new String(Files.readAllBytes(inv.toPath()), StandardCharsets.UTF_8);
        // All whitespace is removed first, so spacing around the '=' still matches, e.g.
        // two_stage_rolling = "true".
        if (xml.replaceAll("\\s", "").contains("two_stage_rolling=\"true\""))
        {
          patches.add(patch.getName());
        }
      }
      catch (IOException e)
      {
        // The first unreadable descriptor ends the scan, and the ids found so far are not
        // returned.
        throw new AssistantException("Cannot read " + inv + ": " + e.getMessage());
      }
    }
    return patches;
  }
}

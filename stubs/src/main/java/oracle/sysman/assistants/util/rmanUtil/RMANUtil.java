/* Stand-in (stubs/): the backup and restore tool; backup pieces are zip files holding the datafiles. */
package oracle.sysman.assistants.util.rmanUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.DatabaseServerStandIn;

/**
 * A session of the backup and restore tool with one instance. It learns the datafiles from the
 * database server stand-in's dictionary (the instance must be mounted), writes each backup set
 * as one zip piece whose entries ("datafile/N", comment = file name) hold the files' bytes, and
 * restores them under new names, then switches the control file to them. Every command and its
 * output go to the tool's log (the spool prefix of the connection, plus ".log").
 */
public class RMANUtil
{
  private static final String ENTRY = "datafile/";
  /** Pieces made per instance, as its control file records them: {tag, handle}. */
  private static final Map<String, List<String[]>> s_pieces = new HashMap<String, List<String[]>>();

  private final RMANConnectionInfo m_info;
  private final RMANAttributes m_attribs;
  private final List<String> m_catalogued = new ArrayList<String>();
  private DatabaseServerStandIn.Session m_session;

  private RMANUtil(RMANConnectionInfo info, RMANAttributes attribs)
  {
    m_info = info;
    m_attribs = attribs;
  }

  /** A tool session for the instance of info with the run settings of attribs. */
  public static RMANUtil getRMANUtil(RMANConnectionInfo info, RMANAttributes attribs)
  {
    return new RMANUtil(info, attribs);
  }

  /**
   * Backs up all datafiles (those of the PDB the attributes name, when one is named) into backup sets of at most the set size (one piece each, named by
   * the format with %s the set number).
   *
   * @param compress compressed backup sets
   * @param archiveLogs also the archived logs (an online backup)
   * @param tde the database has an encryption wallet (the sets keep the encrypted blocks)
   */
  public void backupDataFiles(boolean compress, boolean archiveLogs, boolean tde) throws RMANFatalErrorException
  {
    String format = m_attribs.m_format;
    String tag = tag();
    // Only datafiles go into the pieces. RMAN's PLUS ARCHIVELOG also backs up the archived redo
    // logs, but here archiveLogs only changes the logged command, and tde is not used at all.
    command("backup " + (compress ? "as compressed backupset " : "") + "device type " + m_attribs.m_deviceType
        + (m_attribs.m_backupSetSizeMB != null ? " maxsetsize " + m_attribs.m_backupSetSizeMB + "M" : "")
        + " format '" + format + "' tag '" + tag + "' " + (m_attribs.m_pdbName != null ? "pluggable database "
        + m_attribs.m_pdbName : "database") + (archiveLogs ? " plus archivelog" : ""));
    if (format == null)
    {
      throw new RMANFatalErrorException("RMAN-03002: failure of backup command\nno backup piece format for device type "
          + m_attribs.m_deviceType);
    }
    String pdb = m_attribs.m_pdbName == null ? null : m_attribs.m_pdbName.startsWith("\"")
        ? m_attribs.m_pdbName.replace("\"", "") : m_attribs.m_pdbName.toUpperCase(java.util.Locale.ENGLISH);
    String[][] files = query(pdb == null ? "select file#, name, bytes from v$datafile order by file#"
        : "select d.file#, d.name, d.bytes from v$datafile d, v$containers c where d.con_id = c.con_id and c.name = '"
        + pdb.replace("'", "''") + "' order by d.file#");
    long max = m_attribs.m_backupSetSizeMB == null ? Long.MAX_VALUE
        : Long.parseLong(m_attribs.m_backupSetSizeMB.trim()) << 20;
    List<List<String[]>> sets = new ArrayList<List<String[]>>();
    long size = 0;
    for (String[] f : files)
    {
      long bytes = new File(f[1]).length();
      if (sets.isEmpty() || size > 0 && size + bytes > max)
      {
        sets.add(new ArrayList<String[]>());
        size = 0;
      }
      sets.get(sets.size() - 1).add(f);
      size += bytes;
    }
    if (sets.size() > 1 && !format.contains("%s"))
    {
      throw new RMANFatalErrorException("RMAN-03002: failure of backup command\nformat '" + format
          + "' must contain %s to name more than one backup piece");
    }
    for (int i = 0; i < sets.size(); i++)
    {
      String piece = format.replace("%s", String.valueOf(i + 1));
      log("channel ORA_DISK_1: starting " + (compress ? "compressed " : "") + "full datafile backup set");
      writePiece(piece, sets.get(i), compress);
      record(tag, piece);
      log("piece handle=" + piece + " tag=" + tag + " comment=NONE");
    }
    log("Finished backup at " + now());
  }

  /** Backs up the current control file to a piece named by the format. */
  public void backupControlFile() throws RMANFatalErrorException
  {
    String piece = m_attribs.m_format;
    if (piece == null)
    {
      String[][] id = query("select dbid from v$database");
      piece = new File(new File(m_info.m_oraHome, "dbs"), "c-" + id[0][0] + "-" + new SimpleDateFormat("yyyyMMdd")
          .format(new Date())).getPath();
    }
    String tag = tag();
    command("backup device type " + m_attribs.m_deviceType + " current controlfile format '" + piece + "' tag '"
        + tag + "'");
    execute("alter database backup controlfile to '" + piece.replace("'", "''") + "'");
    record(tag, piece);
    log("piece handle=" + piece + " tag=" + tag + " comment=NONE");
  }

  /**
   * The handle of the last piece made with a tag.
   *
   * @param controlFile whether the piece holds the control file (else datafiles)
   * @return the handle, null when none was made
   */
  public String getBackupHandlePiece(String tag, boolean controlFile)
  {
    command("list backup" + (controlFile ? " of controlfile" : "") + " tag '" + tag + "'");
    String handle = null;
    synchronized (s_pieces)
    {
      List<String[]> pieces = s_pieces.get(key());
      for (int i = 0; pieces != null && i < pieces.size(); i++)
      {
        if (pieces.get(i)[0].equals(tag) && isZip(pieces.get(i)[1]) != controlFile)
        {
          handle = pieces.get(i)[1];
        }
      }
    }
    log(handle == null ? "specification does not match any backup in the repository" : "Piece Name: " + handle);
    return handle;
  }

  /**
   * Restores the control file from a piece into the control files of the started instance.
   *
   * @return the first restored control file
   */
  public String restoreControlFileFromBackupHandle(String handle) throws RMANFatalErrorException
  {
    if (m_info.m_dbId != null)
    {
      command("set dbid " + m_info.m_dbId);
    }
    command("restore controlfile from '" + handle + "'");
    String[][] ctl = query("select value from v$parameter where name = 'control_files'");
    if (ctl.length == 0 || handle == null || !new File(handle).isFile())
    {
      throw new RMANFatalErrorException("RMAN-03002: failure of restore command\nORA-19505: failed to identify file \""
          + handle + "\"");
    }
    String first = null;
    for (String name : ctl[0][0].split(",\\s*"))
    {
      try
      {
        Files.copy(new File(handle).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e)
      {
        throw new RMANFatalErrorException("ORA-19504: failed to create file \"" + name + "\"\n" + e.getMessage());
      }
      log("output file name=" + name);
      first = first == null ? name : first;
    }
    return first;
  }

  /** The command that catalogs every backup piece whose name starts with prefix. */
  public String getCatalogCommand(String prefix)
  {
    return "catalog start with '" + prefix + "' noprompt";
  }

  /** Catalogs the backup pieces whose names start with prefix, for the next restore. */
  public void catalogBackup(String prefix) throws RMANFatalErrorException
  {
    command(getCatalogCommand(prefix));
    File dir = new File(prefix).getAbsoluteFile().getParentFile();
    File[] list = dir == null ? null : dir.listFiles();
    for (int i = 0; list != null && i < list.length; i++)
    {
      String path = list[i].getPath();
      if (list[i].isFile() && path.startsWith(new File(prefix).getAbsolutePath()) && isZip(path))
      {
        m_catalogued.add(path);
        log("File Name: " + path);
      }
    }
    log(m_catalogued.isEmpty() ? "no files found to be unknown to the database" : "cataloging done");
  }

  /**
   * The run block that restores the datafiles under new names and switches to them.
   *
   * @param idNameMap datafile number to its new name
   * @param online the backup was taken open: recover to the SCN of the attributes
   * @param scriptGen the block goes into a script run later
   */
  public String getRestoreCommandForDataFiles(Map<String, String> idNameMap, boolean online, boolean scriptGen)
  {
    StringBuilder b = new StringBuilder("run {\n");
    for (Map.Entry<String, String> e : idNameMap.entrySet())
    {
      b.append("set newname for datafile ").append(e.getKey()).append(" to '").append(e.getValue()).append("';\n");
    }
    b.append("restore datafile all;\nswitch datafile all;\n");
    if (online)
    {
      b.append("recover database until scn ").append(scriptGen ? "&2" : m_attribs.m_scnToRecover).append(";\n");
    }
    return b.append("}\n").toString();
  }

  /**
   * Restores every datafile of the mounted database from the catalogued pieces, under its new
   * name where idNameMap gives one, and switches the control file to the restored files.
   *
   * @param encrypted the pieces hold encrypted datafiles (the wallet must be open)
   */
  public void restoreDataFilesFromBackup(Map<String, String> idNameMap, boolean online, boolean scriptGen,
      boolean encrypted) throws RMANFatalErrorException
  {
    command(getRestoreCommandForDataFiles(idNameMap, online, scriptGen));
    Map<String, String> current = new LinkedHashMap<String, String>();
    for (String[] f : query("select file#, name from v$datafile order by file#"))
    {
      current.put(f[0], f[1]);
    }
    Map<String, String> restored = new LinkedHashMap<String, String>();
    for (String piece : m_catalogued)
    {
      log("channel ORA_DISK_1: reading from backup piece " + piece);
      try
      {
        ZipFile zip = new ZipFile(piece);
        try
        {
          for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); )
          {
            ZipEntry e = en.nextElement();
            String id = e.getName().substring(ENTRY.length());
            if (!current.containsKey(id) || restored.containsKey(id))
            {
              continue;
            }
            String target = idNameMap.containsKey(id) ? idNameMap.get(id) : current.get(id);
            File out = new File(target);
            out.getAbsoluteFile().getParentFile().mkdirs();
            InputStream in = zip.getInputStream(e);
            try
            {
              Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            finally
            {
              in.close();
            }
            restored.put(id, target);
            log("channel ORA_DISK_1: restoring datafile " + id + " to " + target);
          }
        }
        finally
        {
          zip.close();
        }
      }
      catch (IOException e)
      {
        throw new RMANFatalErrorException("ORA-19870: error while restoring backup piece " + piece + "\n" + e.getMessage());
      }
    }
    for (Map.Entry<String, String> f : current.entrySet())
    {
      if (!restored.containsKey(f.getKey()))
      {
        throw new RMANFatalErrorException("RMAN-03002: failure of restore command\nRMAN-06023: no backup or copy of datafile "
            + f.getKey() + " found to restore");
      }
      if (!restored.get(f.getKey()).equals(f.getValue()))
      {
        execute("alter database rename file '" + f.getValue().replace("'", "''") + "' to '"
            + restored.get(f.getKey()).replace("'", "''") + "'");
        log("datafile " + f.getKey() + " switched to datafile copy\ninput datafile copy file name=" + restored.get(f.getKey()));
      }
    }
    // No redo is applied here. RMAN's RECOVER DATABASE UNTIL SCN rolls the restored files forward
    // to that SCN, while this stub only logs that media recovery completed.
    if (online)
    {
      log("starting media recovery\nmedia recovery complete");
    }
    log("Finished restore at " + now());
  }

  /**
   * The run block that restores a PDB's datafiles from the backup piece of the attributes (a
   * foreign backup: the files of another database) as copies in destFolder.
   */
  public String restorePDBBackUpCommand(oracle.sysman.assistants.util.storage.PluggableDatabaseBean pdb,
      String destFolder)
  {
    return "run {\nrestore foreign pluggable database " + pdb.m_pdbDBName + " format '" + destFolder
        + File.separator + "%U' from backupset '" + m_attribs.m_format + "';\n}\n";
  }

  /** As restorePDBBackUpCommand, for a backup made of several sets (pieces format%s). */
  public String restorePDBBackUpSetsCommand(oracle.sysman.assistants.util.storage.PluggableDatabaseBean pdb,
      String destFolder)
  {
    StringBuilder b = new StringBuilder("run {\n");
    for (String piece : pieces())
    {
      b.append("restore foreign pluggable database ").append(pdb.m_pdbDBName).append(" format '").append(destFolder)
          .append(File.separator).append("%U' from backupset '").append(piece).append("';\n");
    }
    return b.append("}\n").toString();
  }

  /**
   * Restores the datafiles held by the backup piece(s) of the attributes into destFolder, each
   * under its own file name (the entry's comment).
   */
  public void restorePDBBackUp(oracle.sysman.assistants.util.storage.PluggableDatabaseBean pdb, String destFolder)
      throws RMANFatalErrorException
  {
    command(restorePDBBackUpSetsCommand(pdb, destFolder));
    new File(destFolder).mkdirs();
    for (String piece : pieces())
    {
      log("channel ORA_DISK_1: reading from backup piece " + piece);
      try
      {
        ZipFile zip = new ZipFile(piece);
        try
        {
          for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); )
          {
            ZipEntry e = en.nextElement();
            String name = e.getComment() != null ? new File(e.getComment()).getName() : e.getName().replace('/', '_');
            File out = new File(destFolder, name);
            InputStream in = zip.getInputStream(e);
            try
            {
              Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            finally
            {
              in.close();
            }
            log("channel ORA_DISK_1: restoring foreign file " + e.getName().substring(ENTRY.length()) + " to " + out);
          }
        }
        finally
        {
          zip.close();
        }
      }
      catch (IOException e)
      {
        throw new RMANFatalErrorException("ORA-19870: error while restoring backup piece " + piece + "\n" + e.getMessage());
      }
    }
    log("Finished restore at " + now());
  }

  /** Deletes the datafile copies listed ('a','b',...). */
  public void cleanUpDataFieCopy(String quotedFileList) throws RMANFatalErrorException
  {
    command("delete noprompt datafilecopy " + quotedFileList + ";");
    for (String f : quotedFileList.split(","))
    {
      String name = f.trim().replaceAll("^'|'$", "");
      if (!name.isEmpty() && new File(name).delete())
      {
        log("deleted datafile copy\ndatafile copy file name=" + name);
      }
    }
  }

  /** @return the command that deletes all datafile copies (for a script run later) */
  public String cleanUpDataFieCopyCommand()
  {
    return "delete noprompt datafilecopy all;";
  }

  /** The pieces of the attributes' format: the file itself, or format%s for every set present. */
  private List<String> pieces()
  {
    List<String> out = new ArrayList<String>();
    String format = m_attribs.m_format;
    if (format == null)
    {
      return out;
    }
    if (!format.contains("%s"))
    {
      out.add(format);
      return out;
    }
    for (int set = 1; new File(format.replace("%s", String.valueOf(set))).isFile(); set++)
    {
      out.add(format.replace("%s", String.valueOf(set)));
    }
    return out;
  }

  /** Runs a tool command that changes only this session's settings (SET ...). */
  public void executeRmanCommand(String cmd)
  {
    // The command is only logged and no session setting changes. In RMAN, a SET takes effect for
    // the commands that follow it in the session.
    command(cmd);
    log("executing command: " + cmd.trim().split("\\s+")[0].toUpperCase() + (cmd.trim().indexOf(' ') > 0
        ? " " + cmd.trim().split("\\s+")[1] : ""));
  }

  private void writePiece(String piece, List<String[]> files, boolean compress) throws RMANFatalErrorException
  {
    File out = new File(piece);
    if (out.exists())
    {
      throw new RMANFatalErrorException("ORA-19504: failed to create file \"" + piece
          + "\"\nORA-27038: created file already exists");
    }
    try
    {
      ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out));
      try
      {
        zip.setLevel(compress ? Deflater.BEST_COMPRESSION : Deflater.NO_COMPRESSION);
        for (String[] f : files)
        {
          ZipEntry e = new ZipEntry(ENTRY + f[0]);
          e.setComment(f[1]);
          zip.putNextEntry(e);
          Files.copy(new File(f[1]).toPath(), zip);
          zip.closeEntry();
          log("channel ORA_DISK_1: specifying datafile(s) in backup set\ninput datafile file number=" + f[0]
              + " name=" + f[1]);
        }
      }
      finally
      {
        zip.close();
      }
    }
    catch (IOException e)
    {
      out.delete();
      throw new RMANFatalErrorException("ORA-19502: write error on file \"" + piece + "\"\n" + e.getMessage());
    }
  }

  private static boolean isZip(String path)
  {
    try
    {
      new ZipFile(path).close();
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  private String tag()
  {
    return m_attribs.m_tag != null ? m_attribs.m_tag : "TAG" + new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
  }

  private String key()
  {
    return new File(m_info.m_oraHome == null ? "." : m_info.m_oraHome).getAbsolutePath() + File.pathSeparator + m_info.m_sid;
  }

  private void record(String tag, String piece)
  {
    synchronized (s_pieces)
    {
      List<String[]> pieces = s_pieces.get(key());
      if (pieces == null)
      {
        pieces = new ArrayList<String[]>();
        s_pieces.put(key(), pieces);
      }
      pieces.add(new String[] {tag, piece});
    }
  }

  private String[][] query(String sql) throws RMANFatalErrorException
  {
    String[][] rows = execute(sql).rows;
    return rows == null ? new String[0][] : rows;
  }

  /** Runs a statement on the target instance; a server error stops the command. */
  private DatabaseServerStandIn.Reply execute(String sql) throws RMANFatalErrorException
  {
    DatabaseServerStandIn server = DatabaseServerStandIn.getInstance(m_info.m_oraHome, m_info.m_sid);
    DatabaseServerStandIn.Reply reply = new DatabaseServerStandIn.Reply();
    if (m_session == null)
    {
      m_session = server.connect(m_info.m_user, "SYSDBA", reply);
    }
    if (m_session != null)
    {
      reply = server.execute(m_session, sql);
    }
    if (reply.error != null)
    {
      log("RMAN-00571: ===========================================================\nRMAN-04005: error from target database:\n"
          + reply.error);
      throw new RMANFatalErrorException("RMAN-04005: error from target database:\n" + reply.error);
    }
    return reply;
  }

  private void command(String cmd)
  {
    log("RMAN> " + cmd.trim().replaceAll("(?i)(identified\\s+by\\s+)('[^']*'|\"[^\"]*\"|\\S+)", "$1*")
        + (cmd.trim().endsWith("}") ? "" : ";"));
  }

  private static String now()
  {
    return new SimpleDateFormat("dd-MMM-yy HH:mm:ss").format(new Date());
  }

  private void log(String text)
  {
    if (m_info.m_spool == null)
    {
      return;
    }
    try
    {
      OutputStream out = new FileOutputStream(m_info.m_spool + ".log", true);
      PrintWriter w = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
      w.println(text);
      w.close();
    }
    catch (IOException e)
    {
      // the log cannot be written: the command itself still runs
    }
  }
}

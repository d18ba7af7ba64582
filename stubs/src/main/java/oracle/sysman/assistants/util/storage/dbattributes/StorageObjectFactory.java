/* Replacement library class (stubs/): builds storage objects from the dictionary of a running database. */
package oracle.sysman.assistants.util.storage.dbattributes;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.util.SQLQueryExecutionHelper;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.StorageBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageEntity;
import oracle.sysman.assistants.util.storage.StorageException;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/**
 * Reads one storage object (tablespace, datafile, redo log group, control files) from the
 * database's dictionary views through a SQL engine. Sizes are read in bytes and kept in MB.
 */
public class StorageObjectFactory
{
  private static final long MB = 1024L * 1024L;

  /**
   * A datafile by its file name, a redo log group by its group number, or the control files
   * (name ignored).
   */
  public static StorageBean getDatabaseObject(Class<? extends StorageBean> type, SQLEngine engine, String name)
    throws StorageException
  {
    try
    {
      if (type == StorageDatafileBean.class)
        return SQLQueryExecutionHelper.isPDBSeedDataOrTempfile(engine, name) ? readInSeed(engine, name, 0)
          : readDatafile(engine, name);
      if (type == RedoLogGroupBean.class)
        return readRedoGroup(engine, name);
      if (type == ControlFileBean.class)
        return readControlFiles(engine);
      if (type == StorageTablespaceBean.class)
        return readTablespace(engine, name, 1);
    }
    catch (StorageException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new StorageException(e.getMessage());
    }
    throw new StorageException("Unsupported storage object type: " + type.getName());
  }

  /** A tablespace by its name and container id, with its datafiles (or tempfiles). */
  public static StorageBean getDatabaseObject(Class<? extends StorageBean> type, SQLEngine engine, String name, int conId)
    throws StorageException
  {
    if (type != StorageTablespaceBean.class)
      return getDatabaseObject(type, engine, name);
    try
    {
      return conId == 2 ? readInSeed(engine, name, conId) : readTablespace(engine, name, conId);
    }
    catch (StorageException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new StorageException(e.getMessage());
    }
  }

  /**
   * A datafile (conId 0) or tablespace of the seed (container 2), read inside the seed: the root's
   * CDB_ views leave the seed out.
   */
  private static StorageBean readInSeed(SQLEngine engine, String name, int conId) throws Exception
  {
    engine.executeSql("alter session set container=PDB$SEED");
    try
    {
      return conId == 0 ? readDatafile(engine, name) : readTablespace(engine, name, conId);
    }
    finally
    {
      engine.executeSql("alter session set container=CDB$ROOT");
    }
  }

  private static String quote(String s)
  {
    return "'" + (s == null ? "" : s.replace("'", "''")) + "'";
  }

  private static String[] split(String row, int n)
  {
    String[] f = new String[n];
    String[] parts = row.split("\\|", -1);
    for (int i = 0; i < n; i++)
      f[i] = i < parts.length ? parts[i].trim() : "";
    return f;
  }

  private static long num(String s)
  {
    try
    {
      return s == null || s.length() == 0 ? 0L : (long)Double.parseDouble(s);
    }
    catch (NumberFormatException e)
    {
      return 0L;
    }
  }

  private static StorageTablespaceBean readTablespace(SQLEngine engine, String name, int conId)
    throws Exception
  {
    String[] rows = engine.executeQuery("SELECT contents||'|'||extent_management||'|'||block_size||'|'||bigfile"
      + "||'|'||logging||'|'||status||'|'||allocation_type||'|'||next_extent FROM cdb_tablespaces WHERE tablespace_name = " + quote(name)
      + " AND NVL(con_id,1) = " + conId);
    if (rows == null || rows.length == 0)
      throw new StorageException("Tablespace " + name + " not found in container " + conId);
    String[] t = split(rows[0], 8);
    String contents = t[0].toUpperCase();
    StorageTablespaceBean tbs = new StorageTablespaceBean();
    tbs.setTablespaceName(name);
    tbs.setUndo(contents.equals("UNDO"));
    tbs.setLocal(!t[1].equalsIgnoreCase("DICTIONARY"));
    tbs.setBlockSize((int)num(t[2]));
    tbs.setBigfile(t[3].equalsIgnoreCase("YES"));
    tbs.setLogging(!t[4].equalsIgnoreCase("NOLOGGING"));
    tbs.setOnline(!t[5].equalsIgnoreCase("OFFLINE"));
    tbs.useDefaultExtentSize(!t[6].equalsIgnoreCase("UNIFORM"));
    tbs.setExtentSize(num(t[7]) / 1024L);
    boolean temp = contents.equals("TEMPORARY");
    String view = temp ? "cdb_temp_files" : "cdb_data_files";
    String[] files = engine.executeQuery("SELECT file_name FROM " + view + " WHERE tablespace_name = "
      + quote(name) + " AND NVL(con_id,1) = " + conId + " ORDER BY file_id");
    List<StorageDatafileBean> list = new ArrayList<StorageDatafileBean>();
    for (int i = 0; files != null && i < files.length; i++)
      list.add(readDatafile(engine, files[i].trim()));
    tbs.setDatafilesList(list);
    tbs.setContainerID(conId);
    tbs.setTemporary(temp);
    return tbs;
  }

  private static StorageDatafileBean readDatafile(SQLEngine engine, String name) throws Exception
  {
    String cols = "tablespace_name||'|'||bytes||'|'||autoextensible||'|'||increment_by||'|'||maxbytes||'|'||NVL(con_id,1)||'|'||file_id||'|'||status";
    boolean temp = false;
    String[] rows = engine.executeQuery("SELECT " + cols + " FROM cdb_data_files WHERE file_name = " + quote(name));
    if (rows == null || rows.length == 0)
    {
      temp = true;
      rows = engine.executeQuery("SELECT " + cols + " FROM cdb_temp_files WHERE file_name = " + quote(name));
    }
    if (rows == null || rows.length == 0)
      throw new StorageException("Datafile " + name + " not found");
    String[] f = split(rows[0], 8);
    long blockSize = 8192L;
    String[] bs = engine.executeQuery("SELECT value FROM v$parameter WHERE name = 'db_block_size'");
    if (bs != null && bs.length > 0 && num(bs[0].trim()) > 0)
      blockSize = num(bs[0].trim());

    StorageDatafileBean df = new StorageDatafileBean();
    df.setName(name);
    int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    df.setPath(name.substring(0, sep + 1));
    df.setTablespace(f[0]);
    df.setTemporary(temp);
    df.setSize((num(f[1]) + MB - 1) / MB);
    df.setSizeUnit(StorageEntity.MBYTES.stringValue());
    df.setAutoExtend(f[2].equalsIgnoreCase("YES"));
    df.setIncrement(num(f[3]) * blockSize / 1024L);
    df.setIncrementUnit(StorageEntity.KBYTES.stringValue());
    long max = num(f[4]);
    // MAXSIZE UNLIMITED shows as the largest size a file of 4194302 blocks can have: -1
    df.setMaxSize(max > 0 && max < 4194302L * blockSize ? max / MB : -1);
    df.setMaxSizeUnit(StorageEntity.MBYTES.stringValue());
    df.setContainerID((int)num(f[5]));
    df.setFileAFN(f[6]);
    df.setOnline(!f[7].equalsIgnoreCase("OFFLINE"));
    df.setReuse(true);
    return df;
  }

  private static RedoLogGroupBean readRedoGroup(SQLEngine engine, String groupId) throws Exception
  {
    String[] rows = engine.executeQuery("SELECT thread#||'|'||bytes FROM v$log WHERE group# = " + num(groupId));
    if (rows == null || rows.length == 0)
      throw new StorageException("Redo log group " + groupId + " not found");
    String[] f = split(rows[0], 2);
    RedoLogGroupBean group = new RedoLogGroupBean();
    group.setGroupId(groupId.trim());
    group.setThread((int)Math.max(1, num(f[0])));
    group.setReuse(true);
    group.setFileSize((num(f[1]) + MB - 1) / MB);
    group.setFileUnit(StorageEntity.MBYTES.stringValue());
    String[] members = engine.executeQuery("SELECT member FROM v$logfile WHERE group# = " + num(groupId) + " ORDER BY member");
    for (int i = 0; members != null && i < members.length; i++)
    {
      String m = members[i].trim();
      int sep = Math.max(m.lastIndexOf('/'), m.lastIndexOf('\\'));
      RedoFile file = new RedoFile();
      file.setPath(m.substring(0, sep + 1));
      file.setName(m.substring(sep + 1));
      group.getRedoMembers().add(file);
    }
    return group;
  }

  private static ControlFileBean readControlFiles(SQLEngine engine) throws Exception
  {
    ControlFileBean bean = new ControlFileBean();
    String[] names = engine.executeQuery("SELECT name FROM v$controlfile");
    for (int i = 0; names != null && i < names.length; i++)
    {
      String n = names[i].trim();
      int sep = Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\'));
      ControlFile cf = new ControlFile();
      cf.setPath(n.substring(0, sep + 1));
      cf.setName(n.substring(sep + 1));
      bean.getcontrolFiles().add(cf);
    }
    return bean;
  }
}

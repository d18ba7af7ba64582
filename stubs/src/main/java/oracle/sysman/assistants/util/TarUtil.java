/* Replacement library class (stubs/): reads and writes pluggable-database archives (tar files holding the datafiles and the XML manifest). */
package oracle.sysman.assistants.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

/** Reads and writes pluggable-database archives: a tar of the datafiles plus one XML manifest. */
public class TarUtil
{
  private final List<String> m_names = new ArrayList<String>();
  private byte[] m_manifest;

  /**
   * Whether the file is a tar archive holding one XML manifest and every datafile it names; the
   * manifest is loaded into the bean.
   */
  public boolean isValidPDBTar(String archive, PluggableDatabaseBean pdb) throws IOException
  {
    scan(archive);
    if (m_manifest == null)
    {
      return false;
    }
    load(new ByteArrayInputStream(m_manifest), archive, pdb);
    List<StorageTablespaceBean> tablespaces = pdb.getDataFileListFromMDFile();
    if (tablespaces == null || tablespaces.isEmpty())
    {
      return false;
    }
    for (StorageTablespaceBean ts : tablespaces)
    {
      if (ts.getDatafilesList() != null)
      {
        for (StorageDatafileBean df : ts.getDatafilesList())
        {
          if (!m_names.contains(new File(df.getName()).getName()))
          {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Writes a tar archive (POSIX ustar) holding the files, each under its base name, as a
   * pluggable-database archive holds its datafiles and manifest.
   */
  public void createTar(String archive, List<String> files) throws IOException
  {
    for (String name : files)
    {
      if (!new File(name).isFile())
      {
        throw new java.io.FileNotFoundException(name + " (no such file)");
      }
    }
    boolean done = false;
    try (java.io.OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(archive)))
    {
      for (String name : files)
      {
        File f = new File(name);
        byte[] header = new byte[512];
        put(header, 0, 100, f.getName());
        put(header, 100, 8, String.format("%07o", 0644));
        put(header, 108, 8, String.format("%07o", 0));
        put(header, 116, 8, String.format("%07o", 0));
        put(header, 124, 12, String.format("%011o", f.length()));
        put(header, 136, 12, String.format("%011o", f.lastModified() / 1000));
        java.util.Arrays.fill(header, 148, 156, (byte) ' ');
        header[156] = '0';
        put(header, 257, 6, "ustar");
        put(header, 263, 2, "00");
        long sum = 0;
        for (byte b : header)
        {
          sum += b & 0xff;
        }
        put(header, 148, 8, String.format("%06o", sum) + "\0 ");
        out.write(header);
        long size = java.nio.file.Files.copy(f.toPath(), out);
        out.write(new byte[(int) ((512 - size % 512) % 512)]);
      }
      out.write(new byte[1024]);
      done = true;
    }
    finally
    {
      if (!done)
      {
        new File(archive).delete();
      }
    }
  }

  private static void put(byte[] header, int off, int len, String value)
  {
    byte[] b = value.getBytes(StandardCharsets.US_ASCII);
    if (b.length > len)
    {
      throw new IllegalArgumentException("tar header field too long: " + value);
    }
    System.arraycopy(b, 0, header, off, b.length);
  }

  /** Loads the manifest (XML metadata file) of a pluggable database into the bean. */
  public void loadMetaDataInfoFromXML(String xmlFile, PluggableDatabaseBean pdb) throws IOException
  {
    try (InputStream in = new FileInputStream(xmlFile))
    {
      load(in, xmlFile, pdb);
    }
  }

  private static void load(InputStream in, String source, PluggableDatabaseBean pdb) throws IOException
  {
    Document doc;
    try
    {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    catch (Exception e)
    {
      throw new IOException("Not a valid pluggable database manifest: " + source + ": " + e.getMessage());
    }
    pdb.loadMetaData(doc);
  }

  /** Records the base names of the archive's entries and keeps the single .xml entry. */
  private void scan(String archive) throws IOException
  {
    int manifests = 0;
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(archive))))
    {
      byte[] header = new byte[512];
      while (true)
      {
        try
        {
          in.readFully(header);
        }
        catch (EOFException e)
        {
          break;
        }
        String name = field(header, 0, 100);
        if (name.length() == 0)
        {
          break;
        }
        String prefix = field(header, 345, 155);
        if ("ustar".equals(field(header, 257, 6)) && prefix.length() > 0)
        {
          name = prefix + "/" + name;
        }
        long size = Long.parseLong("0" + field(header, 124, 12).trim(), 8);
        char type = (char) header[156];
        boolean file = type == '0' || type == 0;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        long padded = (size + 511) / 512 * 512;
        byte[] buf = new byte[8192];
        for (long left = padded; left > 0;)
        {
          int r = in.read(buf, 0, (int) Math.min(buf.length, left));
          if (r < 0)
          {
            throw new IOException("Truncated archive " + archive);
          }
          if (file && name.toLowerCase().endsWith(".xml") && data.size() < size)
          {
            data.write(buf, 0, (int) Math.min(r, size - data.size()));
          }
          left -= r;
        }
        if (file)
        {
          m_names.add(new File(name).getName());
          if (name.toLowerCase().endsWith(".xml"))
          {
            manifests++;
            m_manifest = data.toByteArray();
          }
        }
      }
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Not a tar archive: " + archive);
    }
    if (manifests != 1)
    {
      m_manifest = null;
    }
  }

  private static String field(byte[] b, int off, int len)
  {
    int end = off;
    while (end < off + len && b[end] != 0)
    {
      end++;
    }
    return new String(b, off, end - off, StandardCharsets.US_ASCII).trim();
  }
}

package oracle.sysman.assistants.dbca.backend.template;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Helpers for opening template files. */
public class TemplateLauncher
{
  /** The file: URL of a template file, from its absolute path. */
  public static URL createFileURL(String fileName) throws MalformedURLException
  {
    // A relative name resolves against the working directory. toURI escapes characters, such as
    // spaces, that a file URL cannot hold.
    return new File(fileName).getAbsoluteFile().toURI().toURL();
  }
}

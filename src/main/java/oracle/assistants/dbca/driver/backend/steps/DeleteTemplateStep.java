package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.xml.sax.SAXException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.BackendResource;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.TemplateManager;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * This class represents the step on dbca that deletes a template: the template file and, for a
 * seed (clone) template, its backup pieces unless another template shares them.
 */
public final class DeleteTemplateStep extends Step
{
  /**
   * Progress unit count of this step
   */
  protected static final int PROGRESS_UNIT = 100;

  /**
   * Returned by getStepLogFileName as the name of this step's log file.
   */
  private static final String LOG_FILE_NAME = "deleteTemplate.log";

  public DeleteTemplateStep()
  {
    super(DBCAStepID.DELETE_TEMPLATE, DBCAStepID.getString("DELETE_TEMPLATE"), PROGRESS_UNIT);
  }

  /**
   * @return the step name with the template to delete: the one named on the command line, or
   *         else the current template
   */
  public String getName()
  {
    Host host = Host.getInstance();
    String name = null;
    if (host != null && host.getCommandLineArguments() != null)
    {
      name = host.getCommandLineArguments().m_templateName;
    }
    // Without a name on the command line the step shows the current template's name instead.
    if (name == null && host != null && host.getTemplateManager().getCurrentTemplate() != null)
    {
      name = host.getTemplateManager().getCurrentTemplate().getName();
    }
    // The step title is a pattern with a placeholder. The empty string is passed when no template
    // is known, because MessageFormat would print "null" for a null argument.
    return MessageFormat.format(super.getName(), name == null ? "" : name);
  }

  /**
   * Makes the template named on the command line the current template (a name without an
   * extension is looked up by name, otherwise by file name, in the default location or in the
   * directory given with it), then deletes it.
   *
   * @param context step context
   * @throws StepExecutionException when the template does not exist or cannot be deleted
   */
  protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
  {
    Host host = (Host) context;
    TemplateManager templateManager = host.getTemplateManager();
    CommandLineArguments cmdArgs = host.getCommandLineArguments();
    String name = cmdArgs.m_templateName;
    // With no name on the command line, the step deletes the current template and fails only when
    // none is set. With a name, success starts false and the lookup below decides it.
    boolean success = name == null ? templateManager.getCurrentTemplate() != null : false;

    if (name != null)
    {
      // A name without a dot has no extension, so it is looked up as a template name. The clone
      // flag tells whether a seed template is meant.
      if (name.indexOf('.') == -1)
      {
        success = templateManager.setCurrentTemplate(name, cmdArgs.m_isCloneTemplate);
      }
      else
      {
        // A name with a directory part is split after its last separator, e.g. "/tmp/t/my.dbc"
        // gives location "/tmp/t/" and file "my.dbc". The location keeps its trailing separator
        // because it is joined to the file name by plain concatenation below.
        int index = name.lastIndexOf(File.separator);
        if (index == -1)
        {
          success = templateManager.setCurrentTemplateFile(name);
        }
        else
        {
          // This changes the default template location for the rest of the run, and the existence
          // check after deleting relies on it.
          templateManager.setDefaultTemplateLocation(name.substring(0, index + 1));
          success = templateManager.setCurrentTemplateFile(name.substring(index + 1));
        }
      }
    }
    if (!success)
    {
      throw new StepExecutionException(MessageFormat.format(BackendResource.getBackendResource()
          .getMessageResource().getString("TEMPLATE_DOESNOT_EXIST"), name));
    }

    try
    {
      // A seed template is read first: its backup pieces and backup control file are deleted
      // with it
      if (templateManager.getCurrentTemplate().isClone() && !templateManager.loadCurrentTemplate(host))
      {
        // A seed template that cannot be read is still deleted; only a trace line records the
        // failure.
        Trace.out("Could not read seed template " + templateManager.getCurrentTemplate().getFileName());
      }
      templateManager.deleteTemplate(host);
    }
    catch (VariableNotFoundException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (VariableFormatException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (IOException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    catch (SAXException e)
    {
      throw new StepExecutionException(e.getMessage());
    }
    // After deleteTemplate returns, the template file must be gone. If it still exists, the step
    // fails.
    File file = new File(templateManager.getDefaultTemplateLocation()
        + templateManager.getCurrentTemplate().getFileName());
    if (file.exists())
    {
      throw new StepExecutionException("Cannot delete " + file.getPath());
    }
  }

  @Override
  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}

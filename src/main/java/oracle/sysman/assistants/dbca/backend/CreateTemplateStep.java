/*
 * Writes a DBCA template through the host's TemplateManager in one of two modes. In
 * template-from-database mode it calls createDBTemplate, first adjusting init parameters when the
 * host reports OPS. In plain template-generation mode it adjusts init parameters, writes the
 * template into the template directory and restores the parameters for database creation in a
 * finally block. IO errors in either mode are traced and rethrown as StepExecutionException.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
    This class represents the step on dbca for template creation.
*/

public final
class CreateTemplateStep extends Step
{
   protected static final int         PROGRESS_UNIT = 100;

   private static final String LOG_FILE_NAME = "createTemplate.log";

   public CreateTemplateStep()
   {
      super(DBCAStepID.CREATE_TEMPLATE, DBCAStepID.getString("CREATE_TEMPLATE"), PROGRESS_UNIT);
   }

   protected void
   executeImpl(StepContext stepContext)
      throws StepExecutionException, InterruptedException
   {
      Host host = (Host)stepContext;
      TemplateManager templateManager = host.getTemplateManager();
      CommonAttributes commonAttr =
         host.getCommonAttributes();
      InitParamAttributes initParamAttributes =
         host.getInitParamAttributes();

      // Without a template manager the step does nothing.
      if (host.getTemplateManager() != null)
      {
         if (host.isModeSet(Host.FROM_DB_TEMPLATE_GEN_MODE))
         {
            String gdbUniqName = null;
            String sid = null;

            // Only under OPS are the global unique name and SID looked up, and both are only
            // traced; the init-parameter update is also limited to this case.
            if (host.isOPS())
            {
               gdbUniqName = commonAttr.getGlobalDBUniqueName();
               Trace.out("gdbUniqName ="+gdbUniqName);
               sid = host.getDatabaseSid(gdbUniqName);
               Trace.out("sid ="+sid);
               initParamAttributes.updateForTemplateGen(host);
            }
            try
            {
               // IO errors are traced and reported as a step failure.
               templateManager.createDBTemplate(host.getTemplateFileName(), host);
             }
            catch (IOException ioe )
            {
                 Trace.out("Exception occurred while creating Template");
                 Trace.out(ioe.getMessage());
                 throw new StepExecutionException(ioe.getMessage());
            }
         }
         else if (host.isModeSet(Host.TEMPLATE_GEN_MODE))
         {
            // A null template name leaves the step without effect.
            if (host.getTemplateName() != null )
            {
               initParamAttributes.updateForTemplateGen(host);
               try
               {
            	  templateManager.createTemplate(host.getTemplateDirectory(), host.getTemplateFileName(), host);
               }
               catch (IOException ioe )
               {
                    Trace.out("Exception occurred while creating Template");
                    Trace.out(ioe.getMessage());
                    throw new StepExecutionException(ioe.getMessage());
               }
               finally
               {
                    // Restoring runs even after a failure, so later database creation sees the
                    // init parameters as they were before template generation.
                    initParamAttributes.restoreForDBCreation(commonAttr);
               }
            }
         }
      }
   }

   @Override
   public String
   getStepLogFileName()
   {
      return LOG_FILE_NAME;
   }
}

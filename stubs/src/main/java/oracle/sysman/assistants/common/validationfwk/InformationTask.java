/* Replacement library class (stubs/): a task of the validation framework that reports information as XML. */
package oracle.sysman.assistants.common.validationfwk;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/** A task that a validation run calls to gather information about the context, as an XML fragment. */
public abstract class InformationTask
{
  /** @return the XML fragment describing what the task found for the context */
  public abstract String extractInformation(ConfigContext context);

  /** @return a short description of the information the task gathers */
  public abstract String getInfoDescription();
}

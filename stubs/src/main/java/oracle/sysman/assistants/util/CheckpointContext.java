/* Replacement library class (stubs/): what a run records to be retried from where it stopped. */
package oracle.sysman.assistants.util;

import oracle.sysman.assistants.util.step.Step;

/** Holds whether the run retries an earlier one, and the steps of the operation. */
public class CheckpointContext
{
  private boolean m_bRetry;
  private Step[] m_steps = new Step[0];

  public void setRetryOperation(boolean retry)
  {
    m_bRetry = retry;
  }

  public void setOperationSteps(Step[] steps)
  {
    m_steps = steps;
  }
}

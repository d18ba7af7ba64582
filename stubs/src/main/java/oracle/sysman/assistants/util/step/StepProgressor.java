/* Replacement library class (stubs/): what reports the progress of an operation's steps. */
package oracle.sysman.assistants.util.step;

/** Receives the operation name, the step names and the progress while the steps run. */
public interface StepProgressor
{
  void setOperationName(String name);

  void setSteps(String[] steps);

  void setTotal(int total);

  void startProgressor();

  void progressToNextStep(boolean bVal);

  void progress(int unit);

  void endProgressor();
}

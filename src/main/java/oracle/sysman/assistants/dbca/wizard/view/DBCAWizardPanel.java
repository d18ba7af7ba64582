package oracle.sysman.assistants.dbca.wizard.view;

import javax.swing.JPanel;

import oracle.install.commons.flow.FlowContext;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.wizard.UIHost;

/**
 * A page of the assistant's window. The window calls onCreate once to build the page,
 * initializePage to load what it shows, onSetActive each time it is shown and processInput when
 * it is left.
 */
public abstract class DBCAWizardPanel extends JPanel
{
  /** Builds the page's components. */
  public abstract void onCreate();

  /** Loads the values the page shows (may work in the background). */
  public abstract void initializePage();

  /** The page is shown. */
  public abstract void onSetActive();

  /** The page is left: takes over what was entered. */
  public abstract void processInput(FlowContext flowContext);

  /** @return the host of the run */
  public Host getHost()
  {
    // Every page shares this one host instance.
    return Host.getInstance();
  }

  /** @return the state of the run's flow, held by the window host */
  public FlowContext getFlowContext()
  {
    // The cast throws ClassCastException unless the shared host is a UIHost.
    return ((UIHost) getHost()).getFlowContext();
  }
}

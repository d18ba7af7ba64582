package oracle.sysman.assistants.dbca.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.wizard.view.CompletionPage;
import oracle.sysman.assistants.dbca.wizard.view.DBCAWizardPanel;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.StepProgressor;

/**
 * The host of a run in a window (-progressOnly): the operation runs as in silent mode while a
 * small window shows the operation, the current step, the progress and the messages. When the
 * operation is done the window shows the completion page (or, after a failure, stays with its
 * messages) until it is closed.
 */
public class UIHost extends Host implements StepProgressor
{
  private final FlowContext m_flowContext = new FlowContext();
  private JFrame m_frame;
  private JLabel m_operationLabel;
  private JLabel m_stepLabel;
  private JProgressBar m_progressBar;
  private JTextArea m_messages;
  private JButton m_closeButton;
  private String[] m_steps;
  private int m_currentStep;
  private int m_total;
  private int m_currentTotal;

  /**
   * @param oracleHome the Oracle home directory set in the environment
   * @param cmdArgs the command line arguments
   * @param initializeLogging whether to set up the trace log of the run
   */
  public UIHost(String oracleHome, CommandLineArguments cmdArgs, boolean initializeLogging)
  {
    super(oracleHome, cmdArgs, initializeLogging);
    // Set before initialize builds the window. Messages shown until then reach only standard
    // output.
    setMessageHandler(new WindowMessageHandler());
  }

  /** Shows messages in the window (and on standard output). */
  private class WindowMessageHandler extends MessageHandler
  {
    @Override
    protected void display(final String message)
    {
      super.display(message);
      onEventThread(new Runnable()
      {
        public void run()
        {
          // Null until buildWindow has run.
          if (m_messages != null)
          {
            m_messages.append(message + "\n");
          }
        }
      }, false);
    }
  }

  /** Opens the progress window; without a display the run ends with exit status 1. */
  @Override
  public void initialize()
  {
    OsUtilsBase.getOsUtils();
    try
    {
      // Waits, so the window exists before any progress arrives. Without a display, JFrame throws
      // HeadlessException. It is a RuntimeException, so onEventThread rethrows it and it reaches
      // the catch below.
      onEventThread(new Runnable()
      {
        public void run()
        {
          buildWindow();
        }
      }, true);
    }
    catch (HeadlessException e)
    {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  private void buildWindow()
  {
    ResourceBundle rb = UIResource.getUIResource().getResource();
    m_frame = new JFrame(rb.getString("DBCA_TITLE"));
    // Disposing fires windowClosed, which releases the latch in showCompletion. Exiting on close
    // would end the process instead.
    m_frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    m_operationLabel = new JLabel(" ");
    m_stepLabel = new JLabel(" ");
    // The bar counts percent, from 0 to 100.
    m_progressBar = new JProgressBar(0, 100);
    m_progressBar.setStringPainted(true);
    m_messages = new JTextArea(8, 50);
    m_messages.setEditable(false);
    m_closeButton = new JButton(rb.getString("CLOSE_BUTTON"));
    // Enabled only by showCompletion, once the operation is done.
    m_closeButton.setEnabled(false);
    m_closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_frame.dispose();
      }
    });
    JPanel top = new JPanel(new BorderLayout(5, 5));
    top.add(m_operationLabel, BorderLayout.NORTH);
    top.add(m_stepLabel, BorderLayout.CENTER);
    top.add(m_progressBar, BorderLayout.SOUTH);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_closeButton);
    JPanel content = new JPanel(new BorderLayout(5, 5));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(top, BorderLayout.NORTH);
    content.add(new JScrollPane(m_messages), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    m_frame.setContentPane(content);
    m_frame.pack();
    m_frame.setLocationRelativeTo(null);
    m_frame.setVisible(true);
  }

  /** @return the window of the run (owner of its dialogs) */
  public JFrame getTopLevelFrame()
  {
    return m_frame;
  }

  /** @return the flow state the pages read */
  public FlowContext getFlowContext()
  {
    return m_flowContext;
  }

  /**
   * Runs the operation: the same preparation, validation and steps as a silent run of a single
   * instance database.
   */
  protected void performOperation()
  {
    if (isDBCreationMode() || isModeSet(PLUG_DATABASE))
    {
      Trace.out("processRawConfigFile=" + getVerifier().processRawConfigFile());
      initializeValidationContext();
    }
    if (isModeSet(ADD_INSTANCE_MODE) || isModeSet(SCRIPT_GEN_MODE))
    {
      Trace.out("processRawConfigFile=" + getVerifier().processRawConfigFile());
      if (!getVerifier().validateTemplate())
      {
        setExitStatus(1);
        return;
      }
    }
    // Adding or deleting an instance goes straight to the steps, without this validation.
    if (!isModeSet(ADD_INSTANCE_MODE) && !isModeSet(DELETE_INSTANCE_MODE) && !validate())
    {
      setExitStatus(1);
      return;
    }
    executeSteps(this);
  }

  /**
   * After the operation: shows the completion page in the window (after a failure the window
   * keeps its messages) and returns when the window is closed.
   */
  public void showCompletion()
  {
    final CountDownLatch closed = new CountDownLatch(1);
    m_flowContext.setAttribute("scriptgeneration.selected", Boolean.valueOf(isDBScriptGenMode()));
    m_flowContext.setAttribute("templategeneration.selected", Boolean.valueOf(isModeSet(FROM_DB_TEMPLATE_GEN_MODE) || isModeSet(FROM_TEMPLATE_GEN_MODE)));
    // An exit status of 1 means the operation failed. No page is shown, and the window keeps its
    // messages.
    final DBCAWizardPanel page = getExitStatus() == 1 ? null : new CompletionPage();
    if (page != null)
    {
      onEventThread(new Runnable()
      {
        public void run()
        {
          // onCreate runs on the event thread and waits. initializePage then runs on the calling
          // thread.
          page.onCreate();
        }
      }, true);
      page.initializePage();
    }
    onEventThread(new Runnable()
    {
      public void run()
      {
        // The window may already be disposed at this point. In that case windowClosed never fires,
        // and the check below releases the latch.
        m_frame.addWindowListener(new WindowAdapter()
        {
          @Override
          public void windowClosed(WindowEvent e)
          {
            if (page != null)
            {
              // The page's input reaches the flow context before the latch is released, so it is
              // set when showCompletion returns.
              page.processInput(m_flowContext);
            }
            closed.countDown();
          }
        });
        m_closeButton.setEnabled(true);
        if (page != null && m_frame.isDisplayable())
        {
          page.onSetActive();
          ViewDef view = page.getClass().getAnnotation(ViewDef.class);
          page.setName(view != null ? view.id() : page.getClass().getSimpleName());
          JPanel content = (JPanel) m_frame.getContentPane();
          content.removeAll();
          content.add(page, BorderLayout.CENTER);
          // removeAll detaches the button panel from content, but the button keeps the panel as
          // its parent, so the panel can be added again.
          content.add(m_closeButton.getParent(), BorderLayout.SOUTH);
          m_frame.pack();
          m_frame.setLocationRelativeTo(null);
        }
        if (!m_frame.isDisplayable())
        {
          closed.countDown();
        }
      }
    }, true);
    try
    {
      // Blocks until windowClosed runs on the event thread. Calling this method on the event
      // thread would therefore never return.
      closed.await();
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag and returns without waiting for the window.
      Thread.currentThread().interrupt();
    }
  }

  /** Closes the window and the run; with exitApplication the process ends with the run's status. */
  public void cleanup(boolean exitApplication)
  {
    super.cleanup();
    onEventThread(new Runnable()
    {
      public void run()
      {
        // Null when initialize never built the window.
        if (m_frame != null)
        {
          m_frame.dispose();
        }
      }
    }, true);
    if (exitApplication)
    {
      // With m_exitWithWarnStatus, the message handler's status is used instead of the run's.
      System.exit(getCommandLineArguments().m_exitWithWarnStatus ? getMessageHandler().getExitStatus() : getExitStatus());
    }
  }

  public void setOperationName(final String name)
  {
    onEventThread(new Runnable()
    {
      public void run()
      {
        m_operationLabel.setText(name);
      }
    }, false);
  }

  public void setSteps(String[] steps)
  {
    m_steps = steps;
    m_currentStep = 0;
  }

  public void setTotal(int total)
  {
    m_total = total;
    m_currentTotal = 0;
  }

  public void startProgressor()
  {
    setProgress(0);
  }

  /** Shows the next step's name (once per step). */
  public void progressToNextStep(boolean bVal)
  {
    if (m_steps != null && m_currentStep < m_steps.length)
    {
      // Calls beyond the last step change nothing.
      final String step = m_steps[m_currentStep++];
      getMessageHandler().showMessage(step);
      onEventThread(new Runnable()
      {
        public void run()
        {
          m_stepLabel.setText(step);
        }
      }, false);
    }
  }

  /** Adds units of work done and moves the bar. */
  public void progress(int unit)
  {
    m_currentTotal += unit;
    if (m_total > 0)
    {
      // Example: 30 of 120 units is 3000 / 120 = 25%. Multiplying as a long keeps large totals
      // from overflowing. The result is capped at 100 when more units are reported than the total.
      setProgress(Math.min(100, (int) (m_currentTotal * 100L / m_total)));
    }
  }

  public void endProgressor()
  {
    setProgress(100);
  }

  private void setProgress(final int percent)
  {
    onEventThread(new Runnable()
    {
      public void run()
      {
        m_progressBar.setValue(percent);
      }
    }, false);
  }

  /** Runs r on the event thread; with wait, returns when it is done (its unchecked exception is rethrown). */
  private static void onEventThread(Runnable r, boolean wait)
  {
    // Running directly avoids invokeAndWait, which throws an Error when called from the event
    // thread.
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
      return;
    }
    if (!wait)
    {
      SwingUtilities.invokeLater(r);
      return;
    }
    try
    {
      SwingUtilities.invokeAndWait(r);
    }
    catch (InterruptedException e)
    {
      // Returns without waiting. r may still run afterwards.
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e)
    {
      // An unchecked exception thrown by r reaches the caller unwrapped. Checked causes are
      // wrapped in IllegalStateException.
      if (e.getCause() instanceof RuntimeException)
      {
        throw (RuntimeException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    }
  }
}

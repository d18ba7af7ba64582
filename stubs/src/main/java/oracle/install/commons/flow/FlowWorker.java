/* Replacement library class (stubs/): runs the background work of a wizard flow. */
package oracle.install.commons.flow;

import java.awt.EventQueue;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The worker of one flow: its tasks run one after the other. A task given on the event thread runs
 * on the worker's own thread, so the window stays responsive; a task given on any other thread
 * runs at once on that thread and perform returns when it is done.
 */
public class FlowWorker
{
  private static final Map<FlowContext, FlowWorker> s_workers = new WeakHashMap<FlowContext, FlowWorker>();

  private final ExecutorService m_executor = Executors.newSingleThreadExecutor(new ThreadFactory()
  {
    public Thread newThread(Runnable r)
    {
      Thread t = new Thread(r, "FlowWorker");
      t.setDaemon(true);
      return t;
    }
  });

  private FlowWorker()
  {
  }

  /** @return the worker of the flow (one per context) */
  public static synchronized FlowWorker getInstance(FlowContext context)
  {
    FlowWorker worker = s_workers.get(context);
    if (worker == null)
    {
      worker = new FlowWorker();
      s_workers.put(context, worker);
    }
    return worker;
  }

  /** Runs the task (see the class comment); a failure of the task is logged. */
  public void perform(final Callable<Void> task)
  {
    Runnable run = new Runnable()
    {
      public void run()
      {
        try
        {
          task.call();
        }
        catch (Exception e)
        {
          Logger.getLogger(FlowWorker.class.getName()).log(Level.WARNING, "flow task failed", e);
        }
      }
    };
    if (EventQueue.isDispatchThread())
    {
      m_executor.execute(run);
    }
    else
    {
      run.run();
    }
  }
}

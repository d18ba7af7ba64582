/* Replacement library class (stubs/): makes the steps named by step ids. */
package oracle.sysman.assistants.util.step;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes a step from the class its id names (its constructor without arguments) and hands out the
 * same instance for the same id afterwards, so state set on a step (e.g. an option marked
 * standard) stays with it.
 */
public class StepFactory
{
  private static final Map<StepID, BasicStep> s_steps = new HashMap<StepID, BasicStep>();

  private StepFactory()
  {
  }

  /**
   * @return the step for the id
   * @throws StepCreationException when the class is missing, cannot be made or is no Step
   */
  public static Step getStep(StepID id) throws StepCreationException
  {
    BasicStep step = getBasicStep(id);
    if (!(step instanceof Step))
    {
      throw new StepCreationException("Class " + id.getStepClass() + " of step " + id + " is not a step", null);
    }
    return (Step) step;
  }

  /**
   * @return the step (listed or called by another step) for the id
   * @throws StepCreationException when the class is missing, cannot be made or is no step
   */
  public static BasicStep getBasicStep(StepID id) throws StepCreationException
  {
    synchronized (s_steps)
    {
      BasicStep step = s_steps.get(id);
      if (step == null)
      {
        String className = id.getStepClass();
        try
        {
          // Some step classes are package private: their constructor is opened up here.
          Constructor<?> ctor = Class.forName(className).getDeclaredConstructor();
          ctor.setAccessible(true);
          Object obj = ctor.newInstance();
          if (!(obj instanceof BasicStep))
          {
            throw new StepCreationException("Class " + className + " of step " + id + " is not a step", null);
          }
          step = (BasicStep) obj;
        }
        catch (ClassNotFoundException e)
        {
          throw new StepCreationException("Class " + className + " of step " + id + " not found", e);
        }
        catch (InstantiationException e)
        {
          throw new StepCreationException("Cannot create step " + id + " (" + className + ")", e);
        }
        catch (IllegalAccessException e)
        {
          throw new StepCreationException("Cannot create step " + id + " (" + className + ")", e);
        }
        catch (NoSuchMethodException e)
        {
          throw new StepCreationException("Step class " + className + " has no constructor without arguments", e);
        }
        catch (InvocationTargetException e)
        {
          throw new StepCreationException("Cannot create step " + id + " (" + className + ")", e.getCause());
        }
        catch (LinkageError e)
        {
          throw new StepCreationException("Cannot load step " + id + " (" + className + ")", e);
        }
        s_steps.put(id, step);
      }
      return step;
    }
  }
}

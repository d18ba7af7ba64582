/* Replacement library class (stubs/): array sorting helpers. */
package oracle.bali.share.sort;

import java.util.Arrays;
import java.util.Comparator;

/** Sorts the first count elements of an array in place. */
public class Sort
{
  public static void qSort(int[] array, int count, boolean ascending)
  {
    Arrays.sort(array, 0, count);
    if (!ascending)
    {
      for (int i = 0, j = count - 1; i < j; i++, j--)
      {
        int t = array[i];
        array[i] = array[j];
        array[j] = t;
      }
    }
  }

  public static void qSort(Object[] array, int count, Comparator comparator)
  {
    Arrays.sort(array, 0, count, comparator);
  }
}

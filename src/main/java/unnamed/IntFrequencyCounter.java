/*
 * Counts how often each int key is seen and reports every key tied for the highest count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class IntFrequencyCounter {

  public final Map<Integer, Integer> counts;

  public IntFrequencyCounter() {
    this.counts = new HashMap<>();
  }

  public int[] getMostFrequent() {
    Collection<Integer> result = new ArrayList<>();
    // Starting at -1 lets the first entry always win; an empty map yields an empty array, and tied
    // keys come out in HashMap iteration order.
    int max = -1;
    for (Map.Entry<Integer, Integer> entry: counts.entrySet()) {
      if (entry.getValue() > max) {
        max = entry.getValue();
        result.clear();
        result.add(entry.getKey());
      } else if (entry.getValue() == max) {
        result.add(entry.getKey());
      }
    }

    return result.stream().mapToInt(Integer::intValue).toArray();
  }

  public void increment(int key) {
    // An unseen key counts from zero, so two increment(7) calls leave 7 mapped to 2.
    Integer current = counts.get(key);
    if (current == null) {
      current = 0;
    }
    counts.put(key, current + 1);
  }
}

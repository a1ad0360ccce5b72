package app.async.task;

public enum Priority
{
 LOW, NORMAL, HIGH, IMMEDIATE,;

 /*
  Compare two priority points, higher priority first.
  Objects that are not Prioritized count as NORMAL.
 */
 static <Y> int compare(Prioritized o1, Y another)
 {
  Priority o2 = (another instanceof Prioritized) ? ((Prioritized) another).getPriority() : Priority.NORMAL;
  // With this side HIGH and the other LOW, 0 - 2 = -2, so HIGH sorts first.
  return o2.ordinal() - o1.getPriority().ordinal();
 }
}

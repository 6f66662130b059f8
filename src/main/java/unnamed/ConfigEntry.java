/*
 * Mutable record of a named entry's priority, version, retry count, visibility and lock flag, with
 * getters and two constructors.
 */
package unnamed;

public class ConfigEntry
{
  public String name = "";
  public int priority;
  /**
   * Only the no-argument constructor keeps this at 1; the full constructor sets it from its
   * argument.
   */
  public int version = 1;
  public int retryCount;
  public boolean visible;
  public boolean locked;
  
  public ConfigEntry()
  {
  }
  
  public String getName()
  {
    return name;
  }
  
  public int getPriority()
  {
    return priority;
  }
  
  public int getVersion()
  {
    return version;
  }
  
  public int getRetryCount()
  {
    return retryCount;
  }
  
  public boolean isLocked()
  {
    return locked;
  }
  
  public boolean isVisible()
  {
    return visible;
  }
  
  /**
   * The argument order differs from the field order: visibility, name, lock, priority, retry
   * count, version.
   */
  public ConfigEntry(boolean isVisible, String name, boolean isLocked, int priority, int retryCount, int version)
  {
    this.visible = isVisible;
    this.name = name;
    this.locked = isLocked;
    this.priority = priority;
    this.retryCount = retryCount;
    this.version = version;
  }
}

/*
 * Names the two platforms, ANDORID_OS and WINDOWS, as bare constants with no attached data.
 */
package EMap.Platform;

public enum Platform$PLATFORM
{
  ANDORID_OS,  WINDOWS;
  
  private Platform$PLATFORM() {}
}

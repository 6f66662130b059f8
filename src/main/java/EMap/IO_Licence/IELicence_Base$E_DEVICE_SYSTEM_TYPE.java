/*
 * Maps the integer device-system codes 0 to 4 to enum constants. Each constant keeps its code, and
 * the static block fills typesByCode once, when the class loads.
 */
package EMap.IO_Licence;

import java.util.HashMap;
import java.util.Map;

public enum IELicence_Base$E_DEVICE_SYSTEM_TYPE
{
  E_DEVICE_SYSTEM_UNKNOWN(0), 
  E_DEVICE_SYSTEM_WIN32(1), 
  E_DEVICE_SYSTEM_MOBILE(2), 
  E_DEVICE_SYSTEM_CE(3), 
  E_DEVICE_SYSTEM_ANDROID(4);
  
  public int code;
  
  public static final Map<Integer, IELicence_Base$E_DEVICE_SYSTEM_TYPE> typesByCode = new HashMap<>();
  
  /**
   * Runs after all constants exist, so every constant is registered; looking up a code outside 0
   * to 4 returns null.
   */
  static
  {
    IELicence_Base$E_DEVICE_SYSTEM_TYPE[] values = values();
    for (IELicence_Base$E_DEVICE_SYSTEM_TYPE type : values) {
      typesByCode.put(Integer.valueOf(type.code), type);
    }
  }
  
  private IELicence_Base$E_DEVICE_SYSTEM_TYPE(int code)
  {
    this.code = code;
  }
}

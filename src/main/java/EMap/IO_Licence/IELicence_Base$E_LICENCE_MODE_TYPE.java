/*
 * Maps the integer licence-mode codes 0 to 3 to enum constants. typesByCode is filled at class
 * load so a numeric mode can be resolved to its constant.
 */
package EMap.IO_Licence;

import java.util.HashMap;
import java.util.Map;

public enum IELicence_Base$E_LICENCE_MODE_TYPE
{
  E_LICENCE_MODE_UNKNOWN(0), 
  E_LICENCE_MODE_DUE_TIME(1), 
  E_LICENCE_MODE_TIME_DURATION(2), 
  E_LICENCE_MODE_USE_TIME(3);
  
  public int code;
  
  public static final Map<Integer, IELicence_Base$E_LICENCE_MODE_TYPE> typesByCode = new HashMap<>();
  
  /**
   * Each constant is put under its own code, and get returns null for any code outside 0 to 3.
   */
  static
  {
    IELicence_Base$E_LICENCE_MODE_TYPE[] values = values();
    for (IELicence_Base$E_LICENCE_MODE_TYPE type : values) {
      typesByCode.put(Integer.valueOf(type.code), type);
    }
  }
  
  private IELicence_Base$E_LICENCE_MODE_TYPE(int code)
  {
    this.code = code;
  }
}

/*
 * Maps the integer device-ID type codes 0 to 5 to enum constants. The static block indexes each
 * constant by its code in typesByCode so a stored code can be turned back into a constant.
 */
package EMap.IO_Licence;

import java.util.HashMap;
import java.util.Map;

public enum IELicence_Base$E_LICENCE_DEVICEID_TYPE
{
  E_LICENCE_DEVICEID_TYPE_UNKNOWN(0), 
  E_LICENCE_DEVICEID_TYPE_CLIP(1), 
  E_LICENCE_DEVICEID_TYPE_MAC(2), 
  E_LICENCE_DEVICEID_TYPE_IMEI(3),
  E_LICENCE_DEVICEID_TYPE_PC_NAME(4),
  E_LICENCE_DEVICEID_TYPE_ID(5);
  
  public int code;
  
  public static final Map<Integer, IELicence_Base$E_LICENCE_DEVICEID_TYPE> typesByCode = new HashMap<>();
  
  /**
   * Filled once at class load. Codes are distinct, so no entry overwrites another, and an unlisted
   * code such as 6 gets null.
   */
  static
  {
    IELicence_Base$E_LICENCE_DEVICEID_TYPE[] values = values();
    for (IELicence_Base$E_LICENCE_DEVICEID_TYPE type : values) {
      typesByCode.put(Integer.valueOf(type.code), type);
    }
  }
  
  private IELicence_Base$E_LICENCE_DEVICEID_TYPE(int code)
  {
    this.code = code;
  }
}

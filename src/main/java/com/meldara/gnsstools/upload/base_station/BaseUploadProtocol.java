/*
 * Adds nothing to BaseJsonModel; subclasses inherit its behaviour through this empty type.
 */
package com.meldara.gnsstools.upload.base_station;

import com.meldara.communication.object.BaseJsonModel;

public class BaseUploadProtocol extends BaseJsonModel {
}

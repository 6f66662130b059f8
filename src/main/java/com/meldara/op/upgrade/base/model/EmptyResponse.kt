/*
 * Defines a response model that adds no fields to BaseQueryModel.
 */
package com.meldara.op.upgrade.base.model

import com.meldara.tools.model.BaseQueryModel

class EmptyResponse : BaseQueryModel()

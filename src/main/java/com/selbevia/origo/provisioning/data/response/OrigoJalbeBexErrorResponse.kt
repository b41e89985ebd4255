/*
 * Serializable response holding only the provisioning setup status it reports.
 */
package com.selbevia.origo.provisioning.data.response

import com.selbevia.origo.provisioning.OrigoProvisioning
import java.io.Serializable

class OrigoJalbeBexErrorResponse(val status: OrigoProvisioning.SetupStatus) : Serializable

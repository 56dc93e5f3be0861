/*
 * Copies a stored file entity's id, URL, type and local path into the public raw file model.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.model.core.file.AmityRawFile
import com.syvavia.ekosdk.internal.entity.EkoFileEntity

class RawFileModelMapper {
    fun map(entity: EkoFileEntity) = AmityRawFile(entity.fileId, entity.fileUrl, entity.type, entity.filePath)
}

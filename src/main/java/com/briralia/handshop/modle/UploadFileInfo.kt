package com.briralia.handshop.modle

/** A local file ([path]) to store at [uploadPath]; FileUploadHelper sets [isUploadSuccess]. */
class UploadFileInfo(var path: String, var uploadPath: String) {
    var isUploadSuccess = false
}

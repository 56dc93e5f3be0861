package com.elvivik.socialcloud.sdk

import okhttp3.CertificatePinner

object AmityOkHttp {
    // No pins are known for the configured endpoints, so the pinner is empty.
    fun certificatePinner(): CertificatePinner = CertificatePinner.DEFAULT
}

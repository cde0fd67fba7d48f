package com.lanvaza.lanvaza.ossupload

import com.amazonaws.services.s3.internal.AWSS3V4Signer

/**
 * The signer that OssFileUploader registers with SignerFactory under this class's simple name and
 * names as the S3 client's signer override: AWS Signature Version 4 for S3, as the SDK's
 * AWSS3V4Signer computes it (the payload hash is signed, since the uploader enables payload signing
 * and disables chunked encoding). SignerFactory creates it through this public no-argument
 * constructor.
 */
class HmAWSS3V4Signer : AWSS3V4Signer()

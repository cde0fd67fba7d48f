package com.lanvaza.repo;

import com.lanvaza.model.aws.UploadAwsTokenResponse;
import io.reactivex.Single;

/**
 * The operations of UploadRepo, as its implementations (OssNetworkImpl) provide them.
 */
public interface UploadRepo {
    Single<UploadAwsTokenResponse> getUploadAwsToken(String type, String fileName, String mimeType, long fileSize, String directory);
}

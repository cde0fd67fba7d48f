/*
 * Fetches an upload token for one file from the UploadRepo given by RepoFactory, passing name,
 * MD5, content type, length and user id through unchanged; nothing is cached or checked here.
 */
package com.lanvaza.logic;

import com.lanvaza.model.aws.UploadAwsTokenResponse;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.UploadRepo;

import io.reactivex.Single;

public final class OssUploadLogic {
    private final UploadRepo uploadRepo = RepoFactory.getUploadRepo();

    public final Single<UploadAwsTokenResponse> getAwsUploadToken(String fileName, String fileMd5, String contentType,
                                                                  long contentLength, String userId) {
        return uploadRepo.getUploadAwsToken(fileName, fileMd5, contentType, contentLength, userId);
    }
}

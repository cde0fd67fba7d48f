/*
 * Requests an upload token by packing the file's type, name, MIME type, size and directory into
 * one UploadAwsTokenRequest and returning the Single, with no scheduler applied.
 */
package com.lanvaza.repoimpl.network;

import api.UploadTokenApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.aws.UploadAwsTokenRequest;
import com.lanvaza.model.aws.UploadAwsTokenResponse;
import com.lanvaza.repo.UploadRepo;

import io.reactivex.Single;

public final class OssNetworkImpl implements UploadRepo {
    private final UploadTokenApi getApi() {
        // Looked up through CoreApiFactory's companion instance on every call.
        return CoreApiFactory.Companion.getInstance().createUploadTokenApi();
    }

    @Override
    public Single<UploadAwsTokenResponse> getUploadAwsToken(String type, String fileName, String mimeType, long fileSize, String directory) {
        return getApi().getUploadToken(new UploadAwsTokenRequest(type, fileName, mimeType, fileSize, directory));
    }
}

/*
 * Implements UploadTokenService by packing scope, category, file name, file size and file type, in
 * that order, into an UploadAwsTokenRequest. The request is sent through the UploadTokenApi
 * obtained from CoreApiFactory on each call. The Single carries no scheduler, so the request
 * starts wherever the caller subscribes.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.aws.UploadAwsTokenRequest;
import com.lanvaza.model.aws.UploadAwsTokenResponse;

import io.reactivex.Single;

import api.UploadTokenApi;

import api2.UploadTokenService;

/**
 * Fetches upload tokens from the factory's UploadTokenApi instead of the main LanvazaApi.
 */
public final class UploadAwsTokenRepository implements UploadTokenService {
    private final UploadTokenApi getUploadTokenApi() {
        return CoreApiFactory.getInstance().createUploadTokenApi();
    }

    @Override // api2.UploadTokenService
    public Single<UploadAwsTokenResponse> getAwsUploadToken(String scope, String category, String fileName, long fileSize, String fileType) {
        return getUploadTokenApi().getUploadToken(new UploadAwsTokenRequest(scope, category, fileName, fileSize, fileType));
    }
}

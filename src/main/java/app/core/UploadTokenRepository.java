/*
 * Requests an upload token for a file from the upload token service. It passes the object id, file
 * name, object type, size and MIME type straight through and returns the service's Single
 * unchanged.
 */
package app.core;

import com.lanvaza.model.aws.UploadAwsTokenResponse;

import io.reactivex.Single;

import api2.ServiceLocator;
import api2.UploadTokenService;

public final class UploadTokenRepository {

    private final UploadTokenService api;

    public UploadTokenRepository() {
        // The client is taken once, at construction, from ServiceLocator's getPostService.
        this.api = ServiceLocator.getPostService();
    }

    public final Single<UploadAwsTokenResponse> requestUploadToken(String objectId,
                                                                   String filename,
                                                                   String objectType,
                                                                   long fileSize,
                                                                   String mimeType) {
        return api.getAwsUploadToken(objectId, filename, objectType, fileSize, mimeType);
    }
}

/*
 * Retrofit POST that sends the upload-token request as its body and emits the returned storage
 * upload token once.
 */
package api;

import com.lanvaza.model.aws.UploadAwsTokenRequest;
import com.lanvaza.model.aws.UploadAwsTokenResponse;

import io.reactivex.Single;

import retrofit2.http.POST;

public interface UploadTokenApi {

    @POST("awos/upload-token")
    Single<UploadAwsTokenResponse> getUploadToken(@retrofit2.http.Body UploadAwsTokenRequest body);
}

/*
 * Signs each request with a short-lived JWT. The token carries the configured client ID as a
 * "client_id" claim and an expiry fifteen minutes ahead, and is signed HS256 with the bytes of the
 * client secret. It is sent as "JWT <token>" in the Authorization header.
 */
package com.lanvaza.lanvaza.client.interceptor;

import androidx.annotation.NonNull;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.client.CommonHeaders;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TbAnalysisInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        com.lanvaza.client.config.ClientConfig config = CoreApiFactory.getInstance().getClientConfig();
        String secretKey = config.getClientId();
        String secret = config.getClientSecret();
        // 15 * 60 * 1000 = 900000 ms. This fits easily in int arithmetic before it is added to the
        // long timestamp.
        Date expiredDate = new Date(System.currentTimeMillis() + 15 * 60 * 1000);
        String jwtString = Jwts.builder().claim("client_id", secretKey)
                .setExpiration(expiredDate).signWith(SignatureAlgorithm.HS256, secret.getBytes()).compact();

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader(CommonHeaders.Authorization.headerName(), "JWT " + jwtString);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}

// Stand-in for the management node's RestRequest: how an API message is reached over REST.
package org.fenlario.header.rest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.springframework.http.HttpMethod;

@Retention(RetentionPolicy.RUNTIME)
public @interface RestRequest {
    String path();

    Class<?> responseClass();

    String parameterName();

    HttpMethod method();
}

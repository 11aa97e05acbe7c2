// Local stand-in for xUtils 2's HttpRequest: only the method names are used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only POST; the xUtils 2 enum also has GET, PUT, DELETE and others.
     */
    public enum HttpMethod {
        POST
    }
}

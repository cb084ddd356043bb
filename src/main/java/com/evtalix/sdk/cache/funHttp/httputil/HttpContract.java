/*
 * Holds three base host URLs as public static fields that are not final, so other code can
 * reassign them at runtime.
 */
package com.evtalix.sdk.cache.funHttp.httputil;

public class HttpContract {

    public static String SDK_BASE_HOST = "https://sdk.example";
    public static String SDK_ADAPI_HOST = "https://adapi.example";
    public static String SDK_EVENT_HOST = "https://event.example";

}

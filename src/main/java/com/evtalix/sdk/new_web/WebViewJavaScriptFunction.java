/*
 * Callback contract for a JavaScript function call, identified by a string tag.
 */
package com.evtalix.sdk.new_web;

public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}

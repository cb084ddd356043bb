// Stand-in for the OAID library com.github.gzuliyujiang.oaid (Android_CN_OAID, not served here): the OAID result callback.
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}

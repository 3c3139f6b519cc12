/*
 * Receives NetworkRequester results on the request's worker thread: onNetResponse or onNetError
 * comes first, then onNetFinish.
 */
package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.SdkResponse;

public interface NetCallback {
    enum RequestResult { SUCCESS, FAILURE }

    void onNetResponse(int type, SdkResponse response, int tag);

    void onNetProgress(long cur, long total, int tag);

    void onNetFinish(RequestResult result, int tag);

    void onNetError(int type, int tag, int errorCode, String error);
}

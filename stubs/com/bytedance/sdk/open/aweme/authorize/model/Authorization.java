// Stand-in for the Douyin open SDK (com.bytedance.ies.ugc.aweme:opensdk-*, served only by its vendor): sign-in and
// share are not rebuilt. Requests are recorded in DouYinOpenApiFactory.requests and nothing outside the app starts;
// the answers are those of a phone without Douyin unless a test installs the package com.ss.android.ugc.aweme.
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {
    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    /** What Douyin answers to a Request (errorCode 0 = granted, -2 = cancelled by the user). */
    public static class Response {
        public int errorCode;
        public String errorMsg;
        public String authCode;
        public String state;
        public String grantedPermissions;

        public boolean isSuccess() {
            return errorCode == 0;
        }
    }
}

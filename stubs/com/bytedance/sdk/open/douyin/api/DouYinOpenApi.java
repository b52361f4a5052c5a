// Stand-in for the Douyin open SDK (com.bytedance.ies.ugc.aweme:opensdk-*, served only by its vendor): sign-in and
// share are not rebuilt. Requests are recorded in DouYinOpenApiFactory.requests and nothing outside the app starts;
// the answers are those of a phone without Douyin unless a test installs the package com.ss.android.ugc.aweme.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    /** Hands the request to Douyin; false when Douyin is not installed. */
    boolean share(Share.Request request);

    boolean authorize(Authorization.Request request);

    boolean isAppInstalled();

    /** Whether the installed Douyin reads content:// URIs (false without Douyin). */
    boolean isShareSupportFileProvider();
}

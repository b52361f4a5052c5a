// Stand-in for the Douyin open SDK (com.bytedance.ies.ugc.aweme:opensdk-*, served only by its vendor): sign-in and
// share are not rebuilt. Requests are recorded in DouYinOpenApiFactory.requests and nothing outside the app starts;
// the answers are those of a phone without Douyin unless a test installs the package com.ss.android.ugc.aweme.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}

// Stand-in for the Douyin open SDK (com.bytedance.ies.ugc.aweme:opensdk-*, served only by its vendor): sign-in and
// share are not rebuilt. Requests are recorded in DouYinOpenApiFactory.requests and nothing outside the app starts;
// the answers are those of a phone without Douyin unless a test installs the package com.ss.android.ugc.aweme.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DouYinOpenApiFactory {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    /** Every Share.Request and Authorization.Request handed to the SDK, in order. */
    public static final List<Object> requests = Collections.synchronizedList(new ArrayList<>());
    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null && openConfig.clientKey != null && !openConfig.clientKey.isEmpty();
    }

    public static DouYinOpenConfig getConfig() {
        return config;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new Api(activity.getApplicationContext());
    }

    private static final class Api implements DouYinOpenApi {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean share(Share.Request request) {
            requests.add(request);
            return isAppInstalled();
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            requests.add(request);
            return isAppInstalled();
        }

        @Override
        public boolean isAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isShareSupportFileProvider() {
            return isAppInstalled();
        }
    }
}

package app.chat.LivDat.call.utilities;

import android.app.Application;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.squareup.picasso.Picasso;

/**
 * The application: holds the one Volley queue every screen sends its requests through. When the
 * system property backend.url is set, every request and image load goes to that server instead of
 * the host written in its URL.
 */
public class ApplicationController extends Application {

    private static ApplicationController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                            String backend = System.getProperty("backend.url");
                            if (request.uri == null || backend == null || backend.isEmpty()) {
                                return request;
                            }
                            return request.buildUpon().setUri(Uri.parse(toBackend(request.uri.toString(), backend))).build();
                        }
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso keeps the first singleton of the process.
        }
    }

    public static synchronized ApplicationController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String backend = System.getProperty("backend.url");
                    return backend == null || backend.isEmpty() ? originalUrl : toBackend(originalUrl, backend);
                }
            });
            mRequestQueue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(stack));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public ApplicationController getDefaultTracker() {
        return this;
    }

    static String toBackend(String url, String backend) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String base = backend.endsWith("/") ? backend : backend + "/";
        return path < 0 ? base : base + url.substring(path + 1);
    }
}

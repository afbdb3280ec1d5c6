package com.base.appapplication;

import android.app.Application;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app: holds the current project and its fee state, and sets up the stored user, the toasts and the
 * HTTP client, which Glide's pictures use too. When the system property crm.server (e.g. http://127.0.0.1:8089)
 * is set, every request goes to that address instead of the host written in the code (path and form kept).
 */
public class AppApplication extends Application {

    public static String project_uuid;
    public static String project_name;
    public static boolean project_uuid_pay;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        DBMangeUser.init(this);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(address(request.url())).build());
            }
        }).build();
        OkHttpUtils.initClient(client);
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /**
     * The address a request for url goes to: the crm.server setting's scheme, host and port when it is set.
     */
    public static HttpUrl address(HttpUrl url) {
        String setting = System.getProperty("crm.server");
        HttpUrl server = setting == null ? null : HttpUrl.parse(setting);
        if (server == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}

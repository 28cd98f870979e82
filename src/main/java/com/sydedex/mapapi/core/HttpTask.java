package com.sydedex.mapapi.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * One HTTP GET of the map SDK: the subclass builds the URL for its parameter and decodes the answer;
 * any failure gives the subclass's default result.
 *
 * @param <P> what is asked for
 * @param <R> what the answer is decoded to
 */
public abstract class HttpTask<P, R> {
    protected P param;
    private final Proxy proxy;
    private final String lang;
    private final String sdkName;
    private final String version;

    public HttpTask(P param, Proxy proxy, String lang, String sdkName, String version) {
        this.param = param;
        this.proxy = proxy;
        this.lang = lang;
        this.sdkName = sdkName;
        this.version = version;
    }

    public R execute() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(buildUrl());
            conn = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setUseCaches(isCacheable());
            conn.setRequestProperty("User-Agent", sdkName + "/" + version);
            if (lang != null) {
                conn.setRequestProperty("Accept-Language", lang);
            }
            String[] headers = getExtraHeaders();
            if (headers != null) {
                for (int i = 0; i + 1 < headers.length; i += 2) {
                    conn.setRequestProperty(headers[i], headers[i + 1]);
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return getDefaultResult();
            }
            return decode(conn.getInputStream());
        } catch (IOException | MapApiException e) {
            return getDefaultResult();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Reads the stream to its end; null when it fails. */
    protected byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) > -1; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    protected abstract R decode(InputStream in) throws MapApiException;

    protected abstract boolean isCacheable();

    protected abstract String buildUrl();

    protected abstract R getDefaultResult();

    protected abstract String[] getExtraHeaders();
}

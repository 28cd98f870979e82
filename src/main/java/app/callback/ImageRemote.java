package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageRemote {
    void loadResource(String userName, String vararg, StringCallback stringCallback);

    /**
     * Eight positional Strings, path among them; the compiler does not check their order.
     */
    void searchResources(String userName, String sbbh, String pm, String sbm, String lxsdh, String bz, String path, String lxbh, StringCallback stringCallback);

    void loadResourceInfo(String yhLsh, String gzLsh, StringCallback stringCallback);
}

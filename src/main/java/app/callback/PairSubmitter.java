package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PairSubmitter {

    void submit(String first, String second, String applyCode, String orgCode, StringCallback callback);

    /**
     * Has the same parameters as submit; only the method name selects which call runs.
     */
    void submitAlternate(String first, String second, String applyCode, String orgCode, StringCallback callback);
}

package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Seven String identifiers, all positional; the compiler cannot catch a swapped pair.
 */
public interface AssessmentSubmitRemote {
    void queryStationList(String yhLsh, String sssgzldbzptjdxlsh, String sssgzldkglxlxlbbh, String khlfbh, String khsflfbz, String bzsxgjzpzjibh, String tpjsxmlsh, StringCallback stringCallback);
}

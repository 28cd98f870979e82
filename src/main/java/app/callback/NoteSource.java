package app.callback;

import com.belnolio.common.http.StringCallback;

public interface NoteSource {
    /**
     * No token is taken; companyId, date and signature are passed as strings.
     */
    void submitNote(String companyId, String date, String signature, StringCallback cb);
}

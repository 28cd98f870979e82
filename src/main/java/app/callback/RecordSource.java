package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * All five methods begin with the same five strings in the same order. deleteRecordWithMedia takes
 * exactly the same parameter list as submitRecordWithVideo, so a call to the wrong one still
 * compiles.
 */
public interface RecordSource {
    void submitRecordWithVideo(String resultData, String contractId, String partyA, String dataInfo, String partyB, String userId, String videoId, String audioId, String extraId, StringCallback cb);
    void submitRecordWithPhotos(String resultData, String contractId, String partyA, String dataInfo, String partyB, String userId, String photoId, String extraId, StringCallback cb);
    void submitRecord(String resultData, String contractId, String partyA, String dataInfo, String partyB, StringCallback cb);
    void deleteRecordWithMedia(String resultData, String contractId, String partyA, String dataInfo, String partyB, String userId, String videoId, String audioId, String extraId, StringCallback cb);
    void deleteRecord(String resultData, String contractId, String partyA, String dataInfo, String partyB, StringCallback cb);
}

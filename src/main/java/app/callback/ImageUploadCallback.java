package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageUploadCallback {
    void uploadPhotoSimple(String path, String tag, String status, StringCallback callback);

    /**
     * Adds number and angle after status compared with uploadPhotoSimple; argument order must
     * match.
     */
    void uploadPhotoTagged(String path, String tag, String status, String number, String angle, StringCallback callback);

    void sendPhoto(String path, String status, String position, String longitude, String latitude, StringCallback callback);
}

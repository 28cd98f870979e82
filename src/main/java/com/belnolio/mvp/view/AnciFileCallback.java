package com.belnolio.mvp.view;

/**
 * Row actions of the attachment and process-item lists of the low-end optimisation ticket:
 * download or open the attachment at a position, or reply to the item at a position.
 */
public interface AnciFileCallback {
    void onDownload(int position);

    void onOpen(int position);

    void onReply(int position);
}

package com.belnolio.mvp.view;

/**
 * Row actions of an attachment list: download or open the file at a position.
 */
public interface FlyCheckFileView {
    void downloadFile(int position);

    void openFile(int position);
}

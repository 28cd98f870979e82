package com.belnolio.mvp.view;

import com.belnolio.obj.FlyCheckFileObj;

import java.util.List;

/**
 * Receives the taps on an attachment row: files are the rows shown, downloads the entries whose
 * download state and progress are tracked. Both lists are indexed by the same position.
 */
public interface AnnexView {
    void openFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads);

    void downloadFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads);
}

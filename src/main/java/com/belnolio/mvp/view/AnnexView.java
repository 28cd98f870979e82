package com.belnolio.mvp.view;

import com.belnolio.obj.FlyCheckFileObj;

import java.util.List;

/**
 * Receives the taps on an attachment row: files are the tapped post's rows, indexed by position;
 * downloads holds the entries of all posts, matched by id, whose downloaded state outlives redraws.
 */
public interface AnnexView {
    void openFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads);

    void downloadFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads);
}

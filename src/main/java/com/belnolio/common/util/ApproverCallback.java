package com.belnolio.common.util;

import com.belnolio.obj.InspectSiteApprove;

/**
 * The approver picked in DialogUtils.showListDialog.
 */
public interface ApproverCallback {
    void onSelect(InspectSiteApprove.ValueBean approver);
}

/*
 * Runs after the location fix and sends the final non-generation reply (mode "2"). It joins the
 * row's uploaded photo ids with the ids of server photos shown in its lists, then calls
 * presenter.updateOrder with the ticket fields held by the owning view, the fix and the selected
 * area. Position -1 and an empty detail string mark the reply as not tied to a generator row.
 */
package com.belnolio.mvp.view;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.pic.PicInfoCallBack;

/**
 * 定位完成后提交非发电措施的回复
 */
class SubmitPhotoLocationCallback extends PicInfoCallBack {
    final SubmitConfirmCallback callback;

    SubmitPhotoLocationCallback(SubmitConfirmCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void locationComplete(String longitude, String latitude, String address) {
        //处理前照片
        String beforePaths = callback.oilinfo.beforePhotoPathStr;
        // Server photos add their ids after the uploaded ones, and local photos without the prefix
        // are skipped. Example: uploaded "a,b" and a server photo ending "=c" give "a,b,c".
        if (callback.oilinfo.beforePics != null) {
            for (int j = 0; j < callback.oilinfo.beforePics.size(); j++) {
                if (!CommonUtils2.isNullOrEmpty(callback.oilinfo.beforePics.get(j).imagePath)) {
                    //如果是服务器图片，去除前缀，如果是本地图片，忽略
                    if (callback.oilinfo.beforePics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                        //获取图片id
                        String path = callback.oilinfo.beforePics.get(j).imagePath;
                        // The id is the text after the first "="; with no "=", indexOf gives -1
                        // and the whole path is kept.
                        int index = path.indexOf("=");
                        String photoId = path.substring(index + 1, path.length());
                        if (CommonUtils2.isNullOrEmpty(beforePaths)) {
                            beforePaths = photoId;
                        } else {
                            beforePaths = beforePaths + "," + photoId;
                        }
                    }
                }
            }
        }

        //处理后照片
        String afterPaths = callback.oilinfo.afterPhotoPathStr;
        if (callback.oilinfo.afterPics != null) {
            for (int j = 0; j < callback.oilinfo.afterPics.size(); j++) {
                if (!CommonUtils2.isNullOrEmpty(callback.oilinfo.afterPics.get(j).imagePath)) {
                    //如果是服务器图片，去除前缀，如果是本地图片，忽略
                    if (callback.oilinfo.afterPics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                        //获取图片id
                        String path = callback.oilinfo.afterPics.get(j).imagePath;
                        int index = path.indexOf("=");
                        String photoId = path.substring(index + 1, path.length());
                        if (CommonUtils2.isNullOrEmpty(afterPaths)) {
                            afterPaths = photoId;
                        } else {
                            afterPaths = afterPaths + "," + photoId;
                        }
                    }
                }
            }
        }

        // Generator id and model are sent empty here. Either photo string stays null when the row
        // had nothing uploaded and showed no server photo.
        callback.owner.presenter.updateOrder(callback.owner.replyId, CommonUtils.getCurrentTimeString(), "2", "oeoption", callback.owner.userStore.getString(CommonUtils.phoneNumberKey), callback.owner.fdDetail.getFdid(),
                callback.owner.reasonCode,
                callback.owner.measureCode,
                callback.owner.fdDetail.getFaultdealtime(),
                "",
                "",
                callback.owner.stationId, callback.owner.stationName, callback.oilinfo.carid, callback.oilinfo.carnumber, longitude, latitude, "1", beforePaths, afterPaths,
                "",
                "",
                callback.owner.areaView.getText().toString(), -1, "");
    }
}

package com.belnolio.common;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoUtils {

    /**
     * 判断点是否在多边形内
     *
     * @param points      多边形坐标点列表
     * @param latLngPoint 待判断点
     *
     * @return true：多边形包含此点，false：多边形不包含此点
     */
    public static boolean isPointInPolygon(List<LatLng> points, LatLng latLngPoint) {
        int checkCross = 0;
        //循环判断所有的线段
        for (int i = 0; i < points.size(); i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % points.size());
            //取多边形任意一个边,做点的水平延长线,求解与当前边的交点个数
            //p1p2是水平线段,要么没交点,要么有无限个交点
            if (p1.longitude == p2.longitude) {
                continue;
            }
            //p在p1p2底部,无交点
            if (latLngPoint.longitude < Math.min(p1.longitude, p2.longitude)) {
                continue;
            }
            //p在p1p2顶部,无交点
            if (latLngPoint.longitude >= Math.max(p1.longitude, p2.longitude)) {
                continue;
            }
            //求解 p 点往右发射的水平线,与p1p2的交点的x坐标
            double x = (latLngPoint.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            //交点在p的右侧
            if (x > latLngPoint.latitude) {
                checkCross++;
            }
        }
        //单边交点为偶数，点在多边形之外
        return (checkCross % 2 == 1);
    }
}

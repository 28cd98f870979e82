/*
 * Converts between geographic coordinates, a projected plane in which x grows east and y grows
 * north, and screen pixels, and picks the tiles that cover the view. applyConfig must run first.
 * It fills the per-zoom resolution table, the projected centre, the screen centre and, for the
 * 900913 projection, the world bounds that every later conversion reads. It also writes the
 * projection choice into the static ProjectionConfig.projection and CoordinateUtil.useMercator, so
 * all instances share it. Screen positions follow linearly from the projected centre, the screen
 * centre and the resolution for the zoom, and panBy moves the map by shifting that projected
 * centre in place.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.sydedex.mapapi.core.CoordinateUtil;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapServerConfig;
import com.sydedex.mapapi.core.ProjectionConfig;

import java.util.ArrayList;

// TileProjection: translates map-specific geometry into tile and screen coordinates
class TileProjection implements Projection {
    private double centerLongitude = 116.39716d; // default center longitude
    private double centerLatitude = 39.91669d;   // default center latitude

    double baseResolution = 156543.0339d; // resolution at zoom 0
    int originCorner = 0;                 // origin corner: 0 = top-left, 1 = bottom-left
    double minX = -2.003750834E7d;        // world left bound
    double maxY = 2.003750834E7d;         // world top bound

    public int minZoom = 3;
    public int maxZoom = 18;
    public int defaultZoom = 10;

    /**
     * Projected units per screen pixel, indexed by zoom from 0 to maxZoom. initResolutions builds
     * it, so any zoom above maxZoom throws ArrayIndexOutOfBoundsException.
     */
    public double[] resolutions = null;

    public MapScaleParams config = null;

    /**
     * applyConfig replaces it and panBy changes it in place; toPixels, fromPixels and
     * getTilesInView callers read it.
     */
    public GeoPoint center = null; // center in projected coordinates
    public Point screenCenter = null;

    /**
     * World extent used to wrap projected coordinates. Only the 900913 branch of applyConfig fills
     * it; other projections keep zeros and never reach the wrap loops.
     */
    public Bounds bounds = null;

    /**
     * The host supplies the view size, the current zoom and rotateAngle, so it must be non-null
     * before applyConfig or any conversion runs.
     */
    MapEngine.MapHost view = null;

    private double degToRad = 0.01745329251994329d; // degrees-to-radians multiplier

    static class Bounds {
        float left; float right; float top; float bottom;
    }

    // supported linear units for distance conversion
    enum DistanceUnit {
        Kilometer,
        Inch,
        Mile,
        Meter
    }

    public TileProjection(MapEngine.MapHost host)
    {
        // delegate to parameterized constructor with null scale params
        this(host, null);
    }

    /**
     * Takes the tile grid from the server settings when present. A later applyConfig with a config
     * overwrites originCorner, minX and maxY, and also baseResolution when the config's value is
     * positive.
     */
    public TileProjection(MapEngine.MapHost host, MapServerConfig scaleParams)
    {
        view = host; // keep reference to host view

        if (scaleParams != null)
        {
            MapServerConfig.TileGrid projParams = scaleParams.tileGrid;

            if (projParams != null)
            {
                baseResolution = projParams.baseResolution;      // base resolution

                originCorner = projParams.originCorner;          // origination corner

                minX = projParams.minX;                          // min x value

                maxY = projParams.maxY;                          // max y value
            }
        }
    }

    /**
     * Stores the config and rebuilds all derived state in one step, so the resolutions and centre
     * always match the config last set.
     */
    public void setConfig(MapScaleParams newConfig)
    {
        config = newConfig;
        applyConfig();
    }

    public void applyConfig()
    {
        MapScaleParams scaleConfig = config;

        if (scaleConfig != null)
        {
            // Only positive values replace the centre. A zero or negative config value keeps the
            // previous or default coordinate, so a western or southern centre cannot be set this
            // way.
            if (scaleConfig.centerLongitude > 0.0d)
            {
                centerLongitude = scaleConfig.centerLongitude;
            }
            if (scaleConfig.centerLatitude > 0.0d)
            {
                centerLatitude = scaleConfig.centerLatitude;
            }
            // This field is static, so changing it here switches the projection for every
            // TileProjection instance.
            ProjectionConfig.projection = scaleConfig.projection;

            if (scaleConfig.baseResolution > 0.0d)
                baseResolution = scaleConfig.baseResolution;

            // Unlike the neighbouring fields, these three are copied without a check, so the
            // config must supply valid values for them.
            originCorner = scaleConfig.originCorner;

            minX = scaleConfig.minX;

            maxY = scaleConfig.maxY;

            // A negative zoom in the config means "keep the current value".
            if (scaleConfig.minZoom >= 0)
                minZoom = scaleConfig.minZoom;

            if (scaleConfig.maxZoom >= 0)
                maxZoom = scaleConfig.maxZoom;

            if (scaleConfig.defaultZoom >= 0)
                defaultZoom = scaleConfig.defaultZoom;
        }

        // Must follow the assignments above, because the table depends on baseResolution and
        // maxZoom.
        initResolutions();

        GeoPoint centroid = null;

        // The centre is built as a lat/lon point, then projected by toMercator into the
        // coordinates every screen conversion uses.
        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            centroid = new GeoPoint(centerLatitude, centerLongitude, true);
	        CoordinateUtil.useMercator = true;
        } else {
            centroid = new GeoPoint(centerLatitude, centerLongitude, false);
	        CoordinateUtil.useMercator = false;
        }

        center = toMercator(centroid);
        // Half the host view size; for example a 1080 by 1920 view gives (540, 960).
        // setScreenCenter can replace it later.
        screenCenter = new Point(view.getViewWidth() / 2, view.getViewHeight() / 2);

        bounds = new Bounds();

        // For 900913 the bounds are the square world of ±20037508 units. For other projections all
        // four stay zero.
        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            bounds.left = -20037508f;
            bounds.right = 20037508f;
            bounds.top = 20037508f;
            bounds.bottom = -20037508f;
        }
    }

    public void initResolutions()
    {
        // Each level halves the previous one. With the default base, resolutions[1] = 78271.51695
        // and resolutions[18] ≈ 0.5972.
        resolutions = new double[maxZoom + 1];

        for (int zoom = 0; zoom <= maxZoom; zoom++)
            resolutions[zoom] = baseResolution / power(2, zoom);
    }

    /**
     * Computes an integer power by repeated multiplication. With base 2 the result stays exact up
     * to exponent 30; beyond that the int overflows.
     */
    private int power(int base, int exp)
    {
        int result = 1;
        for (int i = 0; i < exp; i++) {
            result *= base;
        }
        return result;
    }

    /**
     * 256 << zoom is the world width in pixels at that zoom. It stays positive only up to zoom 22.
     */
    public int shiftLeft(int value, int shift)
    {
        return value << shift;
    }

    /**
     * Gives the ground length of one pixel at a latitude: the circumference of that latitude
     * circle divided by the world pixel width. At latitude 0 and zoom 0, in metres, 2π × 6378137 ≈
     * 40075017, and dividing by 256 gives ≈ 156543.03, which matches baseResolution. At latitude
     * 60 the cosine halves this value.
     */
    public double getPixelLength(double latitude, int zoomLevel, DistanceUnit unit)
    {
        int divisor = shiftLeft(256, zoomLevel);

        double radiusMeters = 6378137d;
        double radius = convertUnit(radiusMeters, DistanceUnit.Meter, unit);
        // Clamped to the Web Mercator latitude limit, so the cosine stays positive.
        double clampedLatitude = clamp(latitude, -85.05113220214844d, 85.05113220214844d);
        double positionFactor = Math.cos(clampedLatitude * Math.PI / 180.0d);

        double circumference = positionFactor * 2.0d * Math.PI * radius;
        return circumference / divisor;
    }

    /**
     * Converts through metres: the source unit is first scaled to metres, then metres are scaled
     * to the target. For example, 2 Kilometer to Mile gives 2000 m × 0.000621371 ≈ 1.2427. Meter
     * falls into both default branches unchanged.
     */
    public static double convertUnit(double distance, DistanceUnit fromUnit, DistanceUnit toUnit)
    {
        double result = distance;

        if (fromUnit == toUnit)
            return result;

        switch (fromUnit)
        {
            case Inch:
            {
                result = distance * 0.0254f;
                break;
            }
            case Kilometer:
            {
                result = distance * 1000.0d;
                break;
            }
            case Mile:
            {
                result = distance * 1609.344f;
                break;
            }
            default:
            {
                result = distance;
                break;
            }
        }

        switch (toUnit)
        {
            case Inch:
            {
                result = result * 39.37007874f;
                break;
            }
            case Kilometer:
            {
                result = result / 1000.0d;
                break;
            }
            case Mile:
            {
                result = result * 6.21371204033494E-4d;
                break;
            }
            default:
            {
                break;
            }
        }

        return result;
    }

    public static double clamp(double value, double minVal, double maxVal)
    {
        // If minVal exceeds maxVal, the result is always maxVal.
        return Math.min(Math.max(value, minVal), maxVal);
    }

    public void setScreenCenter(Point screenCenter)
    {
        this.screenCenter = screenCenter;
    }

    /**
     * Inverse of toMercator for 900913. x scales linearly to longitude; y is scaled to degrees,
     * then undone with 2·atan(exp(y)) − π/2. For example, (0, 0) maps to latitude 0, longitude 0,
     * and x = 20037508.34 maps to longitude 180. Results are cut to float and stored as
     * micro-degree ints. Projections not handled here return null.
     */
    public GeoPoint toLatLng(GeoPoint mercator)
    {
        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_custBeijing54) {
            return new GeoPoint(mercator.getY(), mercator.getX(), (long) mercator.getY(), (long) mercator.getX());
        }

        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913) {
            float longitude = (float) (mercator.getX() * 180d / 2.003750834E7d);
            float latitude = (float) (mercator.getY() * 180d  / 2.003750834E7d);
            latitude = (float) (180d / Math.PI * (2D * Math.atan(Math.exp(latitude * Math.PI / 180d)) - Math.PI / 2D));
            return new GeoPoint((int) (latitude * 1000000d), (int) (longitude * 1000000d));
        }
        return null;
    }

    /**
     * For 900913, latitude φ goes to ln(tan(45° + φ/2)), is converted from radians to degrees,
     * then is scaled to the same ±20037508.34 range as longitude. For example, latitude 0 gives y
     * 0 and longitude 90 gives x ≈ 10018754.17. The new GeoPoint takes y first, then x. Null input
     * and unhandled projections return null.
     */
    public GeoPoint toMercator(GeoPoint latLng)
    {
        if (latLng == null) {
            return null;
        }

        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_custBeijing54) {
            return latLng.toProjected();
        }

        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            double latitudeE6 = latLng.getLatitudeE6();
            double longitudeE6 = latLng.getLongitudeE6();
            double latRad = (90d + latitudeE6 / 1000000d) * Math.PI / 360d;
            double mercatorY = (Math.log(Math.tan(latRad)) / 0.017453292519943295d) * 2.003750834E7d / 180d;
            double mercatorX = (longitudeE6 / 1000000d) * 2.003750834E7d / 180d;
            return new GeoPoint(mercatorY, mercatorX, false);
        }
        return null;
    }

    /**
     * Places a tile's top-left corner relative to the centre tile's corner, at 256 px per tile
     * step. With originCorner 1, rows count upward, so a larger row moves up the screen. Any other
     * originCorner leaves y at 0. Returns null when the tile lies off screen.
     */
    PointF tileCornerOnScreen(int tileColumn, int tileRow, int centerTileColumn, int centerTileRow, PointF centerScreen, int viewWidth, int viewHeight)
    {
        PointF onScreen = new PointF();
        onScreen.x = centerScreen.x + (tileColumn - centerTileColumn) * 256;

        if (originCorner == 0) {
	        onScreen.y = centerScreen.y + (tileRow - centerTileRow) * 256;
        } else  if (originCorner == 1) {
            onScreen.y = centerScreen.y - (tileRow - centerTileRow) * 256;
	    }

        // In the unrotated check, a tile is off screen only when its 256 px square ends at or
        // before an edge. For example, in a 1080 px wide view, x = -256 and x = 1080 both return
        // null, but x = -255 does not.
        if (view.rotateAngle == 0)
        {
            if ((onScreen.x + 256.0f <= 0.0f) || (onScreen.x >= viewWidth))
                return null;

            if ((onScreen.y + 256.0f <= 0.0f) || (onScreen.y >= viewHeight)) {
                return null;
            }
            return onScreen;
        }

        // With rotation the square may lie across the edges at an angle, so the corner-and-edge
        // test decides, pivoting on the screenCenter field.
        if (!isTileOnScreen((int) onScreen.x, (int) onScreen.y, viewWidth, viewHeight, view.rotateAngle, screenCenter))
            return null;

        return onScreen;
    }

    /**
     * mapScreen
     *          p0_____________p1
     *           |             |
     *           |             |
     *           |             |
     *          p3|____________|p2
     *
     **/
    static boolean isTileOnScreen(int tileLeft, int tileTop, int screenWidth, int screenHeight, int rotation, Point mapScreenCenter)
    {
        // A tile counts as visible if its rotated top-left corner lies strictly inside the screen,
        // or if any rotated edge p0-p1, p1-p2, p2-p3 or p3-p0 is not wholly beyond a single screen
        // side. Because the test checks one side at a time, it leans toward true: an edge that
        // passes outside near a screen corner still counts.
        PointF rotatedCorner0 = new PointF();

        // Degrees are turned into radians and negated before each corner goes through
        // MapView.rotatePoint around mapScreenCenter.
        double angle = rotation * -Math.PI / 180.0d;

        MapView.rotatePoint(tileLeft, tileTop, rotatedCorner0, mapScreenCenter, angle);

        if ((rotatedCorner0.x > 0.0f) &&
            (rotatedCorner0.x < screenWidth) &&
            (rotatedCorner0.y > 0.0f) &&
            (rotatedCorner0.y < screenHeight)) {
            return true;
        }

        // an edge that is not entirely beyond one side of the screen counts as visible
        PointF rotatedCorner1 = new PointF();
        MapView.rotatePoint(tileLeft + 256, tileTop, rotatedCorner1, mapScreenCenter, angle);

        if (!(((rotatedCorner0.x < 0.0f) && (rotatedCorner1.x < 0.0f)) ||
            ((rotatedCorner0.y < 0.0f) && (rotatedCorner1.y < 0.0f)) ||
            ((rotatedCorner0.x > screenWidth) && (rotatedCorner1.x > screenWidth)) ||
            ((rotatedCorner0.y > screenHeight) && (rotatedCorner1.y > screenHeight)))) {
	        return true;
	    }

        PointF rotatedCorner2 = new PointF();
        MapView.rotatePoint(tileLeft + 256, tileTop + 256, rotatedCorner2, mapScreenCenter, angle);

        if (!(((rotatedCorner1.x < 0.0f) && (rotatedCorner2.x < 0.0f)) ||
            ((rotatedCorner1.y < 0.0f) && (rotatedCorner2.y < 0.0f)) ||
            ((rotatedCorner1.x > screenWidth) && (rotatedCorner2.x > screenWidth)) ||
            ((rotatedCorner1.y > screenHeight) && (rotatedCorner2.y > screenHeight)))) {
            return true;
        }

        PointF rotatedCorner3 = new PointF();
        MapView.rotatePoint(tileLeft, tileTop + 256, rotatedCorner3, mapScreenCenter, angle);

        if (!(((rotatedCorner2.x < 0.0f) && (rotatedCorner3.x < 0.0f)) ||
            ((rotatedCorner2.y < 0.0f) && (rotatedCorner3.y < 0.0f)) ||
            ((rotatedCorner2.x > screenWidth) && (rotatedCorner3.x > screenWidth)) ||
            ((rotatedCorner2.y > screenHeight) && (rotatedCorner3.y > screenHeight)))) {
            return true;
        }

        // The closing edge reuses corner 0, so all four sides are tested with only four rotations.
        if (!(((rotatedCorner3.x < 0.0f) && (rotatedCorner0.x < 0.0f)) ||
            ((rotatedCorner3.y < 0.0f) && (rotatedCorner0.y < 0.0f)) ||
            ((rotatedCorner3.x > screenWidth) && (rotatedCorner0.x > screenWidth)) ||
            ((rotatedCorner3.y > screenHeight) && (rotatedCorner0.y > screenHeight)))) {
            return true;
        }

        return false;
    }

    /**
     * Moves the centre by the projected distance between two screen points at the given zoom. Each
     * point is mapped to projected coordinates against the current centre, and their difference is
     * added to the centre. For example, at resolution 2, an end point 10 px right of the start
     * adds 20 to x, and 10 px lower subtracts 20 from y. The centre object is changed in place.
     */
    public void panBy(PointF startPt, PointF endPt, int zoom)
    {
        double resolution = resolutions[zoom];

        GeoPoint startGeo = screenToGeoWrapped(startPt, center, screenCenter, resolution, bounds);
        GeoPoint endGeo = screenToGeoWrapped(endPt, center, screenCenter, resolution, bounds);

        double deltaLongitude = endGeo.getX() - startGeo.getX();
        double deltaLatitude = endGeo.getY() - startGeo.getY();

        double newLongitude = center.getX() + deltaLongitude;
        double newLatitude = center.getY() + deltaLatitude;

        // Wrapping each point separately can put a whole world width into the delta; wrapping the
        // new centre folds it back into bounds.
        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            while (newLongitude < bounds.left) {
                newLongitude += (bounds.right - bounds.left);
            }

            while (newLongitude > bounds.right) {
                newLongitude -= (bounds.right - bounds.left);
            }

            while (newLatitude < bounds.bottom) {
                newLatitude += (bounds.top - bounds.bottom);
            }

            while (newLatitude > bounds.top) {
                newLatitude -= (bounds.top - bounds.bottom);
            }
        }

        center.setY(newLatitude);
        center.setX(newLongitude);
    }

    /**
     * Great-circle distance. Both points become unit vectors, the chord between them is measured,
     * and asin(chord / 2) gives half the central angle, so the final constant is twice the sphere
     * radius. Identical points give 0; antipodal points give a chord of 2 and asin(1) = π/2.
     */
    public float distanceBetween(GeoPoint latLngA, GeoPoint latLngB)
    {
        double aLongitude = CoordinateUtil.toDegrees(latLngA.getRawLongitude());
        double aLatitude = CoordinateUtil.toDegrees(latLngA.getRawLatitude());

        double bLongitude = CoordinateUtil.toDegrees(latLngB.getRawLongitude());
        double bLatitude = CoordinateUtil.toDegrees(latLngB.getRawLatitude());

        aLongitude = aLongitude * degToRad;
        aLatitude = aLatitude * degToRad;

        bLongitude = bLongitude * degToRad;
        bLatitude = bLatitude * degToRad;

        double aCosLatitude = Math.cos(aLatitude);
        double bCosLatitude = Math.cos(bLatitude);

        double aSinLatitude = Math.sin(aLatitude);
        double bSinLatitude = Math.sin(bLatitude);

        double aCosLongitude = Math.cos(aLongitude);
        double bCosLongitude = Math.cos(bLongitude);

        double aSinLongitude = Math.sin(aLongitude);
        double bSinLongitude = Math.sin(bLongitude);

        double aVector[] = new double[3];

        aVector[0] = aCosLongitude * aCosLatitude;
        aVector[1] = aSinLongitude * aCosLatitude;
        aVector[2] = aSinLatitude;

        double bVector[] = new double[3];

        bVector[0] = bCosLongitude * bCosLatitude;
        bVector[1] = bSinLongitude * bCosLatitude;
        bVector[2] = bSinLatitude;

        double vectorMagnitude = Math.sqrt(
                (aVector[0] - bVector[0]) * (aVector[0] - bVector[0]) +
                (aVector[1] - bVector[1]) * (aVector[1] - bVector[1]) +
                (aVector[2] - bVector[2]) * (aVector[2] - bVector[2])
        );

        return (float) (Math.asin(vectorMagnitude / 2D) * 1.27420015798544E7d);
    }

    // getTilesInView: returns tiles covering the current viewport
    public ArrayList<BackgroundStyle.TileKey> getTilesInView(GeoPoint center, int zoom, int viewWidth, int viewHeight)
    {
        // Finds the tile that holds the centre and places its top-left corner on screen. It then
        // adds rings of surrounding tiles for as long as any tile in the latest ring is visible.
        // Each TileKey's center field holds that tile's top-left screen corner. The centre tile is
        // added without a visibility check, and indices are not clamped to the grid, so they can
        // be negative.
        ArrayList<BackgroundStyle.TileKey> tiles = new ArrayList<BackgroundStyle.TileKey>();

        double resolution = resolutions[zoom];

        double worldLongitude = center.getX();

        // The column comes from truncating the distance from minX in tile widths. For example, at
        // zoom 0 with x 0 and minX −20037508.34, 20037508.34 / 40075016.68 = 0.5, so the column is
        // 0 and startX = minX.
        int xIndex = (int) ((worldLongitude - minX) / (256.0d * resolution));
        double startX = minX + xIndex * 256 * resolution;

        double startY = 0d;
        int yIndex = 0;

        // Any other originCorner leaves row 0 and startY 0.
        switch(originCorner) {
            case 0: // left top
                // Rows count down from maxY, and startY is the tile's top edge.
                yIndex = (int)((maxY - center.getY()) / (256.0d * resolution)); // current tile row
                startY = maxY - yIndex * 256 * resolution;
                break;
            case 1: // left bottom
                // Rows count up from maxY, so the top edge sits one tile height above the row's
                // lower edge at maxY + yIndex tiles.
                yIndex = (int)((center.getY() - maxY) / (256.0d * resolution)); // current tile row
                startY = maxY + (yIndex + 1) * 256 * resolution;
                break;
        }

        GeoPoint corner = new GeoPoint(startY, startX, false);

        // The projected corner is converted to a screen position, and tileCornerOnScreen offsets
        // every other tile from it.
        PointF screenCorner = toScreenOffset(corner, center, screenCenter, resolution);

        BackgroundStyle.TileKey tile = new BackgroundStyle.TileKey(zoom, xIndex, yIndex);
        tile.center = screenCorner;

        tiles.add(tile);

        boolean continueSearch = true;

        int neighborOffset = 1;

        // walk outward ring by ring until a ring has no visible tile
        while (continueSearch)
        {
            // Reset for each ring. Any visible tile in the ring sets it, so the next ring is
            // tried.
            continueSearch = false;
            int tileLeftIndex = xIndex - neighborOffset;
            int tileRightIndex = xIndex + neighborOffset;
            int tileTopIndex = yIndex - neighborOffset;
            int tileBottomIndex = yIndex + neighborOffset;

            // The top and bottom rows of ring n span columns xIndex−n to xIndex+n, corners
            // included.
            for (int currentX = tileLeftIndex; currentX <= tileRightIndex; currentX++)
            {
                PointF bottomScreen = tileCornerOnScreen(currentX, yIndex + neighborOffset, xIndex, yIndex, tile.center, viewWidth, viewHeight);

                if (bottomScreen != null)
                {
                    if (!continueSearch) continueSearch = true;
                    BackgroundStyle.TileKey bottomTile = new BackgroundStyle.TileKey(zoom, currentX, yIndex + neighborOffset);
                    bottomTile.center = bottomScreen;
                    tiles.add(bottomTile);
                }
                PointF topScreen = tileCornerOnScreen(currentX, yIndex - neighborOffset, xIndex, yIndex, tile.center, viewWidth, viewHeight);

                if (topScreen != null)
                {
                    if (!continueSearch) continueSearch = true;
                    BackgroundStyle.TileKey topTile = new BackgroundStyle.TileKey(zoom, currentX, yIndex - neighborOffset);
                    topTile.center = topScreen;
                    tiles.add(topTile);
                }
            }

            // The side columns cover only rows yIndex−n+1 to yIndex+n−1, because the loop starts
            // at tileTopIndex + 2n − 1 and stops above tileTopIndex; this keeps corner tiles from
            // being added twice. For example, n = 1 gives 6 row tiles and 2 side tiles, the 8
            // around the centre.
            for (int currentY = tileTopIndex + 2 * neighborOffset - 1; currentY > tileTopIndex; currentY--)
            {
                PointF rightScreen = tileCornerOnScreen(tileRightIndex, currentY, xIndex, yIndex, tile.center, viewWidth, viewHeight);

                if (rightScreen != null)
                {
                    if (!continueSearch) continueSearch = true;
                    BackgroundStyle.TileKey rightTile = new BackgroundStyle.TileKey(zoom, tileRightIndex, currentY);
                    rightTile.center = rightScreen;
                    tiles.add(rightTile);
                }
                PointF leftScreen = tileCornerOnScreen(tileLeftIndex, currentY, xIndex, yIndex, tile.center, viewWidth, viewHeight);

                if (leftScreen != null)
                {
                    if (!continueSearch) continueSearch = true;
                    BackgroundStyle.TileKey leftTile = new BackgroundStyle.TileKey(zoom, tileLeftIndex, currentY);
                    leftTile.center = leftScreen;
                    tiles.add(leftTile);
                }
            }
            neighborOffset++;
        }
        return tiles;
    }

    // screenToGeo: maps a screen position to a geographic coordinate
    public GeoPoint screenToGeo(PointF screenPoint, GeoPoint referencePoint, Point screenCenter, double resolution, Bounds bounds)
    {
        // Linear inverse of toScreenOffset. Screen y grows downward while projected y grows north,
        // hence the subtraction. For example, at resolution 10, a point 5 px right of and 3 px
        // below the screen centre gives x + 50 and y − 30.
        double longitudePad = screenPoint.x - screenCenter.x;
        double latitudePad = screenPoint.y - screenCenter.y;

        double longitude = longitudePad * resolution + referencePoint.getX();
        double latitude = referencePoint.getY() - latitudePad * resolution;

        // Wraps only for 900913; for example x = 20037510 exceeds bounds.right and becomes
        // 20037510 − 40075016.
        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            while (longitude < bounds.left) {
                longitude += (bounds.right - bounds.left);
            }

            while (longitude > bounds.right) {
                longitude -= (bounds.right - bounds.left);
            }

            while (latitude < bounds.bottom) {
                latitude += (bounds.top - bounds.bottom);
            }

            while (latitude > bounds.top) {
                latitude -= (bounds.top - bounds.bottom);
            }
        }

        GeoPoint geoPoint = new GeoPoint(latitude, longitude, false);

        // Returns lat/lon, or null for projections that toLatLng does not handle.
        return toLatLng(geoPoint);
    }

    /**
     * Same mapping and wrap as screenToGeo, but returns the projected point, which panBy needs in
     * order to take differences.
     */
    GeoPoint screenToGeoWrapped(PointF screenPoint, GeoPoint referencePoint, Point screenCenter, double resolution, Bounds bounds)
    {
        double longitudePad = screenPoint.x - screenCenter.x;
        double latitudePad = screenPoint.y - screenCenter.y;

        double longitude = longitudePad * resolution + referencePoint.getX();
        double latitude = referencePoint.getY() - latitudePad * resolution;

        if (ProjectionConfig.projection == GeoPoint.ProjectionType.projection_900913)
        {
            while (longitude < bounds.left) {
                longitude += (bounds.right - bounds.left);
            }

            while (longitude > bounds.right) {
                longitude -= (bounds.right - bounds.left);
            }

            while (latitude < bounds.bottom) {
                latitude += (bounds.top - bounds.bottom);
            }

            while (latitude > bounds.top) {
                latitude -= (bounds.top - bounds.bottom);
            }
        }

        return new GeoPoint(latitude, longitude, false);
    }

    /**
     * Maps a projected point to the screen as its offset from the reference in resolution units,
     * with y flipped; the reference itself lands on screenCenter.
     */
    PointF toScreenOffset(GeoPoint screenPoint, GeoPoint referencePoint, Point screenCenter, double resolution)
    {
        PointF offset = new PointF();

        offset.x = (float) ((screenPoint.getX() - referencePoint.getX()) / resolution + screenCenter.x);
        offset.y = (float) (screenCenter.y - (screenPoint.getY() - referencePoint.getY()) / resolution);

        return offset;
    }

    /**
     * Expects lat/lon; toMercator projects it before the offset is taken.
     */
    public PointF geoToScreen(GeoPoint geoPoint, GeoPoint referencePoint, Point screenCenter, double resolution)
    {
        geoPoint = toMercator(geoPoint);
        return toScreenOffset(geoPoint, referencePoint, screenCenter, resolution);
    }

    /**
     * Uses the host's current zoom and the shared centre and screen centre. Fills the caller's
     * Point when one is given, otherwise allocates one, and rounds each coordinate.
     */
    public Point toPixels(GeoPoint geoPoint, Point point) {
        PointF onScreen = geoToScreen(geoPoint, center, screenCenter, resolutions[view.getZoom()]);
        if (point == null) {
            point = new Point();
        }
        point.set(Math.round(onScreen.x), Math.round(onScreen.y));
        return point;
    }

    /**
     * Inverse of toPixels at the current zoom, returning lat/lon.
     */
    public GeoPoint fromPixels(int x, int y) {
        return screenToGeo(new PointF(x, y), center, screenCenter, resolutions[view.getZoom()], bounds);
    }

    /** A ground length in metres as pixels at the current zoom. */
    public float scaleToPixels(float meters) {
        // For example, zoom 17 with the default baseResolution gives ≈ 1.1943 per pixel, so 100 m
        // ≈ 83.7 px.
        return (float) (meters / resolutions[view.getZoom()]);
    }
}

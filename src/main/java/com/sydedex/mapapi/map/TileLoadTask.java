/*
 * Downloads one map tile through HttpTask and stores its bytes. The inherited param is the tile
 * key. buildUrl asks tileManager's URL builder for the tile address. decode passes the response
 * stream to saveTile, which puts the bytes in the memory cache, notifies the manager and, when
 * enabled, writes the disk cache. setTileManager must be called before buildUrl runs, because
 * buildUrl reads tileManager without a null check.
 */
package com.sydedex.mapapi.map;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

// TileLoadTask: background operation that fetches a tile over the network (extends internal loader)
class TileLoadTask extends com.sydedex.mapapi.core.HttpTask<BackgroundStyle.TileKey, Boolean> {

    private TileManager tileManager = null;

    public TileLoadTask(BackgroundStyle.TileKey tile, Proxy dataProxy, String lang, String sdkName, String version) {
        super(tile, dataProxy, lang, sdkName, version);
    }

    public void setTileManager(TileManager manager) {
        tileManager = manager;
    }

    @Override
    protected Boolean decode(InputStream in) throws com.sydedex.mapapi.core.MapApiException {
        // A missing tile key yields null here, not the false that getDefaultResult supplies.
        if (param == null) {
            return null;
        }

        int tileIndex = saveTile(in, param);

        // The stream is closed only after saveTile has read it. A close failure still becomes
        // MapApiException, even though the tile may already be cached.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                throw new com.sydedex.mapapi.core.MapApiException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
            }
        }

        if (tileIndex < 0) {
            return false;
        }
        return true;
    }

    // stores the downloaded tile bytes in the tile cache; returns the cache index or -1
    public int saveTile(InputStream in, BackgroundStyle.TileKey tileKey)
    {
        int tileIndex = -1;

        if ((tileKey == null) || (in == null))
        {
            return tileIndex;
        }

        // The key has the form zoom-column-row; for example zoom 12, column 3370, row 1552 gives
        // "12-3370-1552".
        String cacheKey =  tileKey.zoom + "-" + tileKey.column + "-" + tileKey.row + "";

        if ((tileManager == null) ||
            (tileManager.tileCache == null))
        {
            return tileIndex;
        }

        byte[] tileBytes = readBytes(in);

        if ((tileBytes != null) && (tileBytes.length > 0))
        {
            tileIndex = tileManager.tileCache.put(tileBytes, null, cacheKey);

            // The index is recorded even when put fails, so a negative lastIndex marks a tile that
            // was not stored.
            tileKey.lastIndex = tileIndex;

            if (tileIndex < 0)
            {
                return -1;
            }

            // The manager hears about the tile only after a successful put, and before any disk
            // write.
            if (tileManager != null)
                tileManager.onTileLoaded(tileKey);

            if ((tileManager.saveToDisk) &&
                (tileManager != null) &&
                (tileManager.diskCache != null))
            {
                tileManager.diskCache.saveTile(tileBytes, tileKey.column, tileKey.row, tileKey.zoom);
            }

            return tileIndex;
        }

        return -1;
    }

    @Override
    protected boolean isCacheable()
    {
        return true;
    }

    // buildUrl constructs the final tile URL
    @Override
    protected String buildUrl()
    {
        return tileManager.urlBuilder.getUrl(param.zoom, param.column, param.row);
    }

    @Override
    protected Boolean getDefaultResult() {
        return false;
    }

    @Override
    protected String[] getExtraHeaders() {
        return null;
    }

}

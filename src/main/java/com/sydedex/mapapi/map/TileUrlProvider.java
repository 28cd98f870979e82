/*
 * Supplies the download URL for a tile column, row and zoom.
 */
package com.sydedex.mapapi.map;

public abstract class TileUrlProvider {
    public abstract String getUrl(int x, int y, int z);

    /**
     * Returns a new provider that forwards every call to the given one; the receiver's own getUrl
     * is not used.
     */
    TileUrlProvider wrap(final TileUrlProvider provider) {
        return new TileUrlProvider() {
            public String getUrl(int x, int y, int z) {
                return provider.getUrl(x, y, z);
            }
        };
    }
}

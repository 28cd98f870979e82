package com.belnolio.selectaddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the region tree (province, city, county) the address picker offers. loadRegions reads the
 * region-list reply: its "value" array of regions, each with "regionid", "regionname" and its
 * subregions in a "value" array of the same form.
 */
public class AddressDataManager {
    private static final AddressDataManager INSTANCE = new AddressDataManager();
    final List<Region> provinces = new ArrayList<Region>();

    static class Region {
        final String id;
        final String name;
        final List<Region> children = new ArrayList<Region>();

        Region(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static AddressDataManager getInstance() {
        return INSTANCE;
    }

    public static void loadRegions(String data) throws JSONException {
        INSTANCE.provinces.clear();
        readRegions(new JSONObject(data).optJSONArray("value"), INSTANCE.provinces);
    }

    private static void readRegions(JSONArray array, List<Region> into) throws JSONException {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Region region = new Region(item.optString("regionid"), item.optString("regionname"));
            readRegions(item.optJSONArray("value"), region.children);
            into.add(region);
        }
    }

    static Region find(List<Region> regions, String name) {
        for (Region region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * The chosen names joined, then "##", then the id of the deepest region chosen, e.g.
     * "广东省广州市天河区##440106"; an empty id if none of them is known.
     */
    public String getRegionInfo(String province, String city, String county) {
        StringBuilder name = new StringBuilder();
        String id = "";
        List<Region> level = provinces;
        for (String part : new String[]{province, city, county}) {
            Region region = part == null ? null : find(level, part);
            if (region == null) {
                break;
            }
            name.append(region.name);
            id = region.id;
            level = region.children;
        }
        return name + "##" + id;
    }
}

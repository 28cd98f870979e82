package com.sydedex.mapapi.map;

import com.sydedex.minimap.map.vmap.NativeMapEngine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The vector tile server of a map engine: TileRequest reads its mesh frames from here into the
 * native engine, which names each frame by a key this source hands out.
 */
class TileSource {
	MapEngine engine;
	NativeMapEngine nativeEngine;
	private final String serverUrl;
	private int nextId = 0;

	TileSource(MapEngine engine, NativeMapEngine nativeEngine, String serverUrl) {
		this.engine = engine;
		this.nativeEngine = nativeEngine;
		this.serverUrl = serverUrl;
	}

	/** Hands out the next key; keys are spaced by the length of the name they are for. */
	synchronized int allocateId(int length) {
		int id = nextId;
		nextId += Math.max(1, length);
		return id;
	}

	/** Data for these meshes is still wanted while the source is attached to an engine. */
	boolean accepts(List<String> meshIds) {
		return engine != null && nativeEngine != null && !meshIds.isEmpty();
	}

	/** Opens the server URL with the query appended; null when it cannot be opened. */
	HttpURLConnection openConnection(String query) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + query).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			return conn;
		} catch (IOException e) {
			return null;
		}
	}
}

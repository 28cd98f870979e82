/*
 * Downloads a batch of map tiles over one HTTP connection and feeds each decoded tile to the
 * native map engine. fetch builds the mesh query, opens a connection through the TileSource and
 * streams chunks into onData. onData appends the chunks to a 256 KB buffer, checks an 8-byte
 * stream header once, and then lets parseFrames cut out length-prefixed frames, gunzipping any
 * frame whose raw size is nonzero. dispatchFrame hands each frame to the native engine and
 * registers its file name under an id from the host. Reading stops once the request is stale or
 * cancelled, and onClosed releases the buffer when fetch finishes.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ByteUtil;
import com.sydedex.minimap.map.vmap.NativeMapEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

class TileRequest {
	TileSource host;
	public ArrayList<String> meshIds = new ArrayList<String>();
	boolean cancelled = false;
	byte[] buffer;
	int bufferLength = 0;
	int frameSize = 0;
	boolean headerParsed = false;
	int tileVersion;

	public TileRequest(TileSource host) {
		this.host = host;
		System.currentTimeMillis();
	}


	/**
	 * Each frame starts with a 4-byte payload length and a 4-byte raw size, so frameSize is the
	 * length plus 8; a length of 100 gives 108. While frameSize is 0 the method waits for those 8
	 * bytes, and once it is set it waits for the whole frame. It then dispatches the frame, shifts
	 * the remaining bytes to the start of the buffer and recurses, so every complete frame in one
	 * chunk is handled. A declared size that cannot fit in the buffer cancels the request.
	 */
	private void parseFrames() {
		if (frameSize == 0) {
			if (bufferLength >= 8) {
				frameSize = ByteUtil.readInt(buffer, 0) + 8;
				if (frameSize < 8 || frameSize > buffer.length) {
					cancelled = true;
					frameSize = 0;
					bufferLength = 0;
					return;
				}
				parseFrames();
			}
		} else {
			if (bufferLength >= frameSize) {
				int len = ByteUtil.readInt(buffer, 0);
				int rawSize = ByteUtil.readInt(buffer, 4);
				if (rawSize == 0) {
					dispatchFrame(buffer, 8, len);
				} else {
					byte[] data = null;
					try {
						InputStream bais = new ByteArrayInputStream(buffer, 8, len);
						InputStream gzipis = new GZIPInputStream(bais);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte tmp[] = new byte[128];
						for (int n; (n = gzipis.read(tmp)) > -1;) {
							baos.write(tmp, 0, n);
						}
						data = baos.toByteArray();
						// Decompressed data is dispatched only if it is at least rawSize long, and
						// then only its first rawSize bytes.
						if (rawSize > 0 && rawSize <= data.length) {
							dispatchFrame(data, 0, rawSize);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ByteUtil.copyBytes(buffer, frameSize, buffer, 0, bufferLength - frameSize);
				bufferLength -= frameSize;
				frameSize = 0;
				parseFrames();
			}
		}
	}

	void dispatchFrame(byte[] src, int offset, int length) {
		int start = offset;
		int z, x, y;
		// A frame begins with a 2-byte z, a 2-byte x, a 4-byte y, a one-byte name length and then
		// the name. For a name length of 5, the name occupies bytes 9 to 13 after the frame start.
		z = ByteUtil.readShort(src, offset);
		offset += 2;
		x = ByteUtil.readShort(src, offset);
		offset += 2;
		y = ByteUtil.readInt(src, offset);
		offset += 4;
		int len = src[offset];
		offset++;
		String fileName = new String(src, offset, len);
		NativeMapEngine nativeEngine = host.nativeEngine;
		if (nativeEngine == null) {
			return;
		}
		// the whole frame, header included, goes to the native engine
		nativeEngine.putData(src, start, length);
		int key = host.allocateId(fileName.length());
		host.nativeEngine.registerName(fileName, key);

	}

	public String buildQuery() {
		StringBuffer meshes = new StringBuffer();
		for (int i = 0; i < meshIds.size(); i++) {
			meshes.append(meshIds.get(i) + ";");
		}
		if (meshes.length() > 0) {
			meshes.deleteCharAt(meshes.length() - 1);
			return "&cp=1&mesh=" + meshes.toString();
		}
		return null;
	}

	public boolean fetch() {
		if (!isValid()) {
			onClosed(this);
			return true;
		}
		if (meshIds.size() == 0) {
			onClosed(this);
			return true;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			String file = "";
			file += buildQuery();
			conn = host.openConnection(file);
			if (conn == null) {
				onClosed(this);
				return false;
			}
			in = conn.getInputStream();
			onConnected(this);
			int bytesRead = 0;
			byte[] buf = new byte[1024];
			while ((bytesRead = in.read(buf)) > -1) {
				if (!isValid()) {
					break;
				}
				if (cancelled) {
					break;
				}
				onData(this, 0, buf, bytesRead);
			}
			onClosed(this);
		} catch (IOException ex) {
			onClosed(this);
			return false;
		} catch (Throwable ex) {
			onClosed(this);
			throw ex;
		} finally {
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return true;
	}

	public boolean isValid() {
		// A request made for a different zoom than the host's current one is stale, so fetch stops
		// reading it.
		if (this.tileVersion != host.engine.host.getZoom()) {
			return false;
		}
		return host.accepts(meshIds);
	}

	public void onConnected(TileRequest tiles) {
		buffer = new byte[256 * 1024];
		frameSize = 0;
		bufferLength = 0;
		headerParsed = false;
		onStatus("连接打开成功...");
	}

	public void onData(TileRequest tiles, int offset, byte[] data, int bytesRead) {
		int api = 0;
		int pos = 0;
		while (pos < bytesRead) {
			if (buffer == null || tiles.cancelled) {
				return;
			}
			// If the buffer is already full because no frame could be consumed, the request is
			// cancelled rather than the buffer being grown.
			int count = Math.min(bytesRead - pos, buffer.length - bufferLength);
			if (count <= 0) {
				tiles.cancelled = true;
				return;
			}
			System.arraycopy(data, pos, buffer, bufferLength, count);
			bufferLength += count;
			pos += count;
			// The first 8 bytes of the stream form a header whose first int must be 0. They are
			// removed so that frames start at buffer index 0.
			if (!headerParsed) {
				if (bufferLength <= 7) {
					continue;
				}
				api = ByteUtil.readInt(buffer, 0);
				if (api != 0) {
					tiles.cancelled = true;
					return;
				}
				api = ByteUtil.readInt(buffer, 4);
				ByteUtil.copyBytes(buffer, 8, buffer, 0, bufferLength - 8);
				bufferLength -= 8;
				frameSize = 0;
				headerParsed = true;
				parseFrames();
			}
			parseFrames();
		}
	}

	public void addMeshId(String key) {
		meshIds.add(key);
	}

	public void onStatus(String status) {
	}

	public void onClosed(TileRequest tiles) {
		buffer = null;
		frameSize = 0;
		bufferLength = 0;
		onStatus(null);
	}
}

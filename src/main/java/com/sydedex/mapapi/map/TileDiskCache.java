/*
 * Stores map tiles on disk in blocks of 128 by 128 tiles per zoom. Each block has a .dat file of
 * length-prefixed tile records appended one after another, and an .idx file of 16384 big-endian
 * 4-byte offsets into it (65536 bytes), with -1 in empty slots. saveTile appends the record and
 * then writes its slot; loadTile reads the slot, takes bytes from the data file or from one of
 * three fixed arrays for special negative slots, and passes them to the TileCache callback under a
 * "z-tx-ty" key. setCallback must run before loadTile can deliver anything.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

class TileDiskCache {
	/**
	 * Root under which zoom folders are made; the constructor replaces it unless options is null.
	 */
	private String cacheDir = "/sdcard/Sydedex/RMap";
	/**
	 * Receiver of loaded tile bytes; while null, loadTile reads nothing into any cache.
	 */
	private TileCache callback = null;

	public void setCallback(TileCache callback) {
		this.callback = callback;
	}

	/**
	 * Tile (300, 1500) at zoom 12 gives block (2, 11) and folder (0, 1), so the paths are
	 * cacheDir/12/0/1/12_2_11.idx and .dat; each folder holds up to 10 by 10 blocks.
	 */
	private String[] getTilePaths(int tx, int ty, int z, boolean readOnly) {
		int blockX = tx / 128;
		int blockY = ty / 128;
		int folderX = blockX / 10;
		int folderY = blockY / 10;
		String[] paths = new String[2];
		StringBuilder builder = new StringBuilder();
		builder.append(cacheDir);
		builder.append("/");
		builder.append(z);
		builder.append("/");
		builder.append(folderX);
		builder.append("/");
		builder.append(folderY);
		builder.append("/");
		// Only the write path makes directories; readers just get paths to files that may not
		// exist.
		if (!readOnly) {
			File file = new File(builder.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		builder.append(z);
		builder.append("_");
		builder.append(blockX);
		builder.append("_");
		builder.append(blockY);
		String basePath = builder.toString();
		// Index path first, data path second; every caller relies on this order.
		paths[0] = basePath + ".idx";
		paths[1] = basePath + ".dat";
		return paths;
	}

	/**
	 * With null options, cacheDir keeps its default and no Sydedex subfolder is added. Otherwise
	 * the root is chosen in this order: the app files dir if isDefault, then options.label if it
	 * exists or can be made, then external storage if mounted, else the app files dir.
	 */
	public TileDiskCache(Context context, boolean isDefault, MapOptions options) {
		if (null == options) {
			return;
		}

		if (isDefault) {
			cacheDir = context.getFilesDir().getPath();
		} else {
			boolean exists = false;
			// An empty label goes straight to the storage fallbacks.
			if (!options.label.equals("")) {
				File file = new File(options.label);
				if (!(exists = file.exists())) {
					exists = file.mkdirs();
				}
			}
			if (exists) {
				cacheDir = options.label;
			} else {
				String status = Environment.getExternalStorageState();
				if (!status.equals(Environment.MEDIA_MOUNTED)) {
					cacheDir = context.getFilesDir().getPath();
				} else {
					File file = Environment.getExternalStorageDirectory();
					String path = file.getPath();
					cacheDir = path;
				}
			}
		}
		// Every non-null options path ends in Sydedex and then options.name under the chosen root.
		cacheDir = cacheDir + File.separator + "Sydedex" + File.separator
				+ options.name;
	}

	/**
	 * Fixed byte arrays returned in place of data-file bytes for special slot values; each call
	 * builds a new array.
	 */
	private final byte[] blankTileA() {
		return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0,
				0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0,
				0, 102, -68, 58, 37, 0, 0, 0, 3, 80, 76, 84, 69, -97, -67, -27,
				-48, 62, 4, 21, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0,
				0, 22, 38, 1, -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84,
				104, -34, -19, -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14,
				55, -96, 0, 0, 0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25,
				-100, -89, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
	}

	private final byte[] blankTileB() {
		return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0,
				0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0,
				0, 102, -68, 58, 37, 0, 0, 0, 3, 80, 76, 84, 69, -66, -36, -76,
				-119, 59, 19, 70, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0,
				0, 22, 38, 1, -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84,
				104, -34, -19, -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14,
				55, -96, 0, 0, 0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25,
				-100, -89, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
	}

	private final byte[] blankTileC() {
		return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0,
				0, 0, 13, 73, 72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0,
				0, 102, -68, 58, 37, 0, 0, 0, 3, 80, 76, 84, 69, -8, -10, -18,
				25, -7, -106, -10, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38,
				0, 0, 22, 38, 1, -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84,
				104, -34, -19, -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14,
				55, -96, 0, 0, 0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25,
				-100, -89, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
	}

	/**
	 * Big-endian decode of the first four bytes; masking each shifted byte undoes sign extension.
	 * {0, 0, 1, -1} gives 256 + 255 = 511, and four -1 bytes give -1, the empty-slot value.
	 */
	private int readInt(byte[] data) {
		return data[3] & 0xff | (data[2] << 8) & 0xff00
				| (data[1] << 16) & 0xff0000 | (data[0] << 24) & 0xff000000;
	}

	/**
	 * Slot within the block, laid out as x offset times 128 plus y offset. Tile (300, 1500) gives
	 * 44 * 128 + 92 = 5724, read at byte 22896 of the .idx file.
	 */
	private int tileIndex(int cx, int cy) {
		int alignedCx = cx % 128;
		int alignedCy = cy % 128;
		return alignedCx * 128 + alignedCy;
	}

	/**
	 * Reads one record at offset: a 4-byte big-endian length, then that many bytes. A missing or
	 * unopenable file, or a non-positive length, gives null.
	 */
	private byte[] readTileBytes(String path, int offset) {
		int len = 0;
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (null == raf) {
			return null;
		}

		byte[] lenBuf = new byte[4];
		try {
			raf.seek(offset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			raf.read(lenBuf, 0, 4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		len = readInt(lenBuf);
		// Closes before returning null so the file handle is not left open.
		if (len <= 0) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		byte[] fileBuf = new byte[len];
		try {
			raf.read(fileBuf, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileBuf;
	}

	/**
	 * Returns -1 for each miss (bad paths, no index file, negative slot number, unopenable index,
	 * empty slot, no tile bytes, no callback), otherwise whatever TileCache.put returns.
	 */
	public int loadTile(BackgroundStyle.TileKey key) {
		// 载入地图块
		int tx = key.column;
		int ty = key.row;
		int z = key.zoom;
		// readOnly true so a lookup never creates directories.
		String[] paths = getTilePaths(tx, ty, z, true);
		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths.equals("")) {
			return -1;
		}

		int offset = -1;
		File idxFile = new File(paths[0]);
		if (!idxFile.exists()) {
			return offset;
		}

		// 在索引文件中读取数据
		int index = tileIndex(tx, ty);
		if (index < 0)
			return offset;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(idxFile, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (null == raf) {
			return offset;
		}
		try {
			// Each slot is 4 bytes, so slot n starts at byte 4n.
			raf.seek(index * 4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int dataOffset = 0;
		byte[] data = new byte[4];
		try {
			raf.read(data, 0, 4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataOffset = readInt(data);
		try {
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// -1 is the fill value of a fresh index, so nothing was ever saved for this tile.
		if (dataOffset == -1) {
			return offset;
		}

		byte[] tileData = null;
		// These negative slot values pick a fixed array instead of reading the data file; any
		// other value is taken as a byte offset into it.
		if (dataOffset == -2) {
			tileData = blankTileA();
		} else if (dataOffset == -3) {
			tileData = blankTileB();
		} else if (dataOffset == -100) {
			tileData = blankTileC();
		} else {
			tileData = readTileBytes(paths[1], dataOffset);
		}
		if (null == tileData) {
			return offset;
		}

		// Cache key format is "z-tx-ty", as TileKey.toString() and TileLoadTask write it.
		StringBuilder builder = new StringBuilder();
		builder.append(z);
		builder.append("-");
		builder.append(tx);
		builder.append("-");
		builder.append(ty);
		String cacheKey = builder.toString();
		TileCache cache = callback;
		if (null == cache) {
			return offset;
		}
		return cache.put(tileData, null, cacheKey);
	}

	/**
	 * Synchronized so appends and slot writes from different threads do not interleave on one
	 * instance. Returns false for null or empty bytes, for a negative slot number, or when a file
	 * cannot be created or opened.
	 */
	public synchronized boolean saveTile(byte[] bs, int tx, int ty, int z) {
		if (bs == null) {
			return false;
		}
		int size = bs.length;
		if (size <= 0) {
			return false;
		}
		// readOnly false makes the block's folder if it is missing.
		String[] paths = getTilePaths(tx, ty, z, false);
		if (paths == null || paths.length != 2 || paths[0].equals("")
				|| paths.equals("")) {
			return false;
		}
		int offset = -1;
		long fileSize = 0;
		File dataFile = new File(paths[1]);
		if (!dataFile.exists()) {
			boolean create = true;
			try {
				create = dataFile.createNewFile();
			} catch (IOException e) {
				create = false;
				e.printStackTrace();
			}
			if (!create) {
				return false;
			}
		}

		// 写入dat文件
		RandomAccessFile raf = null;
		try {
			// In rws mode each write goes through to the device, content and metadata both.
			raf = new RandomAccessFile(dataFile, "rws");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (null == raf) {
			return false;
		}
		byte[] sizeBytes = toBytes(size);
		try {
			fileSize = raf.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The record starts at the current end of the file, and that position becomes the slot
		// value. An empty .dat gives 0; after a 1000-byte tile the next record starts at 1004,
		// since each record has a 4-byte length prefix.
		offset = (int) fileSize;
		try {
			raf.seek(fileSize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Length prefix first, as readTileBytes expects.
			raf.write(sizeBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			raf.write(bs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 更新idx文件
		File idxFile = new File(paths[0]);
		// Data is written before the slot, so a slot is set only after its record has been
		// written.
		if (!idxFile.exists()) {
			boolean create = true;
			try {
				create = idxFile.createNewFile();
			} catch (IOException e) {
				create = false;
				e.printStackTrace();
			}
			if (!create) {
				return false;
			}
		}
		raf = null;
		try {
			raf = new RandomAccessFile(idxFile, "rws");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (null == raf) {
			return false;
		}
		long idxFileLen = 0;
		try {
			idxFileLen = raf.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A new index is first filled with 65536 bytes of 0xFF, which is 16384 slots each reading
		// -1, so tiles never saved read as empty.
		if (idxFileLen == 0) {
			byte[] idx = new byte[65536];
			Arrays.fill(idx, (byte) -1);
			try {
				raf.write(idx);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int index = tileIndex(tx, ty);
		if (index < 0) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
		try {
			// Overwrites the slot; saving the same tile again appends a new record and leaves the
			// old bytes unreferenced in the .dat file.
			raf.seek(index * 4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] offsetBuf = toBytes(offset);
		try {
			raf.write(offsetBuf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Big-endian encode matching readInt; 1004 gives {0, 0, 3, -20}.
	 */
	private byte[] toBytes(int data) {
		byte[] bytes = new byte[4];
		bytes[3] = (byte) (data & 0xff);
		bytes[2] = (byte) ((data & 0xff00) >> 8);
		bytes[1] = (byte) ((data & 0xff0000) >> 16);
		bytes[0] = (byte) ((data & 0xff000000) >> 24);
		return bytes;
	}
}

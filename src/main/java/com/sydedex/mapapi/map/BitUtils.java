/*
 * Reads a bit field of any width from a byte array, most significant bit first, by rendering the
 * covering bytes as 0/1 characters with bytesToBits and parsing that slice back as an integer,
 * optionally as signed.
 */
package com.sydedex.mapapi.map;

/**
 * 数据结构变换。
 * 
 */
class BitUtils {

	static public int readBits(byte[] bytes, int start, int bits, boolean unsigned) {

		int byteStart = 0;
			
		//字节检查
		do{
			// start becomes the offset inside the first covering byte: start 13 gives byteStart 1
			// and start 5, and with bits 5 end is 10, so two bytes are copied.
			byteStart = start / 8;
			start -= 8 * byteStart;
		}while(start > 7);
		
		//长度检查
		int end = start + bits;
		int byteSize = 0;			
		if (end < 8) {
			byteSize = 1;
		} else if (end % 8 ==0) {
			byteSize = end / 8;
		} else {
			byteSize = end / 8 + 1;
		}
		
		byte[] newBytes = new byte[byteSize];
		System.arraycopy(bytes, byteStart, newBytes, 0, newBytes.length);
		
		StringBuilder bitsStrBuilder = bytesToBits(newBytes);
		
		String bitsStr = bitsStrBuilder.substring(start, end);
			
		int result = Integer.parseInt(bitsStr, 2);
			
		if (!unsigned) {
			int max = (int)Math.pow(2, bits);
			// Two's-complement reading: for bits 5 max is 32, so 11110 (30) becomes -2.
			if (result > max/2-1) {
				result = result - max;
			}
		}
		return result;
	}

	/**
	 * 字节转二进制串
	 * @param value 字节
	 */
	public static StringBuilder byteToBits(byte value) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			result.append((value >> (8 - (i + 1))) & 0x0001);
		}
		result.trimToSize();
		return result;
	}
	
	/**
	 * 字节数组转二进制串
	 * @param bytes
	 */
	public static StringBuilder bytesToBits(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(byteToBits(bytes[i]));
		}
		sb.trimToSize();
		return sb;
	}
}

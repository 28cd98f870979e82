/*
 * Builds the parameters for an upgrade check. IMEI and IMSI are first RSA-encrypted with the
 * embedded public key and URL-encoded; isEncode becomes "0" on success, or stays "1" with the raw
 * values if encryption throws. The fields are then packed into JSON and passed through
 * PayloadEncoder into one upGradeString with isRsa "0". If that step throws, the fields are sent
 * instead as separate parameters with isRsa "1". buildShalUrl gives the checksum query URL that
 * Update calls.
 */
package com.belnolio.update;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnolio.common.CommonUtils;
import codec.payload.PayloadEncoder;

public class UpgradeRequest {
	
	 /**
	  * Base64 X.509 public key in the form RsaPkcs1Cipher.encryptByPublicKey expects.
	  */
	 static String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMwMN6WofXaJekKXHymbcsB25AYhPC52NX6+qQXEOIpdmYlYm4McgJYerF/SBfzZ7ZpgvPEls9yXiOTidQQxLu0CAwEAAQ==";
	
     public static Map<String, String> buildUpgradeParams(String version, String imei, String imsi, String shalNum) {
    	 Map<String, String> upgradeParams = new HashMap<String, String>();
         String isEncode = "1";
    	 try {
             // The encrypted IMEI goes to a temporary first. If IMSI encryption then throws, both
             // values stay raw, matching isEncode "1".
             String encodedImei = URLEncoder.encode(RsaPkcs1Cipher.encryptByPublicKey(imei, publicKey), "UTF-8");
    	     imsi = URLEncoder.encode(RsaPkcs1Cipher.encryptByPublicKey(imsi, publicKey), "UTF-8");
    	     imei = encodedImei;
    	     isEncode = "0";
    	 } catch (Exception e) {
			//ignore
		 }
    	 String upGradeString = "", url = "http://update.example/webcloud/sso/sso_upGradeNew.html";
    	 try {
    		 JSONObject jsonObject = new JSONObject();
 	         jsonObject.put("appkey", CommonUtils.signKey);
 	         jsonObject.put("version", version);
 	         // TextUtils.isEmpty is true for null or empty, so a missing identifier is sent as
 	         // "0".
 	         jsonObject.put("imei", TextUtils.isEmpty(imei) ? "0" : imei);
 	         jsonObject.put("imsi", TextUtils.isEmpty(imsi) ? "0" : imsi);
 	         // shalNum is added only when CommonUtils.isEmptyObject reports it non-empty; the
 	         // fallback below applies the same rule.
 	         if (!CommonUtils.isEmptyObject(shalNum)) jsonObject.put("shalNum", shalNum);
 	         upGradeString = PayloadEncoder.encode(jsonObject.toString());
 	         url = url + "upGradeString=" + upGradeString + "&isRsa=0&isEncode=" + isEncode;
             upgradeParams.put("upGradeString", upGradeString);
             upgradeParams.put("isRsa", "0");
             upgradeParams.put("isEncode", isEncode);
		 } catch (Exception e) {
             // Fallback path: the values go out as individual parameters, with imei and imsi
             // encrypted or raw according to isEncode.
             url = url + "appkey=" + CommonUtils.signKey + "&version=" + version + "&imei=" + imei + "&imsi=" + imsi + "&isRsa=1&isEncode=" + isEncode;
			 upgradeParams.put("appkey", CommonUtils.signKey);
			 upgradeParams.put("version", version);
	         upgradeParams.put("imei", imei);
	         upgradeParams.put("imsi", imsi);
	         upgradeParams.put("isRsa", "1");
	         upgradeParams.put("isEncode", isEncode);
	         if (!CommonUtils.isEmptyObject(shalNum)) upgradeParams.put("shalNum", shalNum);
		 }
    	 return upgradeParams;
     }
     
     public static String buildShalUrl(String version) {
    	 // The version is appended to the query string without URL encoding.
    	 return "http://update.example/webcloud/sso/client_findshalNum.action?productKey=YOUR_PRODUCT_KEY&version=" + version;
     }
     
}

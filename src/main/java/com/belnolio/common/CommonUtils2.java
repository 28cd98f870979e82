/*
 * Keeps three lookup tables (organisations, business types and regions) as static parallel name/id
 * arrays filled from server JSON, alongside date, number, request-header and image-loading
 * helpers. Each fetch method sends an encrypted request carrying the user code. On success the
 * matching load method parses the reply and rebuilds both arrays of its pair; on request failure
 * only the listener is called, so any earlier arrays stay. The getters and name-to-id methods read
 * these shared arrays, so they give null or "" until a load whose reply has code "0" and a
 * non-empty list has filled them.
 */
package com.belnolio.common;

import android.content.Context;
import android.text.TextUtils;

import com.belnolio.application.YddwApplication;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.NetworkUtils;
import com.belnolio.obj.Org;
import com.belnolio.obj.OrgObj;
import com.belnolio.obj.Professional;
import com.belnolio.obj.ProfessionalObj;
import com.belnolio.obj.Regional;
import com.belnolio.obj.RegionalObj;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class CommonUtils2 {
    /**
     * Three pairs of parallel arrays: entry i of a name or label array and entry i of its id or
     * code array come from the same list item, and every lookup depends on that shared index. Each
     * pair is written only by its own load method.
     */
    private static String[] orgNames;
    private static String[] orgIds;
    private static String[] professionalLabels;
    private static String[] professionalCodes;
    private static String[] regionNames;
    private static String[] regionIds;
    /**
     * Caches for getLastTwelveMonths and getRecentYears; once filled they are not recomputed
     * anywhere in this class.
     */
    private static String[] months;
    private static String[] years;

    /**
     * Parses the reply into OrgObj and, only when code is "0" and the list is non-empty, replaces
     * both arrays with new ones of the list's size. Any other reply leaves the old arrays in
     * place, while an exception during parsing or copying clears both to null. The listener is
     * notified on every path, so a caller waiting on it resumes either way.
     */
    public static void loadOrgNames(String json, OnDoneListener onDoneListener) {
        try {
            OrgObj res = JsonUtils.getInstance().fromJson(json, OrgObj.class);
            if (res != null && "0".equals(res.code) && res.value != null && res.value.size() > 0) {
                int len = res.value.size();
                orgIds = new String[len];
                orgNames = new String[len];

                for (int i = 0; i < len; i++) {
                    Org org = res.value.get(i);
                    orgIds[i] = org.orgid;
                    orgNames[i] = org.orgname;
                }
            }

            if (onDoneListener != null)
                onDoneListener.onDone();
        } catch (Exception e) {
            e.printStackTrace();

            orgIds = null;
            orgNames = null;
            if (onDoneListener != null)
                onDoneListener.onDone();
        }
    }

    /**
     * Same flow as loadOrgNames for business types: codevalue goes into professionalCodes and
     * lable into professionalLabels at the same index.
     */
    public static void loadProfessionalLabels(String json, OnDoneListener onDoneListener) {
        try {
            ProfessionalObj res = JsonUtils.getInstance().fromJson(json, ProfessionalObj.class);
            if (res != null && "0".equals(res.code) && res.value != null && res.value.size() > 0) {
                int len = res.value.size();
                professionalCodes = new String[len];
                professionalLabels = new String[len];

                for (int i = 0; i < len; i++) {
                    Professional professional = res.value.get(i);
                    professionalCodes[i] = professional.codevalue;
                    professionalLabels[i] = professional.lable;
                }
            }

            if (onDoneListener != null)
                onDoneListener.onDone();
        } catch (Exception e) {
            e.printStackTrace();

            professionalCodes = null;
            professionalLabels = null;
            if (onDoneListener != null)
                onDoneListener.onDone();
        }
    }

    /**
     * Same flow as loadOrgNames for regions, pairing regionid with regionname by index.
     */
    public static void loadRegionNames(String json, OnDoneListener onDoneListener) {
        try {
            RegionalObj res = JsonUtils.getInstance().fromJson(json, RegionalObj.class);
            if (res != null && "0".equals(res.code) && res.value != null && res.value.size() > 0) {
                int len = res.value.size();
                regionIds = new String[len];
                regionNames = new String[len];

                for (int i = 0; i < len; i++) {
                    Regional regional = res.value.get(i);
                    regionIds[i] = regional.regionid;
                    regionNames[i] = regional.regionname;
                }
            }

            if (onDoneListener != null)
                onDoneListener.onDone();
        } catch (Exception e) {
            e.printStackTrace();

            regionIds = null;
            regionNames = null;
            if (onDoneListener != null)
                onDoneListener.onDone();
        }
    }

    /**
     * Runs the encrypted GET for the organisation list with the user code appended as is. A failed
     * request only notifies the listener, and a reply is handed to loadOrgNames.
     */
    public static void fetchOrgNames(String usercode, final OnDoneListener onDoneListener) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeOrgInfoUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (onDoneListener != null) {
                    onDoneListener.onDone();
                }
            }

            @Override
            public void onSuccess(String json) {
                loadOrgNames(json, onDoneListener);
            }
        });
    }

    /**
     * Same as fetchOrgNames but for business types, finishing in loadProfessionalLabels.
     */
    public static void fetchProfessionalLabels(String usercode, final OnDoneListener onDoneListener) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeProgressBusinessTypeUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (onDoneListener != null) {
                    onDoneListener.onDone();
                }
            }

            @Override
            public void onSuccess(String json) {
                loadProfessionalLabels(json, onDoneListener);
            }
        });
    }

    /**
     * Same as fetchOrgNames but for regions, finishing in loadRegionNames.
     */
    public static void fetchRegionNames(String usercode, final OnDoneListener onDoneListener) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeProgressRegionUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (onDoneListener != null) {
                    onDoneListener.onDone();
                }
            }

            @Override
            public void onSuccess(String json) {
                loadRegionNames(json, onDoneListener);
            }
        });
    }

    /**
     * Returns the cached array itself, which is null until loadOrgNames has succeeded once.
     */
    public static String[] getOrgNames() {
        return orgNames;
    }

    /**
     * Accepts one label or a comma-separated list and gives "" until loadProfessionalLabels has
     * filled both arrays.
     */
    public static String labelToProfessionalCode(String label) {
        return lookupCommaSeparated(professionalLabels, professionalCodes, label);
    }

    public static String[] getProfessionalLabels() {
        return professionalLabels;
    }

    public static String[] getRegionNames() {
        return regionNames;
    }

    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public static String regionNameToId(String name) {
        return lookupCommaSeparated(regionNames, regionIds, name);
    }

    public static String orgNameToId(String name) {
        return lookupCommaSeparated(orgNames, orgIds, name);
    }

    /**
     * Null and empty count as digits, which formatNumber relies on for empty parts around dots.
     * Character.isDigit accepts any Unicode decimal digit, not only 0-9.
     */
    public static boolean isDigits(final String val) {
        if (val == null || val.length() == 0) {
            return true;
        }

        for (int i = val.length(); --i >= 0; ) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 以-为分隔符，[0]是年份，[1]是月份
     */
    public static String[] buildMonthRange(String yearMonth, int length, boolean newestFirst) {
        // Null, a missing '-' or zero length returns the input alone in a one-element array.
        // Otherwise months count back from the given one, and going below 1 adds 12 and takes the
        // previous year.
        if (yearMonth == null || length == 0 || !yearMonth.contains("-")) {
            return new String[]{yearMonth};
        }

        String[] monthRange = new String[length];

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        String[] ym = yearMonth.split("-");
        int month = Integer.valueOf(ym[1]);
        int year = Integer.valueOf(ym[0]);

        // newestFirst fills from index 0, otherwise from the end, which reverses the order.
        // Example for year Y with "Y-03" and length 6: Y-03, Y-02, Y-01, (Y-1)-12, (Y-1)-11,
        // (Y-1)-10; with newestFirst false the same six come oldest first.
        for (int i = 0, index = 0; i < length; i++) {
            if (newestFirst) {
                index = i;
            } else {
                index = length - i - 1;
            }

            int m = month - i;
            if (m > 0) {
                // Months below 10 get a leading zero, so an unpadded input such as "Y-3" still
                // yields "Y-03".
                if (m < 10) {
                    monthRange[index] = year + "-0" + m;
                } else {
                    monthRange[index] = year + "-" + m;
                }
            } else {
                m = m + 12;
                if (m < 10) {
                    monthRange[index] = (year - 1) + "-0" + m;
                } else {
                    monthRange[index] = (year - 1) + "-" + m;
                }
            }
        }
        return monthRange;
    }

    public static String[] getLastSixMonths() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Calendar.MONTH is zero-based, hence the +1. The month is passed unpadded and
        // buildMonthRange pads it, with the clock read in GMT+08:00 on every call.
        int month = c.get(Calendar.MONTH) + 1;
        return buildMonthRange(c.get(Calendar.YEAR) + "-" + (month), 6, true);
    }

    public static String[] getLastTwelveMonths() {
        // Computed on the first call only and then reused, so later calls keep the window of the
        // first call's month even after the month changes. The 12-slot array only supplies the
        // length.
        if (months == null || months.length == 0) {
            months = new String[12];

            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int month = c.get(Calendar.MONTH) + 1;
            months = buildMonthRange(c.get(Calendar.YEAR) + "-" + (month), months.length, true);
        }
        return months;
    }

    public static String formatYearMonth(String yearMonth) {
        // Splits "YYYY-MM" and adds 年 after the year and 月 after the month, so "Y-03" becomes
        // "Y年03月". Input with no dash or with a split count other than two comes back unchanged,
        // and null becomes "".
        if (yearMonth != null && yearMonth.contains("-")) {
            String[] ym = yearMonth.split("-");
            if (ym.length == 2) {
                return new StringBuffer(ym[0]).append("年").append(ym[1]).append("月").toString();
            }
        }
        return nullToEmpty(yearMonth);
    }

    /**
     * 根据key获取value集合
     */
    public static String lookupCommaSeparated(String[] keys, String[] values, String name) {
        // Searches keys and returns the value at the matching index. A comma-separated name is
        // looked up part by part and rejoined with commas. Blank parts are skipped and parts are
        // matched untrimmed. An unmatched part leaves an empty slot, so "A,X" gives "idA,".
        if (name == null || keys == null || values == null) {
            return "";
        }

        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (name.contains(",")) {
            String[] names = name.split(",");
            int len = names.length;

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < len; i++) {
                if (TextUtils.isEmpty(names[i].trim()))
                    continue;
                stringBuffer.append(lookupByKey(keys, values, names[i]));

                // No comma follows the last part. A skipped blank part adds no comma of its own,
                // so "A,,B" gives "idA,idB", but a blank last part leaves the previous comma: "A,
                // " gives "idA,".
                if (i == len - 1)
                    break;

                stringBuffer.append(",");
            }

            return stringBuffer.toString();
        } else {
            return lookupByKey(keys, values, name);
        }
    }

    public static String lookupByKey(String[] keys, String[] values, String name) {
        String result = "";
        if (name == null || keys == null || values == null) {
            return result;
        }

        // Linear scan where the first equal key wins on duplicates. Matching is exact and
        // case-sensitive with no trimming, and a miss or any null argument gives "".
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(name)) {
                result = values[i];
                break;
            }
        }

        return result;
    }

    public static String[] getRecentYears() {
        // Built once from the current GMT+08:00 year and the two before it, newest first, for
        // example Y, Y-1, Y-2. Later calls return the same array even after the year changes.
        if (years == null || years.length == 0) {
            int backCount = 3;
            years = new String[backCount];
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int year = c.get(Calendar.YEAR);
            for (int i = 0; i < backCount; i++) {
                years[i] = String.valueOf(year - i);
            }
        }
        return years;
    }

    /**
     * Also returns 0 when value is not found, so a miss can't be told apart from a match at index 0.
     */
    public static int indexOfValue(String[] values, String value) {
        // Null or empty input also gives 0, and on duplicates the first match is returned.
        int res = 0;
        if (values == null || values.length == 0 || TextUtils.isEmpty(value))
            return res;

        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                res = i;
                break;
            }
        }
        return res;
    }

    /**
     * 保留两位小数并去掉末尾的0
     */
    public static String formatMoney(double d) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 rounds to 2.67 because it
        // is stored slightly below the half. After rounding to two places the zeros are trimmed:
        // 3.1 gives "3.10" and then "3.1", and 3.0 gives "3".
        BigDecimal bigDecimal = new BigDecimal(d);
        return trimTrailingZeros("" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 小数部分截取至多两位并去掉末尾的0
     */
    public static String trimTrailingZeros(String num) {
        // Only strings that split into exactly two parts around dots are trimmed; others, such as
        // "5" or "1.2.3", come back unchanged.
        String[] split = num.split("\\.");
        if (split.length == 2) {
            String left = split[0];
            String right = split[1];
            if (right != null) {
                int length = right.length();
                // A one-digit fraction is dropped only when it is 0, so "4.0" gives "4", while
                // "4.5" falls through and is returned unchanged.
                if (length == 1) {
                    if ("0".equals(right))
                        return split[0];
                } else if (length > 1) {
                    // With two or more digits only the first two are examined and the rest are cut
                    // without rounding: "1.234" gives "1.23", "1.50" gives "1.5", "1.00" gives
                    // "1", and "1.205" gives "1.2" because its second digit is 0.
                    String secondDigit = right.substring(1, 2);
                    if ("0".equals(secondDigit)) {
                        String firstDigit = right.substring(0, 1);
                        if ("0".equals(firstDigit)) {
                            return left;
                        } else {
                            return left + "." + right.substring(0, 1);
                        }
                    } else {
                        return left + "." + right.substring(0, 2);
                    }
                }
            }
        }

        return num;
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        // Besides null and length 0, the literal texts "null", "<null>" and "(null)" count as
        // empty. These matches use String.equals, so they only hold when the argument is a String
        // and not another CharSequence such as a StringBuilder.
        return TextUtils.isEmpty(charSequence) || "null".equals(charSequence)
                || "<null>".equals(charSequence) || "(null)".equals(charSequence);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Only unsigned digit strings with dots are formatted, and anything else, such as "-1", comes
     * back unchanged. Example: "4" becomes 4.00, then "4.00" as plain text, then "4".
     */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }

        boolean allNumber;
        if (number.contains(".")) {
            String[] split = number.split("\\.");
            allNumber = true;
            for (String s : split) {
                // Empty parts pass isDigits, so "5." and ".5" are accepted: BigDecimal reads them
                // as 5 and 0.5, which come out as "5" and "0.5".
                if (!isDigits(s)) {
                    allNumber = false;
                    break;
                }
            }
        } else {
            // The length check is needed because isDigits treats "" as digits; without it the
            // empty string would reach new BigDecimal.
            allNumber = number.length() > 0 && isDigits(number);
        }

        if (!allNumber) {
            return number;
        }

        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return CommonUtils2.trimTrailingZeros(bigDecimal.toPlainString());
    }

    public static void fetchServerTime(String userCode, StringCallback stringCallback) {
        // Posts the encrypted getsystime command with the user code appended as is. The reply goes
        // straight to the caller's callback and is not parsed here.
        String param = "cmd=getsystime&usercode=" + userCode;
        ApiRequest.postEncrypted(CommonUtils.sysInfoUrl, param, stringCallback);
    }

    /**
     * 设备信息加密后放入请求头ckuid
     */
    public static Map<String, String> buildRequestHeaders() {
        // Builds a JSON object by hand from the device id, a millisecond timestamp, a per-call
        // random value from ApiRequest and the local IP, then encrypts it with DesCipher. The
        // timestamp uses the device's default time zone, unlike the GMT+08:00 calendar code above.
        Map<String, String> headers = new HashMap<>(16);
        String imei = CommonUtils.getDeviceId(YddwApplication.getAppContext());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
        String rd = ApiRequest.generateRequestRandom();
        String ip = NetworkUtils.getIpAddress(YddwApplication.getAppContext());

        StringBuilder sb = new StringBuilder();
        sb.append("{\"imei\":\"").append(imei).append("\",\"time\":\"").append(time)
                .append("\",\"rd\":\"").append(rd).append("\",\"ip\":\"").append(ip).append("\"}");
        String ckuid = DesCipher.getInstance().encrypt(sb.toString());
        // Only '+' is percent-encoded, as %2B, so a receiver that URL-decodes the header gets '+'
        // back instead of a space. Other characters of the cipher text are left as they are.
        headers.put("ckuid", ckuid.replace("+", "%2B"));
        return headers;
    }

    public static RequestBuilder<Drawable> glideRequestOriginal(Context context, String uri) {
        return buildGlideRequest(context, uri, true);
    }

    public static RequestBuilder<Drawable> glideRequestThumb(Context context, String uri) {
        return buildGlideRequest(context, uri, false);
    }

    private static RequestBuilder<Drawable> buildGlideRequest(Context context, String uri, boolean original) {
        RequestBuilder<Drawable> requestBuilder;
        // Null, empty and "null"-like strings and non-http URIs are loaded unchanged. Only URIs
        // starting with "http" are wrapped, using getRequest for glideRequestOriginal and
        // getEncryptedRequest for glideRequestThumb.
        if (CommonUtils2.isNullOrEmpty(uri)) {
            requestBuilder = Glide.with(context).load(uri);
        } else if (uri.startsWith("http")) {
            if (original) {
                requestBuilder = Glide.with(context).load(ApiRequest.getRequest(uri));
            } else {
                requestBuilder = Glide.with(context).load(ApiRequest.getEncryptedRequest(uri));
            }
        } else {
            requestBuilder = Glide.with(context).load(uri);
        }
        return requestBuilder;
    }

    /**
     * Carries no result: it fires after a load or a failed fetch, and the caller then reads the
     * static arrays through the getters.
     */
    public interface OnDoneListener {
        void onDone();
    }

}

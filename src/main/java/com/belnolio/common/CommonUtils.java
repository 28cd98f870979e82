package com.belnolio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.activity.LoginActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.util.DialogCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Server addresses, preference keys, menu codes and small helpers shared by the whole app.
 * Every address is built on the server address (baseUrl, "http://ip:port/"), which the server
 * settings screen edits and keeps in the preferences under serverPortKey; setBaseUrl rebuilds them.
 */
public class CommonUtils {

    // ---------- preference keys ----------
    public static final String phoneNumberKey = "phoneNumber";
    public static final String tokenKey = "token";
    public static final String statusCodeKey = "statusCode";
    public static final String userNameKey = "userName";
    public static final String contractorIdKey = "contractorId";
    public static final String personIdKey = "personId";
    public static final String lastLoginTimeKey = "lastLoginTime";
    public static final String isHighPressureKey = "isHighPressure";
    public static final String isLoginHighPressureKey = "isLoginHighPressure";
    public static final String phoneNumberHighPressureKey = "phoneNumberHighPressure";
    public static final String regionIdKey = "regionId";
    public static final String serverPortKey = "serverPort";
    public static final String showGestureKey = "showGesture";
    public static final String useGestureKey = "useGesture";
    public static final String smsPhoneNumberKey = "smsPhoneNumber";
    public static final String userHeadIdKey = "userHeadId";
    public static final String projectTypeKey = "projectType";
    /** The whole login reply, stored as JSON text. */
    public static final String loginBodyKey = "loginBody";
    /** Key of this app at the update service. */
    public static final String signKey = "YOUR_PRODUCT_KEY";

    // ---------- menu module codes, menu keys and group titles ----------
    public static final String sysModuleCode = "sys";
    public static final String feeModuleCode = "fee";
    public static final String workModuleCode = "work";
    public static final String qualityModuleCode = "quality";
    public static final String assessModuleCode = "assess";
    public static final String materielModuleCode = "materiel";
    public static final String faultModuleCode = "fault";
    public static final String accidentModuleCode = "accident";
    public static final String patrolModuleCode = "patrol";
    // A menu key starts with the code of its module.
    public static final String MENU_KEY_PREFIX_1 = sysModuleCode;
    public static final String MENU_KEY_PREFIX_2 = feeModuleCode;
    public static final String MENU_KEY_PREFIX_3 = workModuleCode;
    public static final String MENU_KEY_PREFIX_4 = qualityModuleCode;
    public static final String MENU_KEY_PREFIX_5 = assessModuleCode;
    public static final String MENU_KEY_PREFIX_6 = materielModuleCode;
    public static final String MENU_KEY_PREFIX_7 = faultModuleCode;
    public static final String MENU_KEY_PREFIX_8 = accidentModuleCode;
    public static final String MENU_KEY_PREFIX_9 = patrolModuleCode;
    public static final String sysCode001 = sysModuleCode + "001";
    public static final String sysCode002 = sysModuleCode + "002";
    public static final String sysCode100 = sysModuleCode + "100";
    public static final String sysCode200 = sysModuleCode + "200";
    public static final String sysCode300 = sysModuleCode + "300";
    public static final String sysCode400 = sysModuleCode + "400";
    public static final String sysCode500 = sysModuleCode + "500";
    public static final String sysCode501 = sysModuleCode + "501";
    public static final String sysCode504 = sysModuleCode + "504";
    public static final String sysCode519 = sysModuleCode + "519";
    public static final String sysCode525 = sysModuleCode + "525";
    public static final String sysCode905 = sysModuleCode + "905";
    public static final String sysCode906 = sysModuleCode + "906";
    public static final String feeCode001 = feeModuleCode + "001";
    public static final String feeCode002 = feeModuleCode + "002";
    public static final String feeCode003 = feeModuleCode + "003";
    public static final String feeCode004 = feeModuleCode + "004";
    public static final String feeCode005 = feeModuleCode + "005";
    public static final String feeCode006 = feeModuleCode + "006";
    public static final String feeCode007 = feeModuleCode + "007";
    public static final String feeCode008 = feeModuleCode + "008";
    public static final String feeCode009 = feeModuleCode + "009";
    public static final String workCode101 = workModuleCode + "101";
    public static final String workCode102 = workModuleCode + "102";
    public static final String workCode103 = workModuleCode + "103";
    public static final String qualityCode001 = qualityModuleCode + "001";
    public static final String qualityCode002 = qualityModuleCode + "002";
    public static final String qualityCode003 = qualityModuleCode + "003";
    public static final String qualityCode004 = qualityModuleCode + "004";
    public static final String qualityCode005 = qualityModuleCode + "005";
    public static final String assessCode001 = assessModuleCode + "001";
    public static final String assessCode002 = assessModuleCode + "002";
    public static final String assessCode003 = assessModuleCode + "003";
    public static final String assessCode004 = assessModuleCode + "004";
    public static final String materielCode001 = materielModuleCode + "001";
    public static final String materielCode002 = materielModuleCode + "002";
    public static final String materielCode003 = materielModuleCode + "003";
    public static final String faultCode001 = faultModuleCode + "001";
    public static final String faultCode002 = faultModuleCode + "002";
    public static final String faultCode003 = faultModuleCode + "003";
    public static final String accidentCode001 = accidentModuleCode + "001";
    public static final String patrolCode001 = patrolModuleCode + "001";
    public static final String patrolCode002 = patrolModuleCode + "002";
    public static final String patrolCode003 = patrolModuleCode + "003";
    public static final String normalOrderTitle = "普通工单";
    public static final String timedOrderTitle = "定时工单";
    public static final String reviewTitle = "审核管理";
    public static final String feeAnalysisTitle = "费用分析";
    public static final String examManageTitle = "考核管理";
    public static final String materielManageTitle = "物料管理";
    public static final String workStatTitle = "工作量统计";
    public static final String proxyScaleTitle = "代维规模";
    public static final String personCarStatTitle = "人车统计";

    // ---------- state set at run time ----------
    /** Root of the app's files: external storage when mounted, else the internal files dir. */
    public static String rootDir;
    public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String imageSaveDir = photoDir;
    /** Screen width in pixels. */
    public static int screenWidth;
    /** Screen height in pixels. */
    public static int screenHeight;
    public static boolean isTestMode;
    public static boolean isImeiVerified;

    // ---------- server addresses ----------
    private static final String DEFAULT_BASE_URL = "http://203.0.113.10:8003/";
    public static String baseUrl;
    public static String loginUrl, downloadUrl, imageServletUrl, fileUrlPrefix, userUrl, uploadUrl, fileUploadUrl2,
            uploadImageUrl, accidentTypeUrl, accidentReportUrl, accidentLevelUrl, accidentResourceUrl, businessTypeUrl,
            pollDoWorkUrl, pollUndoWorkUrl, pollOverdoWorkUrl, pollTemplateUrl, pollValidParamUrl, pollWaitWorkUrl,
            pollReplyResourceUrl, materielBaseUrl, materielCommonUrl, materielActualNumUrl, materielDeliverDetailUrl,
            materielDeliverSubmitUrl, materielHandlerInUrl, materielHandlerRegisterUrl, materielOrderTypeUrl,
            materielPutUrl, materielReceiveUrl, materielStockinDetailUrl, materielStockinUrl, METER_ORDER_URL;
    /** Addresses that take the DESede-encrypted query right after them. */
    public static String accidentAltUrl, accidentDetailUrl, accidentListUrl, accidentNoticeUrl,
            accidentOrderDealUrl, accidentOrderUrl, accidentOrdersUrl, accidentPageUrl,
            accidentQueryUrl, accidentToDoListUrl, accidentUrl, ahAssessApiUrl, ahAssessUrl,
            ahOrderUrl, allOrgWorkNumUrl, antennaOrderUrl, apiUrl, assessDetailListUrl,
            assessDetailScoreUrl, assessHistoryListUrl, assessProcessListUrl, assessRangeListUrl,
            assessmentAltUrl, assessmentApiUrl, assessmentBackupUrl, assessmentUrl, auditUrl,
            businessUrl, carInfoUrl, checkinBorderUrl, checkinQueryUrl, checkinReportUrl,
            commentSubmitUrl, commentUrl, commonAccessUrl, commonAltUrl, commonUrl, defineUrl,
            dicUrl, emergencyUrl, expertsDeleteUrl, expertsEditUrl, expertsListUrl,
            expertsRecordUrl, expertsScoreUrl, expertsSearchUrl, faultListUrl, faultResListUrl,
            feeAnalyzeAllCompareUrl, feeAnalyzeAllUrl, feeAnalyzeOrgInfoUrl, feeAnalyzeRationCmpUrl,
            feeAnalyzeRationCompareUrl, feeAnalyzeRationTaskUrl, feeAnalyzeUnitScaleUrl,
            feeAnalyzeYearCompareUrl, feeAnalyzeYearUrl, feeBalanceAltUrl, feeBalanceUrl,
            feeBusinessTypeUrl, feeOrgInfoUrl, feeProgressBusinessTypeUrl, feeProgressDetailsUrl,
            feeProgressMonthUrl, feeProgressRegionUrl, feeRegionInfoUrl, fenceBorderUrl,
            fenceQueryUrl, fenceReportUrl, fiberDetailListUrl, fiberDoneListUrl, fiberItemDelUrl,
            fiberItemListUrl, fiberItemOrderUrl, fiberItemSaveUrl, fiberOrderUrl, fiberResListUrl,
            fiberTodoListUrl, fileUploadUrl, flyCheckUrl, groupAhComplainUrl, innovationSubmitUrl,
            innovationUrl, leaderAltUrl, leaderUrl, linePatrolPlanUrl, linePatrolUrl,
            lowNetOrderServiceUrl, lowNetWorkOrderUrl, meterOrderUrl, msCodeUrl, msLoginUrl,
            noticeUrl, oneMeterOrderUrl, operatingUrl, orgWorkNumUrl, patrolListUrl,
            patrolPlanAltUrl, patrolPlanUrl, personAnalyzeDataUrl, personAnalyzeDetailsUrl,
            personDetailsUrl, personListDataUrl, provinceAssessUrl, qualityDoneListUrl,
            qualityReplyUrl, qualityTodoListUrl, qualityViewUrl, queryOrderUrl, queryParamsUrl,
            replyOrderUrl, repySubmitUrl, resourceChangeUrl, resourceUrl, setUrl, sysInfoUrl,
            trajectoryBorderUrl, trajectoryQueryUrl, trajectoryReportUrl, transmissionImageUrl,
            troubleUrl, userInfoUrl, userServiceUrl, userWebserviceUrl, verifyCodeUrl,
            wlbAccidentUrl, wlbAhComplainUrl, wlbElectricityUrl, wlbFaultUrl, workOrderUrl,
            workorderUrl, wplanPatrolUrl, wplanUrl, KEYWORD_SEARCH_URL, MAJOR_STAT_URL,
            ORDER_DETAIL_URL, ORDER_ITEM_URL, ORDER_QUERY_URL, ORG_LIST_URL, PERIOD_STAT_URL,
            PLAN_POINT_URL, REGION_PAGE_URL, RESOURCE_SIGN_URL, SITE_REVIEW_URL, STATISTICS_URL,
            TASK_CODE_URL, TASK_FILE_URL, TASK_LIST_URL, TASK_RESULT_URL, TOP_STAT_URL,
            TROUBLE_ORDER_URL, USER_BASE_URL, USER_LIST_URL, USER_PROFILE_URL, USER_SUMMARY_URL;

    static {
        loadBaseUrl();
    }

    /**
     * Reloads the server address saved under serverPortKey.
     */
    public CommonUtils() {
        loadBaseUrl();
    }

    private static void loadBaseUrl() {
        String saved = null;
        Context context = YddwApplication.getAppContext();
        if (context != null) {
            saved = EncryptedPreferences.getInstance(context).getString(serverPortKey);
        }
        setBaseUrl(TextUtils.isEmpty(saved) ? DEFAULT_BASE_URL : saved);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Sets the server address ("http://ip:port/") and rebuilds every address on it.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        String web = baseUrl + "nbspweb/";
        loginUrl = web + "mobile/login?";
        downloadUrl = web + "mobile/download?";
        imageServletUrl = servletUrl("image");
        fileUrlPrefix = imageServletUrl;
        userUrl = web + "mobile/user";
        uploadUrl = web + "mobile/upload";
        fileUploadUrl2 = web + "mobile/fileUpload";
        uploadImageUrl = web + "mobile/uploadImage";
        accidentTypeUrl = web + "accident/type";
        accidentReportUrl = web + "accident/report";
        accidentLevelUrl = web + "accident/level";
        accidentResourceUrl = web + "accident/resource";
        businessTypeUrl = web + "accident/businessType";
        pollDoWorkUrl = web + "poll/doWork/";
        pollUndoWorkUrl = web + "poll/undoWork/";
        pollOverdoWorkUrl = web + "poll/overdoWork/";
        pollTemplateUrl = web + "poll/template/";
        pollValidParamUrl = web + "poll/validParam";
        pollWaitWorkUrl = web + "poll/waitWork";
        pollReplyResourceUrl = web + "poll/replyResource?";
        materielBaseUrl = baseUrl + "materiel/";
        materielCommonUrl = materielBaseUrl + "common";
        materielActualNumUrl = materielBaseUrl + "deliver/actual/";
        materielDeliverDetailUrl = materielBaseUrl + "deliver/detail/";
        materielDeliverSubmitUrl = materielBaseUrl + "deliver/submit/";
        materielHandlerInUrl = materielBaseUrl + "stock/handler?type=in";
        materielHandlerRegisterUrl = materielBaseUrl + "deliver/register";
        materielOrderTypeUrl = materielBaseUrl + "common/orderType/";
        materielPutUrl = materielBaseUrl + "deliver/put";
        materielReceiveUrl = materielBaseUrl + "stock/receive";
        materielStockinDetailUrl = materielBaseUrl + "stock/in/detail?type=in";
        materielStockinUrl = materielBaseUrl + "stock/in";
        accidentAltUrl = servletUrl("accidentAlt");
        accidentDetailUrl = servletUrl("accidentDetail");
        accidentListUrl = servletUrl("accidentList");
        accidentNoticeUrl = servletUrl("accidentNotice");
        accidentOrderDealUrl = servletUrl("accidentOrderDeal");
        accidentOrderUrl = servletUrl("accidentOrder");
        accidentOrdersUrl = servletUrl("accidentOrders");
        accidentPageUrl = servletUrl("accidentPage");
        accidentQueryUrl = servletUrl("accidentQuery");
        accidentToDoListUrl = servletUrl("accidentToDoList");
        accidentUrl = servletUrl("accident");
        ahAssessApiUrl = servletUrl("ahAssessApi");
        ahAssessUrl = servletUrl("ahAssess");
        ahOrderUrl = servletUrl("ahOrder");
        allOrgWorkNumUrl = servletUrl("allOrgWorkNum");
        antennaOrderUrl = servletUrl("antennaOrder");
        apiUrl = servletUrl("api");
        assessDetailListUrl = servletUrl("assessDetailList");
        assessDetailScoreUrl = servletUrl("assessDetailScore");
        assessHistoryListUrl = servletUrl("assessHistoryList");
        assessProcessListUrl = servletUrl("assessProcessList");
        assessRangeListUrl = servletUrl("assessRangeList");
        assessmentAltUrl = servletUrl("assessmentAlt");
        assessmentApiUrl = servletUrl("assessmentApi");
        assessmentBackupUrl = servletUrl("assessmentBackup");
        assessmentUrl = servletUrl("assessment");
        auditUrl = servletUrl("audit");
        businessUrl = servletUrl("business");
        carInfoUrl = servletUrl("carInfo");
        checkinBorderUrl = servletUrl("checkinBorder");
        checkinQueryUrl = servletUrl("checkinQuery");
        checkinReportUrl = servletUrl("checkinReport");
        commentSubmitUrl = servletUrl("commentSubmit");
        commentUrl = servletUrl("comment");
        commonAccessUrl = servletUrl("commonAccess");
        commonAltUrl = servletUrl("commonAlt");
        commonUrl = servletUrl("common");
        defineUrl = servletUrl("define");
        dicUrl = servletUrl("dic");
        emergencyUrl = servletUrl("emergency");
        expertsDeleteUrl = servletUrl("expertsDelete");
        expertsEditUrl = servletUrl("expertsEdit");
        expertsListUrl = servletUrl("expertsList");
        expertsRecordUrl = servletUrl("expertsRecord");
        expertsScoreUrl = servletUrl("expertsScore");
        expertsSearchUrl = servletUrl("expertsSearch");
        faultListUrl = servletUrl("faultList");
        faultResListUrl = servletUrl("faultResList");
        feeAnalyzeAllCompareUrl = servletUrl("feeAnalyzeAllCompare");
        feeAnalyzeAllUrl = servletUrl("feeAnalyzeAll");
        feeAnalyzeOrgInfoUrl = servletUrl("feeAnalyzeOrgInfo");
        feeAnalyzeRationCmpUrl = servletUrl("feeAnalyzeRationCmp");
        feeAnalyzeRationCompareUrl = servletUrl("feeAnalyzeRationCompare");
        feeAnalyzeRationTaskUrl = servletUrl("feeAnalyzeRationTask");
        feeAnalyzeUnitScaleUrl = servletUrl("feeAnalyzeUnitScale");
        feeAnalyzeYearCompareUrl = servletUrl("feeAnalyzeYearCompare");
        feeAnalyzeYearUrl = servletUrl("feeAnalyzeYear");
        feeBalanceAltUrl = servletUrl("feeBalanceAlt");
        feeBalanceUrl = servletUrl("feeBalance");
        feeBusinessTypeUrl = servletUrl("feeBusinessType");
        feeOrgInfoUrl = servletUrl("feeOrgInfo");
        feeProgressBusinessTypeUrl = servletUrl("feeProgressBusinessType");
        feeProgressDetailsUrl = servletUrl("feeProgressDetails");
        feeProgressMonthUrl = servletUrl("feeProgressMonth");
        feeProgressRegionUrl = servletUrl("feeProgressRegion");
        feeRegionInfoUrl = servletUrl("feeRegionInfo");
        fenceBorderUrl = servletUrl("fenceBorder");
        fenceQueryUrl = servletUrl("fenceQuery");
        fenceReportUrl = servletUrl("fenceReport");
        fiberDetailListUrl = servletUrl("fiberDetailList");
        fiberDoneListUrl = servletUrl("fiberDoneList");
        fiberItemDelUrl = servletUrl("fiberItemDel");
        fiberItemListUrl = servletUrl("fiberItemList");
        fiberItemOrderUrl = servletUrl("fiberItemOrder");
        fiberItemSaveUrl = servletUrl("fiberItemSave");
        fiberOrderUrl = servletUrl("fiberOrder");
        fiberResListUrl = servletUrl("fiberResList");
        fiberTodoListUrl = servletUrl("fiberTodoList");
        fileUploadUrl = servletUrl("fileUpload");
        flyCheckUrl = servletUrl("flyCheck");
        groupAhComplainUrl = servletUrl("groupAhComplain");
        innovationSubmitUrl = servletUrl("innovationSubmit");
        innovationUrl = servletUrl("innovation");
        leaderAltUrl = servletUrl("leaderAlt");
        leaderUrl = servletUrl("leader");
        linePatrolPlanUrl = servletUrl("linePatrolPlan");
        linePatrolUrl = servletUrl("linePatrol");
        lowNetOrderServiceUrl = servletUrl("lowNetOrderService");
        lowNetWorkOrderUrl = servletUrl("lowNetWorkOrder");
        meterOrderUrl = servletUrl("meterOrder");
        msCodeUrl = servletUrl("msCode");
        msLoginUrl = servletUrl("msLogin");
        noticeUrl = servletUrl("notice");
        oneMeterOrderUrl = servletUrl("oneMeterOrder");
        operatingUrl = servletUrl("operating");
        orgWorkNumUrl = servletUrl("orgWorkNum");
        patrolListUrl = servletUrl("patrolList");
        patrolPlanAltUrl = servletUrl("patrolPlanAlt");
        patrolPlanUrl = servletUrl("patrolPlan");
        personAnalyzeDataUrl = servletUrl("personAnalyzeData");
        personAnalyzeDetailsUrl = servletUrl("personAnalyzeDetails");
        personDetailsUrl = servletUrl("personDetails");
        personListDataUrl = servletUrl("personListData");
        provinceAssessUrl = servletUrl("provinceAssess");
        qualityDoneListUrl = servletUrl("qualityDoneList");
        qualityReplyUrl = servletUrl("qualityReply");
        qualityTodoListUrl = servletUrl("qualityTodoList");
        qualityViewUrl = servletUrl("qualityView");
        queryOrderUrl = servletUrl("queryOrder");
        queryParamsUrl = servletUrl("queryParams");
        replyOrderUrl = servletUrl("replyOrder");
        repySubmitUrl = servletUrl("repySubmit");
        resourceChangeUrl = servletUrl("resourceChange");
        resourceUrl = servletUrl("resource");
        setUrl = servletUrl("set");
        sysInfoUrl = servletUrl("sysInfo");
        trajectoryBorderUrl = servletUrl("trajectoryBorder");
        trajectoryQueryUrl = servletUrl("trajectoryQuery");
        trajectoryReportUrl = servletUrl("trajectoryReport");
        transmissionImageUrl = servletUrl("transmissionImage");
        troubleUrl = servletUrl("trouble");
        userInfoUrl = servletUrl("userInfo");
        userServiceUrl = servletUrl("userService");
        userWebserviceUrl = servletUrl("userWebservice");
        verifyCodeUrl = servletUrl("verifyCode");
        wlbAccidentUrl = servletUrl("wlbAccident");
        wlbAhComplainUrl = servletUrl("wlbAhComplain");
        wlbElectricityUrl = servletUrl("wlbElectricity");
        wlbFaultUrl = servletUrl("wlbFault");
        workOrderUrl = servletUrl("workOrder");
        workorderUrl = servletUrl("workorder");
        wplanPatrolUrl = servletUrl("wplanPatrol");
        wplanUrl = servletUrl("wplan");
        KEYWORD_SEARCH_URL = servletUrl("keywordSearch");
        MAJOR_STAT_URL = servletUrl("majorStat");
        ORDER_DETAIL_URL = servletUrl("orderDetail");
        ORDER_ITEM_URL = servletUrl("orderItem");
        ORDER_QUERY_URL = servletUrl("orderQuery");
        ORG_LIST_URL = servletUrl("orgList");
        PERIOD_STAT_URL = servletUrl("periodStat");
        PLAN_POINT_URL = servletUrl("planPoint");
        REGION_PAGE_URL = servletUrl("regionPage");
        RESOURCE_SIGN_URL = servletUrl("resourceSign");
        SITE_REVIEW_URL = servletUrl("siteReview");
        STATISTICS_URL = servletUrl("statistics");
        TASK_CODE_URL = servletUrl("taskCode");
        TASK_FILE_URL = servletUrl("taskFile");
        TASK_LIST_URL = servletUrl("taskList");
        TASK_RESULT_URL = servletUrl("taskResult");
        TOP_STAT_URL = servletUrl("topStat");
        TROUBLE_ORDER_URL = servletUrl("troubleOrder");
        USER_BASE_URL = servletUrl("userBase");
        USER_LIST_URL = servletUrl("userList");
        USER_PROFILE_URL = servletUrl("userProfile");
        USER_SUMMARY_URL = servletUrl("userSummary");
        METER_ORDER_URL = meterOrderUrl;
    }

    private static String servletUrl(String name) {
        return baseUrl + "nbspweb/mobile/" + name + "?param=";
    }

    // ---------- device and app ----------

    /**
     * The device IMEI where it can be read, else ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        if (!isImeiRestricted()) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
            } catch (Exception e) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public String getUniqueDeviceId(Context context) {
        return getDeviceId(context);
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceImei() {
        return getDeviceId(YddwApplication.getAppContext());
    }

    /**
     * The SIM's subscriber id, or "" when it can't be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImsi() {
        if (isImeiRestricted()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) YddwApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * From Android 10 on, apps can't read the IMEI or IMSI, so READ_PHONE_STATE is not asked for.
     */
    public static boolean isImeiRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean skipPermissionRequest() {
        return isImeiRestricted();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Name of the running process with this pid, or null when it is not found.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * SHA-1 of the file as lower-case hex, compared with the update service's check value.
     */
    public static String fileSha1(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    // ---------- server reply codes ----------

    /**
     * Message for a reply code that is not "0".
     */
    public static String getErrorMessage(String code) {
        if ("50".equals(code)) {
            return "暂无数据";
        } else if ("82".equals(code)) {
            return "当前账号已在其他设备登录";
        } else if ("83".equals(code)) {
            return "密码输入错误次数超限，请联系系统管理员进行处理";
        } else if ("84".equals(code)) {
            return "该用户因超90天未登录系统，账户已被锁定，请联系系统管理员处理！";
        }
        return "数据请求失败";
    }

    /**
     * For a code that ends the login ("82", "83", "84") opens LoginActivity, which tells why, and
     * returns false. Any other code returns true, so the caller shows its own message.
     */
    public static boolean redirectOnAuthError(Context context, String code) {
        if ("82".equals(code) || "83".equals(code) || "84".equals(code)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.putExtra("errorcode", code);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * True when the reply (JSON text, or its code alone) has code "0". Otherwise a login-ending
     * code opens the login screen and any other code shows its message, and false is returned.
     */
    public static boolean checkLoginError(Context context, String result) {
        String code;
        try {
            code = new JSONObject(result).optString("code");
        } catch (JSONException e) {
            code = result;
        }
        if ("0".equals(code)) {
            return true;
        }
        if (redirectOnAuthError(context, code)) {
            ToastUtils.showToast(context, getErrorMessage(code));
        }
        return false;
    }

    public static String getNetworkErrorMessage(Throwable throwable) {
        Throwable cause = throwable == null ? null : (throwable.getCause() != null ? throwable.getCause() : throwable);
        if (cause instanceof SocketTimeoutException) {
            return "请求超时！";
        } else if (cause instanceof ConnectException || cause instanceof UnknownHostException) {
            return "网络连接失败";
        }
        return "数据请求失败";
    }

    // ---------- values ----------

    /**
     * Null, an empty or blank string (also "null"), and an empty collection, map or array count as
     * empty.
     */
    public static boolean isEmptyObject(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof CharSequence) {
            String s = obj.toString().trim();
            return s.length() == 0 || "null".equals(s);
        } else if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        } else if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        } else if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        }
        return false;
    }

    public static boolean isEmptyList(List list) {
        return CommonUtils2.isEmptyList(list);
    }

    public static int countOccurrences(String text, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int index = text.indexOf(part);
        while (index != -1) {
            count++;
            index = text.indexOf(part, index + part.length());
        }
        return count;
    }

    /**
     * Great-circle distance in metres between two points given in degrees.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    // ---------- time ----------

    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getCurrentTime() {
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTimeString() {
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or 0 when it can't be read.
     */
    public static Long parseDateTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    private static long lastFastClick;
    private static long lastHalfSecondClick;
    private static long lastFiveSecondClick;

    /**
     * True when called again within one second of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastFastClick < 1000) {
            return true;
        }
        lastFastClick = now;
        return false;
    }

    public static synchronized boolean isThrottledHalfSecond() {
        long now = System.currentTimeMillis();
        if (now - lastHalfSecondClick < 500) {
            return true;
        }
        lastHalfSecondClick = now;
        return false;
    }

    public static synchronized boolean isWithinFiveSeconds() {
        long now = System.currentTimeMillis();
        if (now - lastFiveSecondClick < 5000) {
            return true;
        }
        lastFiveSecondClick = now;
        return false;
    }

    // ---------- views ----------

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows whole inside a
     * scroll view.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Shows the text at the size of the dimension, shrunk so that it fits on one line of the
     * screen width.
     */
    public static void setAdaptiveText(Activity activity, TextView textView, String text, int dimenId) {
        float size = activity.getResources().getDimension(dimenId);
        int maxWidth = activity.getResources().getDisplayMetrics().widthPixels
                - textView.getPaddingLeft() - textView.getPaddingRight() - dpToPx(activity, 120);
        TextPaint paint = new TextPaint(textView.getPaint());
        paint.setTextSize(size);
        if (text != null && maxWidth > 0) {
            float width = paint.measureText(text);
            if (width > maxWidth) {
                size = size * maxWidth / width;
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setText(text);
    }

    public static void showDefaultCancelDialog(Context context, String msg, int lines, String title, DialogCallback callback) {
        DialogUtils.showDefaultCancelDialog(context, msg, lines, title, callback);
    }
}

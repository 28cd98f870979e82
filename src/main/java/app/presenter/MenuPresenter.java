/*
 * Fetches the menu entries under a parent key, decrypts the "param" field, and turns the flat list
 * of Aide.Value entries into the grouped structure that showFindList displays. Each recognized
 * MENUKEY is routed into one of six Find groups with fixed titles, and keys not listed are
 * dropped. Empty groups are skipped. Each remaining group is wrapped in a single-element list and
 * added in a fixed order. Any failure only closes the loading dialog and leaves the view
 * unchanged.
 */
package app.presenter;

import android.content.Context;

import app.callback.FindListView;
import app.callback.FindQueryPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.Aide;
import com.belnolio.obj.Find;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MenuPresenter extends FindQueryPresenter {

    public MenuPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void queryMenu(String cmd, String usercode, String parentMenuKey) {
        api.queryMenu(cmd, usercode, parentMenuKey, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                // There is no view callback on failure, so the screen keeps whatever it showed
                // before.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    // optString does not throw when "param" is missing, unlike getString in the
                    // other presenters.
                    String decResult = DesCipher.getInstance().decrypt(obj.optString("param"));
                    // The grouped list is built only when the decrypted text is non-empty and
                    // checkLoginError returns true; otherwise nothing reaches the view.
                    if (!CommonUtils2.isNullOrEmpty((CharSequence) decResult) && CommonUtils.checkLoginError(MenuPresenter.this.context, decResult)) {
                        Aide dataObj = JsonUtils.getInstance().fromJson(decResult, Aide.class);
                        // markInstalledApps receives the same value list that the loop below
                        // iterates, and it is called before any grouping.
                        IntentUtils.markInstalledApps(MenuPresenter.this.context, dataObj.value);
                        // The outer list holds one inner list per non-empty group, in the order
                        // find_danger, find_stat, find_tools, find_resources, find_family,
                        // find_oil.
                        List<List<Find>> results = new ArrayList();
                        List<Find> find_danger = new ArrayList();
                        List<Find> find_stat = new ArrayList();
                        List<Find> find_tools = new ArrayList();
                        List<Find> find_resources = new ArrayList();
                        List<Find> find_family = new ArrayList();
                        List<Find> find_oil = new ArrayList();
                        // Find1 through Find6 feed find_danger through find_oil in that order, and
                        // each collects the entries for one group.
                        Find Find1 = new Find();
                        Find Find2 = new Find();
                        Find Find3 = new Find();
                        Find Find4 = new Find();
                        Find Find5 = new Find();
                        Find Find6 = new Find();
                        // Titles are set before the loop, so each group's title is fixed whatever
                        // entries arrive.
                        Find2.mainTitle = "统计";
                        Find3.mainTitle = "工具";
                        Find1.mainTitle = "隐患";
                        Find4.mainTitle = "资源管理";
                        Find5.mainTitle = "家庭宽带入户检测报告";
                        Find6.mainTitle = "加油";
                        // Example: entries with keys QUALITY_INDEX and FLY_CHECK add one row to
                        // Find2 and one to Find4, and the other four groups stay empty.
                        for (Aide.Value alist : dataObj.value) {
                            // The four HIDDANGER_ADD, HIDDANGER_ADD_ATHAND, HIDDANGER_REPORTED and
                            // HIDDANGER_LOCAL keys go to Find1. Every row uses MENUNAME, an empty
                            // string, and MENUKEY as its three arguments.
                            if ("HIDDANGER_ADD".equals(alist.MENUKEY)) {
                                Find1.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("HIDDANGER_ADD_ATHAND".equals(alist.MENUKEY)) {
                                Find1.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("HIDDANGER_REPORTED".equals(alist.MENUKEY)) {
                                Find1.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("HIDDANGER_LOCAL".equals(alist.MENUKEY)) {
                                Find1.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("PATROL_DETAIL".equals(alist.MENUKEY)) {
                                // Six keys, from PATROL_DETAIL through BENCH_MANAGER, fill Find2.
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("HIDDANGER_DETAIL".equals(alist.MENUKEY)) {
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("QUALITY_INDEX".equals(alist.MENUKEY)) {
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("ASSESS_STATISTICS".equals(alist.MENUKEY)) {
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("METER_FEE_STATISTICS".equals(alist.MENUKEY)) {
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("BENCH_MANAGER".equals(alist.MENUKEY)) {
                                Find2.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("REAL_TIME_MONITORING".equals(alist.MENUKEY)) {
                                // Find3 takes REAL_TIME_MONITORING and RESOURCE_CORRECTION.
                                Find3.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("RESOURCE_CORRECTION".equals(alist.MENUKEY)) {
                                Find3.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("FLY_CHECK".equals(alist.MENUKEY)) {
                                // FLY_CHECK is the only key for Find4, and OILRECORD_ADD is the
                                // only key for Find6.
                                Find4.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("NEW_REPORT".equals(alist.MENUKEY)) {
                                // NEW_REPORT and HISTORICAL_REPORTING both go to Find5.
                                Find5.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("HISTORICAL_REPORTING".equals(alist.MENUKEY)) {
                                Find5.addData(alist.MENUNAME, "", alist.MENUKEY);
                            } else if ("OILRECORD_ADD".equals(alist.MENUKEY)) {
                                Find6.addData(alist.MENUNAME, "", alist.MENUKEY);
                            }
                        }
                        // dataList is checked for null as well as size, so a group with no
                        // matching entry is left out of results. In the example above, results
                        // ends up holding two inner lists: find_stat, then find_resources.
                        if (Find1.dataList != null && Find1.dataList.size() > 0) {
                            find_danger.add(Find1);
                            results.add(find_danger);
                        }
                        if (Find2.dataList != null && Find2.dataList.size() > 0) {
                            find_stat.add(Find2);
                            results.add(find_stat);
                        }
                        if (Find3.dataList != null && Find3.dataList.size() > 0) {
                            find_tools.add(Find3);
                            results.add(find_tools);
                        }
                        if (Find4.dataList != null && Find4.dataList.size() > 0) {
                            find_resources.add(Find4);
                            results.add(find_resources);
                        }
                        if (Find5.dataList != null && Find5.dataList.size() > 0) {
                            find_family.add(Find5);
                            results.add(find_family);
                        }
                        if (Find6.dataList != null && Find6.dataList.size() > 0) {
                            find_oil.add(Find6);
                            results.add(find_oil);
                        }
                        // This runs even when results is empty, for example when no key matched.
                        MenuPresenter.this.view.showFindList(results);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}

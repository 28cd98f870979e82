/*
 * Binds a list of quality-difference work items to expandable RecyclerView rows. For each row,
 * onBindViewHolder fills in the order code and account, then uses the item's type string to decide
 * which of three reusable label/value rows to show and what caption each gets. After that it shows
 * the shared deal, audit and remark fields only when they hold text. Tapping a row stores its
 * position in selectedPosition and rebinds every row, so at most one row is expanded at a time.
 * The pageType given at construction decides whether rows show before/after photo grids built from
 * encrypted download URLs, or a reply link that opens QualityDifReplyActivity for a result.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.QualityDifReplyActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.QualityDifDetailObj;
import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.belnolio.R;

/**
 * The adapter reads childList by reference and keeps no copy, so edits to that list appear only
 * after the owner calls one of RecyclerView's notify methods.
 */
public class QualityDifAdapter extends RecyclerView.Adapter<QualityDifAdapter.QualityDifViewHolder> {
    /**
     * Position of the one expanded row, or -1 when no row is expanded. It is public, so outside
     * code can change it, but the change appears only at the next bind.
     */
    public int selectedPosition = -1;
    private Context context;
    /**
     * Kept apart from context because the reply link needs Activity.startActivityForResult, so the
     * reply result is delivered to this activity.
     */
    private Activity activity;
    /**
     * Items shown one per row in list order; this must not be null, since getItemCount calls size
     * on it.
     */
    private List<QualityDifDetailObj.ValueBean.ChildList> childList;
    /**
     * Compared with "QualityDifYesDoFragmentView" on every bind; any other value, null included,
     * selects the reply-link layout instead of the photo grids.
     */
    private String pageType;

    /**
     * Stores all four arguments as given, with no null checks; a null childList fails at the first
     * getItemCount call.
     */
    public QualityDifAdapter(Context context, Activity activity,List<QualityDifDetailObj.ValueBean.ChildList> childList, String pageType) {
        this.context = context;
        this.activity = activity;
        this.childList = childList;
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list gives zero rows and
        // onBindViewHolder is never called.
        return childList.size();
    }

    @Override
    @NonNull
    public QualityDifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The integer is passed to inflate as a layout resource id. attachToRoot is false, as
        // RecyclerView requires, because RecyclerView adds the view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131427760, parent, false);
        // All child views are looked up once in the holder's constructor, so binding never
        // searches the view tree again.
        return new QualityDifViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QualityDifViewHolder holder, final int position) {
        // Holders are recycled, so each bind must overwrite every text and visibility a row may
        // still carry from the item it showed before.
        holder.orderCodeText.setText(childList.get(position).getOrderCode());
        holder.accountNumberText.setText(childList.get(position).getAccountnumber());

        // The type string decides what the three reusable rows (sn, cpu and ram) mean, and each
        // branch writes its own caption into the label. For example, TYPE_ROUTE puts the router
        // vendor in the sn row, the router type in the cpu row and the MAC address in the ram row.
        // A type that matches none of these strings leaves all four rows as they were when the
        // holder was last bound.
        if ("TYPE_GATEWAY".equals(this.childList.get(position).getType())) {
            // A row is shown only when CommonUtils2.isNullOrEmpty rejects its value. Otherwise it
            // is set to GONE, so it takes no space, rather than showing a label with a blank
            // value.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getGatewaySn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                (holder.snLayout).setVisibility(View.VISIBLE);
                holder.snLabel.setText("智能网关SN号");
                holder.snValue.setText(this.childList.get(position).getGatewaySn());
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getCupLv())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("CPU利用率");
                holder.cpuValue.setText(this.childList.get(position).getCupLv());
                (holder.cpuLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRamLv())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("内存利用率");
                holder.ramValue.setText(this.childList.get(position).getRamLv());
                (holder.ramLayout).setVisibility(View.VISIBLE);
            }

            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_STB".equals(this.childList.get(position).getType())) {
            // Set-top box items use the same three rows as the gateway branch, but the sn row
            // reads getStbSn instead of getGatewaySn.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getStbSn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("机顶盒SN号");
                holder.snValue.setText(this.childList.get(position).getStbSn());
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getCupLv())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("CPU利用率");
                holder.cpuValue.setText(this.childList.get(position).getCupLv());
                (holder.cpuLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRamLv())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("内存利用率");
                holder.ramValue.setText(this.childList.get(position).getRamLv());
                (holder.ramLayout).setVisibility(View.VISIBLE);
            }

            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_WIFI".equals(this.childList.get(position).getType())) {
            // Wi-Fi items never show the cpu row. The ram row is reused for getGatewayNewQuality,
            // with its own caption.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getGatewaySn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("智能网关SN号");
                holder.snValue.setText(this.childList.get(position).getGatewaySn());
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            (holder.cpuLayout).setVisibility(View.GONE);

            // The ram row's caption is rewritten here, so it does not keep the memory caption set
            // by a gateway or set-top box item that used the same holder earlier.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getGatewayNewQuality())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("网关新型号质量");
                holder.ramValue.setText(this.childList.get(position).getGatewayNewQuality());
                (holder.ramLayout).setVisibility(View.VISIBLE);
            }

            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_WEAK_LIGHT".equals(this.childList.get(position).getType())) {
            // Weak-light items read getGatewaySn for the sn row, like the gateway branch, and hide
            // the cpu row.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getGatewaySn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("智能网关SN号");
                holder.snValue.setText(this.childList.get(position).getGatewaySn());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            (holder.cpuLayout).setVisibility(View.GONE);

            // getWeakLightPower fills the ram row, the slot that holds memory use in the gateway
            // branch.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getWeakLightPower())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("接收光功率");
                (holder.ramValue).setText(this.childList.get(position).getWeakLightPower());
                holder.ramLayout.setVisibility(View.VISIBLE);
            }

            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_STB_WIRELESS".equals(this.childList.get(position).getType())) {
            // Wireless set-top box items fill only the sn and cpu rows; ram and extra stay hidden.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getStbSn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("机顶盒SN号");
                holder.snValue.setText(this.childList.get(position).getStbSn());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            // The cpu row shows getStbWay here, so its caption is replaced for this type.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getStbWay())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("机顶盒接入方式");
                holder.cpuValue.setText(this.childList.get(position).getStbWay());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            (holder.ramLayout).setVisibility(View.GONE);
            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_NET_TV".equals(this.childList.get(position).getType())) {
            // NET_TV items use the set-top box serial, like the other set-top box branches.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getStbSn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("机顶盒SN号");
                holder.snValue.setText(this.childList.get(position).getStbSn());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            // getCongestionTimes goes in the cpu row; the ram row is hidden below.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getCongestionTimes())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("卡顿次数");
                holder.cpuValue.setText(this.childList.get(position).getCongestionTimes());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            holder.ramLayout.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_ROUTE".equals(this.childList.get(position).getType())) {
            // Route items fill all three rows from router fields: getRouteProduct, getRouteType
            // and getRouteMacAddress.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteProduct())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("路由器厂商");
                holder.snValue.setText(this.childList.get(position).getRouteProduct());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            // The router type takes the cpu row, and the MAC address goes in the ram row just
            // below.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteType())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("路由器类型");
                holder.cpuValue.setText(this.childList.get(position).getRouteType());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteMacAddress())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("路由器mac地址");
                holder.ramValue.setText(this.childList.get(position).getRouteMacAddress());
                holder.ramLayout.setVisibility(View.VISIBLE);
            }

            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_HIGHWD_LAN1".equals(this.childList.get(position).getType())) {
            // HIGHWD_LAN1 items show getAccountWd in the sn row and getLanState in the cpu row.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getAccountWd())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("用户宽带");
                holder.snValue.setText(this.childList.get(position).getAccountWd());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            // Here the LAN state goes in the cpu row, while the two router-based LAN1 branches
            // below put it in the ram row.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getLanState())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("LAN1口状态");
                holder.cpuValue.setText(this.childList.get(position).getLanState());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            (holder.ramLayout).setVisibility(View.GONE);
            (holder.extraLayout).setVisibility(View.GONE);
        } else if ("TYPE_KILOROTR_LAN1".equals(this.childList.get(position).getType())) {
            // KILOROTR_LAN1 and ROUTE_MIS read the same three fields (getRouteProduct,
            // getRouteType, getLanState) into the same rows; the two branches differ only in their
            // caption strings.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteProduct())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("千兆路由器厂家");
                holder.snValue.setText(this.childList.get(position).getRouteProduct());
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteType())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("千兆路由器型号");
                holder.cpuValue.setText(this.childList.get(position).getRouteType());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            // Only this branch and ROUTE_MIS show getLanState in the ram row.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getLanState())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("LAN1口状态");
                holder.ramValue.setText(this.childList.get(position).getLanState());
                holder.ramLayout.setVisibility(View.VISIBLE);
            }

            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_ROUTE_MIS".equals(this.childList.get(position).getType())) {
            // Same field-to-row mapping as KILOROTR_LAN1, with different captions.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteProduct())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("由器厂家");
                holder.snValue.setText(this.childList.get(position).getRouteProduct());
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getRouteType())) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("路由器型号");
                holder.cpuValue.setText(this.childList.get(position).getRouteType());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getLanState())) {
                (holder.ramLayout).setVisibility(View.GONE);
            } else {
                holder.ramLabel.setText("LAN1口状态");
                holder.ramValue.setText(this.childList.get(position).getLanState());
                holder.ramLayout.setVisibility(View.VISIBLE);
            }

            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_GY_TIME_OVER".equals(this.childList.get(position).getType())) {
            // This branch reads getGateway_sn, a different getter from the getGatewaySn used by
            // the gateway, Wi-Fi and weak-light branches, so a value present only in getGatewaySn
            // does not appear here.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getGateway_sn())) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("网关SN");
                holder.snValue.setText(this.childList.get(position).getGateway_sn());
                holder.snLayout.setVisibility(View.VISIBLE);
            }

            // getDurationTime is shown as given, with no formatting or unit conversion.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getDurationTime())) {
                holder.cpuLayout.setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("网关持续运行时长");
                holder.cpuValue.setText(this.childList.get(position).getDurationTime());
                holder.cpuLayout.setVisibility(View.VISIBLE);
            }

            holder.ramLayout.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_ONU_STRONG_LIGHT".equals(this.childList.get(position).getType())) {
            // This and the remaining type branches read public fields directly (deviceSn,
            // acceptPower, isTrillion, userScene, userBandwidth) rather than getters.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).deviceSn)) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("设备SN号");
                holder.snValue.setText(this.childList.get(position).deviceSn);
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            // acceptPower takes the cpu row, so power and serial sit in the first two rows, and
            // ram and extra are hidden.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).acceptPower)) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("接收光功率");
                holder.cpuValue.setText(this.childList.get(position).acceptPower);
                (holder.cpuLayout).setVisibility(View.VISIBLE);
            }

            holder.ramLayout.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_OLDMODEM".equals(this.childList.get(position).getType())) {
            // Old-modem items use only the sn row, showing the isTrillion field's text as its
            // value.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).isTrillion)) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("是否百兆");
                holder.snValue.setText(this.childList.get(position).isTrillion);
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            (holder.cpuLayout).setVisibility(View.GONE);
            holder.ramLayout.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.GONE);
        } else if ("TYPE_FTTB_USERHBW".equals(this.childList.get(position).getType())) {
            // FTTB items use the sn row for userScene and the cpu row for userBandwidth.
            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).userScene)) {
                (holder.snLayout).setVisibility(View.GONE);
            } else {
                holder.snLabel.setText("用户场景");
                holder.snValue.setText(this.childList.get(position).userScene);
                (holder.snLayout).setVisibility(View.VISIBLE);
            }

            if (CommonUtils2.isNullOrEmpty(this.childList.get(position).userBandwidth)) {
                (holder.cpuLayout).setVisibility(View.GONE);
            } else {
                holder.cpuLabel.setText("用户带宽");
                holder.cpuValue.setText(this.childList.get(position).userBandwidth);
                (holder.cpuLayout).setVisibility(View.VISIBLE);
            }

            (holder.ramLayout).setVisibility(View.GONE);
            (holder.extraLayout).setVisibility(View.GONE);
        }
        // This runs for every item, whether or not its type matched a branch. typeName passes
        // through CommonUtils2.nullToEmpty before reaching setText, as the audit texts do further
        // down.
        holder.statusLabel.setText(CommonUtils2.nullToEmpty(this.childList.get(position).typeName));

        (holder.auditBlock).setVisibility(View.GONE);
        // auditBlock was just hidden on every bind. Each field below then follows the same rule as
        // the type rows, with its own layout, so an empty field leaves no gap.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getDealUser())) {
            (holder.dealUserLayout).setVisibility(View.GONE);
        } else {
            holder.dealUserText.setText(this.childList.get(position).getDealUser());
            (holder.dealUserLayout).setVisibility(View.VISIBLE);
        }
        // The deal date is shown as stored, with no parsing or reformatting.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getDealDate())) {
            (holder.dealDateLayout).setVisibility(View.GONE);
        } else {
            holder.dealDateText.setText(this.childList.get(position).getDealDate());
            (holder.dealDateLayout).setVisibility(View.VISIBLE);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getDealResult())) {
            (holder.dealResultLayout).setVisibility(View.GONE);
        } else {
            holder.dealResultText.setText(this.childList.get(position).getDealResult());
            (holder.dealResultLayout).setVisibility(View.VISIBLE);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getDealRemark())) {
            (holder.dealRemarkLayout).setVisibility(View.GONE);
        } else {
            holder.dealRemarkText.setText(this.childList.get(position).getDealRemark());
            (holder.dealRemarkLayout).setVisibility(View.VISIBLE);
        }
        // The quality remark, check status, reference and repair fields follow the same
        // show-only-if-non-empty rule, each with its own layout.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getQualityRemark())) {
            (holder.qualityRemarkLayout).setVisibility(View.GONE);
        } else {
            holder.qualityRemarkText.setText(this.childList.get(position).getQualityRemark());
            (holder.qualityRemarkLayout).setVisibility(View.VISIBLE);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).getCheckStatus())) {
            (holder.checkStatusLayout).setVisibility(View.GONE);
        } else {
            holder.checkStatusText.setText(this.childList.get(position).getCheckStatus());
            (holder.checkStatusLayout).setVisibility(View.VISIBLE);
        }
        // isReference is used as display text, in the same way as isTrillion above.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).isReference)) {
            (holder.referenceLayout).setVisibility(View.GONE);
        } else {
            holder.referenceText.setText(this.childList.get(position).isReference);
            (holder.referenceLayout).setVisibility(View.VISIBLE);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).isRepair)) {
            (holder.repairLayout).setVisibility(View.GONE);
        } else {
            holder.repairText.setText(this.childList.get(position).isRepair);
            (holder.repairLayout).setVisibility(View.VISIBLE);
        }
        // For ptype, product and purchaseDate the layout is made visible before the text is set.
        // The order makes no visible difference, because nothing is drawn until the bind returns.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).ptype)) {
            holder.ptypeLayout.setVisibility(View.GONE);
        } else {
            (holder.ptypeLayout).setVisibility(View.VISIBLE);
            holder.ptypeText.setText(this.childList.get(position).ptype);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).product)) {
            holder.productLayout.setVisibility(View.GONE);
        } else {
            holder.productLayout.setVisibility(View.VISIBLE);
            (holder.productText).setText(this.childList.get(position).product);
        }
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).purchaseDate)) {
            holder.purchaseDateLayout.setVisibility(View.GONE);
        } else {
            holder.purchaseDateLayout.setVisibility(View.VISIBLE);
            (holder.purchaseDateText).setText(this.childList.get(position).purchaseDate);
        }
        // The order remark is independent of the audit group below; it is shown whenever it has
        // text.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).orderRemark)) {
            (holder.orderRemarkLayout).setVisibility(View.GONE);
        } else {
            holder.orderRemarkText.setText(this.childList.get(position).orderRemark);
            (holder.orderRemarkLayout).setVisibility(View.VISIBLE);
        }

        // auditDate alone controls all four audit rows. With a date, user, result and remark are
        // all shown even if empty, each passed through nullToEmpty. Without a date, all four are
        // hidden whatever the other audit fields hold.
        if (CommonUtils2.isNullOrEmpty(this.childList.get(position).auditDate)) {
            (holder.auditUserLayout).setVisibility(View.GONE);
            (holder.auditDateLayout).setVisibility(View.GONE);
            (holder.auditResultLayout).setVisibility(View.GONE);
            (holder.auditRemarkLayout).setVisibility(View.GONE);
        } else {
            (holder.auditUserLayout).setVisibility(View.VISIBLE);
            (holder.auditDateLayout).setVisibility(View.VISIBLE);
            (holder.auditResultLayout).setVisibility(View.VISIBLE);
            (holder.auditRemarkLayout).setVisibility(View.VISIBLE);
            (holder.auditUserText).setText(CommonUtils2.nullToEmpty(this.childList.get(position).auditUser));
            (holder.auditDateText).setText(CommonUtils2.nullToEmpty(this.childList.get(position).auditDate));
            (holder.auditResultText).setText(CommonUtils2.nullToEmpty(this.childList.get(position).auditResult));
            (holder.auditRemarkText).setText(CommonUtils2.nullToEmpty(this.childList.get(position).auditRemark));
        }
        // Unlike checkStatusText above, this summary is set with no emptiness check. TextView
        // shows a null status as empty text.
        holder.checkStatusSummaryText.setText(this.childList.get(position).getCheckStatus());
        // This test is a plain != null, not the isNullOrEmpty check used for the dealResult row,
        // so a value that check treats as empty can still mark the row as replied.
        if (this.childList.get(position).getDealResult() != null) {
            holder.repliedLabel.setText("已回单");
        } else {
            holder.repliedLabel.setText("");
        }

        (holder.itemLayout).setTag(2131231195, Integer.valueOf(position));
        (holder.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position stored in the tag at bind time. Tapping the expanded row
                // sets -1 and collapses it; tapping any other row expands that one instead. For
                // example, with row 2 open, tapping row 2 gives -1 and tapping row 5 gives 5.
                int tmpPosition = (Integer) v.getTag(2131231195);
                if (tmpPosition == QualityDifAdapter.this.selectedPosition) {
                    QualityDifAdapter.this.selectedPosition = -1;
                } else {
                    // position is the bind-time value captured by the listener, the same number
                    // stored in the tag above.
                    QualityDifAdapter.this.selectedPosition = position;
                }
                // A full rebind is used because two rows change at once: the row that collapses
                // and the row that expands. Notifying only the tapped row would leave the old row
                // open.
                QualityDifAdapter.this.notifyDataSetChanged();
            }
        });
        // Expansion is set on every bind from selectedPosition alone, so a recycled holder never
        // keeps another row's expanded state. The arrow icon and the background colour change
        // along with it.
        if (this.selectedPosition == position) {
            (holder.expandLayout).setVisibility(View.VISIBLE);
            // The up arrow marks the expanded row and the down arrow a collapsed one; both are set
            // on every bind so a recycled icon is always replaced.
            holder.selectIcon.setImageResource(R.drawable.uparrow);
            (holder.itemLayout).setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            (holder.expandLayout).setVisibility(View.GONE);
            holder.selectIcon.setImageResource(R.drawable.downarrow);
            (holder.itemLayout).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // pageType is fixed at construction, so every row in one adapter takes the same branch:
        // photo grids with the reply link hidden, or the reply link with the photo sections
        // hidden.
        if ("QualityDifYesDoFragmentView".equals(pageType)) {
            holder.replyLink.setVisibility(View.GONE);
            // Both the pre-answer and gallery sections are shown even when the item has no photos;
            // the grids are then simply empty.
            holder.preAnswerLayout.setVisibility(View.VISIBLE);
            holder.preGalleryLayout.setVisibility(View.VISIBLE);
            // Holders are reused across items, so the list is cleared before it is refilled.
            // Without this, a recycled row would also show the previous item's photos.
            holder.prePhotoList.clear();
            // A null or empty photo list adds nothing, but the grid still gets a new adapter and
            // click listener below.
            if ((this.childList.get(position).getPrePhotosList() != null) && ((this.childList.get(position).getPrePhotosList()).size() > 0)) {
                for (int j = 0; j < (this.childList.get(position).getPrePhotosList()).size(); j++) {
                    // The query parameter joins the user code read from EncryptedPreferences with
                    // the photo's file id, a millisecond timestamp, the app version name and
                    // ApiRequest.generateRequestRandom. A new EncryptedPreferences and a new date
                    // format are created for each photo.
                    String orgParam = "cmd=getFile&usercode=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey) + "&imageId=" + this.childList.get(position).getPrePhotosList().get(j).getFileId();
                    String param = orgParam + "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext()) +
                            "&requestrandom=" + ApiRequest.generateRequestRandom();
                    // The stored path can be relative to the server; only its leading slash is
                    // changed below.
                    String filePath = this.childList.get(position).getPrePhotosList().get(j).getUrl();
                    // Drops one leading slash so the path joins "nbspweb/" without a double slash.
                    // For example, "/a/b.jpg" becomes baseUrl + "nbspweb/a/b.jpg".
                    if ((filePath != null) && filePath.startsWith("/")) {
                        filePath = filePath.substring(1);
                    }
                    String path = CommonUtils.baseUrl + "nbspweb/" + filePath;
                    // The parameter string is encrypted with DesCipher, and each '+' in the result
                    // becomes %2B, because a literal '+' in a query string is decoded as a space
                    // when the server reads the parameter.
                    String imgUrl = path + "?param=" + DesCipher.getInstance().encrypt(param).replace("+", "%2B");
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = imgUrl;
                    holder.prePhotoList.add(picInfo);
                }

            }

            // A new PhotoGridAdapter3 is built on every bind and replaces the grid's adapter, so
            // the grid always reads the list just refilled.
            holder.prePhotoAdapter = new PhotoGridAdapter3(this.context, holder.prePhotoList, this.pageType);
            (holder.prePhotoGrid).setAdapter(holder.prePhotoAdapter);
            (holder.prePhotoGrid).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Here position is the grid cell index, which hides the row position of
                // onBindViewHolder; it indexes the holder's photo list, not childList.
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on the cell whose index equals the grid's child count minus one is
                    // ignored, where getChildCount counts the cell views currently attached. Any
                    // other cell opens PictureShowActivity with that photo's URL as the pictureUri
                    // extra.
                    if (position != parent.getChildCount() - 1) {
                        Intent it = new Intent();
                        it.setClass(QualityDifAdapter.this.context, PictureShowActivity.class);
                        it.putExtra("pictureUri", (holder.prePhotoList.get(position)).imagePath);
                        QualityDifAdapter.this.context.startActivity(it);
                    }
                }
            });

            // The after-photo section repeats the same clear, build and encrypt steps for
            // getAfterPhotosList, filling afterPhotoList for afterPhotoGrid.
            holder.afterPhotoList.clear();
            if ((this.childList.get(position).getAfterPhotosList() != null) && ((this.childList.get(position).getAfterPhotosList()).size() > 0)) {
                for (int k = 0; k < (this.childList.get(position).getAfterPhotosList()).size(); k++) {
                    String orgParam = "cmd=getFile&usercode=" + new EncryptedPreferences(YddwApplication.getInstance()).getString(CommonUtils.phoneNumberKey) + "&imageId=" + this.childList.get(position).getAfterPhotosList().get(k).getFileId();
                    String param = orgParam + "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) + "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext()) +
                            "&requestrandom=" + ApiRequest.generateRequestRandom();
                    // The same leading-slash rule applies: "/x.jpg" becomes "x.jpg" before
                    // "nbspweb/" is put in front.
                    String filePath = this.childList.get(position).getAfterPhotosList().get(k).getUrl();
                    if ((filePath != null) && filePath.startsWith("/")) {
                        filePath = filePath.substring(1);
                    }
                    String path = CommonUtils.baseUrl + "nbspweb/" + filePath;
                    String imgUrl = path + "?param=" + DesCipher.getInstance().encrypt(param).replace("+", "%2B");
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = imgUrl;
                    holder.afterPhotoList.add(picInfo);
                }

            }

            // As with the before-photo grid, a fresh adapter wraps the list that was just rebuilt.
            holder.afterPhotoAdapter = new PhotoGridAdapter3(this.context, holder.afterPhotoList, this.pageType);
            (holder.afterPhotoGrid).setAdapter(holder.afterPhotoAdapter);
            (holder.afterPhotoGrid).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same rule as the before-photo grid: the cell matching the grid's last
                    // attached child opens nothing.
                    if (position != parent.getChildCount() - 1) {
                        Intent it = new Intent();
                        it.setClass(QualityDifAdapter.this.context, PictureShowActivity.class);
                        it.putExtra("pictureUri", (holder.afterPhotoList.get(position)).imagePath);
                        QualityDifAdapter.this.context.startActivity(it);
                    }
                }
            });
        } else {
            // Outside that page no photo URLs are built. replyLink's own visibility is not set
            // here, so it keeps the value from the layout.
            holder.preAnswerLayout.setVisibility(View.GONE);
            holder.preGalleryLayout.setVisibility(View.GONE);

            // setFlags replaces the whole flag set of the link's Paint with UNDERLINE_TEXT_FLAG;
            // it does not add to the flags already set.
            holder.replyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            (holder.replyLink).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(QualityDifAdapter.this.context, QualityDifReplyActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is passed whole as a Serializable extra under "itemObj". The cast
                    // throws ClassCastException at click time if ChildList is not Serializable.
                    bundle.putSerializable("itemObj", (Serializable) QualityDifAdapter.this.childList.get(position));
                    intent.putExtras(bundle);
                    // The request code is the row position plus 100; for example, row 3 sends 103,
                    // and subtracting 100 from the returned code gives the row back.
                    QualityDifAdapter.this.activity.startActivityForResult(intent, position + 100);
                }
            });
        }
    }

    /**
     * Holds every view of one row, looked up once when the holder is created, plus the photo lists
     * and grid adapters that are refilled on each bind.
     */
    public class QualityDifViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView selectIcon;
        LinearLayout expandLayout;
        TextView statusLabel;
        TextView repliedLabel;
        TextView orderCodeText;
        TextView accountNumberText;
        /**
         * snLayout, cpuLayout and ramLayout are general label/value rows. Their captions come from
         * the item type in onBindViewHolder, so their names do not fix what they show.
         */
        LinearLayout snLayout;
        TextView snLabel;
        TextView snValue;
        LinearLayout cpuLayout;
        TextView cpuLabel;
        TextView cpuValue;
        LinearLayout ramLayout;
        TextView ramLabel;
        TextView ramValue;
        /**
         * extraLayout is hidden by every type branch in onBindViewHolder.
         */
        LinearLayout extraLayout;
        TextView extraLabel;
        TextView extraValue;
        TextView spareText;
        /**
         * auditBlock is hidden on every bind; the separate audit rows further down are controlled
         * by auditDate.
         */
        LinearLayout auditBlock;
        LinearLayout preAnswerLayout;
        TextView dealUserText;
        LinearLayout dealUserLayout;
        TextView dealDateText;
        LinearLayout dealDateLayout;
        TextView dealResultText;
        LinearLayout dealResultLayout;
        TextView dealRemarkText;
        LinearLayout dealRemarkLayout;
        TextView qualityRemarkText;
        LinearLayout qualityRemarkLayout;
        TextView checkStatusText;
        LinearLayout checkStatusLayout;
        TextView referenceText;
        LinearLayout referenceLayout;
        TextView repairText;
        LinearLayout repairLayout;
        LinearLayout purchaseDateLayout;
        LinearLayout productLayout;
        LinearLayout ptypeLayout;
        TextView ptypeText;
        TextView productText;
        TextView purchaseDateText;
        LinearLayout orderRemarkLayout;
        LinearLayout auditUserLayout;
        LinearLayout auditDateLayout;
        LinearLayout auditResultLayout;
        LinearLayout auditRemarkLayout;
        TextView orderRemarkText;
        TextView auditUserText;
        TextView auditDateText;
        TextView auditResultText;
        TextView auditRemarkText;
        TextView checkStatusSummaryText;
        TextView replyLink;
        LinearLayout preGalleryLayout;
        GridView prePhotoGrid;
        GridView afterPhotoGrid;
        /**
         * Backing lists for the two photo grids; they live as long as the holder and are cleared
         * and refilled on each bind.
         */
        List<PicInfo> prePhotoList = new ArrayList<>();
        List<PicInfo> afterPhotoList = new ArrayList<>();
        /**
         * Replaced with a new instance on every bind on the done page, and left null on other
         * pages.
         */
        PhotoGridAdapter3 prePhotoAdapter;
        PhotoGridAdapter3 afterPhotoAdapter;

        /**
         * Looks up each view once with ViewFinder by resource id so every bind can reuse the
         * references. Each cast must match the view's type in the inflated layout, or a
         * ClassCastException is thrown here.
         */
        public QualityDifViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (LinearLayout) ViewFinder.find(itemView, 2131231866);
            this.selectIcon = (ImageView) ViewFinder.find(itemView, 2131231590);
            this.expandLayout = (LinearLayout) ViewFinder.find(itemView, 2131231855);
            this.statusLabel = (TextView) ViewFinder.find(itemView, 2131233023);
            this.repliedLabel = (TextView) ViewFinder.find(itemView, 2131233114);
            this.orderCodeText = (TextView) ViewFinder.find(itemView, 2131233051);
            this.accountNumberText = (TextView) ViewFinder.find(itemView, 2131232833);
            this.snLayout = (LinearLayout) ViewFinder.find(itemView, 2131231906);
            this.snLabel = (TextView) ViewFinder.find(itemView, 2131233061);
            this.snValue = (TextView) ViewFinder.find(itemView, 2131233065);
            this.cpuLayout = (LinearLayout) ViewFinder.find(itemView, 2131231907);
            this.cpuLabel = (TextView) ViewFinder.find(itemView, 2131233062);
            this.cpuValue = (TextView) ViewFinder.find(itemView, 2131233066);
            this.ramLayout = (LinearLayout) ViewFinder.find(itemView, 2131231908);
            this.ramLabel = (TextView) ViewFinder.find(itemView, 2131233063);
            this.ramValue = (TextView) ViewFinder.find(itemView, 2131233067);
            this.extraLayout = (LinearLayout) ViewFinder.find(itemView, 2131231909);
            this.extraLabel = (TextView) ViewFinder.find(itemView, 2131233064);
            this.extraValue = (TextView) ViewFinder.find(itemView, 2131233068);
            this.spareText = (TextView) ViewFinder.find(itemView, 2131232991);
            this.auditBlock = (LinearLayout) ViewFinder.find(itemView, 2131231807);
            this.preAnswerLayout = (LinearLayout) ViewFinder.find(itemView, 2131231840);
            this.dealUserText = (TextView) ViewFinder.find(itemView, 2131232932);
            this.dealUserLayout = (LinearLayout) ViewFinder.find(itemView, 2131231939);
            this.dealDateText = (TextView) ViewFinder.find(itemView, 2131232929);
            this.dealDateLayout = (LinearLayout) ViewFinder.find(itemView, 2131231936);
            this.dealResultText = (TextView) ViewFinder.find(itemView, 2131232931);
            this.dealResultLayout = (LinearLayout) ViewFinder.find(itemView, 2131231938);
            this.dealRemarkText = (TextView) ViewFinder.find(itemView, 2131232930);
            this.dealRemarkLayout = (LinearLayout) ViewFinder.find(itemView, 2131231937);
            this.qualityRemarkText = (TextView) ViewFinder.find(itemView, 2131233091);
            this.qualityRemarkLayout = (LinearLayout) ViewFinder.find(itemView, 2131231949);
            this.checkStatusText = (TextView) ViewFinder.find(itemView, 2131233092);
            this.checkStatusLayout = (LinearLayout) ViewFinder.find(itemView, 2131231950);
            this.referenceText = (TextView) ViewFinder.find(itemView, 2131233240);
            this.referenceLayout = (LinearLayout) ViewFinder.find(itemView, 2131231940);
            this.repairText = (TextView) ViewFinder.find(itemView, 2131231563);
            this.repairLayout = (LinearLayout) ViewFinder.find(itemView, 2131231941);
            this.purchaseDateLayout = (LinearLayout) ViewFinder.find(itemView, 2131231882);
            this.productLayout = (LinearLayout) ViewFinder.find(itemView, 2131231869);
            this.ptypeLayout = (LinearLayout) ViewFinder.find(itemView, 2131231910);
            this.ptypeText = (TextView) ViewFinder.find(itemView, 2131233193);
            this.productText = (TextView) ViewFinder.find(itemView, 2131233008);
            this.purchaseDateText = (TextView) ViewFinder.find(itemView, 2131233089);
            this.orderRemarkLayout = (LinearLayout) ViewFinder.find(itemView, 2131231925);
            this.auditUserLayout = (LinearLayout) ViewFinder.find(itemView, 2131231832);
            this.auditDateLayout = (LinearLayout) ViewFinder.find(itemView, 2131231831);
            this.auditResultLayout = (LinearLayout) ViewFinder.find(itemView, 2131231830);
            this.auditRemarkLayout = (LinearLayout) ViewFinder.find(itemView, 2131231833);
            this.orderRemarkText = (TextView) ViewFinder.find(itemView, 2131233207);
            this.auditUserText = (TextView) ViewFinder.find(itemView, 2131232913);
            this.auditDateText = (TextView) ViewFinder.find(itemView, 2131232912);
            this.auditResultText = (TextView) ViewFinder.find(itemView, 2131232911);
            this.auditRemarkText = (TextView) ViewFinder.find(itemView, 2131232914);
            this.checkStatusSummaryText = (TextView) ViewFinder.find(itemView, 2131232889);
            this.replyLink = (TextView) ViewFinder.find(itemView, 2131233113);
            this.preGalleryLayout = (LinearLayout) ViewFinder.find(itemView, 2131231880);
            this.prePhotoGrid = (GridView) ViewFinder.find(itemView, 2131231397);
            this.afterPhotoGrid = (GridView) ViewFinder.find(itemView, R.id.grid_photo_after);
        }
    }
}

/*
 * Drives a RecyclerView that shows a multi-section survey form as collapsible pairs of a header
 * row and a body row, followed by one trailing row. Each body holder writes user edits straight
 * into the section objects of a single Submit, using text watchers and check listeners.
 * onBindViewHolder copies those same objects back into the widgets, so entries survive collapsing,
 * recycling and rebinding. Header clicks insert or remove the body row below them and notify the
 * host. The signature section launches QmActivity for a result and, once refreshSignature records
 * a file name, loads the saved image from external storage scaled to a fixed height.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.coreui.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.activity.QmActivity;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.obj.post.Jbxx;
import com.belnolio.obj.post.Kdcs;
import com.belnolio.obj.post.Qmxx;
import com.belnolio.obj.post.Submit;
import com.belnolio.obj.post.TheFirstBean;
import com.belnolio.obj.post.Yhjy;
import com.belnolio.obj.post.Yhyj;
import com.belnolio.obj.post.Zdsb;
import com.belnolio.obj.post.Zhbx;
import com.belnolio.widget.SimpleTextWatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so every holder arrives as the base ViewHolder. Each
 * bind case therefore checks instanceof before casting, and a mismatched holder is simply left
 * unbound.
 */
public class SurveyFormAdapter extends RecyclerView.Adapter {
    /**
     * Flat row model in display order. Headers are toggled in place and bodies are inserted or
     * removed right beside them, so positions shift as sections collapse and expand.
     */
    private List<TheFirstBean> items = new ArrayList<>();
    /**
     * Single form model handed out by getSubmit; every listener below mutates its parts in place
     * rather than replacing them.
     */
    private Submit submit = new Submit();
    /**
     * These seven fields hold the part objects that submit carries at construction time, so writes
     * through them are visible via getSubmit. Being plain references, they would keep pointing at
     * the old objects if a part on submit were ever reassigned.
     */
    private Jbxx basicInfo = submit.jbxx;//基本信息
    private Zhbx zhbxInfo = submit.zhbx;//综合布线
    private Zdsb zdsbInfo = submit.zdsb;//终端设备
    private Kdcs kdcsInfo = submit.kdcs;//宽带测速
    private Yhjy yhjyInfo = submit.yhjy;//优化建议
    private Yhyj yhyjInfo = submit.yhyj;//用户意见
    private Qmxx qmxxInfo = submit.qmxx;//签名信息
    /**
     * File names passed to QmActivity and recorded in qmxxInfo by refreshSignature; binding reads
     * the image back from the draw directory under these names.
     */
    private String userSignatureFileName = "userqm.png";//用户签名文件名
    private String signatureFileName = "qm.png";//签名文件名

    /**
     * Each holder field is overwritten whenever a holder of that type is created or bound, so it
     * refers to the most recent one. Expanding only inserts a body when the header is collapsed,
     * so the list holds at most one body row per section type.
     */
    private BasicInfoViewHolder basicInfoHolder;
    private LinkTypeViewHolder linkTypeHolder;
    private TerminalViewHolder terminalHolder;
    private SpeedTestViewHolder speedTestHolder;
    private OptimizationViewHolder optimizationHolder;
    private OpinionViewHolder opinionHolder;
    private SignatureViewHolder signatureHolder;

    /**
     * Notified once after every header toggle, with the clicked header's position.
     */
    private ItemClickListener itemClickListener;
    /**
     * Must be an Activity for the cast in startSignatureActivity; it also supplies the content
     * resolver and the dp conversion in loadSignatureImage.
     */
    private Context context;


    /**
     * Builds the initial list with every section expanded: seven header rows with subtypes 1 to 7,
     * each directly followed by the body built as TheFirstBean(2n - 1, n) for subtype n, then one
     * trailing row, 15 rows in all. Headers start with isExpand true, so the first click on each
     * collapses it.
     */
    public SurveyFormAdapter(Context context, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        items.add(new TheFirstBean(0, true, 0, "基本信息", 1));
        items.add(new TheFirstBean(1, 1));
        items.add(new TheFirstBean(2, true, 0, "综合布线", 2));
        items.add(new TheFirstBean(3, 2));
        items.add(new TheFirstBean(4, true, 0, "终端设备", 3));
        items.add(new TheFirstBean(5, 3));
        items.add(new TheFirstBean(6, true, 0, "宽带测速", 4));
        items.add(new TheFirstBean(7, 4));
        items.add(new TheFirstBean(8, true, 0, "优化建议", 5));
        items.add(new TheFirstBean(9, 5));
        items.add(new TheFirstBean(10, true, 0, "用户意见", 6));
        items.add(new TheFirstBean(11, 6));
        items.add(new TheFirstBean(12, true, 0, "签名信息", 7));
        items.add(new TheFirstBean(13, 7));
        // Trailing row with no header above it. The toggle handler only touches the row right
        // after a clicked header, so this row always stays last.
        items.add(new TheFirstBean(14, 8));
    }

    @Override
    public int getItemCount() {
        // Changes on every collapse or expand, starting at 15 with all sections open.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is the key that onCreateViewHolder and onBindViewHolder switch on: 0 for
        // headers, 1 to 7 for the section bodies and 8 for the trailing row.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        TheFirstBean item = items.get(position);
        switch (viewType) {
            case 0://header
                if (holder instanceof HeaderViewHolder) {
                    HeaderViewHolder header = (HeaderViewHolder) holder;
                    header.titleView.setText(CommonUtils2.nullToEmpty(item.title));
                    // Stores the current position under a view tag so the click handler can find
                    // its bean. Every list change calls notifyDataSetChanged, so each header is
                    // rebound and its tag follows the shifting list.
                    header.itemView.setTag(2131231195, position);
                    // The arrow icon reflects isExpand, which the click handler flips before
                    // requesting a rebind.
                    header.iconView.setImageResource(item.isExpand ? R.drawable.icon_more_up_n : R.drawable.icon_more_down_n);
                }
                break;
            case 1://基本信息
                if (holder instanceof BasicInfoViewHolder) {
                    basicInfoHolder = (BasicInfoViewHolder) holder;
                    // nullToEmpty turns a never-edited null field into an empty string, so an
                    // untouched section shows blank inputs.
                    basicInfoHolder.khxmEdit.setText(CommonUtils2.nullToEmpty(basicInfo.etkhxm));
                    basicInfoHolder.kdzhEdit.setText(CommonUtils2.nullToEmpty(basicInfo.etkdzh));
                    basicInfoHolder.azdzEdit.setText(CommonUtils2.nullToEmpty(basicInfo.etazdz));
                    basicInfoHolder.qykdEdit.setText(CommonUtils2.nullToEmpty(basicInfo.etqykd));
                    // A stored id of -1 means no choice has been recorded, the same id RadioGroup
                    // reports for an empty selection. Any other id is looked up inside this body
                    // row and checked, which fires rgGroup's listener and rewrites rgcheckedid and
                    // rg with the same values.
                    int checkedId = basicInfo.rgcheckedid;
                    if (-1 != checkedId) {
                        RadioButton radioButton = basicInfoHolder.itemView.findViewById(checkedId);
                        radioButton.setChecked(true);
                    }
                }
                break;
            case 2://综合布线
                if (holder instanceof LinkTypeViewHolder) {
                    linkTypeHolder = (LinkTypeViewHolder) holder;
                    // Each button is checked exactly when its model string is non-empty. Checking
                    // wlwx runs its listener, which unchecks cwlwx and llwx and blanks their
                    // strings before the next two lines read them. The bxqt, sxjt and xxyw trio
                    // behaves the same way.
                    linkTypeHolder.wlwxRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbWlwx));
                    linkTypeHolder.cwlwxRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbCwlwx));
                    linkTypeHolder.llwxRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbLlwx));
                    linkTypeHolder.bxqtRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbBxqt));
                    linkTypeHolder.sxjtRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbsxjt));
                    linkTypeHolder.xxywRadio.setChecked(!CommonUtils2.isNullOrEmpty(zhbxInfo.cbXxyw));
                }
                break;
            case 3://终端设备
                if (holder instanceof TerminalViewHolder) {
                    terminalHolder = (TerminalViewHolder) holder;
                    // Six RadioGroup selections are restored by id, each skipped when the id is
                    // -1. Checking a button fires its group's listener, which stores the id and
                    // the button's trimmed label again.
                    int checkedId1 = zdsbInfo.rgcheckedid1;
                    if (-1 != checkedId1) {
                        RadioButton rdb1 = terminalHolder.itemView.findViewById(checkedId1);
                        rdb1.setChecked(true);
                    }
                    int checkedId2 = zdsbInfo.rgcheckedid2;
                    if (-1 != checkedId2) {
                        RadioButton rdb2 = terminalHolder.itemView.findViewById(checkedId2);
                        rdb2.setChecked(true);
                    }
                    int checkedId3 = zdsbInfo.rgcheckedid3;
                    if (-1 != checkedId3) {
                        RadioButton rdb3 = terminalHolder.itemView.findViewById(checkedId3);
                        rdb3.setChecked(true);
                    }
                    int checkedId4 = zdsbInfo.rgcheckedid4;
                    if (-1 != checkedId4) {
                        RadioButton rdb4 = terminalHolder.itemView.findViewById(checkedId4);
                        rdb4.setChecked(true);
                    }
                    int checkedId5 = zdsbInfo.rgcheckedid5;
                    if (-1 != checkedId5) {
                        RadioButton rdb5 = terminalHolder.itemView.findViewById(checkedId5);
                        rdb5.setChecked(true);
                    }
                    int checkedId6 = zdsbInfo.rgcheckedid6;
                    if (-1 != checkedId6) {
                        RadioButton rdb6 = terminalHolder.itemView.findViewById(checkedId6);
                        rdb6.setChecked(true);
                    }
                    // These four radio buttons are kept mutually exclusive by their own listeners
                    // rather than by a RadioGroup. Checking one here clears the others and empties
                    // their model strings before those strings are read on the following lines.
                    terminalHolder.qzsplyqRadio.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cbQzsplyq));
                    terminalHolder.qzlyqRadio.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cbQzlyq));
                    terminalHolder.bzlyqRadio.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cbBzlyq));
                    terminalHolder.wlyqRadio.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cbWlyq));
                    // Same restore-by-id pattern as the six groups above, applied to rgGroup8.
                    int checkedId8 = zdsbInfo.rgcheckedid8;
                    if (-1 != checkedId8) {
                        RadioButton rdb8 = terminalHolder.itemView.findViewById(checkedId8);
                        rdb8.setChecked(true);
                    }
                    // The five check boxes are independent of each other; each is checked when its
                    // string holds a label.
                    terminalHolder.cb1Check.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cb1));
                    terminalHolder.cb2Check.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cb2));
                    terminalHolder.cb3Check.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cb3));
                    terminalHolder.cb4Check.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cb4));
                    terminalHolder.cb5Check.setChecked(!CommonUtils2.isNullOrEmpty(zdsbInfo.cb5));
                    // Writing the text back fires each field's watcher, which stores the identical
                    // string, so a rebind leaves the model unchanged.
                    terminalHolder.et1Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et1));
                    terminalHolder.et2Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et2));
                    terminalHolder.et3Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et3));
                    terminalHolder.et4Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et4));
                    terminalHolder.et5Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et5));
                    terminalHolder.et6Edit.setText(CommonUtils2.nullToEmpty(zdsbInfo.et6));
                }
                break;
            case 4://宽带测速
                if (holder instanceof SpeedTestViewHolder) {
                    speedTestHolder = (SpeedTestViewHolder) holder;
                    // Restores the four speed-test fields; the watchers attached in
                    // SpeedTestViewHolder echo each value straight back into kdcsInfo.
                    speedTestHolder.yxcsEdit.setText(CommonUtils2.nullToEmpty(kdcsInfo.etyxcs));
                    speedTestHolder.tsdnEdit.setText(CommonUtils2.nullToEmpty(kdcsInfo.ettsdn));
                    speedTestHolder.zwcsEdit.setText(CommonUtils2.nullToEmpty(kdcsInfo.etzwcs));
                    speedTestHolder.ctcsEdit.setText(CommonUtils2.nullToEmpty(kdcsInfo.etctcs));
                }
                break;
            case 5://优化建议
                if (holder instanceof OptimizationViewHolder) {
                    optimizationHolder = (OptimizationViewHolder) holder;
                    // Independent check boxes: a label string means checked, while an empty or
                    // null string means unchecked.
                    optimizationHolder.ghqzsplyqCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbGhqzsplyq));
                    optimizationHolder.tzwzCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbtzwz));
                    optimizationHolder.jdhjrCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbJdhjr));
                    optimizationHolder.kqyyCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbkqyy));
                    optimizationHolder.ghznkgCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbGhznkg));
                    optimizationHolder.cqwgCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbCqwg));
                    optimizationHolder.ghjdhCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbGhjdh));
                    optimizationHolder.cqjdhCheck.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbcqjdh));
                    optimizationHolder.qt2Check.setChecked(!CommonUtils2.isNullOrEmpty(yhjyInfo.cbQt2));
                    // The free-text field is restored whether or not qt2 is checked.
                    optimizationHolder.qt2Edit.setText(CommonUtils2.nullToEmpty(yhjyInfo.etqt2));
                }
                break;
            case 6://用户意见
                if (holder instanceof OpinionViewHolder) {
                    opinionHolder = (OpinionViewHolder) holder;
                    // Two groups are restored by their stored ids, lltypeid and llpjid, each
                    // ignored when it is -1.
                    int checkedId = yhyjInfo.lltypeid;
                    if (-1 != checkedId) {
                        RadioButton rdb1 = opinionHolder.itemView.findViewById(checkedId);
                        rdb1.setChecked(true);
                    }

                    int checkedId1 = yhyjInfo.llpjid;
                    if (-1 != checkedId1) {
                        RadioButton rdb2 = opinionHolder.itemView.findViewById(checkedId1);
                        rdb2.setChecked(true);
                    }
                    // Free-text opinion is restored last, after both group selections.
                    opinionHolder.etqtyjEdit.setText(CommonUtils2.nullToEmpty(yhyjInfo.etqtyj));
                }
                break;
            case 7://签名信息
                if (holder instanceof SignatureViewHolder) {
                    signatureHolder = (SignatureViewHolder) holder;
                    // An empty file name means no signature has been captured yet, so the image
                    // view is hidden. Otherwise the image is decoded from the draw directory and
                    // sized before being shown. The two signatures are handled independently of
                    // each other.
                    if (CommonUtils2.isNullOrEmpty(qmxxInfo.ivuserqm)) {
                        signatureHolder.userSignatureView.setVisibility(View.GONE);
                    } else {
                        // getDrawDir calls mkdirs on every bind before the file is opened.
                        this.loadSignatureImage(this.getDrawDir("draw"), qmxxInfo.ivuserqm, signatureHolder.userSignatureView);
                        signatureHolder.userSignatureView.setVisibility(View.VISIBLE);
                    }
                    if (CommonUtils2.isNullOrEmpty(qmxxInfo.ivqm)) {
                        signatureHolder.signatureView.setVisibility(View.GONE);
                    } else {
                        this.loadSignatureImage(this.getDrawDir("draw"), qmxxInfo.ivqm, signatureHolder.signatureView);
                        signatureHolder.signatureView.setVisibility(View.VISIBLE);
                    }
                    // Contact and date text are restored the same way as the other sections'
                    // fields.
                    signatureHolder.contactEdit.setText(CommonUtils2.nullToEmpty(qmxxInfo.etlxfs));
                    signatureHolder.dateEdit.setText(CommonUtils2.nullToEmpty(qmxxInfo.etrq));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the item view to its parent
                // itself.
                holder = new HeaderViewHolder(inflater.inflate(2131427740, parent, false));
                break;
            case 1:
                holder = basicInfoHolder = new BasicInfoViewHolder(inflater.inflate(2131427663, parent, false));
                break;
            case 2:
                holder = linkTypeHolder = new LinkTypeViewHolder(inflater.inflate(2131427675, parent, false));
                break;
            case 3:
                holder = terminalHolder = new TerminalViewHolder(inflater.inflate(2131427674, parent, false));
                break;
            case 4:
                holder = speedTestHolder = new SpeedTestViewHolder(inflater.inflate(2131427664, parent, false));
                break;
            case 5:
                holder = optimizationHolder = new OptimizationViewHolder(inflater.inflate(2131427672, parent, false));
                break;
            case 6:
                holder = opinionHolder = new OpinionViewHolder(inflater.inflate(2131427673, parent, false));
                break;
            case 7:
                holder = signatureHolder = new SignatureViewHolder(inflater.inflate(2131427669, parent, false));
                break;
            case 8:
                holder = new EmptyViewHolder(inflater.inflate(2131427661, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Records which signature file now exists, keyed by the request code used in
     * startSignatureActivity. 1005 sets the user signature name, 1006 sets the other name, and any
     * other code changes nothing. The full rebind then runs the signature case; for example, after
     * 1005, ivuserqm becomes the user file name, and that image is loaded and made visible.
     */
    public void refreshSignature(int requestCode) {
        if (1005 == requestCode) {
            qmxxInfo.ivuserqm = userSignatureFileName;
        } else if (1006 == requestCode) {
            qmxxInfo.ivqm = signatureFileName;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a directory under the external storage root. mkdirs runs on every call and its
     * boolean result is not checked, so the File is returned whether or not the directory exists
     * afterwards.
     */
    public File getDrawDir(String dirName) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dirName);
        file.mkdirs();
        return file;
    }

    /**
     * Decodes the image at parentPath/subPath and fits the view to a fixed height of 58 dp. It
     * keeps the aspect ratio by setting only the width.
     */
    private void loadSignatureImage(File parentPath, String subPath, ImageView imageView) {
        File imgFile = new File(parentPath, subPath);
        Bitmap bitmap = null;
        // A failed decode prints the stack trace and leaves bitmap null, which later clears the
        // image view.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(imgFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Width follows height × imageWidth / imageHeight in integer arithmetic. For example, if
        // dpToPx returns 116 and the image is 400 × 200, the width becomes 116 × 400 / 200 = 232
        // px, truncated toward zero.
        int targetHightPx = DeviceUtils.dpToPx(context, 58.0F);
        int targetWidthPx = 0;
        if (bitmap != null) {
            int imageHeight = bitmap.getHeight();
            int imageWidth = bitmap.getWidth();
            // Guards against division by zero for a zero-height bitmap; in that case targetWidthPx
            // stays 0.
            if (0 != imageHeight) {
                targetWidthPx = targetHightPx * imageWidth / imageHeight;
            }
        }
        // The layout width is changed only when a positive width was computed, so a null or
        // degenerate bitmap keeps the existing width. The cast requires the image view to sit
        // inside a RelativeLayout.
        if (targetWidthPx > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = targetWidthPx;
            imageView.setLayoutParams(layoutParams);
        }
        // A null bitmap here clears any image left in a recycled view.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Opens QmActivity for a result, sending the given name in the fileName extra. The request
     * code returns to the hosting Activity, and refreshSignature recognises 1005 and 1006. The
     * parameter shadows the field of the same name, so the caller's value is the one sent.
     */
    public void startSignatureActivity(String signatureFileName, int requestCode) {
        Intent intent = new Intent(context, QmActivity.class);
        intent.putExtra("fileName", signatureFileName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * Holder for a section header. Its click handler edits the shared items list, so it reads the
     * position from the tag set at bind time instead of capturing one at construction.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131232634);
            iconView = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag stored in onBindViewHolder; the cast unboxes
                    // the stored Integer.
                    int position = (int) v.getTag(2131231195);
                    TheFirstBean item = items.get(position);
                    // item will always be opposite of current state
                    if (item.isExpand) {
                        // if item is expand then just remove its child item
                        items.get(position).isExpand = false;
                        // Collapsing removes the row right after the header, which holds its body
                        // while the section is expanded. For example, collapsing the header at
                        // position 2 removes position 3, shrinking the list from 15 to 14 rows and
                        // moving every later row up by one.
                        items.remove(position + 1);
                    } else {
                        // if item is not expand the first make it expand state and add child item
                        item.isExpand = true;
                        // Expanding reinserts the body for the header's subtype directly below it,
                        // in the same bean shape the constructor built. Collapsing never touches
                        // the section's model object, so the rebind restores earlier entries. An
                        // unknown subtype marks the header expanded but inserts nothing.
                        switch (item.subtype) {
                            case 1:
                                items.add(position + 1, new TheFirstBean(1, 1));
                                break;
                            case 2:
                                items.add(position + 1, new TheFirstBean(3, 2));
                                break;
                            case 3:
                                items.add(position + 1, new TheFirstBean(5, 3));
                                break;
                            case 4:
                                items.add(position + 1, new TheFirstBean(7, 4));
                                break;
                            case 5:
                                items.add(position + 1, new TheFirstBean(9, 5));
                                break;
                            case 6:
                                items.add(position + 1, new TheFirstBean(11, 6));
                                break;
                            case 7:
                                items.add(position + 1, new TheFirstBean(13, 7));
                                break;
                            default:
                                break;
                        }

                    }
                    // A full refresh rebinds every row, which updates header tags to their new
                    // positions and flips this header's icon.
                    notifyDataSetChanged();
                    // Called after the list change with the header's own position, which is still
                    // valid because only rows after the header moved.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }


    /**
     * Wires four text fields and one RadioGroup to basicInfo. The listeners live as long as the
     * holder, so text set during binding is also written back.
     */
    private class BasicInfoViewHolder extends RecyclerView.ViewHolder {
        private EditText khxmEdit;
        private EditText kdzhEdit;
        private EditText azdzEdit;
        private EditText qykdEdit;
        private RadioGroup rgGroup;

        public BasicInfoViewHolder(View itemView) {
            super(itemView);
            khxmEdit = itemView.findViewById(2131231264);
            kdzhEdit = itemView.findViewById(2131231263);
            azdzEdit = itemView.findViewById(2131231258);
            qykdEdit = itemView.findViewById(2131231271);
            rgGroup = itemView.findViewById(2131232366);
            // Each watcher stores the full current text on every change, so the model always
            // matches the widget content.
            khxmEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etkhxm) {
                    basicInfo.etkhxm = etkhxm;
                }
            });
            kdzhEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etkdzh) {
                    basicInfo.etkdzh = etkdzh;
                }
            });
            azdzEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etazdz) {
                    basicInfo.etazdz = etazdz;
                }
            });
            qykdEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etqykd) {
                    basicInfo.etqykd = etqykd;
                }
            });
            rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Stores both the id, used to restore the choice on rebind, and the button's
                    // trimmed label, which is the value kept in rg.
                    basicInfo.rgcheckedid = checkedId;
                    basicInfo.rg = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
        }
    }

    /**
     * Six standalone radio buttons are split into two trios that the listeners keep mutually
     * exclusive. Each button's model string holds its label while checked and an empty string
     * while unchecked.
     */
    private class LinkTypeViewHolder extends RecyclerView.ViewHolder {
        private RadioButton wlwxRadio;
        private RadioButton cwlwxRadio;
        private RadioButton llwxRadio;
        private RadioButton bxqtRadio;
        private RadioButton sxjtRadio;
        private RadioButton xxywRadio;

        public LinkTypeViewHolder(View itemView) {
            super(itemView);
            wlwxRadio = itemView.findViewById(2131230937);
            cwlwxRadio = itemView.findViewById(2131230913);
            llwxRadio = itemView.findViewById(2131230922);

            wlwxRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking stores the label and unchecks the two siblings; their listeners
                    // then fire with false and blank their own strings. setChecked only notifies
                    // on an actual state change, so unchecking a sibling that is already unchecked
                    // ends the cascade.
                    if (isChecked) {
                        zhbxInfo.cbWlwx = buttonView.getText().toString().trim();
                        cwlwxRadio.setChecked(false);
                        llwxRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbWlwx = "";
                    }
                }
            });

            cwlwxRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zhbxInfo.cbCwlwx = buttonView.getText().toString().trim();
                        wlwxRadio.setChecked(false);
                        llwxRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbCwlwx = "";
                    }
                }
            });
            llwxRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zhbxInfo.cbLlwx = buttonView.getText().toString().trim();
                        wlwxRadio.setChecked(false);
                        cwlwxRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbLlwx = "";
                    }
                }
            });
            // The second trio is looked up after the first trio's listeners are attached; each
            // listener only references buttons of its own trio.
            bxqtRadio = itemView.findViewById(2131230909);
            sxjtRadio = itemView.findViewById(2131230958);
            xxywRadio = itemView.findViewById(2131230940);

            bxqtRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zhbxInfo.cbBxqt = buttonView.getText().toString();
                        sxjtRadio.setChecked(false);
                        xxywRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbBxqt = "";
                    }
                }
            });
            sxjtRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zhbxInfo.cbsxjt = buttonView.getText().toString().trim();
                        bxqtRadio.setChecked(false);
                        xxywRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbsxjt = "";
                    }
                }
            });
            xxywRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zhbxInfo.cbXxyw = buttonView.getText().toString().trim();
                        bxqtRadio.setChecked(false);
                        sxjtRadio.setChecked(false);
                    } else {
                        zhbxInfo.cbXxyw = "";
                    }
                }
            });
        }
    }


    /**
     * Holds seven RadioGroups that record id and label, four standalone radio buttons kept
     * exclusive by hand, five independent check boxes and six text fields, all writing into
     * zdsbInfo.
     */
    private class TerminalViewHolder extends RecyclerView.ViewHolder {
        public RadioGroup rgGroup1;
        public RadioGroup rgGroup2;
        public RadioGroup rgGroup3;
        public RadioGroup rgGroup4;
        public RadioGroup rgGroup5;
        public RadioGroup rgGroup6;
        public RadioButton qzsplyqRadio;
        public RadioButton qzlyqRadio;
        public RadioButton bzlyqRadio;
        public RadioButton wlyqRadio;
        public RadioGroup rgGroup8;
        public CheckBox cb1Check;
        public CheckBox cb2Check;
        public CheckBox cb3Check;
        public CheckBox cb4Check;
        public CheckBox cb5Check;
        public EditText et1Edit;
        public EditText et2Edit;
        public EditText et3Edit;
        public EditText et4Edit;
        public EditText et5Edit;
        public EditText et6Edit;

        public TerminalViewHolder(View itemView) {
            super(itemView);
            rgGroup1 = itemView.findViewById(2131231956);
            rgGroup2 = itemView.findViewById(2131231947);
            rgGroup3 = itemView.findViewById(2131231959);
            rgGroup4 = itemView.findViewById(2131231942);
            rgGroup5 = itemView.findViewById(2131231948);
            rgGroup6 = itemView.findViewById(2131231958);
            qzsplyqRadio = itemView.findViewById(2131230930);
            qzlyqRadio = itemView.findViewById(2131230929);
            bzlyqRadio = itemView.findViewById(2131230911);
            wlyqRadio = itemView.findViewById(2131230938);
            rgGroup8 = itemView.findViewById(2131231944);
            cb1Check = itemView.findViewById(2131230935);
            cb2Check = itemView.findViewById(2131230907);
            cb3Check = itemView.findViewById(2131230923);
            cb4Check = itemView.findViewById(2131230934);
            cb5Check = itemView.findViewById(2131230927);

            et1Edit = itemView.findViewById(2131231275);
            et2Edit = itemView.findViewById(2131231260);
            et3Edit = itemView.findViewById(2131231267);
            et4Edit = itemView.findViewById(2131231274);
            et5Edit = itemView.findViewById(2131231268);
            et6Edit = itemView.findViewById(2131231269);

            // Each group listener stores the selected id for restoration and the trimmed label as
            // the recorded value.
            rgGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid1 = checkedId;
                    zdsbInfo.rgsb1 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            rgGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid2 = checkedId;
                    zdsbInfo.rg2 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });

            rgGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid3 = checkedId;
                    zdsbInfo.rg3 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            rgGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid4 = checkedId;
                    zdsbInfo.rg4 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            rgGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid5 = checkedId;
                    zdsbInfo.rg5 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            rgGroup6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid6 = checkedId;
                    zdsbInfo.rg6 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            // Checking any of the four clears the other three, and each cleared button's listener
            // resets its own string to empty. As a result, only the checked button's label remains
            // among the four strings.
            qzsplyqRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cbQzsplyq = buttonView.getText().toString().trim();
                        qzlyqRadio.setChecked(false);
                        bzlyqRadio.setChecked(false);
                        wlyqRadio.setChecked(false);
                    } else {
                        zdsbInfo.cbQzsplyq = "";
                    }
                }
            });
            qzlyqRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cbQzlyq = buttonView.getText().toString().trim();
                        qzsplyqRadio.setChecked(false);
                        bzlyqRadio.setChecked(false);
                        wlyqRadio.setChecked(false);
                    } else {
                        zdsbInfo.cbQzlyq = "";
                    }
                }
            });
            bzlyqRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cbBzlyq = buttonView.getText().toString().trim();
                        qzsplyqRadio.setChecked(false);
                        qzlyqRadio.setChecked(false);
                        wlyqRadio.setChecked(false);
                    } else {
                        zdsbInfo.cbBzlyq = "";
                    }
                }
            });
            wlyqRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cbWlyq = buttonView.getText().toString().trim();
                        qzsplyqRadio.setChecked(false);
                        qzlyqRadio.setChecked(false);
                        bzlyqRadio.setChecked(false);
                    } else {
                        zdsbInfo.cbWlyq = "";
                    }
                }
            });
            rgGroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    zdsbInfo.rgcheckedid8 = checkedId;
                    zdsbInfo.rg8 = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            // Independent check boxes: each stores its label while checked and an empty string
            // otherwise.
            cb1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cb1 = buttonView.getText().toString().trim();
                    } else {
                        zdsbInfo.cb1 = "";
                    }
                }
            });
            cb2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cb2 = buttonView.getText().toString().trim();
                    } else {
                        zdsbInfo.cb2 = "";
                    }
                }
            });
            cb3Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cb3 = buttonView.getText().toString().trim();
                    } else {
                        zdsbInfo.cb3 = "";
                    }
                }
            });
            cb4Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cb4 = buttonView.getText().toString().trim();
                    } else {
                        zdsbInfo.cb4 = "";
                    }
                }
            });
            cb5Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        zdsbInfo.cb5 = buttonView.getText().toString().trim();
                    } else {
                        zdsbInfo.cb5 = "";
                    }
                }
            });

            // Each text field copies every change into zdsbInfo; the watcher parameter names
            // differ, but the behaviour is identical.
            et1Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String et1) {
                    zdsbInfo.et1 = et1;
                }
            });
            et2Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String et2) {
                    zdsbInfo.et2 = et2;
                }
            });
            et3Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String et3) {
                    zdsbInfo.et3 = et3;
                }
            });
            et4Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String s) {
                    zdsbInfo.et4 = s;
                }
            });
            et5Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String s) {
                    zdsbInfo.et5 = s;
                }
            });
            et6Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String et6) {
                    zdsbInfo.et6 = et6;
                }
            });
        }
    }

    /**
     * Four text fields mirrored into kdcsInfo; both binding and editing pass through the watchers
     * below.
     */
    private class SpeedTestViewHolder extends RecyclerView.ViewHolder {
        public EditText yxcsEdit;
        public EditText tsdnEdit;
        public EditText zwcsEdit;
        public EditText ctcsEdit;

        public SpeedTestViewHolder(View itemView) {
            super(itemView);
            tsdnEdit = itemView.findViewById(2131231275);
            yxcsEdit = itemView.findViewById(2131231278);
            zwcsEdit = itemView.findViewById(2131231279);
            ctcsEdit = itemView.findViewById(2131231261);

            tsdnEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String ettsdn) {
                    kdcsInfo.ettsdn = ettsdn;
                }
            });
            yxcsEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etyxcs) {
                    kdcsInfo.etyxcs = etyxcs;
                }
            });
            zwcsEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etzwcs) {
                    kdcsInfo.etzwcs = etzwcs;
                }
            });
            ctcsEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String ctcs) {
                    kdcsInfo.etctcs = ctcs;
                }
            });
        }
    }

    /**
     * Nine independent check boxes and one free-text field. Each box is stored into yhjyInfo as
     * its label or an empty string, and the field is stored as raw text.
     */
    private class OptimizationViewHolder extends RecyclerView.ViewHolder {
        public CheckBox ghqzsplyqCheck;
        public CheckBox tzwzCheck;
        public CheckBox jdhjrCheck;
        public CheckBox kqyyCheck;
        public CheckBox ghznkgCheck;
        public CheckBox cqwgCheck;
        public CheckBox ghjdhCheck;
        public CheckBox cqjdhCheck;
        public CheckBox qt2Check;
        public EditText qt2Edit;

        public OptimizationViewHolder(View itemView) {
            super(itemView);
            ghqzsplyqCheck = itemView.findViewById(2131230918);
            tzwzCheck = itemView.findViewById(2131230959);
            jdhjrCheck = itemView.findViewById(2131230921);
            kqyyCheck = itemView.findViewById(2131230953);
            ghznkgCheck = itemView.findViewById(2131230919);
            cqwgCheck = itemView.findViewById(2131230912);
            ghjdhCheck = itemView.findViewById(2131230917);
            cqjdhCheck = itemView.findViewById(2131230952);
            qt2Check = itemView.findViewById(2131230928);
            qt2Edit = itemView.findViewById(2131231269);

            // Same label-or-empty rule for every box, so bind can restore the checked state from
            // string emptiness alone.
            ghqzsplyqCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbGhqzsplyq = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbGhqzsplyq = "";
                    }
                }
            });
            tzwzCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbtzwz = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbtzwz = "";
                    }
                }
            });
            jdhjrCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbJdhjr = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbJdhjr = "";
                    }
                }
            });
            kqyyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbkqyy = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbkqyy = "";
                    }
                }
            });
            ghznkgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbGhznkg = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbGhznkg = "";
                    }
                }
            });
            cqwgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbCqwg = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbCqwg = "";
                    }
                }
            });
            ghjdhCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbGhjdh = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbGhjdh = "";
                    }
                }
            });
            cqjdhCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbcqjdh = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbcqjdh = "";
                    }
                }
            });
            qt2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yhjyInfo.cbQt2 = buttonView.getText().toString().trim();
                    } else {
                        yhjyInfo.cbQt2 = "";
                    }
                }
            });
            qt2Edit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etqt2) {
                    yhjyInfo.etqt2 = etqt2;
                }
            });
        }
    }

    /**
     * Two RadioGroups storing an id plus a label, and one text field, all written into yhyjInfo.
     */
    private class OpinionViewHolder extends RecyclerView.ViewHolder {
        public RadioGroup lltypeGroup;
        public RadioGroup llpjGroup;
        public EditText etqtyjEdit;

        public OpinionViewHolder(View itemView) {
            super(itemView);
            lltypeGroup = itemView.findViewById(2131231956);
            // lltypeid written here is the value the opinion bind case restores; llpjid below
            // works the same way.
            lltypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    yhyjInfo.lltypeid = checkedId;
                    yhyjInfo.lltype = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            llpjGroup = itemView.findViewById(2131231946);
            llpjGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    yhyjInfo.llpjid = checkedId;
                    yhyjInfo.llpj = ((RadioButton) itemView.findViewById(checkedId)).getText().toString().trim();
                }
            });
            etqtyjEdit = itemView.findViewById(2131231270);
            etqtyjEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etqtyj) {
                    yhyjInfo.etqtyj = etqtyj;
                }
            });
        }
    }

    /**
     * Shows two signature images and two text fields. Its two clickable views start signature
     * capture with request codes that refreshSignature maps back to the matching file name.
     */
    private class SignatureViewHolder extends RecyclerView.ViewHolder {
        public ImageView userSignatureView;
        public ImageView signatureView;
        public EditText contactEdit;
        public EditText dateEdit;

        public SignatureViewHolder(View itemView) {
            super(itemView);

            userSignatureView = itemView.findViewById(2131231654);
            // Starts capture of the user signature under userSignatureFileName with request code
            // 1005.
            itemView.findViewById(2131231270).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSignatureActivity(userSignatureFileName, 1005);
                }
            });
            signatureView = itemView.findViewById(2131231651);
            // Starts the other capture under signatureFileName with request code 1006.
            itemView.findViewById(2131232433).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSignatureActivity(signatureFileName, 1006);
                }
            });
            contactEdit = itemView.findViewById(2131231266);
            dateEdit = itemView.findViewById(2131231273);
            contactEdit = itemView.findViewById(2131231266);
            // Contact text goes straight into qmxxInfo on every change, and the date field below
            // does the same.
            contactEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String etlxfs) {
                    qmxxInfo.etlxfs = etlxfs;
                }
            });
            dateEdit = itemView.findViewById(2131231273);
            dateEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String et) {
                    qmxxInfo.etrq = et;
                }
            });
        }
    }

    /**
     * Holder for the trailing row; it carries no state, and onBindViewHolder's default branch
     * leaves it untouched.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host; called once per header click after the list has been updated and
     * refreshed.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Returns the Submit held by this adapter itself, so it reflects every edit made through the
     * holders so far.
     */
    public Submit getSubmit() {
        return submit;
    }
}

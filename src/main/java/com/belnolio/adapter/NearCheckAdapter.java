/*
 * Drives an editable check form. Each NearCheckObj.Value row shows optional root and sub-item
 * headings, a collapsible body with requirement text, score and detail inputs, a criterion dialog
 * button and a photo grid. Edits flow back into the same values list through two TextWatchers
 * attached once per inflated row. The watchers find the row they serve through a position tag that
 * is refreshed on every bind. Collapse state lives in each item's isShowGrop, attachPhoto adds a
 * picture to the matching item, and getValues hands the edited list back.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.NearCheckObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class NearCheckAdapter extends BaseAdapter {
    private ArrayList<NearCheckObj.Value> values;
    private Context context;
    /**
     * Passed to every row's PictureAdapter; this adapter does not handle photo taps itself.
     */
    private View.OnClickListener clickListener;

    public NearCheckAdapter(Context context,
                            ArrayList<NearCheckObj.Value> values, View.OnClickListener clickListener) {
        this.context = context;
        this.values = values;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public NearCheckObj.Value getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        NearCheckHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hpc_item_near_check, null);
            holder = new NearCheckHolder();
            holder.itemName = (TextView) ViewFinder.find(view, R.id.item_name);
            holder.subItemLayout = (RelativeLayout) ViewFinder.find(view, R.id.subitem_layout);
            holder.subItemName = (TextView) view.findViewById(R.id.subitem_name);
            holder.rootName = (TextView) ViewFinder.find(view, R.id.root_name);

            holder.toggleLayout = (RelativeLayout) ViewFinder.find(view, R.id.toggle_layout);
            holder.demandDesc = (TextView) ViewFinder.find(view, R.id.demand_desc);
            holder.scoreValueInput = (EditText) ViewFinder.find(view, R.id.score_value_input);
            holder.criterionButton = (TextView) ViewFinder.find(view, R.id.criterion_button);
            holder.scoreDetailInput = (EditText) ViewFinder.find(view, R.id.score_detail_input);
            holder.photoGrid = (InScrollGridView) ViewFinder.find(view, R.id.photo_grid);
            holder.groupBody = (RelativeLayout) ViewFinder.find(view, R.id.group_body);
            holder.arrow = (ImageView) ViewFinder.find(view, R.id.group_arrow);
            view.setTag(holder);
            // Watchers are added only when a row is created, so a recycled row never stacks extra
            // listeners. Both share the holder and read its position tag at each edit.
            holder.scoreValueInput.addTextChangedListener(new ScoreValueWatcher(holder, values));
            holder.scoreDetailInput.addTextChangedListener(new ScoreDetailWatcher(holder, values));
        } else {
            holder = (NearCheckHolder) view.getTag();
        }
        // The tags must be updated before the setText and clear calls below, because those calls
        // fire the watchers. With the old tag still in place, the watchers would copy this item's
        // text into the item the view showed before.
        holder.scoreValueInput.setTag(position);
        holder.scoreDetailInput.setTag(position);
        final NearCheckObj.Value item = getItem(position);
        final NearCheckHolder finalHolder = holder;
        holder.itemName.setText(item.rootname);
        holder.subItemName.setText(item.subitemname + "(" + item.shareweight + "分)");
        // Headings show only for items whose flags are true. Both branches set visibility because
        // the view may be recycled from a row with different flags.
        if (true == item.rootFlag) {
            holder.itemName.setVisibility(View.VISIBLE);
        } else {
            holder.itemName.setVisibility(View.GONE);
        }
        if (true == item.subFlag) {
            holder.subItemLayout.setVisibility(View.VISIBLE);
        } else {
            holder.subItemLayout.setVisibility(View.GONE);
        }
        holder.rootName.setText(item.name);
        holder.demandDesc.setText(item.demanddesc);
        // An empty value clears the field rather than leaving a recycled row's previous text.
        // Clearing also reaches the watcher, so the item's value can become an empty string
        // instead of null.
        if (TextUtils.isEmpty(item.scorevalue)) {
            holder.scoreValueInput.getEditableText().clear();
        } else {
            holder.scoreValueInput.setText(item.scorevalue);
        }
        if (TextUtils.isEmpty(item.scoredetail)) {
            holder.scoreDetailInput.getEditableText().clear();
        } else {
            holder.scoreDetailInput.setText(item.scoredetail);
        }
        // isShowGrop 1 means collapsed and 0 means expanded. Any other value is drawn expanded,
        // and the first toggle only sets it to 0.
        if (item.isShowGrop == 1) {
            holder.groupBody.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.group_collapsed);
        } else {
            holder.groupBody.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.group_expanded);
        }
        // The click updates the views directly and also stores the state in the item, so a later
        // rebind of this view or of a recycled one draws the row the same way.
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isShowGrop == 0) {
                    finalHolder.groupBody.setVisibility(View.GONE);
                    finalHolder.arrow.setImageResource(R.drawable.group_collapsed);
                    item.isShowGrop = 1;
                } else {
                    finalHolder.groupBody.setVisibility(View.VISIBLE);
                    finalHolder.arrow.setImageResource(R.drawable.group_expanded);
                    item.isShowGrop = 0;
                }
            }
        });
        holder.criterionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the item's evaluationcriterion text in a single-button dialog.
                DialogUtils.showSingleButtonDialog(context, item.evaluationcriterion, 5, "扣分标准", null);
            }
        });
        // A new PictureAdapter is built on every bind from the item's id, xuni, rootid and photos,
        // and then given one extra PicInfo with type 1 through addPicture. Photos added with
        // attachPhoto therefore appear the next time the row is drawn.
        PictureAdapter pictureAdapter = new PictureAdapter(context, clickListener, 2, item.id, item.xuni, item.rootid, item.photos);
        PicInfo info = new PicInfo();
        info.type = 1;
        pictureAdapter.addPicture(info);
        holder.photoGrid.setAdapter(pictureAdapter);
        return view;
    }

    public void attachPhoto(String id, PicInfo info) {
        // Calls with no id, no info or an empty imagePath are ignored.
        if (TextUtils.isEmpty(id) || info == null || TextUtils.isEmpty(info.imagePath)) {
            return;
        }
        // Only the first item whose id matches gets the photo, and a null photos list is replaced
        // by a new list holding just this picture. Nothing here refreshes the list, so the caller
        // must call notifyDataSetChanged for the photo to show.
        for (int i = 0; i < values.size(); i++) {
            NearCheckObj.Value value = values.get(i);
            if (id.equals(value.id)) {
                List<PicInfo> list = value.photos;
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(info);
                value.photos = list;
                values.set(i, value);
                return;
            }
        }
    }

    /**
     * Returns the live list, including the scores typed so far, not a copy.
     */
    public ArrayList<NearCheckObj.Value> getValues() {
        return values;
    }

    static class NearCheckHolder {
        TextView itemName;
        RelativeLayout subItemLayout;
        TextView subItemName;
        TextView demandDesc;

        RelativeLayout toggleLayout;
        TextView rootName;
        ImageView arrow;
        EditText scoreValueInput;
        TextView criterionButton;
        EditText scoreDetailInput;
        InScrollGridView photoGrid;
        RelativeLayout groupBody;
    }

    public class ScoreValueWatcher implements TextWatcher {
        public NearCheckHolder holder;
        public ArrayList<NearCheckObj.Value> values;

        public ScoreValueWatcher(NearCheckHolder holder,
                                 ArrayList<NearCheckObj.Value> values) {
            this.holder = holder;
            this.values = values;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != holder && values != null) {
                // The tag holds the position bound last, so the text goes into the item this row
                // currently shows. values.set stores the same object back at that position.
                int position = (Integer) holder.scoreValueInput.getTag();
                NearCheckObj.Value obj = values.get(position);
                obj.scorevalue = s.toString();
                values.set(position, obj);
            }
        }
    }

    public class ScoreDetailWatcher implements TextWatcher {
        public NearCheckHolder holder;
        public ArrayList<NearCheckObj.Value> values;

        public ScoreDetailWatcher(NearCheckHolder holder, ArrayList<NearCheckObj.Value> values) {
            this.holder = holder;
            this.values = values;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != holder && values != null) {
                // Same lookup as the score watcher, using the detail field's own tag, which is
                // updated together with the score tag on each bind.
                int position = (Integer) holder.scoreDetailInput.getTag();
                NearCheckObj.Value obj = values.get(position);
                obj.scoredetail = s.toString();
                values.set(position, obj);
            }
        }
    }
}

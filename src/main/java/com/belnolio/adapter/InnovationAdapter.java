/*
 * Shows a scrolling list of shared innovation posts: each row gets the poster's name, time,
 * description and counts, an optional photo and three icons for whether the post is stored,
 * stepped on or thumbed up. Taps on the store, step, thumbs-up and comment areas go to an
 * InnovationActionListener, which is handed that row's count text view and icon so it can update
 * them. Step and thumbs-up mark the post before calling the listener and refuse a repeat with a
 * toast. A row with attachments fills a nested list through AnnexAdapter, and selectedFiles, kept
 * across binds, carries each attachment's downloaded state and local path from one bind to the
 * next.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.view.AnnexView;
import com.belnolio.obj.FlyCheckFileObj;
import com.belnolio.obj.TinyShareModel;

import java.util.ArrayList;
import java.util.List;

public class InnovationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only the row view inflated most recently; each holder keeps its own views, so nothing
     * during binding reads this field.
     */
    private View itemView;
    private Context context;
    private InnovationActionListener listener;
    private List<TinyShareModel.ValueBean>  items;
    /**
     * Replaced with a new list on every bindAnnexFiles call, so it holds the attachments of the
     * last row bound; each AnnexAdapter gets the list that was current when it was built.
     */
    private List<FlyCheckFileObj> annexFiles;
    /**
     * Gets one entry for each distinct attachment id seen in any bound row and is never cleared
     * here; the same list goes to every nested AnnexAdapter, so a download state set through one
     * row is seen when any row shows that id again.
     */
    private List<FlyCheckFileObj> selectedFiles = new ArrayList<>();
    /**
     * Passed unchanged to each nested AnnexAdapter.
     */
    AnnexView view;

    /**
     * The list is stored by reference, so addItems appends into the caller's own list.
     */
    public InnovationAdapter(List<TinyShareModel.ValueBean>  items, Context context, InnovationActionListener listener, AnnexView view) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.view=view;
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing and leaves the recycled row as it was.
        if (CommonUtils.isEmptyObject(items)) {
            return;
        }
        final TinyShareModel.ValueBean valueBean = items.get(position);
        List<TinyShareModel.ValueBean.AnnexlistBean> annexlistBeans = items.get(position).getAnnexlist();
        InnovationViewHolder itemHolder = (InnovationViewHolder) holder;
        // Concatenating with "" turns numbers into text and a null into the literal text "null",
        // so a missing name shows as "null" and not as blank.
        itemHolder.contactNameView.setText(""+valueBean.getContactnanme());
        itemHolder.timeView.setText(""+valueBean.getInnovationtime());
        itemHolder.descriptionView.setText(""+valueBean.getInnovationdescribe());
        itemHolder.collectionView.setText(""+valueBean.getCollection());
        itemHolder.stepView.setText(""+valueBean.getSteponnumber());
        itemHolder.thumbsUpView.setText(""+valueBean.getThumbsupnumber());
        itemHolder.commentView.setText(""+valueBean.getCommentnumber());

        // The photo URL is imageServletUrl followed by the stored relative path; with no path the
        // placeholder is set directly, so a recycled row doesn't keep the previous post's picture.
        if (!TextUtils.isEmpty(valueBean.getInnovationphoto())) {
            RequestBuilder<Drawable> request = CommonUtils2.glideRequestThumb(context, CommonUtils.imageServletUrl + valueBean.getInnovationphoto());
            request.placeholder(R.mipmap.icon_img_nor);
            request.into(itemHolder.photoView);
        } else {
            itemHolder.photoView.setImageResource(R.mipmap.icon_img_nor);
        }

        // Only 1 and 0 change the icon; any other value leaves whatever icon the recycled row
        // showed last.
        if (valueBean.getIsstore()==1){
            itemHolder.storeIcon.setImageResource(R.mipmap.icon_PC_focus);
        }else if (valueBean.getIsstore()==0){
            itemHolder.storeIcon.setImageResource(R.mipmap.icon_PC_focusnor);
        }

        if (valueBean.getIslow()==1){
            itemHolder.lowIcon.setImageResource(R.mipmap.icon_PC_step);
        }else if (valueBean.getIslow()==0){
            itemHolder.lowIcon.setImageResource(R.mipmap.icon_PC_stepnor);
        }

        if (valueBean.getIsup()==1){
            itemHolder.thumbsUpIcon.setImageResource(R.mipmap.icon_PC_thumbsup);
        }else if (valueBean.getIsup()==0){
            itemHolder.thumbsUpIcon.setImageResource(R.mipmap.icon_PC_thumbs);
        }

        //设置点击事件
        //收藏
        itemHolder.storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStoreClick(((InnovationViewHolder) holder).collectionView,((InnovationViewHolder) holder).storeIcon, valueBean);
            }
        });
        //踩
        itemHolder.stepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // islow is set to 1 before the listener runs, so the listener receives the post
                // already marked, and a second tap shows the toast even if the listener has not
                // yet changed the icon.
                if (valueBean.getIslow()==1){
                    ToastUtils.showToast(context,"已经踩过啦！");
                }else {
                    valueBean.setIslow(1);
                    listener.onStepClick(((InnovationViewHolder) holder).stepView,((InnovationViewHolder) holder).lowIcon, valueBean);
                }
            }
        });
        //点赞
        itemHolder.thumbsUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as step: isup becomes 1 first, so only the first tap on a post
                // reaches onThumbsUpClick.
                if (valueBean.getIsup()==1){
                    ToastUtils.showToast(context,"已经赞过啦！");
                }else {
                    valueBean.setIsup(1);
                    listener.onThumbsUpClick(((InnovationViewHolder) holder).thumbsUpView,((InnovationViewHolder) holder).thumbsUpIcon, valueBean);
                }
            }
        });
        //评论
        itemHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(((InnovationViewHolder) holder).commentView, valueBean);
            }
        });
        // A row with no attachments hides the nested list; otherwise a fresh AnnexAdapter is built
        // on every bind.
        if (CommonUtils.isEmptyObject(annexlistBeans)) {
            itemHolder.annexRecycler.setVisibility(View.GONE);
        } else {
            itemHolder.annexRecycler.setVisibility(View.VISIBLE);
            bindAnnexFiles(annexlistBeans, context, itemHolder.annexRecycler);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params but leaves attaching the row to RecyclerView.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tiny_share_list, parent, false);
            return new InnovationViewHolder(itemView);
    }


    /**
     * Looks up each row's views once when the row is created, so binding only sets their content.
     */
    public static class InnovationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contactNameView;
        TextView timeView;
        TextView descriptionView;
        SimpleDraweeView photoView;
        LinearLayout storeLayout;
        LinearLayout stepLayout;
        LinearLayout thumbsUpLayout;
        LinearLayout commentLayout;

        TextView collectionView;
        TextView stepView;
        TextView thumbsUpView;
        TextView commentView;

        ImageView storeIcon;
        ImageView lowIcon;
        ImageView thumbsUpIcon;

        RecyclerView annexRecycler;

        public InnovationViewHolder(View itemView) {
            super(itemView);
            annexRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.photo);
            contactNameView = (TextView) itemView.findViewById(R.id.contactname);
            timeView = (TextView) itemView.findViewById(R.id.time);
            descriptionView = (TextView) itemView.findViewById(R.id.discribe);
            titleView = (TextView) itemView.findViewById(2131233423);
            storeLayout = (LinearLayout) itemView.findViewById(R.id.store_container);
            collectionView = (TextView) itemView.findViewById(R.id.collection);
            stepLayout = (LinearLayout) itemView.findViewById(R.id.step_container);
            stepView = (TextView) itemView.findViewById(R.id.step);
            thumbsUpLayout = (LinearLayout) itemView.findViewById(R.id.thumbsup_container);
            thumbsUpView = (TextView) itemView.findViewById(R.id.thumbsup);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_container);
            commentView = (TextView) itemView.findViewById(R.id.comment);

            storeIcon = (ImageView) itemView.findViewById(R.id.store);
            lowIcon = (ImageView) itemView.findViewById(R.id.low);
            thumbsUpIcon = (ImageView) itemView.findViewById(2131231927);
        }
    }

    /**
     * Each callback receives the row's own count text view (and icon, for store, step and
     * thumbs-up) along with the post, so the implementer can update the counts in place without
     * rebinding the list.
     */
    public interface InnovationActionListener {

        void onStoreClick(TextView view,ImageView iconView, TinyShareModel.ValueBean item);
        void onCommentClick(TextView view, TinyShareModel.ValueBean item);
        void onThumbsUpClick(TextView view,ImageView iconView, TinyShareModel.ValueBean item);
        void onStepClick(TextView view,ImageView iconView, TinyShareModel.ValueBean item);
    }

    /**
     * Turns each attachment record into a FlyCheckFileObj with state 1 and a full URL, then checks
     * selectedFiles by id. A match in state 2 copies state 2, the local file path and down=false
     * onto the new object; any match keeps the object out of selectedFiles. With no match, the
     * same new object is added there, so later changes to it show in both lists. Example: id 7
     * bound first gives a state 1 entry; after it reaches state 2 with a path, rebinding yields a
     * fresh object already in state 2 with that path.
     */
    private void bindAnnexFiles(List<TinyShareModel.ValueBean.AnnexlistBean> annexlistBeans, Context context, RecyclerView recycler) {
        if (annexlistBeans == null || annexlistBeans.size() == 0) {
            return;
        }
        annexFiles = new ArrayList<>();
        for (int y = 0; y < annexlistBeans.size(); y++) {
            FlyCheckFileObj obj = new FlyCheckFileObj();
            obj.setId(annexlistBeans.get(y).getID());
            obj.setName(annexlistBeans.get(y).getANNEXNAME());
            obj.setUrl(CommonUtils.imageServletUrl+annexlistBeans.get(y).getSAVEPATH());
            obj.setState(1);
            // TinyShareView.onProgress divides the download's percentage by the tag, which the annex
            // record doesn't carry: 1 shows the percentage as it is.
            obj.setTag("1");
            Boolean flag = true;
            if (selectedFiles != null) {
                for (int z = 0; z < selectedFiles.size(); z++) {
                    if (annexlistBeans.get(y).getID() == selectedFiles.get(z).getId()) {
                        if (selectedFiles.get(z).getState() == 2) {
                            obj.setState(2);
                            obj.setFilepath(selectedFiles.get(z).getFilepath());
                            obj.setDown(false);
                        }
                        flag = false;
                    }
                }
            }
            annexFiles.add(obj);
            if (flag) {
                selectedFiles.add(obj);
            }
        }
        // Each nested list gets its own vertical layout manager; setHasFixedSize tells
        // RecyclerView that content changes won't resize it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        AnnexAdapter fileAdapter = new AnnexAdapter(context, annexFiles, selectedFiles,view);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(fileAdapter);
        recycler.setLayoutManager(layoutManager);
        // The adapter also gets the raw attachment records alongside the converted objects before
        // the full refresh.
        fileAdapter.setAnnexes(annexlistBeans);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Accepts a raw List, so the appended elements are not type-checked here, then redraws every
     * row.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}

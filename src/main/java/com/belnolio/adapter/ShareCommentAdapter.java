/*
 * Displays share comments in a RecyclerView and hands clicks on each row's write button to
 * ShareCommentListener, together with that row's comment. getItemViewType splits entries into 0
 * and 1 by type, but onCreateViewHolder inflates ShareCommentHolder for both, so every row binds
 * the same way. appendComments grows the caller's list in place and redraws every row.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.TinyShareCommentBean;

import java.util.ArrayList;

public class ShareCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<TinyShareCommentBean.ValueBean> comments;
    private View inflatedView;
    private ShareCommentListener listener;

    /**
     * Keeps the caller's list by reference; it must be non-null for getItemCount.
     */
    public ShareCommentAdapter(ArrayList<TinyShareCommentBean.ValueBean> comments, Context context, ShareCommentListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(comments.size() == 0)
            return 0;
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The split by type has no effect on layout, since onCreateViewHolder ignores viewType.
        if(comments.get(position).type == 0) {
            return 0;
        }else{

            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding stops when CommonUtils.isEmptyObject reports the list as empty.
        if (CommonUtils.isEmptyObject(comments))
            return;

        // Declared final so the click listener captures this row's comment.
        final TinyShareCommentBean.ValueBean comment = comments.get(position);
        if (holder instanceof ShareCommentHolder) {
            //评论详情
            ((ShareCommentHolder) holder).nameText.setText(comment.getCommentuser());
            ((ShareCommentHolder) holder).timeText.setText(comment.getCommenttime());
            ((ShareCommentHolder) holder).contentText.setText(comment.getCommentdetail());
            ((ShareCommentHolder) holder).actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onShareCommentClick(view, comment);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply and the RecyclerView adds the row itself.
        inflatedView = LayoutInflater.from(context).inflate(
                R.layout.item_sharecomment, parent, false);
        return new ShareCommentHolder(inflatedView);
    }

    public static class ShareCommentHolder extends RecyclerView.ViewHolder {

        RecyclerView innerList;
        SimpleDraweeView avatarView;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView footerText;
        TextView actionButton;

        public ShareCommentHolder(View itemView) {
            super(itemView);

            innerList = (RecyclerView) itemView.findViewById(R.id.list_attachments);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            contentText = (TextView) itemView.findViewById(R.id.text_content);
            footerText = (TextView) itemView.findViewById(R.id.text_footer);

            actionButton = (TextView) itemView.findViewById(R.id.comment_write);
            // Made visible once at creation, since no bind path hides it again.
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    public interface ShareCommentListener {
        void onShareCommentClick(View view, TinyShareCommentBean.ValueBean comment);
    }

    /**
     * The raw ArrayList skips the element type check. Elements must be
     * TinyShareCommentBean.ValueBean, or the mismatch surfaces when a row reads them.
     */
    public void appendComments(ArrayList appents) {

        this.comments.addAll(appents);
        notifyDataSetChanged();
    }
}

/*
 * RecyclerView adapter that lists the replies under one comment, rendering each reply from an HTML
 * string resource built from the sender, the receiver and the message. On every bind it stamps the
 * adapter's commentId onto the reply item. Long presses are forwarded to the listener together
 * with the item and this adapter, so the caller can act on the reply and refresh the list.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.TinyMoreCommentBean;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.ReplyViewHolder> {


    /**
     * Held by reference; appendItems adds into this list, so it needs a non-null list.
     */
    private List<TinyMoreCommentBean.ValueBean.RepylistBean> items;
    private Context context;
    private ReplyLongClickListener replyListener;

    private String commentId;

    public CommentReplyAdapter(List<TinyMoreCommentBean.ValueBean.RepylistBean> items, Context context, ReplyLongClickListener replyListener, String commentId) {
        this.items = items;
        this.context = context;
        this.replyListener = replyListener;
        this.commentId = commentId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the view
        // itself while the parent's layout params still apply.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.comment_reply_item, parent, false);
        return new ReplyViewHolder(itemView);
    }

    public void replaceItems(List<TinyMoreCommentBean.ValueBean.RepylistBean> newdata) {
    }

    //设置加载更多
    public void appendItems(List<TinyMoreCommentBean.ValueBean.RepylistBean> newdata) {
        items.addAll(newdata);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder viewHolder, int i) {
        TinyMoreCommentBean.ValueBean.RepylistBean item = items.get(i);
        // The item carries its parent comment id, so the long-press listener knows which comment
        // the reply belongs to.
        item.commentid = commentId;

        // The receiver name, followed by "  :  ", is the second format argument; Html.fromHtml
        // turns the resource's markup into styled text.
        viewHolder.contentView.setText(Html.fromHtml(context.getString(R.string.comment_reply, item.getFROM_USER_NAME(), item.getTO_USER_NAME() + "  :  ", item.getREPLY_MSG())));
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (replyListener != null)
                    replyListener.onReplyLongClick(v, item, CommentReplyAdapter.this);
                // Returns false, so the long press is not marked as consumed.
                return false;
            }
        });


    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;


        public ReplyViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.comment_reply_content);

        }
    }

    /**
     * The listener also receives the adapter, so it can change the list and refresh this adapter.
     */
    public interface ReplyLongClickListener {
        void onReplyLongClick(View v, TinyMoreCommentBean.ValueBean.RepylistBean repylistBean, CommentReplyAdapter commentReplyAdapter);
    }

}

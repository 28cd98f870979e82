/*
 * Shows a RecyclerView list of comment entries in two row kinds, chosen by each entry's type
 * field. Type 0 uses item_comment2, with an avatar, a reply button and a nested reply list; any
 * other type uses item_newitem2, with a button for creating a new comment. getItemViewType picks
 * the kind, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and
 * routes clicks to the CommentListener, passing this adapter so the caller can act on it. Replies
 * are shown by a CommentReplyAdapter built on each bind, and their long clicks return through
 * onReplyLongClick to the same listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.TinyMoreCommentBean;
import com.belnolio.obj.TinyShareModel;

import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentReplyAdapter.ReplyLongClickListener{
    private Context context;
    private List<TinyMoreCommentBean.ValueBean> comments;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    private View inflatedView;
    private CommentListener listener;

    /**
     * Stores the caller's list itself, so changes made by either side are seen by both. The list
     * must be non-null, since getItemCount calls size on it.
     */
    public CommentAdapter2(List<TinyMoreCommentBean.ValueBean> comments, Context context, CommentListener listener) {
        this.context = context;
        this.listener = listener;
        this.comments = comments;
    }

    /**
     * Adds to the stored list in place, which grows the caller's list too. addAll throws on a null
     * argument, and notifyDataSetChanged rebinds every visible row rather than only the new ones.
     */
    public void appendComments(List<TinyMoreCommentBean.ValueBean> appents) {

        this.comments.addAll(appents);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(comments.size() == 0)
            return 0;
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 maps to CommentViewHolder, and every other type value maps to 1 and
        // NewItemViewHolder. onCreateViewHolder must keep the same split.
        if(comments.get(position).type == 0) {
            return 0;
        }else{
           
             return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding stops here when CommonUtils.isEmptyObject reports the list as empty.
        if(CommonUtils.isEmptyObject(comments)) {
            return;
        }
        // Declared final so the click listeners below capture the entry bound at this position.
        final TinyMoreCommentBean.ValueBean comment = comments.get(position);
        List<TinyMoreCommentBean.ValueBean.RepylistBean> replies=comments.get(position).getRepylist();

        if (holder instanceof CommentViewHolder) {
        if (!TextUtils.isEmpty(comment.getCommentavatar())) {
            // Builds the avatar URL as CommonUtils.imageServletUrl plus the avatar path, then
            // shows the default avatar placeholder while the thumbnail loads.
            RequestBuilder<Drawable> rbd = CommonUtils2.glideRequestThumb(context,
                    CommonUtils.imageServletUrl+comment.getCommentavatar());
            rbd.placeholder(R.mipmap.icon_avatar_default);
            rbd.into(((CommentViewHolder) holder).avatarView);
        }
            ((CommentViewHolder) holder).nameText.setText(comment.getCommentuser());
            ((CommentViewHolder) holder).timeText.setText(comment.getCommenttime());
            ((CommentViewHolder) holder).contentText.setText(comment.getCommentdetail());

            ((CommentViewHolder) holder).replyButton.setVisibility(View.VISIBLE);
            ((CommentViewHolder) holder).replyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 去做评论
                    if (listener != null) {
                        // Passes this adapter along with the entry so the listener can work with
                        // the list that raised the click.
                        listener.onCommentItemClick(view, comment, CommentAdapter2.this);
                    }

                }
            });

            ((CommentViewHolder)holder).actionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCommentClick(view, comment);
                    }

                }
            });

            // The reply list is shown only when it has entries. It is set to GONE otherwise, so a
            // recycled row does not keep an earlier entry's replies.
            if (replies != null && replies.size() != 0) {
                ((CommentViewHolder) holder).repliesView.setVisibility(View.VISIBLE);
                bindReplies(comment.getCommentid(), comments.get(position).getRepylist(), context, ((CommentViewHolder) holder).repliesView);
            } else
                ((CommentViewHolder) holder).repliesView.setVisibility(View.GONE);
        }else if(holder instanceof NewItemViewHolder){

            ((NewItemViewHolder)holder).actionButton.setVisibility(View.VISIBLE);
            ((NewItemViewHolder)holder).actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 去新建评论
                    if (listener != null) {
                        // Marks the entry's onCLick field as 1 before notifying, and only when a
                        // listener is set.
                        comment.onCLick=1;
                        listener.onNewItemClick(view, comment, CommentAdapter2.this);
                    }

                }
            });
            // On new-item rows the avatar path comes from getCreatenewid, and no placeholder is
            // set.
            if (!TextUtils.isEmpty(comment.getCreatenewid())) {
                RequestBuilder<Drawable> rbd = CommonUtils2.glideRequestThumb(context,
                        CommonUtils.imageServletUrl+comment.getCreatenewid());
                rbd.into(((NewItemViewHolder) holder).avatarView);
            }
            ((NewItemViewHolder)holder).nameText.setText(comment.getCommentuser());
            ((NewItemViewHolder)holder).timeText.setText(comment.getCommenttime());
            ((NewItemViewHolder)holder).contentText.setText(comment.getCommentdetail());
            bindAnnexes(comments.get(position).annexlist, context,((NewItemViewHolder)holder).attachmentList);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //返回对应的ViewHolder实例
        // 分别实例化两个界面
        if (viewType == 0) {
            // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
            // params, while leaving the adding of the row to the RecyclerView.
            inflatedView = LayoutInflater.from(context).inflate(
                    R.layout.item_comment2, parent, false);
            return new CommentViewHolder(inflatedView);

        } else {

            // Inflated without a parent, so the layout_ attributes on this layout's root element
            // are not applied.
            inflatedView=View.inflate(parent.getContext(), R.layout.item_newitem2,null);

           return new NewItemViewHolder(inflatedView);
            
        }
    }


    /**
     * Implements CommentReplyAdapter.ReplyLongClickListener. It forwards a long-pressed reply,
     * together with the reply adapter that raised it, to onReplyItemClick when a listener is set.
     */
    @Override
    public void onReplyLongClick(View view, TinyMoreCommentBean.ValueBean.RepylistBean reply, CommentReplyAdapter adapter) {
        if(listener!=null)
        listener.onReplyItemClick(view, reply, adapter);
    }

    /**
     * Looks up the comment row's views once. The outer adapter reads these fields directly,
     * including the private replyButton, which Java allows from the enclosing class.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
         TextView nameText;
         TextView timeText;
         TextView contentText;
        TextView footerText;
         SimpleDraweeView avatarView;
         RecyclerView nestedList;
         LinearLayout actionLayout;
        RecyclerView repliesView;
        private TextView replyButton;


        public CommentViewHolder(View itemView) {
            super(itemView);
            replyButton = (TextView) itemView.findViewById(R.id.comment_write);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.layout_action);
            nestedList = (RecyclerView) itemView.findViewById(R.id.list_attachments);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            contentText = (TextView) itemView.findViewById(R.id.text_content);
            footerText = (TextView) itemView.findViewById(R.id.text_footer);
            footerText = (TextView) itemView.findViewById(R.id.text_footer);
            repliesView = (RecyclerView) itemView.findViewById(R.id.list_replies);
        }
    }

    /**
     * Attaches a new CommentReplyAdapter and LinearLayoutManager on every bind. It passes this
     * adapter as the long-click listener and the parent comment id, and returns early for a null
     * or empty list.
     */
    private void bindReplies(
            String id, List<TinyMoreCommentBean.ValueBean.RepylistBean> replies, Context context, RecyclerView replyView
    ) {
        if (replies == null || replies.size() == 0)
            return;

        LinearLayoutManager manager = new LinearLayoutManager(context);
        CommentReplyAdapter adapter = new CommentReplyAdapter(replies, context, this,id);
        // Tells the RecyclerView that content changes do not alter its own size, which lets it
        // skip a full relayout when the replies change.
        replyView.setHasFixedSize(true);
        replyView.setAdapter(adapter);
        replyView.setLayoutManager(manager);
        adapter.notifyDataSetChanged();
    }

    private void bindAnnexes(List<TinyShareModel.ValueBean.AnnexlistBean> replies, Context context,RecyclerView replyView) {

        if (replies != null&&replies.size()==0)
            return;

    }

    /**
     * Replaces the stored reference with the given raw List, so element types go unchecked. Later
     * appendComments calls add to this new list.
     */
    public void setComments(List comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * onCommentClick comes from a comment row's action layout, and onCommentItemClick from its
     * reply button. onNewItemClick comes from a new-item row's button, and onReplyItemClick from
     * reply long clicks.
     */
    public interface CommentListener {

         void onCommentClick(View view, TinyMoreCommentBean.ValueBean comment);

         void onNewItemClick(View view, TinyMoreCommentBean.ValueBean comment, CommentAdapter2 adapter);
         void onCommentItemClick(View view, TinyMoreCommentBean.ValueBean comment, CommentAdapter2 adapter);
         void onReplyItemClick(View view, TinyMoreCommentBean.ValueBean.RepylistBean reply, CommentReplyAdapter adapter);

    }


    /**
     * Holds the new-item row's views, looked up through ViewFinder.find in item_newitem2 using the
     * same ids as the comment row.
     */
    public static class NewItemViewHolder extends  RecyclerView.ViewHolder{
        private TextView actionButton;//新建评论
        private SimpleDraweeView avatarView;
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        private RecyclerView attachmentList;
        public NewItemViewHolder(View itemView) {

            super(itemView);
            avatarView = (SimpleDraweeView) ViewFinder.find(itemView,R.id.img_avatar);
            nameText = (TextView) ViewFinder.find(itemView,R.id.text_name);
            timeText = (TextView) ViewFinder.find(itemView,R.id.text_time);
            contentText = (TextView) ViewFinder.find(itemView,R.id.text_content);
            attachmentList=(RecyclerView) ViewFinder.find(itemView,R.id.list_attachments);
            actionButton=(TextView) ViewFinder.find(itemView,R.id.comment_write);
        }
    }
}

/*
 * Shows the current user's comment activity in a RecyclerView backed by a list supplied by the
 * caller. Each row shows the replying user, reply time and reply text. It also shows the quoted
 * original, which is either the comment content or the earlier reply depending on parentid, and an
 * article line built from an HTML string resource. Tapping the action view hands the row's bean to
 * OnReplyClickListener. addComments appends to the same list object and refreshes every row.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.TinyMyCommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnReplyClickListener listener;
    //适配数据源对象
    private List<TinyMyCommentBean.ValueBean> comments;
    //上下文对象
    private Context context;
    private View rootView;

    public CommentAdapter(List<TinyMyCommentBean.ValueBean> comments, Context context, OnReplyClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }


    //返回显示item 数量
    @Override
    public int getItemCount() {
        // Both branches return comments.size(), so the list must be non-null here.
        if (comments.size() == 0) {
            return 0;
        } else {
            return comments.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when CommonUtils.isEmptyObject reports the list as empty.
        if (CommonUtils.isEmptyObject(comments)) {
            return;
        }
        final TinyMyCommentBean.ValueBean comment = comments.get(position);
        // onCreateViewHolder only ever creates CommentViewHolder, so this check passes for every
        // row.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // After the user, time and reply text are set, the quoted line takes the original
            // comment content when parentid is empty, otherwise the replied-to message, prefixed
            // by the target user's name.
            commentViewHolder.fromUserView.setText(comment.getFromusername());
            ((CommentViewHolder) holder).replyTimeView.setText(comment.getReplytime());
            ((CommentViewHolder) holder).replyContentView.setText("" + comment.getFromreplymsg());
            //判断是否回复
            if (CommonUtils.isEmptyObject((Object) comment.getParentid())) {
                //不存在回复内容，直接取评论源内容
                ((CommentViewHolder) holder).contentView.setText(comment.getTousername() + ": " + comment.getCommcotent());
            } else {
                //存在回复内容
                ((CommentViewHolder) holder).contentView.setText(comment.getTousername() + ": " + comment.getToreplymsg());

            }
            // The article's author and name are placed into the comment_article resource, and
            // Html.fromHtml interprets any markup in the result, so the resource controls the
            // styling.
            Spanned commentSpanned = Html.fromHtml(context.getString(R.string.comment_article, comment.getArticleusername() + ": ", comment.getArticlename()));

            ((CommentViewHolder) holder).articleTitleView.setText(commentSpanned);
            ((CommentViewHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                // The listener is optional. With none set, taps on the action view do nothing.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyClick(v, comment);
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootView is overwritten on each creation, so it only ever holds the most recently
        // inflated row.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_me_comment, parent, false);
        return new CommentViewHolder(rootView);
    }

    /** 对外提供动态添加数据的方法 */
    public void addComments(ArrayList list) {
        // Appends to the list passed to the constructor. notifyDataSetChanged then rebinds every
        // row rather than only the new ones.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view and the comment bean being replied to.
     */
    public interface OnReplyClickListener {
        void onReplyClick(View view, TinyMyCommentBean.ValueBean replyComment);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView articleTitleView;
        SimpleDraweeView avatarView;

        TextView fromUserView;
        TextView replyTimeView;
        TextView replyContentView;
        TextView toUserView;


        TextView actionView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            articleTitleView = itemView.findViewById(R.id.tv_article_title);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            fromUserView = itemView.findViewById(R.id.tv_from_user);
            replyTimeView = itemView.findViewById(R.id.tv_reply_time);
            replyContentView = itemView.findViewById(R.id.tv_reply_content);
            toUserView = itemView.findViewById(R.id.tv_to_user);
            actionView = itemView.findViewById(R.id.tv_action);
            // The action view is made visible at creation regardless of the visibility set in the
            // layout.
            actionView.setVisibility(View.VISIBLE);
        }
    }

}

package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.request.CollectionApi;
import app.api.request.CommentApi;
import app.api.request.CommentApiImpl;
import app.api.request.TinyPublishApi;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.adapter.CommentReplyAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalTinyPublishObj;
import com.belnolio.obj.TinyMoreCommentBean;
import com.belnolio.obj.TinyMyCommentBean;
import com.belnolio.obj.TinyShareModel;
import com.belnolio.update.DownloadConfig;
import com.belnolio.widget.CommentInputDialog;
import com.belnolio.widget.recyclerview.HeaderAdapterWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 微分享 posts (TinyShareActivity and its comment and publish screens, through their models): the list, a comment and a new post kept and shown in the next answers (stubs/server/people.json). */
@RunWith(RobolectricTestRunner.class)
public class TinyShareActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void postsListCommentAndPublish() throws Exception {
        // The list as TinyShareView asks for it.
        TinyShareModel seeded = new Gson().fromJson(answer(cb -> new CollectionApi().loadInnovations("xgxinnovationlist", "zhangwei", "", "", 1, 1, 10, cb)), TinyShareModel.class);
        assertEquals(3, seeded.getValue().size());
        assertEquals("IN003", seeded.getValue().get(0).getInnovationid());
        // Each seed post has a picture the stand-in serves, also its annex under its file name.
        assertEquals("IN003-antenna.png", seeded.getValue().get(0).getInnovationphoto());
        assertEquals("IN003-antenna.png", seeded.getValue().get(0).getAnnexlist().get(0).getANNEXNAME());
        // A post without comments answers "0", so the comment screen shows the post with its comment button.
        assertEquals("0", new JSONObject(answer(cb -> new CommentApi().loadComments("xgxcommentlist", "zhangwei", "IN003", 1, 10, cb))).getString("code"));

        // A comment sent as the comment screen sends it shows in the next comment list.
        String sent = answer(cb -> new CommentApi().submitComment("xgxcommentsubmit", "IN002", "熔接机固定得好", "zhangwei", cb));
        assertEquals("0", new JSONObject(sent).getString("code"));
        TinyMoreCommentBean comments = new Gson().fromJson(answer(cb -> new CommentApi().loadComments("xgxcommentlist", "zhangwei", "IN002", 1, 10, cb)), TinyMoreCommentBean.class);
        assertEquals(1, comments.getValue().size());
        assertEquals("熔接机固定得好", comments.getValue().get(0).getCommentdetail());
        assertEquals("张伟", comments.getValue().get(0).getCommentuser());
        // It leads the post's author's messages (我的消息), as TinyMyNewsActivity's model asks for them.
        TinyMyCommentBean news = new Gson().fromJson(answer(cb -> new CommentApiImpl().loadReplies("xgxrepylist", "lina", 1, 10, cb)), TinyMyCommentBean.class);
        assertEquals("熔接机固定得好", news.getValue().get(0).getFromreplymsg());

        // A new post, as the publish screen sends it, leads the next list; the user's collection holds only IN002.
        LocalTinyPublishObj.Value value = new LocalTinyPublishObj().new Value();
        value.edit_title_str = "铁塔螺栓防松标记";
        value.key_words_str = "铁塔";
        value.contactnanme_str = "张伟";
        value.contactphone_str = "13800000001";
        value.edit_evaluation_str = "螺栓划线，一眼看出松动。";
        value.edit_results_str = "巡检更快。";
        value.codevalue = "T2";
        value.auditid = "lina";
        // Its photo, uploaded as the publish screen uploads it, is its annex under its file name.
        File photo = File.createTempFile("bolts", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Map<String, String> params = new HashMap<>();
        params.put("id", "");
        params.put("interfaceMainType", "1");
        params.put("usercode", "zhangwei");
        params.put("uploadFileName", photo.getName());
        AtomicReference<String> uploaded = new AtomicReference<>();
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", photo, params, callback(uploaded::set, false));
        settle(() -> uploaded.get() != null);
        value.filePaths = new JSONObject(uploaded.get()).getString("fileId");
        value.regionid = "340100";
        value.contractorid = "ORG01";
        String published = answer(cb -> new TinyPublishApi().submitInnovation("xgxinnovationsubmit", "zhangwei", value, cb));
        assertEquals("0", new JSONObject(published).getString("code"));
        TinyShareModel all = new Gson().fromJson(answer(cb -> new CollectionApi().loadInnovations("xgxinnovationlist", "zhangwei", "", "", 1, 1, 10, cb)), TinyShareModel.class);
        assertEquals(4, all.getValue().size());
        assertEquals("铁塔螺栓防松标记", all.getValue().get(0).getInnovationname());
        assertEquals(photo.getName(), all.getValue().get(0).getAnnexlist().get(0).getANNEXNAME());
        TinyShareModel mine = new Gson().fromJson(answer(cb -> new CollectionApi().loadInnovations("xgxinnovationlist", "zhangwei", "", "", 0, 1, 10, cb)), TinyShareModel.class);
        assertEquals(1, mine.getValue().size());
        assertEquals("IN002", mine.getValue().get(0).getInnovationid());
        assertEquals(1, mine.getValue().get(0).getIsstore());
        assertTrue(mine.getValue().get(0).getCommentnumber() == 1);
    }

    @Test
    public void screenShowsThePostsRows() {
        // The rows hold Fresco's SimpleDraweeView, which inflates once the Application has initialised Fresco.
        TinyShareActivity screen = Robolectric.buildActivity(TinyShareActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.tiny_share_list);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        assertTrue(row.itemView.findViewById(R.id.photo) instanceof SimpleDraweeView);
        assertEquals("王强", ((TextView) row.itemView.findViewById(R.id.contactname)).getText().toString());
    }

    @Test
    public void aPostsAnnexDownloadsTheKeptFile() throws Exception {
        shadowOf(signedIn.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TinyShareActivity screen = Robolectric.buildActivity(TinyShareActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.tiny_share_list);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Each post's annex, tapped by its name, is saved where the app keeps downloads, as the stand-in keeps it,
        // and its row then offers 打开文件: IN003's on the first post, IN002's on the second.
        String[] names = {"IN003-antenna.png", "IN002-toolbox.png"};
        for (int post = 1; post <= 2; post++) {
            ShadowToast.reset();
            annexRow(list, post).itemView.findViewById(R.id.tv_annex_name).performClick();
            settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载"));
            assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/pictures/" + names[post - 1]).toPath()),
                    Files.readAllBytes(new File(DownloadConfig.downloadDir, names[post - 1]).toPath()));
            assertEquals("打开文件", ((TextView) annexRow(list, post).itemView.findViewById(R.id.tv_download)).getText().toString());
        }
    }

    /** The first annex row of the post at position, as the list binds it. */
    private static RecyclerView.ViewHolder annexRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, position);
        RecyclerView annexes = row.itemView.findViewById(R.id.recycler);
        RecyclerView.ViewHolder annex = annexes.getAdapter().createViewHolder(annexes, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) annexes.getAdapter()).bindViewHolder(annex, 0);
        return annex;
    }

    @Test
    public void aPostShowsItsComments() {
        RecyclerView list = openComments();
        // The post leads the list, its comments follow.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        TextView first = row.itemView.findViewById(R.id.text_content);
        assertEquals("很实用，我们芜湖也在推广。", first.getText().toString());
    }

    /** IN001's comments screen's list, once its comments are listed. */
    private RecyclerView openComments() {
        TinyShareModel.ValueBean post = new TinyShareModel.ValueBean();
        post.setInnovationid("IN001");
        post.setAnnexlist(new ArrayList<>());
        Intent open = new Intent(signedIn.app(), TinyShareCommentActivity.class).putExtra("TinyShareBean", post);
        TinyShareCommentActivity screen = Robolectric.buildActivity(TinyShareCommentActivity.class, open).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    @Test
    public void theCommentButtonSendsAComment() throws Exception {
        Activity screen = (Activity) openComments().getContext();
        // The bottom comment button, before any reply was tapped, opens the comment input; its text is kept on the post.
        screen.findViewById(R.id.comment_text_view).performClick();
        CommentInputDialog input = (CommentInputDialog) ShadowDialog.getLatestDialog();
        input.getEditText().setText("我们也试试");
        ShadowToast.reset();
        ((ViewGroup) input.getEditText().getParent()).getChildAt(1).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isShowing());
        TinyMoreCommentBean comments = new Gson().fromJson(answer(cb -> new CommentApi().loadComments("xgxcommentlist", "zhangwei", "IN001", 1, 10, cb)), TinyMoreCommentBean.class);
        assertTrue(comments.getValue().stream().anyMatch(c -> "我们也试试".equals(c.getCommentdetail())));
    }

    @Test
    public void aNextPageOfCommentsThatFailedLoadsOnTheNextScroll() throws Exception {
        nineMoreCommentsOnIN001();
        RecyclerView list = openComments();
        RecyclerView.Adapter<?> comments = ((HeaderAdapterWrapper) list.getAdapter()).getInnerAdapter();
        assertEquals(11, comments.getItemCount()); // the post and the first page of 10 of its 11 comments
        // The next page fails on the network; scrolled to the end again, the same page comes.
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        ShadowToast.reset();
        scrollToEnd(list, () -> ShadowToast.getTextOfLatestToast() != null);
        CommonUtils.setBaseUrl(signedIn.url());
        scrollToEnd(list, () -> comments.getItemCount() == 12);
        assertEquals(12, comments.getItemCount());
    }

    @Test
    public void myMessagesNextPageCountsEachOnceAfterAFailure() throws Exception {
        nineMoreCommentsOnIN001();
        // zhangwei's messages: the 9 new comments on his post IN001 and the 2 seeded ones, 10 a page.
        TinyMyNewsActivity screen = Robolectric.buildActivity(TinyMyNewsActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        settle(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> messages = ((HeaderAdapterWrapper) list.getAdapter()).getInnerAdapter();
        assertEquals(10, messages.getItemCount());
        CommonUtils.setBaseUrl("http://127.0.0.1:1/");
        ShadowToast.reset();
        scrollToEnd(list, () -> ShadowToast.getTextOfLatestToast() != null);
        CommonUtils.setBaseUrl(signedIn.url());
        scrollToEnd(list, () -> messages.getItemCount() > 10);
        assertEquals(11, messages.getItemCount());
    }

    @Test
    public void theMoreCommentsScreensMoreButtonKeepsTheScreen() {
        TinyShareMoreCommentActivity screen = Robolectric.buildActivity(TinyShareMoreCommentActivity.class).setup().visible().get();
        screen.findViewById(R.id.action_more).performClick();
        assertTrue(screen.findViewById(R.id.recycler).isShown());
    }

    /** Nine comments of lina on zhangwei's post IN001, which then has 11, and zhangwei 11 messages. */
    private static void nineMoreCommentsOnIN001() throws Exception {
        for (int i = 1; i <= 9; i++) {
            String text = "第" + i + "条";
            assertEquals("0", new JSONObject(answer(cb -> new CommentApi().submitComment("xgxcommentsubmit", "IN001", text, "lina", cb))).optString("code"));
        }
    }

    /** Scrolls the list from its top to its last row, as a finger does, and lets it load until done. */
    private static void scrollToEnd(RecyclerView list, BooleanSupplier done) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(done);
    }

    /** The decrypted answer of one request made through the app's model. */
    private static String answer(Consumer<StringCallback> request) {
        AtomicReference<String> got = new AtomicReference<>();
        request.accept(callback(got::set, true));
        settle(() -> got.get() != null);
        return got.get();
    }

    private static StringCallback callback(Consumer<String> done, boolean sealed) {
        return new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    done.accept(sealed ? DesCipher.getInstance().decrypt(new JSONObject(response).getString("param")) : response);
                } catch (Exception e) {
                    done.accept(String.valueOf(e));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                done.accept(String.valueOf(e));
            }
        };
    }

    @Test
    public void aCommentsRepliesShowOnceAndKeepANewReply() {
        RecyclerView list = openComments();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        // CM001 has one reply; it shows once, however often its row is bound.
        rows.bindViewHolder(row, 1);
        rows.bindViewHolder(row, 1);
        RecyclerView replies = row.itemView.findViewById(R.id.list_replies);
        assertEquals(1, replies.getAdapter().getItemCount());
        // A reply to it, added as the reply dialog's answer adds it, is still there when the row is bound again.
        TinyMoreCommentBean.ValueBean.RepylistBean reply = new TinyMoreCommentBean.ValueBean.RepylistBean();
        reply.setFROM_USER_NAME("李娜");
        reply.setTO_USER_NAME("张伟");
        reply.setREPLY_MSG("好的。");
        ArrayList<TinyMoreCommentBean.ValueBean.RepylistBean> added = new ArrayList<>();
        added.add(reply);
        ((CommentReplyAdapter) replies.getAdapter()).appendItems(added);
        rows.bindViewHolder(row, 1);
        assertEquals(2, replies.getAdapter().getItemCount());
    }

    @Test
    public void aFileFromTheDocumentPickerIsAttached() throws Exception {
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), new byte[]{1, 2, 3});
        // A document provider answers the file's name but no path column, and gives its content as a stream.
        ShadowContentResolver.registerProviderInternal("com.android.providers.downloads.documents", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
                cursor.addRow(new Object[]{"巡检记录.txt"});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "text/plain";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A17");
        shadowOf(signedIn.app().getContentResolver()).registerInputStream(picked, new FileInputStream(notes));
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        TextView files = screen.findViewById(R.id.tv_files);
        settle(() -> files.getText().length() > 0);
        assertEquals("巡检记录.txt", files.getText().toString());
    }
}

package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.api.request.DealApi;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.QualityDifDetailObj.ValueBean.ChildList;
import com.belnolio.obj.QualityDifUnDoObj;
import com.belnolio.obj.pic.PicInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Quality-difference tickets (530): list → detail → reply with the sub-tickets' photos, against stubs/server/quality.json. */
@RunWith(RobolectricTestRunner.class)
public class QualityDifTicketActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();
    private Application app;

    @Before
    public void signedInApp() {
        app = signedIn.app();
    }

    @Test
    public void replyWithTheSubTicketsPhotosMovesTheTicketToHandled() throws Exception {
        ListView list = openList(R.id.txt_title, R.id.order_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(QualityDifDetailActivity.class.getName(), detail.getComponent().getClassName());
        QualityDifDetailActivity screen = Robolectric.buildActivity(QualityDifDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tv_order_title);
        settle(() -> title.getText().length() > 0);
        assertEquals("蜀山区家宽用户网关质差整治", title.getText().toString());
        // A to-do sub-ticket's row hides its photo grids with their container.
        RecyclerView rows = screen.findViewById(R.id.childRecyclerView);
        settle(() -> rows.getChildCount() > 0);
        assertFalse(rows.getChildAt(0).findViewById(R.id.grid_photo_after).isShown());

        // Each sub-ticket comes back from its reply screen with its result and the photos taken there.
        String[] children = {"QC5301A", "QC5301B"};
        for (int i = 0; i < children.length; i++) {
            ChildList child = new ChildList();
            child.setId(children[i]);
            child.setDealResult("1");
            child.setDealRemark("已整改，复测正常");
            child.setUserUpdateTerminalRecently("true");
            child.setVisiting("false");
            child.setPrePhotosList(Collections.singletonList(photo(new ChildList.PrePhotosList())));
            child.setAfterPhotosList(Collections.singletonList(photo(new ChildList.AfterPhotosList())));
            screen.onActivityResult(100 + i, Activity.RESULT_OK, new Intent().putExtra("replyBean", child));
        }
        screen.findViewById(R.id.btn_submit).performClick();
        confirm(R.id.tv_positive);
        assertEquals("回单成功", confirm(R.id.tv_confirm));

        ListView todo = openList(R.id.txt_title, R.id.order_listview);
        assertEquals(1, todo.getAdapter().getCount() - todo.getHeaderViewsCount());
        assertEquals("QD5302", ((QualityDifUnDoObj.ValueBean) todo.getAdapter().getItem(todo.getHeaderViewsCount())).getId());
        Intent handled = new Intent(app, QualityDifDetailActivity.class).putExtra("id", "QD5301").putExtra("fragementType", "QualityDifYesDoFragmentView");
        QualityDifDetailActivity done = Robolectric.buildActivity(QualityDifDetailActivity.class, handled).setup().get();
        TextView result = done.findViewById(R.id.tv_dealResult);
        settle(() -> result.getText().length() > 0);
        assertEquals("已整改", result.getText().toString());
    }

    @Test
    public void aHandledRowOpensItsDetail() {
        openList(R.id.txt_content, R.id.quality_list_view).performItemClick(null, 1, 1);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(QualityDifDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("QD5290", detail.getStringExtra("id"));
    }

    @Test
    public void replyNeedsThePhotosOfARectifiedSubTicket() throws Exception {
        String rectified = "[{\"childId\":\"QC5302A\",\"dealResult\":\"1\",\"dealRemark\":\"已更换机顶盒\",\"userUpdateTerminalRecently\":\"true\"}]";
        assertEquals("1", replyCode(rectified));
        assertEquals("0", replyCode(rectified.replace("\"dealResult\":\"1\"", "\"dealResult\":\"2\"")));
    }

    private static <P> P photo(P entry) throws Exception {
        File file = new File(Files.createTempDirectory("q").toFile(), "Yddw" + System.nanoTime() + ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PicInfo info = new PicInfo();
        info.imagePath = file.getPath();
        info.completeLon = "117.23";
        info.completeLat = "31.85";
        info.completeAddress = "合肥市蜀山区";
        info.completeTime = "2024-12-05 10:00:00";
        if (entry instanceof ChildList.PrePhotosList) {
            ((ChildList.PrePhotosList) entry).setUrl(info.imagePath);
            ((ChildList.PrePhotosList) entry).picInfo = info;
        } else {
            ((ChildList.AfterPhotosList) entry).setUrl(info.imagePath);
            ((ChildList.AfterPhotosList) entry).picInfo = info;
        }
        return entry;
    }

    /** Presses the button of the dialog now showing and gives its message (also TroubleTicketActivityTest's). */
    static String confirm(int button) {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
        d.findViewById(button).performClick();
        return text;
    }

    private static String replyCode(String receipts) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        new DealApi().replyQuality("zhangwei", "QD5302", "", "1", receipts, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable e) {
                answer.set(String.valueOf(e));
            }
        });
        settle(() -> answer.get() != null);
        String sealed = new org.json.JSONObject(answer.get()).getString("param");
        return new org.json.JSONObject(DesCipher.getInstance().decrypt(sealed)).getString("code");
    }

    /** The tickets' page on the tab given (to-do or handled) and that tab's list, once it shows rows. */
    private ListView openList(int tab, int listId) {
        QualityDifTicketActivity tickets = Robolectric.buildActivity(QualityDifTicketActivity.class, new Intent(app, QualityDifTicketActivity.class))
                .setup().visible().get();
        tickets.findViewById(tab).performClick();
        List<ListView> found = new ArrayList<>();
        settle(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(listId) != null) {
                    ListView lv = ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
                    if (lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount()) {
                        found.add(lv);
                        return true;
                    }
                }
            }
            return false;
        });
        assertFalse("the list showed no rows", found.isEmpty());
        return found.get(0);
    }

    @Test
    public void aSearchWithRowsAfterOneWithNoneHidesTheEmptyTip() {
        QualityDifSearchActivity search = Robolectric.buildActivity(QualityDifSearchActivity.class,
                new Intent(app, QualityDifSearchActivity.class).putExtra("title", "质差工单")).setup().visible().get();
        SearchView field = search.findViewById(R.id.searchView);
        View empty = search.findViewById(R.id.empty_list_tips);
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.list_diff_unDo)).getRefreshableView();
        field.setQuery("无此工单", true);
        settle(empty::isShown);
        field.setQuery("整治", true);
        settle(() -> rows.isShown() && rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        assertFalse(empty.isShown());
    }
}

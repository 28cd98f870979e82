package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.obj.Friend;
import com.belnolio.obj.FriendInfo;
import com.belnolio.obj.PersonnelDetailObj;
import com.belnolio.obj.PersonnelObj;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contacts (通讯录), personnel statistics (人员统计) and the personnel search (人员查询) against the back-end stand-in (stubs/server/people.json). */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void contactsListSearchAndDetail() {
        FriendsActivity screen = Robolectric.buildActivity(FriendsActivity.class, new Intent(signedIn.app(), FriendsActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
        settle(() -> rows(list) > 0);
        // All six seeded staff, in seed order (the list has one header row).
        assertEquals(6, rows(list));
        assertEquals("张伟", ((Friend.Value) list.getAdapter().getItem(1)).username);

        // The search finds the contacts by a part of the name.
        ((EditText) screen.findViewById(R.id.et_search_key)).setText("王");
        screen.findViewById(R.id.btn_search).performClick();
        settle(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        Friend.Value wang = (Friend.Value) list.getAdapter().getItem(1);
        assertEquals("wangqiang", wang.userid);

        // A contact opens its detail screen with the record found by its id.
        list.performItemClick(null, 1, 1);
        settle(() -> shadowOf(signedIn.app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        FriendInfo info = (FriendInfo) detail.getSerializableExtra("friend");
        assertEquals("wangqiang@example.com", info.email);
        assertEquals("星河通信合肥代维一部", info.orgname);

        FriendDetailActivity page = Robolectric.buildActivity(FriendDetailActivity.class, detail).setup().get();
        assertEquals("13800000003", ((TextView) page.findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void personnelStatisticsAndTheStaffBehindACount() {
        PersonnelActivity screen = Robolectric.buildActivity(PersonnelActivity.class, new Intent(signedIn.app(), PersonnelActivity.class)).setup().visible().get();
        ListView list = screen.findViewById(R.id.lv_record_personnel);
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // First region (合肥), 管理人员, first business type (C30 传输线路): 张伟 and 赵敏, one changed, one passed.
        assertEquals(1, list.getAdapter().getCount());
        PersonnelObj.ValueBean row = (PersonnelObj.ValueBean) list.getAdapter().getItem(0);
        assertEquals("合肥", row.getRegionname());
        assertEquals("2", row.getAllcount());
        assertEquals("1", row.getChangenum());
        assertEquals("1", row.getPassnum());

        // The changed-staff count opens the staff behind it.
        View cells = list.getAdapter().getView(0, null, list);
        cells.findViewById(R.id.changenum).performClick();
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(PersonnelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("340100", detail.getStringExtra("regionId"));
        assertEquals("2", detail.getStringExtra("usertype"));

        PersonnelDetailActivity page = Robolectric.buildActivity(PersonnelDetailActivity.class, detail).setup().visible().get();
        ListView staff = ((PullToRefreshListView) page.findViewById(R.id.mapListView)).getRefreshableView();
        settle(() -> rows(staff) > 0);
        assertEquals(1, rows(staff));
        assertEquals("赵敏", ((PersonnelDetailObj.ValueBean) staff.getAdapter().getItem(1)).getUSERNAME());
    }

    @Test
    public void personnelSearchAndAPersonsRecord() {
        PersonnelFindActivity screen = Robolectric.buildActivity(PersonnelFindActivity.class, new Intent(signedIn.app(), PersonnelFindActivity.class)).setup().visible().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.result_list)).getRefreshableView();
        settle(() -> rows(list) > 0);
        // First region (合肥), first org, 管理人员: 张伟 and 赵敏.
        assertEquals(2, rows(list));

        // Names typed before the first one's answer is in: only the last one's staff are listed.
        ((EditText) screen.findViewById(R.id.personnel_search_edit)).setText("张");
        ((EditText) screen.findViewById(R.id.personnel_search_edit)).setText("赵");
        int[] waits = {0};
        settle(() -> ++waits[0] > 20); // both answers come in meanwhile
        assertEquals(1, rows(list));

        // A name narrows the search.
        ((EditText) screen.findViewById(R.id.personnel_search_edit)).setText("赵");
        settle(() -> rows(list) == 1);
        assertEquals(1, rows(list));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(signedIn.app()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(PersonnelFindDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PS003", detail.getStringExtra("ID"));

        // The record is asked for as the signed-in user (the stand-in answers no one else).
        PersonnelFindDetailActivity page = Robolectric.buildActivity(PersonnelFindDetailActivity.class, detail).setup().get();
        TextView name = page.findViewById(R.id.tv_user_name);
        settle(() -> name.getText().length() > 0);
        assertEquals("赵敏", name.getText().toString());
        assertEquals("13800000004", ((TextView) page.findViewById(R.id.tv_mobile_phone)).getText().toString());
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }
}

package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 新报事件 (EditPostActivity): the report form fills in the user's next order to report (stubs/server/report.json). */
@RunWith(RobolectricTestRunner.class)
public class EditPostActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn("lina", "{\"menus\":[]}");

    @Test
    public void formShowsLinasOpenOrder() {
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        TextView company = screen.findViewById(R.id.company_name_text);
        settle(() -> company.getText().length() > 0);
        // KD5101 is reported; KD5102 in 芜湖弋江区 is next.
        assertEquals("星河网联芜湖弋江区", company.getText().toString());
    }
}

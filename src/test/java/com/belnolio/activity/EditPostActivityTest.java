package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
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

    @Test
    public void theReportCarriesTheWordsOfTheCheckedOptions() {
        EditPostActivity screen = Robolectric.buildActivity(EditPostActivity.class).setup().visible().get();
        View form = screen.findViewById(R.id.list);
        settle(() -> form.findViewById(R.id.optical_a) != null);
        form.findViewById(R.id.optical_a).performClick();
        // The preview copies the form into the report, whose checked views' words are what the report sends.
        screen.findViewById(R.id.preview_button).performClick();
        CheckBox sent = screen.findViewById(R.id.scrollViewVertical).findViewById(R.id.optical_a);
        assertTrue(sent.isChecked());
        assertEquals("合格", sent.getText().toString());
    }
}

/*
 * Shows a feedback page with three contact labels, each of which starts a phone dial when tapped.
 * onCreate loads the layout, attaches one shared click listener to all three labels, and fills
 * their text from the stored contacts string when it splits into exactly three parts.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.Key;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.mvp.base.BaseActivity;

/**
 * 设置
 */
public class SetFeedbackActivity extends BaseActivity {
    private TextView firstContact;
    private TextView secondContact;
    private TextView thirdContact;

    @Override
    protected void showRightButton() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_feedback_activity);
        initViews();
        setPageType("", -1, null);
        String contacts = new Key().getContacts();
        firstContact = (TextView) findViewById(R.id.text_firstContact);
        firstContact.setOnClickListener(contactClickListener);
        secondContact = (TextView) findViewById(R.id.text_secondContact);
        secondContact.setOnClickListener(contactClickListener);
        thirdContact = (TextView) findViewById(R.id.text_thirdContact);
        thirdContact.setOnClickListener(contactClickListener);
        /**
         * 设置联系方式
         */
        if (!CommonUtils2.isNullOrEmpty((CharSequence) contacts)) {
            // The labels are only overwritten when the split yields exactly three entries; any
            // other count leaves the text from the layout in place.
            String[] tels = contacts.split("");
            if (tels.length == 3) {
                firstContact.setText("" + tels[0] + "");
                secondContact.setText("" + tels[1] + "");
                thirdContact.setText("" + tels[2] + "");
            }
        }
    }

    /**
     * One listener serves all three labels and tells them apart by view id, so a label added to
     * the layout needs its own case here; ids not listed fall through and do nothing.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_firstContact:
                    IntentUtils.dialNumber(SetFeedbackActivity.this, "");
                    break;
                case R.id.text_secondContact:
                    IntentUtils.dialNumber(SetFeedbackActivity.this, "");
                    break;
                case R.id.text_thirdContact:
                    IntentUtils.dialNumber(SetFeedbackActivity.this, "");
                    break;
            }
        }
    };
}

package com.belnolio.activity;

import static com.belnolio.Waits.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.SignedIn;
import com.belnolio.adapter.ChatMessageAdapter;
import com.belnolio.adapter.RobotChatAdapter;
import com.belnolio.obj.RobotChat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 专家在线: an assistance request, the robot's answers for its class, the transfer to an expert, the expert's chat and the expert's score (stubs/server/experts.json). */
@RunWith(RobolectricTestRunner.class)
public class ExpertOnLineActivityTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @Test
    public void requestGoesThroughTheRobotToAnExpertsChat() {
        ExpertOnLineActivity seats = Robolectric.buildActivity(ExpertOnLineActivity.class).setup().get();
        ListView classes = seats.findViewById(R.id.list_view);   // the first tab, 全业务
        settle(() -> classes.getChildCount() > 0);

        // Pick 集客专线 / 专线中断, describe the problem and submit it.
        AdapterView<?> grid = classes.getChildAt(0).findViewById(R.id.adapter_expert_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((EditText) seats.findViewById(R.id.remarke_et)).setText("客户专线中断");
        seats.findViewById(R.id.submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        settle(() -> "协助单提交成功，下面为您跳转机器人解答！".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        Intent robotIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals("N500101", robotIntent.getStringExtra("type"));

        // The robot answers for that class, then hands the request to the expert of its class.
        RobotActivity robot = Robolectric.buildActivity(RobotActivity.class, robotIntent).setup().get();
        ListView chat = robot.findViewById(R.id.listview);
        settle(() -> chat.getAdapter() != null);
        RobotChat answers = ((RobotChatAdapter) chat.getAdapter()).getItem(0);
        assertEquals(2, answers.robots.size());
        assertEquals("专线中断先查什么？", answers.robots.get(0).replytitle);
        robot.findViewById(R.id.menuButton).performClick();
        settle(() -> "系统为您转接到3号专家陈明！".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent expertIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), expertIntent.getComponent().getClassName());

        // The chat opens with the expert's greeting.
        ActivityController<ExpertActivity> chatScreen = Robolectric.buildActivity(ExpertActivity.class, expertIntent).setup();
        ExpertActivity expert = chatScreen.get();
        ListView messages = expert.findViewById(R.id.id_7f080438);
        settle(() -> messages.getAdapter().getCount() > 0);
        assertEquals("请输入发送内容", ((EditText) expert.findViewById(R.id.id_7f0801e2)).getHint().toString());
        ChatMessageAdapter rows = (ChatMessageAdapter) messages.getAdapter();
        assertEquals("陈明", rows.getItem(0).sendpersonname);
        assertEquals("您好，我是线路与专线方向的专家，已收到您的协助单，请描述现场情况。", rows.getItem(0).sendmessage);

        // Leaving the chat opens the score screen: it shows the expert, takes a score and closes.
        chatScreen.destroy();
        Intent scoreIntent = shadowOf(signedIn.app()).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), scoreIntent.getComponent().getClassName());
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, scoreIntent).setup().get();
        TextView name = score.findViewById(R.id.panel_txt_name);
        settle(() -> name.getText().length() > 0);
        assertEquals("陈明", name.getText().toString());
        ((RatingBar) score.findViewById(R.id.panel_bar_rating)).setRating(4);
        score.findViewById(R.id.panel_txt_next).performClick();
        settle(score::isFinishing);
        assertTrue(score.isFinishing());
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}

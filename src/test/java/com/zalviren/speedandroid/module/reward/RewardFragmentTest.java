/*
 * Launches MainActivity, finds its RewardFragment and checks the four earn lines built from the
 * server reply, each coloured on its number. It also checks that the two detail links open the
 * invite pages.
 */
package com.zalviren.speedandroid.module.reward;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {

    // The four earn lines from the server with each number in colour; the two detail links.
    @Test
    public void showsTheEarnLinesAndOpensTheDetails() throws Exception {
        TestSupport.server();
        TestSupport.leaveBeforeAnswers(new RewardFragment(), "/getNewFiveReward");
        Activity activity = TestSupport.launch();
        RewardFragment reward = TestSupport.fragment(activity, RewardFragment.class);
        final TextView earn4 = reward.earn4;
        // The test waits only for earn4 to have text before reading all four lines.
        TestSupport.waitFor(() -> earn4.getText().length() > 0);
        TextView[] lines = {reward.earn1, reward.earn2, reward.earn3, earn4};
        String[] texts = {"本月已邀请好友 5 人", "好友已完成试用 3 次", "邀请奖励可提现 10 元", "累计获得金币 100 个"};
        String[] numbers = {"5", "3", "10", "100"};
        for (int i = 0; i < 4; i++) {
            Spanned text = (Spanned) lines[i].getText();
            assertEquals(texts[i], text.toString());
            // Only the first ForegroundColorSpan is checked; it must cover exactly the number,
            // e.g. 5 in the first line, in colour 0xFFFF5A5F.
            ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
            assertEquals(numbers[i], text.subSequence(text.getSpanStart(color), text.getSpanEnd(color)).toString());
            assertEquals(0xFFFF5A5F, color.getForegroundColor());
        }
        int[] details = {R.id.earn_detail_1, R.id.earn_detail_2};
        for (int i = 0; i < 2; i++) {
            TestSupport.click(reward.getView().findViewById(details[i]));
            // Detail i opens inviteMain with type i + 1, so earn_detail_1 gives type=1 and
            // earn_detail_2 gives type=2.
            assertEquals("https://m.store.example/center/inviteMain.html?type=" + (i + 1) + "&from=indexAndroid",
                    shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_WEBURL"));
        }
    }
}

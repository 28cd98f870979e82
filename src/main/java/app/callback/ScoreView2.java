/*
 * View contract for scores that shows a message dialog, a list of Score objects or an empty state,
 * and has a next call.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.Score;

import java.util.List;

public interface ScoreView2 extends MessageView {

    void showMessageDialog(String message);

    void showScores(List<Score> score);

    void next();

    void showEmpty();
}

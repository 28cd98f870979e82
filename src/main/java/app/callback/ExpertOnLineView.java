package app.callback;

import com.belnolio.mvp.base.MessageView;
import com.belnolio.obj.ExpertOnLineItem;

/**
 * b takes the name, then the ID; both are Strings, so their order is unchecked.
 */
public interface ExpertOnLineView extends MessageView {
    void b(String fenleiname, String fenleiID);

    void a(ExpertOnLineItem item);

    void c(String s);
}

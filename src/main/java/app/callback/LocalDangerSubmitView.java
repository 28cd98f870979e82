package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Three response handlers may throw any Exception; the other three take a Throwable.
 */
public interface LocalDangerSubmitView extends MessageView {
    void d(e.c0 response) throws Exception;

    void u(Throwable throwable);

    void c(e.c0 response) throws Exception;

    void r(Throwable throwable);

    void b(e.c0 response) throws Exception;

    void v(Throwable throwable);
}

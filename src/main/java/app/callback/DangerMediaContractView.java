package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Nine callbacks, none declaring checked exceptions; a and d take an untyped Object.
 */
public interface DangerMediaContractView extends MessageView {

    void b();

    void y();

    void r(String json);

    void a(Object obj);

    void e();

    void u0(String json);

    void L(String json);

    void R0(String json);

    void d(Object obj);

}

package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) is ambiguous between the String and Throwable overloads, so cast it. Among the String
 * handlers, only l1 omits JSONException.
 */
public interface DangerMainView extends MessageView {
    void a(String json) throws JSONException;

    void l1(String json);

    void B();

    void d();

    void a(Throwable throwable);

    void a();

    void s0(Throwable throwable);

    void d(Throwable throwable);

    void O(Throwable throwable);

    void x(Throwable throwable);

    void A(Throwable throwable);

    void e1(String json) throws JSONException;

    void H(String json) throws JSONException;

    void g(String json) throws JSONException;

    void E(String json) throws JSONException;

    void g1(String json) throws JSONException;
}

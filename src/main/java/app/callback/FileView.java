/*
 * View contract that is handed raw okhttp3 Responses for a resource list and for a template keyed
 * by resource id, with an error callback for each.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import okhttp3.Response;

public interface FileView extends MessageView {
    void onResourceListError(Throwable t);

    void showResourceList(Response response) throws Exception;

    void showTemplate(Response response, String resourceId) throws Exception;

    void onTemplateError(Throwable t);
}

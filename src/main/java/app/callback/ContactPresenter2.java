/*
 * Binds ContactView to AttachmentSubmitter through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ContactPresenter2 extends BaseHolder<ContactView, AttachmentSubmitter> {
}

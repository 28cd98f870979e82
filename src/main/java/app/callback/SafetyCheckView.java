/*
 * Marker view interface that declares nothing beyond what MessageView provides.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface SafetyCheckView extends MessageView {
}

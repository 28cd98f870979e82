/*
 * Binds SettingsView2 to NoteSource through BaseHolder and declares no members of its own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SettingsPresenter2 extends BaseHolder<SettingsView2, NoteSource> {
}

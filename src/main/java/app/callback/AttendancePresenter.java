/*
 * Binds SettingsView3 to AttendanceSubmitter through BaseHolder and declares no members of its
 * own.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AttendancePresenter extends BaseHolder<SettingsView3, AttendanceSubmitter> {
}

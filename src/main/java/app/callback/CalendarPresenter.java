package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Binds CalendarView with Object as BaseHolder's second type argument and adds no members.
 */
public abstract class CalendarPresenter extends BaseHolder<CalendarView, Object> {
}

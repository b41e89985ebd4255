/*
 * Marker interface that adds no members to MaterialCalendarOnDayClickListener.
 */
package o;

public interface OneofInfo extends MaterialCalendarOnDayClickListener {
}

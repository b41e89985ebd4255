/*
 * Statistics event whose type, IP_KEY_ISSUED, is passed to TypedEvent at construction.
 */
package app;

import com.selbevia.origo.statistics.StatisticsEvent;

public final class IpKeyIssuedEvent
  extends TypedEvent
{
  public IpKeyIssuedEvent()
  {
    super(StatisticsEvent.EventType.IP_KEY_ISSUED);
  }
}

/*
 * Action whose name is the fixed string startSession and nothing more.
 */
package app;

public final class StartSessionAction
  extends NamedAction
{
  @Override
  public final String getName()
  {
    return "startSession";
  }
}

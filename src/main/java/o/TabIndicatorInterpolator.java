/*
 * Pairs the superclass's boolean flag with a name that is fixed at construction.
 */
package o;

public class TabIndicatorInterpolator extends FlaggedElement {
  public final String name;
  
  public TabIndicatorInterpolator(boolean flag, String name) {
    super(flag);
    this.name = name;
  }
}

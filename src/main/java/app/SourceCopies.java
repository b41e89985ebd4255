/*
 * Returns one shared default SourceCopy for sources whose count is not positive; otherwise it
 * returns a fresh copy.
 */
package app;

final class SourceCopies {
  private static SourceCopy instance = new SourceCopy();
  

  static {
    new StaticSetup();
  }
  
  static SourceCopy of(Source source) {
    if (source.count <= 0)
      return instance; 
    return new SourceCopy(source);
  }
}

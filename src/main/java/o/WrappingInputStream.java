package o;

import java.io.InputStream;

/**
 * Abstract InputStream holding a source stream and a count; propagate sets the flag on the source
 * only when it is a FlaggedStream.
 */
abstract class WrappingInputStream extends InputStream {
   protected final InputStream source;
   int count;

   protected final void propagate() {
      if (this.source instanceof FlaggedStream) {
         ((FlaggedStream)this.source).setFlag(true);
      }

   }

   WrappingInputStream(InputStream source, int count) {
      this.source = source;
      this.count = count;
   }
}

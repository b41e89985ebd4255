/*
 * Parses a string into a SafeUri, first trying a quick parse and then falling back to building a
 * RawUri; a failed parse yields null instead of an exception.
 */
package app;

public final class SafeUriParser {
   public static SafeUri parse(String input) {
      UriComponents quickResult = UriComponentsParser.tryParse(input);
      UriComponents components = quickResult;
      if(quickResult == null) {
         try {
            RawUri rawUri = new RawUri(input);
            components = UriComponentsParser.parse(rawUri);
         } catch (IllegalArgumentException e) {
            return null;
         }
      }

      if(components == null) {
         return null;
      } else {
         return new SafeUri(input, components.scheme, components.host.asString(), components.port, components.path, QueryParser.parse(components.query));
      }
   }
}

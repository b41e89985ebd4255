/*
 * Subclass of BaseComponentBuilder that adds only a public no-argument constructor.
 */
package o;

class ImageComponentBuilder extends BaseComponentBuilder {

  public ImageComponentBuilder() {
  }
}

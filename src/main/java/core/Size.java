/*
 * Holds an immutable width and height and orders sizes by area. It scales one size's aspect ratio
 * against another through integer cross-multiplication, and it truncates the derived side.
 */
package core;

public class Size implements Comparable {
  public final int width;
  public final int height;

  @Override
  public int compareTo(Object o) {
    Size other = (Size) o;
    int i = this.height * this.width;
    int i2 = other.height * other.width;
    if (i2 < i) {
      return 1;
    }
    if (i2 > i) {
      return -1;
    }
    return 0;
  }

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  // Scales this size, keeping its aspect ratio, so that it fits inside other.
  public final Size smaller(Size other) {
    int i = this.width;
    int i2 = other.height;
    int i3 = other.width;
    int i4 = this.height;
    int i5 = i * i2;
    int i6 = i3 * i4;
    // For 4x3 into 8x8, 32 >= 24, so the width becomes 8 and the height 24/4 = 6.
    if (i5 >= i6) {
      return new Size(i3, i6 / i);
    }
    return new Size(i5 / i4, i2);
  }

  // Scales this size, keeping its aspect ratio, so that it covers other.
  public final Size larger(Size other) {
    int i = this.width;
    int i2 = other.height;
    int i3 = other.width;
    int i4 = this.height;
    int i5 = i * i2;
    int i6 = i3 * i4;
    // For 4x3 covering 8x8, 32 > 24, so the height becomes 8 and the width 32/3 = 10, truncated.
    if (i5 <= i6) {
      return new Size(i3, i6 / i);
    }
    return new Size(i5 / i4, i2);
  }

  public String toString() {
    return this.width + "x" + this.height;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Size other = (Size) obj;
    if (this.width == other.width && this.height == other.height) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    return (this.width * 31) + this.height;
  }
}

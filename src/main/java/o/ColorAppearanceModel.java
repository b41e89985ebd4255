/*
 * Holds precomputed viewing conditions for a color appearance model, built once in the static
 * initializer from ColorMath's white point and cone-response matrix. The static block derives the
 * adapting luminance, the degree of adaptation, per-channel discount factors, luminance adaptation
 * and the achromatic response of white. It stores them in STANDARD, the only instance, through the
 * private constructor.
 */
package o;

final class ColorAppearanceModel {
    static final ColorAppearanceModel STANDARD;
    final float aw;
    final float c;
    final float[] discountedRgb;
    final float flRoot;
    final float luminanceFactor;
    final float n;
    final float nbb;
    final float ncb;
    final float oneValue;
    final float z;

    // Viewing conditions for a mid-gray (L* 50) background and an average surround.
    static {
        float[] origWhite = ColorMath.WHITE_POINT;
        float adaptingLuminance = (float) (ColorMath.yFromLightness(50.0F) * 63.66197723675813 / 100.0);
        float[][] matrix = ColorMath.CONE_RESPONSE_MATRIX;
        // These are the white point's cone responses: each matrix row dotted with the white's XYZ
        // values.
        float rW = matrix[0][0] * origWhite[0] + matrix[0][1] * origWhite[1] + matrix[0][2] * origWhite[2];
        float gW = matrix[1][0] * origWhite[0] + matrix[1][1] * origWhite[1] + matrix[1][2] * origWhite[2];
        float bW = origWhite[0] * matrix[2][0] + origWhite[1] * matrix[2][1] + origWhite[2] * matrix[2][2];
        float c = ColorMath.lerp(0.59F, 0.69F, 1.0000002F);
        float degree = 1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends full white correction (100 over that channel's white response) with
        // 1, weighted by the clamped degree. At degree 0 all three factors are 1.
        float[] discountedRgb = {
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // k shrinks toward 0 as adapting luminance grows, which moves weight from the cube-root
        // term to the linear term.
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float n2 = ColorMath.yFromLightness(50.0F) / origWhite[1];
        double nValue = n2;
        float ncb2 = (float) Math.sqrt(nValue);
        // The same value is passed below as both nbb and ncb.
        float f26 = 0.725F / (float) Math.pow(nValue, 0.2);
        float rA = (float) Math.pow(discountedRgb[0] * fl * rW / 100.0, 0.42);
        float gA = (float) Math.pow(discountedRgb[1] * fl * gW / 100.0, 0.42);
        float bA = (float) Math.pow(discountedRgb[2] * fl * bW / 100.0, 0.42);
        // Argument order matters. luminanceFactor gets fl, flRoot gets its fourth root, and aw
        // gets the 2R + G + 0.05B sum of compressed white responses times nbb. z is 1.48 +
        // sqrt(n).
        STANDARD = new ColorAppearanceModel(n2,
                (rA * 400.0F / (rA + 27.13F) * 2.0F + gA * 400.0F / (gA + 27.13F)
                + 400.0F * bA / (bA + 27.13F) * 0.05F) * f26, f26, f26, c, 1.0F, discountedRgb, fl,
                (float) Math.pow(fl, 0.25), ncb2 + 1.48F);
    }

    private ColorAppearanceModel(float n2, float aw2, float nbb2, float ncb2, float c2, float oneValue2, float[] discountedRgb2, float luminanceFactor2, float fl, float z2) {
        this.n = n2;
        this.aw = aw2;
        this.nbb = nbb2;
        this.ncb = ncb2;
        this.c = c2;
        this.oneValue = 1.0F;
        this.discountedRgb = discountedRgb2;
        this.luminanceFactor = luminanceFactor2;
        this.flRoot = fl;
        this.z = z2;
    }
}

package hearsilent.discreteslider.libs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

@SuppressWarnings("WeakerAccess")
public class Utils {

  public static DisplayMetrics getDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  /**
   * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into
   *                pixels
   * @param context Context to get resources and device specific display metrics
   * @return A float value to represent px (pixel) equivalent to dp (density independent pixel)
   * depending on device density
   */
  public static float convertDpToPixel(float dp, Context context) {
    // The float cast keeps the ratio fractional: at 240 dpi it is 1.5, not 1, so 10 dp gives 15
    // px.
    return dp * ((float) getDisplayMetrics(context).densityDpi / DisplayMetrics.DENSITY_DEFAULT);
  }

  /**
   * @param sp      A value in sp (Scaled Pixels) unit. Which we need to convert into pixels
   * @param context Context to get resources and device specific display metrics
   * @return An int value to represent px (pixel) equivalent to sp (Scaled Pixels)
   */
  public static int convertSpToPixel(float sp, Context context) {
    // applyDimension includes the user's font scale, and the cast truncates, so 14.7 px becomes
    // 14.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        getDisplayMetrics(context));
  }
}

// Local stand-in for the FancyCoverFlow package's ViewUtil helper (dp to px).
package at.technikum.mti.fancycoverflow;

import android.content.Context;

public class ViewUtil {
	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

// Stand-in for the BASIC-for-Android core library's string utilities (anywheresoftware.b4a.objects.StringUtils).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
	/** The height in pixels of the text laid out in that view's width, with its vertical padding. */
	public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = (lp != null && lp.width >= 0 ? lp.width : view.getWidth())
				- view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), Math.max(1, width))
				.setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
				.setIncludePad(view.getIncludeFontPadding()).build();
		return layout.getHeight() + view.getPaddingTop() + view.getPaddingBottom();
	}
}

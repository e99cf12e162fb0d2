// Stand-in for the RichString library (anywheresoftware.b4a.agraham.richstring.RichStringBuilder): marker-delimited colour and style spans.
package anywheresoftware.b4a.agraham.richstring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
	/** A text with spans; toString gives the plain text. */
	public static class RichString extends AbsObjectWrapper<CharSequence> {
		public void Initialize(CharSequence text) {
			setObject(new SpannableStringBuilder(text));
		}

		/** Colours the text between each pair of markers and removes the markers. */
		public RichString Color2(int color, String marker) {
			return mark(marker, true, color);
		}

		/** Gives the text between each pair of markers a Typeface style and removes the markers. */
		public RichString Style2(int style, String marker) {
			return mark(marker, false, style);
		}

		private RichString mark(String marker, boolean isColour, int value) {
			SpannableStringBuilder sb = new SpannableStringBuilder(getObject());
			int from = 0;
			while (true) {
				int start = sb.toString().indexOf(marker, from);
				int end = start < 0 ? -1 : sb.toString().indexOf(marker, start + marker.length());
				if (end < 0)
					break;
				sb.delete(end, end + marker.length());
				sb.delete(start, start + marker.length());
				end -= marker.length();
				if (end > start)
					sb.setSpan(isColour ? new ForegroundColorSpan(value) : new StyleSpan(value), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = end;
			}
			RichString rs = new RichString();
			rs.setObject(sb);
			return rs;
		}
	}
}

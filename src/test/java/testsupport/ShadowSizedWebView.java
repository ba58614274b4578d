/*
 * A Robolectric shadow for WebView that replaces only setFrame. It calls View.setFrame directly
 * through a reflector so the view keeps its bounds and gets a real size from layout. All other
 * behaviour is ShadowWebView's.
 */
package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * 测试共用：Robolectric 的 WebView 没有真正的内核，WebView.setFrame 交给的空内核不记下位置，
 * 所以 WebView 总是 0×0（真机上它占父布局给它的空间）。这个影子让 setFrame 照 View 的做法记下位置，
 * 其余沿用 ShadowWebView。用法：测试类上 @Config(shadows = ShadowSizedWebView.class)。
 */
@Implements(WebView.class)
public class ShadowSizedWebView extends ShadowWebView {
	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return reflector(ViewReflector.class, realView).setFrame(left, top, right, bottom);
	}

	@ForType(View.class)
	interface ViewReflector {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}
}

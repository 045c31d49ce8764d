// Stand-in for the share service's bundled share UI: holder of the share-button listener type.
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

public class PlatformListFakeActivity {
	public interface OnShareButtonClickListener {
		void onClick(View v, List checkPlatforms);
	}
}

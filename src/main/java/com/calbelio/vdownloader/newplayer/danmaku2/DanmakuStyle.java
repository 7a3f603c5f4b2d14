/*
 * Maps an item's type code to a text color, an icon and a background drawable. Unknown types get
 * opaque white text and 0 for both drawables, and type 3 gets a color but no icon or background.
 */
package com.calbelio.vdownloader.newplayer.danmaku2;

import com.calbelio.vdownloader.R;

public class DanmakuStyle {

	public static int getTypeColor(int type) {
		// ARGB opaque white, kept for any type not listed.
		int color = 0xFFFFFFFF;
		switch (type) {
		case 1:
			color = 0xFF020E18;
			break;
		case 2:
			color = 0xFF020E18;
			break;
		case 3:
			color = 0xFF3CDDF0;
			break;
		case 4:
			color = 0xFF020E18;
			break;
		default:
			break;
		}
		return color;
	}

	public static int getTypeIcon(int type) {
		// 0 is returned for types with no icon, so callers must check before using it as a
		// resource.
		int icon = 0;
		switch (type) {
		case 1:
			icon = R.drawable.danmaku_khan_icon;
			break;
		case 2:
			icon = R.drawable.danmaku_star_2;
			break;
		case 4:
			icon = R.drawable.danmaku_star_3;
			break;
		default:
			break;
		}
		return icon;
	}

	public static int getTypeBackground(int type) {
		// As with icons, 0 means no background for unlisted types.
		int background = 0;
		switch (type) {
		case 1:
			background = R.drawable.danmaku_khan_bg;
			break;
		case 2:
			background = R.drawable.danmaku_star_2_bg;
			break;
		case 4:
			background = R.drawable.danmaku_star_3_bg;
			break;
		default:
			break;
		}
		return background;
	}
}

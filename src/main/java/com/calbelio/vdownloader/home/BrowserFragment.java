package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.nav.editor.NavEditFragment;

/**
 * The only home tab ("h_browser") when the gate SDK keeps the app in its browser mode: the site
 * grid of the video-site tab, from which a site opens in the browser.
 */
public class BrowserFragment extends NavEditFragment {
}

package com.calbelio.vdownloader.home;

/**
 * A host other than HomePage for HomeDrawerListener's second constructor.
 */
interface HomeDrawerHost {
}

/*
 * Plain holder of four public string fields, with no behavior.
 */
package com.calbelio.vdownloader;

class KeyValueSet {
	public String keyName,keyValue,keyGroup, keyExtra;
}

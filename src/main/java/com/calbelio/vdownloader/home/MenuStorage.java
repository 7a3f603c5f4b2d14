/*
 * Stores the home navigation Menu in the file "menu.db" through AppSettings, using Java object
 * serialization. Saving writes the whole object, and saving null deletes the file. Loading reads
 * the object back, and every failure is turned into null.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 主页导航菜单存储类
 */
public class MenuStorage {
	
	/**
	 * 保存主页的菜单
	 */
	public static void saveMenu(Menu menu) {
		try {
			if (menu == null) {
				// A null menu clears the stored one, so the next loadMenu returns null.
				AppSettings.deleteFile2("menu.db");
				return;
			}
			
			FileOutputStream outputStream = AppSettings.openOutput("menu.db");
			ObjectOutputStream objectStream = new ObjectOutputStream(outputStream);
			// Errors during writing, such as a non-serializable field, are printed and not thrown.
			objectStream.writeObject(menu);
			objectStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载主页的菜单
	 * @return 主页的菜单
	 */
	public static Menu loadMenu() {
		Menu menu = null;
		try {
			// A missing file, an unreadable stream or an object of the wrong type all make this
			// return null.
			FileInputStream inputStream = AppSettings.openInput("menu.db");
			ObjectInputStream objectStream = new ObjectInputStream(inputStream);
			menu = (Menu) objectStream.readObject();
			objectStream.close();

		} catch (Exception e) {
			menu = null;
		}
		return menu;
	}
}

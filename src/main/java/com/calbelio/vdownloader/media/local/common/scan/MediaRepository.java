/*
 * Saved list of media records keyed by path, built on KeyedListCache, with "new media" flags plus
 * rename and delete. findByPath builds a record from a path through the scan state's createInfo.
 * refresh writes the list to a file named by getDbName, and add, mark and rename changes then
 * notify the provider's registry. run loads that file back into the list; ScanTask calls it before
 * merging with a fresh query.
 */
package com.calbelio.vdownloader.media.local.common.scan;

import com.calbelio.vdownloader.media.local.common.listener.cache.KeyedListCache;
import com.calbelio.vdownloader.media.local.common.scanner.MediaScanProgress;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.model.MediaScanCache;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.MusicScanCache;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.ObjectStorageUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;
import java.util.List;

public abstract class MediaRepository<V extends MediaInfo> extends KeyedListCache<V> {

	protected MediaScanCache scanCache;
  protected MediaScanProgress<V> scanState;

  protected MediaRepository(MediaProvider provider) {
    super(provider);
  }

  public V findByPath(String path) {
    V result = null;
    if (path != null) {
      File file = new File(path);
      // This method does not check that the file exists. The record is whatever createInfo builds,
      // with the type set to local media.
      result = (V) scanState.createInfo(file, MediaType.Local);
    }

    return result;
  }

  /**
   * 将指定路径的文件添加到媒体信息列表里
   */
  @Override
  public boolean addByKey(String path) {
    boolean result = false;

    try {
      // A path already in the list is left alone and gives false. A new record is flagged as new,
      // and the list is saved and listeners notified only when addItem reports a change. The
      // result is true once a record was built, whatever addItem returned.
      if (!containsKey(path)) {
        V current = findByPath(path);
        if (current != null) {
          current.setIsNewMedia(true);
          boolean added = addItem(current);
          if (added) {
            refresh();
            provider.getRegistry().notifyListeners();
          }

					result = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  @Override
  public V loadItem(String key) {
    return findByPath(key);
  }

  public boolean hasNewMedia() {
		boolean result = false;

		if (items == null) {
			return false;
		}

		try {
			for (MediaInfo info : items) {
				if (info.isNewMedia()) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

  /**
   * 列表里面所有的都是 New?
   */
	public boolean areAllNew(List<V> itemList) {
		boolean result = false;

		// A null or empty list gives false, and so does an exception while reading the flags.
		if (itemList == null) {
			return false;
		}
		if (itemList.size() <= 0) {
			return false;
		}

		try {
			result = true;
			for (V info : itemList) {
				if (!info.isNewMedia()) {
					result = false;
					break;
				}
			}
		} catch (Exception e) {
			result = false;

			e.printStackTrace();
		}

		return result;
	}
	
	public int countNewMedia() {
		int result = 0;

		if (items == null) {
			return 0;
		}

		try {
			for (MediaInfo info :  items) {
				if (info.isNewMedia()) {
					++result;
				}
			}
		} catch (Exception e) {
			// Any failure reports zero instead of a partial count.
			result = 0;
			
			e.printStackTrace();
		}

		return result;
	}

	public boolean markNewMedia(List<V> itemList, boolean isNew) {
		boolean result = false;

		if (items == null) {
			return false;
		}
		if (items.size() <= 0) {
			return false;
		}
		if (itemList == null) {
			return false;
		}
		if (itemList.size() <= 0) {
			return false;
		}

		try {
			// Given entries are matched to stored items by keyOf, and an entry with no match is
			// skipped. The list is saved and listeners notified even when nothing matched. The
			// result is true unless something throws.
			for (V info : itemList) {
				for (MediaInfo existInfo : items) {
					if (keyOf((V)existInfo).equals(keyOf(info))) {
						existInfo.setIsNewMedia(isNew);
						break;
					}
				}
			}

			// Save changes
			refresh();
			provider.getRegistry().notifyListeners();

			result = true;
		} catch (Exception e) {
			result = false;
			
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Result codes are 1 for renamed, 2 for null info or a failed rename, 3 when the target name
	 * is already taken, and 4 for a null or empty new name.
	 */
	public int renameMedia(V info, String newName) {
		if (info == null) {
			return 2;
		}
		if (newName == null) {
			return 4;
		}
		if (newName.equals("")) {
			return 4;
		}

		int result = 2;

		try {
			String parent = FileNameUtils.getParentPath(keyOf((V)info));
			String extension = FileNameUtils.getExtension(keyOf((V)info));
			if (parent != null && extension != null) {
				// The extension from FileNameUtils is appended right after newName, so the old
				// extension is kept. With parent "/sdcard/Music" and newName "a", the new path is
				// "/sdcard/Music/a" followed by that extension.
				String newPath = parent + File.separator + newName + extension;
				File newFile = new File(newPath);
				if (newFile.exists()) {
					result = 3;
				} else {
					boolean success = FileNameUtils.renameFile(keyOf((V)info), newPath);
					if (success) {
						// The old key is dropped and the new path is added again through addByKey.
						// That rebuilds the record, marks it new and saves the list.
						removeByKey(keyOf((V)info));
						addByKey(newPath);
						provider.getRegistry().notifyListeners();
						
						if (info instanceof MusicInfo) {
							AnalyticsManager.getInstance().track("local_music_rename", "type", "music");
						} else if (info instanceof VideoInfo) {
							AnalyticsManager.getInstance().track("local_video_rename", "type", "video");
						}

						result = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean deleteMedia(V info) {
		boolean result = false;

		if (info == null) {
			return false;
		}
		try {
			String path = keyOf((V)info);
			if (path != null) {
				// The list entry is removed only after the file is deleted, so a failed delete
				// leaves the record in place.
				boolean success = FileNameUtils.deleteFile(path);
				if (success) {
					removeByKey(path);
					provider.getRegistry().notifyListeners();

					if (info instanceof MusicInfo) {
						AnalyticsManager.getInstance().track("local_music_delete", "type", "music");
					} else if (info instanceof VideoInfo) {
						AnalyticsManager.getInstance().track("local_video_delete", "type", "video");
					}

					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

  @Override
  public boolean refresh() {
    boolean result = false;

    if (scanCache == null) {
      // A MusicScanCache is used whatever the media type, and only its list is set here.
      scanCache = new MusicScanCache();
    }
    scanCache.setCacheList((List<MediaInfo>) (List<? extends MediaInfo>) getItems());
    result = ObjectStorageUtils.writeObjectToFile(context, getDbName(), scanCache);

    return result;
  }

  @Override
  public boolean run() {
    boolean result = false;

    // If the read gives null, for example because no file was written yet, the method returns
    // false and leaves the current items as they are.
    scanCache = (MusicScanCache) ObjectStorageUtils.readObjectFromFile(context, getDbName());
    if (scanCache != null) {
      List<MediaInfo> mediaItems = scanCache.getCacheList();
      setItems((List<V>) (List<? extends MediaInfo>) mediaItems);
      result = true;
    }

    return result;
  }

	protected abstract String getDbName();
	
}

package com.calbelio.vdownloader.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.utils.FormatUtils;

/**
 * One download: the item it fetches, the file it writes and its progress. The service keeps the
 * task in its stores (TaskStore), the client keeps a copy that each update overwrites, and the
 * player receives it in an Intent, so the whole task goes through a Parcel.
 */
public class VideoTask implements Parcelable {

	/**
	 * The int values are the ones stored in the "st" column; they must not change.
	 */
	public enum TaskState {
		PENDING(0), DOWNLOADING(1), PAUSE(2), DONE(3), FAILURE(4), CANCELED(5);

		final int value;

		TaskState(int value) {
			this.value = value;
		}

		/**
		 * An unknown value comes back as PAUSE, like a task stopped while running.
		 */
		public static TaskState fromValue(int value) {
			for (TaskState s : values())
				if (s.value == value)
					return s;
			return PAUSE;
		}

		public static int toValue(TaskState state) {
			return state.value;
		}
	}

	/**
	 * Stored in the "ct" column; a row without it (null reads as 0) is NONE.
	 */
	public enum TaskCategory {
		NONE(0), COMBINING(1);

		final int value;

		TaskCategory(int value) {
			this.value = value;
		}

		public static TaskCategory fromValue(int value) {
			for (TaskCategory c : values())
				if (c.value == value)
					return c;
			return NONE;
		}
	}

	/**
	 * Step after the download itself; null while the task is still downloading.
	 */
	public enum ProcessStage {
		COMBINING
	}

	public int taskId;
	public String filePath;
	public VideoItem videoItem;
	public TaskState state;
	public TaskCategory category = TaskCategory.NONE;
	public ProcessStage stage;

	/** Bytes of the whole file, 0 or less while unknown. */
	public long totalSize;
	/** Bytes on disk so far. */
	public long downloadedSize;
	/** End of the part that is complete from the start of the file. */
	public long finishedPosition;
	/** Bytes per second. */
	public double speed;
	/**
	 * Percent for tasks shown as one bar (M3U8, merging); negative for a segmented download,
	 * whose bars are segmentProgress0..5 (each a 0..1 fraction), segmentCount of them.
	 */
	public float progress = -1.0F;
	public int segmentCount;
	public float segmentProgress0;
	public float segmentProgress1;
	public float segmentProgress2;
	public float segmentProgress3;
	public float segmentProgress4;
	public float segmentProgress5;
	public String statusMessage;

	/** 1 until the finished file has been opened outside the player. */
	public int newFlag = 1;
	/** Where playback stopped, in ms; -1 asks the player to start over. */
	public int playPosition;
	/** Marked for deletion in the list's select mode. */
	public boolean checked;

	public VideoTask() {
	}

	public VideoTask(VideoItem item, String filePath, int taskId) {
		this.videoItem = item;
		this.filePath = filePath;
		this.taskId = taskId;
	}

	public VideoTask(VideoTask t) {
		taskId = t.taskId;
		filePath = t.filePath;
		videoItem = t.videoItem;
		state = t.state;
		category = t.category;
		stage = t.stage;
		totalSize = t.totalSize;
		downloadedSize = t.downloadedSize;
		finishedPosition = t.finishedPosition;
		speed = t.speed;
		progress = t.progress;
		segmentCount = t.segmentCount;
		segmentProgress0 = t.segmentProgress0;
		segmentProgress1 = t.segmentProgress1;
		segmentProgress2 = t.segmentProgress2;
		segmentProgress3 = t.segmentProgress3;
		segmentProgress4 = t.segmentProgress4;
		segmentProgress5 = t.segmentProgress5;
		statusMessage = t.statusMessage;
		newFlag = t.newFlag;
		playPosition = t.playPosition;
		checked = t.checked;
	}

	/**
	 * progress when the task shows one bar, otherwise the downloaded share of a known size.
	 */
	public float getProgressPercent() {
		if (progress >= 0.0F)
			return progress;
		if (totalSize <= 0L)
			return 0.0F;
		return downloadedSize * 100.0F / totalSize;
	}

	public String getSpeedText() {
		return FormatUtils.formatSize((long) speed) + "/s";
	}

	public String getTotalSizeText() {
		return FormatUtils.formatSize(totalSize);
	}

	public String getDownloadedSizeText() {
		return FormatUtils.formatSize(downloadedSize);
	}

	/**
	 * Opened (newFlag cleared) or played at least once (the item's play count, which the player
	 * raises and which is stored with the item).
	 */
	public boolean isViewed() {
		return newFlag == 0
				|| (videoItem != null && videoItem.getLong("playtimes", 0L) > 0L);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Layout read back by VideoTask(Parcel): a nullable item is a flag int then the item's own
	 * form; a null enum is -1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(taskId);
		dest.writeString(filePath);
		if (videoItem != null) {
			dest.writeInt(1);
			videoItem.writeToParcel(dest, flags);
		} else {
			dest.writeInt(0);
		}
		dest.writeInt(state == null ? -1 : state.value);
		dest.writeInt(category == null ? -1 : category.value);
		dest.writeInt(stage == null ? -1 : stage.ordinal());
		dest.writeLong(totalSize);
		dest.writeLong(downloadedSize);
		dest.writeLong(finishedPosition);
		dest.writeDouble(speed);
		dest.writeFloat(progress);
		dest.writeInt(segmentCount);
		dest.writeFloat(segmentProgress0);
		dest.writeFloat(segmentProgress1);
		dest.writeFloat(segmentProgress2);
		dest.writeFloat(segmentProgress3);
		dest.writeFloat(segmentProgress4);
		dest.writeFloat(segmentProgress5);
		dest.writeString(statusMessage);
		dest.writeInt(newFlag);
		dest.writeInt(playPosition);
		dest.writeInt(checked ? 1 : 0);
	}

	protected VideoTask(Parcel in) {
		taskId = in.readInt();
		filePath = in.readString();
		videoItem = in.readInt() != 0 ? new VideoItem(in) : null;
		int s = in.readInt();
		state = s < 0 ? null : TaskState.fromValue(s);
		int c = in.readInt();
		category = c < 0 ? null : TaskCategory.fromValue(c);
		int p = in.readInt();
		stage = p < 0 ? null : ProcessStage.values()[p];
		totalSize = in.readLong();
		downloadedSize = in.readLong();
		finishedPosition = in.readLong();
		speed = in.readDouble();
		progress = in.readFloat();
		segmentCount = in.readInt();
		segmentProgress0 = in.readFloat();
		segmentProgress1 = in.readFloat();
		segmentProgress2 = in.readFloat();
		segmentProgress3 = in.readFloat();
		segmentProgress4 = in.readFloat();
		segmentProgress5 = in.readFloat();
		statusMessage = in.readString();
		newFlag = in.readInt();
		playPosition = in.readInt();
		checked = in.readInt() != 0;
	}

	public static final Parcelable.Creator<VideoTask> CREATOR = new Parcelable.Creator<VideoTask>() {
		@Override
		public VideoTask createFromParcel(Parcel in) {
			return new VideoTask(in);
		}

		@Override
		public VideoTask[] newArray(int size) {
			return new VideoTask[size];
		}
	};
}

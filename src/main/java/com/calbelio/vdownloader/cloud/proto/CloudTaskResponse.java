package com.calbelio.vdownloader.cloud.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reply of the cloud (offline download) server to every CloudApi call, in protobuf wire format:
 *
 * <pre>
 * message CloudTaskResponse {
 *   message CloudResponseTask { int32 result_code = 1; }
 *   message CloudTaskList {
 *     message CloudSubTask {
 *       bytes title = 1; bytes url = 2; bytes cookie = 3; bytes referer = 4;
 *       int64 size = 5; int32 state = 6; int32 progress = 7;
 *     }
 *     message CloudTask {
 *       string task_id = 1; int32 type = 2; int32 state = 3;
 *       bytes title = 4; bytes url = 5; bytes cookie = 6; bytes referer = 7;
 *       int64 size = 8; int32 error_code = 9; int32 progress = 10;
 *       int32 store_type = 11; int32 store_time = 12;
 *       repeated CloudSubTask sub_tasks = 13;
 *     }
 *     repeated CloudTask tasks = 1;
 *   }
 *   repeated CloudResponseTask result = 1;
 *   CloudTaskList task_list = 2;
 * }
 * </pre>
 *
 * Task states: 0 finished, 1 waiting, 2 and 4 running, 3 failed (error_code 1 timeout, 2 no
 * space). Sub-task state 2 is finished. type 1 is a BT task whose files are its sub-tasks.
 * store_type 1 means the file is kept store_time more seconds. Unknown fields are skipped.
 */
public final class CloudTaskResponse {
    private final List<CloudResponseTask> result = new ArrayList<CloudResponseTask>();
    private CloudTaskList taskList;

    private CloudTaskResponse() {
    }

    public static CloudTaskResponse parseFrom(byte[] data) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        CloudTaskResponse r = new CloudTaskResponse();
        int tag;
        while ((tag = in.readTag()) != 0) {
            switch (WireFormat.getTagFieldNumber(tag)) {
            case 1:
                r.result.add(CloudResponseTask.parseFrom(in.readBytes()));
                break;
            case 2:
                r.taskList = CloudTaskList.parseFrom(in.readBytes());
                break;
            default:
                in.skipField(tag);
            }
        }
        return r;
    }

    public List<CloudResponseTask> getResultList() {
        return Collections.unmodifiableList(result);
    }

    /** null when the reply carries no list (add and delete replies). */
    public CloudTaskList getTaskList() {
        return taskList;
    }

    /** Outcome of one call; 0 is success. */
    public static final class CloudResponseTask {
        private int resultCode;

        static CloudResponseTask parseFrom(ByteString data) throws IOException {
            CodedInputStream in = data.newCodedInput();
            CloudResponseTask r = new CloudResponseTask();
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (WireFormat.getTagFieldNumber(tag) == 1) {
                    r.resultCode = in.readInt32();
                } else {
                    in.skipField(tag);
                }
            }
            return r;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    public static final class CloudTaskList {
        private final List<CloudTask> tasks = new ArrayList<CloudTask>();

        static CloudTaskList parseFrom(ByteString data) throws IOException {
            CodedInputStream in = data.newCodedInput();
            CloudTaskList r = new CloudTaskList();
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (WireFormat.getTagFieldNumber(tag) == 1) {
                    r.tasks.add(CloudTask.parseFrom(in.readBytes()));
                } else {
                    in.skipField(tag);
                }
            }
            return r;
        }

        public List<CloudTask> getTasks() {
            return Collections.unmodifiableList(tasks);
        }

        /** One file of a BT task. */
        public static final class CloudSubTask {
            private ByteString title = ByteString.EMPTY;
            private ByteString url = ByteString.EMPTY;
            private ByteString cookie = ByteString.EMPTY;
            private ByteString referer = ByteString.EMPTY;
            private long size;
            private int state;
            private int progress;

            static CloudSubTask parseFrom(ByteString data) throws IOException {
                CodedInputStream in = data.newCodedInput();
                CloudSubTask r = new CloudSubTask();
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        r.title = in.readBytes();
                        break;
                    case 2:
                        r.url = in.readBytes();
                        break;
                    case 3:
                        r.cookie = in.readBytes();
                        break;
                    case 4:
                        r.referer = in.readBytes();
                        break;
                    case 5:
                        r.size = in.readInt64();
                        break;
                    case 6:
                        r.state = in.readInt32();
                        break;
                    case 7:
                        r.progress = in.readInt32();
                        break;
                    default:
                        in.skipField(tag);
                    }
                }
                return r;
            }

            public ByteString getTitle() {
                return title;
            }

            public ByteString getUrl() {
                return url;
            }

            public ByteString getCookie() {
                return cookie;
            }

            public ByteString getReferer() {
                return referer;
            }

            public long getSize() {
                return size;
            }

            public int getState() {
                return state;
            }

            public int getProgress() {
                return progress;
            }
        }

        public static final class CloudTask {
            private String taskId = "";
            private int type;
            private int state;
            private ByteString title = ByteString.EMPTY;
            private ByteString url = ByteString.EMPTY;
            private ByteString cookie = ByteString.EMPTY;
            private ByteString referer = ByteString.EMPTY;
            private long size;
            private int errorCode;
            private int progress;
            private int storeType;
            private int storeTime;
            private final List<CloudSubTask> subTasks = new ArrayList<CloudSubTask>();

            static CloudTask parseFrom(ByteString data) throws IOException {
                CodedInputStream in = data.newCodedInput();
                CloudTask r = new CloudTask();
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        r.taskId = in.readString();
                        break;
                    case 2:
                        r.type = in.readInt32();
                        break;
                    case 3:
                        r.state = in.readInt32();
                        break;
                    case 4:
                        r.title = in.readBytes();
                        break;
                    case 5:
                        r.url = in.readBytes();
                        break;
                    case 6:
                        r.cookie = in.readBytes();
                        break;
                    case 7:
                        r.referer = in.readBytes();
                        break;
                    case 8:
                        r.size = in.readInt64();
                        break;
                    case 9:
                        r.errorCode = in.readInt32();
                        break;
                    case 10:
                        r.progress = in.readInt32();
                        break;
                    case 11:
                        r.storeType = in.readInt32();
                        break;
                    case 12:
                        r.storeTime = in.readInt32();
                        break;
                    case 13:
                        r.subTasks.add(CloudSubTask.parseFrom(in.readBytes()));
                        break;
                    default:
                        in.skipField(tag);
                    }
                }
                return r;
            }

            public String getTaskId() {
                return taskId;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }

            public ByteString getTitle() {
                return title;
            }

            public ByteString getUrl() {
                return url;
            }

            public ByteString getCookie() {
                return cookie;
            }

            public ByteString getReferer() {
                return referer;
            }

            public long getSize() {
                return size;
            }

            public int getErrorCode() {
                return errorCode;
            }

            public int getProgress() {
                return progress;
            }

            public int getStoreType() {
                return storeType;
            }

            public int getStoreTime() {
                return storeTime;
            }

            public List<CloudSubTask> getSubTasks() {
                return Collections.unmodifiableList(subTasks);
            }

            public CloudSubTask getSubTask(int index) {
                return subTasks.get(index);
            }
        }
    }
}

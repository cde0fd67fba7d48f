/*
 * Buffers log bytes in an Android MemoryFile and appends them to hourly files named
 * yyyy-MM-dd-HH.log. Synchronized writes fill the memory file; when a write would overflow it, or
 * a Handler message fires 3 seconds after a write arms it, the filled file is handed to a
 * background task and a new one is allocated, the buffer doubling or halving between 16384 and
 * 2097152 bytes. Background tasks run one at a time, in order, through pendingTasks; only they
 * open the file, write the header chunk and delete expired files. Writes pause, with a retry every
 * 30 minutes, once the file passes its size limit.
 */
package com.alibaba.doraemon.log;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class FileLogger implements Handler.Callback {

    private static final String TAG = "FileLogger";

    /**
     * Tags whose log may grow past maxFileSize, up to the 104857600-byte hard cap; a null tag is
     * not ignored.
     */
    private static final Set<String> IGNORED_TAGS = new HashSet<String>(2);

    static {
        IGNORED_TAGS.add("");
        IGNORED_TAGS.add("JsApi");
    }

    /**
     * 基于日志文件存放路径构建
     */
    public FileLogger(Executor executor, String logName, Context context) {
        this(executor, "", logName, context);
    }

    public FileLogger(Executor executor, String subDir, String logName, Context context) {
        this(executor, subDir, logName, context, null, null);
    }

    /**
     * 基于日志文件存放路径构建
     *
     * @param logName 日志目录名
     * @param context context
     */
    public FileLogger(Executor executor, String subDir, String logName, Context context, FileLogger.FileNameFormat fileNameFormat, String tag) {
        this.executor = executor;
        this.logName = logName;
        this.tag = tag;
        this.context = context;
        this.subDir = subDir;

        // 16384 doubled seven times gives 2097152, so the buffer has eight possible sizes.
        initialBufferSize = 16384;
        maxBufferSize = 2097152;

        // The handler has to exist before any write, since writeBytes arms its timer.
        initHandler();

        this.writtenBytes = 0;
        this.bufferSize = initialBufferSize;
        allocMemoryFile(bufferSize);

        // A null format keeps the default hourly naming.
        if (fileNameFormat != null) {
            this.fileNameFormat = fileNameFormat;
        }

        // 每次初始化后，删除过期日志
        cleanExpiredFiles();
    }

    /**
     * Logs only on transitions; isWritable reads the stored state to throttle writes.
     */
    private void setLimitReached(boolean limitReached) {
        if (this.limitReached == limitReached) {
            return;
        }

        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Trace file reach state switch " + logName + " " + limitReached);
        }

        this.limitReached = limitReached;
    }

    /**
     * Runs on the executor: appends the first length bytes of a handed-off memory file to the
     * current hour's file, then closes the memory file to free its shared memory.
     */
    private void drainMemoryFile(MemoryFile memoryFile, int length, Chunk pendingChunk) {
        if (memoryFile == null) {
            return;
        }

        final FileChannel channel = openLogChannel();
        if (channel == null) {
            return;
        }

        InputStream srcStream = null;
        byte buf[] = null;

        try {
            // The header goes first when the target file is empty, as with a new hour or a deleted
            // file, or when the chunk has not been written yet, as right after replacePending;
            // empty content just marks it flushed.
            if (channel.size() <= 0 || (pendingChunk != null && !pendingChunk.flushed)) {
                if (pendingChunk != null) {
                    if (!TextUtils.isEmpty(pendingChunk.content)) {
                        channel.write(ByteBuffer.wrap(pendingChunk.content.getBytes()));
                    }

                    pendingChunk.flushed = true;
                }
            }

            srcStream = memoryFile.getInputStream();
            // length is writtenBytes at hand-off time, so only bytes actually written are copied,
            // not the whole memory file.
            buf = bufferAllocator.allocate(length);
            srcStream.read(buf, 0, length);
            channel.write(ByteBuffer.wrap(buf, 0, length));

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (srcStream != null) {
                try {
                    srcStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closed on both success and failure, so the shared memory is released even when the
            // copy throws.
            memoryFile.close();
            bufferAllocator.release(buf);
        }

        if (closed) {
            // 在写完文件后，如果发现closed为ture。直接关闭channel
            if (fileHandle != null && fileHandle.channel != null) {
                try {
                    fileHandle.channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Captures the memory file, its byte count and the header chunk now; the caller allocates a
     * new memory file right after, so the task owns this one.
     */
    private void scheduleFlush(final MemoryFile memoryFile, final int length, final Chunk pendingChunk) {
        if (memoryFile == null) {
            return;
        }

        post(new Runnable() {

            @Override
            public void run() {
                drainMemoryFile(memoryFile, length, pendingChunk);
            }

        });
    }

    /**
     * Deletes plain files in logDir whose names parse to an hour older than the retention window;
     * names that fail to parse count as expired and are deleted as well, while subdirectories are
     * skipped.
     */
    private void cleanExpiredFiles() {
        post(new Runnable() {

            @Override
            public void run() {
                try {
                    ensureLogDir();

                    File logDir = new File(FileLogger.this.logDir);
                    if (logDir.isDirectory()) {
                        File[] files = logDir.listFiles();
                        if (files == null) {
                            return;
                        }

                        for (File file : files) {
                            if (file.isDirectory()) {
                                continue;
                            }

                            String fileName = file.getName();
                            Date date = fileNameFormat.parse(fileName);
                            if (isExpired(date)) {
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sets dirPath, logDir and storageMode: external
     * <external>/Android/data/<package>/files/logs/[subDir/]logName when storage is mounted and
     * the directory exists or can be made, else <filesDir>/data/logs/[subDir/]logName; returns
     * null if neither works.
     */
    private File ensureLogDir() {
        File logDir;

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                if (!TextUtils.isEmpty(subDir)) {
                    this.dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                            + context.getPackageName() + "/files/logs/" + subDir + File.separator;
                } else {
                    this.dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                            + context.getPackageName() + "/files/logs/";
                }


                this.logDir = this.dirPath + this.logName;
                logDir = new File(this.logDir);
                if (logDir.isDirectory() || logDir.mkdirs()) {
                    // 外置存储
                    storageMode = 0;
                    return logDir;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 不存在外置存储时，使用内置private存储
        if (!TextUtils.isEmpty(subDir)) {
            this.dirPath = context.getFilesDir().getPath() + File.separator + "data" + File.separator + "logs"
                    + File.separator + subDir + File.separator;
        } else {
            this.dirPath = context.getFilesDir().getPath() + File.separator + "data" + File.separator + "logs"
                    + File.separator;
        }
        this.logDir = this.dirPath + this.logName;

        logDir = new File(this.logDir);
        if (logDir.isDirectory() || logDir.mkdirs()) {
            // 内置存储
            storageMode = 1;
            return logDir;
        }

        return null;

    }

    /**
     * With asyncEnabled, tasks are queued and at most one QueueDrainer runs them in order on the
     * executor, so file work never overlaps; otherwise each task goes straight to the executor and
     * ordering depends on it.
     */
    private void post(Runnable runnable) {
        if (asyncEnabled) {

            synchronized (pendingTasks) {
                pendingTasks.offer(runnable);
                // Checked under the same lock the drainer takes to clear itself, so a task offered
                // just as the drainer finishes is still run.
                if (drainer == null) {
                    drainer = new QueueDrainer();
                    executor.execute(drainer);
                }
            }

        } else {

            executor.execute(runnable);

        }
    }

    /**
     * Reopens, in append mode, when there is no handle, the hour's file name changed, the channel
     * is missing or closed, or the file was deleted; both paths re-check the size limit, which
     * updates limitReached.
     */
    private FileChannel openLogChannel() {
        Date now = new Date();
        String filename = fileNameFormat.format(now);

        if (fileHandle == null
                || fileHandle.file == null
                || !fileHandle.file.getAbsolutePath().endsWith(filename)
                || (fileHandle.channel == null)
                || !fileHandle.channel.isOpen()
                || !fileHandle.file.exists()) {

            if (fileHandle == null) {
                fileHandle = new FileHandle();
            }

            // The previous channel is closed before the handle is pointed at the new file.
            if (fileHandle != null && fileHandle.channel != null) {
                try {
                    fileHandle.channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fileHandle.file = new File(this.logDir + File.separator + filename);
            try {
                if (!fileHandle.file.exists()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(now);
                    calendar.add(Calendar.HOUR_OF_DAY, -1);

                } else {
                    if (FileLogger.this.checkFileLimit(fileHandle.file)) {
                        Log.w(TAG, "Trace file reach limit " + logName);
                    }
                }

                fileHandle.file.getParentFile().mkdirs();
                // Append mode keeps bytes already written to this hour's file.
                fileHandle.channel = new FileOutputStream(fileHandle.file.getAbsolutePath(), true).getChannel();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            if (checkFileLimit(fileHandle.file)) {
                Log.w(TAG, "Trace file reach limit " + logName);
            }
        }

        return fileHandle.channel;
    }

    /**
     * 开启时优先使用Bootstrap的Looper处理定时Flush消息，否则使用主线程Looper
     */
    private void initHandler() {
        if (DoraemonSwitch.isEnabled()) {
            Looper looper = Bootstrap.getInstance().getLooper();
            if (looper != null) {
                handler = new Handler(looper, this);
            } else {
                handler = new Handler(Looper.getMainLooper(), this);
            }
        } else {
            handler = new Handler(Looper.getMainLooper(), this);
        }
    }

    /**
     * 如果达到限额，间隔一段时间就尝试写一次，避免出现意外，影响删除文件腾出空间后无法再写日志
     */
    private boolean isWritable() {
        if (!limitReached) {
            return true;
        }

        // The first write after the limit is hit passes and starts a 1800000 ms window; e.g.
        // marked at t=0, writes are dropped until t=30 min, when one passes and restarts it,
        // letting a later drain re-check the size through openLogChannel and possibly clear
        // limitReached.
        if (lastUnwritableTime <= 0) {
            lastUnwritableTime = SystemClock.elapsedRealtime();
            return true;
        }

        long now = SystemClock.elapsedRealtime();
        if ((now - lastUnwritableTime) >= 1800000L) {
            lastUnwritableTime = now;
            return true;
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            String message = "Trace file not writable " + logName;
        }

        return false;
    }

    /**
     * A null date, from an unparseable name, counts as expired; e.g. with internal storage and 3
     * retention days, a file stamped more than 3 days before now is expired.
     */
    private boolean isExpired(Date date) {
        if (date == null) {
            return true;
        }

        Calendar expiredDate = Calendar.getInstance();
        int retentionDays = storageMode == 1 ? internalRetentionDays : externalRetentionDays;
        expiredDate.add(Calendar.DATE, -1 * retentionDays);

        return date.before(expiredDate.getTime());
    }

    /**
     * Returns whether writes should stop: maxFileSize of zero or less disables the check; smaller
     * sizes pass; above 104857600 bytes always stops; between the two stops unless tag is in
     * IGNORED_TAGS. A size exactly equal to maxFileSize, or a missing file, is not limited.
     */
    private boolean checkFileLimit(File file) {
        if (maxFileSize <= 0) {
            setLimitReached(false);
            return false;
        }

        // check file size limit
        if (file != null && file.exists()) {
            long size = file.length();
            if (size < maxFileSize) {
                setLimitReached(false);
                return false;
            }

            if (size > 104857600L) {
                setLimitReached(true);
                return true;
            }

            if (size > maxFileSize) {
                boolean limited = tag == null || !IGNORED_TAGS.contains(tag);
                setLimitReached(limited);
                return limited;
            }
        }

        setLimitReached(false);
        return false;
    }

    /**
     * Creates a memory file of size bytes named from logName plus the current time, and resets
     * writtenBytes; on failure memoryFile, memoryStream and memoryFileSize are cleared so writes
     * skip the buffer.
     */
    private void allocMemoryFile(int size) {
        try {

            memoryFile = new MemoryFile(logName + System.currentTimeMillis(), size);
            // Purging off keeps the system from discarding buffered bytes before they are drained.
            memoryFile.allowPurging(false);

            memoryStream = memoryFile.getOutputStream();

            memoryFileSize = size;

            writtenBytes = 0;

        } catch (IOException e) {

            e.printStackTrace();

            memoryFile = null;
            memoryStream = null;

            memoryFileSize = 0;

        }
    }

    public void setFileNameFormat(FileNameFormat fileNameFormat) {
        this.fileNameFormat = fileNameFormat;
    }

    /**
     * Does nothing until replacePending has set a header. Before the header reaches a file,
     * content only grows it; once flushed, content is also written through writeBytes and still
     * appended, so each new hourly file starts with the accumulated text.
     */
    public synchronized void append(String content) throws FLClosedException {
        if (content == null) {
            return;
        }

        if (pendingChunk == null) {
            return;
        }

        if (pendingChunk != null) {
            if (pendingChunk.flushed) {
                writeString(content);
            }

            if (pendingChunk.content != null) {
                pendingChunk.content += content;
            } else {
                pendingChunk.content = content;
            }
        }
    }

    /**
     * Message 0, sent by writeBytes with a 3000 ms delay, triggers a flush; returning true marks
     * it handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        flushBuffer();

        return true;
    }

    /**
     * 定期主动Flush缓冲数据到文件，避免调用方写入间隔很长（大于定时器轮训间隔），导致长时间看不到数据
     */
    synchronized public void flushBuffer() {
        // Shares the writeBytes lock, so a hand-off cannot interleave with a write; nothing
        // happens when closed, empty or without a memory file.
        if (closed) {
            return;
        }

        if (writtenBytes <= 0) {
            return;
        }

        if (memoryFile == null) {
            return;
        }

        try {

            // 如果实际使用不足当前缓冲大小，尝试缩小一半
            if ((writtenBytes < bufferSize) && (bufferSize > initialBufferSize)) {
                // E.g. bufferSize 65536 with 1000 bytes written becomes 32768; halving only while
                // above initialBufferSize keeps it at 16384 or more.
                bufferSize = bufferSize / 2;
            }

            if (memoryStream != null) {
                memoryStream.flush();
            }

            // The task now owns this memory file; the finally block closes only the stream and
            // allocates a replacement, so the next write starts at offset zero.
            scheduleFlush(memoryFile, writtenBytes, pendingChunk);

        } catch (IOException e) {

            e.printStackTrace();

        } finally {
            if (memoryStream != null) {
                try {
                    memoryStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allocMemoryFile(bufferSize);
        }
    }

    /**
     * Path of the hourly file covering date; logDir is null until the constructor's cleanup task
     * has run.
     */
    public String getFilePath(Date date) {
        File file = new File(logDir, fileNameFormat.format(date));
        return file.getAbsolutePath();
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * Encodes with the platform default charset, which is UTF-8 on Android.
     */
    public void writeString(String content) throws FLClosedException {
        byte[] data = content.getBytes();

        writeBytes(data, data.length);
    }

    /**
     * Copies length bytes into the current memory file; throws once closed and silently drops data
     * while the size limit throttles writes.
     */
    public synchronized void writeBytes(byte[] data, int length) throws FLClosedException {
        if (closed) {
            throw new FLClosedException("FileLogger is closed !");
        }

        if (!isWritable()) {
            return;
        }

        // 在外部定时调用之前，写日志时就必须发起定时器，避免出现外部不调用，导致永远不写文件的问题
        if (!handler.hasMessages(0)) {
            // 发送定时器
            handler.sendEmptyMessageDelayed(0, 3000);
        }

        try {

            // E.g. bufferSize 16384, writtenBytes 16000, length 1000: the 16000 bytes are handed
            // off, bufferSize becomes 32768, and the 1000 bytes go into a new 32768-byte memory
            // file. The timer cleared below is re-armed by the next write.
            if ((writtenBytes + length) > bufferSize) {

                if (memoryStream != null) {
                    memoryStream.flush();
                    memoryStream.close();
                }

                if (memoryFile != null && writtenBytes > 0) {
                    scheduleFlush(memoryFile, writtenBytes, pendingChunk);

                    // 发送完后，如果还有定时器，清除它
                    handler.removeMessages(0);
                }

                // 扩大Buffer大小
                if (bufferSize < maxBufferSize) {
                    int bufferSizeNew = bufferSize * 2;
                    if (bufferSizeNew <= maxBufferSize) {
                        bufferSize = bufferSizeNew;
                    }
                }

                // 更新Buffer大小
                int bufferSize = this.bufferSize > length ? this.bufferSize : length;
                allocMemoryFile(bufferSize);
            }

            // Data is written only if it fits the allocated memory file and a stream exists;
            // otherwise it is dropped.
            if (memoryStream != null && (writtenBytes + length) <= memoryFileSize) {
                memoryStream.write(data, 0, length);

                writtenBytes += length;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes bytes buffered under the old header first, then installs a new unflushed header,
     * which the next drain writes before its data even into a non-empty file.
     */
    public synchronized void replacePending(String content) throws FLClosedException {
        if (content == null) {
            return;
        }

        if (pendingChunk != null) {
            flushBuffer();
        }

        pendingChunk = new Chunk();
        pendingChunk.content = content;
    }

    /**
     * Re-runs cleanup so the new window applies at once; which setting is used depends on
     * storageMode at cleanup time.
     */
    public void setInternalRetentionDays(int days) {
        this.internalRetentionDays = days;

        cleanExpiredFiles();
    }

    public void setExternalRetentionDays(int days) {
        this.externalRetentionDays = days;

        cleanExpiredFiles();
    }

    /**
     * 0 for external storage, 1 for internal; set by ensureLogDir and selects the retention days.
     */
    private int storageMode = 0;

    /**
     * Default allocator makes a fresh array per drain, and release does nothing.
     */
    private BufferAllocator bufferAllocator = new BufferAllocator() {

        @Override
        public void release(byte[] buffer) {
        }

        @Override
        public byte[] allocate(int size) {
            return new byte[size];
        }

    };

    /**
     * Its monitor also guards drainer, so posting and the drainer's exit agree on whether a
     * drainer is running.
     */
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();
    private Executor executor;
    private boolean asyncEnabled = true;

    private Handler handler;

    private int maxBufferSize;
    private int initialBufferSize;
    /**
     * Size for the next memory file, always 16384 times a power of two: doubled on overflow,
     * halved on under-used flushes.
     */
    private int bufferSize;

    /**
     * Current hourly file and its channel, used only by drain tasks.
     */
    private FileHandle fileHandle;

    /**
     * Real capacity of memoryFile, which exceeds bufferSize after an oversized write.
     */
    private int memoryFileSize;
    private OutputStream memoryStream;
    private MemoryFile memoryFile;
    /**
     * Bytes in the current memoryFile since allocation, and the count handed to the drain.
     */
    private int writtenBytes;

    private int maxFileSize;
    private boolean limitReached;
    /**
     * elapsedRealtime of the last write let through while limited; 0 until the limit is first hit.
     */
    private long lastUnwritableTime;

    private String dirPath = null;
    private String logDir = null;
    private String logName = null;
    private String tag = null;

    /**
     * Default naming gives one file per hour; parse drops everything from the first dot and
     * returns null on failure.
     */
    private FileNameFormat fileNameFormat = new FileNameFormat() {

        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");

        @Override
        public String format(Date date) {
            if (date == null) {
                return "";
            }

            return dateFormat.format(date) + ".log";
        }

        @Override
        public Date parse(String time) {
            if (time == null) {
                return null;
            }

            try {

                int pos = time.indexOf(".");
                if (pos != -1) {
                    time = time.substring(0, pos);
                }

                return dateFormat.parse(time);
            } catch (Exception e) {
                Log.e(TAG, "parse time error");
                return null;
            }
        }

    };

    private int externalRetentionDays = 10;
    private int internalRetentionDays = 3;

    /**
     * When true, writes throw, flushes return early, and a finishing drain closes the channel.
     */
    private boolean closed = false;

    /**
     * Non-null while a QueueDrainer is scheduled or running; guarded by pendingTasks.
     */
    private QueueDrainer drainer;

    /**
     * Header text for log files; null until replacePending, and append ignores content until then.
     */
    private Chunk pendingChunk;

    private Context context;

    private final String subDir;

    /**
     * Polls without the lock, then re-polls under it before clearing drainer, so a concurrent post
     * is either seen here or starts a new drainer.
     */
    class QueueDrainer implements Runnable {
        @Override
        public void run() {
            for (; ; ) {
                Runnable task = pendingTasks.poll();
                if (task == null) {
                    synchronized (pendingTasks) {
                        task = pendingTasks.poll();
                        if (task == null) {
                            drainer = null;
                            break;
                        }
                    }
                }

                task.run();
            }
        }
    }

    class FileHandle {
        public File file;
        public FileChannel channel;
    }

    /**
     * flushed is set by the drain task once the header has been written, after which it is
     * rewritten only into empty files.
     */
    public class Chunk {
        public String content;
        public boolean flushed = false;
    }

    public interface BufferAllocator {
        public byte[] allocate(int size);

        public void release(byte[] buffer);
    }

    public interface FileNameFormat {
        public String format(Date date);

        public Date parse(String date);
    }

    /**
     * Thrown by writeBytes, and by writeString, append and replacePending through it, once closed
     * is set.
     */
    public static class FLClosedException extends Exception {
        public FLClosedException(String msg) {
            super(msg);
        }
    }

}
